/*
 * Shows the video dynamics of the user stored as JSON under "userDetailInfo" in PreferenceStore,
 * in a two-column grid. initData parses that record and requests page 1 of the user's videos. The
 * success callback parses the response and either shows the empty view or fills the grid. Tapping
 * a grid cell plays that item's video in VideoPlayActivity. initListener adds nothing beyond the
 * base class, and onClick is empty.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commen.lib.activity.VideoPlayActivity;
import com.commen.lib.bean.DiscoveryBean;
import com.commen.lib.bean.TaDetailInfo;

import java.util.ArrayList;
import java.util.Map;

public class TaVideoFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private VideoGridAdapter videoAdapter;
    private TaDetailInfo detailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and the empty view are looked up from rootView in initView, so this must run
        // first.
        rootView = inflater.inflate(R.layout.fragment_ninth_detail_short_video, container, false);
        return rootView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        recyclerView = rootView.findViewById(R.id.rv_friends);
        emptyView = rootView.findViewById(R.id.ll_empty_video);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        String userInfoStr = PreferenceStore.getString("userDetailInfo");
        // An empty string means no stored user; detailInfo then stays null and no request is made.
        if (!userInfoStr.equals("")) {
            detailInfo = JsonUtil.fromJson(userInfoStr, TaDetailInfo.class);
        }
        if (detailInfo == null) {
            return;
        }
        loadVideos(detailInfo.getId() + "");
    }

    /*
        加载视频动态
     */
    private void loadVideos(String taId) {
        Map<String, String> map = new ParamMap<>();
        map.put("page", "1");
        map.put("taId", taId);
        // Same endpoint as the image dynamics, with "type" set to "video" and only page 1 fetched.
        map.put("type", "video");
        ApiRequest.request(getContext(), map, "/v1/action/getList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ArrayList<DiscoveryBean> videos = JsonListParser.parseList(response, DiscoveryBean.class);
                showVideos(videos);
            }

            // Failures are ignored, so the screen keeps the states from the layout.
            @Override
            public void onFail(String code, String msg) {

            }
        });
    }


    /*
        展示用户的视频
     */
    private void showVideos(ArrayList<DiscoveryBean> videos) {
        // Zero videos show the empty view. Otherwise the grid is shown and the empty view hidden.
        if (videos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            setupVideoAdapter(videos);
        }
    }

    private void setupVideoAdapter(ArrayList<DiscoveryBean> videos) {
        // The adapter is created once with two columns. Later calls give it the new list and
        // notify it.
        if (videoAdapter == null) {
            videoAdapter = new VideoGridAdapter(getBaseActivity(), R.layout.item_detail_short_video, videos);
            recyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
            recyclerView.setAdapter(videoAdapter);
        } else {
            // The adapter's own list is cleared and refilled instead of being replaced, so the
            // adapter stays attached to the same RecyclerView.
            videoAdapter.getData().clear();
            videoAdapter.getData().addAll(videos);
            videoAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every call and captures this call's videos, which match
        // what the adapter now holds.
        videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (!ClickThrottle.isClickAllowed()) {  //防重点击方法
                    return;
                }
                // Each item's getVideo() must not be null. Only a non-empty url is played, and it
                // is passed under "video_path".
                if (!TextUtils.isEmpty(videos.get(position).getVideo().getUrl()) && videos.get(position).getVideo().getUrl() != null) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("video_path", videos.get(position).getVideo().getUrl());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
