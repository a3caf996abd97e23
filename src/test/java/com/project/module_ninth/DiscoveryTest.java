/*
 * Robolectric tests of the discovery feed, the love-story list and the dynamic list. Each test
 * opens a screen and waits for its rows, then likes, greets, opens and pages through them. It
 * checks the screens started and the server's record of likes. The helpers share one
 * ActivityController, find rows by adapter position and read the started intents. Rows come from
 * the adapter's live data list, so waits on that list see pages as they arrive.
 */
package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.R.id.*;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.*;
import com.commen.lib.bean.DiscoveryBean;
import com.project.module_ninth.discovery.activity.NinthLoveStoryListActivity;
import com.project.module_ninth.home.activity.NinthDetailsDynamicListActivity;
import java.util.*;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import unnamed.*;

public class DiscoveryTest extends NinthTestBase {
    private ActivityController<?> c;
    private Activity a;

    @After
    public void close() {
        ShadowLooper.idleMainLooper();   // ButterKnife lets the next click through
        c.close();
    }

    private void open(Class<? extends Activity> screen, Intent i) {
        // Closing the previous controller first keeps only one screen alive when a test opens a
        // second one.
        if (c != null) c.close();
        c = Robolectric.buildActivity(screen, i).setup();
        a = (Activity) c.get();
    }

    private View feed() {
        open(NinthMainActivity.class, null);
        ((ViewGroup) a.findViewById(ll_ninth_main_tabs)).getChildAt(2).performClick();
        // The grandparent also holds the refresh layout, so pull can find smart_refresh under it.
        return (View) a.findViewById(rv_discovery).getParent().getParent();
    }

