// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), written from the callers in this
// project only. The IM service is not rebuilt: opening a chat or a call shows a toast naming the
// peer instead.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.widget.Toast;

public final class NimUIKit {

    /** The kit's call type for a video call; any other type is a voice call. */
    private static final int VIDEO_CALL = 2;

    private NimUIKit() {
    }

    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, "Chat with " + account, Toast.LENGTH_SHORT).show();
    }

    public static void startCall(Context context, String account, int type) {
        String kind = type == VIDEO_CALL ? "Video call " : "Voice call ";
        Toast.makeText(context, kind + account, Toast.LENGTH_SHORT).show();
    }
}
