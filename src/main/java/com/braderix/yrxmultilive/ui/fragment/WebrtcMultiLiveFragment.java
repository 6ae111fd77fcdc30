/*
 * Builds a page of up to four live-video tiles from an ordered list of device ids passed in the
 * fragment arguments. Each list index is a tile position, served by the parallel view fields
 * ending in that digit. onCreateView binds views, registers with EventBus, reads arguments and
 * fills each tile with cover, name, play icon and a WebRTC player view. EventBus events then start
 * or stop every tile (startAll, stopAll), show per-tile push banners that TimerHandler hides 5 s
 * after the last push, and reload covers. onDestroyView stops the players, cancels pending timer
 * messages, unbinds views and unregisters.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivizo.logger.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.PushCode;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.helper.YRWebrtcController;
import com.braderix.yrxmultilive.ui.event.DorbevoLandscapeEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiPushEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiRefreshEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMutilEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout holds four copies of the same tile view set, so every per-tile method branches on a
 * position from 0 to 3, and indexes above 3 are ignored.
 */
public class WebrtcMultiLiveFragment extends BaseFragment {
    private static final String TAG = WebrtcMultiLiveFragment.class.getSimpleName();
    /**
     * Bundle key for the device id carried by TimerHandler messages; DEVICE_POSITION_KEY carries
     * the tile index.
     */
    public static final String DEVICE_KEY = "device_key";
    public static final String DEVICE_POSITION_KEY = "device_position_key";
    /**
     * Message code for the automatic hub-player stop; all tiles share this one code, so
     * removeMessages with it cancels every pending hub stop at once.
     */
    public static final int HUB_PLAYER_COUNT_DOWN_WHAT = 2222;
    /**
     * One message code per tile for hiding its push banner, so a new push on one tile can cancel
     * and restart only that tile's timer.
     */
    public static final int PUSH_COUNT_DOWN_WHAT_0 = 44444;
    public static final int PUSH_COUNT_DOWN_WHAT_1 = 55555;
    public static final int PUSH_COUNT_DOWN_WHAT_2 = 66666;
    public static final int PUSH_COUNT_DOWN_WHAT_3 = 77777;
    /**
     * Delay in milliseconds before a banner is hidden; each new push for the tile removes the
     * pending message and posts a fresh one, so the banner stays up 5 s after the latest push.
     */
    private static final long PUSH_DOWN_DELAY_TIME = 5000L;
    /**
     * Delay in milliseconds (60 s) after which startHubCameraPlay's message makes TimerHandler
     * call stopHubCamera for that tile.
     */
    private static final long COUNT_DOWN_DELAY_TIME = 60000L;
    /**
     * Target width-to-height ratio for getScreenLpByFactor, about 1.778.
     */
    private static final float SCREEN_FACTOR = 16f / 9f;
    /**
     * Tile containers that receive the WebRTC player view; initView stores each tile's device id
     * as the view tag, and stopHubCamera compares against that tag.
     */
    @BindView(R2.id.player0)
    LinearLayout player0;
    @BindView(R2.id.player1)
    LinearLayout player1;
    @BindView(R2.id.player2)
    LinearLayout player2;
    @BindView(R2.id.player3)
    LinearLayout player3;
    /**
     * Outer tile containers; initView shows one per device id and makes the rest INVISIBLE so the
     * grid keeps its shape.
     */
    @BindView(R2.id.container0)
    ConstraintLayout container0;
    @BindView(R2.id.container1)
    ConstraintLayout container1;
    @BindView(R2.id.container2)
    ConstraintLayout container2;
    @BindView(R2.id.container3)
    ConstraintLayout container3;
    /**
     * Push banner overlays, brought to front and shown by the push event handler and hidden by
     * stopPushSelected.
     */
    @BindView(R2.id.conatainerPush0)
    View conatainerPush0;
    @BindView(R2.id.conatainerPush1)
    View conatainerPush1;
    @BindView(R2.id.conatainerPush2)
    View conatainerPush2;
    @BindView(R2.id.conatainerPush3)
    View conatainerPush3;
    @BindView(R2.id.tvPush0)
    TextView tvPush0;
    @BindView(R2.id.tvPush1)
    TextView tvPush1;
    @BindView(R2.id.tvPush2)
    TextView tvPush2;
    @BindView(R2.id.tvPush3)
    TextView tvPush3;
    /**
     * Cover image per tile, loaded through showCoverImg and hidden while video plays.
     */
    @BindView(R2.id.ivCover0)
    ImageView ivCover0;
    @BindView(R2.id.ivCover1)
    ImageView ivCover1;
    @BindView(R2.id.ivCover2)
    ImageView ivCover2;
    @BindView(R2.id.ivCover3)
    ImageView ivCover3;
    /**
     * Overlay image drawn over the cover; it is shown and hidden together with the cover.
     */
    @BindView(R2.id.ivMantle0)
    ImageView ivMantle0;
    @BindView(R2.id.ivMantle1)
    ImageView ivMantle1;
    @BindView(R2.id.ivMantle2)
    ImageView ivMantle2;
    @BindView(R2.id.ivMantle3)
    ImageView ivMantle3;
    @BindView(R2.id.ivBattery0)
    ImageView ivBattery0;
    @BindView(R2.id.ivBattery1)
    ImageView ivBattery1;
    @BindView(R2.id.ivBattery2)
    ImageView ivBattery2;
    @BindView(R2.id.ivBattery3)
    ImageView ivBattery3;
    @BindView(R2.id.tvName0)
    TextView tvName0;
    @BindView(R2.id.tvName1)
    TextView tvName1;
    @BindView(R2.id.tvName2)
    TextView tvName2;
    @BindView(R2.id.tvName3)
    TextView tvName3;
    /**
     * Play icon per tile; a tap on it starts that tile through startHubCameraPlay.
     */
    @BindView(R2.id.ivPlay0)
    ImageView ivPlay0;
    @BindView(R2.id.ivPlay1)
    ImageView ivPlay1;
    @BindView(R2.id.ivPlay2)
    ImageView ivPlay2;
    @BindView(R2.id.ivPlay3)
    ImageView ivPlay3;
    private View mContentView;
    private Unbinder mUnbinder;
    /**
     * Page index from the arguments; a start event only acts when its position equals this value.
     */
    private int mCurrentPageCount;
    /**
     * Ordered device ids, where index equals tile position; initData replaces this list with the
     * argument list, which may be null.
     */
    private List<String> mDeviceIdList = new ArrayList<>();
    /**
     * Resolved devices appended in tile order by initView, skipping ids with no device, so its
     * indexes can differ from mDeviceIdList.
     */
    private List<BindDevice> mDeviceList = new ArrayList<>();

