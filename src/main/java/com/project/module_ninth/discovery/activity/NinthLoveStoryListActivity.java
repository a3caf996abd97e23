/*
 * Shows a two-column staggered grid of video posts fetched page by page from /v1/action/getList,
 * with a header view above the items and a send button that opens the upload screen. initData
 * starts the first load; each successful response is parsed into discoveryList, and setupList
 * builds the adapter on its first call and only notifies it afterwards. Mode "2" replaces the list
 * (first load and pull-to-refresh) and mode "1" appends (load more), with page shared between the
 * refresh listeners and loadData. Likes are toggled in the list and on screen first and then
 * submitted to the server.
 */
package com.project.module_ninth.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.commen.lib.activity.UploadShortVideoActivity;
import com.commen.lib.activity.VideoPlayActivity;
import com.commen.lib.base.BaseActivity;
import com.commen.lib.bean.DiscoveryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ApiRequest;
import unnamed.ActivityJumpUtil;
import unnamed.ApiCallback;
import unnamed.ApiSuccessCallback;
import unnamed.BaseRecyclerAdapter;
import unnamed.ClickThrottle;
import unnamed.JsonListParser;
import unnamed.NinthVideoAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.ParamMap;
import unnamed.R;
import unnamed.R2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NinthLoveStoryListActivity extends BaseActivity {

    /**
     * Created in initData, so it is null until then; the adapter, the click handlers and the load
     * callbacks all index into it.
     */
    private List<DiscoveryBean> discoveryList;
    private View headerView;
    private LinearLayout llReturn;
    private TextView tvPeopleNum;
    private NinthVideoAdapter adapter;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load more raises it
     * before requesting.
     */
    private int page = 1;
    /**
     * Static, so it is drawn once per process and every request from every instance sends the same
     * value; it lies in 100000..999999, e.g. Math.random() of 0.5 gives (0.5 * 9 + 1) * 100000 =
     * 550000.
     */
    private static final String randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
    @BindView(R2.id.banner_home)
    Banner mBannerHome;
    @BindView(R2.id.rv_discovery)
    RecyclerView mRvDiscovery;
    @BindView(R2.id.iv_send)
    ImageView mIvSend;
    @BindView(R2.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninth_love_story_list);
        ButterKnife.bind(this);
        // Inflated against the list's parent without attaching, so its layout params are resolved
        // while the view is only added to the adapter later in setupList.
        headerView = getLayoutInflater().inflate(R.layout.top_ninth_love_story, (ViewGroup) mRvDiscovery.getParent(), false);
        llReturn = headerView.findViewById(R.id.ll_return);
        tvPeopleNum = headerView.findViewById(R.id.tv_people_num);
        // nextInt(20000) gives 0..19999 and modulo 10001 folds that to 0..10000, so the count
        // shown is 10000..20000; e.g. 15000 % 10001 = 4999, shown as 14999.
        int peopleNum = new Random().nextInt(20000) % (20000 - 10000 + 1) + 10000;
        tvPeopleNum.setText(peopleNum + "");
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        discoveryList = new ArrayList<DiscoveryBean>();
        // Mode "2" so the first response replaces the list rather than appending to it.
        loadData("2");
    }

    /**
     * The callback reads mode to decide whether to clear the list before adding results, and the
     * request is tagged with this activity's hashCode.
     */
    private void loadData(String mode) {
        Map<String, String> map = new ParamMap<>();
        map.put("page", page + "");
        map.put("type", "video");
        map.put("randomNum", randomNum);
        ApiRequest.request(this, map, "/v1/action/getList", this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The list is cleared only once a response has arrived, so a failed refresh keeps
                // the items already shown.
                if ("2".equals(mode)) {
                    discoveryList.clear();
                }
                ArrayList<DiscoveryBean> discoveryBeans = JsonListParser.parseList(body, DiscoveryBean.class);
                discoveryList.addAll(discoveryBeans);
                setupList();
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed load more undoes the page++ done in onLoadMore, so the next attempt
                // asks for the same page; a failed refresh leaves page at 1.
                if ("1".equals(mode)) {
                    page--;
                }
            }
        });
    }

    /**
     * Everything in the first branch runs only on the first successful load, so the grid, click
     * handlers and the refresh and load-more listeners exist only after that; later calls just
     * notify the adapter.
     */
    private void setupList() {
        if (adapter == null) {
            adapter = new NinthVideoAdapter(this, R.layout.item_ninth_video, discoveryList);
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            mRvDiscovery.setLayoutManager(gridLayoutManager);
            adapter.addHeaderView(headerView);
            mRvDiscovery.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                    // Starts VideoPlayActivity with the URL in the video_path extra, only when the
                    // post's video URL is non-empty.
                    if (!TextUtils.isEmpty(discoveryList.get(position).getVideo().getUrl()) && discoveryList.get(position).getVideo().getUrl() != null) {
                        Intent intent = new Intent(NinthLoveStoryListActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_path", discoveryList.get(position).getVideo().getUrl());
                        startActivity(intent);
                    }
                }
            });

            adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, final int position) {
                    int id = view.getId();
                    if (id == R.id.img_user_icon) {
                        // Taps that ClickThrottle rejects are dropped, and posts whose
                        // getYunxinAccid is null do not open a user page.
                        if(!ClickThrottle.isClickAllowed()){
                            return;
                        }
                        if(discoveryList.get(position).getYunxinAccid()==null){
                            return ;
                        }
                        ActivityJumpUtil.openUserPage(discoveryList.get(position).getYunxinAccid());
                    } else if (id == R.id.ll_like) {
                        if (discoveryList.size() == 0) {
                            return;
                        }
                        // zanNum is read before the toggle and the new count is derived from it:
                        // an unliked post with 7 likes becomes liked with 8 and sends status "1",
                        // while a liked one drops to 6 and sends status "2".
                        final int zanNum = discoveryList.get(position).getZanNum();
                        // the adapter has a header view, so item positions are shifted by one
                        final TextView tvLikeNum = (TextView) adapter.getViewByPosition(mRvDiscovery, position + 1, R.id.tv_like_num);
                        final String zanType;
                        final DiscoveryBean bean = discoveryList.get(position);
                        //判断选中的状态
                        if (discoveryList.get(position).getZan()) {
                            zanType = "2";
                            discoveryList.get(position).setZan(false);
                            tvLikeNum.setText((zanNum - 1) + "");
                            discoveryList.get(position).setZanNum(zanNum - 1);
                        } else {
                            zanType = "1";
                            discoveryList.get(position).setZan(true);
                            tvLikeNum.setText((zanNum + 1) + "");
                            discoveryList.get(position).setZanNum(zanNum + 1);
                        }
                        Map<String, String> mapZan = new ParamMap<>();
                        mapZan.put("actionId", discoveryList.get(position).getId() + "");
                        mapZan.put("status", zanType);
                        // Only a success callback is given, so this handler runs just when the
                        // submit succeeds; the local toggle made above stays in place either way.
                        ApiRequest.post(NinthLoveStoryListActivity.this, mapZan, "/v1/action/zanSubmit", new ApiSuccessCallback() {
                            @Override
                            public void onSuccess(String body) {
                                // Writes back the same bean that was already updated above, unless a
                                // refresh has replaced the list since, then redraws the whole list.
                                if (discoveryList.contains(bean)) {
                                    discoveryList.set(position, bean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    loadData("2");
                    // finishRefresh runs right after the request is started, so the refresh
                    // indicator closes before the response arrives and the list updates later in
                    // onSuccess.
                    mSmartRefresh.finishRefresh();
                }
            });
            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // page is raised before the request so loadData asks for the next page; onFail
                    // lowers it again.
                    page++;
                    loadData("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R2.id.iv_send})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_send) {
            // Opens the upload screen with no extras.
            openActivity(UploadShortVideoActivity.class,null);
        }
    }
}
