/*
 * Shows a paged list of people in a vertical RecyclerView, filled from the /v1/ta/getRecList
 * endpoint with type 6. The list reloads on pull-down, on load-more, when the tab becomes visible,
 * or on an EventBus event. Each reload resets page to 1 and draws a new randomNum seed;
 * loadRecList sends page and seed, and its callback drops answers whose seed no longer matches,
 * then replaces or appends to personList. The first answer after initData makes setupAdapter build
 * the adapter and wire the click, refresh and load-more listeners; later answers only redraw. Item
 * taps open a chat, an in-app web page or an outside app, depending on the row's dataType and
 * openType.
 */
package com.project.module_ninth.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.commen.lib.bean.PersonListInfo;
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
import unnamed.DistanceListAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.JsonListParser;
import unnamed.LoginUtil;
import unnamed.MessageEvent;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The generated NinthNewbyFragment_ViewBinding fills the view fields when onCreateView binds this
 * fragment, and they are null again after onDestroyView.
 */
public class NinthNewbyFragment extends BaseFragment {


    @BindView(AppResources.IdRes.banner_home)
    Banner mBannerHome;
    @BindView(AppResources.IdRes.rv_recommended)
    RecyclerView mRvNewly;
    @BindView(AppResources.IdRes.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private View rootView;
    /**
     * Seed sent with every list request of one reload; drawing a new seed marks all older answers
     * as stale.
     */
    private String randomNum = "";
    /**
     * Next page to request: set to 1 on each reload, raised by load-more, and lowered again when
     * that load fails.
     */
    private int page = 1;
    /**
     * Null until the first successful answer after initData; setupAdapter uses null to decide
     * whether to build and wire the list.
     */
    private DistanceListAdapter adapter;
    private List<PersonListInfo> personList;
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_ninth_recommend, container, false);
        // Binding must come before any use of mRvNewly or mSmartRefresh, and unbinder is kept so
        // onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, rootView);
        // Registered once per view and unregistered in onDestroyView; EventBus throws if the same
        // subscriber registers twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        return rootView ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public static NinthNewbyFragment newInstance() {
        return new NinthNewbyFragment();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only a user type of 1 reloads the list when the tab becomes visible; for other users
            // only the tab state is saved.
            if( LoginUtil.getUserType() ==1 ) {
                this.page = 1;
                // (Math.random() * 9 + 1) * 100000 lies in [100000, 1000000), so the int seed
                // always has six digits; for example 0.5 gives 5.5 * 100000 = 550000.
                this.randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
                loadRecList("2");
            }
            LoginUtil.saveTabState("newby");

        }
    }

    @Override
    public void initData() {
        super.initData();
        // A fresh list each time the data is set up, so rows from an earlier view are not kept.
        this.personList = new ArrayList();
        // A new view starts a new list from page 1, with a new adapter.
        this.page = 1;
        this.adapter = null;
        this.randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
        loadRecList("2");

    }

    /**
     * Requests the current page with the current seed. refreshType "2" clears personList before
     * adding the answer; "1" appends the answer as the next page.
     */
    private void loadRecList(final String refreshType) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "6");
        params.put("page", this.page + "");
        params.put("randomNum", this.randomNum);
        // The callback keeps params, so it compares the seed that was sent with the fragment's
        // randomNum at the time the answer arrives.
        ApiRequest.request(getHostContext(), params, "/v1/ta/getRecList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // An answer for an older seed (a reload went out since), or one that arrives
                // after onDestroyView, is dropped.
                if (!params.get("randomNum").equals(randomNum) || getView() == null) {
                    return;
                }
                if ("2".equals(refreshType)) {
                    NinthNewbyFragment.this.personList.clear();
                }
                ArrayList<PersonListInfo> tempList = JsonListParser.parseList(response, PersonListInfo.class);
                NinthNewbyFragment.this.personList.addAll(tempList);
                // Builds the adapter on the first answer and otherwise only tells it that the data
                // changed.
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
        // The first build sets the layout manager, the adapter and every listener once; later
        // calls take the else branch and only redraw.
        if (adapter == null) {
            adapter = new DistanceListAdapter(AppResources.LayoutRes.item_ninth_newby, personList);
            mRvNewly.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRvNewly.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    // Taps that ClickThrottle.isClickAllowed refuses are dropped without opening
                    // anything.
                    if (!ClickThrottle.isClickAllowed()) {
                        return;
                    }
                    handleItemClick(position);
                }
            });
            adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                    if (view.getId() == AppResources.IdRes.iv_voice) {
                        if (!ClickThrottle.isClickAllowed()) {
                            return;
                        }
                        // Tapping the voice icon starts a call to the row's getYunxinAccid value
                        // with mode 1; taps on other child views do nothing.
                        ActivityJumpUtil.startCall(getHostContext(), personList.get(position).getYunxinAccid(), 1);
                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Pull-down restarts at page 1 with a new seed, so any load still running for
                    // the old seed is dropped when it answers.
                    page = 1;
                    randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
                    loadRecList("2");
                    // The refresh indicator closes right after the request is sent, not when the
                    // answer arrives.
                    mSmartRefresh.finishRefresh();

                }
            });
            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Example: after page 2 has loaded, load-more asks for page 3 with the same
                    // seed; if that fails, page drops back to 2.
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
                // The outside link starts only if some installed activity can handle it, because
                // startActivity would otherwise throw ActivityNotFoundException.
                if (intent.resolveActivity(getHostContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Runs on the main thread, so the reload it starts begins on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshEvent(MessageEvent event) {
        // Only events of type "newby" reload this list; every other type is ignored.
        if (event.getType().equals("newby")) {
            page = 1;
            randomNum = "" + (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
            loadRecList("2");
        }
    }

}
