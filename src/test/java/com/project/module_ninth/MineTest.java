package com.project.module_ninth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.R.id.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.commen.lib.activity.RelatedUserActivity;
import com.project.module_ninth.mine.activity.*;
import java.io.File;
import java.nio.file.Files;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import unnamed.*;

public class MineTest extends NinthTestBase {

    private static ActivityController<NinthMainActivity> main(int tab) {
        ActivityController<NinthMainActivity> c = Robolectric.buildActivity(NinthMainActivity.class).setup();
        tab(c.get(), tab);
        return c;
    }

    private static void tab(Activity a, int tab) {
        ((ViewGroup) a.findViewById(ll_ninth_main_tabs)).getChildAt(tab).performClick();
    }

    /** In the tabs' container (the home lists hold the same ids). */
    private static View find(Activity a, int id) {
        View tabs = a.findViewById(fl_ninth_main);
        return (tabs != null ? tabs : a.getWindow().getDecorView()).findViewById(id);
    }

    private static void tap(Activity a, int id) {
        PreferenceStore.putLong("currentTime", 0);
        find(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
    }

    /** Texts, visibilities (V/G) or background resources of the views, one word each. */
    private static String show(Object root, char what, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            View v = root instanceof Activity ? find((Activity) root, id) : ((View) root).findViewById(id);
            s.append(what == 't' ? ((TextView) v).getText() : what == 'v' ? (v.getVisibility() == 0 ? "V" : "G")
                    : v.getResources().getResourceEntryName(shadowOf(v.getBackground()).getCreatedFromResId())).append(' ');
        }
        return s.toString().trim();
    }

    private static void profile() {
        await("profile", () -> !PreferenceStore.getString("avatar").isEmpty());
    }

    /** What a tap led to: the started screen with its extras, else the latest toast. */
    private static String seen(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder s = new StringBuilder(i.getComponent().getClassName().replaceAll(".*\\.", ""));
        for (String k : new String[]{"url", "type", "topTitle", "isVip", "id", "phoneAuth", "yunxinAccid"}) {
            if (i.hasExtra(k)) s.append(' ').append(i.getExtras().get(k));
        }
        return s.toString();
    }

