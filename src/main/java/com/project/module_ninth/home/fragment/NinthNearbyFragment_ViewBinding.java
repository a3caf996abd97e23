/*
 * Binds the nearby fragment's banner, list and refresh layout from its inflated root into the
 * fragment's fields, failing at once with the field's name if an id is missing or holds another
 * type; unbind() clears them again.
 */
package com.project.module_ninth.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.AppResources;
import butterknife.internal.Utils;

public class NinthNearbyFragment_ViewBinding implements Unbinder {
  private NinthNearbyFragment target;

  public NinthNearbyFragment_ViewBinding(NinthNearbyFragment target, View source) {
    this.target = target;

    target.mBannerHome = Utils.findRequiredViewAsType(source, AppResources.IdRes.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvNearby = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_recommended, "field 'mRvNearby'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, AppResources.IdRes.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  /**
   * Callable once: the target is nulled first, so a repeat call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    NinthNearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvNearby = null;
    target.mSmartRefresh = null;
  }
}
