package com.project.module_ninth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.alibaba.fastjson.JSONObject;
import com.commen.lib.activity.WebViewActivity;
import com.project.module_ninth.login.NinthLoginActivity;
import com.project.module_ninth.login.NinthRegisterActivity;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppManager;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.ProtocolUrls;
import unnamed.R;

/** The start, the consent dialog, registration and phone login (issue 3). */
public class StartAndLoginTest extends NinthTestBase {

    @Test
    public void launcherOpensRegisterWithoutSessionAndTheFiveTabsWithOne() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NinthMainActivity.class.getName(), launch.getComponent().getClassName());
        try (ActivityController<NinthMainActivity> c = Robolectric.buildActivity(NinthMainActivity.class, launch).setup()) {
            assertTrue(c.get().isFinishing());
            assertOpened(c.get(), NinthRegisterActivity.class);
        }
        signIn(2);
        try (ActivityController<NinthMainActivity> c = Robolectric.buildActivity(NinthMainActivity.class, launch).setup()) {
            assertFalse(c.get().isFinishing());
            assertEquals(5, ((ViewGroup) c.get().findViewById(R.id.ll_ninth_main_tabs)).getChildCount());
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_ninth_home).getVisibility());
            assertEquals(0, LoginUtil.getCurrentTab());
        }
    }

    @Test
    public void consentDialogLinksOpenWebPagesDisagreeExitsAgreeIsRemembered() {
        try (ActivityController<NinthRegisterActivity> c = register()) {
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            click(d.findViewById(R.id.tv_user_protocol));
            assertWebPage(c.get(), "用户协议", ProtocolUrls.USER_PROTOCOL);
            click(d.findViewById(R.id.tv_user_policy));
            assertWebPage(c.get(), "隐私权政策", ProtocolUrls.PRIVACY_POLICY);
            click(d.findViewById(R.id.tv_disagree));
            assertTrue(c.get().isFinishing());
            assertNull(AppManager.top());
        }
        try (ActivityController<NinthRegisterActivity> c = register()) {
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue("disagreeing is not remembered", d.isShowing());
            click(d.findViewById(R.id.tv_agree));
            assertFalse(d.isShowing());
            assertFalse(c.get().isFinishing());
        }
        try (ActivityController<NinthRegisterActivity> c = register()) {
            assertFalse("agreeing is remembered", ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void registerNeedsGenderAndGenderPicksSetIconsColoursAndOneKeyForMaleOnly() {
        try (ActivityController<NinthRegisterActivity> c = register()) {
            NinthRegisterActivity a = c.get();
            View oneKey = a.findViewById(R.id.button_one_key_register);
            click(oneKey);
            click(a.findViewById(R.id.button_phone_register));
            assertEquals("请先选择性别", ShadowToast.getTextOfLatestToast());
            assertEquals(2, ShadowToast.shownToastCount());
            assertNull(shadowOf(a).getNextStartedActivity());

            click(a.findViewById(R.id.img_female));
            assertGender(a, R.drawable.img_ninth_register_male_normal, R.drawable.img_ninth_register_female_selected,
                    R.color.c_999999, R.color.c_FB36A6);
            assertEquals(1, LoginUtil.getSex());
            assertEquals(View.GONE, oneKey.getVisibility());

            click(a.findViewById(R.id.btn_male));
            assertGender(a, R.drawable.img_ninth_register_male_selected, R.drawable.img_ninth_register_female_normal,
                    R.color.c_1A4EF7, R.color.c_999999);
            assertEquals(2, LoginUtil.getSex());
            assertEquals(View.VISIBLE, oneKey.getVisibility());

            click(a.findViewById(R.id.button_phone_register));
            assertOpened(a, NinthLoginActivity.class);
        }
    }

    @Test
    public void agePickerStartsOnARandomStoredAgeFollowsTheSelectionAndOneKeyRegisterSignsIn() {
        Set<Integer> starts = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            try (ActivityController<NinthRegisterActivity> c = register()) {
                starts.add(LoginUtil.getAge());
            }
        }
        assertTrue("random start ages " + starts, starts.size() > 1);
        for (int age : starts) {
            assertTrue("start age " + age, age >= 20 && age <= 33);
        }
        try (ActivityController<NinthRegisterActivity> c = register()) {
            NinthRegisterActivity a = c.get();
            int start = LoginUtil.getAge();
            View picker = a.findViewById(R.id.picker_age);
            // a tap on the row below the middle one selects the next age
            float y = picker.getHeight() * 0.7f;
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
            assertEquals(start + 1, LoginUtil.getAge());

            click(a.findViewById(R.id.img_male));
            click(a.findViewById(R.id.button_one_key_register));
            await("the tabs", () -> shadowOf(a).peekNextStartedActivity() != null);
            assertOpened(a, NinthMainActivity.class);
            assertTrue(a.isFinishing());
            JSONObject me = call("/v1/user/baseInfo").getJSONObject("data");
            assertEquals(2, me.getIntValue("sex"));
            assertEquals(start + 1, me.getIntValue("age"));
        }
    }

    @Test
    public void phoneLoginChecksInputCountsDownAndSignsInOnlyWithTheServersCode() {
        String phone = "13800001234";
        try (ActivityController<NinthLoginActivity> c = Robolectric.buildActivity(NinthLoginActivity.class).setup()) {
            NinthLoginActivity a = c.get();
            TextView phoneView = a.findViewById(R.id.et_phone);
            TextView codeView = a.findViewById(R.id.et_check_code);
            TextView send = a.findViewById(R.id.tv_send_check_code);
            View login = a.findViewById(R.id.button_login);
            CharSequence label = send.getText();

            assertRefused(send, "请输入手机号");
            phoneView.setText("1380000123");
            assertRefused(send, "请输入正确的手机号");
            assertRefused(login, "请输入正确的手机号");

            phoneView.setText(phone);
            click(send);
            await("the countdown", () -> "60s".equals(send.getText().toString()));
            assertFalse(send.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("59s", send.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(label, send.getText());
            assertTrue(send.isEnabled());

            assertRefused(login, "请输入验证码");
            codeView.setText("12345");
            assertRefused(login, "请输入正确的验证码");
            String right = server.lastCode(phone);
            codeView.setText("000000".equals(right) ? "111111" : "000000");
            click(login);
            await("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(a).getNextStartedActivity());

            codeView.setText(right);
            click(login);
            await("the tabs", () -> shadowOf(a).peekNextStartedActivity() != null);
            assertOpened(a, NinthMainActivity.class);
            assertTrue(a.isFinishing());
            assertEquals(1, call("/v1/user/baseInfo").getJSONObject("data").getIntValue("phoneAuth"));

            // a code signs in once
            click(login);
            await("the refusal", () -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void loginLinksOpenWebPagesAndBackClosesTheScreen() {
        try (ActivityController<NinthLoginActivity> c = Robolectric.buildActivity(NinthLoginActivity.class).setup()) {
            click(c.get().findViewById(R.id.tv_user_protocol));
            assertWebPage(c.get(), "用户协议", ProtocolUrls.USER_PROTOCOL);
            click(c.get().findViewById(R.id.tv_user_policy));
            assertWebPage(c.get(), "隐私权政策", ProtocolUrls.PRIVACY_POLICY);
            click(c.get().findViewById(R.id.img_return));
            assertTrue(c.get().isFinishing());
        }
    }

    private static ActivityController<NinthRegisterActivity> register() {
        return Robolectric.buildActivity(NinthRegisterActivity.class).setup();
    }

    /** A tap as the user makes it: the throttle lets it through and the looper runs after it. */
    private static void click(View v) {
        PreferenceStore.putLong("currentTime", 0);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRefused(View button, String toast) {
        click(button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static void assertGender(Activity a, int maleIcon, int femaleIcon, int maleColour, int femaleColour) {
        assertEquals(maleIcon, shadowOf(((ImageView) a.findViewById(R.id.img_male)).getDrawable()).getCreatedFromResId());
        assertEquals(femaleIcon, shadowOf(((ImageView) a.findViewById(R.id.img_female)).getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(a, maleColour), ((ColorDrawable) a.findViewById(R.id.btn_male).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(a, femaleColour), ((ColorDrawable) a.findViewById(R.id.btn_female).getBackground()).getColor());
    }

    /** The screen opened the in-app web page, and that page loads the URL under its title. */
    private static void assertWebPage(Activity from, String title, String url) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/"));
        try (ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, next).setup()) {
            assertEquals(title, ((TextView) c.get().findViewById(R.id.tv_lib_title)).getText().toString());
            assertEquals(url, shadowOf(findWebView(c.get().getWindow().getDecorView())).getLastLoadedUrl());
        }
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
