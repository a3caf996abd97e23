/*
 * Shows one user's post list. initData first reads a cached JSON list stored under
 * "personListInfos" and shows it directly when present. Otherwise it requests page 1 of type "all"
 * for the user whose id comes from the intent extra "id", and shows the send icon. An empty result
 * hides the list and shows the empty view instead. setupDynamicList builds the adapter once but
 * sets the child-click listener on every call, capturing that call's list. The listener handles
 * likes, video playback and comments.
 */
package com.project.module_ninth.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.commen.lib.activity.DynamicDetailsActivity;
import com.commen.lib.activity.UploadShortVideoActivity;
import com.commen.lib.activity.VideoPlayActivity;
import com.commen.lib.base.BaseActivity;
import com.commen.lib.bean.DiscoveryBean;

import java.util.ArrayList;
import java.util.Map;

import unnamed.PreferenceStore;
import unnamed.BaseRecyclerAdapter;
import unnamed.ApiRequest;
import unnamed.ApiCallback;
import unnamed.ApiSuccessCallback;
import unnamed.JsonListParser;
import unnamed.ClickThrottle;
import unnamed.AppResources;
import unnamed.DynamicItemAdapter;
import unnamed.ParamMap;

//他的动态列表
public class NinthDetailsDynamicListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(AppResources.IdRes.img_return)
    ImageView         mImgReturn;
    @BindView(AppResources.IdRes.ll_empty_video)
    LinearLayout      mLlEmptyVideo;
    @BindView(AppResources.IdRes.rv_friends)
    RecyclerView      mRvFriends;
    @BindView(AppResources.IdRes.tv_more)
    TextView          mTvMore;
    @BindView(AppResources.IdRes.iv_send)
    ImageView         mIvSend;
    /**
     * Created on the first setupDynamicList call and reused afterwards.
     */
    private DynamicItemAdapter  dynamicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_ninth_detail_dynamic);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        String personListInfos = PreferenceStore.getString("personListInfos");
        // An empty stored string means there is no cached list, so the network path is taken.
        if (!personListInfos.equals("")) {
            ArrayList<DiscoveryBean> dynamicBeans = JsonListParser.parseList(personListInfos, DiscoveryBean.class);
            // If parsing fails to give a list, both views keep their layout visibility.
            if(dynamicBeans == null){
                return ;
            }
            if (dynamicBeans.size() == 0) {
                mRvFriends.setVisibility(View.GONE);
                mLlEmptyVideo.setVisibility(View.VISIBLE);
            } else {
                mRvFriends.setVisibility(View.VISIBLE);
                mLlEmptyVideo.setVisibility(View.GONE);
                setupDynamicList(dynamicBeans);
            }
        } else {
            //这种方式直接加载了动态信息
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Without extras nothing is loaded. The send icon is only made visible on this
                // network path.
                loadDynamicList(bundle.getString("id"));
                mIvSend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    private void loadDynamicList(String id) {
        Map map = new ParamMap<>();
        // Always page 1, with taId restricting the posts to one user and type "all".
        map.put("page", "" + 1);
        map.put("taId", id);
        map.put("type", "all");
        ApiRequest.request(NinthDetailsDynamicListActivity.this, map,"/v1/action/getList",this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                ArrayList<DiscoveryBean> dynamicBeans = JsonListParser.parseList(data, DiscoveryBean.class);
                if (dynamicBeans.size() == 0) {
                    mRvFriends.setVisibility(View.GONE);
                    mLlEmptyVideo.setVisibility(View.VISIBLE);
                } else {
                    mRvFriends.setVisibility(View.VISIBLE);
                    mLlEmptyVideo.setVisibility(View.GONE);
                    setupDynamicList(dynamicBeans);
                }
            }

            @Override
            public void onFail(String errcode, String errmsg) {

            }
        });
    }

    private void setupDynamicList(final ArrayList<DiscoveryBean> dynamicList) {
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicItemAdapter(this, AppResources.LayoutRes.item_detail_dynamic, dynamicList);
            mRvFriends.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            mRvFriends.setAdapter(dynamicAdapter);
        } else {
            dynamicAdapter.notifyDataSetChanged();
        }

        // Set on every call, replacing the earlier listener, so clicks always index the list
        // passed in by the latest call.
        dynamicAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseRecyclerAdapter adapter, View view, final int position) {
                int id = view.getId();
                if (id == AppResources.IdRes.img_icon) {
                    // An avatar tap returns early when throttled and otherwise falls through with
                    // no further action in this branch.
                    if (!ClickThrottle.isClickAllowed()) {
                        return;
                    }
                } else if (id == AppResources.IdRes.ll_like) {//点赞
                    if (dynamicList.size() == 0) {
                        return;
                    }
                    int likeNum = dynamicList.get(position).getZanNum();
                    // No header is added to this adapter, so position is passed as is.
                    TextView textView = (TextView) dynamicAdapter.getViewByPosition(mRvFriends, position, AppResources.IdRes.tv_like_num);
                    final DiscoveryBean discoveryBean = dynamicList.get(position);
                    // 点赞事件
                    String status;
                    // The toggle runs before the server call. Liked with 5 gives status "2" and
                    // shows 4; not liked with 5 gives status "1" and shows 6.
                    if (discoveryBean.getZan()) {
                        status = "2";
                        discoveryBean.setZan(false);
                        likeNum = likeNum - 1;
                        textView.setText(likeNum + "");
                        discoveryBean.setZanNum(likeNum);
                    } else {
                        status = "1";
                        discoveryBean.setZan(true);
                        likeNum = likeNum + 1;
                        textView.setText(likeNum + "");
                        discoveryBean.setZanNum(likeNum);
                    }
                    Map map = new ParamMap<>();
                    map.put("actionId", dynamicList.get(position).getId() + "");
                    map.put("status", status);
                    ApiRequest.post(NinthDetailsDynamicListActivity.this,map,"/v1/action/zanSubmit",new ApiSuccessCallback() {

                        @Override
                        public void onSuccess(String data) {
                            // The bean was already changed in place above. This stores it at
                            // position again and redraws the list.
                            dynamicList.set(position, discoveryBean);
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (id == AppResources.IdRes.rl_video) {
                    // Items without a video URL ignore the tap; otherwise the URL goes to the
                    // player as "video_path".
                    if (TextUtils.isEmpty(dynamicList.get(position).getVideo().getUrl()) || (dynamicList.get(position).getVideo().getUrl() == null)) {
                        return;
                    } else {
                        Intent intent = new Intent(NinthDetailsDynamicListActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_path", dynamicList.get(position).getVideo().getUrl());
                        startActivity(intent);
                    }
                } else if (id == AppResources.IdRes.ll_comments) { //评论
                    Bundle bundle = new Bundle();
                    // The bean is passed to the details screen as JSON under "data".
                    bundle.putString("data", JSON.toJSONString(dynamicList.get(position)));
                    openActivity(DynamicDetailsActivity.class, bundle);
                }
            }
        });


    }

    /**
     * Both the return and send icons route here through the binding's debounced listeners, and the
     * method branches on the view id.
     */
    @OnClick({AppResources.IdRes.img_return, AppResources.IdRes.iv_send})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.img_return) {
            finish();
        } else if (id == AppResources.IdRes.iv_send) {
            openActivity(UploadShortVideoActivity.class, null);
        }
    }
}
