package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.commen.lib.activity.DynamicDetailsActivity;
import com.commen.lib.activity.UploadShortVideoActivity;
import com.commen.lib.activity.VideoPlayActivity;
import com.commen.lib.bean.DiscoveryBean;
import com.project.module_ninth.discovery.activity.NinthLoveStoryDetailsActivity;
import com.project.module_ninth.discovery.activity.NinthLoveStoryListActivity;
import com.project.module_ninth.home.activity.NinthDetailsDynamicListActivity;
import com.project.module_ninth.home.activity.NinthUserDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import unnamed.BaseRecyclerAdapter;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.R;

/** Issue 6: the feed, love stories and a user's dynamic list, signed in, against the stand-in server. */
public class DiscoveryTest extends NinthTestBase {

    @Test
    public void feedPagesKeepOneOrderUntilRefreshAndHeaderFollowsTheSwitch() {
        JSONObject session = signIn(2);
        session.put("headerSwitch", 0);
        LoginUtil.saveSession(session.toJSONString());
        try (ActivityController<NinthMainActivity> c = Robolectric.buildActivity(NinthMainActivity.class).setup()) {
            View feed = openFeed(c.get());
            RecyclerView rv = feed.findViewById(R.id.rv_discovery);
            BaseRecyclerAdapter<DiscoveryBean, ?> a = adapter(rv, 10);
            assertEquals(0, a.getHeaderLayoutCount());
            List<Integer> firstPage = ids(a);
            for (int size : new int[]{20, 30, 32}) {
                pull(feed, -400);
                await("next page", () -> a.getData().size() == size);
            }
            assertEquals("one order over the pages", 32, new HashSet<>(ids(a)).size());
            pull(feed, 400);
            await("refreshed page 1", () -> a.getData().size() == 10);
            assertNotEquals("a new randomNum", firstPage, ids(a));
        }
    }

    @Test
    public void feedHeaderOpensVideoPlayerAndLoveStories() {
        signIn(1);
        try (ActivityController<NinthMainActivity> c = Robolectric.buildActivity(NinthMainActivity.class).setup()) {
            Activity main = c.get();
            View feed = openFeed(main);
            assertEquals(1, adapter(feed.findViewById(R.id.rv_discovery), 10).getHeaderLayoutCount());
            RecyclerView strip = feed.findViewById(R.id.rv_video);
            BaseRecyclerAdapter<DiscoveryBean, ?> videos = adapter(strip, 10);
            row(strip, 2).performClick();
            Intent play = next(main, VideoPlayActivity.class);
            String url = videos.getData().get(2).getVideo().getUrl();
            assertEquals(url, play.getStringExtra("video_path"));
            try (ActivityController<VideoPlayActivity> p = Robolectric.buildActivity(VideoPlayActivity.class, play).setup()) {
                VideoView video = (VideoView) ((ViewGroup) p.get().findViewById(R.id.fl_lib_content)).getChildAt(0);
                assertEquals(url, shadowOf(video).getVideoPath());
                assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
            }
            feed.findViewById(R.id.tv_love_more).performClick();
            next(main, NinthLoveStoryListActivity.class);
        }
    }

