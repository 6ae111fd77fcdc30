/*
 * Runs a full-screen landscape live view for one bound device. onCreateView reads the device id
 * and pager position, looks up the BindDevice, shows extra control-panel items by model and bind
 * type, and observes the player view model for recording ticks and player events.
 * DorbevoMultiLandscapePlayEvent drives playback through debounced runnables on mHandler, which
 * lead to resumeData/startVideo or to resetDefault. Panel actions pass through permission checks
 * into switch methods that call YRWebrtcController and change item states when the controller
 * reports success. Two handlers are shared: mHandler for play and timed UI tasks, and mUIHandler
 * for delayed media syncing; both are cleared and nulled on destroy.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivizo.base.utils.CollectionUtil;
import com.mivizo.base.utils.YRActivityManager;
import com.mivizo.logger.YRLog;
import com.mivizo.quickui.superdialog.SmartDialog;
import com.mivizo.quickui.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.bean.IpcType;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.appcore.utils.ToastUtil;
import com.braderix.xplayer.base.XpConfigureManager;
import com.braderix.xplayer.ui.helper.PlayerHelper;
import com.braderix.xplayer.ui.viewmodel.YRPlayerComponentViewModel;
import com.braderix.xplayer.util.PermissionHelper;
import com.braderix.xplayer.util.PlayerFileUtil;
import com.braderix.xplayer.websocket.WebSocketHandlerManager;
import com.braderix.xplayer.widget.PlayerControlPanelView;
import com.braderix.xplayer.widget.ThumbnailImageView;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.helper.YRWebrtcController;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiLandscapePlayEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen landscape live view for one device, identified by the device id and pager position
 * passed to newInstance. Playback is started and stopped by DorbevoMultiLandscapePlayEvent, never by
 * the fragment's own resume.
 */
public class WebrtcLandscapeLiveFragment extends BasePlayerFragment {
    /**
     * Bundle keys written by newInstance and read back in initData; the two sides must use the
     * same keys.
     */
    private static final String LAND_SCAPE_PLAY_BACK_FRAGMENT_CURRENT_DEVICE_ID = "LAND_SCAPE_PLAY_BACK_FRAGMENT_CURRENT_DEVICE_ID";
    private static final String LAND_SCAPE_PLAY_BACK_FRAGMENT_POSITION = "LAND_SCAPE_PLAY_BACK_FRAGMENT_POSITION";

    /**
     * Item states for PlayerControlPanelView. The switch UI methods turn OFF into DISABLE when a
     * reset is requested, and enableControlPanelBtn moves every item to OFF (enabled) or DISABLE
     * at once.
     */
    private static final int PLAYER_CONTROL_ITEM_STATE_DISABLE = 0;
    private static final int PLAYER_CONTROL_ITEM_STATE_ON = 1;
    private static final int PLAYER_CONTROL_ITEM_STATE_OFF = 2;
    /**
     * Page key passed to openAppSettings when the user confirms the permission dialog.
     */
    private static final String SETTING_PAGE_APP_DETAIL = "app_detail";
    /**
     * Action name of the orientation item: initView sets it ON, and tapping it finishes the host
     * activity.
     */
    private static final String PLAYER_CONTROL_ORIENTATION = "orientation";

    /**
     * Play limit in seconds for GW5-family devices (3 * 60 = 180), passed to startLowPowerPlayTask
     * in startVideo.
     */
    private static final int PLAYER_LIMIT_PLAY_TIME_LENGTH = 3 * 60;// 3分钟

    /**
     * Holds the player view created in startVideo; resize fits it to the screen ratio, and
     * onDestroy empties and nulls it, which makes resetDefault skip its controller calls
     * afterwards.
     */
    @BindView(R2.id.player)
    LinearLayout mPlayer;

    @BindView(R2.id.tvDeviceName)
    TextView deviceName;

    @BindView(R2.id.vPlayerControl)
    PlayerControlPanelView vPlayerControl;

    /**
     * Shown only while the recording item is ON (see displayRecordingTimeBar); tapping it stops
     * recording with a toast and thumbnail.
     */
    @BindView(R2.id.vRecodingTimeBar)
    LinearLayout vRecodingTimeBar;

    /**
     * Blinks once per second while recording, driven by the parity of the elapsed time in
     * refreshRecordingTimeBar.
     */
    @BindView(R2.id.ivTimeDot)
    ImageView ivTimeDot;

    @BindView(R2.id.tvTime)
    TextView tvTime;

    /**
     * Target of showThumbnail after a screenshot or a user-stopped recording.
     */
    @BindView(R2.id.ivThumbnail)
    ThumbnailImageView ivThumbnail;

    /**
     * Shows the last saved preview picture; it is visible together with ivPreviewShadow while the
     * cover is up (refreshCover(true)).
     */
    @BindView(R2.id.ivPreview)
    ImageView ivPreview;

    @BindView(R2.id.ivPreviewShadow)
    ImageView ivPreviewShadow;

    @BindView(R2.id.cslRoot)
    ConstraintLayout cslRoot;

    /**
     * Play button on the cover; it is shown only for models that isLpDevice accepts, and tapping
     * it clears pending tasks and restarts playback.
     */
    @BindView(R2.id.ivPlay)
    ImageView ivPlay;

    /**
     * 覆盖层, 重写Touch事件, 用于截断手势分发
     */
    @BindView(R2.id.vScreen)
    View vScreen;


    /**
     * Action names sent by the control panel and matched in initListener; they also key
     * updateItemState and checkItemIsOn.
     */
    private static final String PLAYER_CONTROL_ALARM = "alarm";
    private static final String PLAYER_CONTROL_RECORDING = "recording";
    private static final String PLAYER_CONTROL_TALK = "talk";
    private static final String PLAYER_CONTROL_WAVEOUT = "waveout";
    private static final String PLAYER_CONTROL_SCREEN_SHOT = "screen_shot";
    private static final String PLAYER_CONTROL_WHITE_LIGHT_SWITCH = "white_light_switch";
    /**
     * Device type, or IPC_1080's type when the bound device has an empty type; it stays null when
     * no BindDevice is found, so every checkCompatibleType test fails and refreshCover leaves
     * ivPlay as it is.
     */
    private String model;

    private String mDeviceId;

    private Unbinder mUnbinder;

    private View mContentView;

    // 白光灯当前状态(onLine打开, 点击时下发) onLine=1 close=0  (在返回的事件里面更新)
    private int whiteLightState = 0;

