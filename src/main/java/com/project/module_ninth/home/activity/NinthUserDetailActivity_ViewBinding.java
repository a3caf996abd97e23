/*
 * Binds the user-detail activity's views from a root view into its fields and sends clicks on
 * eleven of them to the activity's single onClick(View). The constructor looks up each id under
 * source and casts it to the field's type. For clickable views it also keeps the view in a private
 * field and attaches a debouncing listener. unbind() reverses this: it clears each field the
 * constructor set, detaches the eleven listeners and drops its own references. The constructor
 * must run once after the layout exists, and unbind() at most once after it, since a second call
 * throws.
 */
package com.project.module_ninth.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.commen.lib.view.CircleImageView;
import com.commen.lib.view.MyViewPager;
import com.youth.banner.Banner;

import unnamed.AppResources;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity it bound and the eleven clickable views, so that unbind() can undo exactly
 * what the constructor did.
 */
public class NinthUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(); a null here is what marks the bindings as
   * already cleared.
   */
  private NinthUserDetailActivity target;

  /**
   * This field and the ten View fields below keep each clickable view only so unbind() can remove
   * its listener; the activity's own typed fields are cleared separately.
   */
  private View tvLikedView;

  private View llPlayerView;

  private View llTabView;

  private View llTab1View;

  private View llTab2View;

  private View llChatView;

  private View llReturnView;

  private View llDetailsVoiceView;

  private View imgGuardianAngerIconView;

  private View ivGuardianAngerlView;

  private View tvImproveCloseView;

  /**
   * source is the root searched for every id. Each lookup is required, so a layout missing one of
   * these ids, or holding a view of another type there, fails here with a message built from the
   * quoted string naming the field (and method, for clickable views).
   */
  public NinthUserDetailActivity_ViewBinding(final NinthUserDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity's field, stored for
    // unbind() and given a listener.
    View view;
    // Finds the id under source and casts it to Banner in one step; the quoted text is only used
    // to describe the field if the lookup fails.
    target.mBannerUserAlbum = Utils.findRequiredViewAsType(source, AppResources.IdRes.banner_user_album, "field 'mBannerUserAlbum'", Banner.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, AppResources.IdRes.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mLlIcon = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_icon, "field 'mLlIcon'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_id, "field 'mTvId'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlAge = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_age, "field 'mLlAge'", LinearLayout.class);
    // The uncast View is fetched first because the same object is needed three ways: as the typed
    // field, as tvLikedView and as the listener's host.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_liked, "field 'mTvLiked' and method 'onClick'");
    target.mTvLiked = Utils.castView(view, AppResources.IdRes.tv_liked, "field 'mTvLiked'", TextView.class);
    tvLikedView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has finished with the current one, so a fast double tap reaches onClick once. Every listener
    // here forwards the tapped view, so the activity's onClick must tell the eleven views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPlayerTime = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_player_time, "field 'mTvPlayerTime'", TextView.class);
    target.mIvPlayer = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_player, "field 'mIvPlayer'", ImageView.class);
    // Only the ll_player row gets a listener; mIvPlayer and mTvPlayerTime above are bound for
    // display and have none.
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_player, "field 'mLlPlayer' and method 'onClick'");
    target.mLlPlayer = Utils.castView(view, AppResources.IdRes.ll_player, "field 'mLlPlayer'", LinearLayout.class);
    llPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvClose = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_close, "field 'mTvClose'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, AppResources.IdRes.tab, "field 'mTab'", TextView.class);
    target.mTabLine = Utils.findRequiredViewAsType(source, AppResources.IdRes.tab_line, "field 'mTabLine'", ImageView.class);
    // The three tabs follow one pattern: the text and underline views are bound plainly and only
    // the enclosing mll_tab row takes clicks, stored here under the name llTabView.
    view = Utils.findRequiredView(source, AppResources.IdRes.mll_tab, "field 'mMllTab' and method 'onClick'");
    target.mMllTab = Utils.castView(view, AppResources.IdRes.mll_tab, "field 'mMllTab'", LinearLayout.class);
    llTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTab1 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tab1, "field 'mTab1'", TextView.class);
    target.mTab1Line = Utils.findRequiredViewAsType(source, AppResources.IdRes.tab1_line, "field 'mTab1Line'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.mll_tab1, "field 'mMllTab1' and method 'onClick'");
    target.mMllTab1 = Utils.castView(view, AppResources.IdRes.mll_tab1, "field 'mMllTab1'", LinearLayout.class);
    llTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTab2 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tab2, "field 'mTab2'", TextView.class);
    target.mTab2Line = Utils.findRequiredViewAsType(source, AppResources.IdRes.tab2_line, "field 'mTab2Line'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.mll_tab2, "field 'mMllTab2' and method 'onClick'");
    target.mMllTab2 = Utils.castView(view, AppResources.IdRes.mll_tab2, "field 'mMllTab2'", LinearLayout.class);
    llTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as MyViewPager, so the view with id vp in the layout must be that class or a subclass,
    // or the cast check fails.
    target.mVp = Utils.findRequiredViewAsType(source, AppResources.IdRes.vp, "field 'mVp'", MyViewPager.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mIvChat = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_chat, "field 'mIvChat'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_chat, "field 'mLlChat' and method 'onClick'");
    target.mLlChat = Utils.castView(view, AppResources.IdRes.ll_chat, "field 'mLlChat'", LinearLayout.class);
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLlReturn takes clicks, while mIvReturn, bound further down, has no listener of its own.
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_return, "field 'mLlReturn' and method 'onClick'");
    target.mLlReturn = Utils.castView(view, AppResources.IdRes.ll_return, "field 'mLlReturn'", LinearLayout.class);
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlDetail = Utils.findRequiredViewAsType(source, AppResources.IdRes.rl_detail, "field 'mRlDetail'", RelativeLayout.class);
    target.mLlCertiification = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_certiification, "field 'mLlCertiification'", LinearLayout.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_details_voice, "field 'mLlDetailsVoice' and method 'onClick'");
    target.mLlDetailsVoice = Utils.castView(view, AppResources.IdRes.ll_details_voice, "field 'mLlDetailsVoice'", LinearLayout.class);
    llDetailsVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLevel = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_level, "field 'mTvLevel'", TextView.class);
    target.mIvReturn = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvShortDesc = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_short_desc, "field 'mTvShortDesc'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mIvUserVip = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_user_vip, "field 'mIvUserVip'", ImageView.class);
    // Bound as CircleImageView, unlike the plain ImageView used for iv_guardian_angerl below; both
    // forward to onClick.
    view = Utils.findRequiredView(source, AppResources.IdRes.img_guardian_anger_icon, "field 'mImgGuardianAngerIcon' and method 'onClick'");
    target.mImgGuardianAngerIcon = Utils.castView(view, AppResources.IdRes.img_guardian_anger_icon, "field 'mImgGuardianAngerIcon'", CircleImageView.class);
    imgGuardianAngerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.iv_guardian_angerl, "field 'mIvGuardianAngerl' and method 'onClick'");
    target.mIvGuardianAngerl = Utils.castView(view, AppResources.IdRes.iv_guardian_angerl, "field 'mIvGuardianAngerl'", ImageView.class);
    ivGuardianAngerlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvClose = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_close, "field 'mIvClose'", ImageView.class);
    // The field mTvCloseNum is tied to the id tv_close_nums; the names differ, so renaming either
    // side must keep this pairing.
    target.mTvCloseNum = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_close_nums, "field 'mTvCloseNum'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_improve_close, "field 'mTvImproveClose' and method 'onClick'");
    target.mTvImproveClose = Utils.castView(view, AppResources.IdRes.tv_improve_close, "field 'mTvImproveClose'", TextView.class);
    tvImproveCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlClose = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_close, "field 'mLlClose'", LinearLayout.class);
    target.mRlGuardian = Utils.findRequiredViewAsType(source, AppResources.IdRes.rl_guardian, "field 'mRlGuardian'", RelativeLayout.class);
  }

  /**
   * Takes the target into a local and nulls the field before clearing, so a second call finds null
   * and throws IllegalStateException rather than touching the views again.
   */
  @Override
  public void unbind() {
    NinthUserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the layout's views once it is unbound.
    target.mBannerUserAlbum = null;
    target.mImgIcon = null;
    target.mLlIcon = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvAge = null;
    target.mLlAge = null;
    target.mTvLiked = null;
    target.mTvPlayerTime = null;
    target.mIvPlayer = null;
    target.mLlPlayer = null;
    target.mTvClose = null;
    target.mTab = null;
    target.mTabLine = null;
    target.mMllTab = null;
    target.mTab1 = null;
    target.mTab1Line = null;
    target.mMllTab1 = null;
    target.mTab2 = null;
    target.mTab2Line = null;
    target.mMllTab2 = null;
    target.mVp = null;
    target.mIvVoice = null;
    target.mIvChat = null;
    target.mLlChat = null;
    target.mLlReturn = null;
    target.mRlDetail = null;
    target.mLlCertiification = null;
    target.mLlDetailsVoice = null;
    target.mTvLevel = null;
    target.mIvReturn = null;
    target.mTvShortDesc = null;
    target.mIvSex = null;
    target.mIvUserVip = null;
    target.mImgGuardianAngerIcon = null;
    target.mIvGuardianAngerl = null;
    target.mIvClose = null;
    target.mTvCloseNum = null;
    target.mTvImproveClose = null;
    target.mLlClose = null;
    target.mRlGuardian = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-activity link
    // before the stored view is released. All eleven fields must be non-null here, which holds
    // once the constructor has completed.
    tvLikedView.setOnClickListener(null);
    tvLikedView = null;
    llPlayerView.setOnClickListener(null);
    llPlayerView = null;
    llTabView.setOnClickListener(null);
    llTabView = null;
    llTab1View.setOnClickListener(null);
    llTab1View = null;
    llTab2View.setOnClickListener(null);
    llTab2View = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    llDetailsVoiceView.setOnClickListener(null);
    llDetailsVoiceView = null;
    imgGuardianAngerIconView.setOnClickListener(null);
    imgGuardianAngerIconView = null;
    ivGuardianAngerlView.setOnClickListener(null);
    ivGuardianAngerlView = null;
    tvImproveCloseView.setOnClickListener(null);
    tvImproveCloseView = null;
  }
}
