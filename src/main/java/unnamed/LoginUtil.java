/*
 * Stores and reads the user's session and app settings in PreferenceStore under fixed keys.
 * saveSession copies every field of the login answer at once, and each getter reads one key back.
 * Numbers are stored as longs and cast back to int. A switch counts as on only when its stored
 * value is exactly 1.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/** The session, server switches, registration choices and screen state, kept in PreferenceStore. */
public class LoginUtil {
    /**
     * The tests write some of these keys directly, such as headerSwitch and token, so renaming a
     * key changes what they set.
     */
    private static final String TOKEN = "token";
    private static final String YUNXIN_ACCID = "yunxinAccid";
    private static final String SEX = "sex";
    private static final String AGE = "age";
    private static final String USER_TYPE = "userType";
    private static final String HEADER_SWITCH = "headerSwitch";
    private static final String SHOW_CONTACT = "showContact";
    private static final String PAY_SWITCH = "paySwitch";
    private static final String SERVICE_DESCRIPTION = "serviceDescription";
    private static final String SERVICE_ACCOUNT_ID = "serviceAccountId";
    private static final String IMAGE_DIR = "imageDir";
    private static final String VIDEO_DIR = "videoDir";
    private static final String AUDIO_DIR = "audioDir";
    private static final String CURRENT_TAB = "currentTab";
    private static final String TAB_STATE = "tabState";
    private static final String PROTOCOL_AGREED = "protocolAgreed";

    /** Stores the session object the login paths answer. */
    public static void saveSession(String data) {
        // Precondition: data must be JSON object text; null or empty text gives a null object, and
        // the next line then throws.
        JSONObject session = JSONObject.parseObject(data);
        // A missing string field gives null, and putting null removes the key in
        // SharedPreferences, so its getter then returns "".
        PreferenceStore.putString(TOKEN, session.getString(TOKEN));
        PreferenceStore.putString(YUNXIN_ACCID, session.getString(YUNXIN_ACCID));
        // getIntValue turns a missing number into 0, which the switch getters read as off; this
        // also overwrites the sex and age chosen before login.
        PreferenceStore.putLong(SEX, session.getIntValue(SEX));
        PreferenceStore.putLong(AGE, session.getIntValue(AGE));
        PreferenceStore.putLong(USER_TYPE, session.getIntValue(USER_TYPE));
        PreferenceStore.putLong(HEADER_SWITCH, session.getIntValue(HEADER_SWITCH));
        PreferenceStore.putLong(SHOW_CONTACT, session.getIntValue(SHOW_CONTACT));
        PreferenceStore.putLong(PAY_SWITCH, session.getIntValue(PAY_SWITCH));
        PreferenceStore.putString(SERVICE_DESCRIPTION, session.getString(SERVICE_DESCRIPTION));
        PreferenceStore.putString(SERVICE_ACCOUNT_ID, session.getString(SERVICE_ACCOUNT_ID));
        PreferenceStore.putString(IMAGE_DIR, session.getString(IMAGE_DIR));
        PreferenceStore.putString(VIDEO_DIR, session.getString(VIDEO_DIR));
        PreferenceStore.putString(AUDIO_DIR, session.getString(AUDIO_DIR));
    }

    /** The session token, "" without a session. */
    public static String getToken() {
        return PreferenceStore.getString(TOKEN);
    }

    public static String getYunxinAccid() {
        return PreferenceStore.getString(YUNXIN_ACCID);
    }

    /** 1 female, 2 male, 0 not chosen. */
    public static void setGender(int sex) {
        PreferenceStore.putLong(SEX, sex);
    }

    public static int getSex() {
        // Narrowing the stored long back to int loses nothing, because values are only written
        // here from ints.
        return (int) PreferenceStore.getLong(SEX);
    }

    public static void setAge(int age) {
        PreferenceStore.putLong(AGE, age);
    }

    public static int getAge() {
        return (int) PreferenceStore.getLong(AGE);
    }

    public static int getUserType() {
        return (int) PreferenceStore.getLong(USER_TYPE);
    }

    public static boolean isHeaderEnabled() {
        return PreferenceStore.getLong(HEADER_SWITCH) == 1;
    }

    public static boolean isShowContact() {
        return PreferenceStore.getLong(SHOW_CONTACT) == 1;
    }

    public static boolean isPaySwitchOn() {
        return PreferenceStore.getLong(PAY_SWITCH) == 1;
    }

    public static String getServiceDescription() {
        return PreferenceStore.getString(SERVICE_DESCRIPTION);
    }

    public static String getServiceAccountId() {
        return PreferenceStore.getString(SERVICE_ACCOUNT_ID);
    }

    public static String getImageDir() {
        return PreferenceStore.getString(IMAGE_DIR);
    }

    public static String getVideoDir() {
        return PreferenceStore.getString(VIDEO_DIR);
    }

    public static String getAudioDir() {
        return PreferenceStore.getString(AUDIO_DIR);
    }

    /** The bottom tab the main screen shows. */
    public static void setCurrentTab(int tab) {
        // Stored as a long like the other numbers; getCurrentTab gives 0 until a tab is set.
        PreferenceStore.putLong(CURRENT_TAB, tab);
    }

    public static int getCurrentTab() {
        return (int) PreferenceStore.getLong(CURRENT_TAB);
    }

    /** The list page last shown: "recommended", "newby", "near" or "voice". */
    public static void saveTabState(String tab) {
        // Strings other than the four listed are stored as given; getTabState returns "" until one
        // is saved.
        PreferenceStore.putString(TAB_STATE, tab);
    }

    public static String getTabState() {
        return PreferenceStore.getString(TAB_STATE);
    }

    public static void setProtocolAgreed(boolean agreed) {
        // The flag is kept as 1 or 0 so it fits the long store; isProtocolAgreed stays false until
        // this runs with true.
        PreferenceStore.putLong(PROTOCOL_AGREED, agreed ? 1 : 0);
    }

    public static boolean isProtocolAgreed() {
        return PreferenceStore.getLong(PROTOCOL_AGREED) == 1;
    }
}
