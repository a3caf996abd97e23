/*
 * Drives the SMS-code and one-key login requests: each sends a ParamMap to an ApiRequest path. A
 * success stores the answered session with LoginUtil.saveSession, then opens the main screen in
 * place of the caller. The gender and age sent come from LoginUtil, so setGender and setAge must
 * run first or 0 is sent. A single static countdown timer is shared, so release must be called
 * when its view goes away.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Map;

/** Login and registration: the session is stored (LoginUtil), the main screen replaces the caller. */
public class LoginManager {
    private static final String MAIN_ACTIVITY = "com.project.module_ninth.NinthMainActivity";
    /**
     * Only one timer exists at a time: startCountDown cancels the last one, and onFinish clears
     * this field.
     */
    private static CountDownTimer countDownTimer;

    /** Asks the server to text a code to phone; then the view counts 60 s down, disabled meanwhile. */
    public static void sendCheckCode(final TextView view, Activity activity, String phone) {
        Map<String, String> params = new ParamMap<>();
        params.put("phone", phone);
        ApiRequest.request(activity, params, "/v1/login/sendCode", 0, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                startCountDown(view);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private static void startCountDown(final TextView view) {
        // Cancelling first keeps two timers from running at once.
        release();
        // The label is saved before the countdown overwrites it, so onFinish can put it back.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: with 59,400 ms left it shows "60s", and with 1 ms
                // left it shows "1s".
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    /** Logs in by SMS code; a new account takes the gender and age chosen on the register screen. */
    public static void login(Activity activity, String phone, String code, String inviteCode) {
        Map<String, String> params = new ParamMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("inviteCode", inviteCode);
        params.put("sex", LoginUtil.getSex() + "");
        params.put("age", LoginUtil.getAge() + "");
        ApiRequest.request(activity, params, "/v1/login/login", 0, sessionCallback(activity));
    }

    /** Registers with the gender and age chosen on the register screen. */
    public static void oneKeyRegister(Activity activity) {
        Map<String, String> params = new ParamMap<>();
        params.put("sex", LoginUtil.getSex() + "");
        params.put("age", LoginUtil.getAge() + "");
        ApiRequest.request(activity, params, "/v1/login/oneKeyRegister", 0, sessionCallback(activity));
    }

    /** Stops a running countdown (the screen holding its view is going away). */
    public static void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private static ApiCallback sessionCallback(final Activity activity) {
        return new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // The session is stored before the main screen starts, so that screen finds it.
                LoginUtil.saveSession(data);
                Intent intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
                // Clearing the task drops the login screens from the back stack, so Back does not
                // return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }
        };
    }
}
