/*
 * Shows a paged list of people, and of entries that open a web page, under a banner header, with
 * pull-to-refresh, load-more and playback of one voice intro at a time with a seconds countdown.
 * Each load goes through loadList, which posts page and a random seed to /v1/ta/getRecList. Its
 * callback replaces or extends personList, and setupAdapter builds the adapter and listeners on
 * first call and later only refreshes it. page, randomNum, playState, voiceStopped and
 * playingPosition are shared by the listeners, event handlers and lifecycle methods. initData
 * creates personList and voicePlayer, which loading and playback rely on.
 */
package com.project.module_ninth.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import butterknife.Unbinder;

import com.commen.lib.bean.PersonListInfo;
import com.commen.lib.view.BannerView;
import com.netease.nim.uikit.api.NimUIKit;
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
import unnamed.AudioPlayer;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.ClickThrottle;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonListParser;
import unnamed.NearbyListAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.MessageEvent;
import unnamed.StopVoiceEvent;
import org.greenrobot.eventbus.Subscribe;

public class NinthNearbyFragment extends BaseFragment {

    @BindView(AppResources.IdRes.banner_home)
    Banner mBannerHome;
    @BindView(AppResources.IdRes.rv_recommended)
    RecyclerView mRvNearby;
    @BindView(AppResources.IdRes.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Seed sent with every request and compared in the callback; a new one is drawn on each
     * restart from page 1, so responses for an older list are ignored.
     */
    private String randomNum = "";
    /**
     * 1-based page number; reset to 1 with each new seed, raised by load-more and lowered again if
     * that load fails.
     */
    private int page = 1;
    /**
     * True when the next tap on a voice row should prepare and start a clip; false while one is
     * playing, so a tap pauses it instead.
     */
    private Boolean voiceStopped = true;
    /**
     * "2" while a clip has been started, "1" otherwise; it is checked before each call to
     * stopVoice.
     */
    private String playState = "1";
    private NearbyListAdapter adapter;
    private List<PersonListInfo> personList;
    private CountDownTimer countDownTimer;
    private AudioPlayer voicePlayer;
    /**
     * Index in personList of the row whose clip was started last; used to reset that row's
     * countdown text and icon when playback stops.
     */
    private int playingPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_ninth_recommend, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered once per created view and unregistered in onDestroyView; registering again
        // without that unregister would make EventBus throw.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public static NinthNearbyFragment newInstance() {
        return new NinthNearbyFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the tab reloads page 1 with a new seed only when LoginUtil's user type
        // is 1. Otherwise the current list stays.
        if (isVisibleToUser) {
            if (LoginUtil.getUserType() == 1) {
                page = 1;
                // Math.random() is in [0,1), so the seed is a six-digit number from 100000 to
                // 999999; e.g. 0.5 gives (4.5 + 1) * 100000 = 550000.
                randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
                loadList("2");
            }
            // Recorded on every show of this tab, whether or not it reloaded; "near" is also the
            // event type that onReceiveRefreshEvent reacts to.
            LoginUtil.saveTabState("near");
        } else {
            // Leaving the tab silences a playing clip.
            if (playState.equals("2")) stopVoice();

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        personList = new ArrayList<>();
        // A new view starts a new list from page 1, with a new adapter.
        page = 1;
        // Clearing the adapter makes the first successful load build a new one against the new
        // personList and this view's RecyclerView.
        adapter = null;
        randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
        loadList("2");
        voicePlayer = new AudioPlayer();
    }

    /**
     * type "2" replaces the list and "1" appends to it. The server is always sent type 2, so the
     * argument only matters in the callback.
     */
    private void loadList(final String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "2");
        params.put("page", "" + page);
        params.put("randomNum", randomNum);
        // params is captured by the callback, so each response is judged against the seed it was
        // requested with, not the current one.
        ApiRequest.request(getHostContext(), params, "/v1/ta/getRecList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // An answer for an older seed (a reload went out since), or one that arrives
                // after onDestroyView, is dropped.
                if (!params.get("randomNum").equals(randomNum) || getView() == null) return;
                // A replace load clears only on success, so a failed refresh leaves the old rows
                // shown.
                if ("2".equals(type)) personList.clear();
                ArrayList<PersonListInfo> tempList = JsonListParser.parseList(response, PersonListInfo.class);
                personList.addAll(tempList);
                setupAdapter();
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if ("1".equals(type) && params.get("randomNum").equals(randomNum)) page -= 1;
            }
        });
    }

    /**
     * First call builds the adapter, layout manager, banner header and all listeners; later calls
     * only notify the existing adapter that personList has changed.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new NearbyListAdapter(getHostContext(), AppResources.LayoutRes.item_ninth_near, personList);
            mRvNearby.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            BannerView bannerView = new BannerView(getHostContext());
            // The banner is a header at adapter row 0, so list index i is shown at row i + 1; the
            // position lookups elsewhere add 1 for this reason.
            adapter.addHeaderView(bannerView.loadBanner("nearTaList"));
            mRvNearby.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    // Taps rejected by ClickThrottle open nothing.
                    if (!ClickThrottle.isClickAllowed()) return;
                    openItem(position);
                }
            });
            adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // Child taps: the voice strip toggles playback, the message icon opens a
                    // NimUIKit P2P session with getYunxinAccid(), and the avatar opens the item
                    // like a row tap, throttled the same way.
                    if (id == AppResources.IdRes.ll_voice_desc) playVoice(position);
                    else if (id == AppResources.IdRes.img_nearby_message)
                        NimUIKit.startP2PSession(getHostContext(), personList.get(position).getYunxinAccid());
                    else if (id == AppResources.IdRes.img_user_icon) {
                        if (!ClickThrottle.isClickAllowed()) return;
                        openItem(position);
                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A playing clip is stopped before the list changes, and the nearRefresh flag
                    // is stored in PreferenceStore.
                    if (playState.equals("2")){
                        stopVoice();
                        PreferenceStore.put("nearRefresh", "1");
                    }
                    page = 1;
                    // New seed and page 1 make this a fresh list; a response still in flight for
                    // the old seed is dropped.
                    randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
                    loadList("2");
                    // Called right after sending the request, so the refresh spinner closes
                    // without waiting for the response.
                    mSmartRefresh.finishRefresh();
                }
            });

            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    if (playState.equals("2")){
                        stopVoice();
                        PreferenceStore.put("nearRefresh", "1");
                    }
                    // Page is advanced before the request; if it fails, onFail in loadList steps
                    // it back, so repeated failures don't skip pages.
                    page += 1;
                    loadList("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 倒计时
     */
    private void startCountDown(final String dur, final TextView textView, final ImageView imageView) {
        // dur is whole seconds as digits; appending "000" gives milliseconds, e.g. "15" becomes
        // 15000. Non-digit text makes parseLong throw NumberFormatException.
        long duration = Long.parseLong(dur + "000");
        countDownTimer =
            new CountDownTimer(duration, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Shows remaining whole seconds, rounded down by integer division, e.g. 14500
                    // ms shows 14 s.
                    textView.setText(millisUntilFinished / 1000 + " s");
                    imageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_pause));
                }

                // On natural end the row shows its full length and the play icon again, and
                // voiceStopped lets the next tap start the clip afresh.
                public void onFinish() {
                    textView.setText(dur + " s");
                    imageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
                    voiceStopped = true;
                }
            };
        countDownTimer.start();
    }

    /**
     * Pauses the player, cancels the countdown and puts the playing row back to its idle look;
     * playState ends at "1" whether or not that row could be reset.
     */
    private void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.pause();
            countDownTimer.cancel();
            voiceStopped = true;
            try {
                // Row views are looked up at adapter position playingPosition + 1 because of the
                // banner header; e.g. the clip of personList index 3 sits in row 4.
                TextView textView = (TextView) adapter.getViewByPosition(mRvNearby, playingPosition + 1, AppResources.IdRes.tv_time);
                ImageView imageView = (ImageView) adapter.getViewByPosition(mRvNearby, playingPosition + 1, AppResources.IdRes.iv_voice_play);
                imageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
                textView.setText(personList.get(playingPosition).getVoiceDescInfo().getDur() + " s");
            } catch (Exception e) {
                playState = "1";
            }
        }
        playState = "1";
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback does not continue while the fragment is paused.
        if (playState.equals("2")) stopVoice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only here, when the fragment itself is destroyed, not when its
        // view goes.
        if (voicePlayer != null) {
            voicePlayer.release();
            if (countDownTimer != null) countDownTimer.cancel();
        }
    }

    /**
     * Row and avatar taps both land here. dataType 0 opens the person's page if getYunxinAccid()
     * is set; dataType 1 opens getUrl() in an in-app page for openType "0" or in an outside app
     * for "1". Any other dataType or openType does nothing.
     */
    private void openItem(int position) {
        PersonListInfo info = personList.get(position);
        if (info.getDataType() == 0) {
            //open user detail
            if (info.getYunxinAccid() == null) return;
            ActivityJumpUtil.openUserPage(info.getYunxinAccid());
        } else if (info.getDataType() == 1) {
            //open advise
            if ("0".equals(info.getOpenType())) {
                //open in apps
                ActivityJumpUtil.openWebPage(info.getTitle(), info.getUrl());
            } else if ("1".equals(info.getOpenType())) {
                //open by system
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                // Started only if some app can handle the URL, which keeps startActivity from
                // throwing ActivityNotFoundException.
                if (web.resolveActivity(getHostContext().getPackageManager()) != null) startActivity(web);
            }

        }
    }

    private void playVoice(final int position) {
        // Another row is playing: stop it the way stopVoice does, but leave playState to be set
        // below when the new clip starts. Because this sets voiceStopped, the new row then starts
        // rather than pauses.
        if (playState.equals("2") && playingPosition != position){
            if (voicePlayer != null) {
                voicePlayer.pause();
                countDownTimer.cancel();
                voiceStopped = true;
                try {
                    TextView textView = (TextView) adapter.getViewByPosition(mRvNearby, playingPosition + 1, AppResources.IdRes.tv_time);
                    ImageView imageView = (ImageView) adapter.getViewByPosition(mRvNearby, playingPosition + 1, AppResources.IdRes.iv_voice_play);
                    imageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
                    textView.setText(personList.get(playingPosition).getVoiceDescInfo().getDur() + " s");
                } catch (Exception e) {
                    playState = "1";
                }
            }
        }

        // position + 1 skips the banner header row.
        final TextView textView = (TextView) adapter.getViewByPosition(mRvNearby, position + 1, AppResources.IdRes.tv_time);
        final ImageView imageView =
            (ImageView) adapter.getViewByPosition(mRvNearby, position + 1, AppResources.IdRes.iv_voice_play);
        // A tap toggles: with nothing playing it loads and starts this row's clip and countdown;
        // otherwise it pauses and restores the row. E.g. tapping row A plays it, tapping A again
        // pauses it, and tapping B while A plays first stops A above, then starts B.
        if (voiceStopped) {
            voicePlayer.prepareSource(personList.get(position).getVoiceDescInfo().getUrl());
            startCountDown(personList.get(position).getVoiceDescInfo().getDur(), textView, imageView);
            voiceStopped = false;
            voicePlayer.play();
            playState = "2";
            playingPosition = position;
        } else {
            voicePlayer.pause();
            textView.setText(personList.get(position).getVoiceDescInfo().getDur() + " s");
            imageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
            countDownTimer.cancel();
            voiceStopped = true;
        }
    }

    /**
     * Delivered on the main thread, so it may touch views; a "near" event restarts the list from
     * page 1 with a new seed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshEvent(MessageEvent event) {
        if (event.getType().equals("near")) {
            page = 1;
            randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
            loadList("2");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStopVoiceEvent(StopVoiceEvent stopVoiceEvent){
        // Lets other screens stop this tab's clip; it only acts if one is playing.
        if (playState.equals("2")) stopVoice();
    }
}
