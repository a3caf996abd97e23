/*
 * Connects the views of NinthMineFragment's layout to that fragment's fields and sends taps on 27
 * of those views to the fragment's single onClick method. The constructor looks up every required
 * id under the given root and assigns it to a field on the target. For each clickable view it also
 * keeps the raw View in a private field of this binder and attaches a debouncing listener. unbind
 * reverses this once: it clears the target's view fields, detaches every listener and drops the
 * stored views, and a second call throws. The constructor must run before unbind, and each
 * instance can be unbound only one time.
 */
package com.project.module_ninth.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import unnamed.AppResources;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the state between binding and unbinding: the target reference plus one View per click
 * listener it attached, so that unbind can find each listener again without searching the
 * hierarchy.
 */
public class NinthMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind runs; unbind uses null here as its "already
   * cleared" marker, so this is the only guard against a double unbind.
   */
  private NinthMineFragment target;

  /**
   * Each of these View fields pairs with one setOnClickListener call in the constructor and one
   * setOnClickListener(null) in unbind. Adding a new clickable binding means adding all three, or
   * unbind will leave a listener in place that still calls into the target.
   */
  private View tvEditInfoView;

  private View llLikeMeView;

  private View llMyLikeView;

  private View llMyVisitorView;

  private View imgHeadView;

  private View tvUserDetailView;

  private View rlMyAlbumView;

  private View rlMyDiamondView;

  private View rlMyGradeView;

  private View rlMyVipView;

  private View rlMyDynamicView;

  private View rlBindPhoneView;

  private View rlMyLevelView;

  private View rlIdentityAuthenticationView;

  private View rlInvitationFriendsView;

  private View rlMySettingView;

  private View rlQuestionAndHelpView;

  private View imgChatEarnMoneyView;

  private View rlFateHelperView;

  private View tvLevelView;

  private View rlMyGradeFemaleView;

  private View rlMyVipFemaleView;

  private View rlMyGuardView;

  private View tvEditVoiceInfoView;

  private View rlTakePhotoView;

  private View rlTaskCenterView;

  private View rlPhoneFeeView;

  /**
   * Every lookup uses the "required" helpers from ButterKnife's Utils, which throw
   * IllegalStateException if the id is absent under view or has the wrong type. The description
   * string, such as "field 'mTvName'", becomes part of that message. Binding is all-or-nothing: a
   * failure partway leaves earlier fields set and earlier listeners attached.
   */
  public NinthMineFragment_ViewBinding(final NinthMineFragment target, View view) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call; it is used only for
    // display-only views that get no listener and so need no stored View.
    target.mTvName = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_age, "field 'mTvAge'", TextView.class);
    // Clickable views are found as a plain View first and cast separately. The same reference then
    // serves as the typed field on the target, the stored View for unbind, and the object that
    // receives the listener.
    View tvEditInfo = Utils.findRequiredView(view, AppResources.IdRes.tv_edit_info, "field 'mTvEditInfo' and method 'onClick'");
    target.mTvEditInfo = Utils.castView(tvEditInfo, AppResources.IdRes.tv_edit_info, "field 'mTvEditInfo'", TextView.class);
    tvEditInfoView = tvEditInfo;
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's re-enable post
    // has run on the main thread. That suppresses double taps across all such listeners together,
    // not just per view: tapping two rows in quick succession delivers only the first.
    tvEditInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view sends its tap to this same target.onClick, passing the tapped View.
        // The fragment can therefore tell the sources apart only through v, for example by its id.
        target.onClick(v);
      }
    });
    target.mTvLikeMeNum = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_like_me_num, "field 'mTvLikeMeNum'", TextView.class);
    View llLikeMe = Utils.findRequiredView(view, AppResources.IdRes.ll_like_me, "field 'mLlLikeMe' and method 'onClick'");
    target.mLlLikeMe = Utils.castView(llLikeMe, AppResources.IdRes.ll_like_me, "field 'mLlLikeMe'", LinearLayout.class);
    llLikeMeView = llLikeMe;
    llLikeMe.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the like-me row: a count TextView bound for display, then its enclosing
    // LinearLayout bound as the clickable row.
    target.mTvMyLikeNum = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_my_like_num, "field 'mTvMyLikeNum'", TextView.class);
    View llMyLike = Utils.findRequiredView(view, AppResources.IdRes.ll_my_like, "field 'mLlMyLike' and method 'onClick'");
    target.mLlMyLike = Utils.castView(llMyLike, AppResources.IdRes.ll_my_like, "field 'mLlMyLike'", LinearLayout.class);
    llMyLikeView = llMyLike;
    llMyLike.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyVisitorNum = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_my_visitor_num, "field 'mTvMyVisitorNum'", TextView.class);
    View llMyVisitor = Utils.findRequiredView(view, AppResources.IdRes.ll_my_visitor, "field 'mLlMyVisitor' and method 'onClick'");
    target.mLlMyVisitor = Utils.castView(llMyVisitor, AppResources.IdRes.ll_my_visitor, "field 'mLlMyVisitor'", LinearLayout.class);
    llMyVisitorView = llMyVisitor;
    llMyVisitor.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The head image is cast to QMUIRadiusImageView2. If the layout declares a different class for
    // img_head, castView throws here rather than failing later in the fragment.
    View imgHead = Utils.findRequiredView(view, AppResources.IdRes.img_head, "field 'mImgHead' and method 'onClick'");
    target.mImgHead = Utils.castView(imgHead, AppResources.IdRes.img_head, "field 'mImgHead'", QMUIRadiusImageView2.class);
    imgHeadView = imgHead;
    imgHead.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View tvUserDetail = Utils.findRequiredView(view, AppResources.IdRes.tv_user_detail, "field 'mTvUserDetail' and method 'onClick'");
    target.mTvUserDetail = Utils.castView(tvUserDetail, AppResources.IdRes.tv_user_detail, "field 'mTvUserDetail'", TextView.class);
    tvUserDetailView = tvUserDetail;
    tvUserDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only text fields with no listener of their own; they are filled by the fragment and
    // have no matching View field in this class.
    target.mTvDiamondContent = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_diamond_content, "field 'mTvDiamondContent'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_id, "field 'mTvId'", TextView.class);
    // The rl_* rows from here on are all RelativeLayout menu entries. Each follows the find, cast,
    // store, listen sequence, so a layout change that swaps one to another container type breaks
    // binding at its castView.
    View rlMyAlbum = Utils.findRequiredView(view, AppResources.IdRes.rl_my_album, "field 'mRlMyAlbum' and method 'onClick'");
    target.mRlMyAlbum = Utils.castView(rlMyAlbum, AppResources.IdRes.rl_my_album, "field 'mRlMyAlbum'", RelativeLayout.class);
    rlMyAlbumView = rlMyAlbum;
    rlMyAlbum.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlMyDiamond = Utils.findRequiredView(view, AppResources.IdRes.rl_my_diamond, "field 'mRlMyDiamond' and method 'onClick'");
    target.mRlMyDiamond = Utils.castView(rlMyDiamond, AppResources.IdRes.rl_my_diamond, "field 'mRlMyDiamond'", RelativeLayout.class);
    rlMyDiamondView = rlMyDiamond;
    rlMyDiamond.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlMyGrade = Utils.findRequiredView(view, AppResources.IdRes.rl_my_grade, "field 'mRlMyGrade' and method 'onClick'");
    target.mRlMyGrade = Utils.castView(rlMyGrade, AppResources.IdRes.rl_my_grade, "field 'mRlMyGrade'", RelativeLayout.class);
    rlMyGradeView = rlMyGrade;
    rlMyGrade.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlMyVip = Utils.findRequiredView(view, AppResources.IdRes.rl_my_vip, "field 'mRlMyVip' and method 'onClick'");
    target.mRlMyVip = Utils.castView(rlMyVip, AppResources.IdRes.rl_my_vip, "field 'mRlMyVip'", RelativeLayout.class);
    rlMyVipView = rlMyVip;
    rlMyVip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlMyDynamic = Utils.findRequiredView(view, AppResources.IdRes.rl_my_dynamic, "field 'mRlMyDynamic' and method 'onClick'");
    target.mRlMyDynamic = Utils.castView(rlMyDynamic, AppResources.IdRes.rl_my_dynamic, "field 'mRlMyDynamic'", RelativeLayout.class);
    rlMyDynamicView = rlMyDynamic;
    rlMyDynamic.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlBindPhone = Utils.findRequiredView(view, AppResources.IdRes.rl_bind_phone, "field 'mRlBindPhone' and method 'onClick'");
    target.mRlBindPhone = Utils.castView(rlBindPhone, AppResources.IdRes.rl_bind_phone, "field 'mRlBindPhone'", RelativeLayout.class);
    rlBindPhoneView = rlBindPhone;
    rlBindPhone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlMyLevel = Utils.findRequiredView(view, AppResources.IdRes.rl_my_level, "field 'mRlMyLevel' and method 'onClick'");
    target.mRlMyLevel = Utils.castView(rlMyLevel, AppResources.IdRes.rl_my_level, "field 'mRlMyLevel'", RelativeLayout.class);
    rlMyLevelView = rlMyLevel;
    rlMyLevel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The stored View field and the target field names differ only in prefix; unbind clears them
    // separately, so renaming one must be mirrored in both places.
    View rlIdentityAuthentication = Utils.findRequiredView(view, AppResources.IdRes.rl_identity_authentication, "field 'mRlIdentityAuthentication' and method 'onClick'");
    target.mRlIdentityAuthentication = Utils.castView(rlIdentityAuthentication, AppResources.IdRes.rl_identity_authentication, "field 'mRlIdentityAuthentication'", RelativeLayout.class);
    rlIdentityAuthenticationView = rlIdentityAuthentication;
    rlIdentityAuthentication.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlInvitationFriends = Utils.findRequiredView(view, AppResources.IdRes.rl_invitation_friends, "field 'mRlInvitationFriends' and method 'onClick'");
    target.mRlInvitationFriends = Utils.castView(rlInvitationFriends, AppResources.IdRes.rl_invitation_friends, "field 'mRlInvitationFriends'", RelativeLayout.class);
    rlInvitationFriendsView = rlInvitationFriends;
    rlInvitationFriends.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlMySetting = Utils.findRequiredView(view, AppResources.IdRes.rl_my_setting, "field 'mRlMySetting' and method 'onClick'");
    target.mRlMySetting = Utils.castView(rlMySetting, AppResources.IdRes.rl_my_setting, "field 'mRlMySetting'", RelativeLayout.class);
    rlMySettingView = rlMySetting;
    rlMySetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlQuestionAndHelp = Utils.findRequiredView(view, AppResources.IdRes.rl_question_and_help, "field 'mRlQuestionAndHelp' and method 'onClick'");
    target.mRlQuestionAndHelp = Utils.castView(rlQuestionAndHelp, AppResources.IdRes.rl_question_and_help, "field 'mRlQuestionAndHelp'", RelativeLayout.class);
    rlQuestionAndHelpView = rlQuestionAndHelp;
    rlQuestionAndHelp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local and stored names here are shorter than the id and field name,
    // img_ninth_mine_chat_earn_money and mImgNinthMineChatEarnMoney. Unbind refers to the stored
    // field as imgChatEarnMoneyView.
    View imgChatEarnMoney = Utils.findRequiredView(view, AppResources.IdRes.img_ninth_mine_chat_earn_money, "field 'mImgNinthMineChatEarnMoney' and method 'onClick'");
    target.mImgNinthMineChatEarnMoney = Utils.castView(imgChatEarnMoney, AppResources.IdRes.img_ninth_mine_chat_earn_money, "field 'mImgNinthMineChatEarnMoney'", ImageView.class);
    imgChatEarnMoneyView = imgChatEarnMoney;
    imgChatEarnMoney.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlFateHelper = Utils.findRequiredView(view, AppResources.IdRes.rl_fate_helper, "field 'mRlFateHelper' and method 'onClick'");
    target.mRlFateHelper = Utils.castView(rlFateHelper, AppResources.IdRes.rl_fate_helper, "field 'mRlFateHelper'", RelativeLayout.class);
    rlFateHelperView = rlFateHelper;
    rlFateHelper.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The level TextView is both a displayed label and a click source, so it is one of the few
    // TextViews that also gets a stored View and a listener.
    View tvLevel = Utils.findRequiredView(view, AppResources.IdRes.tv_level, "field 'mTvLevel' and method 'onClick'");
    target.mTvLevel = Utils.castView(tvLevel, AppResources.IdRes.tv_level, "field 'mTvLevel'", TextView.class);
    tvLevelView = tvLevel;
    tvLevel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A run of display-only bindings: age container, sex icon, VIP badge, points, VIP text, pay
    // container and female grade text. None get listeners, so unbind only nulls their target
    // fields.
    target.mLlAge = Utils.findRequiredViewAsType(view, AppResources.IdRes.ll_age, "field 'mLlAge'", LinearLayout.class);
    target.mIvSex = Utils.findRequiredViewAsType(view, AppResources.IdRes.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mImgNinthMineUserVip = Utils.findRequiredViewAsType(view, AppResources.IdRes.img_ninth_mine_user_vip, "field 'mImgNinthMineUserVip'", ImageView.class);
    target.mTvGetPoints = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_get_points, "field 'mTvGetPoints'", TextView.class);
    target.mTvVipContent = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_vip_content, "field 'mTvVipContent'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(view, AppResources.IdRes.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mTvMyGradeFemale = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_my_grade_female, "field 'mTvMyGradeFemale'", TextView.class);
    // The female grade and VIP rows are bound as required alongside the other grade and VIP rows.
    // Both sets of ids must therefore exist in the inflated layout even when one set is hidden, or
    // the constructor throws.
    View rlMyGradeFemale = Utils.findRequiredView(view, AppResources.IdRes.rl_my_grade_female, "field 'mRlMyGradeFemale' and method 'onClick'");
    target.mRlMyGradeFemale = Utils.castView(rlMyGradeFemale, AppResources.IdRes.rl_my_grade_female, "field 'mRlMyGradeFemale'", RelativeLayout.class);
    rlMyGradeFemaleView = rlMyGradeFemale;
    rlMyGradeFemale.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlMyVipFemale = Utils.findRequiredView(view, AppResources.IdRes.rl_my_vip_female, "field 'mRlMyVipFemale' and method 'onClick'");
    target.mRlMyVipFemale = Utils.castView(rlMyVipFemale, AppResources.IdRes.rl_my_vip_female, "field 'mRlMyVipFemale'", RelativeLayout.class);
    rlMyVipFemaleView = rlMyVipFemale;
    rlMyVipFemale.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The guard row, voice-info editor, take-photo row, task center and phone-fee row complete the
    // clickable set. Each one adds a stored View that unbind later detaches.
    View rlMyGuard = Utils.findRequiredView(view, AppResources.IdRes.rl_my_guard, "field 'mRlMyGuard' and method 'onClick'");
    target.mRlMyGuard = Utils.castView(rlMyGuard, AppResources.IdRes.rl_my_guard, "field 'mRlMyGuard'", RelativeLayout.class);
    rlMyGuardView = rlMyGuard;
    rlMyGuard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View tvEditVoiceInfo = Utils.findRequiredView(view, AppResources.IdRes.tv_edit_voice_info, "field 'mTvEditVoiceInfo' and method 'onClick'");
    target.mTvEditVoiceInfo = Utils.castView(tvEditVoiceInfo, AppResources.IdRes.tv_edit_voice_info, "field 'mTvEditVoiceInfo'", TextView.class);
    tvEditVoiceInfoView = tvEditVoiceInfo;
    tvEditVoiceInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlTakePhoto = Utils.findRequiredView(view, AppResources.IdRes.rl_take_photo, "field 'mRlTakePhoto' and method 'onClick'");
    target.mRlTakePhoto = Utils.castView(rlTakePhoto, AppResources.IdRes.rl_take_photo, "field 'mRlTakePhoto'", RelativeLayout.class);
    rlTakePhotoView = rlTakePhoto;
    rlTakePhoto.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlTaskCenter = Utils.findRequiredView(view, AppResources.IdRes.rl_task_center, "field 'mRlTaskCenter' and method 'onClick'");
    target.mRlTaskCenter = Utils.castView(rlTaskCenter, AppResources.IdRes.rl_task_center, "field 'mRlTaskCenter'", RelativeLayout.class);
    rlTaskCenterView = rlTaskCenter;
    rlTaskCenter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The task center label is bound separately from its row and gets no listener. Lookup order
    // does not change the result, except that the first missing id is the one reported in the
    // exception.
    target.mTvTaskCenter = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_task_center, "field 'mTvTaskCenter'", TextView.class);
    View rlPhoneFee = Utils.findRequiredView(view, AppResources.IdRes.rl_phone_fee, "field 'mRlPhoneFee' and method 'onClick'");
    target.mRlPhoneFee = Utils.castView(rlPhoneFee, AppResources.IdRes.rl_phone_fee, "field 'mRlPhoneFee'", RelativeLayout.class);
    rlPhoneFeeView = rlPhoneFee;
    rlPhoneFee.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once per instance. Calling it again finds target already null and
   * throws, and there is no way to rebind this instance, so a fresh binder is needed for a new
   * view.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work. If a later step throws,
    // the binder is still marked as cleared and will not attempt a second pass.
    NinthMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field on the fragment releases its references to the old view hierarchy.
    // Fragment code that reads these fields after unbind gets null, so it must check or avoid them
    // until a new binding exists.
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvEditInfo = null;
    target.mTvLikeMeNum = null;
    target.mLlLikeMe = null;
    target.mTvMyLikeNum = null;
    target.mLlMyLike = null;
    target.mTvMyVisitorNum = null;
    target.mLlMyVisitor = null;
    target.mImgHead = null;
    target.mTvUserDetail = null;
    target.mTvDiamondContent = null;
    target.mTvId = null;
    target.mRlMyAlbum = null;
    target.mRlMyDiamond = null;
    target.mRlMyGrade = null;
    target.mRlMyVip = null;
    target.mRlMyDynamic = null;
    target.mRlBindPhone = null;
    target.mRlMyLevel = null;
    target.mRlIdentityAuthentication = null;
    target.mRlInvitationFriends = null;
    target.mRlMySetting = null;
    target.mRlQuestionAndHelp = null;
    target.mImgNinthMineChatEarnMoney = null;
    target.mRlFateHelper = null;
    target.mTvLevel = null;
    target.mLlAge = null;
    target.mIvSex = null;
    target.mImgNinthMineUserVip = null;
    target.mTvGetPoints = null;
    target.mTvVipContent = null;
    target.mLlPay = null;
    target.mTvMyGradeFemale = null;
    target.mRlMyGradeFemale = null;
    target.mRlMyVipFemale = null;
    target.mRlMyGuard = null;
    target.mTvEditVoiceInfo = null;
    target.mRlTakePhoto = null;
    target.mRlTaskCenter = null;
    target.mTvTaskCenter = null;
    target.mRlPhoneFee = null;

    // Each listener is an anonymous class capturing target, so removing it stops a still-attached
    // view from calling onClick on a fragment whose fields are already null. The stored View is
    // then dropped so this binder no longer keeps the hierarchy reachable.
    tvEditInfoView.setOnClickListener(null);
    tvEditInfoView = null;
    llLikeMeView.setOnClickListener(null);
    llLikeMeView = null;
    llMyLikeView.setOnClickListener(null);
    llMyLikeView = null;
    llMyVisitorView.setOnClickListener(null);
    llMyVisitorView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvUserDetailView.setOnClickListener(null);
    tvUserDetailView = null;
    rlMyAlbumView.setOnClickListener(null);
    rlMyAlbumView = null;
    rlMyDiamondView.setOnClickListener(null);
    rlMyDiamondView = null;
    rlMyGradeView.setOnClickListener(null);
    rlMyGradeView = null;
    rlMyVipView.setOnClickListener(null);
    rlMyVipView = null;
    rlMyDynamicView.setOnClickListener(null);
    rlMyDynamicView = null;
    rlBindPhoneView.setOnClickListener(null);
    rlBindPhoneView = null;
    rlMyLevelView.setOnClickListener(null);
    rlMyLevelView = null;
    rlIdentityAuthenticationView.setOnClickListener(null);
    rlIdentityAuthenticationView = null;
    rlInvitationFriendsView.setOnClickListener(null);
    rlInvitationFriendsView = null;
    rlMySettingView.setOnClickListener(null);
    rlMySettingView = null;
    rlQuestionAndHelpView.setOnClickListener(null);
    rlQuestionAndHelpView = null;
    imgChatEarnMoneyView.setOnClickListener(null);
    imgChatEarnMoneyView = null;
    rlFateHelperView.setOnClickListener(null);
    rlFateHelperView = null;
    // The level TextView's listener is removed here like the row listeners. Although its field was
    // cleared on the target above, the view itself still exists and could deliver taps.
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
    rlMyGradeFemaleView.setOnClickListener(null);
    rlMyGradeFemaleView = null;
    rlMyVipFemaleView.setOnClickListener(null);
    rlMyVipFemaleView = null;
    rlMyGuardView.setOnClickListener(null);
    rlMyGuardView = null;
    tvEditVoiceInfoView.setOnClickListener(null);
    tvEditVoiceInfoView = null;
    rlTakePhotoView.setOnClickListener(null);
    rlTakePhotoView = null;
    rlTaskCenterView.setOnClickListener(null);
    rlTaskCenterView = null;
    // The phone-fee row is the last of the 27 stored views. Once it is cleared, every listener
    // attached in the constructor has been removed and every View field of this binder is null.
    rlPhoneFeeView.setOnClickListener(null);
    rlPhoneFeeView = null;
  }
}
