/*
 * Shows a feed of posts in a vertical RecyclerView whose optional header holds a horizontal row of
 * short videos, both fetched from "/v1/action/getList". initData creates the two lists and a
 * random seed, then asks for the first page of posts and for the video list. Each post response
 * goes through setupDynamicList. Its first call builds the adapter, adds the header when
 * LoginUtil.isHeaderEnabled() is true, and wires the item-child clicks and pull-to-refresh and
 * load-more; later calls only notify the adapter. The fields page and randomNum are the paging
 * state shared by refresh, load-more and the request. The type argument "2" replaces the list and
 * "1" appends to it.
 */
package com.project.module_ninth.discovery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.commen.lib.activity.DynamicDetailsActivity;
import com.commen.lib.activity.UploadShortVideoActivity;
import com.commen.lib.activity.VideoPlayActivity;
import com.commen.lib.bean.DiscoveryBean;
import com.project.module_ninth.discovery.activity.NinthLoveStoryListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.LoginUtil;
import unnamed.BaseFragment;
import unnamed.ApiRequest;
import unnamed.ApiCallback;
import unnamed.ApiSuccessCallback;
import unnamed.ActivityJumpUtil;
import unnamed.JsonListParser;
import unnamed.ClickThrottle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.AppResources;
import unnamed.NinthDynamicAdapter;
import unnamed.VideoGridAdapter;
import unnamed.ParamMap;

/**
 * 动态
 */
public class NinthDynamicFragment extends BaseFragment {

    @BindView(AppResources.IdRes.banner_home)
    Banner                 mBannerHome;
    @BindView(AppResources.IdRes.rv_discovery)
    RecyclerView           mRvDiscovery;
    @BindView(AppResources.IdRes.smart_refresh)
    SmartRefreshLayout     mSmartRefresh;
    @BindView(AppResources.IdRes.iv_send)
    ImageView mIvSend;
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView so that onDestroyView can
     * release the bound view fields.
     */
    private Unbinder unbinder;
    private NinthDynamicAdapter  dynamicAdapter;
    private List<DiscoveryBean>  dynamicList;
    private VideoGridAdapter    videoAdapter;
    private List<DiscoveryBean>  videoList;
    /**
     * One-based page index for the post list. Refresh resets it to 1, load-more raises it before
     * requesting, and a failed load-more lowers it again.
     */
    private int                  page      = 1;
    /**
     * Six-digit seed sent with every post request. It is regenerated in initData and on refresh
     * but kept during load-more, so all pages after one refresh are requested with the same value.
     */
    private String                randomNum = "";
    private View                 rootView;
    RecyclerView videoRecycler;
    TextView loveMoreView;

    /**
     * Header row holding the video strip and the "more" link. It is built in onCreateView but only
     * shown if setupDynamicList adds it to the adapter.
     */
    private View headerView;

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_ninth_dynamic, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Must follow ButterKnife.bind, because mRvDiscovery is only set by the binding. Passing
        // its parent with attach=false gives the header proper layout params without adding it to
        // the tree.
        headerView = getLayoutInflater().inflate(AppResources.LayoutRes.top_ninth_dynamic, (ViewGroup)mRvDiscovery.getParent(), false);

        videoRecycler = headerView.findViewById(AppResources.IdRes.rv_video);

        loveMoreView = headerView.findViewById(AppResources.IdRes.tv_love_more);

        // Routes taps on the header's "more" link to onClick(View), which opens the love story
        // list.
        loveMoreView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    public static NinthDynamicFragment newInstance() {
        return new NinthDynamicFragment();
    }

    @Override
    public void initData() {
        dynamicList = new ArrayList<>();
        videoList = new ArrayList<>();
        // Math.random() lies in [0,1), so r*9+1 lies in [1,10) and times 100000 in
        // [100000,1000000). The int cast gives 100000 to 999999; for example, r=0.5 gives
        // 5.5*100000 = 550000.
        randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
        // "2" makes the success callback clear the list first, the same path a pull-to-refresh
        // takes.
        loadDynamicList("2");
        loadVideoList();
    }

