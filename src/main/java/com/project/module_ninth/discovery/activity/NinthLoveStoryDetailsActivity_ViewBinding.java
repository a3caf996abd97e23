/*
 * Created by ButterKnife.bind for the detail screen. The constructor finds each view by id in
 * source, casts it to its field's type and stores it on the target, and gives return, more and
 * send a debouncing listener that calls target.onClick. Those three views are also kept in fields
 * so unbind can detach their listeners later. unbind may run only once: it drops the target
 * reference, clears every view field on it and removes the listeners.
 */
package com.project.module_ninth.discovery.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

public class NinthLoveStoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private NinthLoveStoryDetailsActivity target;

  private View viewLlReturn;

  private View viewTvMore;

  private View viewBtnSend;

  public NinthLoveStoryDetailsActivity_ViewBinding(final NinthLoveStoryDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The clickable views are fetched as plain Views first because the same reference is needed
    // both for the typed field and for attaching the listener; the description names field and
    // method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'mLlReturn' and method 'onClick'");
    target.mLlReturn = Utils.castView(view, R.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
    viewLlReturn = view;
    // Clicks go through DebouncingOnClickListener, whose doClick forwards the view to the same
    // onClick for all three ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single step and are not kept for unbind.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", RCImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLoveTag = Utils.findRequiredViewAsType(source, R.id.tv_love_tag, "field 'mTvLoveTag'", TextView.class);
    target.mBannerVipCenter = Utils.findRequiredViewAsType(source, R.id.banner_vip_center, "field 'mBannerVipCenter'", Banner.class);
    target.mRlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRlBanner'", RCRelativeLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mEtCommetnDetail = Utils.findRequiredViewAsType(source, R.id.et_commetn_detail, "field 'mEtCommetnDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NinthLoveStoryDetailsActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mImgIcon = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mLlTop = null;
    target.mTvContent = null;
    target.mTvLoveTag = null;
    target.mBannerVipCenter = null;
    target.mRlBanner = null;
    target.mRvComment = null;
    target.mTvMore = null;
    target.mLlComment = null;
    target.mEtCommetnDetail = null;
    target.mBtnSend = null;

    // Each listener's anonymous class captures target, so removing it keeps the views from holding
    // the activity after unbind.
    viewLlReturn.setOnClickListener(null);
    viewLlReturn = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
