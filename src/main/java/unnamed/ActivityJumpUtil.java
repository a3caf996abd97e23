/*
 * Static navigation helpers. Screens in other modules open either through ARouter paths or by
 * explicit class name, and both start from AppManager's top activity. The class-name helpers fall
 * back to the context PreferenceStore holds when no activity is open, and then add the new-task
 * flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.api.NimUIKit;

/** Opens the app's other screens from the top activity (or the application when none is open). */
public class ActivityJumpUtil {

    public static void openWebPage(String title, String url) {
        Intent intent = intentFor("com.commen.lib.activity.WebViewActivity");
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        start(intent);
    }

    /**
     * The account id travels as the yunxinAccid extra of the routed screen.
     */
    public static void openUserPage(String yunxinAccid) {
        ARouter.getInstance().build("/ninth/NinthUserDetailActivity")
                .withString("yunxinAccid", yunxinAccid)
                .navigation(AppManager.top());
    }

    public static void openChat(String yunxinAccid) {
        NimUIKit.startP2PSession(context(), yunxinAccid);
    }

    /**
     * Unlike the other helpers, this uses the caller's context and not the top activity.
     */
    public static void startCall(Context context, String yunxinAccid, int type) {
        NimUIKit.startCall(context, yunxinAccid, type);
    }

    public static void openUserList(Bundle bundle) {
        Intent intent = intentFor("com.commen.lib.activity.RelatedUserActivity");
        intent.putExtras(bundle);
        start(intent);
    }

    public static void openVipCenter() {
        ARouter.getInstance().build("/ninth/NinthBuyVipActivity").navigation(AppManager.top());
    }

    public static void openDiamondCenter() {
        ARouter.getInstance().build("/ninth/NinthBuyDiamondActivity").navigation(AppManager.top());
    }

    public static void openEditInfo() {
        start(intentFor("com.commen.lib.activity.EditInfoActivity"));
    }

    public static void openFateHelper() {
        start(intentFor("com.commen.lib.activity.FateHelperActivity"));
    }

    private static Context context() {
        Activity top = AppManager.top();
        // The fallback is used only when AppManager's stack is empty.
        return top != null ? top : PreferenceStore.getContext();
    }

    private static Intent intentFor(String className) {
        // The class name is resolved inside the package of that context.
        return new Intent().setClassName(context(), className);
    }

    private static void start(Intent intent) {
        Context context = context();
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
