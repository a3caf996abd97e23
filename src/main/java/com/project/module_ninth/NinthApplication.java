/*
 * On start this sets up PreferenceStore first and then the router. initRouter registers the
 * arouter group dynamically, initialises ARouter and adds the ninth group by hand. A static flag
 * limits that work to once per process.
 */
package com.project.module_ninth;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$ninth;

import unnamed.PreferenceStore;

/** Registers ARouter's routes without dex scanning (Robolectric has no dex). */
public class NinthApplication extends Application {
    // ARouter keeps static state, and Robolectric makes a new Application for every test
    private static boolean routesReady;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceStore.init(this);
        initRouter(this);
    }

    /**
     * The method is synchronized, and together with the static flag, repeated Application
     * creations register the routes only once.
     */
    private static synchronized void initRouter(Application app) {
        if (routesReady) return;
        try {
            // init() looks its interceptor service up by path right away, so this group goes first
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (Exception e) {
            // A registration failure stops startup instead of leaving ARouter half set up.
            throw new IllegalStateException(e);
        }
        ARouter.init(app);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$ninth());
        // The flag is set only after both groups are in, so a failed attempt is retried on the
        // next creation.
        routesReady = true;
    }
}
