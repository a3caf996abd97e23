/*
 * Shows the notice screen with four entries: a chat with the service account, who liked me, who
 * viewed me, and the call record. The fragment is subscribed to EventBus from onCreateView until
 * onDestroy. "liked" and "viewed" events show red-dot tags. Opening either of those entries hides
 * its tag and posts "red_dot_dismiss" for other subscribers. initView reads rootView, and initData
 * and initListener read views found by initView. They must therefore run after onCreateView and
 * after initView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.commen.lib.activity.RelatedUserActivity;
import com.commen.lib.activity.VoiceChatRecordActivity;
import com.commen.lib.bean.UserInfo;
import com.netease.nim.uikit.api.NimUIKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:通知
 */
public class NoticeFragment extends BaseFragment {
    private View rootView;
    private RelativeLayout myServiceLayout;
    private RelativeLayout likeMeLayout;
    private RelativeLayout seeMeLayout;
    private RelativeLayout callRecordLayout;
    private View likeMeTag;
    private View seeMeTag;
    private TextView myServiceDesc;
    private UserInfo userInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//EventBus注册
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView=inflater.inflate(AppResources.LayoutRes.fragment_ninth_notice,container,false);

        return rootView;
    }

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    /**
     * Runs on the main thread because it touches views. It needs initView to have set the tag
     * views. Other event types are ignored, and getType() must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType().equals("liked")) {
            likeMeTag.setVisibility(View.VISIBLE);
        } else if (event.getType().equals("viewed")) {
            seeMeTag.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when registration never happened, for example if
        // onCreateView was never called.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);//解绑注册
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        myServiceLayout = rootView.findViewById(AppResources.IdRes.rl_my_service);
        likeMeLayout = rootView.findViewById(AppResources.IdRes.rl_notice_like_me);
        seeMeLayout = rootView.findViewById(AppResources.IdRes.rl_see_me);
        callRecordLayout = rootView.findViewById(AppResources.IdRes.rl_notice_call_record);


        likeMeTag = rootView.findViewById(AppResources.IdRes.view_like_me_tag);
        seeMeTag = rootView.findViewById(AppResources.IdRes.view_see_me_tag);

        myServiceDesc = rootView.findViewById(AppResources.IdRes.tv_my_service_desc);
    }

    @Override
    public void initData() {
        // Requires initView to have found myServiceDesc first.
        myServiceDesc.setText(LoginUtil.getServiceDescription());
    }

    @Override
    public void initListener() {
        // The fragment itself is the listener for all four rows, and onClick tells them apart by
        // reference identity.
        myServiceLayout.setOnClickListener(this);
        likeMeLayout.setOnClickListener(this);
        seeMeLayout.setOnClickListener(this);
        callRecordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle gates every row, so a tap it rejects opens nothing and leaves the tags as
        // they are.
        if (!ClickThrottle.isClickAllowed()) return;
        if (v==myServiceLayout){
            NimUIKit.startP2PSession(getActivity(), LoginUtil.getServiceAccountId());
        }else if (v==likeMeLayout){
            showRelatedUsers("2", "谁喜欢我");
            // The tag is hidden and the dismiss event posted straight away, without waiting for
            // the request started in showRelatedUsers to succeed.
            likeMeTag.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent("red_dot_dismiss"));
        }else if (v==seeMeLayout){
            showRelatedUsers("4", "谁浏览我");
            seeMeTag.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent("red_dot_dismiss"));
        }else if (v==callRecordLayout){
            getBaseActivity().openActivity(VoiceChatRecordActivity.class,null);
        }
    }

    /**
     * Posts to /v1/user/baseInfo on every call and, on success, opens the related-user list with
     * the given type code and title. The likes row passes "2" and the views row passes "4". If the
     * response does not parse, nothing is opened. All Bundle values are strings, including the VIP
     * flag, which is converted with + "".
     */
    private void showRelatedUsers(String type, String title) {
        ApiRequest.post(getBaseActivity(), null, "/v1/user/baseInfo", new ApiSuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // The parsed result is also stored in userInfo, replacing any earlier value.
                userInfo = JsonUtil.fromJson(data, UserInfo.class);
                if (userInfo == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("topTitle", title);
                bundle.putString("type", type);
                bundle.putString("isVip", userInfo.getIsVip()+ "");
                getBaseActivity().openActivity(RelatedUserActivity.class, bundle);
            }
        });
    }
}
