/*
 * Binds five views of NinthDetailsDynamicListActivity. The return and send icons each get a
 * DebouncingOnClickListener that passes the tapped view to target.onClick(View), which branches on
 * its id. unbind nulls the fields, drops both listeners, and throws if it is called a second time.
 */
package com.project.module_ninth.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.AppResources;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NinthDetailsDynamicListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private NinthDetailsDynamicListActivity target;

  /**
   * The return and send views are kept so that unbind can remove the listeners attached to them.
   */
  private View returnView;

  private View sendView;

  public NinthDetailsDynamicListActivity_ViewBinding(final NinthDetailsDynamicListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both clickable
    // icons.
    view = Utils.findRequiredView(source, AppResources.IdRes.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = Utils.castView(view, AppResources.IdRes.img_return, "field 'mImgReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so the activity can tell the return icon from the send icon by
        // id.
        target.onClick(p0);
      }
    });
    target.mLlEmptyVideo = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_empty_video, "field 'mLlEmptyVideo'", LinearLayout.class);
    target.mRvFriends = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_friends, "field 'mRvFriends'", RecyclerView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_more, "field 'mTvMore'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = Utils.castView(view, AppResources.IdRes.iv_send, "field 'mIvSend'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NinthDetailsDynamicListActivity target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImgReturn = null;
    target.mLlEmptyVideo = null;
    target.mRvFriends = null;
    target.mTvMore = null;
    target.mIvSend = null;

    // Detaching both listeners keeps later taps from calling into an activity whose bound fields
    // are now null.
    returnView.setOnClickListener(null);
    returnView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
