/*
 * A themed dialog whose whole content is an indeterminate ProgressBar; touches outside it leave it
 * open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner shown while something loads. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
