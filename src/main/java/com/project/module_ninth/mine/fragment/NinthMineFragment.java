/*
 * Builds a profile tab from the response of /v1/user/baseInfo and turns its rows into shortcuts to
 * other screens and web pages. onCreateView inflates and binds the layout, registers with EventBus
 * and sets the rows that depend on the stored sex. onResume (only while the current tab is 4) and
 * onHiddenChanged(false) fetch fresh data, parse it into UserInfo, cache it in userInfo and render
 * it in showUserInfo. onClick reads that cached copy, so taps do nothing until the first load
 * succeeds. Changing the avatar is a chain: a head tap asks for permissions and opens the picker,
 * a later ImgPathEvent brings a local path, which is uploaded and then posted to
 * /v1/user/changeAvatar.
 */
package com.project.module_ninth.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.commen.lib.activity.BindingPhoneActivity;
import com.commen.lib.activity.MyAlbumActivity;
import com.commen.lib.activity.MyGradesActivity;
import com.commen.lib.activity.MyGuardListActivity;
import com.commen.lib.activity.RealCertigicationActivity;
import com.commen.lib.activity.SettingActivity;
import com.commen.lib.activity.UserTakePhotoAtivity;
import com.commen.lib.activity.VoiceRecordActivity;
import com.commen.lib.bean.ImgHeadBean;
import com.commen.lib.bean.UserInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.project.module_ninth.NinthMainActivity;
import com.project.module_ninth.home.activity.NinthDetailsDynamicListActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.ApiSuccessCallback;
import unnamed.ActivityJumpUtil;
import unnamed.ClickThrottle;
import unnamed.DialogUtils;
import unnamed.ApiRequest;
import unnamed.ImageLoader;
import unnamed.ImgPathEvent;
import unnamed.JsonUtil;
import unnamed.LoginUtil;
import unnamed.OnUploadResultListener;
import unnamed.ParamMap;
import unnamed.PreferenceStore;
import unnamed.ProtocolUrls;
import unnamed.ToastUtil;
import unnamed.UpaiyunUploader;
import unnamed.PermissionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Relies on BaseFragment for getBaseActivity(), which supplies the context for every screen
 * launch, resource lookup, dialog and the picture picker below.
 */
public class NinthMineFragment extends BaseFragment {

