/*
 * Base fragment whose setup hooks all do nothing by default; subclasses override only the ones
 * they need and must implement onClick.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.commen.lib.base.BaseActivity;

/** Base page: once its view is made, runs init, initView, initListener and initData. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is fixed: init, then views, then listeners, then data, so each step can rely
        // on the ones before it.
        init(savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void onRefresh() {
    }

    public BaseActivity getBaseActivity() {
        // The host must be a BaseActivity or the cast throws; this returns null while the fragment
        // is detached.
        return (BaseActivity) getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    @Override
    public abstract void onClick(View v);
}
