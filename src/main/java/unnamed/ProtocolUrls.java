/*
 * Builds each page address as base URL + "/web/" + name + ".html", so "user_protocol" becomes base
 * URL + "/web/user_protocol.html".
 */
package unnamed;

/** Addresses of the web pages the app shows, under the server's base URL. */
public class ProtocolUrls {
    /**
     * These constants are computed once, when the class is first used, so a later change of base
     * URL does not reach them.
     */
    public static final String USER_PROTOCOL = page("user_protocol");
    public static final String PRIVACY_POLICY = page("privacy_policy");
    public static final String DATING_TIPS_URL = page("dating_tips");
    public static final String PHONE_FEE_URL = page("phone_fee");
    public static final String MY_LEVEL_URL = page("my_level");
    public static final String INVITE_FRIENDS_URL = page("invite_friends");
    public static final String HELP_FEEDBACK_URL = page("help_feedback");
    public static final String TASK_CENTER_URL = page("task_center");
    public static final String INTIMACY_RULES_URL = page("intimacy_rules");

    private static String page(String name) {
        return ApiRequest.getBaseUrl() + "/web/" + name + ".html";
    }
}