    /**
     * Each view field is filled by ButterKnife.bind in onCreateView and released by
     * unbinder.unbind in onDestroyView, so the fields are usable only between those two calls.
     */
    @BindView(AppResources.IdRes.img_head)
    QMUIRadiusImageView2 mImgHead;
    @BindView(AppResources.IdRes.tv_edit_info)
    TextView mTvEditInfo;
    @BindView(AppResources.IdRes.tv_name)
    TextView mTvName;
    @BindView(AppResources.IdRes.iv_sex)
    ImageView mIvSex;
    @BindView(AppResources.IdRes.tv_age)
    TextView mTvAge;
    @BindView(AppResources.IdRes.ll_age)
    LinearLayout mLlAge;
    @BindView(AppResources.IdRes.tv_id)
    TextView mTvId;
    @BindView(AppResources.IdRes.img_ninth_mine_user_vip)
    ImageView mImgNinthMineUserVip;
    @BindView(AppResources.IdRes.tv_level)
    TextView mTvLevel;
    @BindView(AppResources.IdRes.tv_like_me_num)
    TextView mTvLikeMeNum;
    @BindView(AppResources.IdRes.ll_like_me)
    LinearLayout mLlLikeMe;
    @BindView(AppResources.IdRes.tv_my_like_num)
    TextView mTvMyLikeNum;
    @BindView(AppResources.IdRes.ll_my_like)
    LinearLayout mLlMyLike;
    @BindView(AppResources.IdRes.tv_my_visitor_num)
    TextView mTvMyVisitorNum;
    @BindView(AppResources.IdRes.ll_my_visitor)
    LinearLayout mLlMyVisitor;
    @BindView(AppResources.IdRes.tv_vip_content)
    TextView mTvVipContent;
    @BindView(AppResources.IdRes.rl_my_vip)
    RelativeLayout mRlMyVip;
    @BindView(AppResources.IdRes.tv_diamond_content)
    TextView mTvDiamondContent;
    @BindView(AppResources.IdRes.rl_my_diamond)
    RelativeLayout mRlMyDiamond;
    @BindView(AppResources.IdRes.rl_my_dynamic)
    RelativeLayout mRlMyDynamic;
    @BindView(AppResources.IdRes.rl_my_album)
    RelativeLayout mRlMyAlbum;
    @BindView(AppResources.IdRes.rl_my_guard)
    RelativeLayout mRlMyGuard;
    @BindView(AppResources.IdRes.rl_fate_helper)
    RelativeLayout mRlFateHelper;
    @BindView(AppResources.IdRes.rl_phone_fee)
    RelativeLayout mRlPhoneFee;
    @BindView(AppResources.IdRes.rl_bind_phone)
    RelativeLayout mRlBindPhone;
    @BindView(AppResources.IdRes.rl_my_level)
    RelativeLayout mRlMyLevel;
    @BindView(AppResources.IdRes.rl_identity_authentication)
    RelativeLayout mRlIdentityAuthentication;
    @BindView(AppResources.IdRes.rl_take_photo)
    RelativeLayout mRlTakePhoto;
    @BindView(AppResources.IdRes.rl_invitation_friends)
    RelativeLayout mRlInvitationFriends;
    @BindView(AppResources.IdRes.rl_question_and_help)
    RelativeLayout mRlQuestionAndHelp;
    @BindView(AppResources.IdRes.rl_my_setting)
    RelativeLayout mRlMySetting;
    @BindView(AppResources.IdRes.rl_my_vip_female)
    RelativeLayout mRlMyVipFemale;
    @BindView(AppResources.IdRes.tv_my_grade_female)
    TextView mTvMyGradeFemale;
    @BindView(AppResources.IdRes.rl_my_grade_female)
    RelativeLayout mRlMyGradeFemale;
    @BindView(AppResources.IdRes.img_ninth_mine_chat_earn_money)
    ImageView mImgNinthMineChatEarnMoney;
    @BindView(AppResources.IdRes.rl_task_center)
    RelativeLayout mRlTaskCenter;
    @BindView(AppResources.IdRes.rl_my_grade)
    RelativeLayout mRlMyGrade;
    @BindView(AppResources.IdRes.tv_get_points)
    TextView mTvGetPoints;
    @BindView(AppResources.IdRes.tv_task_center)
    TextView mTvTaskCenter;
    @BindView(AppResources.IdRes.tv_user_detail)
    TextView mTvUserDetail;
    @BindView(AppResources.IdRes.tv_edit_voice_info)
    TextView mTvEditVoiceInfo;
    @BindView(AppResources.IdRes.ll_pay)
    LinearLayout mLlPay;


    /**
     * Handle from ButterKnife.bind, kept so onDestroyView can release the view bindings made in
     * onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Last successfully parsed profile; it stays null until the first load succeeds, and onClick
     * uses it for ids, VIP flag and authentication states.
     */
    private UserInfo userInfo;

    public static NinthMineFragment newInstance() {
        return new NinthMineFragment();
    }

