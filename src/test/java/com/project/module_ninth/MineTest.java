/*
 * Checks the mine tab, the notice tab and the screens they open against the server the base class
 * provides. open() keeps a single activity alive, and close() idles the looper before destroying
 * it. show() joins texts or visibilities of several views into one string, so a whole screen state
 * is compared in one assertion. seen() turns the next started intent, or else the latest toast,
 * into a short string with the server's base URL removed. profile() waits until the avatar
 * preference is non-empty, so tests clear that preference before waiting for a fresh profile load.
 */
package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.R.id.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.commen.lib.activity.RelatedUserActivity;
import com.project.module_ninth.home.activity.NinthUserDetailActivity;
import com.project.module_ninth.mine.activity.*;
import java.io.File;
import java.nio.file.Files;
import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import unnamed.*;

public class MineTest extends NinthTestBase {
    private ActivityController<?> c;
    private Activity a;

    @After
    public void close() {
        // Runs posted work first, so it still finds a live activity when it runs.
        ShadowLooper.idleMainLooper();
        c.close();
    }

    private void open(Class<? extends Activity> screen, Intent i) {
        // Closes the previous screen so only one activity and its listeners are alive at a time.
        if (c != null) c.close();
        c = Robolectric.buildActivity(screen, i).setup();
        a = (Activity) c.get();
    }

    private void tab(int tab) {
        ((ViewGroup) a.findViewById(ll_ninth_main_tabs)).getChildAt(tab).performClick();
    }

    private void main(int tab) {
        open(NinthMainActivity.class, null);
        tab(tab);
    }

    /** In the tabs' container: the home lists hold the same ids. */
    private View find(int id) {
        // Only the main screen has the tabs container. Other screens are searched through their
        // whole window.
        View tabs = a.findViewById(fl_ninth_main);
        return (tabs != null ? tabs : a.getWindow().getDecorView()).findViewById(id);
    }

