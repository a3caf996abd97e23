/*
 * Shows a paged, pull-to-refresh list of people with voice clips under a banner header, plays one
 * clip at a time with a per-second countdown, and opens chats, calls or links from row taps. Lists
 * come from the getRecList request: page 1 with a new random seed replaces the list, later pages
 * append to it, and replies tagged with an outdated seed are dropped. playVoice, stopPlayback and
 * the countdown share the playback state through playState, isIdle, playingPosition and
 * countDownTimer. A running clip is stopped when the page is hidden or paused, on refresh or
 * load-more, and on a StopVoiceEvent.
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

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.Unbinder;

import com.commen.lib.bean.PersonListInfo;
import com.commen.lib.view.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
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
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.MessageEvent;
import unnamed.StopVoiceEvent;
import unnamed.VoiceListAdapter;

public class NinthVoiceChatFragment extends BaseFragment {

  @BindView(AppResources.IdRes.banner_home) Banner mBannerHome;
  @BindView(AppResources.IdRes.rv_recommended) RecyclerView mRvVoiceChat;
  @BindView(AppResources.IdRes.smart_refresh) SmartRefreshLayout mSmartRefresh;

  private View rootView;
  private Unbinder unbinder;
  /**
   * Seed sent with every page request; a new seed starts a new list and makes replies for the old
   * one be ignored.
   */
  private String randomNum = "";
  /**
   * Next page to ask for, counting from 1; load-more raises it before the request, and a failed
   * load gives it back.
   */
  private int page = 1;
  private List<PersonListInfo> dataList;
  private VoiceListAdapter adapter;
  private AudioPlayer voicePlayer;      //播放器
  /**
   * True when the next tap on a clip starts playback, false when that tap pauses the current one.
   */
  private Boolean isIdle = true;
  /**
   * "1" when nothing is playing, "2" once a clip was started; pausing by tapping the same row
   * leaves it at "2".
   */
  private String playState = "1";
  /**
   * Index into dataList of the clip last started, not a RecyclerView position.
   */
  private int playingPosition;
  private CountDownTimer countDownTimer;  //倒计时

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(AppResources.LayoutRes.fragment_ninth_recommend, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // Registered here and unregistered in onDestroyView, so both event handlers run only while the
    // view exists.
    EventBus.getDefault().register(this);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onClick(View v) {

  }

  public static NinthVoiceChatFragment newInstance() {
    return new NinthVoiceChatFragment();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (LoginUtil.getUserType()==1){
        page = 1;
        // Gives a six-digit seed: Math.random() in [0, 1) maps to [100000, 1000000), e.g. 0.5
        // gives (4.5 + 1) * 100000 = 550000.
        randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
        loadRecList("2");
      }
      //上报页面事件
      LoginUtil.saveTabState("voice");
    } else {
      //不可见
      if (playState.equals("2")){
        // Hiding the tab stops a running clip, the same as onPause.
        stopPlayback();
      }
    }

  }

  @Override
  public void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
  }

  @Override
  public void initData() {
    super.initData();
    //懒加载部分
    dataList = new ArrayList<>();
    // A new view starts a new list from page 1, with a new adapter.
    page = 1;
    adapter = null;
    randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
    loadRecList("2");
    voicePlayer = new AudioPlayer();
  }

  /**
   * A type of "2" replaces the list with the reply and "1" appends the reply as the next page; the
   * request itself always sends type 3 with the current page and seed.
   */
  private void loadRecList(final String type) {
    Map<String, String> params = new ArrayMap<>();
    params.put("type", "3");
    params.put("page", page + "");
    params.put("randomNum", randomNum);
    // The callback captures params, so params.get("randomNum") below is the seed this request went
    // out with, compared against the current field.
    ApiRequest.request(getHostContext(), params, "/v1/ta/getRecList", hashCode(),
        new ApiCallback() {
          @Override
          public void onSuccess(String body) {
            // An answer for an older seed (a reload went out since), or one that arrives after
            // onDestroyView, is dropped.
            if (!params.get("randomNum").equals(randomNum) || getView() == null) {
              return;
            }
            if ("2".equals(type)) {
              dataList.clear();
            }
            // Parsed rows are added after any clear, then initAdapter either builds the list view
            // or just refreshes it.
            ArrayList<PersonListInfo> tempList = JsonListParser
                .parseList(body, PersonListInfo.class);
            dataList.addAll(tempList);
            initAdapter();
          }

          @Override
          public void onFail(String code, String msg) {
            // A failed load-more gives its page back, so the next one asks for it again.
            if ("1".equals(type) && params.get("randomNum").equals(randomNum)) {
              page--;
            }
          }
        });
  }

  /**
   * The first successful load builds the adapter, banner header, click handlers and refresh
   * listeners; each later load only calls notifyDataSetChanged.
   */
  private void initAdapter() {
    if (adapter == null) {
      adapter = new VoiceListAdapter(getHostContext(), AppResources.LayoutRes.item_ninth_voice, dataList);
      LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
      mRvVoiceChat.setLayoutManager(manager);
      View headerView = new BannerView(getHostContext()).loadBanner("voiceChatList");
      // The banner header takes adapter position 0, so data index i sits at position i + 1, which
      // is why the playback code looks up row views at position + 1.
      adapter.addHeaderView(headerView);
      mRvVoiceChat.setAdapter(adapter);
      adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
          if (!ClickThrottle.isClickAllowed()) {
            return;
          }
          openItem(position);
        }
      });

      adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
          int id = view.getId();
          if (id == AppResources.IdRes.ll_voice_desc) {      //点击语音
            // Voice taps are not throttled; each tap toggles between play and pause.
            playVoice(position);
          } else if (id == AppResources.IdRes.img_voice) {
            if (!ClickThrottle.isClickAllowed()) {
              return;
            }
            ActivityJumpUtil.startCall(getHostContext(), dataList.get(position).getYunxinAccid(),1);
          } else if (id == AppResources.IdRes.img_user_icon) {
            if (!ClickThrottle.isClickAllowed()) {
              return;
            }
            openItem(position);
          }
        }
      });

      mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
          if (playState.equals("2")){
            //先停止当前播放的语音
            stopPlayback();
            // The voiceRefresh flag is stored only when a clip was actually stopped.
            PreferenceStore.put("voiceRefresh","1");
          }
          page = 1;
          randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
          loadRecList("2");
          // The spinner is closed right away rather than when the reply arrives.
          mSmartRefresh.finishRefresh();
        }
      });
      mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
          if (playState.equals("2")){
            //先停止当前播放的语音
            stopPlayback();
            PreferenceStore.put("voiceRefresh","1");
          }
          // Raised before the request, and onFail in loadRecList undoes it if this load fails: if
          // page 3 fails, page drops back to 2 and the next pull asks for 3 again.
          page++;
          loadRecList("1");
          mSmartRefresh.finishLoadMore();
        }
      });
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  //停止播放语音
  private void stopPlayback(){
    // Every caller runs this only while playState is "2", which is set only after startCountdown,
    // so countDownTimer is not null here.
    if (voicePlayer!=null){
      voicePlayer.pause();
      countDownTimer.cancel();
      isIdle = true;
      // Any exception while resetting the row's icon and time text is swallowed, so the state
      // below is still reset.
      try {
        TextView voiceTimeText = (TextView) adapter.getViewByPosition(mRvVoiceChat, playingPosition+1, AppResources.IdRes.tv_time);
        ImageView voiceImg = (ImageView) adapter.getViewByPosition(mRvVoiceChat, playingPosition+1, AppResources.IdRes.iv_voice_play);
        voiceImg.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
        voiceTimeText.setText(dataList.get(playingPosition).getVoiceDescInfo().getDur() + " s");
      }catch (Exception ex){
        playState = "1";
      }
    }
    playState = "1";
  }

  //播放语音
  private void playVoice(int position) {
    //查看当前是否有语音正在播放（之前的）
    if (playState.equals("2") && playingPosition!=position){
      //有，且不是点击的同一个正在播放的语音，则先停止播放当前语音
      if(voicePlayer!=null){
        // The same reset as stopPlayback, done inline; it leaves isIdle true so the tapped row
        // then starts below.
        voicePlayer.pause();
        countDownTimer.cancel();
        isIdle = true;
        try {
          TextView voiceTimeText = (TextView) adapter.getViewByPosition(mRvVoiceChat, playingPosition+1, AppResources.IdRes.tv_time);
          ImageView voiceImg = (ImageView) adapter.getViewByPosition(mRvVoiceChat, playingPosition+1, AppResources.IdRes.iv_voice_play);
          voiceImg.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
          voiceTimeText.setText(dataList.get(playingPosition).getVoiceDescInfo().getDur() + " s");
        }catch (Exception ex){
          playState = "1";
        }
      }
    }

    // Views of the tapped row, at position + 1 because of the header.
    TextView voiceTimeText = (TextView) adapter.getViewByPosition(mRvVoiceChat, position+1, AppResources.IdRes.tv_time);
    ImageView voiceImg = (ImageView) adapter.getViewByPosition(mRvVoiceChat, position+1, AppResources.IdRes.iv_voice_play);

    // Example: while idle, a tap on row 3 prepares its URL, starts a countdown of its duration and
    // sets playState "2" with playingPosition 3; a second tap on row 3 takes the else branch and
    // pauses; a tap on row 5 instead resets row 3 above, then starts row 5.
    if (isIdle) { //首先判断当前状态
      //播放当前语音
      voicePlayer.prepareSource(dataList.get(position).getVoiceDescInfo().getUrl());
      startCountdown(dataList.get(position).getVoiceDescInfo().getDur(), voiceTimeText, voiceImg);
      isIdle = false;
      voicePlayer.play();
      playState = "2";
      playingPosition = position;
    } else { //播放器处于正在播放状态
      // Pausing leaves playState at "2" and playingPosition unchanged, so a later tap on the same
      // row calls prepareSource again and starts over.
      voicePlayer.pause();
      voiceTimeText.setText(dataList.get(position).getVoiceDescInfo().getDur() + " s");
      voiceImg.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
      countDownTimer.cancel();
      isIdle = true;
    }
  }

  //开始播放时间
  private void startCountdown(final String durationText, final TextView timeView, final ImageView voiceImg) {
    // Duration text is whole seconds, and appending "000" turns it into milliseconds, e.g. "15"
    // becomes 15000; text that is not digits makes parseLong throw NumberFormatException.
    long duration = Long.parseLong(durationText + "000");
    countDownTimer = new CountDownTimer(duration, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Shows the remaining whole seconds, rounded down: 14600 ms left shows "14 s".
        timeView.setText(millisUntilFinished / 1000 + " s");
        voiceImg.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_pause));
      }

      @Override
      public void onFinish() {
        timeView.setText(durationText + " s");
        voiceImg.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.img_ninth_voice_desc_play));
        // Ending marks the player idle but leaves playState at "2", so a later tap on another row
        // runs the reset path first.
        isIdle = true;
      }
    }.start();
  }

  @Override
  public void onPause() {
    super.onPause();
    //离开页面时停止当前播放的语音
    if (playState.equals("2")){
      stopPlayback();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The player exists only if initData ran. The timer exists only if a clip was ever started.
    if (voicePlayer != null) {
      voicePlayer.release();
      if (countDownTimer!=null){
        countDownTimer.cancel();
      }
    }
  }

  /**
   * dataType 0 opens a chat when the row has an account; dataType 1 opens its URL, in the in-app
   * web page for openType "0" and in an outside app for "1"; any other value does nothing.
   */
  private void openItem(int position) {
    PersonListInfo itemInfo = dataList.get(position);
    if (itemInfo.getDataType() == 0) {
      if (itemInfo.getYunxinAccid() == null) {
        return;
      }
      ActivityJumpUtil.openChat(itemInfo.getYunxinAccid());
    } else if (itemInfo.getDataType() == 1) {
      if ("0".equals(itemInfo.getOpenType())) {
        ActivityJumpUtil.openWebPage(itemInfo.getTitle(), itemInfo.getUrl());
      } else if ("1".equals(itemInfo.getOpenType())) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemInfo.getUrl()));
        // The view intent starts only if some installed activity can handle it, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(getHostContext().getPackageManager()) != null) {
          this.startActivity(intent);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveRefreshEvent(MessageEvent refreshEvent) {
    // Only events typed "voice" reload; they restart from page 1 with a new seed like a pull to
    // refresh, but do not stop playback first.
    if (refreshEvent.getType().equals("voice")){
      page = 1;
      randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
      loadRecList("2");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveStopVoiceEvent(StopVoiceEvent stopVoiceEvent) {
    if (playState.equals("2")){
      stopPlayback();
    }
  }
}