    private static String started(Activity a) {
        await("a screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return seen(a);
    }

    private static RecyclerView lay(RecyclerView rv) {
        await("list", () -> rv.getAdapter() != null);
        int exactly = View.MeasureSpec.makeMeasureSpec(1080, 1 << 30);
        rv.measure(exactly, exactly);
        rv.layout(0, 0, 1080, 1080);
        return rv;
    }

    @Test
    public void femaleProfileOnMineTabAndBindPhoneWhenShown() {
        signIn(1);
        PreferenceStore.putLong("paySwitch", 0);
        JSONObject me = call("/v1/user/baseInfo").getJSONObject("data");
        try (ActivityController<NinthMainActivity> c = main(4)) {
            NinthMainActivity a = c.get();
            profile();
            assertEquals(me.getString("name") + " id:" + me.getString("id") + " 25  1 3 0 5   到期:未开通   钻石:50"
                    + " 【聊天赚积分】 【每日任务领钻石】   300积分 ≈ 20元", show(a, 't', tv_name, tv_id, tv_age,
                    tv_level, tv_like_me_num, tv_my_like_num, tv_my_visitor_num, tv_vip_content,
                    tv_diamond_content, tv_get_points, tv_task_center, tv_my_grade_female));
            assertEquals("img_ninth_girl img_ninth_sex_female img_level_1_female", show(a, 'b', iv_sex, ll_age, tv_level));
            assertEquals(me.getString("avatar"), PreferenceStore.getString("avatar"));
            // VIP icon, voice prompt, task center; female rows; no pay block
            assertEquals("G V V V V V G G G", show(a, 'v', img_ninth_mine_user_vip, tv_edit_voice_info, rl_task_center,
                    rl_my_vip_female, rl_my_grade_female, img_ninth_mine_chat_earn_money, rl_my_vip,
                    rl_my_grade, ll_pay));
            // loaded on resume: no bind-phone screen; shown again: the server asks for it
            assertNull(shadowOf(a).getNextStartedActivity());
            tab(a, 3);
            tab(a, 4);
            assertEquals("BindingPhoneActivity", started(a));
            tap(a, rl_bind_phone);
            assertEquals("BindingPhoneActivity", seen(a));
        }
    }

    @Test
    public void maleRowsOpenTheirTargetsOnceLoaded() throws Exception {
        call("/v1/login/sendCode", "phone", "13800000007");
        LoginUtil.saveSession(call("/v1/login/login", "phone", "13800000007", "code", server.lastCode("13800000007"))
                .getJSONObject("data").toJSONString());
        String web = "WebViewActivity " + server.baseUrl() + "/web/";
        try (ActivityController<NinthMainActivity> c = main(4)) {
            NinthMainActivity a = c.get();
            tap(a, tv_edit_info);
            assertNull(shadowOf(a).getNextStartedActivity());
            profile();
            assertEquals("img_ninth_male img_ninth_sex_male img_level_1_male", show(a, 'b', iv_sex, ll_age, tv_level));
            assertEquals("V V G G G V", show(a, 'v', rl_my_vip, rl_my_grade, rl_my_vip_female, rl_my_grade_female,
                    img_ninth_mine_chat_earn_money, ll_pay));
            tab(a, 3);
            PreferenceStore.put("avatar", "");
            tab(a, 4);
            profile();
            assertNull(shadowOf(a).getNextStartedActivity()); // a bound phone: no bind-phone screen
            String id = show(a, 't', tv_id).substring(3);
            tap(a, tv_edit_voice_info);
            assertEquals(99, shadowOf(a).getNextStartedActivityForResult().requestCode);
            Object[][] rows = {{tv_edit_voice_info, "VoiceRecordActivity"}, {tv_edit_info, "EditInfoActivity"},
                {ll_like_me, "RelatedUserActivity 2 谁喜欢我 0"}, {ll_my_like, "RelatedUserActivity 1 我喜欢谁 0"},
                {ll_my_visitor, "RelatedUserActivity 4 我的访客 0"}, {tv_user_detail, "Chat with u" + id},
                {img_ninth_mine_chat_earn_money, web + "dating_tips.html"},
                {rl_my_vip, "NinthBuyVipActivity"}, {rl_my_vip_female, "NinthBuyVipActivity"},
                {rl_my_diamond, "NinthBuyDiamondActivity"},
                {rl_my_grade, "MyGradesActivity"}, {rl_my_grade_female, "MyGradesActivity"},
                {rl_my_dynamic, "NinthDetailsDynamicListActivity " + id}, {rl_my_album, "MyAlbumActivity"},
                {rl_fate_helper, "FateHelperActivity"}, {rl_my_guard, "MyGuardListActivity"},
                {rl_phone_fee, web + "phone_fee.html"}, {rl_bind_phone, "您已经绑定了手机"},
                {tv_level, web + "my_level.html"}, {rl_my_level, web + "my_level.html"},
                {rl_identity_authentication, "RealCertigicationActivity"}, {rl_take_photo, "UserTakePhotoAtivity"},
                {rl_invitation_friends, web + "invite_friends.html"}, {rl_question_and_help, web + "help_feedback.html"},
                {rl_task_center, web + "task_center.html"}, {rl_my_setting, "SettingActivity 1"}};
            for (Object[] row : rows) {
                if (row[0] != rows[0][0]) tap(a, (int) row[0]);
                assertEquals(row[1], seen(a));
            }
            // certified, under review: toasts
            java.lang.reflect.Field seed = server.getClass().getDeclaredField("seed");
            seed.setAccessible(true);
            JSONObject me = ((JSONObject) seed.get(server)).getJSONObject("me");
            me.put("realTaAuth", 1);
            me.put("selfPhotoAuth", 2);
            try {
                PreferenceStore.put("avatar", "");
                c.pause().resume(); // reloads while on tab 4
                profile();
                tap(a, rl_identity_authentication);
                assertEquals("已认证成功", seen(a));
                tap(a, rl_take_photo);
                assertEquals("正在审核中", seen(a));
            } finally {
                me.put("realTaAuth", 0);
                me.put("selfPhotoAuth", 0);
            }
        }
    }

    @Test
    public void avatarChangeAsksPermissionsAndUploads() throws Exception {
        signIn(2);
        try (ActivityController<NinthMainActivity> c = main(4)) {
            NinthMainActivity a = c.get();
            profile();
            tap(a, img_head);
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
            TextView toSettings = ShadowDialog.getLatestDialog().findViewById(easy_dialog_positive_btn);
            assertEquals("去设置", toSettings.getText().toString());
            toSettings.performClick();
            Intent settings = shadowOf(a).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.project.module_ninth",
                    settings.getAction() + " " + settings.getData());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
            tap(a, img_head);
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT + " 102", pick.intent.getAction() + " " + pick.requestCode);
            File picture = new File(a.getCacheDir(), "chosen.png");
            Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            await("avatar changed", () -> "上传成功,正在审核请耐心等待!".equals(ShadowToast.getTextOfLatestToast()));
            String avatar = call("/v1/user/baseInfo").getJSONObject("data").getString("avatar");
            assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/files/img/"));
            assertTrue(String.valueOf(find(a, img_head).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                    .contains(avatar));
        }
    }