    @SuppressWarnings("unchecked")
    private static List<DiscoveryBean> data(RecyclerView rv, int size) {
        // Waits until the adapter exists and holds exactly size rows; the list returned is the
        // adapter's own, so later pages show up in it.
        await(size + " rows", () -> rv.getAdapter() != null && ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getData().size() == size);
        return (List<DiscoveryBean>) ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static List<Object> ids(List<DiscoveryBean> list) {
        // Collecting the ids into a list lets two page orders be compared with equals.
        return Arrays.asList(list.stream().map(DiscoveryBean::getId).toArray());
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling 300 ms lets the scroll lay out and bind the row, because
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        ShadowLooper.idleMainLooper(300);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the list at its edge: down (dy > 0) refreshes, up loads more. */
    private static void pull(View root, int dy) {
        RecyclerView rv = root.findViewById(rv_discovery);
        // Scrolling to the first or last row first puts the list at the edge where the drag takes
        // effect.
        row(rv, dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
        // A pull down starts at y 20; a pull up with dy -400 starts at 420, so the finger still
        // ends at 20.
        float y = dy > 0 ? 20 : 20 - dy;
        for (int i = 0; i < 4; i++) {
            // The actions go 0 (down), then 2 and 2 (moves), then 1 (up); every event after the
            // first sits at y + dy.
            root.findViewById(smart_refresh).dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? 0 : i == 3 ? 1 : 2, 100, i == 0 ? y : y + dy, 0));
        }
    }

    /** The count shown and the server's record follow a like and an unlike. */
    private static void likeTwice(RecyclerView rv, int position, DiscoveryBean post) {
        // The first click likes, so the count is zanNum + 1; the second click unlikes, back to
        // zanNum.
        for (int n : new int[] {post.getZanNum() + 1, post.getZanNum()}) {
            row(rv, position).findViewById(ll_like).performClick();
            assertEquals(n + "", ((TextView) row(rv, position).findViewById(tv_like_num)).getText().toString());
            // The JSONPath filter yields a list, hence the match against a one-element list.
            await("zanNum " + n, () -> JSONPath.eval(call("/v1/action/getList", "taId", post.getUid() + "", "type", "all"),
                    "$.data[id=" + post.getId() + "].zanNum").equals(Arrays.asList(n)));
        }
    }

    /** The next screen, with the video, user or post it was given. */
    private String next() {
        await("a screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so the next call sees the screen started
        // after this one.
        Intent i = shadowOf(a).getNextStartedActivity();
        // Keeps the class name after its last dot, such as "VideoPlayActivity", then appends
        // whichever of these extras are present, in this order.
        String s = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        for (String k : new String[] {"video_path", "yunxinAccid", "data"}) {
            if (i.hasExtra(k)) s += " " + i.getStringExtra(k);
        }
        return s;
    }

    @Test
    public void feedPagesKeepOneOrderUntilRefreshAndHeaderFollowsTheSwitch() {
        signIn(2);
        // Storing 0 turns the header off, since isHeaderEnabled wants exactly 1.
        PreferenceStore.putLong("headerSwitch", 0);
        View feed = feed();
        RecyclerView rv = feed.findViewById(rv_discovery);
        List<DiscoveryBean> list = data(rv, 10);
        assertNull("no header", row(rv, 0).findViewById(rv_video));
        likeTwice(rv, 0, list.get(0));
        List<Object> firstPage = ids(list);
        // Pages of 10, 10 and 2 posts grow the list to 20, 30 and 32; the set check then proves
        // that no post repeats.
        for (int size : new int[] {20, 30, 32}) {
            pull(feed, -400);
            await("next page", () -> list.size() == size);
        }
        assertEquals("one order over the pages", 32, new HashSet<>(ids(list)).size());
        pull(feed, 400);
        await("refreshed page 1", () -> list.size() == 10);
        assertNotEquals("a new randomNum", firstPage, ids(list));
    }

    @Test
    public void feedHeaderAndRowsGreetLikeAndOpen() {
        signIn(2);
        View feed = feed();
        RecyclerView rv = feed.findViewById(rv_discovery);
        List<DiscoveryBean> list = data(rv, 10);
        // Row 0 is the header with the video strip, so the posts start at adapter position 1.
        RecyclerView strip = row(rv, 0).findViewById(rv_video);
        String url = data(strip, 10).get(2).getVideo().getUrl();
        row(strip, 2).performClick();
        assertEquals("VideoPlayActivity " + url, next());
        feed.findViewById(tv_love_more).performClick();
        assertEquals("NinthLoveStoryListActivity", next());
        DiscoveryBean post = list.get(0);
        row(rv, 1).findViewById(tv_hi).performClick();
        await("greeted", () -> a.getString(R.string.say_hello).equals(ShadowToast.getTextOfLatestToast()));
        likeTwice(rv, 1, post);
        row(rv, 1).findViewById(img_icon).performClick();
        assertEquals("NinthUserDetailActivity " + post.getYunxinAccid(), next());
        row(rv, 1).findViewById(ll_comments).performClick();
        assertEquals("DynamicDetailsActivity " + JSON.toJSONString(post), next());
        for (int size : new int[] {20, 30}) {   // 21 posts are pictures: 30 hold a video
            pull(feed, -400);
            await("next page", () -> list.size() == size);
        }
        int v = 0;
        while (list.get(v).getVideo().getUrl().isEmpty()) v++;
        row(rv, v + 1).findViewById(rl_video).performClick();
        assertEquals("VideoPlayActivity " + list.get(v).getVideo().getUrl(), next());
    }

    @Test
    public void loveStoriesLikeOpenAndPage() {
        signIn(2);
        open(NinthLoveStoryListActivity.class, null);
        RecyclerView rv = a.findViewById(rv_discovery);
        List<DiscoveryBean> list = data(rv, 10);
        DiscoveryBean post = list.get(0);
        likeTwice(rv, 1, post);
        row(rv, 1).findViewById(img_user_icon).performClick();
        assertEquals("NinthUserDetailActivity " + post.getYunxinAccid(), next());
        row(rv, 1).performClick();
        assertEquals("VideoPlayActivity " + post.getVideo().getUrl(), next());
        pull(a.getWindow().getDecorView(), -400);
        // The second page holds one post, so the list grows from 10 to 11.
        await("page 2", () -> list.size() == 11);
        pull(a.getWindow().getDecorView(), 400);
        await("refreshed page 1", () -> list.size() == 10);
    }

    @Test
    public void dynamicListOfMineByIdOrOfTheCacheLikesAndOpens() {
        signIn(1);
        // With the signed-in user's own id, the test expects the empty view and a visible send
        // button.
        open(NinthDetailsDynamicListActivity.class, new Intent().putExtra("id", call("/v1/user/baseInfo").getJSONObject("data").getString("id")));
        await("empty view", () -> a.findViewById(ll_empty_video).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(iv_send).getVisibility());
        a.findViewById(iv_send).performClick();
        assertEquals("UploadShortVideoActivity", next());
        // as TaDynamicFragment caches a user's posts before it opens the list
        PreferenceStore.putString("personListInfos", call("/v1/action/getList", "taId", "10001", "type", "all").getString("data"));
        open(NinthDetailsDynamicListActivity.class, null);
        RecyclerView rv = a.findViewById(rv_friends);
        List<DiscoveryBean> list = data(rv, 2);
        // v indexes the video post: the first post unless its address is empty; the other post is
        // 1 - v.
        int v = list.get(0).getVideo().getUrl().isEmpty() ? 1 : 0;
        likeTwice(rv, v, list.get(v));
        row(rv, v).findViewById(rl_video).performClick();
        assertEquals("VideoPlayActivity " + list.get(v).getVideo().getUrl(), next());
        row(rv, 1 - v).findViewById(ll_comments).performClick();
        assertEquals("DynamicDetailsActivity " + JSON.toJSONString(list.get(1 - v)), next());
    }
}
