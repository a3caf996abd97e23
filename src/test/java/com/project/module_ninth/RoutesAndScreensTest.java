package com.project.module_ninth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import com.alibaba.android.arouter.launcher.ARouter;
import com.project.module_ninth.discovery.activity.NinthLoveStoryDetailsActivity;
import com.project.module_ninth.discovery.activity.NinthLoveStoryListActivity;
import com.project.module_ninth.discovery.fragment.NinthDynamicFragment;
import com.project.module_ninth.home.activity.NinthDetailsDynamicListActivity;
import com.project.module_ninth.home.activity.NinthUserDetailActivity;
import com.project.module_ninth.home.fragment.NinthNearbyFragment;
import com.project.module_ninth.home.fragment.NinthNewbyFragment;
import com.project.module_ninth.home.fragment.NinthRecommendedFragment;
import com.project.module_ninth.home.fragment.NinthUserDetailDataFragment;
import com.project.module_ninth.home.fragment.NinthVoiceChatFragment;
import com.project.module_ninth.login.NinthLoginActivity;
import com.project.module_ninth.login.NinthRegisterActivity;
import com.project.module_ninth.mine.activity.NinthBuyDiamondActivity;
import com.project.module_ninth.mine.activity.NinthBuyVipActivity;
import com.project.module_ninth.mine.fragment.NinthMineFragment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.NoticeFragment;
import unnamed.R;
import unnamed.TaDynamicFragment;
import unnamed.TaVideoFragment;

/** The routes of ARouter$$Group$$ninth, and every screen of the first commit reaching onResume with its layout. */
public class RoutesAndScreensTest extends NinthTestBase {

    @Test
    public void routesOfGroupNinthStartTheirActivitiesWithTheExtrasGiven() {
        signIn(2);
        Object[][] routes = {
                {"/ninth/NinthRegisterActivity", NinthRegisterActivity.class, set(), 0},
                {"/ninth/NinthBuyVipActivity", NinthBuyVipActivity.class, set(), 0},
                {"/ninth/NinthBuyDiamondActivity", NinthBuyDiamondActivity.class, set(), 0},
                {"/ninth/NinthUserDetailActivity", NinthUserDetailActivity.class,
                        set(NinthUserDetailDataFragment.class, TaDynamicFragment.class, TaVideoFragment.class), R.id.mll_tab2},
        };
        for (Object[] route : routes) {
            ARouter.getInstance().build((String) route[0]).withString("yunxinAccid", "ta10001").navigation(RuntimeEnvironment.getApplication());
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(route[0] + " started nothing", started);
            assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            assertEquals("ta10001", started.getStringExtra("yunxinAccid"));
            assertShown(started, (Set<?>) route[2], (Integer) route[3]);
        }
    }

    @Test
    public void everyScreenReachesOnResumeWithItsLayout() {
        signIn(1);
        assertShown(screen(NinthLoginActivity.class), set(), 0);
        assertShown(screen(NinthLoveStoryListActivity.class), set(), 0);
        assertShown(screen(NinthLoveStoryDetailsActivity.class), set(), 0);
        assertShown(screen(NinthDetailsDynamicListActivity.class)
                .putExtra("id", "10001"), set(), 0);
        assertShown(screen(NinthMainActivity.class),
                set(NinthRecommendedFragment.class, NinthNewbyFragment.class, NinthNearbyFragment.class,
                        NinthVoiceChatFragment.class, NinthDynamicFragment.class, NoticeFragment.class,
                        NinthMineFragment.class), R.id.ll_ninth_main_tabs);
    }

    /**
     * Starts the screen of the intent, lets the server answer, taps the tab (or each tab of the bar) of id tab (0: none),
     * and checks that the activity and each of its fragments (exactly the classes expected) are resumed with their views.
     */
    private static void assertShown(Intent intent, Set<?> fragments, int tab) {
        Class<? extends FragmentActivity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        try (ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(cls, intent).setup()) {
            FragmentActivity a = c.get();
            // the user's page builds its tabs once the server's answer arrived
            await(cls.getSimpleName(), () -> fragments.isEmpty() || !a.getSupportFragmentManager().getFragments().isEmpty());
            settle();
            View tabs = tab == 0 ? null : a.findViewById(tab);
            int n = tabs == null ? 0 : tabs.hasOnClickListeners() ? 1 : ((ViewGroup) tabs).getChildCount();
            for (int i = 0; i < n; i++) {
                assertTrue((n == 1 ? tabs : ((ViewGroup) tabs).getChildAt(i)).performClick());
                settle();
            }
            assertEquals(cls.getSimpleName(), Lifecycle.State.RESUMED, a.getLifecycle().getCurrentState());
            assertTrue(cls.getSimpleName() + " has no layout",
                    ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
            List<Fragment> shown = a.getSupportFragmentManager().getFragments();
            Set<Class<?>> classes = new HashSet<>();
            for (Fragment f : shown) {
                classes.add(f.getClass());
                assertTrue(f.getClass().getSimpleName() + " not resumed", f.isResumed());
                assertNotNull(f.getClass().getSimpleName() + " has no view", f.getView());
            }
            assertEquals(cls.getSimpleName(), fragments, classes);
        }
    }

    /** The server answers on other threads: let their callbacks run on the main looper. */
    private static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent screen(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static Set<Class<?>> set(Class<?>... classes) {
        return new HashSet<>(Arrays.asList(classes));
    }
}