    /**
     * Inflates without attaching (attachToRoot false) because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here, before any view exists, and is undone only in onDestroy, so
        // ImgPathEvent can arrive for the whole fragment life, not just while the view is shown.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(AppResources.LayoutRes.fragment_ninth_mine,container, false);
        unbinder = ButterKnife.bind(NinthMineFragment.this, view);

        // Runs once per view creation, so these visibilities follow the sex and pay switch held by
        // LoginUtil at that moment; a later change shows only after the view is rebuilt.
        updateSexViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields no longer point at the destroyed layout; showUserInfo
        // checks getView() for the same reason.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister(this) runs only when isRegistered(this) reports this fragment present. This
        // pairs it with the register(this) call in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Chooses which rows show from values in LoginUtil, not from the fetched userInfo, so it can
     * run before any network data exists.
     */
    private void updateSexViews() {
        // The pay section is shown or removed entirely; GONE also frees its layout space.
        if (LoginUtil.isPaySwitchOn()) {
            mLlPay.setVisibility(View.VISIBLE);

        } else {
            mLlPay.setVisibility(View.GONE);
        }



        // Sex code 1 shows the _female grade and VIP rows plus the chat-earn-money image and hides
        // the other VIP and grade rows; every other code gets the opposite set, so exactly one VIP
        // row and one grade row are visible.
        if (LoginUtil.getSex() == 1) {
            mRlMyGradeFemale.setVisibility(View.VISIBLE);
            mRlMyVip.setVisibility(View.GONE);
            mImgNinthMineChatEarnMoney.setVisibility(View.VISIBLE);
            mRlMyVipFemale.setVisibility(View.VISIBLE);
            mRlMyGrade.setVisibility(View.GONE);
        } else {
            mRlMyGradeFemale.setVisibility(View.GONE);
            mRlMyVip.setVisibility(View.VISIBLE);
            mImgNinthMineChatEarnMoney.setVisibility(View.GONE);
            mRlMyVipFemale.setVisibility(View.GONE);
            mRlMyGrade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when tab 4 is current, so returning to the activity while another
        // tab is showing does not fetch this profile.
        if (LoginUtil.getCurrentTab() == 4) {
            loadUserInfo(1);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible the profile is fetched again with mode 2, the only
        // mode that may open the bind-phone screen.
        if (!hidden) {
            loadUserInfo(2);
        }
    }

    /**
     * mode is passed through unchanged to showUserInfo: 1 for resume, 2 for tab shown. Each
     * successful response replaces the cached userInfo.
     */
    private void loadUserInfo(final int mode) {
        Map<String, String> map = new ParamMap<>();
        // The scene value tells the server which screen is asking for base info.
        map.put("scene", "myTab");
        ApiRequest.post(getActivity(), map, "/v1/user/baseInfo",new ApiSuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // userInfo is assigned here only, so a failed request leaves the previous profile
                // in place for onClick.
                userInfo = JsonUtil.fromJson(result, UserInfo.class);
                showUserInfo(userInfo,mode);
            }
        });
    }

