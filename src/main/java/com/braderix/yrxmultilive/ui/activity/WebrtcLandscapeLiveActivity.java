/*
 * Shows a full-screen landscape pager of live-view fragments, one for each device in a JSON list
 * passed in the intent, and opens on the device whose id is passed with it. Swiping pauses
 * playback: a drag posts a stop event, and when the pager settles a start event follows 200 ms
 * later. onPause and onResume do the same. Each event carries the pager's current item through the
 * default EventBus. startRunnable posts code 0 and stopRunnable posts code 1. One Handler keeps at
 * most one of the two pending at a time. initData must run before initView, which reads the list
 * and adapter that initData builds.
 */
package com.braderix.yrxmultilive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.mivizo.base.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;
import com.braderix.yrxmultilive.ui.adapter.WebrtcLandscapeLiveAdapter;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiLandscapePlayEvent;
import com.braderix.yrxmultilive.ui.fragment.WebrtcLandscapeLiveFragment;
import com.braderix.yrxmultilive.widget.LandscapeCircle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WebrtcLandscapeLiveActivity extends BaseActivity {
    private WebrtcLandscapeLiveAdapter mDorbevoLandscapeLiveAdapter;
    private ViewPager mViewPager;
    /**
     * The page to show. initData sets it to the matching device, and the page listener keeps it up
     * to date.
     */
    private int mViewPageCurrentPosition = 0;
    private List<WebrtcLandscapeLiveFragment> mFragmentList;
    private List<MultiPlatformDevice> mDeviceList;
    private LandscapeCircle mLandscapeCircle;
    private WebrtcLandscapeLiveFragment mLandscapePlaybackFragment;
    /**
     * Bound to the looper of the thread that constructs the activity, so both runnables run on
     * that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Limits each drag to a single stop event. It is cleared when the pager goes idle, and that
     * idle transition triggers the restart.
     */
    private boolean haveSendStopPlay = false;
    private String mLiveDeviceId;
    /**
     * The last state from onPageScrollStateChanged, read by onPageScrolled to tell a user drag
     * from a settling scroll.
     */
    private int viewpagerSctollState;


    /**
     * Reads getCurrentItem when it runs, not when it is posted, so a delayed start targets the
     * page the pager settled on.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new DorbevoMultiLandscapePlayEvent(mViewPager.getCurrentItem(), 0));
        }
    };

    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new DorbevoMultiLandscapePlayEvent(mViewPager.getCurrentItem(), 1));
        }
    };


    private void initData() {
        if (getIntent() == null) {
            finish();
        }
        mFragmentList = new ArrayList<>();
        mLiveDeviceId = getIntent().getStringExtra("INTENT_KEY_DEVICE_ID");
        String multiLiveJsonParam = getIntent().getStringExtra("INTENT_KEY_DATA_PARAM_1");
        mDeviceList = new Gson().fromJson(multiLiveJsonParam, new TypeToken<List<MultiPlatformDevice>>() {
        }.getType());
        if (CollectionUtil.isEmpty(mDeviceList)) {
            // An early return leaves mDorbevoLandscapeLiveAdapter null and mFragmentList empty, and
            // initView still runs on them.
            return;
        }
        // One fragment per device, created in list order. For devices A, B, C with mLiveDeviceId
        // equal to B, the position becomes 1. If several devices share that uuid, the last one
        // wins.
        for (int i = 0; i < mDeviceList.size(); i++) {
            mLandscapePlaybackFragment = WebrtcLandscapeLiveFragment.newInstance(mDeviceList.get(i).getUuid(), i);
            mFragmentList.add(mLandscapePlaybackFragment);
            if (mLiveDeviceId.equals(mDeviceList.get(i).getUuid())) {
                // size() - 1 equals i here, because every pass adds exactly one fragment.
                mViewPageCurrentPosition = mFragmentList.size() - 1;
            }
        }
        if (CollectionUtil.isEmpty(mFragmentList)) {
            return;
        }
        mDorbevoLandscapeLiveAdapter = new WebrtcLandscapeLiveAdapter(getSupportFragmentManager(), mFragmentList);
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_page);
        mLandscapeCircle = findViewById(R.id.viewGroup);
        // The indicator shows one dot per fragment.
        mLandscapeCircle.setNumber(mFragmentList.size());
        mViewPager.setAdapter(mDorbevoLandscapeLiveAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mViewPageCurrentPosition = position;
                DorbevoLog.debugCaller("onPageScrolled  position " + mViewPageCurrentPosition);
                // Stops playback only when the user is dragging, the page has moved at least one
                // pixel, and no stop has been sent yet for this drag.
                if (viewpagerSctollState == ViewPager.SCROLL_STATE_DRAGGING && positionOffsetPixels > 0 && !haveSendStopPlay) {
                    stopPlay(0);
                    haveSendStopPlay = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                mLandscapeCircle.setPosition(position);
                mViewPageCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                DorbevoLog.debugCaller("---->>>  onPageScrollStateChanged state " + state);
                viewpagerSctollState = state;
                DorbevoLog.infoCaller("--->> onPageScrollStateChanged state " + state + " haveSendStopPlay " + haveSendStopPlay);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (haveSendStopPlay) {
                        // Restarts only if this gesture sent a stop; the flag is reset either way
                        // so the next drag can stop again.
                        startPlay(200);
                    }
                    haveSendStopPlay = false;
                }
            }
        });
        // Sets the indicator directly instead of relying on onPageSelected for the starting page.
        mLandscapeCircle.setPosition(mViewPageCurrentPosition);
        mViewPager.setCurrentItem(mViewPageCurrentPosition);
        // An offscreen limit equal to the page count keeps every fragment's page alive while
        // swiping.
        mViewPager.setOffscreenPageLimit(CollectionUtil.size(mFragmentList));
    }

    /**
     * Cancels any pending start or stop so neither posts an event after the activity is destroyed.
     */
    private void release() {
        if (null != mHandler) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
        }
    }

    /**
     * Both runnables are removed before posting, so the latest request wins. For example,
     * stopPlay(0) and then startPlay(200) before the stop runs leaves only one start event, 200 ms
     * later.
     */
    private void startPlay(long interval) {
        if (null != mHandler) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(startRunnable, interval);
        }
    }

    private void stopPlay(long interval) {
        if (null != mHandler) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(stopRunnable, interval);
        }
    }

    /**
     * dataParam must be the JSON device list that initData parses, and deviceId selects the page
     * to open on.
     */
    public static void toWebrtcLandscapeLiveActivity(Activity activity, String dataParam, String deviceId) {
        Intent intent = new Intent(activity, WebrtcLandscapeLiveActivity.class);
        intent.putExtra("INTENT_KEY_DEVICE_ID", deviceId);
        intent.putExtra("INTENT_KEY_DATA_PARAM_1", dataParam);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false).init();
        setContentView(R.layout.activity_landscape_live);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearKeepScreenLongLight();
        // Stops at once on pause; onResume restarts after a 200 ms delay.
        stopPlay(0);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Reapplies the same full-screen, hidden-bar settings used in onCreate after a permission
        // result.
        hideVirtualNavigationBar();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        hideVirtualNavigationBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        keepScreenLongLight();
        startPlay(200);
    }

    private void hideVirtualNavigationBar() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false).init();
    }
}
