/*
 * Drives the main screen's home lists (recommended, newby, nearby) and its voice tab through real
 * taps, pulls and fragment detach and attach, then checks their rows, toasts, started screens and
 * media playback. Each test gets a fresh NinthMainActivity from open(). rows() waits until a
 * fragment's RecyclerView holds a given number of rows. settle() then waits until no request or
 * main-looper work is pending, so later assertions never race a late answer. at() scrolls a data
 * position into view before it is tapped, and tap() clears the click throttle so taps in a row all
 * count. Every MediaPlayer created is recorded in players, which lets assertVoice tell which voice
 * is playing.
 */
package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.*;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.commen.lib.bean.PersonListInfo;
import com.project.module_ninth.home.fragment.*;
import com.youth.banner.Banner;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;
import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import unnamed.*;

/** The home lists, the voice tab and their banners on the real main screen. */
@Config(qualifiers = "w360dp-h1000dp")
public class HomeListsTest extends NinthTestBase {
    ActivityController<NinthMainActivity> c;
    NinthMainActivity a;
    /**
     * Filled by the create listener set in open(), in creation order. assertVoice scans all of it,
     * so a player stays listed after its row is recycled.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void open() {
        // Every data source reports a 30000 ms duration, so any voice URL a row hands to a player
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        // The account is signed in before the activity is built, because setup() runs the whole
        // lifecycle up to resume at once.
        signIn(2);
        c = Robolectric.buildActivity(NinthMainActivity.class).setup();
        a = c.get();
    }

    @After
    public void close() {
        // Fragments left registered on the process-wide default EventBus would still receive
        // events in the next test. They are taken off before the activity is destroyed.
        a.getSupportFragmentManager().getFragments().forEach(EventBus.getDefault()::unregister);
        c.close();
    }

    @Test
    public void recommendedBannerGreetRowsAndPaging() throws Exception {
        RecyclerView rv = rows(NinthRecommendedFragment.class, 10);
        // Position -1 is the list header and id 0 is the row view itself, which is the Banner. Its
        // first child is the image pager.
        ViewPager images = (ViewPager) ((Banner) at(rv, -1, 0)).getChildAt(0);
        // Waits until the pager has one laid-out child per page, so getChildAt(0) below is a real
        // page.
        await("banners", () -> images.getAdapter() != null && images.getChildCount() == images.getAdapter().getCount());
        // The banner spans the list's inner width, its width minus the left and right padding.
        assertEquals(rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight(), ((View) images.getParent()).getWidth());
        assertEquals("WebViewActivity " + server.baseUrl() + "/web/recTaList_1.html", opened(images.getChildAt(0)));
        View greet = at(rv, 0, R.id.iv_greet);
        // A greet tap disables the button at once, and the say_hello toast appears only after the
        // answer comes back.
        tap(greet);
        assertFalse(greet.isEnabled());
        await("greet", () -> a.getString(R.string.say_hello).equals(getTextOfLatestToast()));
        assertToast("Chat with " + accid(rv), at(rv, 0, 0));
        // Registers an activity for http ACTION_VIEW intents, so the advert row's external open
        // finds a handler in the package manager.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        tap(at(rv, 4, 0));
        assertEquals(data(rv).get(4).getUrl(), shadowOf(a).getNextStartedActivity().getDataString());   // advert, openType "1": another app

        // A pull down at the top must reload page 1, which replaces the rows with new objects.
        reloads(rv, () -> pull(rv, 1));
        // A pull up at the end appends page 2, which gives 20 rows.
        pull(rv, -1);
        rows(NinthRecommendedFragment.class, 20);
        assertEquals(20, data(rv).stream().map(PersonListInfo::getId).distinct().count());   // one seed over the pages
        reloads(rv, () -> tap(tab(R.id.ll_ninth_main_tabs, 0)));   // home again: the "recommended" event
        remade(NinthRecommendedFragment.class);
    }

    @Test
    public void newbyRowsCallChatAndOpenAdverts() {
        RecyclerView rv = rows(NinthNewbyFragment.class, 10);
        // The voice icon and the row itself lead to different toasts for the same first row's
        // accid.
        assertToast("Voice call " + accid(rv), at(rv, 0, R.id.iv_voice));
        assertToast("Chat with " + accid(rv), at(rv, 0, 0));
        assertEquals("WebViewActivity " + data(rv).get(4).getUrl(), opened(at(rv, 4, 0)));   // advert, openType "0"
        remade(NinthNewbyFragment.class);
    }

    @Test
    public void nearbyReloadsWhenShownPlaysVoicesAndOpensChatAndTheUserPage() {
        RecyclerView rv = rows(NinthNearbyFragment.class, 10);
        // Showing the nearby tab again, tab index 2 of the home tabs, starts a fresh load of page
        // 1.
        reloads(rv, () -> tap(tab(R.id.ll_ninth_home_tabs, 2)));
        // Nearby voices run under the "near" tab state. Loading more gives 20 rows, and leaving
        // goes through home tab 0.
        assertVoiceList(rv, "near", 20, tab(R.id.ll_ninth_home_tabs, 0));
        pull(rv, -1);   // after a voice was stopped by a refresh: the last page, 小鹿 without a voice intro
        await("22 rows", () -> data(rv).size() == 22);
        // A row without a voice keeps its bar's space but hides it (INVISIBLE rather than GONE).
        assertEquals(View.INVISIBLE, at(rv, 21, R.id.ll_voice_desc).getVisibility());
        assertToast("Chat with " + accid(rv), at(rv, 0, R.id.img_nearby_message));
        assertEquals("NinthUserDetailActivity " + accid(rv), opened(at(rv, 0, 0)));
        remade(NinthNearbyFragment.class);
        // its view made and gone again while page 1 is on its way: the late answer is dropped
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(NinthNearbyFragment.class::isInstance).findFirst().get();
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        // Waits until the dropped answer has arrived, so an answer for a detached view has surely
        // been handled before close().
        settle();
    }

    @Test
    public void voiceTabPlaysVoicesAndOpensChat() {
        // Main tab 1 is the voice tab. Its list is found and filled like the home lists.
        tap(tab(R.id.ll_ninth_main_tabs, 1));
        RecyclerView rv = rows(NinthVoiceChatFragment.class, 10);
        assertVoiceList(rv, "voice", 14, tab(R.id.ll_ninth_main_tabs, 0));
        assertToast("Chat with " + accid(rv), at(rv, 0, 0));
        // one row view bound in turn, as recycled: a verified person with a voice, an advert, a person with a voice, one without
        VoiceListAdapter ad = new VoiceListAdapter(a, R.layout.item_ninth_voice, JsonListParser.parseList(
                "[{realTaAuth:1,voiceDescInfo:{dur:'5'}},{dataType:1},{voiceDescInfo:{dur:'6'}},{}]", PersonListInfo.class));
        // View type 0 is the plain person row layout.
        BaseViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, 0);
        ad.bindViewHolder(h, 1);
        // The advert was bound over a verified row with a voice. Neither the voice bar nor the
        // verified icon may stay visible.
        assertNotEquals(View.VISIBLE, h.getView(R.id.ll_voice_desc).getVisibility());
        assertNotEquals(View.VISIBLE, h.getView(R.id.iv_real).getVisibility());
        ad.bindViewHolder(h, 2);
        assertEquals(View.VISIBLE, h.getView(R.id.tv_time).getVisibility());
        // Binding a row with a voice leaves the preference voiceRefresh at "1".
        assertEquals("voiceRefresh", "1", PreferenceStore.getString("voiceRefresh"));
        // A row with neither a voice nor an advert flag must bind without throwing.
        ad.bindViewHolder(h, 3);
        remade(NinthVoiceChatFragment.class);
    }

    /** The fragment's view made again (detached, attached): off the bus meanwhile, then its list of 10 rows. */
    void remade(Class<?> cls) {
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        // Detaching destroys the view, and the fragment leaves the bus along with it.
        assertFalse(EventBus.getDefault().isRegistered(f));
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        // Reattaching builds a new view, which must load its first 10 rows again.
        rows(cls, 10);
    }

