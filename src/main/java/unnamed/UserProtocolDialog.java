/*
 * Shows a user agreement dialog that can only be left by agreeing or disagreeing. Two links open
 * the agreement and privacy pages. Agreeing records consent through LoginUtil and dismisses the
 * dialog; disagreeing exits the app through AppManager. onAttach stores the context that
 * onCreateView later inflates with.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class UserProtocolDialog extends DialogFragment implements View.OnClickListener {
    private Context context;
    private TextView userProtocolView;
    private TextView userPolicyView;
    private TextView agreeView;
    private TextView disagreeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with no parent means layout parameters on the layout's root are not applied.
        View view = LayoutInflater.from(context).
                inflate(AppResources.LayoutRes.fragment_ninth_dialog_user_protocol, null);
        userProtocolView = view.findViewById(AppResources.IdRes.tv_user_protocol);
        userProtocolView.setOnClickListener(this);
        userPolicyView = view.findViewById(AppResources.IdRes.tv_user_policy);
        userPolicyView.setOnClickListener(this);
        agreeView = view.findViewById(AppResources.IdRes.tv_agree);
        agreeView.setOnClickListener(this);
        disagreeView = view.findViewById(AppResources.IdRes.tv_disagree);
        disagreeView.setOnClickListener(this);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes the back key, so together with the two calls above only the
        // buttons can close the dialog. Other keys fall through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        if (v == userProtocolView) {
            ActivityJumpUtil.openWebPage("用户协议", ProtocolUrls.USER_PROTOCOL);
        } else if (v == userPolicyView) {
            ActivityJumpUtil.openWebPage("隐私权政策", ProtocolUrls.PRIVACY_POLICY);
        } else if (v == agreeView) {
            LoginUtil.setProtocolAgreed(true);
            dismissSafely();
        } else if (v == disagreeView) {
            AppManager.exit();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissSafely() {
        // Dismisses only while an unfinished activity is attached. Allowing state loss keeps a
        // dismissal after the state is saved from throwing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

}