    /**
     * Player view per tile, created once in initView and reattached on every start; it stays null
     * when the device lookup failed, and attachPlayerView then only clears the container.
     */
    private View rtcPlayView0;
    private View rtcPlayView1;
    private View rtcPlayView2;
    private View rtcPlayView3;
    /**
     * Runs startRunnable after a short delay, on the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Delivers the delayed stop and banner messages; its implicit Handler super constructor binds
     * it to the current thread's looper.
     */
    private TimerHandler mTimerHandler = new TimerHandler(this);
    private ConcurrentHashMap<String, BindDevice> mSubDevicePlayMap = new ConcurrentHashMap<>();
    private int mPlayIndex = 0;

    // Handles the delayed hub-player stop and push-banner hide messages.
    public static class TimerHandler extends Handler {
        /**
         * Held weakly so delayed messages, pending for up to 60 s, don't keep the fragment
         * reachable; if it has been collected, the message is dropped.
         */
        WeakReference<WebrtcMultiLiveFragment> weakReference;

        public TimerHandler(WebrtcMultiLiveFragment f) {
            weakReference = new WeakReference<>(f);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DorbevoLog.infoCaller("--->>> handleMessage ");
            Bundle bundle = msg.getData();
            if (bundle == null) {
                DorbevoLog.infoCaller("--->>> handleMessage bundle null");
                return;
            }
            switch (msg.what) {
                case HUB_PLAYER_COUNT_DOWN_WHAT:
                    // A missing position key yields 0 from getInt.
                    String deviceId = bundle.getString(DEVICE_KEY);
                    int position = bundle.getInt(DEVICE_POSITION_KEY);
                    YRLog.a.c(TAG, "--->>> handleMessage bundle deviceId " + deviceId + " position " + position);
                    if (weakReference.get() != null) {
                        // stopHubCamera checks the id against the tile tag again, so a message for
                        // a tile whose device no longer matches does nothing.
                        weakReference.get().stopHubCamera(deviceId, position);
                    }
                    break;
                case PUSH_COUNT_DOWN_WHAT_0:
                case PUSH_COUNT_DOWN_WHAT_1:
                case PUSH_COUNT_DOWN_WHAT_2:
                case PUSH_COUNT_DOWN_WHAT_3:
                    String deviceId2 = bundle.getString(DEVICE_KEY);
                    int position2 = bundle.getInt(DEVICE_POSITION_KEY);
                    YRLog.a.c(TAG, "--->>> PUSH_COUNT_DOWN_WHAT bundle deviceId " + deviceId2 + " position " + position2);
                    if (weakReference.get() != null) {
                        weakReference.get().stopPushSelected(deviceId2, position2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList or a
     * ClassCastException is thrown; the two keys must match the ones read in initData.
     */
    public static Fragment newInstance(int pageCount, List<String> deviceIdList) {
        Fragment fragment = new WebrtcMultiLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_DATA_PARAM_1", pageCount);
        bundle.putStringArrayList("INTENT_KEY_DEVICE_ID", (ArrayList<String>) deviceIdList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initView runs, and initData must run before initView, because
        // initView reads mDeviceIdList and writes to the bound views.
        mContentView = inflater.inflate(R.layout.fragment_webrtc_multi_live, container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);
        EventBus.getDefault().register(this);
        initData();
        initView();
        return mContentView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so a fragment without arguments acts as
            // page 0.
            mCurrentPageCount = bundle.getInt("INTENT_KEY_DATA_PARAM_1");
            // getStringArrayList can return null when the key is absent. That is why the loops
            // below go through CollectionUtil.nullToEmptyList.
            mDeviceIdList = bundle.getStringArrayList("INTENT_KEY_DEVICE_ID");
        }
        YRLog.a.c(TAG, "onCreateView mCurrentPageCount" + mCurrentPageCount);
        List<String> list = (List<String>) CollectionUtil.nullToEmptyList(mDeviceIdList);
        for (String deviceId : list) {
            YRLog.a.c(TAG, " deviceId " + deviceId);
        }
    }

    private void initView() {

        // Example: two ids make container0 and container1 VISIBLE and container2 and container3
        // INVISIBLE; INVISIBLE rather than GONE keeps the empty slots in the layout.
        container0.setVisibility(!CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() && mDeviceIdList.size() >= 1 ? View.VISIBLE : View.INVISIBLE);
        container1.setVisibility(!CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() && mDeviceIdList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
        container2.setVisibility(!CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() && mDeviceIdList.size() >= 3 ? View.VISIBLE : View.INVISIBLE);
        container3.setVisibility(!CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() && mDeviceIdList.size() >= 4 ? View.VISIBLE : View.INVISIBLE);
        // Only indexes 0 to 3 have tile views; extra ids are looped over but change nothing, and a
        // tile whose id resolves to no device stays visible but unfilled.
        for (int i = 0; i < CollectionUtil.nullToEmptyList(mDeviceIdList).size(); i++) {
            if (i == 0) {
                BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(0));
                if (bindDevice != null) {
                    mDeviceList.add(bindDevice);
                    player0.setTag(mDeviceIdList.get(0));
                    showCoverImg(mDeviceIdList.get(0), ivCover0);
                    tvName0.setText(bindDevice.getName());
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(bindDevice.getType());
                    // The battery icon starts hidden; for isLpDevice devices its image is updated
                    // while its visibility stays GONE.
                    ivBattery0.setVisibility(View.GONE);
                    // The play icon is shown only for isLpDevice devices, because startRunnable
                    // does not auto-start them unless they are isGw5.
                    ivPlay0.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery0, bindDevice);
                    }
                    // The player view is created once here from the device's type, uuid and
                    // control version, and then reused across every start and stop.
                    rtcPlayView0 = YRWebrtcController.INSTANCE.createPlayerView(bindDevice.getType(), bindDevice.getUuid(), bindDevice.getVer_control());
                }

            } else if (i == 1) {
                BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(1));
                if (bindDevice != null) {
                    mDeviceList.add(bindDevice);
                    player1.setTag(mDeviceIdList.get(1));
                    showCoverImg(mDeviceIdList.get(1), ivCover1);
                    tvName1.setText(bindDevice.getName());
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(bindDevice.getType());
                    ivBattery1.setVisibility(View.GONE);
                    ivPlay1.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery1, bindDevice);
                    }
                    rtcPlayView1 = YRWebrtcController.INSTANCE.createPlayerView(bindDevice.getType(), bindDevice.getUuid(), bindDevice.getVer_control());
                }

            } else if (i == 2) {
                BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(2));
                if (bindDevice != null) {
                    mDeviceList.add(bindDevice);
                    player2.setTag(mDeviceIdList.get(2));
                    showCoverImg(mDeviceIdList.get(2), ivCover2);
                    tvName2.setText(bindDevice.getName());
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(bindDevice.getType());
                    ivBattery2.setVisibility(View.GONE);
                    ivPlay2.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery2, bindDevice);
                    }
                    rtcPlayView2 = YRWebrtcController.INSTANCE.createPlayerView(bindDevice.getType(), bindDevice.getUuid(), bindDevice.getVer_control());
                }
            } else if (i == 3) {
                BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(3));
                if (bindDevice != null) {
                    mDeviceList.add(bindDevice);
                    player3.setTag(mDeviceIdList.get(3));
                    showCoverImg(mDeviceIdList.get(3), ivCover3);
                    tvName3.setText(bindDevice.getName());
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(bindDevice.getType());
                    ivBattery3.setVisibility(View.GONE);
                    ivPlay3.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery3, bindDevice);
                    }
                    rtcPlayView3 = YRWebrtcController.INSTANCE.createPlayerView(bindDevice.getType(), bindDevice.getUuid(), bindDevice.getVer_control());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroyAll has to run before unbind, since unbinding clears the view fields and
        // checkNull would then skip every tile.
        destroyAll();
        if (mTimerHandler != null) {
            // Pending stop and banner messages are cancelled so they can't reach stopHubCamera or
            // stopPushSelected after the views are gone.
            mTimerHandler.removeMessages(HUB_PLAYER_COUNT_DOWN_WHAT);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_0);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_1);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_2);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_3);
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Unregistering stops further EventBus events from reaching a fragment whose views are
        // unbound.
        EventBus.getDefault().unregister(this);
        YRLog.a.c(TAG, "onDestroyView mCurrentPageCount " + mCurrentPageCount);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMutilEvent(DorbevoMutilEvent event) {
        // Type 1 stops every tile; type 0 starts them only when the event position equals this
        // page's mCurrentPageCount, and other types are ignored.
        if (isDestroyed() || event == null) {
            return;
        }
        if (event.getEventType() == 1) {
            if (mTimerHandler != null) {
                // Pending hub auto-stops and any queued startRunnable are cancelled first, so a
                // start already scheduled cannot restart playback after this stop.
                mTimerHandler.removeMessages(HUB_PLAYER_COUNT_DOWN_WHAT);
            }
            mHandler.removeCallbacks(startRunnable);
            stopAll();
        } else if (event.getEventType() == 0 && this.mCurrentPageCount == event.getPositon()) {
            startAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMultiPushEvent(DorbevoMultiPushEvent event) {
        // Events are dropped when the fragment is destroyed, the event or its push message is
        // missing, or the page has no devices.
        if (isDestroyed() || event == null || event.getPushMsg() == null || CollectionUtil.isEmpty(mDeviceIdList)) {
            return;
        }
        int devicePositon = event.getDevicePositon();
        String deviceId = event.getPushMsg().getDevice_id();
        // The push applies only when its position is in range and the id at that position matches,
        // compared case-insensitively, so a push aimed at another page or a changed tile is
        // ignored.
        if (devicePositon < mDeviceIdList.size() && deviceId.equalsIgnoreCase(mDeviceIdList.get(devicePositon))) {
            YRLog.a.c(TAG, "-->>>  DorbevoMultiPushEvent devicePosition " + devicePositon + " deviceId " + deviceId);
            // A single message is obtained here; each position branch sets its own code and
            // cancels that tile's earlier banner timer before the message is posted below.
            Message msg = mTimerHandler.obtainMessage();
            if (devicePositon == 0) {
                if (conatainerPush0.getVisibility() != View.VISIBLE) {
                    // bringToFront on first display places the banner above the player view added
                    // later in the same container.
                    conatainerPush0.bringToFront();
                    conatainerPush0.setVisibility(View.VISIBLE);
                    tvPush0.setVisibility(View.VISIBLE);
                }
                // The text is refreshed on every push, even while the banner is already visible.
                tvPush0.setText(getPushType(event.getPushMsg()));
                msg.what = PUSH_COUNT_DOWN_WHAT_0;
                mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_0);
            }
            if (devicePositon == 1) {
                if (conatainerPush1.getVisibility() != View.VISIBLE) {
                    conatainerPush1.bringToFront();
                    conatainerPush1.setVisibility(View.VISIBLE);
                    tvPush1.setVisibility(View.VISIBLE);
                }
                tvPush1.setText(getPushType(event.getPushMsg()));
                msg.what = PUSH_COUNT_DOWN_WHAT_1;
                mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_1);
            }
            if (devicePositon == 2) {
                if (conatainerPush2.getVisibility() != View.VISIBLE) {
                    conatainerPush2.bringToFront();
                    conatainerPush2.setVisibility(View.VISIBLE);
                    tvPush2.setVisibility(View.VISIBLE);
                }
                tvPush2.setText(getPushType(event.getPushMsg()));
                msg.what = PUSH_COUNT_DOWN_WHAT_2;
                mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_2);
            }
            if (devicePositon == 3) {
                if (conatainerPush3.getVisibility() != View.VISIBLE) {
                    conatainerPush3.bringToFront();
                    conatainerPush3.setVisibility(View.VISIBLE);
                    tvPush3.setVisibility(View.VISIBLE);
                }
                tvPush3.setText(getPushType(event.getPushMsg()));
                msg.what = PUSH_COUNT_DOWN_WHAT_3;
                mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_3);
            }
            Bundle bundle = new Bundle();
            bundle.putString(DEVICE_KEY, deviceId);
            bundle.putInt(DEVICE_POSITION_KEY, devicePositon);
            msg.setData(bundle);
            YRLog.a.c(TAG, "--->>> showPushSelected position " + devicePositon + "  deviceId " + deviceId);
            // Example: pushes at 0 s and 3 s on tile 1 leave one pending message, so the banner
            // hides at 8 s.
            mTimerHandler.sendMessageDelayed(msg, PUSH_DOWN_DELAY_TIME);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMultiRefreshEvent(DorbevoMultiRefreshEvent event) {
        if (isDestroyed() || event == null || TextUtils.isEmpty(event.getDeviceId())) {
            return;
        }
        // Each tile whose id matches, compared case-insensitively, reloads its cover, so an id
        // listed twice refreshes both tiles.
        for (int i = 0; i < CollectionUtil.nullToEmptyList(mDeviceIdList).size(); i++) {
            if (event.getDeviceId().equalsIgnoreCase(mDeviceIdList.get(i))) {
                showCoverImg(event.getDeviceId(), i);
            }
        }
    }

    /**
     * Maps the push code to a label: motion and sound codes get their own strings, the PIR code
     * uses the human-detection string, and any other code falls back to the motion text.
     * getActivity must be non-null here.
     */
    private String getPushType(MultiPushDetectMessageExtras pushMsg) {
        String pushType = getActivity().getResources().getString(R.string.yr_yrxmultilive_warn_message_motion);
        if (pushMsg.getCode() == PushCode.MOTION_DETECT.code) {
            pushType = getActivity().getResources().getString(R.string.yr_yrxmultilive_warn_message_motion);
        } else if (pushMsg.getCode() == PushCode.SOUND_DETECT.code) {
            pushType = getActivity().getResources().getString(R.string.yr_yrxmultilive_warn_message_sound);
        } else if (pushMsg.getCode() == PushCode.PIR_DETECT.code) {
            pushType = getActivity().getResources().getString(R.string.yr_yrxmultilive_cam_setting_human_detection);
        }
        return pushType;
    }

    /**
     * Posted with a 200 ms delay by startAll, so it re-checks isDestroyed before touching views.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            DorbevoLog.debug(TAG, "start all start mCurrentPageCount " + mCurrentPageCount);
            // Per tile: devices with no lookup result are skipped, isLpDevice devices that are not
            // isGw5 go back to their idle state and wait for a tap, isGw5 devices go through
            // startHubCameraPlay with its 60 s auto-stop, and all others play continuously with no
            // timer.
            for (int i = 0; i < mDeviceIdList.size(); i++) {
                String deviceId = mDeviceIdList.get(i);
                BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(deviceId);
                if (bindDevice == null) {
                    continue;
                }

                boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(bindDevice.getType());
                boolean isGw5 = YRMultiHelper.INSTANCE.isGw5(bindDevice.getType());
                if (isLpDevice && !isGw5) {
                    setIvPlayVisible(i);
                    continue;
                }
                if (i == 0) {
                    if (isGw5) {
                        startHubCameraPlay(bindDevice, player0, 0);
                    } else {
                        // checkNull guards the tile's views; when it reports true the tile is
                        // skipped.
                        if (checkNull(player0, ivCover0, ivMantle0)) {
                            continue;
                        }
                        player0.setVisibility(View.VISIBLE);
                        // The view is attached before startPlayer is called, so the controller
                        // gets the container's size through attachPlayerView before playback
                        // starts.
                        attachPlayerView(player0, rtcPlayView0, deviceId);
                        // The start callback ignores its result, so a failed start leaves the
                        // cover hidden.
                        YRWebrtcController.INSTANCE.startPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                return null;
                            }
                        });
                        YRWebrtcController.INSTANCE.addPlayTimeEvent(deviceId);
                        ivCover0.setVisibility(View.GONE);
                        ivMantle0.setVisibility(View.GONE);
                        YRLog.a.c(TAG, "start all finish " + mDeviceIdList.get(0) + " mCurrentPageCount " + mCurrentPageCount);
                    }
                } else if (i == 1) {
                    if (isGw5) {
                        startHubCameraPlay(bindDevice, player1, 1);
                    } else {
                        if (checkNull(player1, ivCover1, ivMantle1)) {
                            continue;
                        }
                        player1.setVisibility(View.VISIBLE);
                        attachPlayerView(player1, rtcPlayView1, deviceId);
                        YRWebrtcController.INSTANCE.startPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                return null;
                            }
                        });
                        YRWebrtcController.INSTANCE.addPlayTimeEvent(deviceId);
                        ivCover1.setVisibility(View.GONE);
                        ivMantle1.setVisibility(View.GONE);
                        YRLog.a.c(TAG, "start all finish " + mDeviceIdList.get(1) + " mCurrentPageCount " + mCurrentPageCount);
                    }
                } else if (i == 2) {
                    if (isGw5) {
                        startHubCameraPlay(bindDevice, player2, 2);
                    } else {
                        if (checkNull(player2, ivCover2, ivMantle2)) {
                            continue;
                        }
                        player2.setVisibility(View.VISIBLE);
                        attachPlayerView(player2, rtcPlayView2, deviceId);
                        YRWebrtcController.INSTANCE.startPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                return null;
                            }
                        });
                        YRWebrtcController.INSTANCE.addPlayTimeEvent(deviceId);
                        ivCover2.setVisibility(View.GONE);
                        ivMantle2.setVisibility(View.GONE);
                        YRLog.a.c(TAG, "start all finish " + mDeviceIdList.get(2) + " mCurrentPageCount " + mCurrentPageCount);
                    }
                } else if (i == 3) {
                    if (isGw5) {
                        startHubCameraPlay(bindDevice, player3, 3);
                    } else {
                        if (checkNull(player3, ivCover3, ivMantle3)) {
                            continue;
                        }
                        player3.setVisibility(View.VISIBLE);
                        attachPlayerView(player3, rtcPlayView3, deviceId);
                        YRWebrtcController.INSTANCE.startPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                return null;
                            }
                        });
                        YRWebrtcController.INSTANCE.addPlayTimeEvent(deviceId);
                        ivCover3.setVisibility(View.GONE);
                        ivMantle3.setVisibility(View.GONE);
                        YRLog.a.c(TAG, "start all finish " + mDeviceIdList.get(3) + " mCurrentPageCount " + mCurrentPageCount);
                    }
                }
            }
            DorbevoLog.debug(TAG, "start all finish mCurrentPageCount " + mCurrentPageCount);
        }
    };

    /**
     * Shows the play icon, cover and overlay so the tile looks stopped and can be tapped to start.
     */
    private void setIvPlayVisible(int position) {
        if (position == 0) {
            ivPlay0.setVisibility(View.VISIBLE);
            ivCover0.setVisibility(View.VISIBLE);
            ivMantle0.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            ivPlay1.setVisibility(View.VISIBLE);
            ivCover1.setVisibility(View.VISIBLE);
            ivMantle1.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            ivPlay2.setVisibility(View.VISIBLE);
            ivCover2.setVisibility(View.VISIBLE);
            ivMantle2.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            ivPlay3.setVisibility(View.VISIBLE);
            ivCover3.setVisibility(View.VISIBLE);
            ivMantle3.setVisibility(View.VISIBLE);
        }
    }

    private void startAll() {
        // Removing before posting collapses start events that arrive within 200 ms into one run of
        // startRunnable.
        mHandler.removeCallbacks(startRunnable);
        mHandler.postDelayed(startRunnable, 200);
    }

    private void stopAll() {
        DorbevoLog.debug(TAG, "stop all start mCurrentPageCount " + mCurrentPageCount);
        // Every listed tile is torn down here, including ones that were never started, so stopping
        // is always applied to each tile.
        for (int i = 0; i < mDeviceIdList.size(); i++) {
            if (i == 0) {
                if (checkNull(player0, ivCover0, ivMantle0)) {
                    continue;
                }
                if (mDeviceIdList == null) {
                    continue;
                }
                // Detaching first frees the shared player view so the next attachPlayerView can
                // add it again.
                detachPlayerView(player0);
                YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(0), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        // This callback reads the list when the controller calls it back, not when
                        // stopAll runs.
                        YRLog.a.c(TAG, "stop all " + mDeviceIdList.get(0));
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(0));
                // INVISIBLE keeps the player's space, and the cover is reloaded so it shows the
                // latest preview.
                player0.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(0), ivCover0);
                ivCover0.setVisibility(View.VISIBLE);
                ivMantle0.setVisibility(View.VISIBLE);
                DorbevoLog.debug(TAG, "stop all " + mDeviceIdList.get(0));
            } else if (i == 1) {
                if (checkNull(player1, ivCover1, ivMantle1)) {
                    continue;
                }
                if (mDeviceIdList == null) {
                    continue;
                }
                detachPlayerView(player1);
                YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(1), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        YRLog.a.c(TAG, "stop all " + mDeviceIdList.get(1));
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(1));
                player1.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(1), ivCover1);
                ivCover1.setVisibility(View.VISIBLE);
                ivMantle1.setVisibility(View.VISIBLE);
                DorbevoLog.debug(TAG, "stop all " + mDeviceIdList.get(1));
            } else if (i == 2) {
                if (checkNull(player2, ivCover2, ivMantle3)) {
                    continue;
                }
                if (mDeviceIdList == null) {
                    continue;
                }
                detachPlayerView(player2);
                YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(2), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        YRLog.a.c(TAG, "stop all " + mDeviceIdList.get(2));
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(2));
                player2.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(2), ivCover2);
                ivCover2.setVisibility(View.VISIBLE);
                ivMantle2.setVisibility(View.VISIBLE);
                DorbevoLog.debug(TAG, "stop all " + mDeviceIdList.get(2));
            } else if (i == 3) {
                if (checkNull(player3, ivCover3, ivMantle3)) {
                    continue;
                }
                if (mDeviceIdList == null) {
                    continue;
                }
                detachPlayerView(player3);
                YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(3), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        YRLog.a.c(TAG, "stop all " + mDeviceIdList.get(3));
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(3));
                player3.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(3), ivCover3);
                ivCover3.setVisibility(View.VISIBLE);
                ivMantle3.setVisibility(View.VISIBLE);
                DorbevoLog.debug(TAG, "stop all " + mDeviceIdList.get(3));
            }
        }
        DorbevoLog.debug(TAG, "stop all finish mCurrentPageCount " + mCurrentPageCount);
    }

    /**
     * Like stopAll but used on view destruction: it also posts a connection event per tile and
     * leaves the player visibility and cover image unchanged.
     */
    private void destroyAll() {
        DorbevoLog.debug(TAG, "destroyAll all start mCurrentPageCount " + mCurrentPageCount);
        if (mDeviceIdList == null) {
            return;
        }
        for (int i = 0; i < mDeviceIdList.size(); i++) {
            if (i == 0) {
                if (checkNull(player0, ivCover0, ivMantle0)) {
                    continue;
                }
                detachPlayerView(player0);
                YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(0), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(0));
                // The connection event is posted for the device id at this index of
                // mDeviceIdList.
                YRWebrtcController.INSTANCE.postConnectionEvent(mDeviceIdList.get(0));
                ivCover0.setVisibility(View.VISIBLE);
                ivMantle0.setVisibility(View.VISIBLE);
                YRLog.a.c(TAG, "destroyAll player0 " + mDeviceIdList.get(0));
            } else if (i == 1) {
                if (checkNull(player1, ivCover1, ivMantle1)) {
                    continue;
                }
                detachPlayerView(player1);
                YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(1), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(1));
                YRWebrtcController.INSTANCE.postConnectionEvent(mDeviceIdList.get(1));
                ivCover1.setVisibility(View.VISIBLE);
                ivMantle1.setVisibility(View.VISIBLE);
                YRLog.a.c(TAG, "destroyAll player1 " + mDeviceIdList.get(1));
            } else if (i == 2) {
                if (checkNull(player2, ivCover2, ivMantle2)) {
                    continue;
                }
                detachPlayerView(player2);
                YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(2), "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(2));
                YRWebrtcController.INSTANCE.postConnectionEvent(mDeviceIdList.get(2));
                ivCover2.setVisibility(View.VISIBLE);
                ivMantle2.setVisibility(View.VISIBLE);
                YRLog.a.c(TAG, "destroyAll player2 " + mDeviceIdList.get(2));
            } else if (i == 3) {
                if (!checkNull(player3, ivCover3, ivMantle3)) {
                    detachPlayerView(player3);
                    YRWebrtcController.INSTANCE.stopPlayer(mDeviceIdList.get(3), "", new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            return null;
                        }
                    });
                    YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceIdList.get(3));
                    YRWebrtcController.INSTANCE.postConnectionEvent(mDeviceIdList.get(3));
                    ivCover3.setVisibility(View.VISIBLE);
                    ivMantle3.setVisibility(View.VISIBLE);
                    YRLog.a.c(TAG, "destroyAll player3 " + mDeviceIdList.get(3));
                }
            }
        }
        DorbevoLog.debug(TAG, "destroyAll all finish mCurrentPageCount " + mCurrentPageCount);
    }

    @OnClick
    public void onViewClick(View view) {
        // A tap on a play icon looks up the tile's device again and starts it; this needs an id at
        // that index, and the icon is only made visible on tiles initView filled.
        if (view.getId() == R.id.ivPlay0) {
            BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(0));
            if (bindDevice == null) {
                return;
            }
            startHubCameraPlay(bindDevice, player0, 0);
        } else if (view.getId() == R.id.ivPlay1) {
            BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(1));
            if (bindDevice == null) {
                return;
            }
            startHubCameraPlay(bindDevice, player1, 1);
        } else if (view.getId() == R.id.ivPlay2) {
            BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(2));
            if (bindDevice == null) {
                return;
            }
            startHubCameraPlay(bindDevice, player2, 2);
        } else if (view.getId() == R.id.ivPlay3) {
            BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(3));
            if (bindDevice == null) {
                return;
            }
            startHubCameraPlay(bindDevice, player3, 3);
        } else if (view.getId() == R.id.view0 || view.getId() == R.id.container0) {
            gotoDorbevoLandscapePlay(0);
        } else if (view.getId() == R.id.view1 || view.getId() == R.id.container1) {
            gotoDorbevoLandscapePlay(1);
        } else if (view.getId() == R.id.view2 || view.getId() == R.id.container2) {
            gotoDorbevoLandscapePlay(2);
        } else if (view.getId() == R.id.view3 || view.getId() == R.id.container3) {
            gotoDorbevoLandscapePlay(3);
        }
    }

    private void gotoDorbevoLandscapePlay(int position) {
        YRLog.a.c(TAG, "--->gotoDorbevoLandscapePlay position" + position);
        // Positions outside the list are ignored; otherwise the position and its id are posted on
        // EventBus, and the fragment itself changes no view.
        if (position < 0 || position > mDeviceIdList.size() - 1) {
            return;
        }
        EventBus.getDefault().post(new DorbevoLandscapeEvent(position, mDeviceIdList.get(position)));
    }

    /**
     * Removing all children also removes the player view, so it can be attached again later.
     */
    private void detachPlayerView(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    private void attachPlayerView(ViewGroup container, View playerView, String deviceId) {
        if (isDestroyed()) {
            return;
        }
        if (container != null) {
            // Any old child is cleared even if the new player view is null.
            container.removeAllViews();
        }
        if (container != null && playerView != null) {
            // Android refuses to add a view that already has a parent, so the view is removed from
            // its previous container first.
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            // The controller gets the container's current width and height with zero offsets; both
            // read 0 before the container's first layout.
            YRWebrtcController.INSTANCE.setLayoutParams(deviceId, container.getWidth(), container.getHeight(), 0, 0, 0, 0);
            container.addView(playerView);
        }
    }

    // Starts playback and schedules an automatic stop after COUNT_DOWN_DELAY_TIME.
    private void startHubCameraPlay(BindDevice bindDevice, LinearLayout container, int position) {
        if (bindDevice == null) {
            return;
        }
        // The device's uuid is used as the id here, not the list entry; stopHubCamera later
        // compares it to the tile tag case-insensitively.
        String deviceId = bindDevice.getUuid();
        container.setVisibility(View.VISIBLE);
        if (position == 0) {
            attachPlayerView(container, rtcPlayView0, deviceId);
            // Cover, overlay and play icon are hidden only when checkNull reports the three views
            // as usable.
            if (!checkNull(ivCover0, ivMantle0, ivPlay0)) {
                ivCover0.setVisibility(View.GONE);
                ivMantle0.setVisibility(View.GONE);
                ivPlay0.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            attachPlayerView(container, rtcPlayView1, deviceId);
            if (!checkNull(ivCover1, ivMantle1, ivPlay1)) {
                ivCover1.setVisibility(View.GONE);
                ivMantle1.setVisibility(View.GONE);
                ivPlay1.setVisibility(View.GONE);
            }
        } else if (position == 2) {
            attachPlayerView(container, rtcPlayView2, deviceId);
            if (!checkNull(ivCover2, ivMantle2, ivPlay2)) {
                ivCover2.setVisibility(View.GONE);
                ivMantle2.setVisibility(View.GONE);
                ivPlay2.setVisibility(View.GONE);
            }
        } else if (position == 3) {
            attachPlayerView(container, rtcPlayView3, deviceId);
            if (!checkNull(ivCover3, ivMantle3, ivPlay3)) {
                ivCover3.setVisibility(View.GONE);
                ivMantle3.setVisibility(View.GONE);
                ivPlay3.setVisibility(View.GONE);
            }
        }
        // The start callback ignores its result, so the stop timer below is scheduled even if the
        // start fails.
        YRWebrtcController.INSTANCE.startPlayer(deviceId, "", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        });
        YRWebrtcController.INSTANCE.addPlayTimeEvent(deviceId);
        // The message carries id and position so TimerHandler can route the stop. Example: a start
        // at 0 s on tile 2 leads to stopHubCamera(id, 2) at about 60 s.
        Message msg = mTimerHandler.obtainMessage();
        msg.what = HUB_PLAYER_COUNT_DOWN_WHAT;
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_KEY, deviceId);
        bundle.putInt(DEVICE_POSITION_KEY, position);
        msg.setData(bundle);
        YRLog.a.c(TAG, "--->>> sendMessageAtTime position " + position + "  deviceId " + bindDevice.getUuid());
        mTimerHandler.sendMessageDelayed(msg, COUNT_DOWN_DELAY_TIME);
    }

    /**
     * Called from TimerHandler; it acts only for a non-empty id, a position inside the list, and a
     * tile whose tag matches the id case-insensitively.
     */
    public void stopHubCamera(String deviceId, int position) {
        if (!TextUtils.isEmpty(deviceId) && position >= 0 && position <= mDeviceIdList.size() - 1) {
            if (position == 0 && deviceId.equalsIgnoreCase((String) player0.getTag())) {
                // The player is stopped and the tile returned to idle with a fresh cover and the
                // play icon, while the player view stays in its INVISIBLE container until the next
                // attach clears it.
                YRWebrtcController.INSTANCE.stopPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(deviceId);
                player0.setVisibility(View.INVISIBLE);
                ivCover0.setVisibility(View.VISIBLE);
                ivMantle0.setVisibility(View.VISIBLE);
                ivPlay0.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover0);
            } else if (position == 1 && deviceId.equalsIgnoreCase((String) player1.getTag())) {
                YRWebrtcController.INSTANCE.stopPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(deviceId);
                player1.setVisibility(View.INVISIBLE);
                ivCover1.setVisibility(View.VISIBLE);
                ivMantle1.setVisibility(View.VISIBLE);
                ivPlay1.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover1);
            } else if (position == 2 && deviceId.equalsIgnoreCase((String) player2.getTag())) {
                YRWebrtcController.INSTANCE.stopPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(deviceId);
                player2.setVisibility(View.INVISIBLE);
                ivCover2.setVisibility(View.VISIBLE);
                ivMantle2.setVisibility(View.VISIBLE);
                ivPlay2.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover2);
            } else if (position == 3 && deviceId.equalsIgnoreCase((String) player3.getTag())) {
                YRWebrtcController.INSTANCE.stopPlayer(deviceId, "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
                YRWebrtcController.INSTANCE.removePlayTimeEvent(deviceId);
                player3.setVisibility(View.INVISIBLE);
                ivCover3.setVisibility(View.VISIBLE);
                ivMantle3.setVisibility(View.VISIBLE);
                ivPlay3.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover3);
            }
        }
    }


    /**
     * Called when a tile's banner timer fires; the banner is hidden only if the same id is still
     * listed at that position.
     */
    private void stopPushSelected(String deviceId, int position) {
        DorbevoLog.infoCaller("--->> stopPushSelected deviceId " + deviceId + " position " + position);
        if (isDestroyed()) {
            return;
        }
        if (position < mDeviceIdList.size()) {
            if (deviceId.equalsIgnoreCase(mDeviceIdList.get(position))) {
                if (position == 0) {
                    conatainerPush0.setVisibility(View.INVISIBLE);
                    tvPush0.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    conatainerPush1.setVisibility(View.INVISIBLE);
                    tvPush1.setVisibility(View.INVISIBLE);
                } else if (position == 2) {
                    conatainerPush2.setVisibility(View.INVISIBLE);
                    tvPush2.setVisibility(View.INVISIBLE);
                } else if (position == 3) {
                    conatainerPush3.setVisibility(View.INVISIBLE);
                    tvPush3.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    private void showCoverImg(String fileKey, ImageView imageView) {
        // An empty key loads nothing, so the view keeps whatever image it had.
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        // The preview path arrives through a controller callback and is then loaded with Glide
        // using the application context, so the load isn't bound to this fragment's lifecycle.
        YRWebrtcController.INSTANCE.getPreviewPicture(fileKey, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String file) {
                YRLog.a.c(TAG, "---->>DorbevoWebrtcMultiLiveAdapter222 file=" + file);
                Context context = AppCoreManager.INSTANCE.getApplication();
                // Center crop with 1 dp rounded corners and a default placeholder; RGB_565 uses 2
                // bytes per pixel instead of 4, and both caches are skipped so each call reads the
                // current preview file again.
                Glide.with(context)
                        .load(file)
                        .apply(new RequestOptions().dontTransform()
                                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(context, 1f))))
                                .placeholder(R.drawable.default_preview)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                        )
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                return null;
            }
        });
    }

    /**
     * Routes a tile position to its cover view; positions above 3 load nothing.
     */
    private void showCoverImg(String fileKey, int position) {
        if (position == 0) {
            showCoverImg(fileKey, ivCover0);
        } else if (position == 1) {
            showCoverImg(fileKey, ivCover1);
        } else if (position == 2) {
            showCoverImg(fileKey, ivCover2);
        } else if (position == 3) {
            showCoverImg(fileKey, ivCover3);
        }
    }

    private void setBattery(ImageView ivBattery, BindDevice bindDevice) {
        if (bindDevice == null) {
            return;
        }
        // The icon comes from device type, battery level and online state, with online taken to
        // mean a value of exactly 1.
        ivBattery.setImageResource(YRMultiHelper.INSTANCE.getBatteryIcon(bindDevice.getType(),
                bindDevice.getBattery_level(), bindDevice.getOnline() == 1));
    }

    /**
     * Fits a 16:9 box into the given area and writes its size and vertical margins into lp; a null
     * lp or a zero dimension returns lp unchanged, which also avoids dividing by a zero height.
     */
    private ViewGroup.LayoutParams getScreenLpByFactor(ViewGroup.MarginLayoutParams lp, int screenWidth, int screenHeight) {
        if (lp != null && screenWidth != 0 && screenHeight != 0) {
            int width = screenWidth;
            int height = screenHeight;
            int vMargin = 0;
            DorbevoLog.debugCaller("-->> getScreenLpByFactor width=" + width + " height=" + height);
            float screenFactor = ((float) width / (float) height);
            // Areas wider than 16:9 keep their full height and narrow the width. Example:
            // 1920x1000 gives a ratio of 1.92, so width becomes (int)(1.778*1000)=1777 and height
            // stays 1000 with no margin.
            if (screenFactor > SCREEN_FACTOR) {
                width = (int) (SCREEN_FACTOR * height);
            } else {
                // Narrower areas keep their full width and shrink the height. Example: 1080x1920
                // gives hFactor 607.5, so height is 607 and each vertical margin is
                // (int)((1920-607.5)/2)=656.
                float hFactor = ((float) width / SCREEN_FACTOR);
                height = (int) hFactor;
                if (screenHeight - height > 0) {
                    vMargin = (int) ((screenHeight - hFactor) / 2);
                }
            }

            DorbevoLog.debugCaller("-->> getScreenLpByFactor lp width=" + width + " height=" + height + " topBottomMargin=" + vMargin);
            // Only width, height and the top and bottom margins are written; left and right
            // margins are left untouched.
            lp.width = width;
            lp.height = height;
            lp.topMargin = vMargin;
            lp.bottomMargin = vMargin;
        }
        return lp;
    }

}
