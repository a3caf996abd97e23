/*
 * Checks two things: that each ARouter path under /ninth/ starts the matching activity carrying
 * the extra passed to it, and that each screen can be built up to onResume with content in its
 * layout. assertShown does the screen work. It builds the activity from an intent, waits for its
 * fragments, and clicks through a tab bar with a settle pause after each click. It then compares
 * the set of fragment classes present with the expected ones. Both tests sign in first, so screens
 * that load from the server have a session.
 */
package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.*;
import androidx.fragment.app.*;
import androidx.lifecycle.Lifecycle;
import com.alibaba.android.arouter.launcher.ARouter;
import com.project.module_ninth.discovery.activity.*;
import com.project.module_ninth.discovery.fragment.NinthDynamicFragment;
import com.project.module_ninth.home.activity.NinthDetailsDynamicListActivity;
import com.project.module_ninth.home.fragment.*;
import com.project.module_ninth.login.NinthLoginActivity;
import com.project.module_ninth.mine.fragment.NinthMineFragment;
import java.util.*;
import org.junit.Test;
import org.robolectric.*;
import unnamed.*;

/** The routes of ARouter$$Group$$ninth, and every screen of the first commit reaching onResume with its layout. */
public class RoutesAndScreensTest extends NinthTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void routesOfGroupNinthStartTheirActivitiesWithTheExtrasGiven() throws Exception {
        signIn(2);
        for (String screen : List.of("NinthRegisterActivity", "NinthBuyVipActivity", "NinthBuyDiamondActivity", "NinthUserDetailActivity")) {
            // Navigating from the application context only records the started intent on the
            // application's shadow, where the next line reads it back.
            ARouter.getInstance().build("/ninth/" + screen).withString("yunxinAccid", "ta10001").navigation(app);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertTrue(screen, started.getComponent().getClassName().endsWith("." + screen));
            assertEquals("ta10001", started.getStringExtra("yunxinAccid"));
            // Only the user detail screen is given a tab bar and fragments. The others must end
            // with no support fragments at all, because an empty expected set is compared exactly.
            if (!screen.endsWith("UserDetailActivity")) assertShown(started, 0);
            else assertShown(started, R.id.mll_tab2, NinthUserDetailDataFragment.class, TaDynamicFragment.class, TaVideoFragment.class);
        }
    }

    @Test
    public void everyScreenReachesOnResumeWithItsLayout() throws Exception {
        signIn(1);
        for (Class<?> screen : List.of(NinthLoginActivity.class, NinthLoveStoryListActivity.class, NinthLoveStoryDetailsActivity.class)) {
            assertShown(new Intent(app, screen), 0);
        }
        // This list screen gets an id extra to load by.
        assertShown(new Intent(app, NinthDetailsDynamicListActivity.class).putExtra("id", "10001"), 0);
        // The main screen's tab bar is clicked child by child, and only after that must all seven
        // fragment classes be present and resumed.
        assertShown(new Intent(app, NinthMainActivity.class), R.id.ll_ninth_main_tabs, NinthRecommendedFragment.class, NinthNewbyFragment.class,
                NinthNearbyFragment.class, NinthVoiceChatFragment.class, NinthDynamicFragment.class, NoticeFragment.class, NinthMineFragment.class);
    }

    /** Starts the screen, taps tab (a bar: each of its tabs); it and exactly the fragments given are resumed with views. */
    static void assertShown(Intent intent, int tab, Class<?>... fragments) throws Exception {
        // The activity class is looked up from the intent's component, and setup runs it through
        // create, start and resume. A class that is not a FragmentActivity fails the cast.
        var c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
        FragmentActivity a = c.get();
        String name = a.getClass().getSimpleName();
        // With no fragments expected the condition holds at once; otherwise the wait ends when the
        // first fragment is attached.
        await(name, () -> fragments.length == 0 || !a.getSupportFragmentManager().getFragments().isEmpty());
        settle();
        View t = tab == 0 ? null : a.findViewById(tab);
        // A tab view with its own click listener is clicked once. Otherwise it is treated as a
        // ViewGroup and each child is clicked in turn, with a settle after each; a bar of five
        // children gets five clicks.
        for (int i = 0; t != null && i < (t.hasOnClickListeners() ? 1 : ((ViewGroup) t).getChildCount()); i++) {
            assertTrue((t.hasOnClickListeners() ? t : ((ViewGroup) t).getChildAt(i)).performClick());
            settle();
        }
        assertEquals(name, Lifecycle.State.RESUMED, a.getLifecycle().getCurrentState());
        assertTrue(name + " has no layout", ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        Set<Class<?>> shown = new HashSet<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            shown.add(f.getClass());
            assertTrue(f + " is not resumed with a view", f.isResumed() && f.getView() != null);
        }
        // Classes are compared as sets, so two instances of one fragment class count once, and any
        // extra or missing class fails.
        assertEquals(name, Set.of(fragments), shown);
        c.close();
    }

    /** 600 ms for the server's answers. */
    static void settle() {
        long end = System.currentTimeMillis() + 600;
        // The condition depends on time alone, so this never times out; it just keeps the looper
        // running for 600 ms of wall-clock time.
        await("", () -> System.currentTimeMillis() > end);
    }
}
