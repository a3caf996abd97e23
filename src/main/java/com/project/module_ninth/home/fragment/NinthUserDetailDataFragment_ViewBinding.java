/*
 * Looks up the user detail fragment's views in a given root view and stores them into the
 * fragment's fields. It also wires four contact views, two text views and two layouts, so that a
 * click on any of them reaches the fragment's onClick. The constructor does every lookup at once,
 * and unbind reverses it by clearing each field and detaching the four listeners. The four extra
 * fields keep the clickable views so unbind can still reach them after the fragment's own
 * references are gone. A second call to unbind throws.
 */
package com.project.module_ninth.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class NinthUserDetailDataFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
   * spent.
   */
  private NinthUserDetailDataFragment target;

  /**
   * Same object as target.mTvQq, kept here because unbind nulls the fragment field before it
   * removes the listener.
   */
  private View tvQqView;

  private View llQqView;

  private View tvWeixinView;

  private View llWeixinView;

  /**
   * Every lookup is required: if the source tree lacks an id or the view has another type, the
   * library throws IllegalStateException naming the field from the quoted text, so the layout must
   * contain all of these ids.
   */
  public NinthUserDetailDataFragment_ViewBinding(final NinthUserDetailDataFragment target,
      View source) {
    this.target = target;

    target.mTvUserTag1 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_user_tag1, "field 'mTvUserTag1'", TextView.class);
    target.mTvUserTag2 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_user_tag2, "field 'mTvUserTag2'", TextView.class);
    target.mTvUserTag3 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_user_tag3, "field 'mTvUserTag3'", TextView.class);
    View view;
    // Found once as a plain View and then cast, so one object serves both as the typed field and
    // as the holder of the listener.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_qq, "field 'mTvQq' and method 'onClick'");
    target.mTvQq = Utils.castView(view, AppResources.IdRes.tv_qq, "field 'mTvQq'", TextView.class);
    tvQqView = view;
    // The debouncing listener drops a click that follows another debounced click before the main
    // thread resets it, so a quick double tap reaches onClick once; the anonymous class captures
    // target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_qq, "field 'mLlQq' and method 'onClick'");
    target.mLlQq = Utils.castView(view, AppResources.IdRes.ll_qq, "field 'mLlQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_weixin, "field 'mTvWeixin' and method 'onClick'");
    target.mTvWeixin = Utils.castView(view, AppResources.IdRes.tv_weixin, "field 'mTvWeixin'", TextView.class);
    tvWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_weixin, "field 'mLlWeixin' and method 'onClick'");
    target.mLlWeixin = Utils.castView(view, AppResources.IdRes.ll_weixin, "field 'mLlWeixin'", LinearLayout.class);
    llWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored and get no listener.
    target.mLlContact = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mTvWhiteHeight = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_height, "field 'mTvWhiteHeight'", TextView.class);
    target.mTvWhiteIncome = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_income, "field 'mTvWhiteIncome'", TextView.class);
    target.mTvWhiteMarriage = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_marriage, "field 'mTvWhiteMarriage'", TextView.class);
    target.mTvWhiteEducation = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_education, "field 'mTvWhiteEducation'", TextView.class);
    target.mTvWhiteJob = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_job, "field 'mTvWhiteJob'", TextView.class);
    target.mTvWhiteBirthday = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_birthday, "field 'mTvWhiteBirthday'", TextView.class);
    target.mTvWhiteWeight = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_weight, "field 'mTvWhiteWeight'", TextView.class);
    target.mTvWhiteStature = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_white_stature, "field 'mTvWhiteStature'", TextView.class);
    target.mLlTag = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_tag, "field 'mLlTag'", LinearLayout.class);
    target.mLlHobby = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_hobby, "field 'mLlHobby'", LinearLayout.class);
    target.mTvUserHobby1 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_user_hobby1, "field 'mTvUserHobby1'", TextView.class);
    target.mTvUserHobby2 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_user_hobby2, "field 'mTvUserHobby2'", TextView.class);
    target.mTvUserHobby3 = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_user_hobby3, "field 'mTvUserHobby3'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second call fail fast instead of
    // clearing the fields again.
    NinthUserDetailDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserTag1 = null;
    target.mTvUserTag2 = null;
    target.mTvUserTag3 = null;
    target.mTvQq = null;
    target.mLlQq = null;
    target.mTvWeixin = null;
    target.mLlWeixin = null;
    target.mLlContact = null;
    target.mTvWhiteHeight = null;
    target.mTvWhiteIncome = null;
    target.mTvWhiteMarriage = null;
    target.mTvWhiteEducation = null;
    target.mTvWhiteJob = null;
    target.mTvWhiteBirthday = null;
    target.mTvWhiteWeight = null;
    target.mTvWhiteStature = null;
    target.mLlTag = null;
    target.mLlHobby = null;
    target.mTvUserHobby1 = null;
    target.mTvUserHobby2 = null;
    target.mTvUserHobby3 = null;

    // Removing each listener drops its captured reference to the fragment, so these views no
    // longer hold on to it.
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    tvWeixinView.setOnClickListener(null);
    tvWeixinView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
  }
}