    /**
     * Renders every field of the profile into the bound views; a level, sex or count that the
     * server changes shows on the next load because this runs after every successful fetch.
     */
    private void showUserInfo(UserInfo userInfo,int mode) {
        // An answer that arrives after onDestroyView has no views left to show it in.
        if (userInfo == null || getView() == null) return;
        mTvName.setText(userInfo.getName());
        // Builds the label by string concatenation, so an id of 123 shows as "id:123".
        mTvId.setText("id:" + userInfo.getId());
        mTvAge.setText("" + userInfo.getAge());
        // Sex code 2 picks the male icon and age background; any other value, including 0, falls
        // to the female pair.
        mIvSex.setBackgroundResource(userInfo.getSex() == 2 ? AppResources.DrawableRes.img_ninth_male : AppResources.DrawableRes.img_ninth_girl);
        mLlAge.setBackgroundResource(userInfo.getSex() == 2 ? AppResources.DrawableRes.img_ninth_sex_male : AppResources.DrawableRes.img_ninth_sex_female);

        // Level badges use different bands per sex; single-digit levels get a leading space and
        // two-digit ones do not, which is why level 10 is split out inside its band. A level of 0
        // or below matches no branch and leaves the badge text and background unchanged.
        if (userInfo.getSex() == 2) {
            // Male bands: 1 uses img_level_1_male, 2–6 level_2, 7–10 level_3, 11–20 level_4, and
            // 21 and above level_5. Example: level 8 shows " 8" on the level_3 badge, level 10
            // shows "10" on the same badge.
            if (userInfo.getLevel() == 1) {
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_1_male));
            } else if (userInfo.getLevel() >= 2 && userInfo.getLevel() <= 6) {
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_2_male));
            } else if (userInfo.getLevel() >= 7 && userInfo.getLevel() <= 10) {
                if (userInfo.getLevel() == 10){
                    mTvLevel.setText("" + userInfo.getLevel());
                } else {
                    mTvLevel.setText(" " + userInfo.getLevel());
                }
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_3_male));
            } else if (userInfo.getLevel() >= 11 && userInfo.getLevel() <= 20) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_4_male));
            } else if (userInfo.getLevel() >= 21 && userInfo.getLevel() <= 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_5_male));
            } else if (userInfo.getLevel() > 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_5_male));
            }
        } else {
            // Female bands (any sex code other than 2): 1–5 level_1, 6–10 level_2, 11–15 level_3,
            // 16–20 level_4, and 21 and above level_5. Example: level 12 shows "12" on
            // img_level_3_female.
            if (userInfo.getLevel() >= 1 && userInfo.getLevel() <= 5) {
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_1_female));
            } else if (userInfo.getLevel() >= 6 && userInfo.getLevel() <= 10) {
                if (userInfo.getLevel() == 10){
                    mTvLevel.setText("" + userInfo.getLevel());
                } else {
                    mTvLevel.setText(" " + userInfo.getLevel());
                }
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_2_female));
            } else if (userInfo.getLevel() >= 11 && userInfo.getLevel() <= 15) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_3_female));
            } else if (userInfo.getLevel() >= 16 && userInfo.getLevel() <= 20) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_4_female));
            } else if (userInfo.getLevel() >= 21 && userInfo.getLevel() <= 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_5_female));
            } else if (userInfo.getLevel() > 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getBaseActivity().getResources().getDrawable(AppResources.DrawableRes.img_level_5_female));
            }
        }
        // Prefixing an empty string turns the numeric counts into text; passing the int straight
        // to setText would be taken as a string resource id.
        mTvLikeMeNum.setText("" + userInfo.getLikeMeNum());
        mTvMyLikeNum.setText("" + userInfo.getMyLikeNum());
        mTvMyVisitorNum.setText("" + userInfo.getViewMeNum());

        ImageLoader.load(mImgHead, userInfo.getAvatar());
        // The avatar URL is stored under "avatar" on every render, so the stored value follows the
        // server copy, not the upload path set in uploadAvatar.
        PreferenceStore.put("avatar",userInfo.getAvatar());

        // The expiry and diamond lines start with two spaces and are rebuilt from the server
        // values on each load.
        mTvVipContent.setText("  到期:" + userInfo.getVipLimitTime());
        mTvDiamondContent.setText("  钻石:" + userInfo.getDiamondNum());

        // The VIP badge shows only when isVip is exactly 1.
        mImgNinthMineUserVip.setVisibility(userInfo.getIsVip() == 1 ?
                View.VISIBLE : View.GONE);

        // Guide texts are wrapped in 【】 brackets only when non-empty; a null or empty text clears
        // the label rather than showing empty brackets.
        mTvGetPoints.setText(TextUtils.isEmpty(userInfo.getMhGuideText()) ? "" : "【" + userInfo.getMhGuideText() + "】");
        mTvTaskCenter.setText(TextUtils.isEmpty(userInfo.getTaskCenterGuideText()) ? "" : "【" + userInfo.getTaskCenterGuideText() + "】");

        mTvMyGradeFemale.setText("  300积分(可提现:20元)");
        // This second setText replaces the line before it. The cast truncates the money value
        // toward zero, so point 300 and money 20.9 show "  300积分 ≈ 20元".
        mTvMyGradeFemale.setText("  " + userInfo.getPoint() + "积分 ≈ " +  (int)userInfo.getMoney() + "元");

        // Opens the bind-phone screen only when the server asks for it and the load came from
        // onHiddenChanged (mode 2); resume loads use mode 1, so coming back to the activity does
        // not reopen it.
        if (userInfo.getIsGuideToBindPhone() == 1 && mode == 2 ) {
            getBaseActivity().openActivity(BindingPhoneActivity.class);
        }

        // The voice prompt is hidden only when both the voice info object and its duration are
        // non-null; a missing duration keeps the prompt visible.
        if (userInfo.getVoiceDescInfo() != null && userInfo.getVoiceDescInfo().getDur() != null) {
            mTvEditVoiceInfo.setVisibility(View.GONE);
        } else {
            mTvEditVoiceInfo.setVisibility(View.VISIBLE);
        }

        // The task center row is shown or removed from layout according to the server flag on
        // every load.
        if (userInfo.isShowTaskCenter()) {
            mRlTaskCenter.setVisibility(View.VISIBLE);
        } else {
            mRlTaskCenter.setVisibility(View.GONE);
        }

    }

    /**
     * Adds nothing to BaseFragment's init; the bundle is passed straight through.
     */
    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
    }

    /**
     * One handler for every id in the annotation; each id has its own branch below, and ids paired
     * in one branch open the same destination.
     */
    @Override
    @OnClick({AppResources.IdRes.tv_edit_info,
            AppResources.IdRes.ll_like_me,
            AppResources.IdRes.ll_my_like,
            AppResources.IdRes.ll_my_visitor,
            AppResources.IdRes.img_head,
            AppResources.IdRes.tv_user_detail,
            AppResources.IdRes.img_ninth_mine_chat_earn_money,
            AppResources.IdRes.rl_my_vip,
            AppResources.IdRes.rl_my_vip_female,
            AppResources.IdRes.rl_my_diamond,
            AppResources.IdRes.rl_my_dynamic,
            AppResources.IdRes.rl_my_grade,
            AppResources.IdRes.rl_my_grade_female,
            AppResources.IdRes.rl_my_album,
            AppResources.IdRes.rl_fate_helper,
            AppResources.IdRes.rl_my_guard,
            AppResources.IdRes.rl_phone_fee,
            AppResources.IdRes.rl_bind_phone,
            AppResources.IdRes.rl_my_level,
            AppResources.IdRes.rl_identity_authentication,
            AppResources.IdRes.rl_invitation_friends,
            AppResources.IdRes.rl_question_and_help,
            AppResources.IdRes.rl_task_center,
            AppResources.IdRes.rl_take_photo,
            AppResources.IdRes.rl_my_setting,
            AppResources.IdRes.tv_level,
            AppResources.IdRes.tv_edit_voice_info
    })
    public void onClick(View view) {
        // The throttle check comes first so rapid repeat taps launch at most one screen or
        // request.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Every branch may need profile data, so all taps are ignored until the first load has
        // filled userInfo.
        if (userInfo == null) return;
        final int viewId = view.getId();

        if ( viewId == AppResources.IdRes.tv_edit_info ) {
            ActivityJumpUtil.openEditInfo();

        } else if (viewId == AppResources.IdRes.tv_edit_voice_info) {
            // Started from the host activity with request code 99, so the result goes to the
            // activity's onActivityResult, not to this fragment.
            Intent intent = new Intent(getBaseActivity(), VoiceRecordActivity.class);
            getBaseActivity().startActivityForResult(intent, 99);
        } else if (viewId == AppResources.IdRes.ll_like_me) {
            // The three list rows share one user-list screen; only the title and the type string
            // ("2", "1" or "4") differ, and the VIP flag is passed as a string such as "1".
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "谁喜欢我");
            bundle.putString("type", "2");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            ActivityJumpUtil.openUserList(bundle);
        } else if (viewId == AppResources.IdRes.ll_my_like) {
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "我喜欢谁");
            bundle.putString("type", "1");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            ActivityJumpUtil.openUserList(bundle);
        } else if (viewId == AppResources.IdRes.ll_my_visitor) {
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "我的访客");
            bundle.putString("type", "4");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            ActivityJumpUtil.openUserList(bundle);

        } else if (viewId == AppResources.IdRes.img_head) {
            // Both STORAGE and CAMERA are requested before the picker opens. On denial, a dialog
            // offers "去设置" (go to settings), which calls
            // PermissionUtils.launchAppDetailsSettings(); cancel only closes it.
            PermissionUtils.permission("STORAGE", "CAMERA")
                    .callback(new PermissionUtils.SimpleCallback() {
                        // Runs only after both permissions are granted; the picked image later
                        // comes back as an ImgPathEvent, handled by onReceiveImgPathEvent.
                        @Override
                        public void onGranted() {
                            // pick one square-cropped image; the result arrives with request code 102
                            PictureSelector.create(getBaseActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(AppResources.StyleRes.picture_default_style)
                                    .maxSelectNum(1)
                                    .a(true)
                                    .h(false)
                                    .b(false)
                                    .withAspectRatio(1, 1)
                                    .e(false)
                                    .f(true)
                                    .g(true)
                                    .j(false)
                                    .i(true)
                                    .d(true)
                                    .c(true)
                                    .forResult(NinthMainActivity.REQUEST_PICK_PICTURE);
                        }

                        // Denial offers a dialog instead of requesting again; the true argument is
                        // passed through to DialogUtils unchanged.
                        @Override
                        public void onDenied() {
                            DialogUtils.buildConfirmDialog(getBaseActivity(), "提示", "App需要访问相机和存储权限才能正常使用",
                                    "去设置", "取消", true, new DialogUtils.DialogActionListener() {
                                        @Override
                                        public void doOkAction() {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }

                                        @Override
                                        public void doCancelAction() {
                                        }
                                    }).show();
                        }
                    }).request();
        } else if (viewId == AppResources.IdRes.tv_user_detail) {
            // Opens a chat using the user's own Yunxin account id from the cached profile.
            ActivityJumpUtil.openChat(userInfo.getYunxinAccid());
        } else if (viewId == AppResources.IdRes.img_ninth_mine_chat_earn_money) {
            ActivityJumpUtil.openWebPage("交友秘籍", ProtocolUrls.DATING_TIPS_URL);
        } else if (viewId == AppResources.IdRes.rl_my_vip || viewId == AppResources.IdRes.rl_my_vip_female) {
            ActivityJumpUtil.openVipCenter();
        } else if (viewId == AppResources.IdRes.rl_my_diamond) {
            ActivityJumpUtil.openDiamondCenter();
        } else if (viewId == AppResources.IdRes.rl_my_grade || viewId == AppResources.IdRes.rl_my_grade_female) {
            // Both grade rows (the sex-specific pair toggled in updateSexViews) open the same
            // grades screen.
            getBaseActivity().openActivity(MyGradesActivity.class);
        } else if (viewId == AppResources.IdRes.rl_my_dynamic) {
            // Clears the "personListInfos" preference before opening the list, so that screen does
            // not start from a previously saved list.
            PreferenceStore.put("personListInfos", "");
            Bundle bundle = new Bundle();
            // The list screen gets the user's own id as a string, e.g. "123".
            bundle.putString("id", userInfo.getId() + "");
            getBaseActivity().openActivity(NinthDetailsDynamicListActivity.class,bundle);
        } else if (viewId == AppResources.IdRes.rl_my_album) {
            getBaseActivity().openActivity(MyAlbumActivity.class);
        } else if (viewId == AppResources.IdRes.rl_fate_helper) {
            ActivityJumpUtil.openFateHelper();
        } else if (viewId == AppResources.IdRes.rl_my_guard) {
            getBaseActivity().openActivity(MyGuardListActivity.class);
        } else if (viewId == AppResources.IdRes.rl_phone_fee) {
            ActivityJumpUtil.openWebPage("签到领话费", ProtocolUrls.PHONE_FEE_URL);
        } else if (viewId == AppResources.IdRes.rl_bind_phone) {
            // phoneAuth 1 means already bound, so only a toast is shown; any other value opens the
            // binding screen.
            if (userInfo.getPhoneAuth() == 1) {
                ToastUtil.show("您已经绑定了手机");
            } else {
                getBaseActivity().openActivity(BindingPhoneActivity.class);
            }
        } else if (viewId == AppResources.IdRes.tv_level || viewId == AppResources.IdRes.rl_my_level) {
            ActivityJumpUtil.openWebPage("我的等级", ProtocolUrls.MY_LEVEL_URL);
        } else if (viewId == AppResources.IdRes.rl_identity_authentication) {
            // realTaAuth 1 shows a success toast, 2 an in-review toast; every other value,
            // including 0, opens the certification screen. The take-photo row below uses the same
            // three-way rule on selfPhotoAuth.
            if (userInfo.getRealTaAuth() == 1) {
                ToastUtil.show("已认证成功");
            } else if (userInfo.getRealTaAuth() == 2) {
                ToastUtil.show("正在审核中");
            } else {
                getBaseActivity().openActivity(RealCertigicationActivity.class);
            }
        } else if (viewId == AppResources.IdRes.rl_invitation_friends) {
            ActivityJumpUtil.openWebPage("邀请好友赚钱", ProtocolUrls.INVITE_FRIENDS_URL);
        } else if (viewId == AppResources.IdRes.rl_question_and_help) {
            ActivityJumpUtil.openWebPage("帮助与反馈", ProtocolUrls.HELP_FEEDBACK_URL);
        } else if (viewId == AppResources.IdRes.rl_task_center) {
            ActivityJumpUtil.openWebPage("任务中心", ProtocolUrls.TASK_CENTER_URL);
        } else if (viewId == AppResources.IdRes.rl_take_photo) {
            if (userInfo.getSelfPhotoAuth() == 1) {
                ToastUtil.show("已认证成功");
            } else if (userInfo.getSelfPhotoAuth() == 2) {
                ToastUtil.show("正在审核中");
            } else {
                getBaseActivity().openActivity(UserTakePhotoAtivity.class);
            }
        } else if (viewId == AppResources.IdRes.rl_my_setting) {
            // The settings screen gets phoneAuth as an int under "phoneAuth", taken from the
            // cached profile at tap time.
            Bundle bundle = new Bundle();
            bundle.putInt("phoneAuth",userInfo.getPhoneAuth());
            getBaseActivity().openActivity(SettingActivity.class,bundle);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the upload starts from the UI
     * thread however the event was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgPathEvent(ImgPathEvent imgPathEvent) {
        handleImgPath(imgPathEvent);
    }

    private void handleImgPath(ImgPathEvent event) {
        // First step of the avatar change: the local file goes to the Upyun uploader, and only on
        // success is the returned path sent to the server.
        UpaiyunUploader.uploadImagePath(getActivity(), event.getPath(), new OnUploadResultListener() {
            @Override
            public void onSuccess(String path) {
                uploadAvatar(path);
            }

            // A failed upload stops the chain here; the avatar and profile stay as they were and
            // no message is shown.
            @Override
            public void onFail(String path) {

            }
        });
    }

    /**
     * Second step: tells the server the new avatar URL returned by the uploader.
     */
    private void uploadAvatar(String path) {
        Map<String, String> map = new ParamMap<>();
        map.put("avatarUrl", path);
        ApiRequest.post(getBaseActivity(), map, "/v1/user/changeAvatar", new ApiSuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // The server response puts the avatar under review, so the toast says so while the
                // returned avatar is shown at once.
                ToastUtil.show("上传成功,正在审核请耐心等待!");
                // Only the head image is updated here; userInfo and the stored "avatar" preference
                // change on the next showUserInfo.
                ImgHeadBean bean = JsonUtil.fromJson(result, ImgHeadBean.class);
                ImageLoader.load(mImgHead, bean.getAvatar());
            }
        });
    }
}
