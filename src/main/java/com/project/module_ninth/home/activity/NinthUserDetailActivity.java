/*
 * Shows another user's profile for the account passed as the "yunxinAccid" intent extra. onCreate
 * binds the views and calls initData, which sends two requests: the detail request fills the
 * header, level badge, album banner, voice row and follow button, saves the raw JSON and then
 * builds the three-tab pager, while the intimacy request fills the guardian area. All taps go
 * through onClick, which handles following with an immediate button change that updateLike reverts
 * on failure, voice playback driven by isStopped, playState and a CountDownTimer, calls, chat, tab
 * switching and the guardian dialog. onPause pauses loaded audio and onDestroy releases the player
 * and cancels the timer.
 */
package com.project.module_ninth.home.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.commen.lib.base.BaseActivity;
import com.commen.lib.bean.AlertViewInfo;
import com.commen.lib.bean.TaDetailInfo;
import com.commen.lib.bean.TaIntimateBean;
import com.commen.lib.view.CircleImageView;
import com.commen.lib.view.MyViewPager;
import com.netease.nim.uikit.api.NimUIKit;
import com.project.module_ninth.R2;
import com.project.module_ninth.home.fragment.NinthUserDetailDataFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityJumpUtil;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.ApiSuccessCallback;
import unnamed.ClickThrottle;
import unnamed.AudioPlayer;
import unnamed.GlideImageLoader;
import unnamed.GuardianAngerDialog;
import unnamed.ImageLoader;
import unnamed.JsonUtil;
import unnamed.OnBannerClickListener;
import unnamed.ParamMap;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.ProtocolUrls;
import unnamed.R;
import unnamed.TabPagerAdapter;
import unnamed.TaDynamicFragment;
import unnamed.TaVideoFragment;

/**
 * 用户详情
 */