    /** A voice plays with a countdown, pauses, and stops for another, the next page (n rows) and leaving. */
    void assertVoiceList(RecyclerView rv, String tabState, int n, View leave) {
        // The tab sets the shared tab state when it is shown, before any voice is played.
        assertEquals(tabState, LoginUtil.getTabState());
        View bar = at(rv, 0, R.id.ll_voice_desc);
        tap(bar);
        assertVoice(rv, 0, true);
        // Three seconds of main-looper time let the countdown tick.
        main().idleFor(Duration.ofSeconds(3));
        // left is the duration minus the seconds shown. With dur "10", the bar shows "7 s" or "6
        // s", so left is 3 or 4, depending on which side of a tick the clock stopped.
        int left = Integer.parseInt(data(rv).get(0).getVoiceDescInfo().getDur()) - Integer.parseInt(time(rv, 0).replace(" s", ""));
        assertTrue(left == 3 || left == 4);
        // A second tap on the same bar pauses that voice.
        tap(bar);
        assertVoice(rv, 0, false);
        tap(bar);
        // Playing row 0 again and then tapping row 1 stops row 0, so at most one voice plays.
        tap(at(rv, 1, R.id.ll_voice_desc));
        assertVoice(rv, 0, false);
        assertVoice(rv, 1, true);
        // Loading more stops the voice that is playing. settle() waits for that before the check.
        pull(rv, -1);
        await(n + " rows", () -> data(rv).size() == n);
        settle();
        assertVoice(rv, 1, false);
        tap(at(rv, 0, R.id.ll_voice_desc));
        // Leaving the tab stops the voice that was started just before.
        tap(leave);
        assertVoice(rv, 0, false);
    }