    /**
     * Bound to the looper of the thread that builds the fragment. It runs the debounced start/stop
     * runnables and the timed UI tasks (alarm auto-close, panel hide). release nulls it, after
     * which stopPlay and startPlay post nothing.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    private int mPlayIndex = 0;

    /**
     * Looked up in initData and possibly null; in that case startVideo keeps the cover and returns
     * without creating a player.
     */
    private BindDevice mBindDevice;

    /**
     * Pager position from the arguments; a start event plays only when its position equals this
     * value.
     */
    private int devicePosition;
    /**
     * True when model starts with "GW5"; it turns on the timed play limit in startVideo and the
     * timer stop in stopRunnable.
     */
    private boolean isGw5Device = false;

    @Override
    public Window getWindow() {
        return null;
    }

    /**
     * Result of a switch call. The alarm, white-light, talk and waveout switches pass the
     * controller's success flag; recordingSwitch always reports true.
     */
    public interface Callback {
        void onResult(boolean success);
    }

    /**
     * Runs the guarded action once the needed permission is granted or is not needed on this
     * Android version.
     */
    public interface PermissionCallback {
        void invoke();
    }

    /**
     * Buttons of the permission dialog; confirm opens the app settings page, cancel only logs.
     */
    public interface PermissionDialogCallback {
        void confirm();

        void cancel();
    }

    /**
     * Adapts the control panel's action callback to a plain Java lambda inside initListener.
     */
    public interface ControlPanelListener {
        void onAction(String action);
    }


    private YRPlayerComponentViewModel playerVM;

    /**
     * Stores the position as well as the device id, so that play events aimed at another pager
     * page are ignored.
     */
    public static WebrtcLandscapeLiveFragment newInstance(String deviceId, int position) {
        WebrtcLandscapeLiveFragment fragment = new WebrtcLandscapeLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LAND_SCAPE_PLAY_BACK_FRAGMENT_CURRENT_DEVICE_ID, deviceId);
        bundle.putInt(LAND_SCAPE_PLAY_BACK_FRAGMENT_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView, which uses every @BindView field.
        mContentView = inflater.inflate(R.layout.fragment_webrtc_landscape_live, container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);

        // Guards against registering twice if the view is created again while the fragment lives;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData must run first because initView, refreshCover and initPreviewPhoto read
        // mDeviceId, model and mBindDevice.
        initData();
        initView();
        refreshCover(true);
        initPreviewPhoto();
        YRLog.a.c(TAG, "onCreateView mDeviceId " + mDeviceId + " devicePosition " + devicePosition);
        return mContentView;
    }

