package com.commen.lib.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.AppManager;

/**
 * Base screen: keeps the activity stack of AppManager and, once the subclass's onCreate is done,
 * runs the hooks onInit, initData, initEvent and d_ in that order.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.add(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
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
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