    /** Playing: the pause icon; stopped: play icon, full duration. */
    void assertVoice(RecyclerView rv, int row, boolean playing) {
        // The icon is compared by the resource id the drawable was created from, because the
        // shadow records it.
        assertEquals(playing ? R.drawable.img_ninth_voice_desc_pause : R.drawable.img_ninth_voice_desc_play,
                shadowOf(((ImageView) at(rv, row, R.id.iv_voice_play)).getDrawable()).getCreatedFromResId());
        var v = data(rv).get(row).getVoiceDescInfo();
        // A voice counts as playing only if some recorded player is playing and its data source is
        // that row's URL.
        assertEquals(playing, players.stream().anyMatch(p -> p.isPlaying() && shadowOf(p).getDataSource().equals(DataSource.toDataSource(v.getUrl()))));
        // A stopped voice shows its full duration again, for example "6 s" for dur "6".
        if (!playing) assertEquals(v.getDur() + " s", time(rv, row));
    }

    static String accid(RecyclerView rv) {
        return data(rv).get(0).getYunxinAccid();
    }

    static String time(RecyclerView rv, int row) {
        return "" + ((TextView) at(rv, row, R.id.tv_time)).getText();
    }

    static void assertToast(String toast, View v) {
        tap(v);
        assertEquals(toast, getTextOfLatestToast());
    }

    /** Taps v: the screen opened and its URL or user. */
    String opened(View v) {
        tap(v);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Keeps only the simple class name after the last dot. The url extra is reported if
        // present, otherwise the yunxinAccid extra.
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra(i.hasExtra("url") ? "url" : "yunxinAccid");
    }

    View tab(int bar, int i) {
        return ((ViewGroup) a.findViewById(bar)).getChildAt(i);
    }

    /** The fragment's list once it holds n rows and no answer is on its way. */
    RecyclerView rows(Class<?> cls, int n) {
        // Every list fragment shows its rows under the same id, rv_recommended.
        RecyclerView rv = a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView().findViewById(R.id.rv_recommended);
        // The adapter is null until the fragment sets it, so the row count is read only after
        // that.
        await(n + " rows", () -> rv.getAdapter() != null && data(rv).size() == n);
        settle();
        return rv;
    }

    /** The action makes the list load page 1 again (new rows). */
    static void reloads(RecyclerView rv, Runnable action) {
        // Rows are compared by identity: a reload builds new objects even when the first person
        // stays the same.
        Object before = data(rv).get(0);
        action.run();
        await("reload", () -> data(rv).get(0) != before);
        settle();
        // Exactly 10 rows means the reload replaced all pages already shown instead of appending
        // page 1.
        assertEquals(10, data(rv).size());
    }

    /** Waits for 300 ms without requests or answers on their way. */
    static void settle() {
        // The executor that ApiRequest runs requests on, read from its static field because it is
        // not exposed.
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(ApiRequest.class, "EXECUTOR");
        int[] quiet = {0};
        // Each quiet poll raises the counter and any busy poll sets it back to 0. await ends only
        // after 31 quiet polls in a row.
        await("answers", () -> (pool.getActiveCount() == 0 && main().isIdle() ? ++quiet[0] : (quiet[0] = 0)) > 30);
    }

    @SuppressWarnings("unchecked")
    static List<PersonListInfo> data(RecyclerView rv) {
        return ((BaseRecyclerAdapter<PersonListInfo, ?>) rv.getAdapter()).getData();
    }

    /** View id (0: the row) of the row at data position pos (-1: the header). */
    static View at(RecyclerView rv, int pos, int id) {
        // Data positions are shifted by the header count. With one header, -1 becomes adapter
        // position 0, the header itself.
        pos += ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        // The holder exists only after the position is laid out, so the list scrolls there and the
        // looper runs the layout first. Otherwise findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(pos);
        main().idle();
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    static void tap(View v) {
        PreferenceStore.putLong("currentTime", 0);   // ClickThrottle: the next click is allowed
        // performClick returns false when no listener is set, so a tap on a dead view fails the
        // test here.
        assertTrue(v.performClick());
        main().idle();
    }

    /** A pull on the SmartRefreshLayout: 1 down at the top (refresh), -1 up at the end (load more). */
    static void pull(RecyclerView rv, int dir) {
        // Scrolls far to the top for dir 1 or to the end for -1, so the gesture starts at the edge
        // where the layout reacts.
        rv.scrollBy(0, -dir * 100000);
        View s = (View) rv.getParent();
        // d turns dp into pixels with the pull's sign. y starts 5 px inside the top edge for a
        // pull down, or 5 px above the bottom for a pull up.
        float d = s.getResources().getDisplayMetrics().density * dir, y = dir > 0 ? 5 : s.getHeight() - 5;
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}, dp = {0, 30, 300, 300};
        // Sends down, moves to 30 dp and 300 dp, and up at 300 dp, all to the list's parent. With
        // density 2 and dir -1 on a 1000 px parent, y goes 995, 935, 395, 395.
        for (int k = 0; k < 4; k++) s.dispatchTouchEvent(MotionEvent.obtain(0, 0, action[k], 100, y + dp[k] * d, 0));
        main().idle();
    }
}
