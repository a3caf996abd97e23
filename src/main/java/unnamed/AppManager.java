/*
 * Static stack of live activities; top returns the last one added, which the navigation helpers
 * use as their starting context.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The stack of open activities (BaseActivity adds and removes itself). */
public class AppManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently opened activity still alive, or null. */
    public static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void exit() {
        // The loop runs over a copy, and the stack is cleared first, so remove calls from closing
        // activities cannot change it; activities finish from top to bottom.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).finish();
        }
    }
}
