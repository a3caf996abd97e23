/*
 * Looks up the banner, the list and the refresh layout by id in the inflated view and stores them
 * in the fragment's fields; unbind sets those fields back to null.
 */
package com.project.module_ninth.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.AppResources;
import butterknife.internal.Utils;

public class NinthNewbyFragment_ViewBinding implements Unbinder {
    private NinthNewbyFragment target;

    public NinthNewbyFragment_ViewBinding(NinthNewbyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name goes into that error.
        target.mBannerHome = Utils.findRequiredViewAsType(source, AppResources.IdRes.banner_home, "field 'mBannerHome'", Banner.class);
        target.mRvNewly = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_recommended, "field 'mRvNewly'", RecyclerView.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, AppResources.IdRes.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NinthNewbyFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerHome = null;
        target.mRvNewly = null;
        target.mSmartRefresh = null;
    }
}