    /**
     * Requests page 1 of type "video" only; no paging is wired for this strip.
     */
    private void loadVideoList(){
        Map<String, String> params = new ParamMap<>();
        params.put("page","1");
        params.put("type","video");

        ApiRequest.request(getActivity(), params, "/v1/action/getList",this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                final ArrayList<DiscoveryBean> videos = JsonListParser.parseList(data,DiscoveryBean.class);
                // videoList collects the items, while the adapter created below is given this
                // response's own list.
                videoList.addAll(videos);
                setupVideoList(videos);
            }

            @Override
            public void onFail(String errcode, String errmsg) {

            }
        });


    }

    private void setupVideoList(final ArrayList<DiscoveryBean> videos){
        if (videoAdapter == null){
            videoAdapter = new VideoGridAdapter(getActivity(),AppResources.LayoutRes.item_ninth_dynamic_short_video, videos);
            // Horizontal layout so the videos scroll sideways inside the header.
            videoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            videoRecycler.setAdapter(videoAdapter);
            // 设置每一项的点击事件
            videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    // Items without a video URL ignore the tap; otherwise the URL is passed as
                    // "video_path" to the player.
                    if (TextUtils.isEmpty(videos.get(position).getVideo().getUrl()) || (videos.get(position).getVideo().getUrl() == null)) {
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                        intent.putExtra("video_path", videos.get(position).getVideo().getUrl());
                        getActivity().startActivity(intent);
                    }
                }
            });
        }else {
            videoAdapter.notifyDataSetChanged();
        }



    }

    private void loadDynamicList(final String type) {
        Map map = new ParamMap<>();
        map.put("page", page + "");
        map.put("randomNum", randomNum);
        ApiRequest.request(getContext(), map,"/v1/action/getList",this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // An answer that arrives after onDestroyView has no list left to show it in.
                if (getView() == null) return;
                // "2" (first load or refresh) empties the list so that page 1 replaces the old
                // items; "1" (load-more) keeps them and appends.
                if ("2".equals(type)) {
                    dynamicList.clear();
                }
                ArrayList<DiscoveryBean> dynamicBeans = JsonListParser.parseList(data, DiscoveryBean.class);
                dynamicList.addAll(dynamicBeans);
                // On the first response this builds the adapter and listeners; after that it only
                // redraws.
                setupDynamicList();
            }

            @Override
            public void onFail(String errcode, String errmsg) {
                // Only a failed load-more steps the page back. For example, if page 3 fails, page
                // becomes 2 and the next load-more asks for 3 again.
                if ("1".equals(type)) {
                    page--;
                }
            }
        });
    }

    private void setupDynamicList() {
        if (dynamicAdapter == null) {
            dynamicAdapter = new NinthDynamicAdapter(getActivity(), AppResources.LayoutRes.item_ninth_dynamic, dynamicList);
            mRvDiscovery.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Without the header the adapter's header count is 0, so the offset used for the like
            // count view below adds nothing.
            if (LoginUtil.isHeaderEnabled()) {
                dynamicAdapter.addHeaderView(headerView);
            }
            mRvDiscovery.setAdapter(dynamicAdapter);
            dynamicAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseRecyclerAdapter adapter, View view, final int position) {
                    int id = view.getId();
                    if (id == AppResources.IdRes.img_icon) {//点击头像
                        // ClickThrottle gates rapid repeat taps; an item without a Yunxin account
                        // id opens nothing.
                        if (ClickThrottle.isClickAllowed()) {
                            if (dynamicList.get(position).getYunxinAccid() == null) {
                                return;
                            }

                            ActivityJumpUtil.openUserPage(dynamicList.get(position).getYunxinAccid());
                        }

                    } else if (id == AppResources.IdRes.ll_like) {//点赞
                        if (dynamicList.size() == 0) {
                            return;
                        }
                        // The like is toggled locally before the server call. Liked with 10 gives
                        // status "2" and shows 9; not liked with 10 gives status "1" and shows 11.
                        int zanNum = dynamicList.get(position).getZanNum();
                        // position indexes dynamicList. The adapter is given position plus the
                        // header count to step past the header row when there is one.
                        TextView tvLikeNum = ((TextView) dynamicAdapter.getViewByPosition(mRvDiscovery, position + dynamicAdapter.getHeaderLayoutCount(), AppResources.IdRes.tv_like_num));
                        DiscoveryBean discoveryBean = dynamicList.get(position);
                        // 点赞事件
                        String status;
                        if (discoveryBean.getZan()) {
                            status = "2";
                            discoveryBean.setZan(false);
                            zanNum = zanNum - 1;
                            tvLikeNum.setText(zanNum + "");
                            discoveryBean.setZanNum(zanNum);
                        } else {
                            status = "1";
                            discoveryBean.setZan(true);
                            zanNum = zanNum + 1;
                            tvLikeNum.setText(zanNum + "");
                            discoveryBean.setZanNum(zanNum);
                        }
                        Map map = new ParamMap<>();
                        map.put("actionId", dynamicList.get(position).getId() + "");
                        map.put("status", status);
                        // Sends the post id and the new status. Only success is handled here, and
                        // the local count has already changed.
                        ApiRequest.post(getContext(),map,"/v1/action/zanSubmit",new ApiSuccessCallback() {

                            @Override
                            public void onSuccess(String data) {
                                // The bean is already updated. This puts it back at its index, unless a
                                // refresh has replaced the list since, and redraws the list.
                                if (dynamicList.contains(discoveryBean)) {
                                    dynamicList.set(position,discoveryBean);
                                }
                                dynamicAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (id == AppResources.IdRes.rl_video) {
                        if (TextUtils.isEmpty(dynamicList.get(position).getVideo().getUrl()) || (dynamicList.get(position).getVideo().getUrl() == null)) {
                            return;
                        } else {
                            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("video_path", dynamicList.get(position).getVideo().getUrl());
                            getActivity().startActivity(intent);
                        }


                    } else if (view.getId() == AppResources.IdRes.tv_hi) { // 打招呼
                        // Disables the button and marks the bean selected so the adapter can show
                        // it as greeted. sayHello clears the mark if the request fails.
                        view.setEnabled(false);
                        dynamicList.get(position).setSelected(true);
                        view.setSelected(false);
                        sayHello(dynamicList.get(position).getUid(), null, position, null);
                    } else if (id == AppResources.IdRes.ll_comments) { //评论
                        Bundle bundle = new Bundle();
                        // The whole bean is serialised to JSON under "data" for the details
                        // screen.
                        bundle.putString("data", JSON.toJSONString(dynamicList.get(position)));
                        getBaseActivity().openActivity(DynamicDetailsActivity.class, bundle);
                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh starts again at page 1 with a new seed. finishRefresh runs right
                    // after the request is sent, without waiting for the response.
                    page = 1;
                    randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
                    loadDynamicList( "2");
                    mSmartRefresh.finishRefresh();
                }
            });
            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page is raised before the request. The onFail branch for type "1" undoes
                    // this if the request fails.
                    page++;
                    loadDynamicList("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // In the shown code only the header's "more" link registers this fragment as its click
        // listener.
        getBaseActivity().openActivity(NinthLoveStoryListActivity.class, null);
    }

    //打招呼
    private void sayHello(final int uid, View view, final int position, String pType) {

        // Greets the user uid and shows a toast on success. A failure lets the item be greeted again.
        ArrayMap<String, String> params = new ArrayMap<>();
        // Only uid is sent, as "id". A failure clears the selected flag on the item at position
        // and redraws the list, so it can be greeted again.
        params.put("id", uid + "");
        ApiRequest.request(getBaseActivity(), params, "/v1/ta/greet", this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show(getString(AppResources.StringRes.say_hello));
            }

            @Override
            public void onFail(String errcode, String errmsg) {
                dynamicList.get(position).setSelected(false);
                dynamicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reached through the generated binding, which wraps the click in a DebouncingOnClickListener.
     */
    @OnClick(AppResources.IdRes.iv_send)
    public void onClick() {
        // Opens the short-video upload screen with no extras.
        getBaseActivity().openActivity(UploadShortVideoActivity.class, null);
    }
}
