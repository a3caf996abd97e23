/*
 * Dialog built entirely from its argument bundle, which must be set before the dialog is shown.
 * onCreateView loads both avatars, writes the intimacy lines and wires the chat button.
 */
package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a user's avatar, their guard's avatar ("myavatar", when there is a guard), the intimacy
 * and the intimacy a guard needs ("guardmin"). The chat button opens the chat with "yunxinAccid".
 */
public class GuardianAngerDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_dialog_guardian, container, false);
        // Values are read with getString, so every argument must have been put as a string.
        final Bundle args = getArguments();
        ImageLoader.load((ImageView) view.findViewById(R.id.iv_guard_ta_avatar), args.getString("avatar"));
        ImageView guardAvatar = view.findViewById(R.id.iv_guard_avatar);
        // An empty or missing myavatar means no guard, so that image is removed from the layout.
        if (TextUtils.isEmpty(args.getString("myavatar"))) {
            guardAvatar.setVisibility(View.GONE);
        } else {
            ImageLoader.load(guardAvatar, args.getString("myavatar"));
        }
        ((TextView) view.findViewById(R.id.tv_guard_intimate)).setText("亲密度：" + args.getString("intimate"));
        ((TextView) view.findViewById(R.id.tv_guard_min)).setText("亲密度达到 " + args.getString("guardmin") + " 即可成为TA的守护天使");
        view.findViewById(R.id.tv_guard_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the chat then opens from the activity
                // AppManager has on top.
                dismiss();
                ActivityJumpUtil.openChat(args.getString("yunxinAccid"));
            }
        });
        return view;
    }
}