    private void tap(int id) {
        PreferenceStore.putLong("currentTime", 0);
        find(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Texts or visibilities (V/G) of the views. */
    private String show(char what, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            View v = find(id);
            // A visibility of 0 is View.VISIBLE. INVISIBLE and GONE both print as "G".
            s.append(what == 't' ? ((TextView) v).getText() : v.getVisibility() == 0 ? "V" : "G").append(' ');
        }
        return s.toString().trim();
    }

    private static void profile() {
        await("profile", () -> !PreferenceStore.getString("avatar").isEmpty());
    }

    private Intent next() {
        // Only peeks, so seen() can still consume the intent afterwards.
        await("a screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).peekNextStartedActivity();
    }

    /** The started screen with its extras, else the latest toast. */
    private String seen() {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder s = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Extras are appended in this fixed order when present, so expected strings such as
        // "SettingActivity 0" stay stable.
        for (String k : new String[] {"url", "type", "topTitle", "isVip", "id", "phoneAuth", "yunxinAccid"}) {
            if (i.hasExtra(k)) s.append(' ').append(i.getExtras().get(k));
        }
        return s.toString().replace(server.baseUrl(), "");
    }

    private static RecyclerView list(View rv) {
        // Waits until the list has laid out at least one row, so getChildAt(0) is not null.
        await("list", () -> ((RecyclerView) rv).getChildCount() > 0);
        return (RecyclerView) rv;
    }

    @Test
    public void profileOfEitherSexBindPhoneWhenShownAndRowsOnceLoaded() {
        signIn(1);
        // With paySwitch 0, the pay row ll_pay stays gone, as checked below.
        PreferenceStore.putLong("paySwitch", 0);
        main(4);
        tap(tv_edit_info);
        profile();
        // The first profile shown to this account opens phone binding by itself.
        assertEquals("the first showing", "BindingPhoneActivity", seen());
        assertNull("not loaded", shadowOf(a).getNextStartedActivity());
        assertEquals("1 0 0 0   到期:未开通 【聊天赚积分】   300积分 ≈ 20元", show('t', tv_level, tv_like_me_num, tv_my_like_num,
                tv_my_visitor_num, tv_vip_content, tv_get_points, tv_my_grade_female));
        assertEquals("G V V V V V G G G", show('v', img_ninth_mine_user_vip, tv_edit_voice_info, rl_task_center, rl_my_vip_female,
                rl_my_grade_female, img_ninth_mine_chat_earn_money, rl_my_vip, rl_my_grade, ll_pay));
        PreferenceStore.put("avatar", "");
        // Pausing and resuming reloads the profile, but binding is not asked for again.
        c.pause().resume();
        profile();
        assertNull("not on resume", shadowOf(a).getNextStartedActivity());
        // Drops the three-character label before the number shown as the user's id.
        String id = show('t', tv_id).substring(3);
        tap(tv_edit_voice_info);
        // The voice intro recorder is opened for a result with request code 99.
        assertEquals("VoiceRecordActivity 99", seen() + " " + shadowOf(a).getNextStartedActivityForResult().requestCode);
        StringBuilder s = new StringBuilder();
        for (int row : new int[] {tv_edit_info, ll_like_me, tv_user_detail, img_ninth_mine_chat_earn_money, rl_my_vip_female,
                rl_my_diamond, rl_my_grade_female, rl_my_dynamic, rl_fate_helper, rl_bind_phone, rl_identity_authentication,
                rl_take_photo, rl_my_setting}) {
            tap(row);
            s.append(seen()).append('|');
        }
        // One entry per tapped row, in tap order. Rows that open nothing report the latest toast,
        // as in "Chat with u" followed by the id.
        assertEquals("EditInfoActivity|RelatedUserActivity 2 谁喜欢我 0|Chat with u" + id + "|WebViewActivity /web/dating_tips.html|"
                + "NinthBuyVipActivity|NinthBuyDiamondActivity|MyGradesActivity|NinthDetailsDynamicListActivity " + id + "|FateHelperActivity|"
                + "BindingPhoneActivity|RealCertigicationActivity|UserTakePhotoAtivity|SettingActivity 0|", s.toString());
        signIn(2);
        PreferenceStore.put("avatar", "");
        main(4);
        profile();
        // The second account shows the other set of rows: the plain vip and grade rows, with pay
        // shown.
        assertEquals("V V G G G V", show('v', rl_my_vip, rl_my_grade, rl_my_vip_female, rl_my_grade_female, img_ninth_mine_chat_earn_money, ll_pay));
        c.pause().resume().pause().stop().destroy();   // the profile answers after the views are gone
        // Waits out the late profile answer, so it reaches destroyed views before the test ends.
        HomeListsTest.settle();
    }

    @Test
    public void avatarChangeAsksPermissionsAndUploadsThePickedPicture() throws Exception {
        signIn(2);
        main(4);
        profile();
        tap(img_head);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Both asked permissions denied (-1 is PERMISSION_DENIED), which makes the screen offer
        // its settings dialog.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});
        ShadowDialog.getLatestDialog().findViewById(easy_dialog_positive_btn).performClick();   // denied: to the settings
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        // Granted now, so the next tap goes straight to picking a picture.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        tap(img_head);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picture is picked through a screen started for result 102.
        assertEquals(102, pick.requestCode);
        File picture = new File(a.getCacheDir(), "chosen.png");
        // Only a file to upload is needed, so its four bytes are arbitrary.
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Glide keeps the loaded model in the view's tag. Once it holds an upload URL on the
        // server, the upload has finished.
        await("uploaded", () -> String.valueOf(find(img_head).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains(server.baseUrl() + "/files/img/"));
        assertEquals("上传成功,正在审核请耐心等待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyScreensListGoodsAndPayUnpaid() {
        signIn(2);
        open(NinthBuyVipActivity.class, null);
        RecyclerView rv = list(a.findViewById(rv_ninth_goods));
        // The vip screen lists three goods.
        assertEquals(3, rv.getChildCount());
        rv.getChildAt(0).performClick();
        // Buying with no payment made shows the unpaid result.
        assertEquals("未支付", show('t', tv_ninth_pay_result));
        open(NinthBuyDiamondActivity.class, null);
        // On the diamond screen the price button of the third good starts the purchase. Unpaid
        // appears both in the result view and as a toast.
        list(a.findViewById(rv_ninth_goods)).getChildAt(2).findViewById(btn_diamond_price).performClick();
        assertEquals("未支付 未支付", show('t', tv_ninth_pay_result) + " " + ShadowToast.getTextOfLatestToast());
    }

    /** The signed-in account opens the user's page and taps follow: then it follows n users. */
    private void follow(String accid, int n) {
        open(NinthUserDetailActivity.class, new Intent().putExtra("yunxinAccid", accid));
        await("the page", () -> !show('t', tv_name).isEmpty());
        tap(tv_liked);
        // Waits until the signed-in account's baseInfo reports it follows n users, so a follow or
        // unfollow has reached the server.
        await("follow", () -> call("/v1/user/baseInfo").getJSONObject("data").getIntValue("myLikeNum") == n);
    }

    /** The title and the first row's name of a related users' list; the row's avatar is tapped. */
    private String related(Intent i) {
        open(RelatedUserActivity.class, i);
        // The list lies inside the first child of the content frame. Its first row is read and its
        // avatar tapped.
        View row = list(((ViewGroup) a.findViewById(fl_lib_content)).getChildAt(0)).getChildAt(0);
        String s = show('t', tv_lib_title) + " " + ((TextView) row.findViewById(tv_user_name)).getText();
        row.findViewById(img_user_icon).performClick();
        return s + " " + seen();
    }

    @Test
    public void noticeTabDotsServiceCallsAndWhoFollowedAndVisited() {
        // Each signIn returns that account's session, and other stays the current one until
        // saveSession switches back to b.
        JSONObject b = signIn(1), other = signIn(2);   // the other account follows B and opens B's page
        // Expected row text: a name built from other's accid without its first character, then the
        // page its avatar opens.
        String by = other.getString("yunxinAccid"), seenAs = "用户" + by.substring(1) + " NinthUserDetailActivity " + by;
        follow(b.getString("yunxinAccid"), 1);
        LoginUtil.saveSession(b.toJSONString());
        main(3);
        // These events set the like and visit dots without a reload.
        EventBus.getDefault().post(new MessageEvent("liked"));
        EventBus.getDefault().post(new MessageEvent("viewed"));
        assertEquals("V V", show('v', view_like_me_tag, view_see_me_tag));
        tap(rl_see_me);
        Intent viewMe = next();
        // Opening who visited clears only its own dot, while the like dot stays until its row is
        // tapped.
        assertEquals("RelatedUserActivity 4 谁浏览我 0 G V", seen() + " " + show('v', view_see_me_tag, view_like_me_tag));
        tap(rl_my_service);
        assertEquals("Chat with service001", seen());
        tap(rl_notice_call_record);
        assertEquals("VoiceChatRecordActivity", seen());
        tap(rl_notice_like_me);
        Intent likeMe = next();
        assertEquals("G", show('v', view_like_me_tag));
        tab(4);
        profile();
        // B is liked by one account, follows none and has one visitor.
        assertEquals("1 0 1", show('t', tv_like_me_num, tv_my_like_num, tv_my_visitor_num));
        assertEquals("谁浏览我 " + seenAs, related(viewMe));
        assertEquals("谁喜欢我 " + seenAs, related(likeMe));
        LoginUtil.saveSession(other.toJSONString());
        follow(b.getString("yunxinAccid"), 0);   // unfollows; a second visit counts once
        LoginUtil.saveSession(b.toJSONString());
        PreferenceStore.put("avatar", "");
        main(4);
        profile();
        // After the unfollow, B's likes fall to 0, and the repeated visit still leaves one
        // visitor.
        assertEquals("0 0 1", show('t', tv_like_me_num, tv_my_like_num, tv_my_visitor_num));
    }
}
