package com.project.module_ninth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.*;
import android.view.*;
import android.view.animation.RotateAnimation;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.commen.lib.activity.SettingActivity;
import com.project.module_ninth.home.activity.NinthUserDetailActivity;
import java.time.Duration;
import java.util.*;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import unnamed.*;

/** Issue 5: the user detail screen and its tabs, opened as a list row opens it. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")   // room for the pager under the header
public class UserDetailTest extends NinthTestBase {
    private ActivityController<SettingActivity> host;
    private NinthUserDetailActivity a;

    @After
    public void closeHost() {
        host.close();
    }

    /** Opens the screen by ARouter from the screen on top, as the lists do. */
    private ActivityController<NinthUserDetailActivity> open(String accid) {
        host = Robolectric.buildActivity(SettingActivity.class).setup();
        ActivityJumpUtil.openUserPage(accid);
        await("ARouter", () -> shadowOf(host.get()).peekNextStartedActivity() != null);
        ActivityController<NinthUserDetailActivity> c =
                Robolectric.buildActivity(NinthUserDetailActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        a = c.get();
        if (!accid.equals(LoginUtil.getYunxinAccid())) {
            await("detail", () -> pager().getAdapter() != null && !texts(a, R.id.tv_close_nums).isEmpty());
        }
        return c;
    }

    private ViewPager pager() {
        return a.findViewById(R.id.vp);
    }

    private int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    private int res(int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private List<Integer> backgrounds(int... ids) {
        List<Integer> r = new ArrayList<>();
        for (int id : ids) r.add(shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId());
        return r;
    }

    private Intent started(String screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue(i.getComponent().getClassName().endsWith(screen));
        return i;
    }

    private void click(int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        PreferenceStore.putLong("currentTime", 0);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(Object in, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((NinthUserDetailActivity) in).findViewById(id);
            b.append(b.length() == 0 ? "" : "|").append(((TextView) v).getText());
        }
        return b.toString();
    }

    private static JSONObject detail(String accid) {
        return call("/v1/ta/detail", "yunxinAccid", accid).getJSONObject("data");
    }

    @Test
    public void profileAlbumAndFollow() {
        signIn(2);
        try (ActivityController<?> c = open("ta10006")) {
            assertEquals("大海|ID:10006|31|18|TA比较懒，暂时没有签名|13”|+关注", texts(a, R.id.tv_name, R.id.tv_id, R.id.tv_age,
                    R.id.tv_level, R.id.tv_short_desc, R.id.tv_player_time, R.id.tv_liked));
            assertEquals(Arrays.asList(R.drawable.img_ninth_sex_female, R.drawable.img_ninth_girl, R.drawable.img_level_4_female),
                    backgrounds(R.id.ll_age, R.id.iv_sex, R.id.tv_level));
            assertEquals(View.GONE, vis(R.id.iv_user_vip));
            assertEquals(View.VISIBLE, vis(R.id.ll_certiification));
            assertEquals(View.VISIBLE, vis(R.id.ll_player));
            assertEquals(10006, JSON.parseObject(PreferenceStore.getString("userDetailInfo")).getIntValue("id"));
            await("avatar", () -> ((ImageView) a.findViewById(R.id.img_icon)).getDrawable() != null);

            tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.banner_user_album)).getChildAt(0)).getChildAt(1));
            Intent viewer = started("PhotoPagerActivity");   // the photo-pager stand-in
            assertEquals(detail("ta10006").get("photos"), JSON.toJSON(viewer.getStringArrayListExtra("bigImageUrls")));
            assertEquals(1, viewer.getIntExtra("position", -1));

            click(R.id.tv_liked);
            assertEquals("已关注", texts(a, R.id.tv_liked));
            await("followed", () -> detail("ta10006").getBooleanValue("isLike"));
            click(R.id.tv_liked);
            assertEquals("+关注", texts(a, R.id.tv_liked));
            await("unfollowed", () -> !detail("ta10006").getBooleanValue("isLike"));
        }
    }

    @Test
    public void noVoiceBarAndCoverForAnEmptyAlbum() {
        signIn(2);
        try (ActivityController<?> c = open("ta10021")) {
            assertEquals(View.GONE, vis(R.id.ll_player));
            tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.banner_user_album)).getChildAt(0)).getChildAt(0));
            assertEquals(Arrays.asList(detail("ta10021").getString("coverPic")),
                    started("PhotoPagerActivity").getStringArrayListExtra("bigImageUrls"));
        }
    }

    @Test
    public void voiceIntroPlaysCountsDownPausesAndStops() {
        signIn(2);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/voice/10008.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        try (ActivityController<?> c = open("ta10008")) {
            Supplier<String> voice = () -> (res(R.id.iv_player) == R.drawable.img_ninth_details_player_start
                    ? "start|" : "stop|") + texts(a, R.id.tv_player_time) + "|" + players.get(players.size() - 1).isPlaying();
            click(R.id.ll_player);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertTrue(voice.get().matches("start\\|[23]”\\|true"));
            click(R.id.ll_player);   // pause
            assertEquals("stop|5”|false", voice.get());
            click(R.id.ll_player);   // resume, then the countdown runs out
            assertTrue(voice.get().matches("start\\|[45]”\\|true"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
            assertTrue(voice.get().startsWith("stop|5”|"));
            click(R.id.ll_player);   // plays again; leaving the screen pauses
            c.pause();
            assertEquals("stop|5”|false", voice.get());
        }
    }

    @Test
    public void chatCallIntimacyAndGuard() {
        signIn(2);
        for (int i = 0; i < 20; i++) {   // 5 intimacy a new follow: 100 guards ta10019
            call("/v1/ta/like", "id", "10019", "status", "1");
            call("/v1/ta/like", "id", "10019", "status", "2");
        }
        try (ActivityController<?> c = open("ta10019")) {
            assertEquals(" 5|晚安，陌生人|100", texts(a, R.id.tv_level, R.id.tv_short_desc, R.id.tv_close_nums));
            assertEquals(View.VISIBLE, vis(R.id.iv_user_vip));
            assertEquals(Arrays.asList(R.drawable.img_ninth_sex_male, R.drawable.img_ninth_male, R.drawable.img_level_2_male),
                    backgrounds(R.id.ll_age, R.id.iv_sex, R.id.tv_level));

            click(R.id.ll_chat);
            assertEquals("Chat with ta10019", ShadowToast.getTextOfLatestToast());
            click(R.id.ll_details_voice);
            assertEquals("Voice call ta10019", ShadowToast.getTextOfLatestToast());

            assertEquals(R.drawable.img_ninth_details_guardian_angerl_vatar, res(R.id.iv_guardian_angerl));
            assertTrue(shadowOf((View) a.findViewById(R.id.iv_guardian_angerl)).getAnimations().get(0) instanceof RotateAnimation);
            await("guard avatar", () -> ((ImageView) a.findViewById(R.id.img_guardian_anger_icon)).getDrawable() != null);
            click(R.id.img_guardian_anger_icon);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("亲密度：100|亲密度达到 100 即可成为TA的守护天使", texts(d, R.id.tv_guard_intimate, R.id.tv_guard_min));
            assertEquals(View.VISIBLE, d.findViewById(R.id.iv_guard_avatar).getVisibility());
            d.dismiss();
            click(R.id.iv_guardian_angerl);   // the same values, no guard avatar
            Dialog d2 = ShadowDialog.getLatestDialog();
            assertTrue(d2.isShowing());
            assertEquals("亲密度：100", texts(d2, R.id.tv_guard_intimate));
            assertEquals(View.GONE, d2.findViewById(R.id.iv_guard_avatar).getVisibility());

            click(R.id.tv_improve_close);
            Intent web = started(".WebViewActivity");
            assertEquals(server.baseUrl() + "/web/intimacy_rules.html", web.getStringExtra("url"));
        }
    }

    @Test
    public void ownProfileHidesFollowCallChatIntimacyAndGuard() {
        signIn(1);
        try (ActivityController<?> c = open(LoginUtil.getYunxinAccid())) {
            for (int id : new int[] {R.id.tv_liked, R.id.ll_details_voice, R.id.ll_chat, R.id.ll_close, R.id.rl_guardian}) {
                assertEquals(View.GONE, vis(id));
            }
        }
    }

    private void lines(int selected) {
        assertEquals(selected, pager().getCurrentItem());
        int[] ids = {R.id.tab_line, R.id.tab1_line, R.id.tab2_line};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == selected ? View.VISIBLE : View.GONE, vis(ids[i]));
        }
    }

    private RecyclerView list(Class<?> fragment) {
        Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get();
        return f.getView().findViewById(R.id.rv_friends);
    }

    @Test
    public void tabsAndDataTab() {
        signIn(2);
        try (ActivityController<?> c = open("ta10003")) {
            assertEquals("御姐|文艺|知性|摄影|健身|音乐", texts(a, R.id.tv_user_tag1, R.id.tv_user_tag2, R.id.tv_user_tag3,
                    R.id.tv_user_hobby1, R.id.tv_user_hobby2, R.id.tv_user_hobby3));
            assertEquals("身高： 160cm|体重： 49kg|生日： 2000-09-14|学历： 硕士|职业： 娱乐传媒|身材： 小巧型|收入： 8000至10000|婚姻状态： 离异",
                    texts(a, R.id.tv_white_height, R.id.tv_white_weight, R.id.tv_white_birthday, R.id.tv_white_education,
                            R.id.tv_white_job, R.id.tv_white_stature, R.id.tv_white_income, R.id.tv_white_marriage));

            assertEquals(View.VISIBLE, vis(R.id.ll_contact));   // hidden from a non-VIP
            click(R.id.tv_qq);
            await("contact", () -> texts(a, R.id.tv_qq, R.id.tv_weixin).equals("319170818|wx_ta10003"));

            ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner_home)).getChildAt(0);
            await("banner", () -> banner.getAdapter() != null);
            tap(banner.getChildAt(0));
            assertEquals(server.baseUrl() + "/web/taDetail_1.html", started(".WebViewActivity").getStringExtra("url"));

            lines(0);
            click(R.id.mll_tab2);
            lines(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // smooth scroll
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 6; i++) {   // a finger moving right: back one page
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                pager().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, pager().getWidth() * (2 + i) / 10f, 200, 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            lines(1);
            click(R.id.mll_tab);
            lines(0);
        }
    }

    private static JSONObject firstPost() {
        return call("/v1/action/getList", "taId", "10015", "type", "image", "page", "1").getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void dynamicTabWithContactSwitchOff() {
        JSONObject session = signIn(2);
        session.put("showContact", 0);
        LoginUtil.saveSession(session.toJSONString());
        try (ActivityController<?> c = open("ta10015")) {
            assertEquals(View.GONE, vis(R.id.ll_contact));
            RecyclerView rv = list(TaDynamicFragment.class);
            await("posts", () -> rv.getChildCount() > 0);
            assertEquals(1, rv.getAdapter().getItemCount());
            View post = rv.getChildAt(0);
            assertEquals("读完了一本好书", ((TextView) post.findViewById(R.id.tv_content)).getText().toString());

            tap(((View) rv.getParent()).findViewById(R.id.tv_more));
            Intent more = started(".NinthDetailsDynamicListActivity");
            assertEquals(detail("ta10015").get("photos"), JSON.toJSON(more.getStringArrayListExtra("photolist")));

            TextView likes = post.findViewById(R.id.tv_like_num);
            tap(post.findViewById(R.id.ll_like));
            assertEquals("85", likes.getText().toString());
            await("liked", () -> firstPost().getIntValue("zanNum") == 85);
            tap(post.findViewById(R.id.ll_like));
            assertEquals("84", likes.getText().toString());
            await("unliked", () -> !firstPost().getBooleanValue("zan"));

            tap(post.findViewById(R.id.ll_comments));
            Intent comments = started(".DynamicDetailsActivity");
            assertEquals(23, JSON.parseObject(comments.getStringExtra("data")).getIntValue("id"));
        }
    }

    @Test
    public void videoTabGridAndEmpty() {
        signIn(2);
        try (ActivityController<?> c = open("ta10001")) {
            click(R.id.mll_tab2);
            RecyclerView rv = list(TaVideoFragment.class);
            await("videos", () -> rv.getChildCount() > 0);
            assertEquals(1, rv.getAdapter().getItemCount());
            tap(rv.getChildAt(0));
            Intent play = started(".VideoPlayActivity");
            assertEquals(server.baseUrl() + "/files/video/1.mp4", play.getStringExtra("video_path"));
        }
        host.close();
        try (ActivityController<?> c = open("ta10012")) {
            click(R.id.mll_tab2);
            long end = System.currentTimeMillis() + 1000;
            await("the video answer", () -> System.currentTimeMillis() > end);
            RecyclerView rv = list(TaVideoFragment.class);
            assertEquals(View.VISIBLE, ((View) rv.getParent()).findViewById(R.id.ll_empty_video).getVisibility());
            assertEquals(View.GONE, rv.getVisibility());
        }
    }
}
