/*
 * Shows live video for a list of devices, as a vertical RecyclerView in portrait and as ViewPager
 * pages of four devices each in landscape. The list arrives as JSON in the launch intent. It is
 * filtered and ordered by removal and sort strings held in MultiLiveMMKV, and rebuilt the same way
 * when the sort screen returns a result. Two main-thread handlers drive playback: mHandler queues
 * start and stop runnables, and mTimerHandler stops a device one minute after onNeedPlay started
 * it. Landscape pages are driven by DorbevoMutilEvent posts on EventBus. Push detections are
 * routed to the showing page or queued in the push view. mDeviceList, mDeviceSize,
 * mPageTotalCount, mPageMap and mFragmentList must always be rebuilt together, in that order.
 */
package com.braderix.yrxmultilive.ui.activity;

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
import android.widget.ImageView;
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
import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.common.utils.json.GsonHelper;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.bean.IpcType;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.appcore.utils.DorbevoDefaultItemAnimator;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;
import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras;
import com.braderix.yrxmultilive.helper.MultiMsgPushHelper;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.ui.adapter.DorbevoMultiFragmentAdapter;
import com.braderix.yrxmultilive.ui.adapter.DorbevoMultiLiveAdapter;
import com.braderix.yrxmultilive.ui.event.DorbevoLandscapeEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiPushEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMutilEvent;
import com.braderix.yrxmultilive.ui.fragment.DorbevoMultiLiveFragment;
import com.braderix.yrxmultilive.util.MultiEventTrack;
import com.braderix.yrxmultilive.util.MultiLiveMMKV;
import com.braderix.yrxmultilive.util.DorbevoMultiPushView;
import com.braderix.yrxmultilive.widget.LandscapeCircle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseMultiPlayerActivity, which supplies isLandscape, isPause, mIsLandScreen and the
 * player callbacks that this class overrides.
 */
public class DorbevoMultiLiveActivity extends BaseMultiPlayerActivity {
    private static final String TAG = DorbevoMultiLiveActivity.class.getSimpleName();

