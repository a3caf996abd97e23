/*
 * Looks up the voice chat fragment's banner, list and refresh layout in a given root view and
 * stores them into its fields. Each id is required, so a missing or wrongly typed view throws
 * IllegalStateException. unbind clears the three fields and the stored target, and a second call
 * throws.
 */
package com.project.module_ninth.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.AppResources;

public class NinthVoiceChatFragment_ViewBinding implements Unbinder {
  private NinthVoiceChatFragment target;

  public NinthVoiceChatFragment_ViewBinding(NinthVoiceChatFragment target, View source) {
    this.target = target;

    target.mBannerHome = Utils.findRequiredViewAsType(source, AppResources.IdRes.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvVoiceChat = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_recommended, "field 'mRvVoiceChat'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, AppResources.IdRes.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NinthVoiceChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvVoiceChat = null;
    target.mSmartRefresh = null;
  }
}