    @Test
    public void buyScreensListGoodsAndPayUnpaid() {
        signIn(2);
        try (ActivityController<NinthBuyVipActivity> c = Robolectric.buildActivity(NinthBuyVipActivity.class).setup()) {
            Activity a = c.get();
            RecyclerView rv = lay(a.findViewById(rv_ninth_goods));
            assertEquals("3 shape_ninth_mine_goods_vip_item_normal shape_ninth_mine_goods_vip_item_selected",
                    rv.getChildCount() + " " + show(a, 'b', rl_vip) + " " + show(rv.getChildAt(1), 'b', rl_vip));
            assertEquals("3个月 热销 ￥68 0.76元/天", show(rv.getChildAt(1), 't', tv_vip_name, tv_vip_tag,
                    tv_vip_real_price, tv_vip_per_day_price));
            rv.getChildAt(0).performClick();
            assertEquals("未支付", show(a, 't', tv_ninth_pay_result));
            assertEquals("shape_ninth_mine_goods_vip_item_selected", show(lay(rv).getChildAt(0), 'b', rl_vip));
        }
        try (ActivityController<NinthBuyDiamondActivity> c = Robolectric.buildActivity(NinthBuyDiamondActivity.class).setup()) {
            Activity a = c.get();
            View row = lay(a.findViewById(rv_ninth_goods)).getChildAt(2);
            assertEquals("980钻石 ￥98", show(row, 't', tv_diamond_name, btn_diamond_price));
            row.findViewById(btn_diamond_price).performClick();
            assertEquals("未支付 未支付", show(a, 't', tv_ninth_pay_result) + " " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void relatedUsersOfTypeAndAvatarOpensUserPage() {
        signIn(2);
        Intent i = new Intent().putExtra("type", "2").putExtra("topTitle", "谁喜欢我");
        try (ActivityController<RelatedUserActivity> c = Robolectric.buildActivity(RelatedUserActivity.class, i).setup()) {
            Activity a = c.get();
            RecyclerView rv = lay((RecyclerView) ((ViewGroup) a.findViewById(fl_lib_content)).getChildAt(0));
            assertEquals("谁喜欢我 3 小雨", show(a, 't', tv_lib_title) + " " + rv.getChildCount() + " "
                    + show(rv.getChildAt(0), 't', tv_user_name));
            rv.getChildAt(0).findViewById(img_user_icon).performClick();
            assertEquals("NinthUserDetailActivity ta10001", seen(a));
        }
    }

    public static class Dismissed {
        int count;

        @Subscribe
        public void on(MessageEvent e) {
            if ("red_dot_dismiss".equals(e.getType())) count++;
        }
    }

    @Test
    public void noticeTabServiceDotsAndScreens() {
        signIn(1);
        Dismissed dismissed = new Dismissed();
        EventBus.getDefault().register(dismissed);
        try (ActivityController<NinthMainActivity> c = main(3)) {
            NinthMainActivity a = c.get();
            assertEquals("客服在线时间 9:00-21:00", show(a, 't', tv_my_service_desc));
            assertEquals("G G", show(a, 'v', view_like_me_tag, view_see_me_tag));
            EventBus.getDefault().post(new MessageEvent("liked"));
            EventBus.getDefault().post(new MessageEvent("viewed"));
            assertEquals("V V", show(a, 'v', view_like_me_tag, view_see_me_tag));
            tap(a, rl_notice_like_me);
            assertEquals("G V 1", show(a, 'v', view_like_me_tag, view_see_me_tag) + " " + dismissed.count);
            assertEquals("RelatedUserActivity 2 谁喜欢我 0", started(a));
            tap(a, rl_see_me);
            assertEquals("G 2", show(a, 'v', view_see_me_tag) + " " + dismissed.count);
            assertEquals("RelatedUserActivity 4 谁浏览我 0", started(a));
            tap(a, rl_my_service);
            assertEquals("Chat with service001", seen(a));
            tap(a, rl_notice_call_record);
            assertEquals("VoiceChatRecordActivity", seen(a));
        } finally {
            EventBus.getDefault().unregister(dismissed);
        }
    }
}