    /**
     * The what code of every countdown message sent to mTimerHandler. stopPortraitPlay and
     * onDestroy drop all pending countdowns by this code at once.
     */
    public static final int COUNT_DOWN_WHAT = 222;
    /**
     * Bundle keys for the countdown message. They carry the device uuid and the adapter position
     * that stopHubCamera needs to find the row again.
     */
    public static final String DEVICE_KEY = "device_key";
    public static final String DEVICE_POSITION_KEY = "device_position_key";
    /**
     * Request code for the sort screen. onActivityResult acts only when the result matches this
     * code, the result is RESULT_OK and data is non-null.
     */
    protected static final int RESULT_CODE_SORT = 111;
    /**
     * Duration of the row removal animation in milliseconds. While it runs, the list's touch
     * listener swallows input and OnAnimationsFinished waits to rebuild the list.
     */
    private static final long RECYCLERVIEW_ITEM_REMOVE_TIME = 1200L;
    /**
     * 60 000 ms, so a device started through onNeedPlay is stopped one minute later by
     * stopHubCamera.
     */
    private static final long COUNT_DOWN_DELAY_TIME = 1000L * 60;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.ivLeft)
    ImageView ivLeft;

    @BindView(R2.id.tvRight)
    TextView tvRight;

    @BindView(R2.id.rvDeviceList)
    RecyclerView rvDeviceList;

    @BindView(R2.id.landscapeCircle)
    LandscapeCircle landscapeCircle;
    @BindView(R2.id.containerRotateScreen)
    View containerRotateScreen;

    @BindView(R2.id.playerMenuBar)
    View playerMenuBar;

    @BindView(R2.id.viewPager)
    ViewPager mViewPager;

    @BindView(R2.id.dorbevoMultiPushView)
    DorbevoMultiPushView dorbevoMultiPushView;

    /**
     * Raw JSON from the "INTENT_KEY_DATA_PARAM_1" extra. It may be null, which
     * filterDorbevoDeviceList turns into an empty list.
     */
    private String mDeviceListJsonStr;
    private boolean mIsHave4gDevice;

    private DorbevoMultiLiveAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * A percentage. startRunnable starts a row only when the part of it inside the list is at
     * least this value; 49 is skipped and 50 is played.
     */
    private final float itemHalfVisiblePercent = 50f; //item visible 50% or more

    private DorbevoDefaultItemAnimator mDorbevoItemAnimator;

    private BindDevice mBindDevice;
    private boolean haveAllItemVisible = false;
    /**
     * The displayed order. The portrait adapter receives it through setData, refreshPageMap slices
     * it into landscape pages, and doPushDetect maps a device index to a page and a slot within
     * it.
     */
    private List<MultiPlatformDevice> mDeviceList = new ArrayList<>();
    /**
     * Every device parsed from the intent, in intent order. It is never filtered or reordered, so
     * refreshSort can rebuild from it, and a device removed earlier comes back when a later
     * removal string no longer lists it.
     */
    private List<MultiPlatformDevice> mDeviceOrginList = new ArrayList<>();
    /**
     * Maps uuid to BindDevice for devices started through onNeedPlay. stopHubCamera removes one
     * entry, and stopAll clears the whole map.
     */
    private ConcurrentHashMap<String, BindDevice> mSubDevicePlayMap = new ConcurrentHashMap<>();
    /**
     * Bound to the looper of the thread that constructs the activity, so the start and stop
     * runnables run on the main thread after the current message finishes.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Holds the activity only through a WeakReference, so a countdown still queued after the
     * activity is gone does not keep it alive.
     */
    private TimerHandler mTimerHandler = new TimerHandler(this);

    /**
     * Must equal mDeviceList.size() before refreshPageTotalCount and refreshPageMap run, because
     * both index mDeviceList up to this value.
     */
    private int mDeviceSize;

    /**
     * Devices per landscape page. doPushDetect also divides by it: index 6 gives page 1 and slot
     * 2.
     */
    private final int mOnePageSize = 4;
    /**
     * The ceiling of mDeviceSize / mOnePageSize, for example 3 pages for 9 devices and 0 for an
     * empty list.
     */
    private int mPageTotalCount;
    /**
     * One DorbevoMultiLiveFragment per page. The list is handed to mPagerAdapter in
     * setupViewpager, and refreshViewpager refills this same list object before calling
     * notifyDataSetChanged.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private DorbevoMultiFragmentAdapter mPagerAdapter;
    /**
     * The key is the page index as a string ("0", "1", ...). The value is that page's uuids in
     * display order and becomes the fragment's argument.
     */
    private Map<String, List<String>> mPageMap = new HashMap<>();

    /**
     * A fresh random id for each creation of the activity. It is passed with every add and remove
     * of play-time events so the tracker can tell this screen's sessions apart.
     */
    private String mEventId;
    /**
     * The last state reported by onPageScrollStateChanged. onPageScrolled reads it to detect a
     * drag that has started moving.
     */
    private int viewpagerSctollState;
    /**
     * Makes each drag post only one stop event. It is cleared when the scroll state returns to 0,
     * which is SCROLL_STATE_IDLE.
     */
    private boolean haveSendStopPlay = false;

    /**
     * Set just before the sort screen opens. The next screenOrientationChanged call only clears it
     * and returns, so leaving for the sort screen does not restart playback; onActivityResult also
     * clears it.
     */
    private boolean mIsGotoSortActivty = false;
    private boolean mIsActivityResult = false;
    /**
     * True from the moment doSort decides a visible row must animate out until the second
     * OnAnimationsFinished call. While it is set, portrait playback is held back and landscape
     * entry ends the animations.
     */
    private boolean mIsNeedShowRemoveAnimate = false;

    /**
     * The JSON goes under "INTENT_KEY_DATA_PARAM_1", the key initData reads. On models flagged by
     * PhoneUtil.isSpecialModel, or matching the fixed model string in isSamsung_G9600, both
     * transition animations are replaced by activity_theme_null.
     */
    public static void toDorbevoMultiLiveActivity(Activity activity, String deviceListJsonStr) {
        Intent intent = new Intent(activity, DorbevoMultiLiveActivity.class);
        intent.putExtra("INTENT_KEY_DATA_PARAM_1", deviceListJsonStr);
        activity.startActivity(intent);
        if (PhoneUtil.isSpecialModel() || isSamsung_G9600()) {
            activity.overridePendingTransition(R.anim.activity_theme_null, R.anim.activity_theme_null);
        }
    }

    /**
     * Returns true only when position 0 and the last index of mDeviceList are both completely
     * visible; with 3 devices all fully shown, the positions are 0 and 2. With an empty list, both
     * lookups give -1, so the result is false.
     */
    private boolean haveAllItemVisible() {
        boolean isAllItemVisible = false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDeviceList.getLayoutManager();
        int firstItemVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastItemVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        isAllItemVisible = firstItemVisiblePosition == 0 && lastItemVisiblePosition == (mDeviceList.size() - 1);

        return isAllItemVisible;
    }

    @Override
    public int getStatusBarMode() {
        return 6;
    }

    /**
     * The order matters: views are bound before anything touches them, the device list is parsed
     * before initView sizes the pager from it, and initView is skipped when initData has already
     * called finish.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorbevoLog.debugCaller("-->> debug DorbevoMultiLiveActivity onCreate()");
        setContentView(R.layout.activity_dorbevo_multi_live);
        ButterKnife.bind(this);

        // Registered before initData, so the early-finish path is still balanced by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        if (!initData()) {
            return;
        }
        initView();
    }

    /**
     * Returns false only when there is no intent, after calling finish.
     */
    private boolean initData() {
        Intent intent = getCurrentIntent();
        if (intent == null) {
            finish();
            return false;
        }
        // A new id for each creation, so play-time events from two separate visits never share a
        // key.
        mEventId = UUID.randomUUID().toString();
        mDeviceListJsonStr = intent.getStringExtra("INTENT_KEY_DATA_PARAM_1");
        mIsHave4gDevice = intent.getBooleanExtra("INTENT_KEY_DATA_PARAM_2", false);
        YRLog.a.c(TAG, "---->>  deviceListJsonStr " + mDeviceListJsonStr+"  isHave4gDevice=="+mIsHave4gDevice);
        filterDorbevoDeviceList(mDeviceListJsonStr);
        return true;
    }

    /**
     * Example: parsed [A,B,C,D], stored removal [B] and stored sort [D,A] give mDeviceList
     * [D,A,C]. Listed devices come first in sort order, and unlisted ones follow in intent order.
     * Matching ignores case. The full parse is kept in mDeviceOrginList, and the page data is
     * rebuilt at the end.
     */
    private void filterDorbevoDeviceList(String deviceListJsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<MultiPlatformDevice>>() {
        }.getType();
        // Gson returns null for null input, and an empty array gives an empty list; both leave
        // mDeviceOrginList empty and yield zero pages.
        List<MultiPlatformDevice> list = gson.fromJson(deviceListJsonStr, type);
        if (CollectionUtil.isEmpty(list)) {
            list = new ArrayList<>();
        } else {
            // addAll copies the references into a separate ArrayList, so the removals from list
            // below leave mDeviceOrginList complete.
            mDeviceOrginList.addAll(list);
        }
        String removeStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortRemove();
        DorbevoLog.debugCaller("-->> debug removeStr " + removeStr);

        // 删除被移除的设备
        List<String> removeDeviceList = stringToList(removeStr);
        // Walks the originals rather than list, so each matching device is removed by equals from
        // the working list. A uuid that matches nothing removes nothing.
        for (String deviceId : (List<String>) CollectionUtil.nullToEmptyList(removeDeviceList)) {
            for (MultiPlatformDevice device : (List<MultiPlatformDevice>) CollectionUtil.nullToEmptyList(mDeviceOrginList)) {
                if (deviceId.equalsIgnoreCase(device.getUuid())) {
                    list.remove(device);
                }
            }
        }
        String sortStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortAdd();
        DorbevoLog.debugCaller("-->> debug sortStr " + sortStr);
        List<String> sortList = stringToList(sortStr);
        // 排序设备排序
        for (int i = 0; i < sortList.size(); i++) {
            for (MultiPlatformDevice device : list) {
                if (device != null && device.getUuid().equalsIgnoreCase(sortList.get(i))) {
                    mDeviceList.add(device);
                }
            }
        }
        //剩余设备属于新增设备
        list.removeAll(mDeviceList);
        // 新增设备排序放到最后
        mDeviceList.addAll(list);
        // Kept equal to the list size because both page methods below loop up to it.
        mDeviceSize = CollectionUtil.isEmpty(mDeviceList) ? 0 : mDeviceList.size();
        // Must run before refreshPageMap, which loops over mPageTotalCount.
        refreshPageTotalCount();
        refreshPageMap();
    }

    /**
     * Ceiling division: 9 devices give 9 / 4 = 2 with remainder 1, so 3 pages; 8 devices give
     * exactly 2.
     */
    private void refreshPageTotalCount() {
        mPageTotalCount = mDeviceSize / mOnePageSize;
        if (mDeviceSize % mOnePageSize != 0) {
            mPageTotalCount = mPageTotalCount + 1;
        }
    }

    /**
     * With 9 devices, page "0" holds indices 0 to 3, page "1" holds 4 to 7, and the last page "2"
     * holds only index 8, because the last page stops at mDeviceSize rather than at a full page.
     * With 0 pages the map stays empty.
     */
    private void refreshPageMap() {
        mPageMap.clear();
        for (int i = 0; i < mPageTotalCount; i++) {
            List<String> list = new ArrayList<>(mOnePageSize);
            if (i == mPageTotalCount - 1) {
                for (int m = i * mOnePageSize; m < mDeviceSize; m++) {
                    list.add(mDeviceList.get(m).getUuid());
                }
                mPageMap.put(String.valueOf(i), list);
            } else {
                for (int m = i * mOnePageSize; m < i * mOnePageSize + mOnePageSize; m++) {
                    list.add(mDeviceList.get(m).getUuid());
                }
                mPageMap.put(String.valueOf(i), list);
            }
        }
    }

    /**
     * The order is required: setupDeviceListView creates mAdapter before setupRecyclerViewListener
     * attaches to it, and setupViewpager reads the mPageTotalCount and mPageMap that initData
     * already filled.
     */
    private void initView() {
        // 初始化title
        ivLeft.setImageResource(R.drawable.left_arrow_icon_state_list);
        tvTitle.setText(getString(R.string.yr_yrxmultilive_multi_feed_stream));
        tvTitle.setTextColor(getResources().getColor(R.color.theme_white));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextSize(12);
        tvRight.setText(getString(R.string.yr_yrxmultilive_scene_edit));
        tvRight.setTextColor(getResources().getColor(R.color.theme_white));
        tvRight.setBackground(getResources().getDrawable(R.drawable.button_edit_gray_state_list_radius));

        setupDeviceListView();
        setupRecyclerViewListener();
        setupViewpager();
        setupDorbevoMultiPushListener();

        // The second callback reposts every delivered extras object on EventBus. doPushDetect
        // subscribes to MultiPushDetectMessageExtras on the main thread, so push handling always
        // runs there.
        MultiMsgPushHelper.INSTANCE.pushListenerAdd(ok -> Unit.INSTANCE, extras -> { EventBus.getDefault().post(extras); return Unit.INSTANCE; });
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // The listener reapplies SCREEN_ORIENTATION_USER when the reported portrait flag equals
        // isLandscape(), that is, when the sensor and the current screen orientation disagree, so
        // the system may rotate again.
        setAngleChangeListener(new AngleChangeListener() {
            @Override
            public void onScreenOrientationChange(boolean isPortrait) {
                DorbevoLog.debugCaller("-->> debug onScreenOrientationChange isPortrait " + isPortrait);
                if (isPortrait == isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }

            @Override
            public void onChange(int arg0) {

            }

        });
    }

    private static boolean isSamsung_G9600() {
        return PhoneUtil.getDeviceModel().equalsIgnoreCase("SM-G9600");
    }

    /**
     * A choice in the push view first clears the queue. It then ignores a null event or a page
     * past the last one; with 3 pages, page 3 or higher is dropped. Otherwise it jumps to the page
     * without a scroll animation, restarts page playback and reposts the event.
     */
    private void setupDorbevoMultiPushListener() {
        dorbevoMultiPushView.setListener(new DorbevoMultiPushView.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(DorbevoMultiPushEvent selectedEvent) {
                DorbevoLog.debugCaller("-->> debug onSelectedItem ");
                dorbevoMultiPushView.reset();
                if (selectedEvent == null) {
                    return;
                }
                int viewPagerPosition = selectedEvent.getViewpagerPosition();
                if (viewPagerPosition > mPageTotalCount - 1) {
                    return;
                }
                mViewPager.setCurrentItem(viewPagerPosition, false);

                stopLandscapePlay(0);
                // startViewpagerRunnable reads getCurrentItem only when it runs, 200 ms later, so
                // it targets the page just selected by setCurrentItem.
                startLandscapePlay(200);
                EventBus.getDefault().post(selectedEvent);

            }
        });
    }

    /**
     * The listener is two-phase while mIsNeedShowRemoveAnimate is set. The first finish sets the
     * counter to 1, disables the list and rebuilds the list from the strings stored in
     * MultiLiveMMKV without notifying the adapter, which already removed the rows itself. The next
     * finish resets the counter, re-enables the list and restarts portrait play. Without the flag,
     * the finish only resets the counter.
     */
    private void setupDeviceListView() {
        // initialize new animator
        mDorbevoItemAnimator = new DorbevoDefaultItemAnimator();
        mDorbevoItemAnimator.setRemoveDuration(RECYCLERVIEW_ITEM_REMOVE_TIME);
        mDorbevoItemAnimator.setOnAnimationsFinishedListener(new DorbevoDefaultItemAnimator.OnItemAnimatorListener() {
            @Override
            public void OnAnimationsFinished() {
                DorbevoLog.debugCaller("-->> debug dorbevoItemAnimator OnAnimationsFinished animationsFinishedCount " + animationsFinishedCount + " size " + mDeviceList.size() + " mIsNeedShowRemoveAnimate " + mIsNeedShowRemoveAnimate);
                if (animationsFinishedCount == 0 && mIsNeedShowRemoveAnimate) {
                    animationsFinishedCount++;
                    rvDeviceList.setEnabled(false);
                    // Reads the strings stored in MultiLiveMMKV, not the ones onActivityResult
                    // received, so the rebuild follows what the sort screen saved.
                    String removeStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortRemove();
                    String sortStr = MultiLiveMMKV.INSTANCE.getMultiLiveSortAdd();
                    refreshSort(sortStr, removeStr, false);
                    return;
                }
                if (mIsNeedShowRemoveAnimate) {
                    animationsFinishedCount = 0;
                    rvDeviceList.setEnabled(true);
                    mIsNeedShowRemoveAnimate = false;
                    if (!isLandscape()) {
                        startPortraitPlay();
                    }
                } else {
                    animationsFinishedCount = 0;
                }
            }
        });
        // The animator must be set before the adapter's removeItem runs, so the removal animates
        // for RECYCLERVIEW_ITEM_REMOVE_TIME and reports back through the listener above.
        rvDeviceList.setItemAnimator(mDorbevoItemAnimator);

        mAdapter = new DorbevoMultiLiveAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvDeviceList.setLayoutManager(mLinearLayoutManager);
        rvDeviceList.setAdapter(mAdapter);

        mAdapter.setPlayerListener(this);
    }

    /**
     * onNeedPlay starts one row on demand. It needs the holder's player and play views, plus a
     * BindDevice from YRMultiHelper for the uuid, and returns silently when any is missing. The
     * model type depends on isOsaioApp. The row shows the player instead of its cover, the device
     * is recorded in mSubDevicePlayMap, and the live stream starts. A countdown message then stops
     * it after COUNT_DOWN_DELAY_TIME.
     */
    private void setupRecyclerViewListener() {
        mAdapter.setOnVideoPlayerListener(new DorbevoMultiLiveAdapter.OnVideoPlayerListener() {
            @Override
            public void onNeedPlay(DorbevoMultiLiveAdapter.LiveDeviceViewHolder holder, int position, MultiPlatformDevice current) {
                if (holder == null || current == null || holder.player == null || holder.ivPlay == null) {
                    return;
                }
                // This local hides the field of the same name; the listener and the countdown
                // below capture the local.
                BindDevice mBindDevice = YRMultiHelper.INSTANCE.getBindDevice(current.getUuid());
                if(mBindDevice ==null) {
                    return;
                }
                IpcType ipcType = IpcType.getIpcType(mBindDevice.getType());
                int modelType = 0;
                if (YRMultiHelper.INSTANCE.isOsaioApp()) {
                    modelType = YRMultiHelper.INSTANCE.getModelType(ipcType, ipcType.getType());
                } else {
                    modelType = YRMultiHelper.INSTANCE.convertDorbevoModel(ipcType.getType());
                }
                holder.ivPlay.setVisibility(View.GONE);
                holder.ivCover.setVisibility(View.GONE);
                holder.flCover.setVisibility(View.GONE);
                holder.player.setVisibility(View.VISIBLE);
                // The play index comes from the uuid together with the puuid that
                // parseParamForDevicePuuid reads from the device.
                int playIndex = YRMultiHelper.INSTANCE.getPlayIndex(mBindDevice.getUuid(), YRMultiHelper.INSTANCE.parseParamForDevicePuuid(current));
                mSubDevicePlayMap.put(mBindDevice.getUuid(), mBindDevice);
                setStartLiveEvent(mBindDevice.getUuid());
                MultiEventTrack.INSTANCE.addEvent(mBindDevice.getUuid(), mBindDevice.getType(), mBindDevice.getVersion());
                // The result code is only logged; a failed start leaves the player visible and the
                // countdown still scheduled.
                holder.player.startMhLive(mBindDevice.getUuid(), playIndex, modelType, 0, new OnActionResultListener() {
                    @Override
                    public void onResult(int code) {
                        YRLog.a.a(TAG, "-->> debug startMhLive  setOnVideoPlayerListener code " + code + "  deviceId " + mBindDevice.getUuid() + " playIndex " + playIndex);
                    }
                });

                // stop this device's live after the count down
                Message message = mTimerHandler.obtainMessage();
                message.what = COUNT_DOWN_WHAT;
                Bundle bundle = new Bundle();
                bundle.putString(DEVICE_KEY, mBindDevice.getUuid());
                // The position is the adapter position at scheduling time. stopHubCamera checks it
                // against the size of mDeviceList at that later moment and uses it to find the row
                // view.
                bundle.putInt(DEVICE_POSITION_KEY, position);
                message.setData(bundle);
                DorbevoLog.debugCaller("-->> debug sendMessageAtTime position " + position + "  deviceId " + mBindDevice.getUuid());

                // Each call queues its own message, so several devices can have pending
                // countdowns; removeMessages(COUNT_DOWN_WHAT) cancels all of them together.
                mTimerHandler.sendMessageDelayed(message, COUNT_DOWN_DELAY_TIME);
            }
        });
        // While rows are animating, returning true makes the RecyclerView take the gesture and
        // pass it to the empty onTouchEvent. Taps and scrolls are therefore swallowed for the
        // removal duration.
        rvDeviceList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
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
     * The player's tag carries the device uuid. After destroy, or when the tag is null or empty,
     * nothing happens. Otherwise the first frame is written to the thumbnail path that FileUtil
     * builds for this uuid, and the tracker is told that the video started and that play time
     * begins under mEventId.
     */
    @Override
    public void onVideoStart(DorbevoMediaPlayer player) {
        final String deviceId = (String) player.getTag();
        if (isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        YRLog.a.c(TAG, "-->> debug onVideoStart deviceId " + deviceId);
        // 保存第一帧到bitmap
        String fileName = FileUtil.getThumbnailPath(AppCoreManager.INSTANCE.getApplication(), deviceId);
        player.snapShot(fileName);
        MultiEventTrack.INSTANCE.onVideoStart(deviceId);
        MultiEventTrack.INSTANCE.addPlayTimeEvent(deviceId, mEventId);
    }

    /**
     * Play-time calls come in pairs: onVideoStart and onBufferingStop add, while onVideoStop and
     * onBufferingStart remove. The stretches between them are therefore the periods of playback
     * without buffering.
     */
    @Override
    public void onVideoStop(DorbevoMediaPlayer player) {
        if (isDestroyed()) {
            return;
        }
        super.onVideoStop(player);
        String deviceId = (String) player.getTag();
        YRLog.a.c(TAG, "---->>>multi EventTrack 10040 uuid= -->> debug onVideoStop deviceId " + deviceId);
        YRLog.a.b(TAG, "------>>>stop1111 onVideoStop= " + deviceId);
        MultiEventTrack.INSTANCE.onVideoStop(deviceId);
        MultiEventTrack.INSTANCE.removePlayTimeEvent(deviceId, mEventId);
    }

    @Override
    public void onBufferingStart(DorbevoMediaPlayer player) {
        if (isDestroyed()) {
            return;
        }
        String deviceId = (String) player.getTag();
        MultiEventTrack.INSTANCE.onBufferingStart(deviceId);
        MultiEventTrack.INSTANCE.removePlayTimeEvent(deviceId, mEventId);
    }

    @Override
    public void onBufferingStop(DorbevoMediaPlayer player) {
        if (isDestroyed()) {
            return;
        }
        String deviceId = (String) player.getTag();
        MultiEventTrack.INSTANCE.addPlayTimeEvent(deviceId, mEventId);
    }

    @Override
    public void onTalkingStart(DorbevoMediaPlayer player) {
        if (isDestroyed()) {
            return;
        }
        super.onTalkingStart(player);
        String deviceId = (String) player.getTag();
        MultiEventTrack.INSTANCE.onBufferingStart(deviceId);
    }

    /**
     * The back arrow finishes the activity. The edit button opens the sort screen with
     * getDeviceListJsonStr (which may be null), the 4G flag and RESULT_CODE_SORT, so that
     * onActivityResult can recognise the reply.
     */
    @OnClick({R2.id.ivLeft, R2.id.tvRight})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.tvRight) {
            // Set before launching, so the orientation callback that follows is skipped once and
            // playback is not restarted behind the sort screen.
            mIsGotoSortActivty = true;
            DorbevoMultiLiveSortActivity.toDorbevoLiveSortActivity(this, getDeviceListJsonStr(), mIsHave4gDevice, RESULT_CODE_SORT);
        }
    }

    /**
     * Delivered on the main thread. It serialises the whole current mDeviceList, not the
     * online-only subset that getDeviceListJsonStr builds, and opens the landscape screen focused
     * on the event's device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoLandscapeEvent(DorbevoLandscapeEvent event) {
        if (isDestroyed()) {
            return;
        }
        if (event == null) {
            return;
        }
        String deviceListStr = GsonHelper.toJson(mDeviceList);
        YRLog.a.c(TAG,"--->>onDorbevoLandscapeEvent deviceListStr="+deviceListStr);
        DorbevoLandscapeLiveActivity.toDorbevoLandscapeLiveActivity(this, deviceListStr, event.getDeviceId());
    }

    /**
     * Stops whichever mode mIsLandScreen reports. The landscape stop is queued 200 ms later, while
     * the portrait stop runs immediately through stopAll.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mIsLandScreen) {
            stopLandscapePlay(200);
        } else {
            stopPortraitPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YRLog.a.c(TAG, "-->> debug onResume  ");
        // Feeds the current configuration back through onConfigurationChanged after every resume,
        // so the current orientation's setup runs again after a pause.
        onConfigurationChanged(getResources().getConfiguration());
    }

    /**
     * Once after leaving for the sort screen, and whenever the activity is paused, the call does
     * nothing. Landscape stops the list, empties the adapter, swaps the list for the pager and
     * starts the current page after 200 ms. Portrait stops the page at once, reloads the adapter
     * from mDeviceList, hides the pager, clears queued pushes and starts the list, unless a
     * removal animation still has to finish.
     */
    @Override
    public void screenOrientationChanged(boolean isLandscape) {
        YRLog.a.c(TAG, "-->> debug screenOrientationChanged landscape " + isLandscape + " isLandscape=" + isLandscape() + " mIsGotoSortActivty " + mIsGotoSortActivty + " mIsNeedShowRemoveAnimate " + mIsNeedShowRemoveAnimate);
        if (mIsGotoSortActivty) {
            mIsGotoSortActivty = false;
            return;
        }
        if (isPause()){
            return;
        }

        if (isLandscape()) {
            stopPortraitPlay();
            if (mAdapter != null) {
                mAdapter.clearData();
            }
            rvDeviceList.setVisibility(View.GONE);
            containerRotateScreen.setVisibility(View.GONE);
            playerMenuBar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            landscapeCircle.setVisibility(View.VISIBLE);
            dorbevoMultiPushView.setVisibility(View.VISIBLE);
            if (mIsNeedShowRemoveAnimate) {
                // Ends any removal in progress right away, so the rows reach their final state
                // before the list is hidden.
                mDorbevoItemAnimator.endAnimations();
            }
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
            if (mIsNeedShowRemoveAnimate) {
                // OnAnimationsFinished calls startPortraitPlay once the removal finishes, so
                // starting here would play rows that are about to disappear.
                return;
            }
            DorbevoLog.debugCaller("-->> debug startPortraitPlay " + mDeviceList.size());
            startPortraitPlay();
        }
    }

    /**
     * 开始播放竖屏
     */
    private void startPortraitPlay() {
        // Removing startRunnable before posting it again makes repeated calls within 200 ms
        // collapse into a single run. A queued landscape start is cancelled too, so it cannot
        // overlap portrait play.
        if (mHandler != null) {
            mHandler.removeCallbacks(startViewpagerRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(startRunnable, 200);
        }
    }

    /**
     * 停止播放竖屏
     */
    private void stopPortraitPlay() {
        // Countdowns are dropped because stopAll stops every laid-out player anyway. A pending
        // start is cancelled so it cannot restart rows after the stop.
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(COUNT_DOWN_WHAT);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(startRunnable);
            stopAll();
        }
    }

    /**
     * 开始播放横屏
     */
    private void startLandscapePlay(long delayTime) {
        // Cancels any queued portrait start and landscape start or stop, then queues one start
        // after delayTime. A stopViewpagerRunnable still queued, such as one posted by
        // stopLandscapePlay(0) in the same main-thread pass, is removed here and never runs.
        if (mHandler != null) {
            mHandler.removeCallbacks(startRunnable);
            mHandler.removeCallbacks(stopViewpagerRunnable);
            mHandler.removeCallbacks(startViewpagerRunnable);
            mHandler.postDelayed(startViewpagerRunnable, delayTime);
        }
    }

    /**
     * 停止播放横屏
     */
    private void stopLandscapePlay(long delayTime) {
        // Even with delayTime 0 the stop is queued rather than run inline, so it fires after the
        // current message finishes. It replaces any queued start or stop.
        if (mHandler != null) {
            mHandler.removeCallbacks(startViewpagerRunnable);
            mHandler.removeCallbacks(stopViewpagerRunnable);
            mHandler.postDelayed(stopViewpagerRunnable, delayTime);
        }
    }

    /**
     * Each countdown message carries a uuid and an adapter position. The handler forwards them to
     * stopHubCamera only while the weakly held activity still exists. The no-argument Handler
     * constructor binds it to the looper of the thread building the activity.
     */
    public static class TimerHandler extends Handler {
        WeakReference<DorbevoMultiLiveActivity> weakReference;

        public TimerHandler(DorbevoMultiLiveActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            YRLog.a.c(TAG, "-->> debug handleMessage ");
            if (msg.what == COUNT_DOWN_WHAT) {
                Bundle bundle = msg.getData();
                if(bundle==null){
                    YRLog.a.c(TAG, "-->> debug handleMessage bundle null");
                    return;
                }
                String deviceId = bundle.getString(DEVICE_KEY);
                // getInt returns 0 when the key is missing; stopHubCamera then treats the message
                // as a request for row 0.
                int position = bundle.getInt(DEVICE_POSITION_KEY);
                YRLog.a.c(TAG, "-->> debug handleMessage bundle deviceId " + deviceId + " position " + position);
                if (weakReference.get() != null) {
                    weakReference.get().stopHubCamera(deviceId, position);
                }

            }

        }
    }

    /**
     * Both checks must pass: the uuid is non-empty and the position is a valid index of the
     * current mDeviceList; with 5 devices, position 5 is rejected. Lp devices get their cover,
     * mantle and play icon back with a fresh cover image, while other devices have all three
     * hidden. The player is then stopped and made INVISIBLE, so the row keeps its layout space.
     */
    private void stopHubCamera(String deviceId, int position) {
        DorbevoLog.debug(TAG, "-->> debug stopHubCamera start deviceId " + deviceId + " position " + position);
        if (TextUtils.isEmpty(deviceId) || position < 0 || position > mDeviceList.size() - 1) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDeviceList.getLayoutManager();
        View itemView = layoutManager.findViewByPosition(position);
        // Rows scrolled out of layout have no view, so the method returns before touching
        // mSubDevicePlayMap or the player.
        if (itemView == null) {
            return;
        }

        MultiPlatformDevice currentBindDevice = mDeviceList.get(position);
        if (currentBindDevice == null) {
            return;
        }
        ImageView ivPlay = itemView.findViewById(R.id.ivPlay);
        ImageView ivCover = itemView.findViewById(R.id.ivCover);
        ImageView ivMantle = itemView.findViewById(R.id.ivMantle);
        if (YRMultiHelper.INSTANCE.isLpDevice(currentBindDevice.getProductId())) {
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
        DorbevoMediaPlayer player = itemView.findViewById(R.id.player);
        player.stop();
        player.setVisibility(View.INVISIBLE);
        DorbevoLog.debug(TAG, "-->> debug stopHubCamera finish");
    }

    /**
     * Uses the application context, so the load is not tied to this activity's lifecycle. Images
     * are center-cropped with 1 dp rounded corners and decoded as RGB_565. Disk and memory caching
     * are both off, so each call reads the preview file as it currently exists, such as a snapshot
     * onVideoStart just wrote.
     */
    private void refreshCoverImg(String deviceId, ImageView ivCover) {
        String previewPath = YRMultiHelper.INSTANCE.getDevicePreviewFile(deviceId);
        Glide.with(AppCoreManager.INSTANCE.getApplication())
                .load(previewPath)
                .apply(new RequestOptions().dontTransform()
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 1))))
                        .placeholder(R.drawable.default_preview)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade()).
                into(ivCover);
    }


    /**
     * In portrait, this decides between animating a removal and rebuilding at once. It rebuilds
     * immediately when the removal string is empty, when none of its uuids is in mDeviceList, or
     * when no removed row is on screen. Example: visible rows A, B and C with removal [C] animate,
     * while removal [F] with F off-screen rebuilds directly. In the animated case, the rebuild
     * waits for OnAnimationsFinished.
     */
    private void doSort(String sortStr, String removeStr) {
        List<String> removeList = stringToList(removeStr);
        if (TextUtils.isEmpty(removeStr) || CollectionUtil.isEmpty(removeList)) {
            mIsNeedShowRemoveAnimate = false;
            refreshSort(sortStr, removeStr, true);
            return;
        }
        List<String> validRemoveList = new ArrayList<>();

        // Collects the removed uuids actually present in mDeviceList; only whether the result is
        // empty is used below.
        for (String it : (List<String>) CollectionUtil.nullToEmptyList(removeList)) {
            for (MultiPlatformDevice itb : mDeviceList) {
                if (itb == null) {
                    continue;
                }
                if (it.equalsIgnoreCase(itb.getUuid())) {
                    validRemoveList.add(itb.getUuid());
                }
            }
        }
        if (CollectionUtil.isEmpty(validRemoveList)) {
            mIsNeedShowRemoveAnimate = false;
            refreshSort(sortStr, removeStr, true);
        } else {
            // These positions include partly visible rows, so a removed row that is only a sliver
            // on screen still triggers the animation.
            int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            boolean haveRemovedItemInScreen = false;
            List<String> removeDeviceList = stringToList(removeStr);
            for (int i = 0; i < removeDeviceList.size(); i++) {
                String removeDeviceId = removeDeviceList.get(i);
                // The upper bound is inclusive, so the last visible position is checked too.
                for (int j = firstPosition; j <= lastPosition; j++) {
                    if (removeDeviceId.equalsIgnoreCase(mDeviceList.get(j).getUuid())) {
                        haveRemovedItemInScreen = true;
                        // break leaves only the inner loop; the outer loop continues, but a found
                        // row already decides the outcome.
                        break;
                    }
                }

            }

            if (haveRemovedItemInScreen) {
                mIsNeedShowRemoveAnimate = true;
                // use animation to show it dispeared
                if (mAdapter != null) {
                    // The adapter learns which uuids are going before removeItem runs, and before
                    // refreshSort later sets the same data again.
                    mAdapter.setRemoveData(removeDeviceList);
                }
                removeItemAnimator(removeDeviceList);
            } else {
                mIsNeedShowRemoveAnimate = false;
                refreshSort(sortStr, removeStr, true);
            }
        }

    }

    /**
     * Posting to the RecyclerView delays removeItem until after the current main-thread work, so
     * the item animator set up in setupDeviceListView handles the removal.
     */
    private void removeItemAnimator(List<String> removeDeviceList) {
        if (mAdapter != null) {
            rvDeviceList.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.removeItem(removeDeviceList);
                }
            });
        }
    }


    /**
     * The stored and returned lists are in the sort store's form ({"uuids":[...]}); null or empty
     * gives an empty list.
     */
    private List<String> stringToList(String str) {
        return YRMultiHelper.INSTANCE.convertSplitStrToList(str == null ? "" : str);
    }

    /**
     * This rebuilds mDeviceList from the original intent list, applying the removal and sort
     * strings with the same rules as filterDorbevoDeviceList, then recomputes pages and fragments.
     * The adapter is notified only when isNeedUpdateAdapter is true.
     */
    private void refreshSort(String sortStr, String removeStr, boolean isNeedUpdateAdapter) {
        YRLog.a.c(TAG, "-->> debug start refreshSort needRefresh "+isNeedUpdateAdapter+"  sortStr " + sortStr + " removeStr " + removeStr);
        List<MultiPlatformDevice> allDeviceList = new ArrayList<>();
        // Starts from a copy of every original device, so the removal string replaces earlier
        // removals instead of adding to them. Example: originals [A,B,C,D], removal [B] and sort
        // [C,A] give [C,A,D].
        allDeviceList.addAll(mDeviceOrginList);
        // 删除被移除的设备
        List<String> removeDeviceList = stringToList(removeStr);
        // remove item in recyclerview
        if (mAdapter != null) {
            // The adapter is told the removed uuids even when isNeedUpdateAdapter is false, so the
            // two-phase animation path keeps the adapter's removal data in step.
            mAdapter.setRemoveData(removeDeviceList);
        }
        for (String deviceId : (List<String>) CollectionUtil.nullToEmptyList(removeDeviceList)) {
            for (MultiPlatformDevice device : (List<MultiPlatformDevice>) CollectionUtil.nullToEmptyList(mDeviceOrginList)) {
                if (deviceId.equalsIgnoreCase(device.getUuid())) {
                    allDeviceList.remove(device);
                }
            }
        }
        mDeviceList.clear();
        // 排序设备排序
        DorbevoLog.debug(TAG, "-->> debug sortStr " + sortStr);
        List<String> sortList = stringToList(sortStr);
        for (int i = 0; i < sortList.size(); i++) {
            for (MultiPlatformDevice device : allDeviceList) {
                if (device != null && device.getUuid().equalsIgnoreCase(sortList.get(i))) {
                    mDeviceList.add(device);
                }
            }
        }
        //剩余设备属于新增设备
        allDeviceList.removeAll(mDeviceList);

        // 新增设备排序放到最后
        mDeviceList.addAll(allDeviceList);
        DorbevoLog.debugCaller("-->> debug mDeviceList size " + mDeviceList.size());
        // refresh recyclerview
        if (isNeedUpdateAdapter) {
            // mAdapter has no null check here; it is created in initView before any sort result
            // can arrive.
            mAdapter.notifyDataSetChanged();
        }

        // refresh viewpager
        mDeviceSize = CollectionUtil.isEmpty(mDeviceList) ? 0 : mDeviceList.size();
        refreshPageTotalCount();
        refreshPageMap();
        // Always returns the pager to page 0 and resets the indicator, even if the previous page
        // still exists.
        refreshViewpager();

        YRLog.a.c(TAG, "-->> debug end refreshSort sortStr " + sortStr + " removeStr " + removeStr);
    }

    /**
     * The flag is cleared here as well, since a result can arrive without an orientation callback.
     * The sort string comes from "INTENT_KEY_DATA_PARAM_2" and the removal string from
     * "INTENT_KEY_DATA_PARAM_3". In landscape the list is hidden and nothing can animate, so the
     * rebuild runs at once; in portrait doSort chooses between animating and rebuilding.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YRLog.a.c(TAG, "-->> debug onActivityResult isLandscape " + isLandscape() + " isAnimating " + rvDeviceList.isAnimating());
        mIsGotoSortActivty = false;
        // 从排序页面回来
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_SORT && data != null) {
            mIsActivityResult = true;
            String sortStr = data.getStringExtra("INTENT_KEY_DATA_PARAM_2");
            String removeStr = data.getStringExtra("INTENT_KEY_DATA_PARAM_3");
            if (isLandscape()) {
                refreshSort(sortStr, removeStr, true);
            } else {
                doSort(sortStr, removeStr);
            }
        }
    }

    /**
     * The phase counter for OnAnimationsFinished: 0 means the first finish after a removal has not
     * happened yet, and 1 means the rebuild has run and the next finish ends the sequence.
     */
    private int animationsFinishedCount = 0;
    /**
     * Runs 200 ms after startPortraitPlay. It measures each laid-out row against the list's top
     * edge and starts rows at least 50% visible. Lp rows only get a cover and play icon, while
     * other rows start live video with the same model-type rule as onNeedPlay. No countdown is
     * scheduled here; only onNeedPlay schedules one.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            YRLog.a.c(TAG, "-->> debug start all start");
            // 播放可见区域的item
            HashMap<String, Float> visibleItemPercent = new HashMap<>();
            int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
            DorbevoLog.debug(TAG, "-->> debug start1 first position " + firstVisiblePosition + " last " + lastVisiblePosition);
            // Indexed by t, the offset from the first visible position. When nothing is visible,
            // both positions are -1, so the array has one slot and the single loop pass finds no
            // holder.
            float[] itemPercent = new float[lastVisiblePosition - firstVisiblePosition + 1];
            for (int i = firstVisiblePosition, t = 0; i <= lastVisiblePosition; i++, t++) {
                if (rvDeviceList != null && rvDeviceList.findViewHolderForAdapterPosition(i) != null) {
                    View visibleItem = rvDeviceList.findViewHolderForAdapterPosition(i).itemView;

                    if (visibleItem == null) {
                        continue;
                    }
                    int[] itemLcoation = new int[2];
                    int[] recyclerViewLocation = new int[2];
                    visibleItem.getLocationOnScreen(itemLcoation);
                    rvDeviceList.getLocationOnScreen(recyclerViewLocation);
                    // The row's top relative to the list's top; a negative value means the row is
                    // clipped at the top.
                    int itemVisibleHeight = itemLcoation[1] - recyclerViewLocation[1];
                    if (itemVisibleHeight < 0) {
                        // Integer math, truncated before the float assignment: offset -100 with
                        // height 400 gives 300 * 100 / 400 = 75.
                        itemPercent[t] = (itemVisibleHeight + visibleItem.getHeight()) * 100 / visibleItem.getHeight();
                    } else {
                        // A row ending exactly at the list bottom fails the strict check, but the
                        // else branch still gives (listHeight - offset) * 100 / height = 100.
                        if (itemVisibleHeight + visibleItem.getHeight() < rvDeviceList.getHeight()) {
                            itemPercent[t] = 100f;
                        } else {
                            // Clipped at the bottom: list 1000, offset 800, height 400 gives 200 *
                            // 100 / 400 = 50, which is not below the threshold, so the row plays.
                            itemPercent[t] = (rvDeviceList.getHeight() - itemVisibleHeight) * 100 / visibleItem.getHeight();
                        }
                    }
                    visibleItemPercent.put(String.valueOf(i), itemPercent[t]);
                }
            }

            for (int j = firstVisiblePosition; j <= lastVisiblePosition; j++) {
                View itemView = mLinearLayoutManager.findViewByPosition(j);
                if (itemView != null) {
                    // The row view's tag is expected to be an Integer adapter position. It is
                    // bounds-checked against mDeviceList before use.
                    Integer currentPosition = (Integer) itemView.getTag();
                    if (currentPosition != null && currentPosition >= 0 && currentPosition < mDeviceList.size()) {
                        if (visibleItemPercent.containsKey(String.valueOf(j))) {
                            float percent = visibleItemPercent.get(String.valueOf(j));
                            boolean needStopPlay = false;
                            if (percent < itemHalfVisiblePercent) {
                                needStopPlay = true;
                            } else {
                                needStopPlay = false;
                            }
                            YRLog.a.a(TAG, "-->> debug itemPercent " + percent + " needStop " + needStopPlay);
                            if (!needStopPlay) {
                                MultiPlatformDevice currentDevice = mDeviceList.get(currentPosition);
                                if (currentDevice == null) {
                                    continue;
                                }
                                YRLog.a.c("TAG","---->>>MultiEvent11111 activity addEvent");
                                // A tracking event is added for every row that passes the
                                // threshold, including Lp rows that only show a cover.
                                MultiEventTrack.INSTANCE.addEvent(currentDevice.getUuid(), currentDevice.getProductId(), currentDevice.getVersion());

                                IpcType ipcType = IpcType.getIpcType(currentDevice.getProductId());
                                ImageView ivCover = itemView.findViewById(R.id.ivCover);
                                ImageView ivMantle = itemView.findViewById(R.id.ivMantle);
                                ImageView ivPlay = itemView.findViewById(R.id.ivPlay);
                                // Lp devices only show a cover with a play button here, so the
                                // isLpDevice branch below is never reached and non-Lp devices
                                // always use startDorbevoLive.
                                if (YRMultiHelper.INSTANCE.isLpDevice(currentDevice.getProductId())) {
                                    refreshCoverImg(currentDevice.getUuid(), ivCover);
                                    ivPlay.setVisibility(View.VISIBLE);
                                    ivCover.setVisibility(View.VISIBLE);
                                    ivMantle.setVisibility(View.VISIBLE);
                                } else {
                                    ivPlay.setVisibility(View.GONE);
                                    ivCover.setVisibility(View.GONE);
                                    ivMantle.setVisibility(View.GONE);
                                    DorbevoMediaPlayer player = itemView.findViewById(R.id.player);
                                    player.setVisibility(View.VISIBLE);
                                    int modelType = 0;
                                    if (YRMultiHelper.INSTANCE.isOsaioApp()) {
                                        modelType = YRMultiHelper.INSTANCE.getModelType(ipcType, ipcType.getType());
                                    } else {
                                        modelType = YRMultiHelper.INSTANCE.convertDorbevoModel(ipcType.getType());
                                    }

                                    int playIndex = YRMultiHelper.INSTANCE.getPlayIndex(currentDevice.getUuid(), YRMultiHelper.INSTANCE.parseParamForDevicePuuid(currentDevice));
                                    if (YRMultiHelper.INSTANCE.isLpDevice(currentDevice.getProductId())) {
                                        setStartLiveEvent(currentDevice.getUuid());
                                        player.startMhLive(currentDevice.getUuid(), playIndex, modelType, 0, new OnActionResultListener() {
                                            @Override
                                            public void onResult(int code) {
                                                DorbevoLog.debug(TAG, "-->> debug startMhLive code " + code + " deviceId " + currentDevice.getUuid() + " playIndex " + playIndex);
                                            }
                                        });
                                    } else {
                                        setStartLiveEvent(currentDevice.getUuid());
                                        player.startDorbevoLive(currentDevice.getUuid(), playIndex, modelType, 0, new OnActionResultListener() {
                                            @Override
                                            public void onResult(int code) {
                                                DorbevoLog.debug(TAG, "-->> debug startDorbevoLive code " + code + " deviceId " + currentDevice.getUuid() + " playIndex " + playIndex);
                                            }
                                        });
                                    }

                                }
                            }
                        }
                    }
                }
            }
            YRLog.a.c(TAG, "-->> debug start all finish");
        }
    };

    private Runnable startViewpagerRunnable = new Runnable() {
        @Override
        public void run() {
            // The second argument is 0 for start and 1 for stop in stopViewpagerRunnable. The page
            // is read when the runnable runs, not when it is posted.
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
     * Builds one fresh fragment per page from mPageMap, notifies the adapter, returns to page 0
     * and sets the indicator count; 9 devices give 3 fragments and 3 dots.
     */
    private void refreshViewpager() {
        mFragmentList.clear();
        for (int i = 0; i < mPageTotalCount; i++) {
            DorbevoMultiLiveFragment pagerItem = (DorbevoMultiLiveFragment) DorbevoMultiLiveFragment.newInstance(i, mPageMap.get(String.valueOf(i)));
            mFragmentList.add(pagerItem);
        }
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        landscapeCircle.setNumber(mPageTotalCount);
        landscapeCircle.setPosition(0);
    }

    /**
     * The page listener stops the page once when a drag starts moving. When scrolling settles to
     * idle after that stop, it starts whichever page is current, with no delay. Selecting a page
     * clears queued pushes and moves the indicator.
     */
    private void setupViewpager() {
        mFragmentList.clear();
        for (int i = 0; i < mPageTotalCount; i++) {
            DorbevoMultiLiveFragment pagerItem = (DorbevoMultiLiveFragment) DorbevoMultiLiveFragment.newInstance(i, mPageMap.get(String.valueOf(i)));
            mFragmentList.add(pagerItem);
        }

        mPagerAdapter = new DorbevoMultiFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                DorbevoLog.debugCaller("-->> debug onPageScrolled position " + position + " positionOffset " + positionOffset + "  positionOffsetPixels " + positionOffsetPixels);
                // only send stop message one time for viewpage stop play
                if (viewpagerSctollState == ViewPager.SCROLL_STATE_DRAGGING && positionOffsetPixels > 0) {
                    if (!haveSendStopPlay) {
                        // Posted as the drag begins moving, before any new page is selected, so
                        // the stop uses the page the drag started on.
                        EventBus.getDefault().post(new DorbevoMutilEvent(mViewPager.getCurrentItem(), 1));
                        haveSendStopPlay = true;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                DorbevoLog.debugCaller("-->> debug onPageSelected " + position);
                dorbevoMultiPushView.reset();
                landscapeCircle.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewpagerSctollState = state;
                DorbevoLog.debugCaller("-->> debug onPageScrollStateChanged state " + state+" haveSendStopPlay "+haveSendStopPlay);
                if (state == 0) {
                    if (haveSendStopPlay) {
                        // Only a drag that actually sent a stop restarts playback, so a settle
                        // without any drag movement leaves the page alone.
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
     * Landscape only. It finds the first device with the pushed uuid, ignoring case, and derives
     * its page as index / 4 and its slot as index % 4; index 6 gives page 1, slot 2. A push for
     * the page on screen is posted directly. Any other push is queued in the push view, whose
     * selection later jumps to that page. Unknown uuids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doPushDetect(MultiPushDetectMessageExtras event) {
        DorbevoLog.debugCaller("-->> debug doPushDetect isLandscape " + isLandscape());
        if (isDestroyed()) {
            return;
        }
        if (!isLandscape()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (mViewPager == null) {
            return;
        }

        if (CollectionUtil.isEmpty(mDeviceList) || mDeviceList.size() < 1) {
            return;
        }
        int code = event.getCode();
        String deviceId = event.getDevice_id();
        DorbevoLog.debugCaller("-->> debug doPushDetect code " + code + " deviceId " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        boolean haveInDeviceList = false;
        int viewPagerPushPosition = 0;
        int devicePushPosition = 0;
        for (int i = 0; i < CollectionUtil.nullToEmptyList(mDeviceList).size(); i++) {
            MultiPlatformDevice device = mDeviceList.get(i);
            if (device == null) {
                continue;
            }
            if (deviceId.equalsIgnoreCase(device.getUuid())) {
                viewPagerPushPosition = i / mOnePageSize;
                devicePushPosition = i % mOnePageSize;
                haveInDeviceList = true;
                break;
            }
        }
        DorbevoLog.debugCaller("-->> debug doPushDetect pagerPosition " + viewPagerPushPosition + " devicePosition " + devicePushPosition + " haveInDeviceList " + haveInDeviceList);
        if (!haveInDeviceList) {
            return;
        }

        // Only pushes for the page on screen are posted directly; any other page is queued in
        // dorbevoMultiPushView instead of switching pages.
        if (viewPagerPushPosition == mViewPager.getCurrentItem()) {// 显示消息推送到屏幕
            EventBus.getDefault().post(new DorbevoMultiPushEvent(viewPagerPushPosition, devicePushPosition, event));
        } else {
            DorbevoLog.debugCaller("-->> debug show push view animator ");
            dorbevoMultiPushView.addPush(new DorbevoMultiPushEvent(viewPagerPushPosition, devicePushPosition, event));
        }

    }

    /**
     * Cancels queued starts and all countdowns, releases the push view, then stops and destroys
     * the laid-out players. EventBus is unregistered last.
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
        MultiMsgPushHelper.INSTANCE.pushListenerRemove(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        });
        // Runs after super.onDestroy; the bound views are still referenced, so laid-out rows can
        // still be reached through the layout manager.
        destroyAll();
        EventBus.getDefault().unregister(this);
        DorbevoLog.debugCaller("-->> debug DorbevoMultiLiveActivity onDestroy()");
    }

    /**
     * Only laid-out rows have views, so only their players are stopped and hidden. Each of those
     * rows shows its cover and mantle with a fresh cover image, whether or not it is an Lp device.
     * mSubDevicePlayMap is cleared only if at least one row is laid out.
     */
    private void stopAll() {
        YRLog.a.c(TAG, "-->> debug stop all start");
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDeviceList.getLayoutManager();
        if (layoutManager != null && mAdapter != null) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    DorbevoMediaPlayer player = itemView.findViewById(R.id.player);
                    player.stop();
                    player.setVisibility(View.INVISIBLE);
                    ImageView ivCover = itemView.findViewById(R.id.ivCover);
                    ivCover.setVisibility(View.VISIBLE);
                    ImageView ivMantle = itemView.findViewById(R.id.ivMantle);
                    ivMantle.setVisibility(View.VISIBLE);

                    ImageView ivPlay = itemView.findViewById(R.id.ivPlay);
                    mSubDevicePlayMap.clear();
                    // The adapter count can differ from mDeviceList, for example after clearData
                    // in landscape, so the index is checked before looking up the uuid.
                    if (i < CollectionUtil.nullToEmptyList(mDeviceList).size()) {
                        DorbevoLog.debug(TAG, "-->> debug stop all deviceId " + mDeviceList.get(i).getUuid());
                        refreshCoverImg(mDeviceList.get(i).getUuid(), ivCover);
                    }
                }
            }
        }
        YRLog.a.c(TAG, "-->> debug stop all finish");
    }

    /**
     * For each laid-out row, it drops the tracking event keyed by the player's tag, then stops and
     * destroys that player. Nothing happens without a layout manager or adapter.
     */
    private void destroyAll() {
        YRLog.a.c(TAG, "-->> debug destroyAll start");
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDeviceList.getLayoutManager();
        if (layoutManager == null || mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                DorbevoMediaPlayer player = itemView.findViewById(R.id.player);
                String deviceId = (String) player.getTag();
                MultiEventTrack.INSTANCE.removeEvent(deviceId);
                player.stop();
                player.destroy();
            }
        }
        YRLog.a.c(TAG, "-->> debug destroyAll finish");
    }

    /**
     * Builds the list passed to the sort screen: non-null devices that are online, whose parsed
     * open status is true and whose parsed online type is 0. Example: A (online, open, type 0), B
     * (offline) and C (online, closed) give JSON for [A]. An empty mDeviceList returns null, while
     * a non-empty list with no match returns the JSON of an empty list.
     */
    public String getDeviceListJsonStr() {
        YRLog.a.c(TAG,"---->>>getDeviceListJsonStr11111="+mDeviceList+" size="+mDeviceList.size());
        if (mDeviceList.size() > 0) {
            List<MultiPlatformDevice> filterList = new ArrayList<>();
            for (MultiPlatformDevice device : mDeviceList) {
                YRLog.a.c(TAG,"---->>>getDeviceListJsonStr22222 device="+device);
                if (device == null) {
                    continue;
                }
                if(!device.getOnline()){
                    continue;
                }
                boolean openStatus = YRMultiHelper.INSTANCE.parseParamForDeviceIsOpenStatus(device);
                int onlineType = YRMultiHelper.INSTANCE.parseParamForDeviceOnlineType(device);
                YRLog.a.c(TAG,"---->>>getDeviceListJsonStr22222 openStatus="+openStatus+" onlineType="+(onlineType==0));
                if(openStatus &&onlineType==0){
                    filterList.add(device);
                }
            }
            YRLog.a.c(TAG,"---->>>getDeviceListJsonStr11111="+filterList+" size="+filterList.size());
            return GsonHelper.toJson(filterList);

        }
        return null;
    }

}
