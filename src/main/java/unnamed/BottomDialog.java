/*
 * Shows a caller-supplied view in a dialog pinned to the bottom of the screen, as wide as the
 * screen and as tall as its content. The constructor only stores the view and the cancel flags.
 * onCreate applies them along with the window gravity and size, so they take effect when the
 * dialog is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomDialog extends Dialog {

    private Context context;
    private View contentView;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public BottomDialog(Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.contentView = contentView;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only once they are written back with setAttributes.
        window.setAttributes(params);
    }
}
