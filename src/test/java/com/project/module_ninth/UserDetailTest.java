/*
 * Covers the user detail screen for accounts the server holds: header fields, album, follow, voice
 * intro, chat, call and guard actions, the own-profile view, and the data, video and dynamic tabs.
 * open rebuilds the activity for an account and waits for its pager and intimacy count. show turns
 * a list of view ids into one "|"-joined string of texts, visibilities or drawable names, so one
 * assertEquals checks a whole row. Every tap resets the throttle and idles the looper. Server
 * state that a tap changes is read back with call until it matches.
 */
package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.R.id.*;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.*;
import com.project.module_ninth.home.activity.NinthUserDetailActivity;
import java.util.*;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import unnamed.*;

@Config(qualifiers = "w360dp-h640dp-xhdpi")   // room for the pager under the header
public class UserDetailTest extends NinthTestBase {
    private ActivityController<NinthUserDetailActivity> c;
    private NinthUserDetailActivity a;
    private View w;
    /**
     * Every MediaPlayer created during a test, in order; the voice checks look at the last one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @After
    public void close() {
        // Pending main-thread work runs before the screen is destroyed.
        ShadowLooper.idleMainLooper();
        c.close();
    }

    private void open(String accid) {
        if (c != null) c.close();
        c = Robolectric.buildActivity(NinthUserDetailActivity.class, new Intent().putExtra("yunxinAccid", accid)).setup();
        a = c.get();
        w = a.getWindow().getDecorView();
        // The screen is ready when the pager has its adapter and the intimacy count has text. With
        // a single id, show returns that text, so an empty string means not loaded yet.
        await("detail", () -> a.<ViewPager>findViewById(vp).getAdapter() != null && !show(w, 't', tv_close_nums).isEmpty());
    }

    /** Texts, visibilities (V/G), backgrounds (b) or images (i). */
    private static String show(View in, char what, int... ids) {
        List<String> s = new ArrayList<>();
        for (int id : ids) {
            View v = in.findViewById(id);
            // 't' gives the text and 'v' gives V only for VISIBLE, so INVISIBLE also reads G. 'b'
            // gives the background's resource entry name, and any other letter, such as 'i', gives
            // the ImageView drawable's. Three views that are gone, visible and visible give G|V|V.
            s.add(what == 't' ? ((TextView) v).getText() + "" : what == 'v' ? v.getVisibility() == 0 ? "V" : "G"
                    : v.getResources().getResourceEntryName(shadowOf(what == 'b' ? v.getBackground() : ((ImageView) v).getDrawable())
                    .getCreatedFromResId()));
        }
        return String.join("|", s);
    }

    private Intent started(String screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue(i + "", i.getComponent().getClassName().endsWith(screen));
        return i;
    }

