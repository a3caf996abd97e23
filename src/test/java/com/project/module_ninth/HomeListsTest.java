package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.commen.lib.activity.WebViewActivity;
import com.commen.lib.bean.PersonListInfo;
import com.project.module_ninth.home.activity.NinthUserDetailActivity;
import com.project.module_ninth.home.fragment.*;
import com.youth.banner.Banner;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import unnamed.*;

/** Issue 4: the home lists, the voice tab and their banners on the real main screen. */
@Config(qualifiers = "w360dp-h1000dp")
public class HomeListsTest extends NinthTestBase {
    private ActivityController<NinthMainActivity> c;
    private NinthMainActivity a;
    private final List<Object> posted = new ArrayList<>();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void open() throws Exception {
        for (int id = 10001; id <= 10020; id++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/voice/" + id + ".mp3"), new MediaInfo(30000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        signIn(2);
        c = Robolectric.buildActivity(NinthMainActivity.class).setup();
        a = c.get();
        EventBus.getDefault().register(this);
        // an app for the URLs handed on
        ComponentName b = new ComponentName("browser", "browser.Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("http");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(b);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(b, f);
    }

    @After
    public void close() {
        EventBus bus = EventBus.getDefault();
        bus.unregister(this);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (bus.isRegistered(f)) bus.unregister(f);
        c.close();
    }

    @Subscribe
    public void record(Object event) { posted.add(event); }

    @Test
    public void recommendedGridPagesGreetsAndOpensRows() throws Exception {
        RecyclerView rv = rows(NinthRecommendedFragment.class, 10);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        List<Integer> first = ids(rv);
        pull(rv, -1);
        rows(NinthRecommendedFragment.class, 20);
        assertEquals(first, ids(rv).subList(0, 10));
        assertEquals(20, ids(rv).stream().distinct().count());   // one seed over the pages
        pull(rv, 1);
        rows(NinthRecommendedFragment.class, 10);
        assertNotEquals(first, ids(rv));                          // page 1, new seed
        reloads(rv, () -> EventBus.getDefault().post(new MessageEvent("recommended")));

        PersonListInfo p = data(rv).get(0);
        View greet = at(rv, 0, R.id.iv_greet);
        tap(greet);
        await("greet", () -> a.getString(R.string.say_hello).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(greet.isEnabled());
        assertEquals(1, call("/v1/ta/greet", "id", "" + p.getId()).getIntValue("code")); // greeted before
        tap(at(rv, 0, 0));
        assertEquals("Chat with " + p.getYunxinAccid(), ShadowToast.getTextOfLatestToast());
        assertEquals(data(rv).get(4).getUrl(), opened(at(rv, 4, 0))); // advert, openType "1"
    }

    @Test
    public void bannersShowTheSceneFullWidthAndOpenTheirPages() throws Exception {
        RecyclerView rv = rows(NinthRecommendedFragment.class, 10);
        ViewPager images = banner(rv);
        assertEquals(2, images.getChildCount());
        assertEquals(rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight(), ((View) images.getParent()).getWidth());
        assertEquals(server.baseUrl() + "/web/recTaList_1.html", opened(images.getChildAt(0)));
        assertEquals(server.baseUrl() + "/web/recTaList_2.html", opened(images.getChildAt(1)));   // openType 1
        rv = rows(NinthNearbyFragment.class, 10);
        assertEquals(server.baseUrl() + "/web/nearTaList_1.html", opened(banner(rv).getChildAt(0)));
        tap(tab(R.id.ll_ninth_main_tabs, 1));
        rv = rows(NinthVoiceChatFragment.class, 10);
        assertEquals(server.baseUrl() + "/web/voiceChatList_1.html", opened(banner(rv).getChildAt(0)));
    }

    @Test
    public void newbyCallsOpensRowsAndPages() throws Exception {
        RecyclerView rv = rows(NinthNewbyFragment.class, 10);
        reloads(rv, () -> tap(tab(R.id.ll_ninth_home_tabs, 1)));  // becoming visible
        assertEquals("newby", LoginUtil.getTabState());
        PersonListInfo p = data(rv).get(0);
        tap(at(rv, 0, R.id.iv_voice));
        assertEquals("Voice call " + p.getYunxinAccid(), ShadowToast.getTextOfLatestToast());
        tap(at(rv, 0, 0));
        assertEquals("Chat with " + p.getYunxinAccid(), ShadowToast.getTextOfLatestToast());
        assertEquals(data(rv).get(4).getUrl(), opened(at(rv, 4, 0))); // advert, openType "0"
        pull(rv, -1);
        rows(NinthNewbyFragment.class, 11);
        pull(rv, 1);
        rows(NinthNewbyFragment.class, 10);
        reloads(rv, () -> EventBus.getDefault().post(new MessageEvent("newby")));
    }

    @Test
    public void nearbyVoiceBarPlaysPausesAndStops() throws Exception {
        RecyclerView rv = rows(NinthNearbyFragment.class, 10);
        reloads(rv, () -> tap(tab(R.id.ll_ninth_home_tabs, 2)));
        assertEquals("near", LoginUtil.getTabState());
        checkVoiceRules(rv);
        EventBus.getDefault().post(new StopVoiceEvent());
        assertStopped(rv, 1);
        tap(at(rv, 1, R.id.ll_voice_desc));
        pull(rv, 1);
        assertStopped(rv, 1);
        tap(at(rv, 0, R.id.ll_voice_desc));
        pull(rv, -1);
        assertStopped(rv, 0);
        rows(NinthNearbyFragment.class, 20);
        reloads(rv, () -> tap(tab(R.id.ll_ninth_main_tabs, 0)));  // home again: "near" event
        tap(at(rv, 0, R.id.ll_voice_desc));
        tap(tab(R.id.ll_ninth_home_tabs, 0));                    // leaving the tab
        assertStopped(rv, 0);
        assertEquals("recommended", LoginUtil.getTabState());

        String accid = data(rv).get(0).getYunxinAccid();
        tap(at(rv, 0, R.id.img_nearby_message));
        assertEquals("Chat with " + accid, ShadowToast.getTextOfLatestToast());
        tap(at(rv, 0, R.id.img_user_icon));
        assertUserPage(accid);
        tap(at(rv, 0, 0));
        assertUserPage(accid);
    }

    @Test
    public void voiceTabPlaysCallsOpensChatAndStopsOnLeaving() throws Exception {
        tap(tab(R.id.ll_ninth_main_tabs, 1));
        assertTrue(posted.stream().anyMatch(e -> e instanceof StopVoiceEvent));   // leaving home
        RecyclerView rv = rows(NinthVoiceChatFragment.class, 10);
        assertEquals("voice", LoginUtil.getTabState());
        checkVoiceRules(rv);
        String accid = data(rv).get(0).getYunxinAccid();
        tap(at(rv, 0, 0));
        assertEquals("Chat with " + accid, ShadowToast.getTextOfLatestToast());
        tap(at(rv, 0, R.id.img_voice));
        assertEquals("Voice call " + accid, ShadowToast.getTextOfLatestToast());
        tap(at(rv, 0, R.id.img_user_icon));
        assertEquals("Chat with " + accid, ShadowToast.getTextOfLatestToast());
        pull(rv, -1);
        assertStopped(rv, 1);
        rows(NinthVoiceChatFragment.class, 14);
        reloads(rv, () -> tap(tab(R.id.ll_ninth_main_tabs, 1)));   // tab again: "voice" event
        tap(at(rv, 0, R.id.ll_voice_desc));
        posted.clear();
        tap(tab(R.id.ll_ninth_main_tabs, 0));                     // leaving voice
        assertTrue(posted.stream().anyMatch(e -> e instanceof StopVoiceEvent));
        assertStopped(rv, 0);
    }

    /** Row 0 plays with a countdown, a second tap pauses it, and a tap on row 1 stops row 0. */
    private void checkVoiceRules(RecyclerView rv) {
        tap(at(rv, 0, R.id.ll_voice_desc));
        assertEquals(R.drawable.img_ninth_voice_desc_pause, icon(rv, 0));
        assertTrue(plays(rv, 0));
        main().idleFor(Duration.ofSeconds(3));
        int left = Integer.parseInt(dur(rv, 0)) - Integer.parseInt(time(rv, 0).replace(" s", ""));
        assertTrue(left == 3 || left == 4);
        tap(at(rv, 0, R.id.ll_voice_desc));
        main().idleFor(Duration.ofSeconds(2));
        assertStopped(rv, 0);                                   // and the count stopped
        tap(at(rv, 0, R.id.ll_voice_desc));
        tap(at(rv, 1, R.id.ll_voice_desc));
        assertStopped(rv, 0);
        assertEquals(R.drawable.img_ninth_voice_desc_pause, icon(rv, 1));
        assertTrue(plays(rv, 1));
    }

    private void assertStopped(RecyclerView rv, int row) {
        assertEquals(R.drawable.img_ninth_voice_desc_play, icon(rv, row));
        assertEquals(dur(rv, row) + " s", time(rv, row));
        assertFalse(plays(rv, row));
    }

    private boolean plays(RecyclerView rv, int row) {
        DataSource url = DataSource.toDataSource(data(rv).get(row).getVoiceDescInfo().getUrl());
        return players.stream().anyMatch(p -> p.isPlaying() && shadowOf(p).getDataSource().equals(url));
    }

    private int icon(RecyclerView rv, int row) {
        return shadowOf(((ImageView) at(rv, row, R.id.iv_voice_play)).getDrawable()).getCreatedFromResId();
    }

    private String time(RecyclerView rv, int row) {
        return ((TextView) at(rv, row, R.id.tv_time)).getText().toString();
    }

    private String dur(RecyclerView rv, int row) { return data(rv).get(row).getVoiceDescInfo().getDur(); }

    private void assertUserPage(String accid) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NinthUserDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(accid, i.getStringExtra("yunxinAccid"));
    }

    /** Taps v: the URL of the in-app web page or of the intent handed on that it started. */
    private String opened(View v) {
        tap(v);
        Intent i = shadowOf(a).getNextStartedActivity();
        if (Intent.ACTION_VIEW.equals(i.getAction())) return i.getDataString();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /** The image pager of the list's banner header, once the scene's banners arrived. */
    private static ViewPager banner(RecyclerView rv) {
        ViewPager images = (ViewPager) ((Banner) at(rv, -1, 0)).getChildAt(0);
        await("banners", () -> images.getAdapter() != null && images.getChildCount() == images.getAdapter().getCount());
        return images;
    }

    private View tab(int bar, int i) { return ((ViewGroup) a.findViewById(bar)).getChildAt(i); }

    /** The fragment's list, holding n rows once the answers are in. */
    private RecyclerView rows(Class<? extends Fragment> cls, int n) throws Exception {
        Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
        RecyclerView rv = f.getView().findViewById(R.id.rv_recommended);
        await(n + " rows", () -> rv.getAdapter() != null && data(rv).size() == n);
        settle();
        assertEquals(n, data(rv).size());
        return rv;
    }

    /** The action makes the list load page 1 again (new row objects). */
    private static void reloads(RecyclerView rv, Runnable action) throws Exception {
        PersonListInfo before = data(rv).get(0);
        action.run();
        await("reload", () -> data(rv).get(0) != before);
        settle();
        assertEquals(10, data(rv).size());
    }

    /** Waits for 300 ms without requests on their way or answers to hand over. */
    private static void settle() throws Exception {
        Field f = ApiRequest.class.getDeclaredField("EXECUTOR");
        f.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
        int[] quiet = {0};
        await("answers", () -> (pool.getActiveCount() == 0 && main().isIdle() ? ++quiet[0] : (quiet[0] = 0)) > 30);
    }

    private static List<PersonListInfo> data(RecyclerView rv) {
        return ((BaseRecyclerAdapter<PersonListInfo, ?>) rv.getAdapter()).getData();
    }

    private static List<Integer> ids(RecyclerView rv) {
        return data(rv).stream().map(PersonListInfo::getId).collect(Collectors.toList());
    }

    /** View id (0: the row) of the row at data position pos (-1: the header). */
    private static View at(RecyclerView rv, int pos, int id) {
        pos += ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        rv.scrollToPosition(pos);
        main().idle();
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private static ShadowLooper main() { return shadowOf(Looper.getMainLooper()); }

    private static void tap(View v) {
        PreferenceStore.putLong("currentTime", 0);   // ClickThrottle: the next click is allowed
        assertTrue(v.performClick());
        main().idle();
    }

    /** A finger pull on the SmartRefreshLayout: 1 down at the top (refresh), -1 up at the end (load more). */
    private static void pull(RecyclerView rv, int dir) {
        rv.scrollBy(0, -dir * 100000);
        View s = (View) rv.getParent();
        float d = s.getResources().getDisplayMetrics().density, y = dir > 0 ? 5 : s.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        float[][] moves = {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y + dir * 30 * d},
                {MotionEvent.ACTION_MOVE, y + dir * 300 * d}, {MotionEvent.ACTION_UP, y + dir * 300 * d}};
        for (float[] m : moves) s.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) m[0], 100, m[1], 0));
        main().idle();
    }
}
