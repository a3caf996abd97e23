/*
 * Binds the banner, the grid and the refresh layout of NinthRecommendedFragment by id, and
 * forwards clicks on the banner and on the refresh layout to the fragment's onClick. The two
 * clickable views are kept in fields so that unbind can remove their listeners after it clears the
 * fragment's fields. A second unbind throws IllegalStateException.
 */
package com.project.module_ninth.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.AppResources;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NinthRecommendedFragment_ViewBinding implements Unbinder {
    private NinthRecommendedFragment target;

    /**
     * These fields are kept only so unbind can detach the click listeners set below.
     */
    private View bannerView ;
    private View refreshView ;

    public NinthRecommendedFragment_ViewBinding(final NinthRecommendedFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView then checks the type; the
        // quoted text names the field and the method in that error.
        view = Utils.findRequiredView(source, AppResources.IdRes.banner_home,"field 'mBannerHome' and method 'onClick'");
        target.mBannerHome = Utils.castView(view, AppResources.IdRes.banner_home, "field 'mBannerHome'", Banner.class);
        bannerView = view ;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before it calls
        // doClick, which hands the view to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mRvRecommended = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_recommended, "field 'mRvRecommended'", RecyclerView.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.smart_refresh,"field 'mSmartRefresh' and method 'onClick'");
        target.mSmartRefresh = Utils.castView(view, AppResources.IdRes.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        NinthRecommendedFragment target = this.target;
        // target is nulled by the first unbind, so a second call fails here before it touches the
        // saved views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerHome = null;
        target.mRvRecommended = null;
        target.mSmartRefresh = null;

        // The anonymous listeners capture target, so removing them drops their hold on the
        // fragment.
        bannerView.setOnClickListener(null);
        bannerView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;

    }
}
