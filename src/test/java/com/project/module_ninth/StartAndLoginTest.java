/*
 * Exercises the first screens of a user without a session: the launcher entry, the consent dialog
 * on the register screen, gender and age choice with one-key registration, and phone login with
 * its input checks, countdown and code check. Robolectric builds the activities but never switches
 * between them. next pops the last started intent from an activity's shadow, so each check of it
 * consumes one start. click resets the throttle before every tap. What the screens stored is
 * compared with the server's own records: its last sent code and the account's base info.
 */
package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.project.module_ninth.login.*;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;
import unnamed.*;

/** The start, the consent dialog, registration and phone login. */
public class StartAndLoginTest extends NinthTestBase {

    @Test
    public void launcherOpensRegisterWithoutSessionAndTheFiveTabsWithOne() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent comes from the package manager, so this checks the manifest's launcher
        // entry.
        assertEquals(NinthMainActivity.class.getName(), launch.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(NinthMainActivity.class, launch).setup().get();
        // No session is stored yet, so the main screen finishes at once and hands over to
        // registration.
        assertTrue(a.isFinishing());
        assertEquals("NinthRegisterActivity", next(a));
        signIn(2);
        var main = Robolectric.buildActivity(NinthMainActivity.class, launch).setup();
        assertEquals(5, ((ViewGroup) main.get().findViewById(R.id.ll_ninth_main_tabs)).getChildCount());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_ninth_home).getVisibility());
        main.close();   // its fragments leave EventBus
    }

    @Test
    public void consentLinksOpenPagesDisagreeExitsAgreeIsRemembered() {
        Activity a = register();
        Dialog d = getLatestDialog();
        click(d.findViewById(R.id.tv_user_protocol));
        assertEquals("WebViewActivity 用户协议 " + ProtocolUrls.USER_PROTOCOL, next(a));
        click(d.findViewById(R.id.tv_user_policy));
        assertEquals("WebViewActivity 隐私权政策 " + ProtocolUrls.PRIVACY_POLICY, next(a));
        // Disagreeing finishes the register screen. The choice is not stored, as the next build
        // shows: the dialog appears again.
        click(d.findViewById(R.id.tv_disagree));
        assertTrue(a.isFinishing());
        a = register();
        d = getLatestDialog();
        assertTrue("disagreeing is not remembered", d.isShowing());
        // Agreeing closes the dialog and leaves the screen open. The third build then finds no
        // showing dialog, so the choice is kept.
        click(d.findViewById(R.id.tv_agree));
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        register();
        assertFalse("agreeing is remembered", getLatestDialog().isShowing());
    }

    @Test
    public void registerNeedsAGenderAndOneKeyRegistersAMaleOfThePickedAge() {
        Activity a = register();
        // The age stored now; the picker change below must raise it by exactly one.
        int start = LoginUtil.getAge();
        View oneKey = a.findViewById(R.id.button_one_key_register);
        // Without a gender, both one-key and phone registration are refused with the same toast.
        // The count of two shows that each tap produced one, and next being null shows nothing
        // started.
        click(oneKey);
        click(a.findViewById(R.id.button_phone_register));
        assertEquals("请先选择性别", getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(next(a));
        click(a.findViewById(R.id.img_female));
        // Picking female switches her icon to the selected drawable, stores sex 1 and hides
        // one-key registration; picking male stores 2 and shows it again.
        assertEquals(List.of(R.drawable.img_ninth_register_female_selected, 1, View.GONE), gender(a, R.id.img_female));
        click(a.findViewById(R.id.btn_male));
        assertEquals(List.of(R.drawable.img_ninth_register_male_selected, 2, View.VISIBLE), gender(a, R.id.img_male));
        click(a.findViewById(R.id.button_phone_register));
        assertEquals("NinthLoginActivity", next(a));
        View picker = a.findViewById(R.id.picker_age);
        // With ScrollPickerView as shown here, a height h gives rows of h/5 and a middle row from
        // 0.4h to 0.6h. A tap at 0.7h gives floor((0.7 − 0.4) / 0.2) = 1, which selects the next
        // position.
        float y = picker.getHeight() * 0.7f;   // the row below the middle one: the next age
        // A down and an up at the same point with no move between them count as a tap, not a drag.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        click(oneKey);
        // Registration waits on the server, so the looper runs until a start is recorded.
        await("the tabs", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("NinthMainActivity", next(a));
        assertTrue(a.isFinishing());
        // call now carries the token that one-key registration stored, so this reads the new
        // account: male, and one year older than the starting age.
        var me = call("/v1/user/baseInfo").getJSONObject("data");
        assertEquals(List.of(2, start + 1), List.of(me.getIntValue("sex"), me.getIntValue("age")));
    }

    @Test
    public void phoneLoginChecksInputCountsDownAndNeedsTheServersCode() {
        String phone = "13800001234";
        Activity r = register();
        click(r.findViewById(R.id.img_female));
        click(r.findViewById(R.id.button_phone_register));
        assertEquals("NinthLoginActivity", next(r));
        // The age the register screen holds, which the phone account must get.
        int age = LoginUtil.getAge();
        Activity a = Robolectric.buildActivity(NinthLoginActivity.class).setup().get();
        TextView number = a.findViewById(R.id.et_phone), code = a.findViewById(R.id.et_check_code), send = a.findViewById(R.id.tv_send_check_code);
        View login = a.findViewById(R.id.button_login);
        CharSequence label = send.getText();
        // An empty number, then a ten-digit one, are refused for sending a code and for logging
        // in, each with its own toast.
        assertRefused(send, "请输入手机号");
        number.setText("1380000123");
        assertRefused(send, "请输入正确的手机号");
        assertRefused(login, "请输入正确的手机号");
        number.setText(phone);
        click(send);
        // The countdown starts after the server answers, at 60 s with the button disabled.
        // Advancing the looper 61 s restores the original label and enables the button again.
        await("the countdown", () -> "60s".equals(send.getText().toString()) && !send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(label, send.getText());
        assertTrue(send.isEnabled());
        // With a valid number, the code is checked next: first empty, then five digits.
        assertRefused(login, "请输入验证码");
        code.setText("12345");
        assertRefused(login, "请输入正确的验证码");
        // lastCode is the code the server sent to this number. A six-digit wrong code is made by
        // picking whichever of two fixed values differs from it.
        String right = server.lastCode(phone);
        code.setText("000000".equals(right) ? "111111" : "000000");
        click(login);
        // The server refuses a wrong code, the screen shows a toast, and nothing is started.
        await("the refusal", () -> "验证码错误".equals(getTextOfLatestToast()));
        assertNull(next(a));
        code.setText(right);
        click(login);
        await("the tabs", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("NinthMainActivity", next(a));
        assertTrue(a.isFinishing());
        var me = call("/v1/user/baseInfo").getJSONObject("data");   // a new account of the register screen's choices
        // The checks are phoneAuth 1, sex 1 (female, as picked) and the remembered age, both on
        // the server and in LoginUtil.
        assertEquals(List.of(1, 1, age, 1, age), List.of(me.getIntValue("phoneAuth"), me.getIntValue("sex"), me.getIntValue("age"), LoginUtil.getSex(), LoginUtil.getAge()));
    }

    static Activity register() {
        return Robolectric.buildActivity(NinthRegisterActivity.class).setup().get();
    }

    /** The screen that from started last (and the title and URL of a web page), or null. */
    static String next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // The greedy pattern strips everything up to the last dot, leaving the simple class name.
        // getNextStartedActivity removes the intent, so a second call sees the start after it.
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "") + (i.hasExtra("url") ? " " + i.getStringExtra("title") + " " + i.getStringExtra("url") : "");
    }

    /** The gender's icon, the stored sex and the one-key button's visibility. */
    static List<Integer> gender(Activity a, int icon) {
        // The id of the resource the icon's drawable was created from, so it can be compared with
        // the R.drawable constant.
        return List.of(shadowOf(((ImageView) a.findViewById(icon)).getDrawable()).getCreatedFromResId(), LoginUtil.getSex(), a.findViewById(R.id.button_one_key_register).getVisibility());
    }

    /** A tap the throttle lets through; the looper runs after it. */
    static void click(View v) {
        PreferenceStore.putLong("currentTime", 0);
        // Fails if the view has no click listener.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertRefused(View button, String toast) {
        click(button);
        // Reads the latest toast, so each tap must show a toast of its own for this to tell
        // refusals apart.
        assertEquals(toast, getTextOfLatestToast());
    }
}
