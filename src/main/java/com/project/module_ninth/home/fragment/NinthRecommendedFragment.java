/*
 * Shows a two-column grid of people under a banner header, filled from /v1/ta/getRecList with type
 * 1. The grid reloads on pull-down, on load-more, when the tab becomes visible, or on an EventBus
 * event. Each reload sets page to 1 and a fresh randomNum seed; loadRecList's callback drops
 * answers for an outdated seed, then replaces or extends personList and calls setupAdapter. The
 * first answer after initData builds the adapter and wires item taps, the greet icon, refresh and
 * load-more; later answers only redraw. Tapping the greet icon sends a request to /v1/ta/greet
 * through sendGreet, which shows the result in a toast.
 */
package com.project.module_ninth.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.commen.lib.bean.PersonListInfo;
import com.commen.lib.view.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityJumpUtil;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.ClickThrottle;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GreetListAdapter;
import unnamed.JsonListParser;
import unnamed.LoginUtil;
import unnamed.MessageEvent;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtil;

/**
 * NinthRecommendedFragment_ViewBinding sets the view fields and also routes clicks on the banner
 * and on the refresh layout to onClick.
 */
public class NinthRecommendedFragment extends BaseFragment {


    @BindView(AppResources.IdRes.banner_home)
    Banner mBannerHome;
    @BindView(AppResources.IdRes.rv_recommended)
    RecyclerView mRvRecommended;
    @BindView(AppResources.IdRes.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Page to request next: reset to 1 by every reload and moved by load-more.
     */
    private int page = 1;
    /**
     * Seed of the current reload; answers that carry any other seed are ignored.
     */
    private String randomNum = "";
    private View rootView;
    private List<PersonListInfo> personList;
    /**
     * Null means the next successful answer must build and wire the grid.
     */
    private GreetListAdapter adapter;
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_ninth_recommend, container, false);
        // Binding fills the three view fields and sets their click listeners before the list is
        // ever used.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister call in onDestroyView; registering the same subscriber twice
        // makes EventBus throw.
        EventBus.getDefault().register(this);
        return rootView ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public static NinthRecommendedFragment newInstance() {
        return new NinthRecommendedFragment();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only a user type of 1 reloads when the tab becomes visible; for others only the tab
            // state is saved.
            if( LoginUtil.getUserType() ==1 ) {
                this.page = 1;
                // The seed lies in [100000, 1000000); for example 0.25 gives (2.25 + 1) * 100000 =
                // 325000.
                this.randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
                loadRecList("2");
            }
            LoginUtil.saveTabState("recommended");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The tab state is also saved here, so it is set even if setUserVisibleHint is never
        // called with true.
        LoginUtil.saveTabState("recommended");
        // A fresh list for each new view, so rows from an earlier view are not kept.
        this.personList = new ArrayList();
        // A new view starts a new list from page 1, with a new adapter.
        this.page = 1;
        this.adapter = null;
        this.randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
        loadRecList("2");
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @OnClick({AppResources.IdRes.banner_home, AppResources.IdRes.smart_refresh})
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.banner_home) {

        } else if (v.getId() == AppResources.IdRes.smart_refresh) {
        }
    }

    /**
     * Requests the current page with the current seed. refreshType "2" replaces personList with
     * the answer; "1" appends the answer as the next page.
     */
    private void loadRecList(final String refreshType) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "1");
        params.put("page", this.page + "");
        params.put("randomNum", this.randomNum);
        // The callback keeps params, so the seed checked on arrival is the one that was sent.
        ApiRequest.request(getHostContext(), params, "/v1/ta/getRecList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // An answer for an older seed (a reload went out since), or one that arrives
                // after onDestroyView, is dropped.
                if (!params.get("randomNum").equals(randomNum) || getView() == null) {
                    return;
                }
                if ("2".equals(refreshType)) {
                    NinthRecommendedFragment.this.personList.clear();
                }
                ArrayList<PersonListInfo> tempList = JsonListParser.parseList(response, PersonListInfo.class);
                NinthRecommendedFragment.this.personList.addAll(tempList);
                // The first answer builds the grid and later ones redraw it.
                setupAdapter();
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if ("1".equals(refreshType) && params.get("randomNum").equals(randomNum)) {
                    page--;
                }
            }
        });


    }

    private void setupAdapter() {
        if (adapter == null) {

            adapter = new GreetListAdapter(AppResources.LayoutRes.item_ninth_recommended, personList);
            // Two columns. The banner header below is loaded with the "recTaList" argument and
            // added once per adapter, before setAdapter.
            mRvRecommended.setLayoutManager(new GridLayoutManager(getHostContext(), 2));
            adapter.addHeaderView((new BannerView(getHostContext())).loadBanner("recTaList"));

            mRvRecommended.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    // Taps that ClickThrottle.isClickAllowed refuses are dropped.
                    if (!ClickThrottle.isClickAllowed()) {
                        return;
                    }
                    handleItemClick(position);
                }
            });
            adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                    // Only the greet icon reacts; taps on other child views do nothing.
                    if (view.getId() == AppResources.IdRes.iv_greet) {

                        // The greet icon is disabled before the request so further taps send no
                        // more greets. Only a failed greet enables it again.
                        view.setEnabled(false);
                        sendGreet(personList.get(position).getId(), view, position, null);

                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Pull-down restarts at page 1 with a new seed, so a load still running for
                    // the old seed is dropped when it answers.
                    page = 1;
                    randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
                    loadRecList("2");
                    // The refresh indicator closes as soon as the request is sent, not when the
                    // answer arrives.
                    mSmartRefresh.finishRefresh();

                }
            });
            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Example: after page 3 has loaded, load-more asks for page 4; on failure page
                    // goes back to 3, so the next load-more asks for page 4 again.
                    page++;
                    loadRecList("1");
                    mSmartRefresh.finishLoadMore();

                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    // dataType 0 opens a chat, 1 opens a link
    private void handleItemClick(int pos) {
        // pos indexes personList directly.
        PersonListInfo info = personList.get(pos);
        if (info.getDataType() == 0) {
            // A chat row without an account opens nothing.
            if (info.getYunxinAccid() == null) {
                return;
            }
            ActivityJumpUtil.openChat(info.getYunxinAccid());
        } else if (info.getDataType() == 1) {
            if ("0".equals(info.getOpenType())) {
                ActivityJumpUtil.openWebPage(info.getTitle(), info.getUrl());
            } else if ("1".equals(info.getOpenType())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                // The outside link starts only if some installed activity resolves it;
                // startActivity would otherwise throw ActivityNotFoundException.
                if (intent.resolveActivity(getHostContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Only id reaches the request; on success a toast is shown, and on failure btn is enabled again
     * and the message is shown.
     */
    private void sendGreet(int id, final View btn, final int position, String content) {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id + "");
        // The callback keeps btn, the tapped icon, so that a failure can enable it again.
        ApiRequest.request(getHostContext(), params, "/v1/ta/greet", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // On success btn stays disabled.
                ToastUtil.show(getString(AppResources.StringRes.say_hello));
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                btn.setEnabled(true);
                ToastUtil.show(errMsg);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshEvent(MessageEvent event) {
        // Only "recommended" events reload this grid; all other types are ignored.
        if (event.getType().equals("recommended")) {
            page = 1;
            randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
            loadRecList("2");
        }
    }


}