    /**
     * Returns false when there are no arguments, leaving mDeviceId, mBindDevice and mUIHandler
     * unset; onCreateView does not check the result.
     */
    private boolean initData() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }

        mDeviceId = args.getString(LAND_SCAPE_PLAY_BACK_FRAGMENT_CURRENT_DEVICE_ID);
        devicePosition = args.getInt(LAND_SCAPE_PLAY_BACK_FRAGMENT_POSITION);
        // Main-thread handler used for the 500 ms delayed media syncs, the waveout auto-on and the
        // permission flag reset.
        mUIHandler = new Handler(Looper.getMainLooper());

        mBindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceId);
        if (null != mBindDevice) {
            // An empty type falls back to IPC_1080's type for model, while the WebSocket
            // registration below still receives the raw type.
            model = TextUtils.isEmpty(mBindDevice.getType()) ? IpcType.IPC_1080.getType() : mBindDevice.getType();
            WebSocketHandlerManager.INSTANCE.register(mDeviceId, mBindDevice.getType());
        }
        // Prefix match, so for example a model "GW5S" also counts as a GW5 device.
        isGw5Device = checkCompatibleType("GW5", model);
        return true;
    }

    private void initView() {
        deviceName.setText(mBindDevice == null ? "" : mBindDevice.getName());
        // ViewModel scoped to this fragment, so it lives as long as the fragment and not just its
        // view.
        playerVM = new ViewModelProvider(this).get(YRPlayerComponentViewModel.class);
        // The orientation item starts ON because this view is the landscape one.
        vPlayerControl.updateItemState(PLAYER_CONTROL_ORIENTATION, PLAYER_CONTROL_ITEM_STATE_ON, true);

        // For devices with bind_type 1 only, extra items are made visible: the alarm for T1PRO,
        // CB201, GL1 and GW5, and the alarm plus white-light switch for GK2 and GW5. T1PRO and GK2
        // need an exact match; the others match by prefix.
        if (Objects.equals(model, "T1PRO")) {
            if (mBindDevice != null && mBindDevice.getBind_type() == 1) {
                HashMap<String, Boolean> itemVisible = new HashMap<>();
                itemVisible.put(PLAYER_CONTROL_ALARM, true);
                vPlayerControl.setItemsVisible(itemVisible);
            }
        }


        if (Objects.equals(model, "GK2")) {
            if (mBindDevice != null && mBindDevice.getBind_type() == 1) {
                HashMap<String, Boolean> itemVisible = new HashMap<>();
                itemVisible.put(PLAYER_CONTROL_ALARM, true);
                itemVisible.put(PLAYER_CONTROL_WHITE_LIGHT_SWITCH, true);
                vPlayerControl.setItemsVisible(itemVisible);
            }
        }


        if (checkCompatibleType("CB201", model)) {
            if (mBindDevice != null && mBindDevice.getBind_type() == 1) {
                HashMap<String, Boolean> itemVisible = new HashMap<>();
                itemVisible.put(PLAYER_CONTROL_ALARM, true);
                vPlayerControl.setItemsVisible(itemVisible);
            }
        }

        if (checkCompatibleType("GL1", model)) {
            if (mBindDevice != null && mBindDevice.getBind_type() == 1) {
                HashMap<String, Boolean> itemVisible = new HashMap<>();
                itemVisible.put(PLAYER_CONTROL_ALARM, true);
                vPlayerControl.setItemsVisible(itemVisible);
            }
        }


        if (checkCompatibleType("GW5", model)) {
            if (mBindDevice != null && mBindDevice.getBind_type() == 1) {
                HashMap<String, Boolean> itemVisible = new HashMap<>();
                itemVisible.put(PLAYER_CONTROL_ALARM, true);
                itemVisible.put(PLAYER_CONTROL_WHITE_LIGHT_SWITCH, true);
                vPlayerControl.setItemsVisible(itemVisible);
            }
        }

        vPlayerControl.setPanelOrientation(true);
        initListener();
        // Paired with removePlayerListener in onDestroy, both keyed by mDeviceId.
        playerVM.addPlayerListener(mDeviceId);
        // A tap on the overlay toggles the panel: showing it schedules hideLandSpaceUITask for 5 s
        // later, and hiding it cancels that task. Only ACTION_DOWN is consumed, so one tap toggles
        // exactly once whatever moves follow.
        vScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (vPlayerControl.getVisibility() == View.VISIBLE) {
                        displayControlPanel(false);
                        cancelUiTask(hideLandSpaceUITask);
                    } else {
                        displayControlPanel(true);
                        runUiTask(hideLandSpaceUITask, 5);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Receives the elapsed recording seconds, which are assumed to be Integers, and refreshes
        // the blinking time bar.
        playerVM.getIndexLiveData().observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object timeLength) {
                refreshRecordingTimeBar((Integer) timeLength);
            }
        });

        // Player events arrive as strings. "start_video" enables the panel, may turn waveout back
        // on, saves a preview and starts play-time tracking. "reload_video" turns recording, talk
        // and alarm off and stops tracking.
        playerVM.getDateLiveData().observe(getViewLifecycleOwner(), e -> {
            YRLog.a.c(TAG, "---->>>>>PlayerEvent event=" + e);
            if ("start_video".equals(e)) {
                // The first frame is what enables the buttons; both start paths in
                // onDorbevoMultiLandscapePlayEvent leave them disabled until then.
                enableControlPanelBtn(true, "first frame");
                // Restores waveout only for devices saved as auto-on. It waits 500 ms and skips
                // the call if the fragment has paused in the meantime.
                if (waveoutIsAutoOn(mDeviceId)) {
                    mUIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPause()) {
                                waveoutSwitch(true, false, false, result -> {
                                });
                            }
                        }
                    }, 500);
                }

                // Takes a screenshot with the flag set to true, unlike the user screenshot in
                // initListener, which passes false.
                savePreviewPicture();
                YRWebrtcController.INSTANCE.addPlayTimeEvent(mDeviceId);
            } else if ("reload_video".equals(e)) {
                // The buttons are disabled inside the recording callback, so this happens only
                // after the stop request has returned.
                recordingSwitch(false, false, result -> {
                    enableControlPanelBtn(false, "player reload");
                });

                talkSwitch(false, false, true, result -> {
                });

                alarmSwitch(false, false, true, result -> {
                });

                YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceId);
            }
        });
        // SCREEN_FACTOR is static, so this 16:9 value is shared by every instance and is set
        // before resize reads it.
        SCREEN_FACTOR = 16f / 9f;
        resize();
    }

    /**
     * Width-to-height ratio used by getScreenLpByFactor; initView replaces this 4:3 default with
     * 16:9.
     */
    private static float SCREEN_FACTOR = 4.0f / 3.0f;

    /**
     * Fits the largest SCREEN_FACTOR rectangle inside the parent and writes it into lp. With 16:9,
     * a 2400x1080 parent (ratio 2.22) gives 1920x1080, and a 1000x1000 parent gives 1000x562. A
     * null lp or a zero size (for example a view not laid out yet) returns lp unchanged.
     */
    private ViewGroup.LayoutParams getScreenLpByFactor(ViewGroup.LayoutParams lp, int parentWidth, int parentHeight) {
        if (lp == null || parentWidth == 0 || parentHeight == 0) {
            return lp;
        }
        int width = parentWidth;
        int height = parentHeight;
        if (parentWidth / (float) parentHeight > SCREEN_FACTOR) {
            width = (int) (height * SCREEN_FACTOR);
        } else {
            height = (int) (width / SCREEN_FACTOR);
        }

        lp.width = width;
        lp.height = height;

        return lp;
    }


    /**
     * Shows the cover first; startVideo removes it only when the device is online and open.
     */
    private void resumeData() {
        refreshCover(true);
        YRLog.a.c(TAG, "-->> debug DorbevoLandscapeLiveFragment resumeData: 1001 deviceId " + mDeviceId);
        startVideo();
    }

    /**
     * Turns recording, talk, alarm and white light off with the reset flag, so their items go to
     * DISABLE rather than OFF. Recording stops without a toast, and then the player is stopped.
     * The controller calls are skipped once onDestroy has nulled mPlayer, while the play-time
     * event, preview and cover are handled in every case.
     */
    private void resetDefault(boolean refreshCover) {
        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment resetDefault 1 mDeviceId  " + mDeviceId + "  devicePosition " + devicePosition);
        if (null != mPlayer) {
            recordingSwitch(false, false, result -> {
            });
            talkSwitch(false, false, true, result -> {
            });
            alarmSwitch(false, false, true, result -> {
            });
            whiteLightSwitch(false, false, true, result -> {
            });
            YRWebrtcController.INSTANCE.stopPlayer(mDeviceId, "", success -> null);
        }

        YRWebrtcController.INSTANCE.removePlayTimeEvent(mDeviceId);

        initPreviewPhoto();
        refreshCover(true);
        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment resetDefault 2  mDeviceId " + mDeviceId + " devicePosition " + devicePosition);
    }

    /**
     * Cancels everything on both handlers and nulls them. Afterwards stopPlay and startPlay skip
     * posting, and runUiTask and cancelUiTask end in their catch blocks.
     */
    private void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
    }

    /**
     * Cancels all pending work, including a queued stop, the alarm auto-close and the panel hide,
     * but keeps both handlers usable so that playback can be restarted right after.
     */
    private void clearPendingTasks() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Order matters: views are unbound, the handlers are cleared so no delayed task touches the
     * view, the player listener is dropped, the connection event is posted, the container is
     * emptied and finally the EventBus subscription ends.
     */
    @Override
    public void onDestroy() {
        YRLog.a.c(TAG, "onDestroy  mDeviceId " + mDeviceId + "  devicePosition " + devicePosition);
        super.onDestroy();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }

        release();
        playerVM.removePlayerListener(mDeviceId);
        YRWebrtcController.INSTANCE.postConnectionEvent(mDeviceId);
        if (null != mPlayer) {
            mPlayer.removeAllViews();
            mPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops any recording on each pause. After 500 ms the file is registered with the media
     * library so that it appears in the gallery.
     */
    @Override
    public void onPause() {
        YRWebrtcController.INSTANCE.stopRecording(mDeviceId, path -> {
            if (mHandler != null) {
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (YRActivityManager.INSTANCE.getApplication() != null) {
                            // From Android 11 the file is synced into MediaStore under the
                            // device's relative folder; earlier versions scan the file path
                            // instead.
                            if (PermissionHelper.INSTANCE.isAndroid11OrLater()) {
                                String url = PlayerFileUtil.INSTANCE.getRecordingRelativeFolder(YRActivityManager.INSTANCE.getApplication(), mDeviceId);
                                if (!TextUtils.isEmpty(url)) {
                                    playerVM.syncMediaStore("video/mp4", path, url);
                                }
                            } else {
                                PlayerFileUtil.INSTANCE.scanMediaFile(YRActivityManager.INSTANCE.getApplication(), path);
                            }
                        }
                    }
                }, 500);
            }
            return null;
        });
        super.onPause();
    }

    /**
     * Clearing pending tasks first keeps a queued stopRunnable from undoing the restart.
     */
    @OnClick(R2.id.ivPlay)
    public void onViewClick(View v) {
        if (v.getId() == R.id.ivPlay) {
            clearPendingTasks();
            resumeData();
        }
    }

    /**
     * Type 1 stops this page whatever its position, disables the panel and hides the action view.
     * Type 0 starts only the page whose position matches. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMultiLandscapePlayEvent(DorbevoMultiLandscapePlayEvent event) {
        if (isDestroyed() || event == null) {
            return;
        }
        YRLog.a.c(TAG, "----->>>onDorbevoMultiLandscapePlayEvent=" + event.toString() + " devicePosition=" + devicePosition);
        if (event.getEventType() == 1) {
            // Even with a delay of 0 the work is posted, so it runs after the current message; a
            // start queued just before is cancelled.
            stopPlay(0);
            enableControlPanelBtn(false, "pause release player");
            hideActionViewLand(0);
        } else if (event.getEventType() == 0) {
            if (event.getPositon() == devicePosition) {
                startPlay(0);
                enableControlPanelBtn(false, "resume");
            }
        }
    }

    /**
     * Plays only when the device exists with online == 1 and open_status == 1; otherwise the cover
     * stays up.
     */
    private void startVideo() {
        if (!((mBindDevice != null) && (mBindDevice.getOnline() == 1) && (mBindDevice.getOpen_status() == 1
        ))) {
            refreshCover(true);
            return;
        }

        refreshCover(false);

        // A View may have only one parent, so the player view is detached from any earlier
        // container before addView.
        YRWebrtcController controller = YRWebrtcController.INSTANCE;
        //region 播放器View
        View player = controller.createPlayerView(mBindDevice.getType()
                , mBindDevice.getUuid()
                , YRMultiHelper.INSTANCE.getVerControl(null));
        if (player != null) {
            if (player.getParent() != null) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            mPlayer.setVisibility(View.VISIBLE);
            // The child's size is SCREEN_FACTOR fitted into the container's current width and
            // height; before layout these are 0 and the params come back unchanged.
            ViewGroup.LayoutParams lp = getScreenLpByFactor(mPlayer.getLayoutParams(), mPlayer.getWidth(), mPlayer.getHeight());
            mPlayer.addView(player, lp);
        }
        //endregion
        controller.startPlayer(mDeviceId, "", success -> null);

        // The old timer is stopped before a new one starts, so only one limit timer runs per
        // device. When it expires, playback is reset and the limit dialog is offered unless the
        // fragment has been destroyed.
        if (isGw5Device) {
            playerVM.stopLowPowerPlayTask("start player");
            playerVM.startLowPowerPlayTask(PLAYER_LIMIT_PLAY_TIME_LENGTH, "start player", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (!isDestroyed()) {
                        refreshCover(true);
                        resetDefault(true);
                        showLiveLimitTimeDialog();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Debounce: both runnables are cancelled before posting, so only the latest start or stop
     * request within the delay runs. For example, a stop followed by a start in the same pass runs
     * only the start.
     */
    private void stopPlay(long delayMill) {
        // 防抖处理
        if (null != mHandler) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(stopRunnable, delayMill);
        }
    }

    private void startPlay(long delayMill) {
        // 防抖处理
        if (null != mHandler) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(startRunnable, delayMill);
        }
    }

    /**
     * Posted by startPlay; it restarts the video through resumeData.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            resumeData();
        }
    };

    /**
     * Posted by stopPlay; it closes the limit dialog, stops the GW5 timer and resets all switches
     * and the player.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            hideLiveLimitTimeDialog();
            if (isGw5Device) {
                playerVM.stopLowPowerPlayTask("stop player");
            }
            resetDefault(true);
        }
    };

    /**
     * The recording item is set before the controller answers, so displayRecordingTimeBar below
     * already sees the new state. When opening, the countdown starts only if a path comes back.
     * When closing, the countdown stops and, 500 ms later, the file is synced to media.
     */
    private void recordingSwitch(boolean open, boolean display, Callback callback) {
        if (open) {
            vPlayerControl.updateItemState(PLAYER_CONTROL_RECORDING, PLAYER_CONTROL_ITEM_STATE_ON, false);
            YRWebrtcController.INSTANCE.startRecording(mDeviceId, false, path -> {
                if (!TextUtils.isEmpty(path)) {
                    playerVM.startRecordingCountdown();
                }
                callback.onResult(true);
                return null;
            });
        } else {
            vPlayerControl.updateItemState(PLAYER_CONTROL_RECORDING, PLAYER_CONTROL_ITEM_STATE_OFF, false);

            YRWebrtcController.INSTANCE.stopRecording(mDeviceId, path -> {
                if (playerVM != null) {
                    playerVM.stopRecordingCountdown();
                }

                if (mUIHandler != null) {
                    mUIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (YRActivityManager.INSTANCE.getApplication() != null) {

                                if (PermissionHelper.INSTANCE.isAndroid11OrLater()) {
                                    String url = PlayerFileUtil.INSTANCE.getRecordingRelativeFolder(YRActivityManager.INSTANCE.getApplication(), mDeviceId);
                                    if (!TextUtils.isEmpty(url)) {
                                        playerVM.syncMediaStore("video/mp4", path, url);
                                    }
                                } else {
                                    PlayerFileUtil.INSTANCE.scanMediaFile(YRActivityManager.INSTANCE.getApplication(), path);
                                }

                                // display is true only for stops started by the user (panel or
                                // time bar), so resets and reloads show no toast or thumbnail.
                                if (display && !path.isEmpty() && getActivity() != null) {
                                    ToastUtil.showToast(getActivity(), getString(R.string.yr_xplayer_recording_success));
                                    YRWebrtcController.INSTANCE.showThumbnail(ivThumbnail, path, true, mPlayer);
                                }

                            }
                        }
                    }, 500);
                }

                if (callback != null) {
                    callback.onResult(true);
                }
                return null;
            });
        }

        // The panel is hidden after every recording change so the time bar is in view.
        displayRecordingTimeBar();
        displayControlPanel(false);
    }

    /**
     * Any pending auto-close is cancelled first. On success a new one is scheduled 62 s later, for
     * opening and closing alike. Opening the alarm also turns the talk and waveout items off. The
     * loading view is hidden whatever the result.
     */
    private void alarmSwitch(boolean open, boolean loading, boolean setDefault, Callback callback) {
        if (loading) {
            showLoading();
        }

        cancelUiTask(closeAlarmUITask);

        YRWebrtcController.INSTANCE.sendAlarm(mDeviceId, open, b -> {
            if (b) {
                runUiTask(closeAlarmUITask, 62);
                if (open) {
                    talkSwitchUI(false, false);
                }
                alarmSwitchUI(open, setDefault);
            }
            hideLoading();
            callback.onResult(b);
            return null;
        });
    }

    /**
     * talking tells the controller whether talk is currently on. The device's waveout auto-on
     * entry is added on open and removed on close, whether or not b is true.
     */
    private void waveoutSwitch(boolean open, boolean loading, boolean talking, Callback callback) {
        if (loading) {
            showLoading();
        }



        if (open) {
            YRWebrtcController.INSTANCE.talkAndWaveOut(mDeviceId, talking, true, b -> {
                if (b) {
                    waveoutSwitchUI(true);
                }
                hideLoading();
                callback.onResult(b);

                addWaveoutAutoOn(mDeviceId);
                return null;
            });
        } else {
            YRWebrtcController.INSTANCE.talkAndWaveOut(mDeviceId, talking, false, b -> {
                if (b) {
                    waveoutSwitchUI(false);
                }
                hideLoading();
                callback.onResult(b);

                removeWaveoutAutoOn(mDeviceId);
                return null;
            });
        }
    }

    /**
     * On success whiteLightState mirrors the last command: 1 for open, 0 for close.
     */
    private void whiteLightSwitch(boolean open, boolean loading, boolean setDefault, Callback callback) {
        if (loading) {
            showLoading();
        }

        YRWebrtcController.INSTANCE.sendWhiteLightSwitch(mDeviceId, open, b -> {
            if (b) {
                whiteLightState = open ? 1 : 0;
                whiteLightSwitchUI(open, setDefault);
            }
            hideLoading();
            callback.onResult(b);
            return null;
        });
    }

    /**
     * Opening asks the controller for both talk and waveout. On success it cancels the alarm
     * auto-close, shows the alarm as off and sets the talk and waveout items ON. Closing turns
     * both off, and talkSwitchUI updates both items.
     */
    private void talkSwitch(final boolean open, final boolean isloading, final boolean isDefaultData, Callback callback) {

        if (isloading) {
            showLoading();
        }

        if (open) {
            YRWebrtcController.INSTANCE.talkAndWaveOut(mDeviceId, true, true, b -> {
                if (b) {
                    cancelUiTask(closeAlarmUITask);
                    alarmSwitchUI(false, isDefaultData);
                    talkSwitchUI(true, isDefaultData);
                }
                hideLoading();
                callback.onResult(b);
                return null;
            });
        } else {
            YRWebrtcController.INSTANCE.talkAndWaveOut(mDeviceId, false, false, b -> {
                if (b) {
                    talkSwitchUI(false, isDefaultData);
                }
                hideLoading();
                callback.onResult(b);
                return null;
            });
        }

    }

    /**
     * Runs 62 s after a successful alarm command and shows the alarm item as OFF, not DISABLE;
     * nothing is sent to the device.
     */
    private Runnable closeAlarmUITask = new Runnable() {
        @Override
        public void run() {
            YRLog.a.a(TAG, "-->> sendAlarm closeAlarmUITask do 01 ");
            if (isDestroyed()) {
                return;
            }
            YRLog.a.a(TAG, "-->> sendAlarm closeAlarmUITask do 02 ");
            alarmSwitchUI(false, false);
        }
    };


    /**
     * Hides the control panel 5 s after a tap shows it, unless the fragment is already destroyed.
     */
    private Runnable hideLandSpaceUITask = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            displayControlPanel(false);
        }
    };


    private void displayControlPanel(boolean visible) {
        vPlayerControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the recording item state from the panel, not from the controller.
     */
    private void displayRecordingTimeBar() {
        vRecodingTimeBar.setVisibility(checkIsRecording() ? View.VISIBLE : View.GONE);
    }


    /**
     * When the stored set is empty, a new set holding only this device is saved.
     */
    private void addWaveoutAutoOn(String deviceUuid) {
        // An empty id is never stored; when the set is empty, a one-element HashSet replaces it.
        if (CollectionUtil.isEmpty(XpConfigureManager.INSTANCE.getWaveoutAutoOnList())) {
            if (!deviceUuid.isEmpty()) {
                XpConfigureManager.INSTANCE.setWaveoutAutoOnList(new HashSet<>(Collections.singletonList(deviceUuid)));
            }
            return;
        }
        // This works on the stored set and then saves it back.
        if (!deviceUuid.isEmpty() && !Objects.requireNonNull(XpConfigureManager.INSTANCE.getWaveoutAutoOnList()).contains(deviceUuid)) {
            Set<String> devices = XpConfigureManager.INSTANCE.getWaveoutAutoOnList();
            devices.add(deviceUuid);
            XpConfigureManager.INSTANCE.setWaveoutAutoOnList(devices);
        }
    }

    /**
     * Does nothing when the stored set is empty or lacks the id; otherwise the id is removed and
     * the set saved back.
     */
    private void removeWaveoutAutoOn(String deviceUuid) {
        if (CollectionUtil.isEmpty(XpConfigureManager.INSTANCE.getWaveoutAutoOnList())) {
            return;
        }
        if (!deviceUuid.isEmpty() && Objects.requireNonNull(XpConfigureManager.INSTANCE.getWaveoutAutoOnList()).contains(deviceUuid)) {
            Set<String> devices = XpConfigureManager.INSTANCE.getWaveoutAutoOnList();
            devices.remove(deviceUuid);
            XpConfigureManager.INSTANCE.setWaveoutAutoOnList(devices);
        }
    }

    /**
     * False for an empty id or an empty stored set; otherwise membership in the saved auto-on set.
     */
    private boolean waveoutIsAutoOn(String deviceUuid) {
        if (deviceUuid.isEmpty()) {
            return false;
        }
        if (CollectionUtil.isEmpty(XpConfigureManager.INSTANCE.getWaveoutAutoOnList())) {
            return false;
        }
        return Objects.requireNonNull(XpConfigureManager.INSTANCE.getWaveoutAutoOnList()).contains(deviceUuid);
    }

    // Start: 权限管理模块 =>
    private SmartDialog permissionDialog;
    /**
     * Set to true when a permission request starts and back to false 500 ms after its callback,
     * whatever the outcome.
     */
    private boolean permissionRequesting;


    /**
     * Below Android 6, and from Android 11 on, the action runs straight away without asking; on
     * versions in between, the media permissions must be granted first.
     */
    private void checkStoragePermission(PermissionCallback callback) {
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        if (!permissionHelper.isAndroid6OrLater() || permissionHelper.isAndroid11OrLater()) {
            callback.invoke();
        } else {
            PermissionHelper permissionUtil = PermissionHelper.INSTANCE;
            if (!permissionUtil.arePermissionsGranted(permissionUtil.getMediaPermissions())) {
                YRLog.a.c(TAG, "-->> permission request");
                permissionRequesting = true;
                permissionUtil.requestPermissions(permissionUtil.getMediaPermissions(), map -> {
                    YRLog.a.c(TAG, "-->> permission request callback");
                    // All granted calls back, and a blocked permission leads to the settings dialog. Any other
                    // result just ends the request without calling the callback.
                    if (permissionUtil.allPermissionsGranted(map)) {
                        callback.invoke();
                    } else if (permissionUtil.hasBlockedPermission(map)) {
                        YRLog.a.c(TAG, "-->> permission show dialog");

                        showPermissionDialog(new PermissionDialogCallback() {
                            @Override
                            public void confirm() {
                                YRLog.a.c(TAG, "-->> permission show dialog");
                                permissionUtil.openAppSettings(SETTING_PAGE_APP_DETAIL, aBoolean -> null);
                            }

                            @Override
                            public void cancel() {
                                YRLog.a.c(TAG, "-->> permission show dialog");
                            }
                        });
                    }

                    // The flag is cleared 500 ms after every outcome, including the ones that lead
                    // to the settings dialog.
                    mUIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            permissionRequesting = false;
                        }
                    }, 500);

                    return null;
                });
            } else {
                callback.invoke();
            }
        }
    }

    /**
     * The single RECORD_AUDIO permission that talk needs.
     */
    public static final List<String> AUDIO_PERMISSION_GROUP = Collections.singletonList(Manifest.permission.RECORD_AUDIO);

    /**
     * Same flow as checkStoragePermission, but only Android versions below 6 skip the request.
     */
    private void checkAudioPermission(PermissionCallback callback) {
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        if (!permissionHelper.isAndroid6OrLater()) {
            callback.invoke();
        } else if (!permissionHelper.arePermissionsGranted(AUDIO_PERMISSION_GROUP)) {
            YRLog.a.c(TAG, "-->> permission request");
            permissionRequesting = true;
            permissionHelper.requestPermissions(AUDIO_PERMISSION_GROUP, map -> {
                YRLog.a.c(TAG, "-->> permission request callback");
                if (permissionHelper.allPermissionsGranted(map)) {
                    callback.invoke();
                } else if (permissionHelper.hasBlockedPermission(map)) {
                    YRLog.a.c(TAG, "-->> permission show dialog");

                    showPermissionDialog(new PermissionDialogCallback() {
                        @Override
                        public void confirm() {
                            YRLog.a.c(TAG, "-->> permission hide Dialog");
                            permissionHelper.openAppSettings(SETTING_PAGE_APP_DETAIL, aBoolean -> null);
                        }

                        @Override
                        public void cancel() {
                            YRLog.a.c(TAG, "-->> permission hideDialog");
                        }
                    });
                }

                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        permissionRequesting = false;
                    }
                }, 500);
                return null;
            });
        } else {
            callback.invoke();
        }
    }

    /**
     * hidePermissionDialog nulls the field first, so the null check always passes and a new dialog
     * is built for each call. Each button dismisses the dialog before it forwards to the callback.
     */
    private void showPermissionDialog(PermissionDialogCallback callback) {
        hidePermissionDialog();
        if (permissionDialog == null) {
            permissionDialog = SmartDialog.Companion.build(requireActivity().getSupportFragmentManager(), requireContext())
                    .setContentText(getString(R.string.yr_xplayer_permission_lose))
                    .setPositiveTextName_2(getString(R.string.key_base_settings))
                    .setNegativeTextName_2(getString(R.string.key_base_cancel))
                    .setOnPositive(dialog -> {
                        dialog.dismiss();
                        callback.confirm();
                        return null;
                    })
                    .setOnNegative(dialog -> {
                        dialog.dismiss();
                        callback.cancel();
                        return null;
                    });
            permissionDialog.show(getParentFragmentManager(), "permissionDialog");
        }
    }

    /**
     * Only drops the reference; a dialog that is showing is closed by its own buttons.
     */
    private void hidePermissionDialog() {
        permissionDialog = null;
    }


    /**
     * Prefix test: ("CB201", "CB201S") is true and ("CB201", "CB20") is false; a null or empty
     * value on either side gives false.
     */
    private boolean checkCompatibleType(String ipCameraType, String deviceType) {
        boolean compatibleType = false;

        if (!TextUtils.isEmpty(ipCameraType) && !TextUtils.isEmpty(deviceType) && deviceType.startsWith(ipCameraType)) {
            compatibleType = true;
        }

        return compatibleType;
    }

    /**
     * Based on the panel's item state, which recordingSwitch sets before the controller answers.
     */
    private boolean checkIsRecording() {
        return vPlayerControl.checkItemIsOn(PLAYER_CONTROL_RECORDING);
    }

    /**
     * Every item gets the same state: OFF when enabled, DISABLE otherwise. scene is used only for
     * the log.
     */
    private void enableControlPanelBtn(boolean enable, String scene) {
        YRLog.a.c(TAG, "-->> enableControlPanelBtn enable=" + enable + " scene=" + scene);
        int itemState = enable ? PLAYER_CONTROL_ITEM_STATE_OFF : PLAYER_CONTROL_ITEM_STATE_DISABLE;
        vPlayerControl.updateItemsState(itemState);
    }

    /**
     * Cancels the runnable first so that scheduling again replaces the old post; seconds become
     * milliseconds, for example 62 gives 62000 ms.
     */
    private void runUiTask(Runnable runnable, int second) {
        cancelUiTask(runnable);
        try {
            mHandler.postDelayed(runnable, second * 1000L);
        } catch (Exception e) {
            YRLog.a.c(TAG, "---->>runUiTask exception=" + e);
        }
    }

    private void cancelUiTask(Runnable runnable) {
        try {
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            YRLog.a.c(TAG, "---->>cancelUiTask exception=" + e);
        }
    }

    private static final String TAG = WebrtcLandscapeLiveFragment.class.getSimpleName();

    /**
     * Main-looper handler created in initData and nulled by release.
     */
    private Handler mUIHandler;

    // +1s.时间栏闪烁
    private void refreshRecordingTimeBar(int timeLength) {
        // Even seconds show the dot and odd seconds hide it, so with one update per second it
        // blinks: 0 shows, 1 hides, 2 shows.
        ivTimeDot.setVisibility(timeLength % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
        ivTimeDot.setColorFilter(ContextCompat.getColor(requireContext(), R.color.theme_warning_color));
        tvTime.setText(PlayerHelper.INSTANCE.getPlayTime(timeLength));
    }


    /**
     * Flag true tells the controller this shot is the preview capture, not a user screenshot.
     */
    private void savePreviewPicture() {
        YRLog.a.c("ddddd", "--->>savePreviewPicture111");
        YRWebrtcController.INSTANCE.startScreenShot(mDeviceId, true, s -> {
            YRLog.a.c("ddddd", "--->>savePreviewPicture222 s=" + s);
            return null;
        });
    }

    /**
     * property true shows the preview, the shadow and, for isLpDevice models, the play button;
     * false hides all three. Nothing happens after destroy, and with an empty model ivPlay keeps
     * its current visibility.
     */
    private void refreshCover(boolean property) {
        if (isDestroyed()) {
            return;
        }

        // 同时非空
        if (!checkNull(ivPreview, ivPreviewShadow, ivPlay)) {
            // 覆盖预览图
            ivPreview.setVisibility(property ? View.VISIBLE : View.GONE);
            ivPreviewShadow.setVisibility(property ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(model)) {
                ivPlay.setVisibility(YRMultiHelper.INSTANCE.isLpDevice(model)
                        && property ? View.VISIBLE : View.GONE);
            }
        }
    }

    // 设备控制按键
    private void initListener() {
        // Dispatches on the action name; actions that match no branch are ignored.
        ControlPanelListener controlPanelListener = action -> {
            YRLog.a.c(TAG, "----->>initListener actionName=" + action);
            if (action.equals(PLAYER_CONTROL_SCREEN_SHOT)) {
                // Storage permission comes first. 500 ms after the screenshot returns, the file is
                // synced as image/jpeg; the toast and thumbnail appear only when a path came back.
                checkStoragePermission(() -> {
                    YRWebrtcController.INSTANCE.startScreenShot(mDeviceId, false, path -> {
                        mUIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (YRActivityManager.INSTANCE.getApplication() == null) {
                                    return;
                                }
                                if (PermissionHelper.INSTANCE.isAndroid11OrLater()) {
                                    String url = PlayerFileUtil.INSTANCE.getScreenshotRelativeFolder(YRActivityManager.INSTANCE.getApplication(), mDeviceId);
                                    if (!TextUtils.isEmpty(url)) {
                                        playerVM.syncMediaStore("image/jpeg", path, url);
                                    }
                                } else {
                                    PlayerFileUtil.INSTANCE.scanMediaFile(YRActivityManager.INSTANCE.getApplication(), path);
                                }

                                if (!TextUtils.isEmpty(path)) {
                                    ToastUtil.showToast(getActivity(), getString(R.string.yr_xplayer_screen_shot_success));
                                    YRWebrtcController.INSTANCE.showThumbnail(ivThumbnail, path, false, mPlayer);
                                }
                            }
                        }, 500);

                        return null;
                    });
                });
            } else if (action.equals(PLAYER_CONTROL_RECORDING)) {
                checkStoragePermission(() -> {
                    // The toggle direction comes from the recording item: stopping shows the toast
                    // and thumbnail, starting does not.
                    if (checkIsRecording()) {
                        recordingSwitch(false, true, result -> {
                        });
                    } else {
                        recordingSwitch(true, false, result -> {
                        });
                    }
                });
            } else if (action.equals(PLAYER_CONTROL_TALK)) {
                checkAudioPermission(() -> {
                    // Talk needs the microphone permission; the item's current state decides
                    // whether to open or close it.
                    talkSwitch(!vPlayerControl.checkItemIsOn(PLAYER_CONTROL_TALK), true, false, result -> {
                    });
                });
            } else if (action.equals(PLAYER_CONTROL_WAVEOUT)) {
                // Waveout passes the current talk state so the controller can keep talk as it is.
                waveoutSwitch(!vPlayerControl.checkItemIsOn(PLAYER_CONTROL_WAVEOUT), true, vPlayerControl.checkItemIsOn(PLAYER_CONTROL_TALK), result -> {
                });
            } else if (action.equals(PLAYER_CONTROL_ALARM)) {
                alarmSwitch(!vPlayerControl.checkItemIsOn(PLAYER_CONTROL_ALARM), true, false, result -> {
                });
            } else if (action.equals(PLAYER_CONTROL_ORIENTATION)) {
                // Leaving landscape means closing the whole host activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (action.equals(PLAYER_CONTROL_WHITE_LIGHT_SWITCH)) {
                whiteLightSwitch(!vPlayerControl.checkItemIsOn(PLAYER_CONTROL_WHITE_LIGHT_SWITCH), true, false, result -> {
                });
            }
        };
        // The panel expects a function that returns a value, so null stands for no result.
        vPlayerControl.setListener(action -> {
            controlPanelListener.onAction(action);
            return null;
        });
        // The time bar is a shortcut to stop recording, with toast and thumbnail.
        vRecodingTimeBar.setOnClickListener(v -> {
            recordingSwitch(false, true, result -> {
            });
        });
    }


    /**
     * Talk and waveout items always get the same state. For example, open false with isDefaultData
     * true gives DISABLE, and with false gives OFF.
     */
    private void talkSwitchUI(boolean open, boolean isDefaultData) {

        int itemState = open ? PLAYER_CONTROL_ITEM_STATE_ON : PLAYER_CONTROL_ITEM_STATE_OFF;
        if (itemState == PLAYER_CONTROL_ITEM_STATE_OFF && isDefaultData) {
            itemState = PLAYER_CONTROL_ITEM_STATE_DISABLE;
        }
        vPlayerControl.updateItemState(PLAYER_CONTROL_TALK, itemState, false);
        vPlayerControl.updateItemState(PLAYER_CONTROL_WAVEOUT, itemState, false);
    }

    /**
     * Opening gives ON; closing gives OFF, or DISABLE when isDefaultData is true.
     */
    private void alarmSwitchUI(boolean open, boolean isDefaultData) {
        int itemState = open ? PLAYER_CONTROL_ITEM_STATE_ON : PLAYER_CONTROL_ITEM_STATE_OFF;
        if (itemState == PLAYER_CONTROL_ITEM_STATE_OFF && isDefaultData) {
            itemState = PLAYER_CONTROL_ITEM_STATE_DISABLE;
        }
        if (open) {
            vPlayerControl.updateItemState(PLAYER_CONTROL_ALARM, itemState, false);
        } else {
            vPlayerControl.updateItemState(PLAYER_CONTROL_ALARM, itemState, false);
        }
    }

    /**
     * Never returns DISABLE: open gives ON and close gives OFF.
     */
    private void waveoutSwitchUI(boolean open) {
        int itemState = open ? PLAYER_CONTROL_ITEM_STATE_ON : PLAYER_CONTROL_ITEM_STATE_OFF;
        if (open) {
            vPlayerControl.updateItemState(PLAYER_CONTROL_WAVEOUT, itemState, false);
        } else {
            vPlayerControl.updateItemState(PLAYER_CONTROL_WAVEOUT, itemState, false);
        }
    }

    /**
     * Same mapping as alarmSwitchUI, with a null check on the panel before each update.
     */
    private void whiteLightSwitchUI(boolean open, boolean isDefaultData) {

        int itemState = open ? PLAYER_CONTROL_ITEM_STATE_ON : PLAYER_CONTROL_ITEM_STATE_OFF;
        if (itemState == PLAYER_CONTROL_ITEM_STATE_OFF && isDefaultData) {
            itemState = PLAYER_CONTROL_ITEM_STATE_DISABLE;
        }

        if (open) {
            if (vPlayerControl != null) {
                vPlayerControl.updateItemState(PLAYER_CONTROL_WHITE_LIGHT_SWITCH, itemState, false);
            }
        } else {
            if (vPlayerControl != null) {
                vPlayerControl.updateItemState(PLAYER_CONTROL_WHITE_LIGHT_SWITCH, itemState, false);
            }
        }
    }

    /**
     * Any earlier limit dialog is dismissed first. The right button continues playback with a
     * clean handler state; the left button does nothing more. On dismissal the system bars are
     * hidden again to restore full screen.
     */
    private void showLiveLimitTimeDialog() {
        hideLiveLimitTimeDialog();
        (mLiveLimitTimeDialog = DialogUtils.showConfirmWithSubMsgDialog(getActivity(), R.string.yr_yrxmultilive_reminder, R.string.yr_yrxmultilive_reminder_message, R.string.yr_yrxmultilive_cancel, R.string.yr_yrxmultilive_confirm, new DialogUtils.OnClickConfirmButtonListener() {
            @Override
            public void onClickRight() {
                // Continue clears pending handler tasks and starts the video again.
                clearPendingTasks();
                resumeData();
            }

            @Override
            public void onClickLeft() {

            }
        })).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideVirtualBar();
            }
        });
    }

    private AlertDialog mLiveLimitTimeDialog;

    /**
     * Dismisses the dialog but keeps the reference; showLiveLimitTimeDialog replaces it.
     */
    private void hideLiveLimitTimeDialog() {
        if (null != mLiveLimitTimeDialog) {
            mLiveLimitTimeDialog.dismiss();
        }
    }

    /**
     * Full screen with hidden bars and no system-window fitting, restored after a dialog has shown
     * them.
     */
    private void hideVirtualBar() {
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init();
    }

    // 初始化预览图片
    private void initPreviewPhoto() {
        // Loads the controller's stored preview url into ivPreview with a center crop and 1 dp
        // rounded corners, using the default preview as placeholder. Disk caching is off so that a
        // new preview saved under the same url is read again. The application context ties the
        // load to the app rather than to this fragment.
        YRWebrtcController.INSTANCE.getPreviewPicture(mDeviceId, url -> {
            int errorId = R.drawable.default_preview;

            Glide.with(AppCoreManager.INSTANCE.getApplication())
                    .load(url)
                    .apply(new RequestOptions()
                            .dontTransform()
                            .transform(new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 1))))
                            .placeholder(errorId)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivPreview);
            return null;
        });
    }

    /**
     * Sizes the player container to the largest SCREEN_FACTOR rectangle on the screen and clears
     * its margins. For example, a 2340x1080 screen with 16:9 gives 1920x1080. Any failure is
     * logged and the layout is left as it was.
     */
    public void resize() {
        if (!checkNull(mPlayer)) {
            try {
                DisplayMetrics metrics = DisplayUtil.c(AppCoreManager.INSTANCE.getApplication());
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;

                ViewGroup.LayoutParams lp = mPlayer.getLayoutParams();
                lp = getScreenLpByFactor(lp, screenWidth, screenHeight);
                mPlayer.setLayoutParams(lp);

                // The cast needs the parent's params to be MarginLayoutParams; otherwise the
                // ClassCastException is caught below.
                ViewGroup.MarginLayoutParams matParent = (ViewGroup.MarginLayoutParams) mPlayer.getLayoutParams();
                matParent.setMargins(0, 0, 0, 0);
            } catch (Exception e) {
                YRLog.a.c(TAG, "-->> DoorbellLiveActivity resize fail");
                e.printStackTrace();
            }
        }
    }

}
