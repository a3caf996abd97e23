/*
 * Binds the list screen's views onto the target when constructed and undoes that in unbind, which
 * may run only once. The send button is the only view whose reference is kept, because unbind must
 * remove its click listener.
 */
package com.project.module_ninth.discovery.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

/**
 * Created by ButterKnife.bind. It assigns the banner, list, refresh layout and send button, and
 * sends send-button clicks through DebouncingOnClickListener to target.onClick.
 */
public class NinthLoveStoryListActivity_ViewBinding implements Unbinder {
  private NinthLoveStoryListActivity target;

  /**
   * Held only so unbind can detach the listener, which captures target.
   */
  private View viewIvSend;

  public NinthLoveStoryListActivity_ViewBinding(final NinthLoveStoryListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mBannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvDiscovery = Utils.findRequiredViewAsType(source, R.id.rv_discovery, "field 'mRvDiscovery'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NinthLoveStoryListActivity target = this.target;
    // Nulling target first marks the binding as cleared, so any later unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvDiscovery = null;
    target.mSmartRefresh = null;
    target.mIvSend = null;

    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
  }
}
