/*
 * Binds NinthDynamicFragment's banner, list, refresh layout and send icon from the inflated view.
 * Taps on the send icon go through a DebouncingOnClickListener to target.onClick(); unbind clears
 * the fields and that listener.
 */
package com.project.module_ninth.discovery.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.AppResources;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NinthDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NinthDynamicFragment target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View sendView;

  public NinthDynamicFragment_ViewBinding(final NinthDynamicFragment target, View source) {
    this.target = target;

    target.mBannerHome = Utils.findRequiredViewAsType(source, AppResources.IdRes.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvDiscovery = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_discovery, "field 'mRvDiscovery'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, AppResources.IdRes.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain the send
    // icon.
    view = Utils.findRequiredView(source, AppResources.IdRes.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = Utils.castView(view, AppResources.IdRes.iv_send, "field 'mIvSend'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NinthDynamicFragment target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBannerHome = null;
    target.mRvDiscovery = null;
    target.mSmartRefresh = null;
    target.mIvSend = null;

    // Removing the listener stops taps after unbind from reaching a fragment whose fields are now
    // null.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
