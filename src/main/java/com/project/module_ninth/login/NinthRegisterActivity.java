/*
 * Registration entry screen where the user picks a gender and an age before continuing. onCreate
 * binds the views, shows a protocol dialog when LoginUtil reports no agreement, and fills the age
 * picker. Age and gender are pushed into LoginUtil as they change. selectedGender mirrors the
 * gender locally and gates both register buttons: one-key register calls LoginManager, and phone
 * register opens NinthLoginActivity. Gender taps are handled before the ClickThrottle check, and
 * every other action after it.
 */
package com.project.module_ninth.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.androids.views.ScrollPickerView;
import cn.forward.androids.views.StringScrollPicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commen.lib.base.BaseActivity;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActivityJumpUtil;
import unnamed.AgeDataInitializer;
import unnamed.ClickThrottle;
import androidx.core.content.ContextCompat;
import unnamed.DensityUtils;
import unnamed.LoginManager;
import unnamed.LoginUtil;
import unnamed.ProtocolUrls;
import unnamed.R;
import unnamed.ToastUtil;
import unnamed.UserProtocolDialog;

/**
 * The route path lets other modules open this screen through ARouter without referencing the class
 * directly.
 */
@Route(path = "/ninth/NinthRegisterActivity")
public class NinthRegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_male)
    ImageView mImgMale;
    @BindView(R.id.img_female)
    ImageView mImgFemale;
    @BindView(R.id.picker_age)
    StringScrollPicker mPickerAge;
    @BindView(R.id.button_one_key_register)
    QMUIRoundButton mButtonOneKeyRegister;
    @BindView(R.id.button_phone_register)
    QMUIRoundButton mButtonPhoneRegister;
    @BindView(R.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R.id.tv_user_policy)
    TextView mTvUserPolicy;
    @BindView(R.id.btn_male)
    QMUILinearLayout mBtnMale;
    @BindView(R.id.btn_female)
    QMUILinearLayout mBtnFemale;

    /**
     * This list holds the picker's strings. Its indexes are the positions the selection listener
     * receives, so the two must stay in step.
     */
    private List<String> ages = new ArrayList<>();
    /**
     * A value of 0 means no choice yet, which makes both register buttons show a toast instead of
     * continuing.
     */
    private int selectedGender = 0;// 1-女，2-男

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninth_register);
        ButterKnife.bind(this);

        showProtocolDialogIfNeeded();

        initAgePicker();
    }

    private void showProtocolDialogIfNeeded() {
        // The dialog is shown only when LoginUtil reports the protocol is not yet agreed. The age
        // picker is still built underneath it.
        if (!LoginUtil.isProtocolAgreed()) {
            new UserProtocolDialog().show(getFragmentManager(), "");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initAgePicker() {
        AgeDataInitializer.initialize();
        // This produces 43 entries, "18" at index 0 through "60" at index 42.
        for (int i = 18; i <= 60; i++) {
            ages.add(i + "");
        }
        mPickerAge.setData(ages);

        // 随机选中一个初始年龄
        int randomPosition = new Random().nextInt(15) % (14) + 2;
        // nextInt(15) gives 0 to 14, % 14 maps 14 back to 0, and +2 shifts the range to 2 to 15,
        // so the starting age is 20 to 33. Position 2 (age 20) comes up twice as often because
        // both 0 and 14 land on it.
        mPickerAge.setSelectedPosition(randomPosition);
        // The initial age is stored explicitly because the selection listener is attached only
        // afterwards, so this starting position never reaches it.
        LoginUtil.setAge(Integer.valueOf(ages.get(randomPosition)));
        mPickerAge.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView source, int position) {
                // Each selection overwrites the age in LoginUtil with the entry at that position;
                // for example, position 5 stores 23.
                LoginUtil.setAge(Integer.valueOf(ages.get(position)));
            }
        });

        mButtonOneKeyRegister.setChangeAlphaWhenPress(true);
        mButtonPhoneRegister.setChangeAlphaWhenPress(true);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LoginManager.release();
    }

    @Override
    @OnClick({R.id.img_male, R.id.img_female, R.id.button_one_key_register, R.id.button_phone_register,
            R.id.tv_user_protocol, R.id.tv_user_policy, R.id.btn_male, R.id.btn_female})
    public void onClick(View v) {
        int id = v.getId();
        // 选择男
        if (id == R.id.img_male || id == R.id.btn_male) {
            mImgMale.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_ninth_register_male_selected));
            mImgFemale.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_ninth_register_female_normal));

            mBtnMale.setBackgroundColor(ContextCompat.getColor(this, R.color.c_1A4EF7));
            mBtnFemale.setBackgroundColor(ContextCompat.getColor(this, R.color.c_999999));
            // The 9dp radius is reapplied to both layouts on every choice, converted to pixels for
            // the current density.
            mBtnMale.setRadius(DensityUtils.dp2px(this, 9));
            mBtnFemale.setRadius(DensityUtils.dp2px(this, 9));

            // One-key register is shown after a male choice and set to GONE after a female choice,
            // which leaves phone registration as the only path.
            mButtonOneKeyRegister.setVisibility(View.VISIBLE);

            // LoginUtil and selectedGender store the same code: 2 here for male, 1 in the female
            // branch.
            LoginUtil.setGender(2);
            selectedGender = 2;
            return;
        }

        // 选择女
        if (id == R.id.img_female || id == R.id.btn_female) {
            mImgMale.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_ninth_register_male_normal));
            mImgFemale.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_ninth_register_female_selected));

            mBtnMale.setBackgroundColor(ContextCompat.getColor(this, R.color.c_999999));
            mBtnFemale.setBackgroundColor(ContextCompat.getColor(this, R.color.c_FB36A6));
            mBtnMale.setRadius(DensityUtils.dp2px(this, 9));
            mBtnFemale.setRadius(DensityUtils.dp2px(this, 9));

            mButtonOneKeyRegister.setVisibility(View.GONE);

            LoginUtil.setGender(1);
            selectedGender = 1;
            return;
        }

        // 防抖
        if (!ClickThrottle.isClickAllowed()) {
            // Only the register and protocol actions reach this throttle.
            return;
        }

        // 一键注册
        if (id == R.id.button_one_key_register) {
            // This stops one-key registration when no gender has been picked yet, since the
            // button's starting visibility comes from the layout.
            if (selectedGender == 0) {
                ToastUtil.show("请先选择性别");
                return;
            }
            LoginManager.oneKeyRegister(this);
        }
        // 手机注册
        else if (id == R.id.button_phone_register) {
            if (selectedGender == 0) {
                ToastUtil.show("请先选择性别");
                return;
            }
            // Phone registration continues on the login screen. Age and gender have already been
            // pushed to LoginUtil by this point.
            openActivity(NinthLoginActivity.class);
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