    @Test
    public void feedRowsLikeGreetOpenAndSend() {
        signIn(2);
        try (ActivityController<NinthMainActivity> c = Robolectric.buildActivity(NinthMainActivity.class).setup()) {
            Activity main = c.get();
            View feed = openFeed(main);
            RecyclerView rv = feed.findViewById(R.id.rv_discovery);
            BaseRecyclerAdapter<DiscoveryBean, ?> a = adapter(rv, 10);
            DiscoveryBean post = a.getData().get(0);
            View hi = row(rv, 1).findViewById(R.id.tv_hi);
            hi.performClick();
            assertFalse(hi.isEnabled());
            await("greet toast", () -> main.getString(R.string.say_hello).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("greeted", 1, call("/v1/ta/greet", "id", post.getUid() + "").getIntValue("code"));
            likeTwice(rv, 0, post);
            assertFalse("still greeted", row(rv, 1).findViewById(R.id.tv_hi).isEnabled());

            row(rv, 1).findViewById(R.id.img_icon).performClick();
            assertEquals(post.getYunxinAccid(), next(main, NinthUserDetailActivity.class).getStringExtra("yunxinAccid"));
            int v = 0;
            while (a.getData().get(v).getVideo().getUrl().isEmpty()) v++;
            row(rv, v + 1).findViewById(R.id.rl_video).performClick();
            assertEquals(a.getData().get(v).getVideo().getUrl(), next(main, VideoPlayActivity.class).getStringExtra("video_path"));
            row(rv, 1).findViewById(R.id.ll_comments).performClick();
            showsPost(next(main, DynamicDetailsActivity.class), post);
            feed.findViewById(R.id.iv_send).performClick();
            next(main, UploadShortVideoActivity.class);
        }
    }

    @Test
    public void loveStoryGridLikesOpensAndPages() {
        signIn(2);
        try (ActivityController<NinthLoveStoryListActivity> c = Robolectric.buildActivity(NinthLoveStoryListActivity.class).setup()) {
            Activity list = c.get();
            View root = list.getWindow().getDecorView();
            RecyclerView rv = list.findViewById(R.id.rv_discovery);
            BaseRecyclerAdapter<DiscoveryBean, ?> a = adapter(rv, 10);
            assertEquals(2, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
            assertTrue(((StaggeredGridLayoutManager.LayoutParams) row(rv, 0).getLayoutParams()).isFullSpan());
            int people = Integer.parseInt(((TextView) list.findViewById(R.id.tv_people_num)).getText().toString());
            assertTrue(people + "", people >= 10000 && people <= 20000);
            for (DiscoveryBean b : a.getData()) assertFalse(b.getVideo().getUrl().isEmpty());
            DiscoveryBean post = a.getData().get(0);
            likeTwice(rv, 0, post);
            row(rv, 1).findViewById(R.id.img_user_icon).performClick();
            assertEquals(post.getYunxinAccid(), next(list, NinthUserDetailActivity.class).getStringExtra("yunxinAccid"));
            row(rv, 1).performClick();
            assertEquals(post.getVideo().getUrl(), next(list, VideoPlayActivity.class).getStringExtra("video_path"));

            pull(root, -400);
            await("page 2", () -> a.getData().size() == 11);
            pull(root, 400);
            await("refreshed page 1", () -> a.getData().size() == 10);
            list.findViewById(R.id.iv_send).performClick();
            next(list, UploadShortVideoActivity.class);
            list.findViewById(R.id.ll_return).performClick();
            assertTrue(list.isFinishing());
        }
        try (ActivityController<NinthLoveStoryDetailsActivity> d = Robolectric.buildActivity(NinthLoveStoryDetailsActivity.class).setup()) {
            assertNotNull(d.get().findViewById(R.id.et_commetn_detail));
        }
    }

    @Test
    public void myDynamicLoadsByIdShowsSendAndTheEmptyView() {
        signIn(2);
        try (ActivityController<NinthMainActivity> c = Robolectric.buildActivity(NinthMainActivity.class).setup()) {
            NinthMainActivity main = c.get();
            ((ViewGroup) main.findViewById(R.id.ll_ninth_main_tabs)).getChildAt(4).performClick();
            TextView id = main.findViewById(R.id.tv_id);
            await("my info", () -> id.getText().toString().startsWith("id:"));
            main.findViewById(R.id.rl_my_dynamic).performClick();
            Intent open = next(main, NinthDetailsDynamicListActivity.class);
            assertEquals(id.getText().toString(), "id:" + open.getStringExtra("id"));
            try (ActivityController<NinthDetailsDynamicListActivity> d = Robolectric.buildActivity(NinthDetailsDynamicListActivity.class, open).setup()) {
                Activity list = d.get();
                await("empty view", () -> list.findViewById(R.id.ll_empty_video).getVisibility() == View.VISIBLE);
                list.findViewById(R.id.iv_send).performClick();
                next(list, UploadShortVideoActivity.class);
            }
        }
    }

    @Test
    public void cachedDynamicListLikesOpensAndCloses() {
        signIn(1);
        // as TaDynamicFragment caches a user's posts before it opens the list
        PreferenceStore.putString("personListInfos",
                call("/v1/action/getList", "page", "1", "taId", "10001", "type", "all").getString("data"));
        try (ActivityController<NinthDetailsDynamicListActivity> d = Robolectric.buildActivity(NinthDetailsDynamicListActivity.class).setup()) {
            Activity list = d.get();
            assertEquals(View.GONE, list.findViewById(R.id.iv_send).getVisibility());
            RecyclerView rv = list.findViewById(R.id.rv_friends);
            BaseRecyclerAdapter<DiscoveryBean, ?> a = adapter(rv, 2);
            int v = a.getData().get(0).getVideo().getUrl().isEmpty() ? 1 : 0;
            DiscoveryBean video = a.getData().get(v);
            likeTwice(rv, v, video);
            row(rv, v).findViewById(R.id.rl_video).performClick();
            assertEquals(video.getVideo().getUrl(), next(list, VideoPlayActivity.class).getStringExtra("video_path"));
            row(rv, 1 - v).findViewById(R.id.ll_comments).performClick();
            showsPost(next(list, DynamicDetailsActivity.class), a.getData().get(1 - v));
            list.findViewById(R.id.img_return).performClick();
            assertTrue(list.isFinishing());
        }
        PreferenceStore.putString("personListInfos", "[]");
        try (ActivityController<NinthDetailsDynamicListActivity> d = Robolectric.buildActivity(NinthDetailsDynamicListActivity.class).setup()) {
            assertEquals(View.VISIBLE, d.get().findViewById(R.id.ll_empty_video).getVisibility());
        }
    }

    /** Tab 2 of the main screen: the feed's view. */
    private static View openFeed(Activity main) {
        ((ViewGroup) main.findViewById(R.id.ll_ninth_main_tabs)).getChildAt(2).performClick();
        return (View) main.findViewById(R.id.rv_discovery).getParent().getParent();
    }

    @SuppressWarnings("unchecked")
    private static BaseRecyclerAdapter<DiscoveryBean, ?> adapter(RecyclerView rv, int size) {
        await(size + " rows", () -> rv.getAdapter() != null && ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getData().size() == size);
        return (BaseRecyclerAdapter<DiscoveryBean, ?>) rv.getAdapter();
    }

    private static List<Integer> ids(BaseRecyclerAdapter<DiscoveryBean, ?> a) {
        List<Integer> ids = new ArrayList<>();
        for (DiscoveryBean b : a.getData()) ids.add(b.getId());
        return ids;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The laid-out row at an adapter position. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the list's SmartRefreshLayout by dy at its edge (down: refresh, up: load more). */
    private static void pull(View root, int dy) {
        RecyclerView rv = root.findViewById(R.id.rv_discovery);
        rv.scrollToPosition(dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
        idle();
        SmartRefreshLayout layout = root.findViewById(R.id.smart_refresh);
        float y = dy > 0 ? 20 : 20 - dy;
        long t = SystemClock.uptimeMillis();
        float[] ys = {y, y + dy / 10f, y + dy, y + dy};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i == 3 ? 1 : 2, 100, ys[i], 0));
        }
    }

    /** Likes and unlikes the post at a data position: the count shown and the server's record follow. */
    private static void likeTwice(RecyclerView rv, int position, DiscoveryBean post) {
        int position0 = position + ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        int count = post.getZanNum();
        for (boolean like : new boolean[]{true, false}) {
            row(rv, position0).findViewById(R.id.ll_like).performClick();
            int shown = count + (like ? 1 : 0);
            assertEquals(shown + "", ((TextView) row(rv, position0).findViewById(R.id.tv_like_num)).getText().toString());
            await("zanSubmit", () -> onServer(post).getBooleanValue("zan") == like);
            assertEquals(shown, onServer(post).getIntValue("zanNum"));
        }
    }

    /** The post as the server lists it for its author. */
    private static JSONObject onServer(DiscoveryBean post) {
        for (Object o : call("/v1/action/getList", "taId", post.getUid() + "", "type", "all").getJSONArray("data")) {
            if (((JSONObject) o).getIntValue("id") == post.getId()) return (JSONObject) o;
        }
        throw new AssertionError("no post " + post.getId());
    }

    private static void showsPost(Intent open, DiscoveryBean post) {
        assertEquals(post.getId(), JSON.parseObject(open.getStringExtra("data"), DiscoveryBean.class).getId());
        try (ActivityController<DynamicDetailsActivity> d = Robolectric.buildActivity(DynamicDetailsActivity.class, open).setup()) {
            assertTrue(texts(d.get().getWindow().getDecorView()).contains(post.getContent()));
        }
    }

    private static Intent next(Activity from, Class<?> screen) {
        await(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
