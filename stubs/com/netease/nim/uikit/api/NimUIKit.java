// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): chat and call show a toast naming the peer.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.widget.Toast;

public final class NimUIKit {

    private NimUIKit() {
    }

    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, "Chat with " + account, Toast.LENGTH_SHORT).show();
    }

    /** The app only places voice calls (type 1). */
    public static void startCall(Context context, String account, int type) {
        Toast.makeText(context, "Voice call " + account, Toast.LENGTH_SHORT).show();
    }
}
