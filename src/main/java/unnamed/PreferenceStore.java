/*
 * Wraps one private SharedPreferences file with string and long accessors that default to "" and
 * 0. init must run before any other call, because every access goes through the stored context.
 * findIndex searches an id list kept under its own key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's SharedPreferences; NinthApplication calls init(Context) when the app starts. */
public class PreferenceStore {
    private static final String NAME = "ninth_prefs";
    /** Comma-separated ids that findIndex looks through. */
    private static final String ID_LIST = "idList";
    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context rather than the one given holds no activity in this
        // static field.
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Position of id in the stored id list, -1 when it is not there. */
    public static int findIndex(String id) {
        String stored = getString(ID_LIST);
        // Without this check, "".split(",") gives one empty entry, so findIndex("") would answer
        // 0.
        if (stored.isEmpty()) {
            return -1;
        }
        String[] ids = stored.split(",");
        for (int i = 0; i < ids.length; i++) {
            // With "7,12,30" stored, "12" gives 1; for a duplicate id the first position is
            // returned.
            if (ids[i].equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
