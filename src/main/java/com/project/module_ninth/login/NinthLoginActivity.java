/*
 * Collects a phone number, a verification code and an optional invite code, checks the first two
 * locally, and hands them to LoginManager either to request a code or to log in. Views are bound
 * in onCreate before initView touches them. Every click on the five wired views goes to onClick,
 * which asks ClickThrottle first and then branches on the view id. LoginManager.release is called
 * each time this screen is destroyed.
 */
package com.project.module_ninth.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.commen.lib.base.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import unnamed.ActivityJumpUtil;
import unnamed.ClickThrottle;
import unnamed.LoginManager;
import unnamed.ProtocolUrls;
import unnamed.R;
import unnamed.ToastUtil;

public class NinthLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are package-private so the binding class in the same package can assign them.
     * They stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.img_return)
    ImageView mImgReturn;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R.id.tv_send_check_code)
    TextView mTvSendCheckCode;
    @BindView(R.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(R.id.button_login)
    QMUIRoundButton mButtonLogin;
    @BindView(R.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R.id.tv_user_policy)
    TextView mTvUserPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninth_login);
        // This must run after setContentView and before initView. initView dereferences
        // mButtonLogin, which is null until binding.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initView() {
        mButtonLogin.setChangeAlphaWhenPress(true);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // It runs after super.onDestroy on every destroy of this screen, whether or not a code was
        // sent or a login was started.
        LoginManager.release();
    }

    @Override
    @OnClick({R.id.img_return, R.id.tv_send_check_code, R.id.button_login, R.id.tv_user_protocol,
            R.id.tv_user_policy})
    public void onClick(View v) {
        //防抖
        if (!ClickThrottle.isClickAllowed()) {
            // A click rejected by ClickThrottle ends here, before the id is read, so every action
            // below is throttled, including the back arrow.
            return;
        }

        int id = v.getId();
        // 返回
        if (id == R.id.img_return) {
            finish();
        }
        // 发送验证码
        else if (id == R.id.tv_send_check_code) {
            // The empty check comes first, so a blank field gets the missing-number toast instead
            // of the wrong-length one.
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtil.show("请输入手机号");
                return;
            }
            // Only the character count is checked, on the raw text. Any 11 characters pass, such
            // as 12345678901, while 10 digits plus a trailing space also make 11 and pass.
            if (mEtPhone.getText().length() != 11) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            // The untrimmed phone text is passed along with the send-code label and this activity.
            LoginManager.sendCheckCode(mTvSendCheckCode, this, mEtPhone.getText().toString());
        }
        // 登录
        else if (id == R.id.button_login) {
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtil.show("请输入手机号");
                return;
            }
            // The login branch repeats the phone checks on its own, so a number edited after a
            // code was sent is validated again.
            if (mEtPhone.getText().length() != 11) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                ToastUtil.show("请输入验证码");
                return;
            }
            // The code must be exactly 6 characters. Both 5 and 7 characters stop here with the
            // invalid-code toast.
            if (mEtCheckCode.getText().length() != 6) {
                ToastUtil.show("请输入正确的验证码");
                return;
            }
            // The invite code is passed without any check and may be an empty string.
            LoginManager.login(this, mEtPhone.getText().toString(), mEtCheckCode.getText().toString(), mEtInviteCode.getText().toString());
        }
        // 用户协议
        else if (id == R.id.tv_user_protocol) {
            ActivityJumpUtil.openWebPage("用户协议", ProtocolUrls.USER_PROTOCOL);
        }
        // 隐私权政策
        else if (id == R.id.tv_user_policy) {
            ActivityJumpUtil.openWebPage("隐私权政策", ProtocolUrls.PRIVACY_POLICY);
        }
    }
}
