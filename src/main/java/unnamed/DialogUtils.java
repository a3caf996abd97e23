/*
 * Builds EasyAlertDialog instances in two common setups: a one-button alert that is shown at once,
 * and an ok/cancel dialog that is returned for the caller to show. An empty title or message hides
 * that part of the dialog instead of showing blank text. Each button click first dismisses the
 * dialog and then calls the caller's listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class DialogUtils {
    /**
     * 只带一个确定按钮的对话框
     */
    public static void showAlertDialog(final Context context, CharSequence title,
                                       CharSequence message, CharSequence okBtnText,
                                       boolean isCancelable, final View.OnClickListener okListener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        if (TextUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitle(title);
        }

        if (TextUtils.isEmpty(message)) {
            dialog.setMessageVisible(false);
        } else {
            dialog.setMessage(message);
        }

        dialog.setCancelable(isCancelable);
        // An empty label falls back to the R.string.iknow text.
        okBtnText = TextUtils.isEmpty(okBtnText) ? context.getString(R.string.iknow) : okBtnText;
        // The colour and size markers keep the layout's own button style.
        dialog.setPositiveButton(okBtnText, EasyAlertDialog.UI_ALERT_DIALOG_TITLE_NULL_COLOR, EasyAlertDialog.UI_ALERT_DIALOG_TITLE_NULL, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // okListener may be null; the click still closes the dialog.
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * 构造确定与取消对话框
     */
    public static EasyAlertDialog showConfirmDialog(final Context context,
                                                    CharSequence title,
                                                    CharSequence message,
                                                    boolean isCancelable,
                                                    DialogActionListener listener) {

        // Null labels let EasyAlertDialog fall back to its R.string.ok and R.string.cancel texts;
        // the dialog is returned without show() being called.
        return buildConfirmDialog(context, title, message,
                null, null, isCancelable, listener);
    }

    /**
     * 构造确定与取消对话框
     */
    public static EasyAlertDialog buildConfirmDialog(final Context context,
                                                     CharSequence title,
                                                     CharSequence message,
                                                     CharSequence positiveText,
                                                     CharSequence negativeText,
                                                     boolean isCancelable,
                                                     final DialogActionListener listener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // listener is used without a null check, so callers must pass one.
                listener.doOkAction();
            }
        };

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.doCancelAction();
            }
        };

        if (TextUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitle(title);
        }

        if (TextUtils.isEmpty(message)) {
            dialog.setMessageVisible(false);
        } else {
            dialog.setMessage(message);
        }

        dialog.setPositiveButton(positiveText, okListener);
        // Setting the negative button is what lets the layout's cancel button and divider appear
        // in onCreate.
        dialog.setNegativeButton(negativeText, cancelListener);
        dialog.setCancelable(isCancelable);
        return dialog;
    }

    /**
     * Callback for buildConfirmDialog; each method runs after the dialog has been dismissed.
     */
    public interface DialogActionListener {
        void doOkAction();
        void doCancelAction();
    }
}
