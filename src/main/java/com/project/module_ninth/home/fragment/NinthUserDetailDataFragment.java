/*
 * Shows a read-only profile page for one user, built from a TaDetailInfo that is cached as JSON in
 * preferences. onCreateView inflates and binds the views, then loadUserDetail parses the cache.
 * bindDetail turns the numeric codes into labelled Chinese text, and loadBanners requests a banner
 * list that showBanners plays and routes on tap. Contact details are either shown directly or,
 * when hidden, fetched by loadContactInfo after a tap on one of the four contact views. taDetail
 * and bannerList are fields shared by these steps and by the asynchronous callbacks, so each
 * callback depends on them having been set first.
 */
package com.project.module_ninth.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.commen.lib.bean.BannerListInfo;
import com.commen.lib.bean.ContactInfo;
import com.commen.lib.bean.TaDetailInfo;
import com.project.module_ninth.R2;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityJumpUtil;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.ClickThrottle;
import unnamed.GlideImageLoader;
import unnamed.JsonListParser;
import unnamed.JsonUtil;
import unnamed.LoginUtil;
import unnamed.OnBannerClickListener;
import unnamed.ParamMap;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.ToastUtil;

public class NinthUserDetailDataFragment extends BaseFragment {

    Banner banner;

    /**
     * Profile text views filled by bindDetail; ButterKnife clears them again when onDestroyView
     * unbinds.
     */
    @BindView(R2.id.tv_white_stature)
    TextView mTvWhiteStature;
    @BindView(R2.id.tv_white_weight)
    TextView mTvWhiteWeight;

    /*学校*/
    @BindView(R2.id.tv_white_education)
    TextView mTvWhiteEducation;
    @BindView(R2.id.tv_white_income)
    TextView mTvWhiteIncome;
    /*职业*/
    @BindView(R2.id.tv_white_job)
    TextView mTvWhiteJob;

    /*身高*/
    @BindView(R2.id.tv_white_height)
    TextView mTvWhiteHeight;
    @BindView(R2.id.tv_user_tag1)
    TextView mTvUserTag1;
    @BindView(R2.id.tv_user_tag2)
    TextView mTvUserTag2;
    @BindView(R2.id.tv_user_tag3)
    TextView mTvUserTag3;
    @BindView(R2.id.tv_user_hobby1)
    TextView mTvUserHobby1;
    @BindView(R2.id.tv_user_hobby2)
    TextView mTvUserHobby2;
    @BindView(R2.id.tv_user_hobby3)
    TextView mTvUserHobby3;
    @BindView(R2.id.tv_white_marriage)
    TextView mTvWhiteMarriage;
    @BindView(R2.id.tv_white_birthday)
    TextView mTvWhiteBirthday;
    @BindView(R2.id.ll_tag)
    LinearLayout mLlTag;
    @BindView(R2.id.ll_hobby)
    LinearLayout mLlHobby;
    @BindView(R2.id.tv_qq)
    TextView mTvQq;
    @BindView(R2.id.tv_weixin)
    TextView mTvWeixin;
    @BindView(R2.id.ll_contact)
    LinearLayout mLlContact;
    @BindView(R2.id.ll_weixin)
    LinearLayout mLlWeixin;
    @BindView(R2.id.ll_qq)
    LinearLayout mLlQq;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Profile parsed from the preference cache; it stays null when nothing is cached, and
     * loadContactInfo reads its id and income.
     */
    private TaDetailInfo taDetail;
    /**
     * Kept after the banner request so the click listener can map a banner position back to its
     * URL and open type; its order matches the image list handed to the banner.
     */
    private ArrayList<BannerListInfo> bannerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the host attaches it.
        rootView = inflater.inflate(R.layout.fragment_ninth_user_detail_data, container, false);
        // Binds every @BindView field and the @OnClick handler to views inside rootView; the
        // Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);

        banner = rootView.findViewById(R.id.banner_home);

        // Runs synchronously after binding, because bindDetail writes straight into the bound
        // views.
        loadUserDetail();

