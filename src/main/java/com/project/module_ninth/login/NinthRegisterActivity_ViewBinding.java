/*
 * Attaches the register layout to NinthRegisterActivity. Each required view is looked up in source
 * and cast into the matching activity field. The eight clickable views also get a listener that
 * forwards to target.onClick, with their references kept here. unbind nulls the activity's fields,
 * then uses those kept references to detach the listeners, and it throws if called a second time.
 */
package com.project.module_ninth.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.forward.androids.views.StringScrollPicker;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

public class NinthRegisterActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind, and the null check in unbind depends on
   * that.
   */
  private NinthRegisterActivity target;

  /**
   * There is one field per view that gets a listener, eight in all. The age picker has none
   * because no click listener is set on it here.
   */
  private View imgMaleView;
  private View imgFemaleView;
  private View buttonOneKeyRegisterView;
  private View buttonPhoneRegisterView;
  private View tvUserProtocolView;
  private View tvUserPolicyView;
  private View btnMaleView;
  private View btnFemaleView;

  public NinthRegisterActivity_ViewBinding(final NinthRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The id must exist in source, or binding fails with the field and method named in the
    // message. castView then rejects anything that is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_male, "field 'mImgMale' and method 'onClick'");
    target.mImgMale = Utils.castView(view, R.id.img_male, "field 'mImgMale'", ImageView.class);
    imgMaleView = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind removes it. Clicks pass through DebouncingOnClickListener first. In onClick only
    // the non-gender actions are throttled again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The female icon and btn_female are separate views, but both reach the same female branch in
    // onClick.
    view = Utils.findRequiredView(source, R.id.img_female, "field 'mImgFemale' and method 'onClick'");
    target.mImgFemale = Utils.castView(view, R.id.img_female, "field 'mImgFemale'", ImageView.class);
    imgFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picker gets no click listener here; initAgePicker sets its selection listener instead.
    target.mPickerAge = Utils.findRequiredViewAsType(source, R.id.picker_age, "field 'mPickerAge'", StringScrollPicker.class);
    view = Utils.findRequiredView(source, R.id.button_one_key_register, "field 'mButtonOneKeyRegister' and method 'onClick'");
    // The button is cast to QMUIRoundButton because the activity calls setChangeAlphaWhenPress on
    // it.
    target.mButtonOneKeyRegister = Utils.castView(view, R.id.button_one_key_register, "field 'mButtonOneKeyRegister'", QMUIRoundButton.class);
    buttonOneKeyRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_phone_register, "field 'mButtonPhoneRegister' and method 'onClick'");
    target.mButtonPhoneRegister = Utils.castView(view, R.id.button_phone_register, "field 'mButtonPhoneRegister'", QMUIRoundButton.class);
    buttonPhoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onClick'");
    target.mTvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_policy, "field 'mTvUserPolicy' and method 'onClick'");
    target.mTvUserPolicy = Utils.castView(view, R.id.tv_user_policy, "field 'mTvUserPolicy'", TextView.class);
    tvUserPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_male, "field 'mBtnMale' and method 'onClick'");
    // This is cast to QMUILinearLayout because onClick calls setRadius on it, which a plain
    // LinearLayout does not offer.
    target.mBtnMale = Utils.castView(view, R.id.btn_male, "field 'mBtnMale'", QMUILinearLayout.class);
    btnMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_female, "field 'mBtnFemale' and method 'onClick'");
    target.mBtnFemale = Utils.castView(view, R.id.btn_female, "field 'mBtnFemale'", QMUILinearLayout.class);
    btnFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NinthRegisterActivity target = this.target;
    // Clearing this.target right after the check makes any later unbind throw here instead of
    // touching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, while the view references kept in this class still
    // reach the same views for detaching listeners below.
    target.mImgMale = null;
    target.mImgFemale = null;
    target.mPickerAge = null;
    target.mButtonOneKeyRegister = null;
    target.mButtonPhoneRegister = null;
    target.mTvUserProtocol = null;
    target.mTvUserPolicy = null;
    target.mBtnMale = null;
    target.mBtnFemale = null;

    // Each listener is detached before its reference is cleared, because that reference is this
    // class's only handle on the view.
    imgMaleView.setOnClickListener(null);
    imgMaleView = null;
    imgFemaleView.setOnClickListener(null);
    imgFemaleView = null;
    buttonOneKeyRegisterView.setOnClickListener(null);
    buttonOneKeyRegisterView = null;
    buttonPhoneRegisterView.setOnClickListener(null);
    buttonPhoneRegisterView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvUserPolicyView.setOnClickListener(null);
    tvUserPolicyView = null;
    btnMaleView.setOnClickListener(null);
    btnMaleView = null;
    btnFemaleView.setOnClickListener(null);
    btnFemaleView = null;
  }
}
