/*
 * Connects the login layout to NinthLoginActivity. The constructor looks up each required view in
 * source and casts it into the activity's field. For the five clickable views it also keeps a
 * reference and installs a listener that forwards to target.onClick. unbind reverses this by
 * nulling the activity's fields and detaching those listeners, and it may run only once.
 */
package com.project.module_ninth.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

public class NinthLoginActivity_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and cleared in unbind. A null value here marks the bindings as
   * already released.
   */
  private NinthLoginActivity target;

  /**
   * Each view is kept apart from the activity's fields so unbind can still reach it to detach the
   * listener after those fields are nulled.
   */
  private View imgReturnView;
  private View tvSendCheckCodeView;
  private View buttonLoginView;
  private View tvUserProtocolView;
  private View tvUserPolicyView;

  public NinthLoginActivity_ViewBinding(final NinthLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The description string names the
    // field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    // castView checks the found view against ImageView, so a layout using another type here fails
    // at bind time rather than at first use.
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // Each anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind removes it. Clicks pass through DebouncingOnClickListener here and again through
    // ClickThrottle in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not clicked use findRequiredViewAsType, which does the lookup and cast in one
    // step. No extra reference is kept because there is no listener to remove.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_check_code, "field 'mTvSendCheckCode' and method 'onClick'");
    target.mTvSendCheckCode = Utils.castView(view, R.id.tv_send_check_code, "field 'mTvSendCheckCode'", TextView.class);
    tvSendCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mEtInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'onClick'");
    // The button is cast to QMUIRoundButton because initView calls setChangeAlphaWhenPress on it.
    target.mButtonLogin = Utils.castView(view, R.id.button_login, "field 'mButtonLogin'", QMUIRoundButton.class);
    buttonLoginView = view;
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
  }

  @Override
  public void unbind() {
    NinthLoginActivity target = this.target;
    // Reading into a local and clearing the field first means any second unbind hits this check
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled the activity no longer references its views. Code in the
    // activity that reads mEtPhone after this point would throw NullPointerException.
    target.mImgReturn = null;
    target.mEtPhone = null;
    target.mEtCheckCode = null;
    target.mTvSendCheckCode = null;
    target.mEtInviteCode = null;
    target.mButtonLogin = null;
    target.mTvUserProtocol = null;
    target.mTvUserPolicy = null;

    // Each listener is removed before its reference is dropped, because this reference is the only
    // handle this class keeps on that view.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    tvSendCheckCodeView.setOnClickListener(null);
    tvSendCheckCodeView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvUserPolicyView.setOnClickListener(null);
    tvUserPolicyView = null;
  }
}