    private void click(int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        // Unlike StartAndLoginTest.click, the result of performClick is not checked, so tapping a
        // view without a listener just does nothing.
        PreferenceStore.putLong("currentTime", 0);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static JSONObject detail(String accid) {
        return call("/v1/ta/detail", "yunxinAccid", accid).getJSONObject("data");
    }

    private List<String> album(int i) {
        // The banner's first child holds the pages. Tapping page i must open the photo viewer, and
        // its list of big image URLs is returned.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(banner_user_album)).getChildAt(0)).getChildAt(i));
        return started("PhotoPagerActivity").getStringArrayListExtra("bigImageUrls");
    }

    @Test
    public void profileAlbumAndFollow() {
        signIn(2);
        open("ta10006");
        assertEquals("大海|ID:10006|31|18|TA比较懒，暂时没有签名|13”|+关注",
                show(w, 't', tv_name, tv_id, tv_age, tv_level, tv_short_desc, tv_player_time, tv_liked));
        assertEquals("img_ninth_sex_female|img_ninth_girl|img_level_4_female", show(w, 'b', ll_age, iv_sex, tv_level));
        assertEquals("G|V|V", show(w, 'v', iv_user_vip, ll_certiification, ll_player));
        // The album must open with exactly the photos the server lists, compared as JSON arrays.
        assertEquals(detail("ta10006").get("photos"), JSON.toJSON(album(1)));
        // The first tap follows and the second unfollows. Each time the label changes at once, and
        // the server's isLike is then polled until it agrees.
        for (String s : new String[] {"已关注", "+关注"}) {
            click(tv_liked);
            assertEquals(s, show(w, 't', tv_liked));
            await(s, () -> detail("ta10006").getBooleanValue("isLike") == s.equals("已关注"));
        }
        open("ta10021");   // no voice intro, no photos
        assertEquals("G", show(w, 'v', ll_player));
        // Without photos, the album falls back to a one-item list holding the cover picture.
        assertEquals(Arrays.asList(detail("ta10021").getString("coverPic")), album(0));
    }

    private void voice(String expected) {
        // Joins the icon name, the time text and whether the last player is playing. An icon
        // ending in _start, 2” and true give …_start2”true, which matches start[23]”true.
        String v = show(w, 'i', iv_player) + show(w, 't', tv_player_time) + players.get(players.size() - 1).isPlaying();
        assertTrue(v, v.matches(".*_" + expected));
    }

    @Test
    public void voiceIntroPlaysCountsDownPausesAndStops() {
        signIn(2);
        // The voice URL gets 5000 ms of media for the shadow player and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/voice/10008.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        open("ta10008");
        click(ll_player);
        ShadowLooper.idleMainLooper(2100);
        // At 2.1 s into the 5 s clip, the pattern accepts 2 or 3 seconds left.
        voice("start[23]”true");
        click(ll_player);
        // A second tap stops playback: the counter returns to the full 5” and the player is not
        // playing.
        voice("stop5”false");
        click(ll_player);
        voice("start[45]”true");
        ShadowLooper.idleMainLooper(5100);   // the countdown runs out
        // Once the countdown runs out, the icon and counter are back at stop and 5”; the player's
        // state is not checked here.
        voice("stop5”.*");
        click(ll_player);
        c.pause();
        // Pausing the activity while it plays stops the voice too.
        voice("stop5”false");
    }

    @Test
    public void chatCallIntimacyAndGuardHiddenOnOwnProfile() {
        signIn(2);
        for (int i = 0; i < 40; i++) {   // 5 intimacy a new follow: 100 guards ta10019
            // Statuses alternate 1, 2, 1, … and end on 2, so twenty of the forty calls are
            // follows.
            call("/v1/ta/like", "id", "10019", "status", "" + (1 + i % 2));
        }
        open("ta10019");
        assertEquals("晚安，陌生人|100 V img_ninth_details_guardian_angerl_vatar",
                show(w, 't', tv_short_desc, tv_close_nums) + " " + show(w, 'v', iv_user_vip) + " " + show(w, 'i', iv_guardian_angerl));
        click(ll_chat);
        // Chat and voice call only show a toast naming the account.
        assertEquals("Chat with ta10019", ShadowToast.getTextOfLatestToast());
        click(ll_details_voice);
        assertEquals("Voice call ta10019", ShadowToast.getTextOfLatestToast());
        click(img_guardian_anger_icon);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The guard dialog shows the current intimacy and the 100 threshold, with the guard avatar
        // visible.
        assertEquals("亲密度：100|亲密度达到 100 即可成为TA的守护天使 V", show(d, 't', tv_guard_intimate, tv_guard_min) + " " + show(d, 'v', iv_guard_avatar));
        open(LoginUtil.getYunxinAccid());
        // On one's own profile every action and the guard row are hidden. The name is 用户 followed
        // by the account without its first character, and the age is the 25 that signIn
        // registered.
        assertEquals("G|G|G|G|G", show(w, 'v', tv_liked, ll_details_voice, ll_chat, ll_close, rl_guardian));
        assertEquals("用户" + LoginUtil.getYunxinAccid().substring(1) + "|25", show(w, 't', tv_name, tv_age));
        c.close();   // no account extra: the screen opens, nothing loads and a guard tap does nothing
        c = Robolectric.buildActivity(NinthUserDetailActivity.class).setup();
        a = c.get();
        // The server answers the missing account with this toast. Waiting for it means the load
        // has finished before the guard taps.
        await("intimacy", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(img_guardian_anger_icon);
        click(iv_guardian_angerl);
    }

    @Test
    public void tabsDataAndVideoTab() {
        signIn(2);
        open("ta10003");
        // innerText gathers the texts under the root, so each tag and field is only checked to
        // appear somewhere in them.
        String data = shadowOf((ViewGroup) w).innerText();
        for (String s : "御姐|文艺|知性|摄影|健身|音乐|身高： 160cm|体重： 49kg|生日： 2000-09-14|学历： 硕士|职业： 娱乐传媒|身材： 小巧型|收入： 8000至10000|婚姻状态： 离异"
                .split("\\|")) {
            assertTrue(s, data.contains(s));
        }
        assertEquals("V", show(w, 'v', ll_contact));
        click(tv_qq);   // hidden from a non-VIP
        // The tap makes the QQ and WeChat fields show these values once the server answers.
        await("contact", () -> show(w, 't', tv_qq, tv_weixin).equals("319170818|wx_ta10003"));
        click(mll_tab2);
        // Page 2, with only the third underline visible.
        assertEquals("2G|G|V", tabs());
        tap(list(TaVideoFragment.class).getChildAt(0));
        // The first video cell opens the player with a URL built from the server's base and video
        // 7.
        assertEquals(server.baseUrl() + "/files/video/7.mp4", started(".VideoPlayActivity").getStringExtra("video_path"));
        click(mll_tab1);
        assertEquals("1G|V|G", tabs());
        click(mll_tab);
        assertEquals("0V|G|G", tabs());
        click(mll_tab2);   // shown again: the videos are still there
        RecyclerView rv = list(TaVideoFragment.class);
        // Back on the tab, it still has its single video cell.
        assertEquals(1, rv.getChildCount());
        PreferenceStore.putString("userDetailInfo", detail("ta10001").toJSONString());   // loaded again, for another user
        ((TaVideoFragment) a.getSupportFragmentManager().getFragments().stream().filter(TaVideoFragment.class::isInstance).findFirst().get()).initData();
        await("videos again", () -> ((VideoGridAdapter) rv.getAdapter()).getData().get(0).getId() == 1);   // the grid shows what a tap opens
        // The tap must now open video 1, not the video 7 of the earlier load.
        tap(rv.getChildAt(0));
        assertEquals(server.baseUrl() + "/files/video/1.mp4", started(".VideoPlayActivity").getStringExtra("video_path"));
    }

    private String tabs() {
        // The pager's page followed by the three underline visibilities; page 1 with only the
        // middle line gives 1G|V|G.
        return a.<ViewPager>findViewById(vp).getCurrentItem() + show(w, 'v', tab_line, tab1_line, tab2_line);
    }

    private RecyclerView list(Class<?> tab) {
        // The first fragment of that class. Its list has the id rv_friends in both tabs, and the
        // wait lasts until the list has laid out a row.
        RecyclerView rv = a.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get().getView()
                .findViewById(rv_friends);
        await("list", () -> rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void dynamicTabWithContactSwitchOff() {
        signIn(2);
        // showContact 0 turns off the contact row, whatever the account holds.
        PreferenceStore.putLong("showContact", 0);
        open("ta10015");
        assertEquals("G", show(w, 'v', ll_contact));
        RecyclerView rv = list(TaDynamicFragment.class);
        // The list's parent is the tab's root, where the more link sits; post is the first row.
        View tab = (View) rv.getParent(), post = rv.getChildAt(0);
        assertEquals("1 V", rv.getAdapter().getItemCount() + " " + show(tab, 'v', tv_more));
        tap(tab.findViewById(tv_more));
        started(".NinthDetailsDynamicListActivity");
        // Like, then unlike: the count goes from 84 to 85 and back, on screen at once and then on
        // the server.
        for (int n : new int[] {85, 84}) {
            tap(post.findViewById(ll_like));
            assertEquals(n + "", show(post, 't', tv_like_num));
            await("likes", () -> call("/v1/action/getList", "taId", "10015", "type", "image").getJSONArray("data").getJSONObject(0)
                    .getIntValue("zanNum") == n);
        }
        tap(post.findViewById(ll_comments));
        // The comments button opens the details screen with the post as JSON, whose id is 23.
        assertEquals(23, JSON.parseObject(started(".DynamicDetailsActivity").getStringExtra("data")).getIntValue("id"));
    }
}
