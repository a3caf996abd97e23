/*
 * Declares the view fields and click entry point for a story detail screen. onCreate sets the
 * layout and then lets ButterKnife fill every @BindView field by id and route clicks on return,
 * more and send into onClick, which tells them apart by view id.
 */
package com.project.module_ninth.discovery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.commen.lib.base.BaseActivity;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;
import com.youth.banner.Banner;

import unnamed.R;
import unnamed.R2;

public class NinthLoveStoryDetailsActivity extends BaseActivity {

    @BindView(R2.id.ll_return)
    LinearLayout mLlReturn;
    @BindView(R2.id.img_icon)
    RCImageView mImgIcon;
    @BindView(R2.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_love_tag)
    TextView mTvLoveTag;
    @BindView(R2.id.banner_vip_center)
    Banner mBannerVipCenter;
    @BindView(R2.id.rl_banner)
    RCRelativeLayout mRlBanner;
    @BindView(R2.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R2.id.tv_more)
    TextView mTvMore;
    @BindView(R2.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R2.id.et_commetn_detail)
    EditText mEtCommetnDetail;
    @BindView(R2.id.btn_send)
    TextView mBtnSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninth_love_story_details);
        // Must follow setContentView, because the binding looks each annotated id up in the
        // inflated layout and throws if a required view is absent.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * The annotation uses R2 ids, which ButterKnife needs in library modules, while the body
     * compares against R ids at runtime.
     */
    @OnClick({R2.id.ll_return, R2.id.tv_more, R2.id.btn_send})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_return) {
        } else if (v.getId() == R.id.tv_more) {
        } else if (v.getId() == R.id.btn_send) {
        }
    }
}
