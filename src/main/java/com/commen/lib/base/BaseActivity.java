/*
 * Ties every screen's life to AppManager: the screen is added in onCreate and removed in
 * onDestroy. Subclasses override the empty hooks instead of onPostCreate. openActivity starts
 * another screen by class, with optional extras.
 */
package com.commen.lib.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.AppManager;

/** Base screen: kept on AppManager's stack; after onCreate runs onInit, initData, initEvent and d_. */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, and onDestroy undoes it, so AppManager holds
        // a screen only between these two calls.
        AppManager.add(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onStart, so the hooks see the views that a subclass set up in
        // onCreate.
        onInit(savedInstanceState);
        initData(savedInstanceState);
        initEvent();
        d_();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.remove(this);
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initEvent() {
    }

    public void d_() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen without any extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
