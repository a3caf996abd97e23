/*
 * Hosts the main screen behind a login check. Bottom tab 0 shows the home layout with its own
 * pager. Tabs 1-4 share one frame, and exactly one of them is shown at a time through hide and
 * show in commitNow transactions. selectTab is the only switch point: it keeps currentTab,
 * LoginUtil's stored tab, EventBus events and user-visible hints in step. onActivityResult
 * forwards a picked picture's path by EventBus.
 */
package com.project.module_ninth;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.commen.lib.base.BaseActivity;
import com.commen.lib.view.MyViewPager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.project.module_ninth.discovery.fragment.NinthDynamicFragment;
import com.project.module_ninth.home.fragment.NinthNearbyFragment;
import com.project.module_ninth.home.fragment.NinthNewbyFragment;
import com.project.module_ninth.home.fragment.NinthRecommendedFragment;
import com.project.module_ninth.home.fragment.NinthVoiceChatFragment;
import com.project.module_ninth.mine.fragment.NinthMineFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImgPathEvent;
import unnamed.LoginUtil;
import unnamed.MessageEvent;
import unnamed.NoticeFragment;
import unnamed.R;
import unnamed.StopVoiceEvent;
import unnamed.TabPagerAdapter;

/**
 * The launcher. Without a session it opens the registration and closes; with one it shows five
 * bottom tabs: 0 home (a pager over recommended, newby and nearby), 1 voice chat, 2 dynamics,
 * 3 notices, 4 mine. Tabs 1-4 are fragments added hidden at the start and switched by show/hide.
 */
public class NinthMainActivity extends BaseActivity implements View.OnClickListener {
    /** NinthMineFragment starts the picture picker with this request code. */
    public static final int REQUEST_PICK_PICTURE = 102;