@Route(path = "/ninth/NinthUserDetailActivity")
public class NinthUserDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate, so they are null until
     * that call, which must come after setContentView.
     */
    @BindView(R2.id.img_icon)
    CircleImageView mImgIcon;

    @BindView(R2.id.iv_close)
    ImageView mIvClose;

    @BindView(R2.id.tv_name)
    TextView mTvName;

    @BindView(R2.id.tv_id)
    TextView mTvId;

    @BindView(R2.id.tv_age)
    TextView mTvAge;

    @BindView(R2.id.tv_level)
    TextView mTvLevel;

    @BindView(R2.id.tv_player_time)
    TextView mTvPlayerTime;

    @BindView(R2.id.tv_liked)
    TextView mTvLiked;

    @BindView(R2.id.banner_user_album)
    Banner mBannerUserAlbum;

    @BindView(R2.id.tab)
    TextView mTab;

    @BindView(R2.id.tab_line)
    ImageView mTabLine;

    @BindView(R2.id.tab1)
    TextView mTab1;

    @BindView(R2.id.tab1_line)
    ImageView mTab1Line;

    @BindView(R2.id.tab2)
    TextView mTab2;

    @BindView(R2.id.tab2_line)
    ImageView mTab2Line;

    @BindView(R2.id.vp)
    MyViewPager mVp;

    @BindView(R2.id.tv_close)
    TextView mTvClose;

    @BindView(R2.id.tv_close_nums)
    TextView mTvCloseNum;

    @BindView(R2.id.img_guardian_anger_icon)
    CircleImageView mImgGuardianAngerIcon;

    @BindView(R2.id.iv_guardian_angerl)
    ImageView mIvGuardianAngerl;

    @BindView(R2.id.tv_improve_close)
    TextView mTvImproveClose;

    @BindView(R2.id.ll_player)
    LinearLayout mLlPlayer;

    @BindView(R2.id.ll_details_voice)
    LinearLayout mLlDetailsVoice;

    @BindView(R2.id.ll_chat)
    LinearLayout mLlChat;

    @BindView(R2.id.iv_player)
    ImageView mIvPlayer;

    @BindView(R2.id.iv_chat)
    ImageView mIvChat;

    @BindView(R2.id.ll_certiification)
    LinearLayout mLlCertiification;

    @BindView(R2.id.rl_detail)
    RelativeLayout mRlDetail;

    @BindView(R2.id.ll_icon)
    LinearLayout mLlIcon;

    @BindView(R2.id.ll_close)
    LinearLayout mLlClose;

    @BindView(R2.id.ll_age)
    LinearLayout mLlAge;

    @BindView(R2.id.iv_sex)
    ImageView mIvSex;

    @BindView(R2.id.tv_short_desc)
    TextView mTvShortDesc;

    @BindView(R2.id.ll_return)
    LinearLayout mLlReturn;

    @BindView(R2.id.iv_return)
    ImageView mIvReturn;

    @BindView(R2.id.iv_user_vip)
    ImageView mIvUserVip;

    @BindView(R2.id.iv_voice)
    ImageView mIvVoice;

    @BindView(R2.id.rl_guardian)
    RelativeLayout mRlGuardian;

    @BindView(R2.id.mll_tab)
    LinearLayout mMllTab;

    @BindView(R2.id.mll_tab1)
    LinearLayout mMllTab1;

    @BindView(R2.id.mll_tab2)
    LinearLayout mMllTab2;

    private List<Fragment> fragments;  //加载fragment

    /**
     * Stays null when the intent carries no extras; it is still sent to the intimacy request and
     * compared with the logged-in account in that case.
     */
    private String yunxinAccid;    //云信账号
    private AlertViewInfo alertViewInfo = new AlertViewInfo();
    /**
     * Created in initData, given a source only on the first play tap, and released in onDestroy.
     */
    private AudioPlayer audioPlayer;

    /**
     * Null until the detail response parses; the follow, photo preview and guardian handlers
     * return early while it is null.
     */
    private TaDetailInfo taDetail;
    /**
     * Null until the intimacy response parses; both guardian taps do nothing while it is null.
     */
    private TaIntimateBean taIntimate;
    /**
     * Created by startCountDown on the first play and then reused; a resume calls start() on this
     * same timer, which counts the full duration again rather than continuing from where it was
     * cancelled.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while the audio is stopped or paused, meaning the next tap
     * starts playback, and false while audio is playing.
     */
    private Boolean isStopped = true;
    /**
     * "1" means no audio source is prepared yet, so the next play tap prepares one and creates the
     * timer; "2" means a source is loaded, so a play tap only resumes and onPause has audio to
     * pause.
     */
    private String playState = "1";

    @Override
    public void d_() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninth_user_detail);
        // Must follow setContentView so the annotated ids exist in the inflated layout.
        ButterKnife.bind(this);
        // The fullscreen layout flag lets content draw under the status bar, which is made
        // transparent; setStatusBarColor needs API 21, so older devices keep the default bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs last because initData reads and changes the bound views.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initData() {
        audioPlayer = new AudioPlayer();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            yunxinAccid = extras.getString("yunxinAccid");
            // The detail request, and with it the pager, is only set up when extras exist.
            loadDetail(yunxinAccid);
        }
        // Sent whether or not extras were present, so its accid may be null here.
        loadIntimateData(yunxinAccid);
        //设置下划线
        mTvImproveClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // TextUtils.equals treats two nulls as equal; when the shown account is the logged-in one,
        // every control that acts on another user is hidden, and this depends only on the account
        // id, not on the detail response.
        if(TextUtils.equals(yunxinAccid, LoginUtil.getYunxinAccid())){
            mTvLiked.setVisibility(View.GONE);  //关注
            mLlDetailsVoice.setVisibility(View.GONE); //语音/视频
            mLlChat.setVisibility(View.GONE); //聊天
            mLlClose.setVisibility(View.GONE); //亲密度
            mRlGuardian.setVisibility(View.GONE);//守护
        }else{
            mTvLiked.setVisibility(View.VISIBLE);  //关注
            mLlDetailsVoice.setVisibility(View.VISIBLE); //语音/视频
            mLlChat.setVisibility(View.VISIBLE); //聊天
            mLlClose.setVisibility(View.VISIBLE); //亲密度
            mRlGuardian.setVisibility(View.VISIBLE);//守护
        }
        // Registered before setupViewPager gives the pager an adapter, so it covers both swipes
        // and the tab taps in onClick that call setCurrentItem.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one of the three underlines stays visible; a position above 2 would
                // leave them unchanged.
                if(position==0){
                    mTabLine.setVisibility(View.VISIBLE);
                    mTab1Line.setVisibility(View.GONE);
                    mTab2Line.setVisibility(View.GONE);
                }else if(position==1){
                    mTabLine.setVisibility(View.GONE);
                    mTab1Line.setVisibility(View.VISIBLE);
                    mTab2Line.setVisibility(View.GONE);
                }else if(position==2){
                    mTabLine.setVisibility(View.GONE);
                    mTab1Line.setVisibility(View.GONE);
                    mTab2Line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取亲密状态
     * @param accid
     */
    private void loadIntimateData(String accid) {
        Map<String,String> map = new ParamMap<>();
        map.put("taYunxinAccid",accid);
        // Only a success callback is given, so nothing in this class reacts to a failed intimacy
        // request and the guardian views keep their layout values.
        ApiRequest.post(NinthUserDetailActivity.this, map, "/v1/ta/getIntimateData", new ApiSuccessCallback() {
            @Override
            public void onSuccess(String res) {
                // If parsing gives null, the intimacy views stay as they are and taIntimate stays
                // null, which keeps the guardian taps inert.
                taIntimate = JsonUtil.fromJson(res, TaIntimateBean.class);
                if(taIntimate==null){
                    return;
                }
                // Concatenating with an empty string makes a String, so setText shows it as text
                // rather than looking it up as a resource id.
                mTvCloseNum.setText(""+taIntimate.getIntimate());
                // The guardian avatar is loaded only when guarded; otherwise only the frame image
                // changes and the avatar view keeps what it had.
                if(taIntimate.isIsGuard()){
                    mIvGuardianAngerl.setImageDrawable(getResources().getDrawable(R.drawable.img_ninth_details_guardian_angerl_vatar));
                    ImageLoader.load(mImgGuardianAngerIcon,taIntimate.getAvatar());
                }else{
                    mIvGuardianAngerl.setImageDrawable(getResources().getDrawable(R.drawable.img_ninth_details_guardian_angerl));
                }
                //定义一个动画(旋转动画)
                Animation animation = new RotateAnimation(0, +20,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                //改变速率
                animation.setInterpolator(new CycleInterpolator(1));
                //1.使用个数
                animation.setRepeatCount(1);
                //2.持续时间
                animation.setDuration(500);
                // The rotation turns about the view's centre; with a one-cycle CycleInterpolator
                // the angle follows 20 times sin(2πt), swinging 0 to +20, back through 0 to -20
                // and home to 0 in each 500 ms run, and repeat count 1 plays it twice, about one
                // second in all.
                mIvGuardianAngerl.startAnimation(animation);
            }
        });
    }

    /**
     * 获取用户详情数据
     */
    private void loadDetail(String accid) {
        Map<String,String> map = new ParamMap<>();
        map.put("yunxinAccid",accid);

        // On success the order is bindDetail, then saving the raw JSON under "userDetailInfo",
        // then setupViewPager; the failure callback is empty, so a failed load leaves the pager
        // without an adapter.
        ApiRequest.request(NinthUserDetailActivity.this, map, "/v1/ta/detail", hashCode(), new ApiCallback() {

            @Override
            public void onSuccess(String res) {
                // An unparsable response gives null and stops here, so nothing is saved and no
                // pager is built.
                taDetail = JsonUtil.fromJson(res,TaDetailInfo.class);
                if(taDetail==null){
                    return;
                }
                bindDetail(taDetail);
                PreferenceStore.putString("userDetailInfo", res);  //把个人信息存到本地
                setupViewPager();
            }

            @Override
            public void onFail(String code, String msg) {

            }

        });
    }

    private void setupViewPager() {
        // Fresh fragments and a new adapter on each call; the list order
        // NinthUserDetailDataFragment, TaDynamicFragment, TaVideoFragment fixes positions 0, 1 and
        // 2 used by the tab taps and the underline listener.
        fragments = new ArrayList<>();
        NinthUserDetailDataFragment ninthUserDetailDataFragment = new NinthUserDetailDataFragment();
        TaDynamicFragment taDynamicFragment = new TaDynamicFragment();
        TaVideoFragment taVideoFragment = new TaVideoFragment();
        fragments.add(ninthUserDetailDataFragment);
        fragments.add(taDynamicFragment);
        fragments.add(taVideoFragment);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), NinthUserDetailActivity.this, fragments, null);
        mVp.setAdapter(pagerAdapter);
        mVp.setCurrentItem(0);
    }

    /**
     * Assumes a non-null detail, which loadDetail checks before calling.
     */
    private void bindDetail(TaDetailInfo detailInfo) {
        ImageLoader.load(mImgIcon, detailInfo.getAvatar()); //用户头像
        // The banner is set up first; it returns early on a missing photo list without affecting
        // the fields below.
        setupBanner(detailInfo);  //相册
        mTvName.setText(detailInfo.getName());  //昵称
        mTvId.setText("ID:" + detailInfo.getId());  //id
        mTvAge.setText(""+detailInfo.getAge());  //年龄

        // A null description leaves the view as it is, while an empty one shows the placeholder
        // text.
        if(detailInfo.getShortDesc()!=null){
            if(TextUtils.isEmpty(detailInfo.getShortDesc())||detailInfo.getShortDesc().equals("")){
                mTvShortDesc.setText("TA比较懒，暂时没有签名");  //备注
            }else{
                mTvShortDesc.setText(detailInfo.getShortDesc());  //备注
            }
        }
        //根据vip状态判断
        if(detailInfo.getIsVip()==1){
            mIvUserVip.setVisibility(View.VISIBLE);
        }else{
            mIvUserVip.setVisibility(View.GONE);
        }
        // Sex 2 selects the drawables named male, and every other value, including 0, falls to the
        // female drawables; the level branches below split the same way.
        mLlAge.setBackgroundResource(detailInfo.getSex()==2?R.drawable.img_ninth_sex_male:R.drawable.img_ninth_sex_female); //性别背景
        mIvSex.setBackgroundResource(detailInfo.getSex()==2?R.drawable.img_ninth_male:R.drawable.img_ninth_girl); //性别
        //判断性别
        if(detailInfo.getSex()==2){//男性

            //先变字体再变背景
            if(detailInfo.getLevel()==1){
                // Male bands are 1; 2 to 6; 7 to 10; 11 to 20; 21 and above, where 21 to 30 and
                // over 30 share img_level_5_male. Single-digit levels get a leading space, so
                // level 4 shows " 4" on img_level_2_male, and a level of 0 or below matches no
                // branch and leaves the badge unchanged.
                mTvLevel.setText(" "+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_1_male));

            }else if(detailInfo.getLevel()>=2&&detailInfo.getLevel()<=6){
                //先变字体再背景
                mTvLevel.setText(" "+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_2_male));

            }else if(detailInfo.getLevel()>=7&&detailInfo.getLevel()<=10){
                //先变字体再背景
                if(detailInfo.getLevel()==10){
                    // 10 is the only two-digit value in the 7 to 10 band, so it alone drops the
                    // leading space.
                    mTvLevel.setText(""+detailInfo.getLevel());  //等级
                }else{
                    mTvLevel.setText(" "+detailInfo.getLevel());  //等级
                }
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_3_male));

            }else if(detailInfo.getLevel()>=11&&detailInfo.getLevel()<=20){
                //先变字体再背景
                mTvLevel.setText(""+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_4_male));

            }else if(detailInfo.getLevel()>=21&&detailInfo.getLevel()<=30){
                //先变字体再背景
                mTvLevel.setText(""+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_male));

            }else if(detailInfo.getLevel()>30){
                //先变字体再背景
                mTvLevel.setText(""+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_male));
            }
        }else{//女性
            // Female bands are 1 to 5; 6 to 10; 11 to 15; 16 to 20; 21 and above, with the same
            // padding rule; for example level 12 shows "12" on img_level_3_female, and levels of 0
            // or below change nothing.
            if(detailInfo.getLevel()>=1&&detailInfo.getLevel()<=5){
                //先变字体再背景
                mTvLevel.setText(" "+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_1_female));

            }else if(detailInfo.getLevel()>=6&&detailInfo.getLevel()<=10){
                //先变字体再背景
                if(detailInfo.getLevel()==10){
                    // 10 is the only two-digit value in the 6 to 10 band, so it alone drops the
                    // leading space.
                    mTvLevel.setText(""+detailInfo.getLevel());  //等级
                }else{
                    mTvLevel.setText(" "+detailInfo.getLevel());  //等级
                }
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_2_female));

            }else if(detailInfo.getLevel()>=11&&detailInfo.getLevel()<=15){
                //先变字体再背景
                mTvLevel.setText(""+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_3_female));

            }else if(detailInfo.getLevel()>=16&&detailInfo.getLevel()<=20){
                //先变字体再背景
                mTvLevel.setText(""+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_4_female));

            }else if(detailInfo.getLevel()>=21&&detailInfo.getLevel()<=30){
                //先变字体再背景
                mTvLevel.setText(""+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_female));

            }else if(detailInfo.getLevel()>30){
                //先变字体再背景
                mTvLevel.setText(""+detailInfo.getLevel());  //等级
                //设置背景
                mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_female));
            }
        }
        // The player row is shown only when a voice entry with a non-null duration exists; a
        // duration of "15" is displayed as 15” and is also the countdown length in seconds.
        if(detailInfo.getVoiceDescInfo()==null||detailInfo.getVoiceDescInfo().getDur()==null){
            mLlPlayer.setVisibility(View.GONE);  //播放器
        }else{
            mTvPlayerTime.setText(detailInfo.getVoiceDescInfo().getDur()+"”");  //播放器时长
            mLlPlayer.setVisibility(View.VISIBLE);  //播放器
        }
        //根据关注状态
        if(detailInfo.isIsLike()){
            // Sets the initial follow state; onClick and updateLike later change the same three
            // properties together.
            mTvLiked.setText("已关注");
            mTvLiked.setTextColor(Color.parseColor("#808080"));//设置字体颜色
            mTvLiked.setBackground(getResources().getDrawable(R.drawable.shape_ninth_details_like_bg));
        }else{
            mTvLiked.setText("+关注");
            mTvLiked.setTextColor(Color.parseColor("#E1226F"));//设置字体颜色
            mTvLiked.setBackground(getResources().getDrawable(R.drawable.shape_ninth_details_unlike_bg));

        }
        // Only the value 1 shows the certification row.
        if(detailInfo.getRealTaAuth()==1){
            mLlCertiification.setVisibility(View.VISIBLE);  //认证状态
        }else{
            mLlCertiification.setVisibility(View.GONE);  //认证状态
        }
    }

    private void setupBanner(TaDetailInfo detailInfo) {
        // Without a detail or a photo list the banner is never started.
        if(detailInfo==null){
            return;
        }
        if(detailInfo.getPhotos()==null){
            return;
        }
        if(detailInfo.getPhotos().size()==0){
            // An empty list gets the cover picture added, so the banner always has at least one
            // image.
            detailInfo.getPhotos().add(detailInfo.getCoverPic());
        }
        //设置图片加载器
        mBannerUserAlbum.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBannerUserAlbum.setImages(detailInfo.getPhotos());
        // Auto-advances every 5000 ms, with a numeric position indicator at the top right.
        mBannerUserAlbum.setDelayTime(5000);
        mBannerUserAlbum.setBannerStyle(Banner.NUM_INDICATOR);
        mBannerUserAlbum.setIndicatorGravity(Gravity.TOP | Gravity.RIGHT);
        mBannerUserAlbum.isAutoPlay(true);
        mBannerUserAlbum.setOnBannerListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                if(!ClickThrottle.isClickAllowed()) return;
                // The banner position is passed on as the starting index of the preview.
                showPhotoPreview(position);
            }
        });
        // Called last, after the loader, images and options above have been set.
        mBannerUserAlbum.start();
    }

    /**
     * Reads the photos from taDetail, the same detail whose list the banner was given, so the
     * banner position indexes into that list; with no detail or no list nothing opens.
     */
    private void showPhotoPreview(int position) {
        ArrayList<String> urlList=new ArrayList<>();
        urlList.clear();
        if(taDetail==null){
            return;
        }
        if(taDetail.getPhotos()==null){
            return;
        }
        // Applies the same cover-picture fallback as setupBanner, in case the list is empty.
        if(taDetail.getPhotos().size()==0){
            taDetail.getPhotos().add(taDetail.getCoverPic());
        }
        if(taDetail!=null&&taDetail.getPhotos().size()!=0){
            urlList.addAll(taDetail.getPhotos());
        }
        // Large and small images use the same URL list, image saving is turned off, and the
        // preview starts at the tapped position.
        new PhotoPagerConfig.Builder(NinthUserDetailActivity.this)
                .setBigImageUrls(urlList)//大图url地址
                .setSmallImageUrls(urlList)//小图url地址
                .setSavaImage(false)//是否开启下载图片功能
                .setPosition(position)//图片当前位置索引
                .setOpenDownAnimate(true)//设置打开时的动画效果
                .build();
    }

    @Override
    @OnClick({R2.id.tv_liked, R2.id.ll_player, R2.id.mll_tab, R2.id.mll_tab1, R2.id.mll_tab2, R2.id.ll_chat,
            R2.id.ll_return, R2.id.ll_details_voice, R2.id.img_guardian_anger_icon, R2.id.iv_guardian_angerl,
            R2.id.tv_improve_close})
    public void onClick(View v) {
        // The ids here are compared with R.id, while the annotation lists R2.id; ButterKnife uses
        // R2 constants for annotations in library modules.
        if(v.getId()==R.id.tv_liked){//关注
            if(taDetail==null){
                return;
            }
            // The button and taDetail are flipped before the request is sent. Status "1" means
            // follow and "2" means unfollow. A failed request flips them back in updateLike.
            if(taDetail.isIsLike()){
                mTvLiked.setBackground(getResources().getDrawable(R.drawable.shape_ninth_details_unlike_bg));  //关注
                mTvLiked.setText("+关注");
                mTvLiked.setTextColor(Color.parseColor("#E1226F"));//设置字体颜色
                taDetail.setIsLike(false);
                updateLike("2");

            }else{
                mTvLiked.setText("已关注");
                mTvLiked.setTextColor(Color.parseColor("#808080"));//设置字体颜色
                mTvLiked.setBackground(getResources().getDrawable(R.drawable.shape_ninth_details_like_bg));  //关注
                taDetail.setIsLike(true);
                updateLike("1");
            }

        }else if(v.getId()==R.id.ll_player){//播放器
            if(isStopped){
                // First play: prepare the voice URL, play, mark the source as loaded with "2" and
                // start a new countdown from the full duration.
                if(playState.equals("1")){
                    mIvPlayer.setImageDrawable(getResources().getDrawable(R.drawable.img_ninth_details_player_start));
                    audioPlayer.prepareSource(taDetail.getVoiceDescInfo().getUrl());
                    isStopped = false;
                    audioPlayer.play();
                    playState = "2";
                    startCountDown();
                }else{
                    // Resume: restarts the existing timer from the full duration and continues
                    // playback without preparing the source again.
                    mIvPlayer.setImageDrawable(getResources().getDrawable(R.drawable.img_ninth_details_player_start));
                    countDownTimer.start();//开始计时
                    isStopped = false;
                    audioPlayer.play();
                    playState = "2";
                }
            }else{
                // Pause: stops audio, shows the full duration again and cancels the timer, while
                // playState stays "2" so the next tap resumes.
                audioPlayer.pause();
                mIvPlayer.setImageDrawable(getResources().getDrawable(R.drawable.img_ninth_details_player_stop));
                mTvPlayerTime.setText(taDetail.getVoiceDescInfo().getDur()+"”");
                countDownTimer.cancel();
                isStopped = true;
            }
        }else if(v.getId()==R.id.ll_details_voice){//语音/视频
            // Repeated taps are dropped while ClickThrottle disallows them; the call targets the
            // shown account.
            if(!ClickThrottle.isClickAllowed()) return;
            ActivityJumpUtil.startCall(this, yunxinAccid,1);
        }else if(v.getId()==R.id.ll_chat){//聊天
            if(!ClickThrottle.isClickAllowed()) return;
            // Opens a one-to-one chat session with the shown account.
            NimUIKit.startP2PSession(this, yunxinAccid);
        }else if(v.getId()==R.id.ll_return){//返回
            // Reset before finish so the pause work in onPause is skipped.
            playState = "1";
            finish();
        }else if(v.getId()==R.id.mll_tab){
            // setCurrentItem fires onPageSelected, which moves the underline to match.
            mVp.setCurrentItem(0);
        }else if(v.getId()==R.id.mll_tab1){
            mVp.setCurrentItem(1);
        }else if(v.getId()==R.id.mll_tab2){
            mVp.setCurrentItem(2);
        }else if(v.getId()==R.id.img_guardian_anger_icon){//点击守护头像
            // The dialog needs both the detail and the intimacy; until both have arrived a tap
            // does nothing.
            if(taDetail==null||taIntimate==null){
                return;
            }
            // All values are passed as strings, including intimacy and guard minutes, together
            // with both avatars and the account.
            GuardianAngerDialog dialog = new GuardianAngerDialog();
            Bundle bundle = new Bundle();
            bundle.putString("avatar",taDetail.getAvatar());
            bundle.putString("myavatar",taIntimate.getAvatar());
            bundle.putString("yunxinAccid",yunxinAccid);
            bundle.putString("intimate",""+taIntimate.getIntimate());
            bundle.putString("guardmin",""+taIntimate.getGuardMin());
            dialog.setArguments(bundle);
            // Shown through the platform fragment manager with an empty tag.
            dialog.show(getFragmentManager(),"");
        }else if(v.getId()==R.id.iv_guardian_angerl){//点击守护的图片
            if(taDetail==null||taIntimate==null){
                return;
            }
            // Same dialog as the avatar tap, but its arguments contain no "myavatar" entry.
            GuardianAngerDialog dialog = new GuardianAngerDialog();
            Bundle bundle = new Bundle();
            bundle.putString("yunxinAccid",yunxinAccid);
            bundle.putString("avatar",taDetail.getAvatar());
            bundle.putString("intimate",""+taIntimate.getIntimate());
            bundle.putString("guardmin",""+taIntimate.getGuardMin());
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(),"");
        }else if(v.getId()==R.id.tv_improve_close){//亲密度规则
            // Opens a web page titled with the rules name that loads
            // ProtocolUrls.INTIMACY_RULES_URL.
            ActivityJumpUtil.openWebPage("亲密度规则",
                    ProtocolUrls.INTIMACY_RULES_URL);
        }
    }

    private void startCountDown() {
        // Appending "000" to the duration in seconds gives milliseconds, so "15" becomes 15000;
        // each tick shows the remaining whole seconds, rounded down, so 14999 ms shows 14”. A dur
        // that is not all digits makes Long.parseLong throw NumberFormatException.
        countDownTimer = new CountDownTimer(Long.parseLong(taDetail.getVoiceDescInfo().getDur() + "000"), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvPlayerTime.setText((millisUntilFinished / 1000) + "”");
            }

            @Override
            public void onFinish() {
                // Restores the stopped icon and full duration and sets isStopped, but leaves
                // playState at "2", so the next tap takes the resume branch.
                mIvPlayer.setImageDrawable(getResources().getDrawable(R.drawable.img_ninth_details_player_stop));
                mTvPlayerTime.setText(taDetail.getVoiceDescInfo().getDur()+"”");
                isStopped = true;
            }
        }.start();
    }

    /**
     * 更新关注状态
     * @param status
     */
    private void updateLike(String status) {
        Map map = new ParamMap<>();
        // The follow request sends the detail's numeric id, not the account id.
        map.put("id",""+taDetail.getId());
        map.put("status",status);

        // onClick has already shown the new state, so success needs no work.
        ApiRequest.request(NinthUserDetailActivity.this, map, "/v1/ta/like", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String res) {
            }

            @Override
            public void onFail(String code, String msg) {
                // The server kept the old state: "2" was an unfollow, so the user is still followed.
                boolean liked = status.equals("2");
                taDetail.setIsLike(liked);
                mTvLiked.setText(liked?"已关注":"+关注");
                mTvLiked.setTextColor(Color.parseColor(liked?"#808080":"#E1226F"));//设置字体颜色
                mTvLiked.setBackground(getResources().getDrawable(liked?R.drawable.shape_ninth_details_like_bg:R.drawable.shape_ninth_details_unlike_bg));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player once on teardown; nothing in this class uses it afterwards.
        if(audioPlayer != null){
            audioPlayer.release();
        }
        // The return button and the back key set playState to "1" first, so onPause leaves a
        // running countdown alone; it stops here.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only acts once a source has been prepared. It pauses the audio, shows the full duration
        // again and sets isStopped back to true, so the next tap takes the resume branch with
        // playState still "2".
        if(playState.equals("2")){
            // No detail means nothing was ever played, so there is nothing to pause.
            if(taDetail==null){return;}
            if(taDetail.getVoiceDescInfo().getDur() == null || audioPlayer== null){return;}
            audioPlayer.pause();
            mIvPlayer.setImageDrawable(getResources().getDrawable(R.drawable.img_ninth_details_player_stop));
            mTvPlayerTime.setText(taDetail.getVoiceDescInfo().getDur()+"”");
            // countDownTimer is set whenever playState is "2", because the first-play branch calls
            // startCountDown right after setting it.
            countDownTimer.cancel();
            isStopped = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, which begins finishing the activity.
        playState = "1";
    }
}
