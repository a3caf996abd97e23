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

import unnamed.DebouncingClickListener;
import unnamed.R;
import unnamed.ViewFinder;

/**
 * Created by ButterKnife.bind. It assigns every annotated field of the target from the source view
 * and routes the three click ids to target.onClick.
 */
public class NinthLoveStoryDetailsActivity_ViewBinding implements Unbinder {
  private NinthLoveStoryDetailsActivity target;

  /**
   * The clickable views are kept here because unbind clears the target's fields first and still
   * has to detach their listeners.
   */
  private View viewLlReturn;

  private View viewTvMore;

  private View viewBtnSend;

  public NinthLoveStoryDetailsActivity_ViewBinding(final NinthLoveStoryDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the onClick method that this view feeds.
    view = ViewFinder.findRequiredView(source, R.id.ll_return, "field 'mLlReturn' and method 'onClick'");
    target.mLlReturn = ViewFinder.castView(view, R.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
    viewLlReturn = view;
    // Clicks go through DebouncingClickListener, whose doClick forwards the view to the same
    // onClick for all three ids.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgIcon = ViewFinder.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", RCImageView.class);
    target.mTvNickName = ViewFinder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlTop = ViewFinder.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLoveTag = ViewFinder.findRequiredViewAsType(source, R.id.tv_love_tag, "field 'mTvLoveTag'", TextView.class);
    target.mBannerVipCenter = ViewFinder.findRequiredViewAsType(source, R.id.banner_vip_center, "field 'mBannerVipCenter'", Banner.class);
    target.mRlBanner = ViewFinder.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRlBanner'", RCRelativeLayout.class);
    target.mRvComment = ViewFinder.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = ViewFinder.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlComment = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mEtCommetnDetail = ViewFinder.findRequiredViewAsType(source, R.id.et_commetn_detail, "field 'mEtCommetnDetail'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = ViewFinder.castView(view, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NinthLoveStoryDetailsActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target no longer holds any bound view.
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

    viewLlReturn.setOnClickListener(null);
    viewLlReturn = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