    private LinearLayout mHomeLayout;
    private LinearLayout mHomeTabs;
    private MyViewPager mHomePager;
    private View mTabContainer;
    private LinearLayout mBottomTabs;
    /**
     * The order fixes the pager positions: 0 recommended, 1 newby, 2 nearby. visibleFragment
     * indexes this list by the pager's current item.
     */
    private final List<Fragment> homePages = new ArrayList<>();
    /** Fragments of tabs 1-4; tab 0 is the home pager. */
    private final Fragment[] tabFragments = new Fragment[5];
    /**
     * -1 means no tab has been chosen yet. The first selectTab(0) therefore skips the repeat-tap
     * path, and no fragment is treated as leaving.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is checked before setContentView, so a logged-out start never builds the tabs. The
        // return below keeps the rest of onCreate from running on a finishing activity.
        if (TextUtils.isEmpty(LoginUtil.getToken())) {
            ARouter.getInstance().build("/ninth/NinthRegisterActivity").navigation(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_ninth_main);
        mHomeLayout = findViewById(R.id.ll_ninth_home);
        mHomeTabs = findViewById(R.id.ll_ninth_home_tabs);
        mHomePager = findViewById(R.id.vp_ninth_home);
        mTabContainer = findViewById(R.id.fl_ninth_main);
        mBottomTabs = findViewById(R.id.ll_ninth_main_tabs);

        homePages.add(NinthRecommendedFragment.newInstance());
        homePages.add(NinthNewbyFragment.newInstance());
        homePages.add(NinthNearbyFragment.newInstance());
        mHomePager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this, homePages, null));
        // keep every page: the list fragments register on EventBus each time their view is made
        mHomePager.setOffscreenPageLimit(2);
        mHomePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(mHomeTabs, position);
            }
        });
        // onPageSelected does not fire for the initial page, so page 0 is marked by hand.
        markSelected(mHomeTabs, 0);

        // Index 0 stays null because tab 0 is the home layout. Every loop, hide and show below
        // starts at index 1 or checks for a tab above 0.
        tabFragments[1] = NinthVoiceChatFragment.newInstance();
        tabFragments[2] = NinthDynamicFragment.newInstance();
        tabFragments[3] = NoticeFragment.newInstance();
        tabFragments[4] = new NinthMineFragment();
        // added hidden: every showing of a tab, the first too, goes through onHiddenChanged(false)
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 1; i < tabFragments.length; i++) {
            transaction.add(R.id.fl_ninth_main, tabFragments[i]).hide(tabFragments[i]);
        }
        // commitNow adds the fragments at once, so later hide and show transactions find them in
        // place.
        transaction.commitNow();

        for (int i = 0; i < mBottomTabs.getChildCount(); i++) {
            mBottomTabs.getChildAt(i).setOnClickListener(this);
        }
        for (int i = 0; i < mHomeTabs.getChildCount(); i++) {
            mHomeTabs.getChildAt(i).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // indexOfChild returns -1 for a view outside the bottom bar, which marks a home sub-tab
        // click. That view's index in mHomeTabs is the pager position, 0 to 2.
        int tab = mBottomTabs.indexOfChild(v);
        if (tab >= 0) {
            selectTab(tab);
        } else {
            mHomePager.setCurrentItem(mHomeTabs.indexOfChild(v));
        }
    }

    private void selectTab(int tab) {
        if (tab == currentTab) {
            // tapping the current tab again: the sub-tab last shown refreshes
            EventBus.getDefault().post(new MessageEvent(LoginUtil.getTabState()));
            return;
        }
        // Leaving home or voice chat posts StopVoiceEvent. Leaving tab 2, 3 or 4 does not, and
        // neither does the first call, where currentTab is -1.
        if (currentTab == 0 || currentTab == 1) {
            EventBus.getDefault().post(new StopVoiceEvent());
        }
        // This is taken while currentTab still names the old tab, before anything changes.
        Fragment leaving = visibleFragment(currentTab);
        // stored before the fragment resumes: NinthMineFragment reloads on resume when it is 4
        LoginUtil.setCurrentTab(tab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // currentTab > 0 skips both -1 and home, which has no fragment to hide; tab > 0 does the
        // same for showing.
        if (currentTab > 0) {
            transaction.hide(tabFragments[currentTab]);
        }
        if (tab > 0) {
            transaction.show(tabFragments[tab]);
        }
        transaction.commitNow();
        // The home layout and the tab frame are toggled as a pair, so exactly one of them is
        // visible.
        mHomeLayout.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        mTabContainer.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        // as a pager would; on the first selection the home pager tells its own page
        if (leaving != null) {
            // Example: going from home on pager page 1 to tab 3, the newby fragment gets false and
            // tab 3's fragment gets true.
            leaving.setUserVisibleHint(false);
            visibleFragment(tab).setUserVisibleHint(true);
        }
        // currentTab is updated last so that every step above still sees the old tab.
        currentTab = tab;
        markSelected(mBottomTabs, tab);
    }

    /** The fragment the user sees on a tab: for home, the pager's current page. */
    private Fragment visibleFragment(int tab) {
        if (tab < 0) return null;
        // For home, the pager page is looked up on each call, so a swipe changes which fragment is
        // returned.
        return tab == 0 ? homePages.get(mHomePager.getCurrentItem()) : tabFragments[tab];
    }

    private void markSelected(LinearLayout tabs, int selected) {
        // Every child must be a TextView, or the cast fails. Exactly one child gets the selected
        // colour, and an out-of-range index marks none.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == selected ? R.color.ninth_main_tab_selected : R.color.ninth_main_tab_normal));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK gets past here; cancels and other results
        // are ignored.
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != RESULT_OK) return;
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(this, data);
        // Only the first picked item is used.
        if (picked == null || picked.isEmpty()) return;
        LocalMedia media = picked.get(0);
        // same choice as UpaiyunUploader: the compressed file when there is one
        String path;
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else if (Build.VERSION.SDK_INT >= 29) {
            path = media.getAndroidQToPath();
        } else {
            path = media.getPath();
        }
        // The path goes out on EventBus, and any ImgPathEvent subscriber receives it; this
        // activity does not use it itself.
        EventBus.getDefault().post(new ImgPathEvent(path));
    }
}
