/*
 * Shows one image dynamic of the user whose details are stored as JSON under "userDetailInfo" in
 * PreferenceStore. initData parses that record and requests page 1 of the user's image dynamics.
 * On success the raw response is cached under "personListInfos", parsed, and at most its first
 * item is shown in a vertical list. When more than one item comes back, tv_more becomes visible
 * and opens a list screen built from the user's photos. Tapping an item's like bar toggles the
 * like locally and sends it to the server; tapping its comments bar opens the item's detail
 * screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.commen.lib.activity.DynamicDetailsActivity;
import com.commen.lib.bean.DiscoveryBean;
import com.commen.lib.bean.TaDetailInfo;
import com.project.module_ninth.home.activity.NinthDetailsDynamicListActivity;

import java.util.ArrayList;
import java.util.Map;

public class TaDynamicFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private DynamicItemAdapter dynamicAdapter;
    private TextView moreView;
    private TaDetailInfo detailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up the list, the empty view and the more button inside rootView, so
        // onCreateView must have run first.
        rootView = inflater.inflate(R.layout.fragment_ninth_detail_short_video, container, false);
        return rootView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        recyclerView = rootView.findViewById(R.id.rv_friends);
        emptyView = rootView.findViewById(R.id.ll_empty_video);
        moreView = rootView.findViewById(R.id.tv_more);

    }

    @Override
    public void initListener() {
        super.initListener();
        // This fragment is the click listener; taps on tv_more arrive in onClick.
        moreView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // An empty string means no stored user. detailInfo then stays null and nothing is
        // requested.
        String userInfoStr = PreferenceStore.getString("userDetailInfo");
        if (!userInfoStr.equals("")) {
            detailInfo = JsonUtil.fromJson(userInfoStr, TaDetailInfo.class);
        }
        if (detailInfo == null) {
            return;
        }
        loadDynamics(detailInfo.getId() + "");
    }

    /*
        加载动态信息
     */
    private void loadDynamics(String taId) {
        // Only the first page is fetched; "type" set to "image" limits the result to image
        // dynamics.
        Map<String, String> map = new ParamMap<>();
        map.put("page", "1");
        map.put("taId", taId);
        map.put("type", "image");
        ApiRequest.request(getContext(), map, "/v1/action/getList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw JSON is stored before parsing and replaces any earlier value under that
                // key.
                PreferenceStore.putString("personListInfos", response);
                ArrayList<DiscoveryBean> dynamics = JsonListParser.parseList(response, DiscoveryBean.class);
                showDynamics(dynamics);
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }


    /*
        展示用户的动态
     */
    private void showDynamics(ArrayList<DiscoveryBean> dynamics) {
        // An empty result changes nothing. With two or more items only the first is passed on: 3
        // items give a one-item list and a visible tv_more.
        if (dynamics.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (dynamics.size() > 1) {
                ArrayList<DiscoveryBean> firstDynamicList = new ArrayList<>();
                moreView.setVisibility(View.VISIBLE);
                firstDynamicList.add(dynamics.get(0));
                setupDynamicAdapter(firstDynamicList);
            } else {
                setupDynamicAdapter(dynamics);
            }
        }
    }

    private void setupDynamicAdapter(ArrayList<DiscoveryBean> dynamics) {
        // The first call creates the adapter on the given list, with a vertical
        // LinearLayoutManager. Later calls only notify the existing adapter.
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicItemAdapter(getActivity(), R.layout.item_detail_dynamic, dynamics);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(dynamicAdapter);
        } else {
            dynamicAdapter.notifyDataSetChanged();
        }
        // The listener captures this call's dynamics list, so position indexes that list, which is
        // the one-item list when there was more than one result.
        dynamicAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Clicks refused by ClickThrottle are dropped before any other check.
                if (!ClickThrottle.isClickAllowed()) {  //防重方法
                    return;
                }
                int id = view.getId();
                // Avatar taps do nothing here.
                if (id == R.id.img_icon) {
                    return;
                }
                if (id == R.id.ll_like) {
                    if (dynamics.size() == 0) {
                        return;
                    }
                    // Toggles the like. A liked item sends status "2" and drops the count by one;
                    // an unliked item sends "1" and adds one. For example, zanNum 5 and not liked
                    // gives a label of 6, zan true, zanNum 6 and status "1". The label and the
                    // item change before the request is sent.
                    int likeNum = dynamics.get(position).getZanNum();
                    TextView tv = (TextView) dynamicAdapter.getViewByPosition(recyclerView, position, R.id.tv_like_num);
                    DiscoveryBean dynamic = dynamics.get(position);
                    String status;
                    if (dynamic.getZan()) {
                        status = "2";
                        dynamic.setZan(false);
                        tv.setText((likeNum - 1) + "");
                        dynamic.setZanNum(likeNum - 1);
                    } else {
                        status = "1";
                        dynamic.setZan(true);
                        tv.setText((likeNum + 1) + "");
                        dynamic.setZanNum(likeNum + 1);
                    }
                    Map<String, String> map = new ParamMap<>();
                    map.put("actionId", dynamics.get(position).getId() + "");
                    map.put("status", status);
                    ApiRequest.post(getContext(), map, "/v1/action/zanSubmit", new ApiSuccessCallback() {

                        @Override
                        public void onSuccess(String response) {
                            // On success the same changed item is put back at its position and the
                            // list is redrawn.
                            dynamics.set(position, dynamic);
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (id == R.id.ll_comments) {
                    Bundle bundle = new Bundle();
                    // The whole item is serialised with fastjson and passed to the detail screen
                    // under "data".
                    bundle.putString("data", JSON.toJSONString(dynamics.get(position)));
                    getBaseActivity().openActivity(DynamicDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only showDynamics makes tv_more visible, and that happens after a load that needed a
        // non-null detailInfo. Its photos are copied into the "photolist" extra.
        if (v.getId() == R.id.tv_more) {
            ArrayList<String> photos = new ArrayList<>();
            photos.addAll(detailInfo.getPhotos());
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("photolist", photos);
            getBaseActivity().openActivity(NinthDetailsDynamicListActivity.class, bundle);
        }
    }

}
