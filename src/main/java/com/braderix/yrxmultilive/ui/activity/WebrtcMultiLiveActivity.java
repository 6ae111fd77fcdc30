/*
 * Shows several devices' live WebRTC feeds in one screen, in two layouts that share one ordered
 * device list. In portrait a RecyclerView starts players for rows that are at least half visible.
 * In landscape a ViewPager shows fragments of four devices each, and start and stop are signalled
 * over EventBus. The list comes from intent JSON, filtered and reordered by remove and sort
 * strings kept in MultiLiveMMKV. The sort screen's result rebuilds mDeviceList, the page map and
 * the fragments. Start and stop runnables go through mHandler, and mTimerHandler stops players
 * after a countdown.
 */
package com.braderix.yrxmultilive.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivizo.logger.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.configure.PhoneUtil;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.common.utils.json.GsonHelper;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.appcore.utils.DorbevoDefaultItemAnimator;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;
import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras;
import com.braderix.yrxmultilive.helper.MultiMsgPushHelper;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.ui.adapter.DorbevoMultiFragmentAdapter;
import com.braderix.yrxmultilive.ui.adapter.DorbevoWebrtcMultiLiveAdapter;
import com.braderix.yrxmultilive.ui.event.DorbevoLandscapeEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiPushEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMutilEvent;
import com.braderix.yrxmultilive.ui.fragment.WebrtcMultiLiveFragment;
import com.braderix.yrxmultilive.util.MultiLiveMMKV;
import com.braderix.yrxmultilive.util.DorbevoMultiPushView;
import com.braderix.yrxmultilive.widget.LandscapeCircle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.braderix.yrxmultilive.helper.YRWebrtcController.INSTANCE;

/**
 * Calls isLandscape(), isPause(), getCurrentIntent(), mIsLandScreen and the screen-light helpers
 * without declaring them, so they come from BaseMultiPlayerActivity.
 */
public class WebrtcMultiLiveActivity extends BaseMultiPlayerActivity {
    private static final String TAG = WebrtcMultiLiveActivity.class.getSimpleName();

    /**
     * Bundle keys for the countdown message; TimerHandler reads the same keys back to find which
     * device and row to stop.
     */
    public static final String DEVICE_KEY = "device_key";
    public static final String DEVICE_POSITION_KEY = "device_position_key";

    /**
     * Message code for the auto-stop countdown; removeMessages(COUNT_DOWN_WHAT) cancels every
     * pending countdown at once, whichever device it was for.
     */
    public static final int COUNT_DOWN_WHAT = 222;