        return rootView;
    }

    /**
     * 显示用户信息
     */
    private void loadUserDetail() {
        // The contact block's visibility is decided from LoginUtil before any profile data is
        // read, so it is set even when nothing is cached.
        if (LoginUtil.isShowContact()) {
            mLlContact.setVisibility(View.VISIBLE);
        } else {
            mLlContact.setVisibility(View.GONE);
        }
        String userDetailString = PreferenceStore.getString("userDetailInfo");
        // An empty stored string skips parsing, leaving taDetail as it was.
        if (!userDetailString.equals("")) {
            taDetail = JsonUtil.fromJson(userDetailString, TaDetailInfo.class);
        }

        // With no profile the views keep their layout defaults and no banner request is sent.
        if (taDetail == null) {
            return;
        }

        bindDetail(taDetail);

        loadBanners();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; network callbacks that arrive after this must check
        // getView() before touching the bound fields.
        unbinder.unbind();
    }

    /**
     * init, initData and onRefresh only delegate to BaseFragment; loading happens in onCreateView.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 绑定信息
     *
     * @param taDetail
     */
    private void bindDetail(TaDetailInfo taDetail) {
        /*标签*/
        if (taDetail.getTags().size() == 0) {
            mLlTag.setVisibility(View.GONE);
        } else {
            // Each index fills one of three fixed slots. With tags ["a", "b"], slots 1 and 2
            // become visible and slot 3 keeps its layout visibility. Tags past the third match no
            // branch and are skipped.
            for (int i = 0; i < taDetail.getTags().size(); i++) {
                mLlTag.setVisibility(View.VISIBLE);
                if (i == 0) {
                    mTvUserTag1.setVisibility(View.VISIBLE);
                    mTvUserTag1.setText(taDetail.getTags().get(0));
                } else if (i == 1) {
                    mTvUserTag2.setVisibility(View.VISIBLE);
                    mTvUserTag2.setText(taDetail.getTags().get(1));
                } else if (i == 2) {
                    mTvUserTag3.setVisibility(View.VISIBLE);
                    mTvUserTag3.setText(taDetail.getTags().get(2));
                }
            }
        }
        /*兴趣*/
        if (taDetail.getInterest().size() == 0) {
            mLlHobby.setVisibility(View.GONE);
        } else {
            // Same slot filling as the tags, for up to three interests.
            for (int i = 0; i < taDetail.getInterest().size(); i++) {
                mLlHobby.setVisibility(View.VISIBLE);
                if (i == 0) {
                    mTvUserHobby1.setVisibility(View.VISIBLE);
                    mTvUserHobby1.setText(taDetail.getInterest().get(0));
                } else if (i == 1) {
                    mTvUserHobby2.setVisibility(View.VISIBLE);
                    mTvUserHobby2.setText(taDetail.getInterest().get(1));
                } else if (i == 2) {
                    mTvUserHobby3.setVisibility(View.VISIBLE);
                    mTvUserHobby3.setText(taDetail.getInterest().get(2));
                }
            }
        }
        /*体高*/
        mTvWhiteHeight.setText("身高： " + (taDetail.getHeight() == 0 ? getString(R.string.confidentiality) : taDetail.getHeight() + "cm"));
        /*生日*/
        mTvWhiteBirthday.setText("生日： " + taDetail.getBirthday());
        /*体重*/
        mTvWhiteWeight.setText("体重： " + (taDetail.getWeight() == 0 ? getString(R.string.confidentiality) : taDetail.getWeight() + "kg"));

        /*学校*/
        if (!TextUtils.isEmpty(taDetail.getEducation() + "")) {
            // Education codes 1 to 4 map to high school through master's degree; 0 and any unknown
            // code show 保密 (undisclosed).
            switch (taDetail.getEducation()) {
                case 0:
                    mTvWhiteEducation.setText("学历： 保密");
                    break;
                case 1:
                    mTvWhiteEducation.setText("学历： 高中");
                    break;
                case 2:
                    mTvWhiteEducation.setText("学历： 专科");
                    break;
                case 3:
                    mTvWhiteEducation.setText("学历： 本科");
                    break;
                case 4:
                    mTvWhiteEducation.setText("学历： 硕士");
                    break;
                default:
                    mTvWhiteEducation.setText("学历： 保密");
                    break;
            }
        }

        /*男性 职业*/
        if (taDetail.getSex() == 1) {
            // Job codes depend on sex: sex 1 uses codes 20 to 36 and sex 2 uses 0 to 13. For
            // example, code 3 reads as company staff for sex 2 but falls to 保密 for sex 1.
            switch (taDetail.getJob()) {
                case 20:
                    mTvWhiteJob.setText("职业： 保密");
                    break;
                case 21:
                    mTvWhiteJob.setText("职业： 私营业主");
                    break;
                case 22:
                    mTvWhiteJob.setText("职业： 自由职业者");
                    break;
                case 23:
                    mTvWhiteJob.setText("职业： 公司职员");
                    break;
                case 24:
                    mTvWhiteJob.setText("职业： 在校学生");
                    break;
                case 25:
                    mTvWhiteJob.setText("职业： 影视媒体");
                    break;
                case 26:
                    mTvWhiteJob.setText("职业： 医生");
                    break;
                case 27:
                    mTvWhiteJob.setText("职业： 护士");
                    break;
                case 28:
                    mTvWhiteJob.setText("职业： 教师");
                    break;
                case 29:
                    mTvWhiteJob.setText("职业： 模特");
                    break;
                case 30:
                    mTvWhiteJob.setText("职业： 保姆");
                    break;
                case 31:
                    mTvWhiteJob.setText("职业： 销售");
                    break;
                case 32:
                    mTvWhiteJob.setText("职业： 空姐");
                    break;
                case 33:
                    mTvWhiteJob.setText("职业： 服务员");
                    break;
                case 34:
                    mTvWhiteJob.setText("职业： 公务员");
                    break;
                case 35:
                    mTvWhiteJob.setText("职业： 人事/财务/行政");
                    break;
                case 36:
                    mTvWhiteJob.setText("职业： 其他");
                    break;
                default:
                    mTvWhiteJob.setText("职业： 保密");
                    break;
            }
        }
        // A sex value other than 1 or 2 matches neither block, so mTvWhiteJob keeps its layout
        // text.
        if (taDetail.getSex() == 2) {
            switch (taDetail.getJob()) {
                case 0:
                    mTvWhiteJob.setText("职业： 保密");
                    break;
                case 1:
                    mTvWhiteJob.setText("职业： 私营业主");
                    break;
                case 2:
                    mTvWhiteJob.setText("职业： 自由职业者");
                    break;
                case 3:
                    mTvWhiteJob.setText("职业： 公司职员");
                    break;
                case 4:
                    mTvWhiteJob.setText("职业： 在校学生");
                    break;
                case 5:
                    mTvWhiteJob.setText("职业： 人力资源");
                    break;
                case 6:
                    mTvWhiteJob.setText("职业： 销售运营");
                    break;
                case 7:
                    mTvWhiteJob.setText("职业： 娱乐传媒");
                    break;
                case 8:
                    mTvWhiteJob.setText("职业： 教育培训");
                    break;
                case 9:
                    mTvWhiteJob.setText("职业： 医疗健康");
                    break;
                case 10:
                    mTvWhiteJob.setText("职业： 生产制造");
                    break;
                case 11:
                    mTvWhiteJob.setText("职业： 产品设计");
                    break;
                case 12:
                    mTvWhiteJob.setText("职业： 电子商务");
                    break;
                case 13:
                    mTvWhiteJob.setText("职业： 其他");
                    break;
                default:
                    mTvWhiteJob.setText("职业： 保密");
                    break;
            }
        }

        /*身材*/
        if (!TextUtils.isEmpty(taDetail.getStature() + "")) {
            // Stature codes are not contiguous: 11 to 14, 21 to 22 and 33 to 34 are listed, and
            // both 14 and 34 give 微胖型. Every other code, 0 included, shows 保密.
            switch (taDetail.getStature()) {
                case 33:
                    mTvWhiteStature.setText("身材： 偏瘦型");
                    break;
                case 11:
                    mTvWhiteStature.setText("身材： 丰满型");
                    break;
                case 34:
                    mTvWhiteStature.setText("身材： 微胖型");
                    break;
                case 21:
                    mTvWhiteStature.setText("身材： 肌肉型");
                    break;
                case 22:
                    mTvWhiteStature.setText("身材： 精干型");
                    break;
                case 14:
                    mTvWhiteStature.setText("身材： 微胖型");
                    break;
                case 12:
                    mTvWhiteStature.setText("身材： 高挑型");
                    break;
                case 13:
                    mTvWhiteStature.setText("身材： 小巧型");
                    break;
                case 0:
                    mTvWhiteStature.setText("身材： 保密");
                    break;
                default:
                    mTvWhiteStature.setText("身材： 保密");
                    break;
            }
        }
        /*收入*/
        switch (taDetail.getIncome()) {
            case 0:
                mTvWhiteIncome.setText("收入： 保密");
                break;
            case 1:
                mTvWhiteIncome.setText("收入： 2000元以下");
                break;
            case 2:
                mTvWhiteIncome.setText("收入： 2000至4000");
                break;
            case 3:
                mTvWhiteIncome.setText("收入： 4000至6000");
                break;
            case 4:
                mTvWhiteIncome.setText("收入： 6000至8000");
                break;
            case 5:
                mTvWhiteIncome.setText("收入： 8000至10000");
                break;
            case 6:
                mTvWhiteIncome.setText("收入： 10000以上");
                break;
            default:
                mTvWhiteIncome.setText("收入： 保密");
                break;
        }
        /*婚姻状态*/
        switch (taDetail.getMarriage()) {
            case 0:
                mTvWhiteMarriage.setText("婚姻状态： 保密");
                break;
            case 1:
                mTvWhiteMarriage.setText("婚姻状态： 未婚");
                break;
            case 2:
                mTvWhiteMarriage.setText("婚姻状态： 已婚");
                break;
            case 3:
                mTvWhiteMarriage.setText("婚姻状态： 离异");
                break;
            default:
                mTvWhiteMarriage.setText("婚姻状态： 保密");
                break;
        }
        /*微信qq*/
        if (taDetail.isHiddenContactInfo() == false) {
            mTvQq.setClickable(false);
            mTvWeixin.setClickable(false);

            if (taDetail.getQq().equals("")) {
                mTvQq.setText("暂无信息");
            } else {
                mTvQq.setText(taDetail.getQq());
            }
            if (taDetail.getWeixin().equals("")) {
                mTvWeixin.setText("暂无信息");
            } else {
                mTvWeixin.setText(taDetail.getWeixin());
            }
        } else {
            // When contacts are hidden, the text views stay clickable, so a tap reaches onClick
            // and fetches the details through loadContactInfo.
            mTvQq.setClickable(true);
            mTvWeixin.setClickable(true);
        }
    }

    /**
     * 获取轮播图
     */
    public void loadBanners() {
        // findViewById found no banner view, so no request is sent.
        if (banner == null) {
            return;
        }

        Map<String, String> map = new ParamMap<>();
        map.put("scene", "taDetail");
        // Requests the banners for the "taDetail" scene; the reply comes back asynchronously, and
        // the banner is configured only on success.
        ApiRequest.request(getBaseActivity(), map, "/v1/banner/getBannerList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                bannerList = JsonListParser.parseList(result, BannerListInfo.class);
                if (bannerList == null || bannerList.size() == 0) {
                    banner.setVisibility(View.GONE);
                } else {
                    // Cover URLs are collected in list order, so banner position i shows
                    // bannerList.get(i); the click listener relies on this.
                    List<String> imageUrlList = new ArrayList<>();
                    for (BannerListInfo bannerInfo : bannerList) {
                        imageUrlList.add(bannerInfo.getCoverPic());
                    }
                    banner.setVisibility(View.VISIBLE);
                    showBanners(imageUrlList);
                }
            }

            // A failure leaves the banner as it is and nothing retries.
            @Override
            public void onFail(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 显示轮播图
     *
     * @param imageUrlList
     */
    private void showBanners(List<String> imageUrlList) {
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());

        // 设置Banner图片资源
        banner.setImages(imageUrlList);

        // 设置轮播时间
        banner.setDelayTime(5000);

        // The listener reads the bannerList field, which holds the list from the latest successful
        // reply.
        banner.setOnBannerListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {

                BannerListInfo bannerInfo = bannerList.get(position);

                // 检查有没有链接
                if (TextUtils.isEmpty(bannerInfo.getUrl())) {
                    return;
                }

                // openType 0 opens the URL in an in-app web page titled with the banner's title;
                // any other value hands the URL to an external app.
                if (bannerInfo.getOpenType() == 0) {
                    // 在应用内打开链接
                    ActivityJumpUtil.openWebPage(bannerInfo.getTitle(), bannerInfo.getUrl());
                } else {
                    // 交给外部应用打开链接
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerInfo.getUrl()));
                    // resolveActivity returns null when no installed app handles the URI, and
                    // starting the intent then would throw ActivityNotFoundException, so the
                    // intent is skipped.
                    if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }

            }
        });

        // banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }


    /**
     * 加载联系方式
     */
    private void loadContactInfo() {
        if (!TextUtils.isEmpty(taDetail.getIncome() + "")) {
            Map<String, String> map = new ParamMap<>();
            map.put("id", taDetail.getId() + "");
            // Sends the profile id to fetch its QQ and WeChat values. Success writes them into the
            // two text views, and failure re-enables clicks on both.
            ApiRequest.request(getActivity(), map, "/v1/ta/viewContactInfo", hashCode(), new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    // An answer that arrives after onDestroyView has no views left to show it in.
                    if (getView() == null) return;
                    ContactInfo contactInfo = JsonUtil.fromJson(result, ContactInfo.class);
                    // A non-empty QQ leaves mTvQq's clickability unchanged, while mTvWeixin
                    // becomes non-clickable whichever branch runs.
                    if (contactInfo.getQq().equals("")) {
                        mTvQq.setClickable(false);
                        mTvQq.setText("暂无信息");
                    } else {
                        mTvQq.setText(contactInfo.getQq());
                    }
                    if (contactInfo.getWeixin().equals("")) {
                        mTvWeixin.setClickable(false);
                        mTvWeixin.setText("暂无信息");
                    } else {
                        mTvWeixin.setText(contactInfo.getWeixin());
                        mTvWeixin.setClickable(false);
                    }
                    // The toast depends only on QQ, so an empty QQ still raises it even when a
                    // WeChat value was shown.
                    if (TextUtils.isEmpty(contactInfo.getQq())) {
                        ToastUtil.show("暂无信息");
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    if (getView() == null) return;
                    // Re-enables both views so the user can tap again to retry the fetch.
                    mTvWeixin.setClickable(true);
                    mTvQq.setClickable(true);
                }
            });
        }
    }


    /**
     * 点击事件处理
     *
     * @param view
     */
    @Override
    @OnClick({R2.id.ll_qq, R2.id.ll_weixin, R2.id.tv_qq, R2.id.tv_weixin})
    public void onClick(View view) {

        // All four contact views trigger the same fetch, and the id only selects the branch. A tap
        // that ClickThrottle rejects sends no request.
        int id = view.getId();

        // 防止连续点击
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (id == R.id.ll_qq) {
            loadContactInfo();
        } else if (id == R.id.ll_weixin) {
            loadContactInfo();
        } else if (id == R.id.tv_qq) {
            loadContactInfo();
        } else if (id == R.id.tv_weixin) {
            loadContactInfo();
        }
    }

}