    /**
     * 60 × 1000 = 60 000 ms between starting a counted-down player and stopHubCamera stopping it.
     */
    private static final long COUNT_DOWN_DELAY_TIME = 60 * 1000L;
    /**
     * Duration of the item-removal animation; the OnAnimationsFinished listener set in
     * setupDeviceListView fires after it.
     */
    private static final long RECYCLERVIEW_ITEM_REMOVE_TIME = 1200L;
    @BindView(R2.id.ivLeft)
    ImageView ivLeft;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvRight)
    TextView tvRight;
    @BindView(R2.id.landscapeCircle)
    LandscapeCircle landscapeCircle;
    @BindView(R2.id.rvDeviceList)
    RecyclerView rvDeviceList;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.playerMenuBar)
    View playerMenuBar;
    @BindView(R2.id.dorbevoMultiPushView)
    DorbevoMultiPushView dorbevoMultiPushView;
    @BindView(R2.id.containerRotateScreen)
    View containerRotateScreen;
    /**
     * Visibility threshold in percent: startRunnable starts a row only when at least this share of
     * its height is inside the list.
     */
    private final float itemHalfVisiblePercent = 50;
    private boolean haveAllItemVisible = false;
    /**
     * Raw JSON array of devices taken from the launching intent.
     */
    private String mDeviceListJsonStr;

    /**
     * Current ordered and filtered devices; an index here is the adapter position, and index / 4
     * is the landscape page.
     */
    private List<MultiPlatformDevice> mDeviceList = new ArrayList<>();
    /**
     * Every device parsed from the intent, never filtered; refreshSort rebuilds mDeviceList from
     * it, so a device removed earlier can return in a later sort.
     */
    private List<MultiPlatformDevice> mDeviceOrginList = new ArrayList<>();

    /**
     * Devices started from a tap through onNeedPlay, keyed by uuid; stopHubCamera removes one
     * entry and stopAll clears it.
     */
    private ConcurrentHashMap<String, BindDevice> mSubDevicePlayMap = new ConcurrentHashMap<>();
    /**
     * Bound to the creating thread's looper; the start and stop runnables are posted here so a
     * newer request can cancel a pending one with removeCallbacks.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    @SuppressLint("HandlerLeak")
    private TimerHandler mTimerHandler = new TimerHandler(this);
    /**
     * Last ViewPager scroll state, read by onPageScrolled to tell a user drag from a settling
     * scroll.
     */
    private int viewpagerSctollState;

    /**
     * Static and holding only a WeakReference, so a countdown queued for 60 s does not keep a
     * finished activity in memory; if the activity is already collected the message is dropped.
     */
    public static class TimerHandler extends Handler {
        WeakReference<WebrtcMultiLiveActivity> weakReference;

        public TimerHandler(WebrtcMultiLiveActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DorbevoLog.infoCaller("-->> debug handleMessage ");
            if (msg.what == COUNT_DOWN_WHAT) {
                Bundle bundle = msg.getData();
                if (bundle == null) {
                    DorbevoLog.infoCaller("-->> debug handleMessage bundle null");
                } else {
                    String deviceId = bundle.getString(DEVICE_KEY);
                    // getInt returns 0 when the key is missing, and stopHubCamera then
                    // range-checks the position.
                    int position = bundle.getInt(DEVICE_POSITION_KEY);

                    DorbevoLog.infoCaller("-->> debug handleMessage bundle deviceId " + deviceId + " position " + position);
                    if (weakReference.get() != null) {
                        weakReference.get().stopHubCamera(deviceId, position);
                    }
                }
            }
        }
    }

    /**
     * Devices per landscape page; page and slot of a device are index / 4 and index % 4.
     */
    private final int mOnePageSize = 4;
    private int mDeviceSize;
    /**
     * Ceiling of mDeviceSize / mOnePageSize, computed by refreshPageTotalCount.
     */
    private int mPageTotalCount;
    private DorbevoMultiFragmentAdapter mPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Page index as a string to the uuids on that page; each WebrtcMultiLiveFragment is created
     * with its entry.
     */
    private Map<String, List<String>> mPageMap = new HashMap<>();

    /**
     * Set when a drag posts the stop event, so a drag posts only one stop, and on idle play
     * restarts only if a stop was sent.
     */
    private boolean haveSendStopPlay = false;
    /**
     * Two-phase counter for the removal animation: 0 means the removal animation is what just
     * finished, 1 means the rebuilt list has been laid out.
     */
    private int animationsFinishedCount = 0;

    /**
     * Portrait start: measures how much of each visible row lies inside the list, then starts the
     * player of every row at least 50 percent visible.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            DorbevoLog.debug(TAG, "-->> debug start all start");
            Map<String, Float> map = new HashMap<>();

            int start = mLinearLayoutManager.findFirstVisibleItemPosition();
            int end = mLinearLayoutManager.findLastVisibleItemPosition();
            DorbevoLog.debug(TAG, "-->> debug start1 first position " + start + " last " + end);
            int count = 0;
            // Sized to the visible range, but count advances only for rows whose holder was found,
            // so entries fill from the front.
            float[] nums = new float[end - start + 1];
            for (int i = start; i <= end; i++) {
                if (rvDeviceList == null || rvDeviceList.findViewHolderForAdapterPosition(i) == null) {
                    continue;
                }
                View view = rvDeviceList.findViewHolderForAdapterPosition(i).itemView;
                if (view == null) {
                    continue;
                }
                int[] itemLocation = new int[2];
                int[] rvLocation = new int[2];
                view.getLocationOnScreen(itemLocation);
                rvDeviceList.getLocationOnScreen(rvLocation);
                // Vertical offset of the row's top from the list's top, in screen pixels; negative
                // means the top is scrolled off.
                int y = itemLocation[1] - rvLocation[1];
                if (y < 0) {
                    // Top cut off: with height 200 and y = -120 the visible share is (−120 + 200)
                    // × 100 / 200 = 40, computed in int arithmetic before storing, so the row is
                    // skipped.
                    nums[count] = (y + view.getHeight()) * 100 / view.getHeight();
                } else {
                    // Top and bottom both inside the list count as fully visible.
                    if (y + view.getHeight() < rvDeviceList.getHeight()) {
                        nums[count] = 100;
                    } else {
                        // Bottom cut off: list height 1000, row at y = 900 with height 200 gives
                        // (1000 − 900) × 100 / 200 = 50, which is not below the threshold, so it
                        // starts.
                        nums[count] = (rvDeviceList.getHeight() - y) * 100 / view.getHeight();
                    }
                }
                // Keyed by adapter position so the second pass can match a row to its measured
                // share.
                map.put(String.valueOf(i), nums[count]);
                count++;
            }

            for (int i = start; i <= end; i++) {
                View itemView = mLinearLayoutManager.findViewByPosition(i);
                if (itemView == null) {
                    continue;
                }
                if (itemView.getTag() == null) {
                    continue;
                }
                // The row's tag is cast to int and used as the index into mDeviceList, so it must
                // hold an Integer; out-of-range values are skipped below.
                int position = (int) itemView.getTag();

                if (position < 0 || position >= mDeviceList.size()) {
                    continue;
                }

                if (!map.containsKey(String.valueOf(i))) {
                    continue;
                }

                float itemPercent = map.get(String.valueOf(i));
                boolean needStop = itemPercent < itemHalfVisiblePercent;
                DorbevoLog.debugCaller("-->> debug itemPercent " + itemPercent + " needStop " + needStop);
                if (needStop) {
                    continue;
                }

                MultiPlatformDevice platformDevice = mDeviceList.get(position);
                if (platformDevice == null) {
                    continue;
                }

                ImageView ivCover = itemView.findViewById(R.id.ivCover);
                ImageView ivMantle = itemView.findViewById(R.id.ivMantle);
                ImageView ivPlay = itemView.findViewById(R.id.ivPlay);

                // Devices that pass isLpDevice but not isGw5 get a cover image and play icon
                // instead of an automatic player; their playback goes through onNeedPlay.
                if (YRMultiHelper.INSTANCE.isLpDevice(platformDevice.getProductId()) && !YRMultiHelper.INSTANCE.isGw5(platformDevice.getProductId())) {
                    refreshCoverImg(platformDevice.getUuid(), ivCover);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivCover.setVisibility(View.VISIBLE);
                    ivMantle.setVisibility(View.VISIBLE);
                } else {
                    ivPlay.setVisibility(View.GONE);
                    ivCover.setVisibility(View.GONE);
                    ivMantle.setVisibility(View.GONE);

                    LinearLayout player = itemView.findViewById(R.id.player);

                    // Add the player view to your UI container
                    View playerView = INSTANCE.createPlayerView(platformDevice.getProductId(),platformDevice.getUuid(),YRMultiHelper.INSTANCE.getVerControl(platformDevice));
                    if (playerView != null) {
                        // A View can have only one parent and addView throws IllegalStateException
                        // otherwise, so a player view still attached to another row is detached
                        // first.
                        ViewParent parent = playerView.getParent();
                        if (parent != null) {
                            ((ViewGroup)parent).removeView(playerView);
                        }
                        player.addView(playerView);
                    }

                    player.setVisibility(View.VISIBLE);
                    INSTANCE.addPlayerMergeCallback(platformDevice.getUuid());
                    // The start result is ignored; the callback only satisfies the Kotlin
                    // Function1 signature.
                    INSTANCE.startPlayer(platformDevice.getUuid(), "", new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            return null;
                        }
                    });
                    INSTANCE.addPlayTimeEvent(platformDevice.getUuid());

                    // gw5自动断开播放
                    if (YRMultiHelper.INSTANCE.isGw5(platformDevice.getProductId())) {
                        // Only GW5 devices started here get the 60 s countdown; the other
                        // auto-started devices keep playing until stopped.
                        Message message = mTimerHandler.obtainMessage();
                        message.what = COUNT_DOWN_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString(DEVICE_KEY, platformDevice.getUuid());

                        bundle.putInt(DEVICE_POSITION_KEY, position);
                        message.setData(bundle);
                        DorbevoLog.debugCaller("-->> debug sendMessageAtTime index " + position + "  deviceId " + platformDevice.getUuid());
                        mTimerHandler.sendMessageDelayed(message, COUNT_DOWN_DELAY_TIME);
                    }
                }
            }

            DorbevoLog.debug(TAG, "-->> debug start all finish");
        }
    };

    /**
     * Landscape start: posts the current page with action 0; stopViewpagerRunnable posts the same
     * page with action 1.
     */
    private Runnable startViewpagerRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new DorbevoMutilEvent(mViewPager.getCurrentItem(), 0));
        }
    };

    private Runnable stopViewpagerRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new DorbevoMutilEvent(mViewPager.getCurrentItem(), 1));
        }
    };

    /**
     * Order matters: setupDeviceListView creates mAdapter before setupRecyclerViewListener uses
     * it, and setupViewpager needs mPageTotalCount and mPageMap from initData.
     */
    private void initView() {
        ivLeft.setImageResource(R.drawable.left_arrow_icon_state_list);
        tvTitle.setText(getString(R.string.yr_yrxmultilive_multi_feed_stream));
        tvTitle.setTextColor(getResources().getColor(R.color.theme_white));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextSize(12.0f);
        tvRight.setText(getString(R.string.yr_yrxmultilive_scene_edit));
        tvRight.setTextColor(getResources().getColor(R.color.theme_white));
        tvRight.setBackground(getResources().getDrawable(R.drawable.button_edit_gray_state_list_radius));

        setupDeviceListView();

        setupRecyclerViewListener();
        setupViewpager();
        setupDorbevoMultiPushListener();
        // Every push extras object from the helper is re-posted on EventBus, where doPushDetect
        // receives it on the main thread.
        MultiMsgPushHelper.INSTANCE.pushListenerAdd(ok -> Unit.INSTANCE, extras -> { EventBus.getDefault().post(extras); return Unit.INSTANCE; });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        setAngleChangeListener(new AngleChangeListener() {

            @Override
            public void onScreenOrientationChange(boolean isPortrait) {
                DorbevoLog.debugCaller("-->> debug onScreenOrientationChange isPortrait " + isPortrait);
                // Fires when the sensor posture disagrees with the current layout; the requested
                // orientation is reset to SCREEN_ORIENTATION_USER so the system can rotate to
                // match.
                if (isPortrait == isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }

            @Override
            public void onChange(int rotation) {

            }
        });
    }

    private void setupRecyclerViewListener() {
        mAdapter.setOnVideoPlayerListener(new DorbevoWebrtcMultiLiveAdapter.OnVideoPlayerListener() {
            @Override
            public void onNeedPlay(DorbevoWebrtcMultiLiveAdapter.LiveDeviceViewHolder holder, final int position, MultiPlatformDevice platformDevice) {
                if (holder == null || platformDevice == null || holder.player == null || holder.ivPlay == null) {
                    return;
                }
                BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(platformDevice.getUuid());
                if (bindDevice == null) {
                    return;
                }

                holder.ivPlay.setVisibility(View.GONE);
                holder.ivCover.setVisibility(View.GONE);
                holder.flCover.setVisibility(View.GONE);

                holder.player.setVisibility(View.VISIBLE);
                mSubDevicePlayMap.put(bindDevice.getUuid(), bindDevice);
                INSTANCE.startPlayer(bindDevice.getUuid(), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                INSTANCE.addPlayTimeEvent(bindDevice.getUuid());

                // 倒计时结束后自动断开播放
                Message message = mTimerHandler.obtainMessage();
                message.what = COUNT_DOWN_WHAT;
                Bundle bundle = new Bundle();
                bundle.putString(DEVICE_KEY, bindDevice.getUuid());

                bundle.putInt(DEVICE_POSITION_KEY, position);
                message.setData(bundle);
                DorbevoLog.debugCaller("-->> debug sendMessageAtTime position " + position + "  deviceId " + bindDevice.getUuid());
                mTimerHandler.sendMessageDelayed(message, COUNT_DOWN_DELAY_TIME);
            }
        });
        // While the list animates, returning true takes the touch away from the rows, so nothing
        // can be tapped during the removal animation.
        rvDeviceList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                DorbevoLog.debugCaller("-->> debug addOnItemTouchListener onInterceptTouchEvent rvDeviceList.isAnimating() " + rvDeviceList.isAnimating());
                if (rvDeviceList.isAnimating()) {
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Sets up the list with an item animator whose finish callback drives the removal sequence
     * from doSort.
     */
    private void setupDeviceListView() {
        mDorbevoItemAnimator = new DorbevoDefaultItemAnimator();
        mDorbevoItemAnimator.setRemoveDuration(RECYCLERVIEW_ITEM_REMOVE_TIME);
        mDorbevoItemAnimator.setOnAnimationsFinishedListener(new DorbevoDefaultItemAnimator.OnItemAnimatorListener() {
            @Override
            public void OnAnimationsFinished() {
                DorbevoLog.debugCaller("-->> debug dorbevoItemAnimator OnAnimationsFinished animationsFinishedCount " + animationsFinishedCount + " size " + mDeviceList.size() + " mIsNeedShowRemoveAnimate " + mIsNeedShowRemoveAnimate);

                // First finish after a removal: the list is disabled and mDeviceList rebuilt from
                // the stored MultiLiveMMKV strings, with needNotify false because the adapter has
                // already removed those rows itself.
                if (animationsFinishedCount == 0 && mIsNeedShowRemoveAnimate) {
                    animationsFinishedCount++;
                    rvDeviceList.setEnabled(false);
                    String removeStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortRemove();
                    String sortStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortAdd();
                    refreshSort(sortStr, removeStr, false);
                } else {
                    // Next finish while the removal is still flagged: the adapter is refreshed,
                    // touches re-enabled and portrait play started again after the delay.
                    if (mIsNeedShowRemoveAnimate) {
                        animationsFinishedCount = 0;

                        mAdapter.notifyDataSetChanged();

                        rvDeviceList.setEnabled(true);
                        mIsNeedShowRemoveAnimate = false;

                        if (!isLandscape()) {
                            startPortraitPlay();
                        }
                    } else {
                        // A finish with no removal pending only resets the counter.
                        animationsFinishedCount = 0;
                    }
                }
            }
        });
        rvDeviceList.setItemAnimator(mDorbevoItemAnimator);

        mAdapter = new DorbevoWebrtcMultiLiveAdapter(this);

        mLinearLayoutManager = new LinearLayoutManager(this);
        rvDeviceList.setLayoutManager(mLinearLayoutManager);
        rvDeviceList.setAdapter(mAdapter);
    }

    /**
     * One fragment per page, so an empty device list gives no pages; the page indicator is set to
     * the page count and page 0.
     */
    private void setupViewpager() {
        mFragmentList.clear();
        for (int i = 0; i < mPageTotalCount; i++) {
            WebrtcMultiLiveFragment fragment = (WebrtcMultiLiveFragment) WebrtcMultiLiveFragment.newInstance(i, mPageMap.get(String.valueOf(i)));
            mFragmentList.add(fragment);
        }

        mPagerAdapter = new DorbevoMultiFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                DorbevoLog.debugCaller("-->> debug onPageScrolled position " + position + " positionOffset " + positionOffset + "  positionOffsetPixels " + positionOffsetPixels);
                // Stops play once a drag actually moves the pages, so a touch without movement
                // leaves play running.
                if (viewpagerSctollState == ViewPager.SCROLL_STATE_DRAGGING
                        && positionOffsetPixels > 0
                        && !haveSendStopPlay) {
                    EventBus.getDefault().post(new DorbevoMutilEvent(mViewPager.getCurrentItem(), 1));
                    haveSendStopPlay = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                DorbevoLog.debugCaller("-->> debug onPageSelected " + position);
                // A queued push refers to its page, so switching pages clears the push view.
                dorbevoMultiPushView.reset();
                landscapeCircle.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewpagerSctollState = state;
                DorbevoLog.debugCaller("-->> debug onPageScrollStateChanged state " + state + " haveSendStopPlay " + haveSendStopPlay);
                // On idle, play restarts only after a drag that sent a stop; haveSendStopPlay is
                // then cleared for the next drag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (haveSendStopPlay) {
                        startLandscapePlay(0);
                    }
                    haveSendStopPlay = false;
                }
            }
        });
        mViewPager.setCurrentItem(0);
        landscapeCircle.setNumber(mPageTotalCount);
        landscapeCircle.setPosition(0);
    }

    /**
     * Returns false after finish() when there is no intent, and onCreate then skips initView.
     */
    private boolean initData() {
        if (getCurrentIntent() == null) {
            finish();
            return false;
        }

        mDeviceListJsonStr = getCurrentIntent().getStringExtra("INTENT_KEY_DATA_PARAM_1");
        // Optional flag passed on to the sort screen; toWebrtcMultiLiveActivity does not set it,
        // so that entry gets false.
        mIsHave4gDevice = getCurrentIntent().getBooleanExtra("INTENT_KEY_DATA_PARAM_2", false);
        DorbevoLog.infoCaller("---->>  deviceListJsonStr " + mDeviceListJsonStr + "  isHave4gDevice==" + mIsHave4gDevice);

        // 过滤掉sort排序、remove移除的设备
        filterDorbevoDeviceList(mDeviceListJsonStr);

        return true;
    }

    /**
     * Parses the intent list, removes stored removed ids, then orders by the stored sort. Example:
     * originals [A,B,C,D], remove [B], sort [D,A] gives [A,C,D], then [D,A] sorted, then C
     * appended: [D,A,C].
     */
    private void filterDorbevoDeviceList(String deviceListJsonStr) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which the isEmpty branch turns into an empty
        // list.
        List<MultiPlatformDevice> deviceList = gson.fromJson(deviceListJsonStr, new TypeToken<List<MultiPlatformDevice>>() {
        }.getType());

        if (!CollectionUtil.isEmpty(deviceList)) {
            mDeviceOrginList.addAll(deviceList);
        } else {
            deviceList = new ArrayList<>();
        }
        // 先移除被移除到sortRemove的设备
        String removeStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortRemove();
        DorbevoLog.debugCaller("-->> debug removeStr " + removeStr);
        List<String> removeList = stringToList(removeStr);
        // Ids match case-insensitively, and deviceList.remove finds the device because both lists
        // hold the same parsed objects.
        for (String keyossKeyId : (List<String>) CollectionUtil.nullToEmptyList(removeList)) {
            for (MultiPlatformDevice keyosDevice : (List<MultiPlatformDevice>) CollectionUtil.nullToEmptyList(mDeviceOrginList)) {
                if (keyossKeyId.equalsIgnoreCase(keyosDevice.getUuid())) {
                    deviceList.remove(keyosDevice);
                }
            }
        }

        // 依据sortStr对mDeviceList进行重新排序
        String sortStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortAdd();
        DorbevoLog.debugCaller("-->> debug sortStr " + sortStr);
        List<String> sortList = stringToList(sortStr);
        // The outer loop follows sortList's order; sorted ids missing from the list add nothing.
        for (int i = 0; i < sortList.size(); i++) {
            for (MultiPlatformDevice keyosDevice : deviceList) {
                if (keyosDevice == null) {
                    continue;
                }
                if (keyosDevice.getUuid().equalsIgnoreCase(sortList.get(i))) {
                    mDeviceList.add(keyosDevice);
                }
            }
        }

        // Devices not named by the sort string are appended after the sorted ones, in their
        // original order.
        deviceList.removeAll(mDeviceList);
        mDeviceList.addAll(deviceList);
        mDeviceSize = CollectionUtil.isEmpty(mDeviceList) ? 0 : mDeviceList.size();
        refreshPageTotalCount();
        refreshPageMap();
    }

    /**
     * Ceiling division: 9 devices gives 9 / 4 = 2 with remainder 1, so 3 pages; 8 devices gives
     * exactly 2.
     */
    private void refreshPageTotalCount() {
        mPageTotalCount = mDeviceSize / mOnePageSize;
        if (mDeviceSize % mOnePageSize != 0) {
            mPageTotalCount++;
        }
    }

    /**
     * Splits mDeviceList into pages of four, the last holding the remainder: 9 devices give pages
     * 0 [0..3], 1 [4..7], 2 [8]. It needs mDeviceSize to equal mDeviceList.size().
     */
    private void refreshPageMap() {
        mPageMap.clear();
        for (int i = 0; i < mPageTotalCount; i++) {
            List<String> pageList = new ArrayList<>(mOnePageSize);
            if (i == (mPageTotalCount - 1)) {
                int currentSize = mOnePageSize * i;
                for (int index = currentSize; index < mDeviceSize; index++) {
                    pageList.add(mDeviceList.get(index).getUuid());
                }
                mPageMap.put(String.valueOf(i), pageList);
            } else {
                int currentSize = mOnePageSize * i;
                for (int index = currentSize; index < (currentSize + mOnePageSize); index++) {
                    pageList.add(mDeviceList.get(index).getUuid());
                }
                mPageMap.put(String.valueOf(i), pageList);
            }
        }
    }

    @OnClick({R2.id.ivLeft, R2.id.tvRight})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ivLeft) {
            finish();
        } else if (i == R.id.tvRight) {
            // Set so the orientation callback that follows the trip to the sort screen is ignored
            // once; screenOrientationChanged clears it.
            mIsGotoSortActivty = true;
            DorbevoMultiLiveSortActivity.toDorbevoLiveSortActivity(this, getDeviceListJsonStr(), mIsHave4gDevice, RESULT_CODE_SORT);
        }
    }

    /**
     * Returns a JSON array of only the online devices whose open status is true and whose online
     * type is 1, or null when mDeviceList is empty.
     */
    public String getDeviceListJsonStr() {
        YRLog.a.c("aaaaa", "---->>>getDeviceListJsonStr11111=" + mDeviceList + " size=" + mDeviceList.size());
        if (mDeviceList.size() > 0) {
            List<MultiPlatformDevice> outDeviceList = new ArrayList<>();
            for (MultiPlatformDevice keyosDevice : mDeviceList) {
                YRLog.a.c("aaaaa", "---->>>getDeviceListJsonStr22222 device="+keyosDevice);
                if (keyosDevice != null && keyosDevice.getOnline()) {
                    boolean openStatus = YRMultiHelper.INSTANCE.parseParamForDeviceIsOpenStatus(keyosDevice);
                    boolean onlineType = YRMultiHelper.INSTANCE.parseParamForDeviceOnlineType(keyosDevice) == 1;
                    YRLog.a.c("aaaaa", "---->>>getDeviceListJsonStr22222 openStatus="+openStatus+" onlineType="+onlineType);
                    if (openStatus && onlineType) {
                        outDeviceList.add(keyosDevice);
                    }
                }
            }
            YRLog.a.c("aaaaa", "---->>>getDeviceListJsonStr11111="+outDeviceList);
            return GsonHelper.toJson(outDeviceList);
        }
        return null;
    }

    /**
     * Request code for the sort screen; onActivityResult matches it against requestCode.
     */
    protected static final int RESULT_CODE_SORT = 111;

    /**
     * Starts this activity with the device JSON as INTENT_KEY_DATA_PARAM_1, which initData reads
     * back.
     */
    public static void toWebrtcMultiLiveActivity(Activity from, String keyosDeviceJsonStr) {
        Intent intent = new Intent(from, WebrtcMultiLiveActivity.class);
        intent.putExtra("INTENT_KEY_DATA_PARAM_1", keyosDeviceJsonStr);
        from.startActivity(intent);
        // On the listed models the open transition is replaced with an empty animation.
        if (PhoneUtil.isSpecialModel() || isSamsung_G9600()) {
            from.overridePendingTransition(R.anim.activity_theme_null, R.anim.activity_theme_null);
        }
    }

    /**
     * Compares the model string case-insensitively; a null model would throw here.
     */
    private static boolean isSamsung_G9600() {
        return PhoneUtil.getDeviceModel().equalsIgnoreCase("SM-G9600");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DorbevoLog.infoCaller("-->> debug onActivityResult isLandscape " + isLandscape() + " isAnimating " + rvDeviceList.isAnimating());
        // Cleared on every result, so the skip in screenOrientationChanged no longer applies.
        mIsGotoSortActivty = false;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_SORT:
                    if (data == null) {
                        return;
                    }

                    mIsActivityResult = true;

                    // The sort screen returns the new sort string as PARAM_2 and the removed ids
                    // as PARAM_3.
                    String sortStr = data.getStringExtra("INTENT_KEY_DATA_PARAM_2");
                    String removeStr = data.getStringExtra("INTENT_KEY_DATA_PARAM_3");
                    // Landscape shows no list to animate, so it rebuilds directly; portrait may
                    // play a removal animation first.
                    if (isLandscape()) {
                        refreshSort(sortStr, removeStr, true);
                    } else {
                        doSort(sortStr, removeStr);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Chooses between an animated removal and an immediate rebuild: only removals that touch rows
     * now on screen are animated.
     */
    private void doSort(String sortStr, String removeStr) {
        List<String> toRemoveList = stringToList(removeStr);
        if (TextUtils.isEmpty(removeStr) || CollectionUtil.isEmpty(toRemoveList)) {
            mIsNeedShowRemoveAnimate = false;
            refreshSort(sortStr, removeStr, true);
            return;
        }

        // 本次被移除的设备是否在屏幕内
        boolean haveShowDevice = false;
        // Ids from the remove string that are still in mDeviceList; when none are, nothing on
        // screen changes and the list is rebuilt at once.
        List<String> showList = new ArrayList<>();
        for (String removeId : (List<String>) CollectionUtil.nullToEmptyList(toRemoveList)) {
            for (MultiPlatformDevice device : mDeviceList) {
                if (device == null) {
                    continue;
                }
                if (device.getUuid().equalsIgnoreCase(removeId)) {
                    showList.add(device.getUuid());
                }

            }
        }
        if (CollectionUtil.isEmpty(showList)) {
            mIsNeedShowRemoveAnimate = false;
            refreshSort(sortStr, removeStr, true);
            return;
        }

        // Checks the removed ids against the devices in the visible position range.
        int start = mLinearLayoutManager.findFirstVisibleItemPosition();
        int end = mLinearLayoutManager.findLastVisibleItemPosition();
        for (int i = 0; i < toRemoveList.size(); i++) {
            String id = toRemoveList.get(i);
            for (int j = start; j < end; j++) {
                if (id.equalsIgnoreCase(mDeviceList.get(j).getUuid())) {
                    haveShowDevice = true;
                    break;
                }
            }
        }
        // The animator's finish callback completes an animated removal by calling refreshSort.
        if (haveShowDevice) {
            mIsNeedShowRemoveAnimate = true;
            removeItemAnimator(toRemoveList);
        } else {
            mIsNeedShowRemoveAnimate = false;
            refreshSort(sortStr, removeStr, true);
        }
    }

    /**
     * Posted to the list so the adapter removes the rows after the current layout pass, which lets
     * the item animator run.
     */
    private void removeItemAnimator(List<String> showList) {
        if (mAdapter == null) {
            return;
        }
        rvDeviceList.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.removeItem(showList);
            }
        });
    }

    /**
     * 最后mDeviceList包含根据sortStr排序的多设备
     */
    private void refreshSort(String sortStr, String removeStr, boolean needNotify) {
        // Same remove-then-sort steps as filterDorbevoDeviceList, but always from
        // mDeviceOrginList, followed by rebuilding the page count, page map and fragments.
        DorbevoLog.debug(TAG, "-->> debug start refreshSort needRefresh " + needNotify + "  sortStr " + sortStr + " removeStr " + removeStr);
        List<MultiPlatformDevice> tempDeviceList = new ArrayList<>();
        // Copied so removals only affect the working list and mDeviceOrginList keeps every device
        // for later sorts.
        tempDeviceList.addAll(mDeviceOrginList);

        // 先移除被移除到sortRemove的设备
        List<String> removeList = stringToList(removeStr);
        for (String keyossKeyId : (List<String>) CollectionUtil.nullToEmptyList(removeList)) {
            for (MultiPlatformDevice keyosDevice : (List<MultiPlatformDevice>) CollectionUtil.nullToEmptyList(mDeviceOrginList)) {
                if (keyossKeyId.equalsIgnoreCase(keyosDevice.getUuid())) {
                    tempDeviceList.remove(keyosDevice);
                }
            }
        }

        // 依据sortStr对tempDeviceList进行重新排序并生成mDeviceList
        mDeviceList.clear();
        DorbevoLog.debug(TAG, "-->> debug sortStr " + sortStr);
        List<String> sortList = stringToList(sortStr);
        for (int i = 0; i < sortList.size(); i++) {
            for (MultiPlatformDevice keyosDevice : tempDeviceList) {
                if (keyosDevice == null) {
                    continue;
                }
                if (keyosDevice.getUuid().equalsIgnoreCase(sortList.get(i))) {
                    mDeviceList.add(keyosDevice);
                }
            }
        }
        tempDeviceList.removeAll(mDeviceList);
        mDeviceList.addAll(tempDeviceList);
        DorbevoLog.debugCaller("-->> debug mDeviceList size " + mDeviceList.size());

        // Skipped when the adapter already shows the change, as after a removal animation.
        if (needNotify) {
            mAdapter.notifyDataSetChanged();
        }

        // Page data must be recomputed from the new list before refreshViewpager creates fragments
        // from mPageMap.
        mDeviceSize = CollectionUtil.isEmpty(mDeviceList) ? 0 : mDeviceList.size();
        refreshPageTotalCount();
        refreshPageMap();
        refreshViewpager();

        DorbevoLog.debug(TAG, "-->> debug end refreshSort sortStr " + sortStr + " removeStr " + removeStr);
    }

    /**
     * Every remove and sort lookup goes through here, so filterDorbevoDeviceList, doSort and
     * refreshSort read the stored strings the same way.
     */
    private List<String> stringToList(String sg) {
        // The stored and returned lists are in the sort store's form ({"uuids":[...]}); null or empty
        // gives an empty list.
        return YRMultiHelper.INSTANCE.convertSplitStrToList(sg == null ? "" : sg);
    }

    /**
     * Refills mFragmentList in place; this is the instance handed to DorbevoMultiFragmentAdapter
     * in setupViewpager. It then goes back to page 0 and resets the indicator.
     */
    private void refreshViewpager() {
        mFragmentList.clear();
        for (int i = 0; i < mPageTotalCount; i++) {
            WebrtcMultiLiveFragment fragment = (WebrtcMultiLiveFragment) WebrtcMultiLiveFragment.newInstance(i, mPageMap.get(String.valueOf(i)));
            mFragmentList.add(fragment);
        }
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        landscapeCircle.setNumber(mPageTotalCount);
        landscapeCircle.setPosition(0);
    }

    /**
     * True only when item 0 and the last item are both completely visible; for an empty list the
     * last index is −1 and the check fails.
     */
    private boolean haveAllItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDeviceList.getLayoutManager();
        int firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        return firstCompletelyVisiblePosition == 0 && lastCompletelyVisiblePosition == mDeviceList.size() - 1;
    }

    /**
     * Countdown target. Rechecks the position because the list may have changed in the 60 s, and
     * does nothing when the row is not laid out.
     */
    private void stopHubCamera(String deviceId, int position) {
        DorbevoLog.debug(TAG, "-->> debug stopHubCamera start deviceId " + deviceId + " position " + position);
        if (TextUtils.isEmpty(deviceId) || position < 0 || position > mDeviceList.size() - 1) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) this.rvDeviceList.getLayoutManager();
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }

        MultiPlatformDevice platformDevice = mDeviceList.get(position);
        if (platformDevice == null) {
            return;
        }

        ImageView ivPlay = view.findViewById(R.id.ivPlay);
        ImageView ivCover = view.findViewById(R.id.ivCover);
        ImageView ivMantle = view.findViewById(R.id.ivMantle);
        // Products that pass isLpDevice get their cover and play icon back with a fresh preview;
        // other products hide them.
        if (YRMultiHelper.INSTANCE.isLpDevice(platformDevice.getProductId())) {
            ivPlay.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            ivMantle.setVisibility(View.VISIBLE);
            refreshCoverImg(deviceId, ivCover);
        } else {
            ivCover.setVisibility(View.GONE);
            ivMantle.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }

        mSubDevicePlayMap.remove(deviceId);

        LinearLayout player = (LinearLayout) view.findViewById(R.id.player);
        // The stop result is ignored, and the play-time event is removed along with the player.
        INSTANCE.stopPlayer(deviceId, "", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        });
        INSTANCE.removePlayTimeEvent(deviceId);

        // INVISIBLE keeps the player's space in the row, so the layout does not jump.
        player.setVisibility(View.INVISIBLE);
        DorbevoLog.debug(TAG, "-->> debug stopHubCamera finish");
    }

    /**
     * Loads the preview file with the application context, so the request is not tied to this
     * activity. Both caches are skipped so each call reads the current file. Images get center
     * crop, 1 dp corners and RGB_565, which uses 2 bytes per pixel instead of 4.
     */
    private void refreshCoverImg(String deviceId, ImageView ivCover) {
        String url = YRMultiHelper.INSTANCE.getDevicePreviewFile(deviceId);
        Glide.with(AppCoreManager.INSTANCE.getApplication())
                .load(url)
                .apply(new RequestOptions()
                        .dontTransform()
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 1))))
                        .placeholder(R.drawable.default_preview).format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivCover);
    }

    /**
     * Pending start runnables and countdown messages are removed before destroyAll so none of them
     * runs against torn-down views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacks(startRunnable);
            mHandler.removeCallbacks(startViewpagerRunnable);
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(COUNT_DOWN_WHAT);
        }
        if (dorbevoMultiPushView != null) {
            dorbevoMultiPushView.release();
        }
        destroyAll();

        // Unregisters from the push helper; initView registered the listener whose extras feed
        // doPushDetect.
        MultiMsgPushHelper.INSTANCE.pushListenerRemove(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        });

        // Pairs with the register call in onCreate, which runs even when initData finishes early.
        EventBus.getDefault().unregister(this);
        DorbevoLog.debugCaller("-->> debug DorbevoMultiLiveActivity onDestroy()");
    }


    /**
     * Fully releases each laid-out row's device, including its connection event and merge
     * callback, which stopAll leaves in place.
     */
    private void destroyAll() {
        DorbevoLog.debug(TAG, "-->> debug destroyAll start");
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDeviceList.getLayoutManager();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) {
                continue;
            }
            LinearLayout player = view.findViewById(R.id.player);
            if (i < CollectionUtil.nullToEmptyList(mDeviceList).size()) {
                INSTANCE.stopPlayer(mDeviceList.get(i).getUuid(), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                INSTANCE.removePlayTimeEvent(mDeviceList.get(i).getUuid());

                INSTANCE.postConnectionEvent(mDeviceList.get(i).getUuid());
                INSTANCE.removePlayerMergeCallback(mDeviceList.get(i).getUuid());

            }
            // Detaches the player views so the controller's views are not left in this activity's
            // rows.
            player.removeAllViews();
        }
        DorbevoLog.debug(TAG, "-->> debug destroyAll finish");
    }

    @Override
    public void onResume() {
        super.onResume();
        DorbevoLog.debug(TAG, "-->> debug onResume  ");
        // Keeps the screen on while visible; onPause clears it.
        keepScreenLongLight();

        // Feeds the current configuration back through onConfigurationChanged so the orientation
        // handling runs again on each resume.
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onPause() {
        super.onPause();

        clearKeepScreenLongLight();

        // Stops whichever mode is showing; the landscape stop is posted with a 200 ms delay.
        if (mIsLandScreen) {
            stopLandscapePlay(200L);
        } else {
            stopPortraitPlay();
        }
    }

    private DorbevoDefaultItemAnimator mDorbevoItemAnimator;
    /**
     * Created in setupDeviceListView; many methods null-check it, since initView does not run when
     * initData fails.
     */
    private DorbevoWebrtcMultiLiveAdapter mAdapter;
    private boolean mIsGotoSortActivty;// 是否从编辑按钮跳转到排序界面
    private boolean mIsActivityResult;
    private boolean mIsHave4gDevice;
    /**
     * True while a removal animation from doSort is in progress; it makes the animator listener
     * rebuild the list and makes portrait setup wait.
     */
    private boolean mIsNeedShowRemoveAnimate;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public int getStatusBarMode() {
        return 6;
    }

    @Override
    public void screenOrientationChanged(boolean isLandscape) {
        YRLog.a.c(TAG, "-->> debug screenOrientationChanged landscape " + isLandscape + " mIsGotoSortActivty " + mIsGotoSortActivty + " mIsNeedShowRemoveAnimate " + mIsNeedShowRemoveAnimate + " currentIndex=" + mViewPager.getCurrentItem());

        // The first callback after opening the sort screen is consumed without changing modes.
        if (mIsGotoSortActivty) {
            mIsGotoSortActivty = false;
            return;
        }
        if (isPause()) {
            return;
        }

        if (isLandscape()) {
            stopPortraitPlay();
            if (mAdapter != null) {
                // Landscape empties the adapter and portrait refills it from mDeviceList, so the
                // list holds rows only in portrait.
                mAdapter.clearData();
            }
            rvDeviceList.setVisibility(View.GONE);
            containerRotateScreen.setVisibility(View.GONE);
            playerMenuBar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            landscapeCircle.setVisibility(View.VISIBLE);
            dorbevoMultiPushView.setVisibility(View.VISIBLE);
            // A removal animation cannot finish on a hidden list, so it is ended at once.
            if (mIsNeedShowRemoveAnimate) {
                mDorbevoItemAnimator.endAnimations();
            }
            // The 200 ms delay lets the pager lay out before the start event is posted.
            startLandscapePlay(200);
        } else {
            stopLandscapePlay(0);
            if (mAdapter != null) {
                mAdapter.setData(mDeviceList);
            }
            mViewPager.setVisibility(View.GONE);
            landscapeCircle.setVisibility(View.GONE);
            dorbevoMultiPushView.reset();
            dorbevoMultiPushView.setVisibility(View.GONE);
            rvDeviceList.setVisibility(View.VISIBLE);
            containerRotateScreen.setVisibility(View.VISIBLE);
            playerMenuBar.setVisibility(View.VISIBLE);
            // With a removal animation pending, the animator listener starts portrait play after
            // the list is rebuilt.
            if (mIsNeedShowRemoveAnimate) {
                return;
            }
            DorbevoLog.debugCaller("-->> debug startPortraitPlay " + mDeviceList.size());
            startPortraitPlay();
        }
    }

    /**
     * Cancels every countdown and the pending portrait start before stopping the laid-out rows.
     */
    private void stopPortraitPlay() {
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(COUNT_DOWN_WHAT);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(startRunnable);
            stopAll();
        }
    }

    /**
     * Stops the player of each laid-out row and puts its cover and mask back; rows off screen have
     * no view and are skipped.
     */
    private void stopAll() {
        DorbevoLog.debug(TAG, "-->> debug stop all start");
        if (isDestroyed() || mAdapter == null || rvDeviceList == null || mDeviceList == null || mSubDevicePlayMap == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDeviceList.getLayoutManager();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) {
                continue;
            }

            LinearLayout player = view.findViewById(R.id.player);
            if (i < CollectionUtil.nullToEmptyList(mDeviceList).size()) {
                INSTANCE.stopPlayer(mDeviceList.get(i).getUuid(), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                INSTANCE.removePlayTimeEvent(mDeviceList.get(i).getUuid());
            }
            player.removeAllViews();
            player.setVisibility(View.INVISIBLE);

            ImageView ivCover = view.findViewById(R.id.ivCover);
            ivCover.setVisibility(View.VISIBLE);
            ImageView ivMantel = view.findViewById(R.id.ivMantle);
            ivMantel.setVisibility(View.VISIBLE);
            ImageView ivPlay = view.findViewById(R.id.ivPlay);


            // Clears all tap-started entries, since every laid-out row is being stopped.
            mSubDevicePlayMap.clear();

            if (i < CollectionUtil.nullToEmptyList(mDeviceList).size()) {
                DorbevoLog.debug(TAG, "-->> debug stop all deviceId " + mDeviceList.get(i).getUuid());

                refreshCoverImg(mDeviceList.get(i).getUuid(), ivCover);
            }
        }
        DorbevoLog.debug(TAG, "-->> debug stop all finish");
    }

    /**
     * Removes pending portrait starts and landscape start and stop posts, so only this start fires
     * after the delay.
     */
    private void startLandscapePlay(long delayMill) {
        if (mHandler != null) {
            mHandler.removeCallbacks(startRunnable);
            mHandler.removeCallbacks(stopViewpagerRunnable);
            mHandler.removeCallbacks(startViewpagerRunnable);
            mHandler.postDelayed(startViewpagerRunnable, delayMill);
        }
    }

    /**
     * The 200 ms delay lets the list lay out rows before startRunnable measures their visibility.
     */
    private void startPortraitPlay() {
        if (mHandler != null) {
            mHandler.removeCallbacks(startViewpagerRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(startRunnable, 200);
        }
    }

    /**
     * Cancels a pending landscape start so a stop posted now is not followed by an older start.
     */
    private void stopLandscapePlay(long delayMill) {
        if (mHandler != null) {
            mHandler.removeCallbacks(startViewpagerRunnable);
            mHandler.removeCallbacks(stopViewpagerRunnable);
            mHandler.postDelayed(stopViewpagerRunnable, delayMill);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorbevoLog.debugCaller("-->> debug DorbevoMultiLiveActivity onCreate()");
        setContentView(R.layout.activity_dorbevo_multi_live);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        if (!initData()) {
            return;
        }
        initView();
    }

    /**
     * Tapping a queued push jumps to its page without animation, restarts landscape play and
     * forwards the event to subscribers.
     */
    private void setupDorbevoMultiPushListener() {
        dorbevoMultiPushView.setListener(new DorbevoMultiPushView.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(DorbevoMultiPushEvent item) {
                DorbevoLog.debugCaller("-->> debug onSelectedItem ");
                dorbevoMultiPushView.reset();

                if (item == null) {
                    return;
                }
                int position = item.getViewpagerPosition();
                // A push for a page that no longer exists, for example after a sort shrank the
                // list, is dropped.
                if (position > mPageTotalCount - 1) {
                    return;
                }

                mViewPager.setCurrentItem(position, false);

                stopLandscapePlay(0);
                startLandscapePlay(200);

                EventBus.getDefault().post(item);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoLandscapeEvent(DorbevoLandscapeEvent event) {
        if (isDestroyed()) {
            return;
        }
        if (event == null) {
            return;
        }
        String deviceListStr = GsonHelper.toJson(mDeviceList);
        YRLog.a.c("tag", "--->>onDorbevoLandscapeEvent webrtc deviceListStr=" + deviceListStr);
        WebrtcLandscapeLiveActivity.toWebrtcLandscapeLiveActivity(this, deviceListStr, event.getDeviceId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doPushDetect(MultiPushDetectMessageExtras extras) {
        DorbevoLog.debugCaller("-->> debug doPushDetect isLandscape " + isLandscape());
        if (isDestroyed() || !isLandscape() || extras == null || mViewPager == null || CollectionUtil.isEmpty(mDeviceList) || mDeviceList.size() < 1) {
            return;
        }

        int code = extras.getCode();
        String deviceId = extras.getDevice_id();
        DorbevoLog.debugCaller("-->> debug doPushDetect code " + code + " deviceId " + deviceId);

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        int start = 0;
        int addIndex = 0;
        boolean haveInDeviceList = false;
        // Stops at the first case-insensitive uuid match; a device not in the list leaves the push
        // unused.
        for (int i = 0; i < CollectionUtil.nullToEmptyList(mDeviceList).size(); i++) {
            MultiPlatformDevice device = mDeviceList.get(i);
            if (device == null) {
                continue;
            }

            if (!deviceId.equalsIgnoreCase(device.getUuid())) {
                continue;
            }

            haveInDeviceList = true;
            start = i / mOnePageSize;
            addIndex = i % mOnePageSize;
            break;
        }
        DorbevoLog.debugCaller("-->> debug doPushDetect pagerPosition " + start + " devicePosition " + addIndex + " haveInDeviceList " + haveInDeviceList);
        if (!haveInDeviceList) {
            return;
        }

        // A push for the current page is posted at once; one for another page is queued in the
        // push view until the user picks it.
        if (start == mViewPager.getCurrentItem()) {
            // 推送设备在当前页，直接发送
            EventBus.getDefault().post(new DorbevoMultiPushEvent(start, addIndex, extras));
        } else {
            DorbevoLog.debugCaller("-->> debug show push view animator ");
            dorbevoMultiPushView.addPush(new DorbevoMultiPushEvent(start, addIndex, extras));
        }
    }
}
