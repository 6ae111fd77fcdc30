/*
 * Shows one bound device's live stream full screen in landscape, as one pane of a multi-window
 * live view identified by a device id and a window position. newInstance packs both into the
 * arguments, and onCreateView binds views, registers with EventBus, hides the system bars and
 * reads the device. Playback stays idle behind a preview image until a
 * DorbevoMultiLandscapePlayEvent of type 0 for this position, a tap on ivPlay or the limit
 * dialog's confirm leads through startPlay or resumeData to startVideo. Player callbacks then
 * drive the bitrate label, record timer, preview snapshot and MultiEventTrack play-time events,
 * and a type 1 event or onDestroy tears playback down. Alarm, talk and audio buttons exclude each
 * other on devices where checkAlarmAudioEnable is true, and failed alarm or talk starts are
 * retried through one shared 500 ms task and counter.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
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
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivizo.logger.YRLog;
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
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.bean.IpcType;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.dorbevo.sdk.media.listener.PlayerClickListener;
import com.braderix.YRCXSDK;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.appcore.utils.ClickListenerUtil;
import com.braderix.appcore.utils.ToastUtil;
import com.braderix.xplayer.util.PermissionHelper;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.delegate.IDorbevoLandScapeLiveView;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiLandscapePlayEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiRefreshEvent;
import com.braderix.yrxmultilive.ui.presenter.IDorbevoLandscapeLivePlayerPresenter;
import com.braderix.yrxmultilive.ui.presenter.DorbevoLandscapeLivePlayerPresenterImpl;
import com.braderix.yrxmultilive.util.MultiEventTrack;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 横屏直播 (单个直播流)
 *
 */

public class DorbevoLandscapeLiveFragment extends BasePlayerFragment implements IDorbevoLandScapeLiveView {
    public static final String TAG = "DorbevoLandscapeLiveFragment";
    /**
     * Caps mStartAlarmCount. With 3, a start that keeps failing is tried four times: the
     * user-initiated call with the counter at 0, then three retries that raise it to 1, 2 and 3,
     * after which 3 < 3 is false and the failure is reported.
     */
    private static final int MEDIA_OPERATION_MAX_COUNT = 3; // 开启对讲， 开启告警这些操作错误重试次数

    /**
     * ButterKnife fills these view fields in onCreateView; they are null before binding and after
     * mUnbinder.unbind() in onDestroy, which is why many methods below guard with checkNull or
     * explicit null checks.
     */
    @BindView(R2.id.ivPreview)
    ImageView ivPreview;

    @BindView(R2.id.ivPreviewShadow)
    ImageView ivPreviewShadow;

    @BindView(R2.id.ivPlay)
    ImageView ivPlay;

    /**
     * Also set to null in onDestroy after destroy(), so callbacks that arrive late must not assume
     * it exists.
     */
    @BindView(R2.id.player)
    DorbevoMediaPlayer mPlayer;

    @BindView(R2.id.containerCtrlLand)
    LinearLayout containerCtrlLand;

    @BindView(R2.id.ivSnapShotLand)
    ImageView ivSnapShotLand;

    @BindView(R2.id.ivRecordLand)
    ImageView ivRecordLand;

    @BindView(R2.id.ivAlarmLand)
    ImageView ivAlarmLand;

    @BindView(R2.id.ivTalkLand)
    ImageView ivTalkLand;

    @BindView(R2.id.ivAudioLand)
    ImageView ivAudioLand;

    @BindView(R2.id.ivPortraitScreen)
    ImageView ivPortraitScreen;

    @BindView(R2.id.tvBitrate)
    TextView tvBitrate;

    /**
     * Touch target laid over the video; refreshPlayerControl attaches the listener that toggles
     * the control bar on ACTION_DOWN.
     */
    @BindView(R2.id.vScreen)
    View  vScreen;

    @BindView(R2.id.cslRoot)
    ConstraintLayout cslRoot;

    @BindView(R2.id.tvDeviceName)
    TextView deviceName;

    private View mContentView;
    private Unbinder mUnbinder;
    /**
     * Looked up by device id in initData; when it is null, mSubDevice and isOwner stay false,
     * mDeviceType keeps IPC_1080 and startVideo treats the device as offline.
     */
    private BindDevice mBindDevice;
    /**
     * Fallback type used when no device is bound or the bound device reports an empty type string.
     */
    private IpcType mDeviceType = IpcType.IPC_1080;

    /**
     * Holds the UUID of the latest LP live attempt and is cleared to "" when the LP play task is
     * stopped; stopLpCameraCameraTask compares against it to ignore results of older attempts.
     */
    private String mLpCameraTaskId;
    /**
     * True when isLpDevice accepts the bound device's type; selects the LP live path, the cam
     * alarm calls and direct talk, and blocks automatic starts in startVideo.
     */
    private boolean mSubDevice;
    private IDorbevoLandscapeLivePlayerPresenter mPlayerPresenter;
    /**
     * Stays 0 in this class and is passed as the index argument of every startDorbevoLive call.
     */
    private int mPlayIndex = 0;
    private String mDeviceId;
    /**
     * A fresh UUID each time initData runs, used as the key that pairs addPlayTimeEvent with
     * removePlayTimeEvent for this device.
     */
    private String mEventId;
    /**
     * Value returned by getUserPassword, passed into the snapshot and record path builders and
     * into updateFileInMediaStore.
     */
    private String mUserAccount;
    /**
     * Bound to the looper of the thread that constructs the fragment; startRunnable, stopRunnable
     * and the auto-hide worker are all posted here so they can be cancelled with removeCallbacks.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private AlertDialog mLiveLimitTimeDialog;
    /**
     * Set from bind_type == 1; together with alarm capability it decides whether ivAlarmLand is
     * visible.
     */
    private boolean isOwner; //是否是拥有人

    /**
     * Compared with the position carried by a type 0 play event so that only the matching pane
     * starts playing.
     */
    private int devicePosition; // 当前fragment所在的多窗口的位置

    /**
     * Pending 60-second timer that flips the alarm button back to off; replaced on each start and
     * cancelled in resetDefault and onDestroy.
     */
    public Subscription mAlarmAudioMonitorTask = null; // 告警监听器

    /**
     * Shared by the alarm and talk retry paths; it is reset to 0 only by user-initiated tries,
     * never by retries.
     */
    private int mStartAlarmCount = 0; // 告警、对讲操作失败时的重试计数

    /**
     * At most one retry is pending at a time, because startRetryTask cancels the previous
     * subscription before creating a new one.
     */
    private Subscription mRetryTask = null; // 异常重试任务



    /**
     * Android recreates fragments through a public no-argument constructor, so state must travel
     * in the arguments bundle rather than constructor parameters.
     */
    public DorbevoLandscapeLiveFragment() {

    }

    /**
     * The two keys written here are the ones initData reads back; because they live in the
     * arguments, they survive the fragment being recreated.
     */
    public static DorbevoLandscapeLiveFragment newInstance(String deviceId, int positon) {
        DorbevoLandscapeLiveFragment fragment = new DorbevoLandscapeLiveFragment();
        Bundle args = new Bundle();
        args.putString("LAND_SCAPE_PLAY_BACK_FRAGMENT_CURRENT_DEVICE_ID", deviceId);
        args.putInt("LAND_SCAPE_PLAY_BACK_FRAGMENT_POSITION", positon);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The call order below matters: initData must run first, since initView reads mBindDevice and
     * refreshCover reads mDeviceType, and setPlayPtzCtrl needs the bound mPlayer.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_landscape_live, container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);

        // Registration is skipped when already registered because the view can be created again
        // for the same instance, while unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Full-screen mode with status and navigation bars hidden; hideVirtualBar reapplies
        // exactly these settings after the limit dialog closes.
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init();

        // When there are no arguments, initData returns before assigning the presenter, so
        // mDeviceId and mPlayerPresenter stay null; the presenter-using methods check for null.
        initData();
        initView();
        setupAudioAlarmView();
        // Initial state: controls enabled only if the player already reports playing, preview
        // cover shown, bitrate label hidden and cleared.
        refreshPlayerControl();
        refreshCover(true);
        displayFpsAndBit(false);
        setPlayPtzCtrl();
        // Shows the last saved preview frame for this device until live video replaces the cover.
        initPreviewPhoto();
        YRLog.a.c(TAG, "onCreateView mDeviceId " + mDeviceId + " devicePosition " + devicePosition);
        return mContentView;
    }


    /**
     * Returns false only for missing arguments; the result is not used by onCreateView.
     */
    private boolean initData() {
        Bundle args = getArguments();
        if (args == null) return false;
        mDeviceId = args.getString("LAND_SCAPE_PLAY_BACK_FRAGMENT_CURRENT_DEVICE_ID");
        // A new id per onCreateView means play-time events of a recreated view are not merged with
        // the previous ones.
        mEventId = UUID.randomUUID().toString();
        devicePosition = args.getInt("LAND_SCAPE_PLAY_BACK_FRAGMENT_POSITION");
        mBindDevice = YRMultiHelper.INSTANCE.getBindDevice(mDeviceId);

        mUserAccount = YRCXSDK.INSTANCE.getUserPassword();
        DorbevoLog.infoCaller("--->>> mIsSubDevice " + mSubDevice + " devicePosition " + devicePosition + " devicePosition " + devicePosition);

        if (mBindDevice != null) {
            mSubDevice = YRMultiHelper.INSTANCE.isLpDevice(mBindDevice.getType());
            isOwner = mBindDevice.getBind_type() == 1;
            // An empty type string falls back to IPC_1080; otherwise the type is mapped through
            // IpcType.getIpcType.
            mDeviceType = TextUtils.isEmpty(mBindDevice.getType()) ? IpcType.IPC_1080 : IpcType.getIpcType(mBindDevice.getType());
            // Tracking is registered only when the device was found, with its id, resolved type
            // and version.
            MultiEventTrack.INSTANCE.addEvent(mDeviceId, mDeviceType.getType(), mBindDevice.getVersion());
        }

        // The presenter holds this fragment as its view and is detached in onDestroy.
        mPlayerPresenter = new DorbevoLandscapeLivePlayerPresenterImpl(this);
        return true;
    }

    /**
     * Loads the path from getDevicePreviewFile into ivPreview. The request uses the application
     * context, so it is not tied to this fragment's lifecycle.
     */
    private void initPreviewPhoto() {

        String devicePreviewFile = YRMultiHelper.INSTANCE.getDevicePreviewFile(mDeviceId);

        int loadingResId = R.drawable.default_preview;
        // dontTransform clears earlier transformations before CenterCrop and a 1 dp rounded corner
        // are set; RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888; disk caching is off
        // so each load decodes the file from disk.
        Glide.with(AppCoreManager.INSTANCE.getApplication()).load(devicePreviewFile).apply(new RequestOptions()
                .dontTransform()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 1f))))
                .placeholder(loadingResId)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivPreview);
    }


    /**
     * Sets the aspect ratio before resize because resize and getScreenLpByFactor both read
     * SCREEN_FACTOR.
     */
    private void initView(){

        // These two views are looked up with findViewById on the inflated root instead of through
        // ButterKnife.
        tvRecordTimeLand = mContentView.findViewById(R.id.tvRecordTimeLand);
        ivThumbnail = mContentView.findViewById(R.id.ivThumbnail);
        deviceName.setText(mBindDevice == null ? "" : mBindDevice.getName());
        // SCREEN_FACTOR is static, so this 16:9 value replaces the 4:3 initializer for every
        // instance of the class.
        SCREEN_FACTOR = 16f / 9f;

        resize();
        setupListenter();
    }


    /**
     * Sizes the player to the screen by orientation. Any exception, such as layout params that are
     * not MarginLayoutParams, is caught and logged so view creation continues.
     */
    public void resize() {

        if (checkNull(mPlayer)) {
            return;
        }

        try {
            DisplayMetrics metrics = DisplayUtil.c(AppCoreManager.INSTANCE.getApplication());
            int mScreenWidth = metrics.widthPixels;
            int mScreenHeight = metrics.heightPixels;
            // Portrait: full width with height width / SCREEN_FACTOR, e.g. 1080 px wide gives 1080
            // / 1.777… = 607.5, truncated to 607.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams lp;
                lp = mPlayer.getLayoutParams();
                lp.width = mScreenWidth;
                lp.height = (int) (mScreenWidth / SCREEN_FACTOR);
                mPlayer.setLayoutParams(lp);
                // The margins are reset through the same params object that was just set, so the
                // player sits flush against its parent.
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mPlayer.getLayoutParams();
                margin.setMargins(0, 0, 0, 0);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape: the largest 16:9 box that fits inside the screen, computed by
                // getScreenLpByFactor.
                ViewGroup.LayoutParams lp = getScreenLpByFactor(mPlayer.getLayoutParams(), mScreenWidth, mScreenHeight);
                mPlayer.setLayoutParams(lp);
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mPlayer.getLayoutParams();
                margin.setMargins(0, 0, 0, 0);
            }
        } catch (Exception e) {
            YRLog.a.c(TAG, "-->> DoorbellLiveActivity resize fail");
            e.printStackTrace();
        }
    }

    /**
     * Returns the same params object after changing it. A null input gives null, and a zero
     * dimension leaves the params untouched to avoid dividing by or multiplying with a meaningless
     * size.
     */
    private ViewGroup.LayoutParams getScreenLpByFactor(ViewGroup.LayoutParams lp, int screenWidth, int screenHeight) {
        if (lp == null) return null;
        if (screenWidth == 0 || screenHeight == 0) return lp;
        // A screen wider than the factor is height-bound: 2400x1080 has ratio 2.22 > 1.78, so
        // width = 1080 * 16 / 9 = 1920 and height = 1080. A narrower 1600x1200 screen takes the
        // else branch: width 1600, height 1600 / 1.778 = 900.
        if ((float) screenWidth / (float) screenHeight > SCREEN_FACTOR) {
            lp.width = (int) (screenHeight * SCREEN_FACTOR);
            lp.height = screenHeight;
        } else {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth / SCREEN_FACTOR);
        }
        return lp;
    }

    /**
     * Only onValidClick acts; onRapidClick is empty, so clicks that ClickListenerUtil classes as
     * rapid do nothing.
     */
    private void setupListenter() {
        ivSnapShotLand.setOnClickListener(new ClickListenerUtil() {
            @Override
            public void onValidClick(View v) {
                doSnapShot();


            }

            @Override
            public void onRapidClick() {
            }

        });




        ivRecordLand.setOnClickListener(new ClickListenerUtil() {
            @Override
            public void onValidClick(View v) {
                doRecord();
            }

            @Override
            public void onRapidClick() {
            }

        });
    }

    /**
     * Without media permissions it requests them and returns, so the user has to tap again after
     * granting. The capture result arrives asynchronously in onSnapShot.
     */
    private void doSnapShot() {
        if (!EasyPermissions.hasPermissions(AppCoreManager.INSTANCE.getApplication(), PermissionHelper.INSTANCE.getMediaPermissions().toArray(new String[0]))) {
            requestPermission(PermissionHelper.INSTANCE.getMediaPermissions().toArray(new String[0]));
            return;
        }

        // The jpg path is built from the device id and mUserAccount.
        String filePath = FileUtil.getSnapshotPath(AppCoreManager.INSTANCE.getApplication(), mDeviceId,"jpg", mUserAccount);
        mPlayer.snapShot(filePath);

    }


    /**
     * Same permission gate as doSnapShot. The icon and timer are switched before the player call;
     * onRecordStart reverts them if starting fails.
     */
    private void doRecord() {
        if (!EasyPermissions.hasPermissions(AppCoreManager.INSTANCE.getApplication(), PermissionHelper.INSTANCE.getMediaPermissions().toArray(new String[0]))) {
            requestPermission(PermissionHelper.INSTANCE.getMediaPermissions().toArray(new String[0]));
            return;
        }

        YRLog.a.c(TAG, "--->>> mPlayer.isRecording() " + mPlayer.isRecording());
        // isRecording() returns an int: 1 leads to stopping, 2 to starting, and any other value
        // changes nothing but the timer visibility below.
        if (mPlayer.isRecording() == 1) {
            ivRecordLand.setImageResource(R.drawable.record_land_icon_state_list);
            stopRecordTimer();
            mPlayer.stopRecord();
        } else if(mPlayer.isRecording() == 2) {
            ivRecordLand.setImageResource(R.drawable.recording_land_icon_state_list);
            startRecordTimer();
            String filePath = FileUtil.getRecordPath(AppCoreManager.INSTANCE.getApplication(), mDeviceId, "mp4", mUserAccount);
            mPlayer.startRecord(filePath);
        }

        // Applied after either branch, so the time label follows mRecording rather than the branch
        // taken.
        showRecordTimer(mRecording);

    }

    /**
     * A null container means the views are unbound, so the toggle is skipped. isShown is also
     * false when an ancestor is hidden, in which case the bar is shown.
     */
    private void clickScreenOnLand() {

        if (containerCtrlLand == null) return;

        // Hiding animates over 500 ms and showing over 600 ms.
        if (containerCtrlLand.isShown()) {
            hideActionViewLand(500);
        } else {
            showActionViewLand(600);
        }
    }

    /**
     * Result handler for an LP start; the fragment may already be gone when it runs, so it returns
     * early after destruction.
     */
    private void onStartLpLive(int code, String taskId) {
        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment onStartLpLive deviceId=" +  mDeviceId
                + " code=" + code + " taskId=" + taskId);
        if (isDestroyed()) return;

        // Code 0 starts the LP play task; any other code stops it, but only if taskId still
        // matches the current attempt or no attempt is recorded.
        if (code == 0) {
            startLpCameraTask(taskId);
        } else {
            stopLpCameraCameraTask(taskId, false);
        }
    }

    /**
     * Hands the device id and the argument 5 to the presenter's LP play task; nothing happens
     * without a presenter.
     */
    private void startLpCameraTask(String taskId) {
        if (mPlayerPresenter != null) {
            mPlayerPresenter.startLpCameraPlayTask(mDeviceId, 5);
        }
    }

    /**
     * forceStop bypasses the id match; resetDefault uses it to stop unconditionally.
     */
    private void stopLpCameraCameraTask(String taskId, boolean forceStop) {
        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment stopLpCameraCameraTask taskId=" +  taskId
            + " mLpCameraTaskId=" + mLpCameraTaskId);
        // Example: current id "B" and a late failure for "A" gives false, so the newer attempt
        // keeps running. An empty current id or a case-insensitive match gives true.
        boolean shouldStop = forceStop || TextUtils.isEmpty(mLpCameraTaskId) || mLpCameraTaskId.equalsIgnoreCase(taskId);
        if (shouldStop) {
            if (mPlayerPresenter != null) {
                mPlayerPresenter.stopLpCameraPlayTask();
                mLpCameraTaskId = "";
            }
        }
    }

    /**
     * Presenter callback. Only a result equal to "SUCCESS" (any case) resets playback and shows
     * the limit dialog; other results and errorCode are ignored here.
     */
    @Override
    public void onLpCameraPlayFinish(String result, String taskId, int errorCode) {
        // Cover first, then resetDefault stops the player and the LP task, then the dialog offers
        // a restart.
        if ("SUCCESS".equalsIgnoreCase(result)) {
            refreshCover(true);
            resetDefault(true);
            showLiveLimitTimeDialog();
        }
    }

    /**
     * Dismisses any previous dialog first so at most one is showing.
     */
    private void showLiveLimitTimeDialog() {
        // Dismissal also triggers that dialog's dismiss listener, which re-hides the system bars.
        hideLiveLimitTimeDialog();
        mLiveLimitTimeDialog = DialogUtils.showConfirmWithSubMsgDialog(getActivity(), R.string.yr_yrxmultilive_reminder, R.string.yr_yrxmultilive_reminder_message, R.string.yr_yrxmultilive_cancel, R.string.yr_yrxmultilive_confirm, new DialogUtils.OnClickConfirmButtonListener() {
            @Override
            public void onClickLeft() {}

            @Override
            public void onClickRight() {
                release();
                resumeData(true);
            }
        });

        // Reapplies the full-screen bar settings whenever the dialog goes away, by either button
        // or by hideLiveLimitTimeDialog.
        mLiveLimitTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideVirtualBar();
            }
        });

    }


    private void hideVirtualBar() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init();
    }

    private void hideLiveLimitTimeDialog() {
        if (mLiveLimitTimeDialog != null) {
            mLiveLimitTimeDialog.dismiss();
        }
    }


    /**
     * playNormal true shows the preview and its shadow; the play button additionally requires an
     * LP device type, which is the only type that waits for a manual start.
     */
    private void refreshCover(boolean playNormal) {
        ivPreview.setVisibility(playNormal ? View.VISIBLE : View.GONE);
        ivPreviewShadow.setVisibility(playNormal ? View.VISIBLE : View.GONE);
        // Uses mDeviceType's type string for the LP check rather than mSubDevice.
        ivPlay.setVisibility(YRMultiHelper.INSTANCE.isLpDevice(mDeviceType.getType()) && playNormal ? View.VISIBLE : View.GONE);
    }


    /**
     * Enables controls only while the player reports playing. It runs at creation, on video start
     * and before each resume.
     */
    private void refreshPlayerControl() {

        if (checkNull(mPlayer, ivAlarmLand, ivTalkLand, ivAudioLand, containerCtrlLand)) return;

        // Disables or enables the whole control group, after which the talk and alarm buttons get
        // the same state.
        DisplayUtil.setViewGroupEnabled(containerCtrlLand, mPlayer.isPlayingng());
        ivTalkLand.setEnabled(mPlayer.isPlayingng());
        ivAlarmLand.setEnabled(mPlayer.isPlayingng());

        // The portrait button is enabled regardless of playback state, so leaving landscape is
        // always possible.
        ivPortraitScreen.setEnabled(true);

        if (mPlayer.isWaveout()) {
            ivAudioLand.setImageResource(R.drawable.audio_on_land_icon_state_list);
        } else {
            ivAudioLand.setImageResource(R.drawable.audio_off_land_icon_state_list);
        }

        // 按下屏幕时切换控制栏的显示
        vScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles the bar; returning true claims the rest of that
                // gesture, and other actions fall through unhandled.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickScreenOnLand();
                    return true;
                }
                return false;
            }
        });
        YRLog.a.c(TAG,"--->>>  refreshPlayerControl end mPlayer.isPlayingng() " + mPlayer.isPlayingng() + " mPlayer.isWaveout() " + mPlayer.isWaveout());
    }


    /**
     * Taps that the player itself consumes also toggle the control bar, so the bar responds
     * whether the tap lands on vScreen or on the player.
     */
    private void setPlayPtzCtrl() {
        mPlayer.setPlayerClickListener(new PlayerClickListener() {
            @Override
            public void onClick(DorbevoMediaPlayer mediaPlayer) {
                clickScreenOnLand();
            }
        });
        YRLog.a.c(TAG, "mPlayer setPlayPtzCtrl: " + mPlayer);
    }



    /**
     * Static and shared by all instances; initView sets it to 16:9 before any resize.
     */
    private static float SCREEN_FACTOR = 4f / 3f;


    /**
     * Clearing the text keeps an old bitrate from reappearing when the label is shown again.
     */
    private void displayFpsAndBit(boolean display) {
        if (checkNull(tvBitrate)) return;
        tvBitrate.setText("");
        tvBitrate.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /**
     * Exposes the bound player to callers of the view interface; it is null after onDestroy.
     */
    @Override
    public DorbevoMediaPlayer dorbevoPlayer() {
        return mPlayer;
    }

    /**
     * Callbacks can arrive after destruction or unbinding, so it checks both before touching the
     * icon.
     */
    @Override
    public void onAudioStart(DorbevoMediaPlayer player) {
        if (isDestroyed() || ivAudioLand == null) return;
        YRLog.a.c(TAG, "-->> onAudioStart mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition);
        super.onAudioStart(player);
        ivAudioLand.setImageResource(R.drawable.audio_on_land_icon_state_list);
    }

    @Override
    public void onAudioStop(DorbevoMediaPlayer player) {
        if (isDestroyed() || ivAudioLand == null) return;
        DorbevoLog.infoCaller("-->> onAudioStop mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition + " mPlayer.isWaveout() " + mPlayer.isWaveout());
        super.onAudioStop(player);
        ivAudioLand.setImageResource(R.drawable.audio_off_land_icon_state_list);
    }

    /**
     * A successful start records the path in mSaveRcecordFile; failure reverts the record icon and
     * timer and shows a toast.
     */
    @Override
    public void onRecordStart(DorbevoMediaPlayer mediaPlayer, boolean result, String filePath) {
        if (isDestroyed()) return;
        DorbevoLog.infoCaller("-->> onRecordStart mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition + " result " + result);
        // Paths in this list are handed to the media store by onPause.
        if (result) {
            mSaveRcecordFile.add(filePath);
        } else {
            ivRecordLand.setImageResource(R.drawable.record_land_icon_state_list);
            stopRecordTimer();
            ToastUtil.showToast(getActivity(), getString(R.string.yr_yrxmultilive_get_fail));
        }
        super.onRecordStart(mediaPlayer, result, filePath);
    }

    /**
     * A successful stop removes the path from mSaveRcecordFile, so onPause no longer processes it,
     * and shows the recording's thumbnail.
     */
    @Override
    public void onRecordStop(DorbevoMediaPlayer mediaPlayer, boolean result, String filePath) {
        DorbevoLog.infoCaller("-->> onRecordStop mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition + " result " + result);
        // A failed stop leaves the list and thumbnail unchanged.
        if (result) {
            if (mSaveRcecordFile.contains(filePath)) {
                mSaveRcecordFile.remove(filePath);
            }
            showVideoThumbnail(filePath, true);
        }
        super.onRecordStop(mediaPlayer, result, filePath);
    }

    /**
     * Passes the elapsed seconds on to updateRecordTimer after the base class has seen them.
     */
    @Override
    public void onRecordTimer(DorbevoMediaPlayer mediaPlayer, int seconds) {
        super.onRecordTimer(mediaPlayer, seconds);
        DorbevoLog.infoCaller("-->> onRecordTimer mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition + " duration " + seconds);
        updateRecordTimer(seconds);
    }

    /**
     * Ignores results after destruction or without a path or device id; otherwise the base class
     * handles the snapshot first.
     */
    @Override
    public void onSnapShot(DorbevoMediaPlayer player, boolean result, String path) {
        if (isDestroyed() || TextUtils.isEmpty(path) || TextUtils.isEmpty(mDeviceId)) return;
        super.onSnapShot(player, result, path);

        // Paths rejected by isAutoSnapShot stop after the base handling; accepted ones may become
        // the device preview.
        if(!isAutoSnapShot(path)) return;

        if (result) {
            String targetPath = FileUtil.createCopyPath(path);
            // The frame is copied to a derived path before that path is saved as the preview. A
            // DorbevoMultiRefreshEvent then tells other views to reload it.
            FileUtil.copyFile(path, targetPath);
            saveDevicePreviewFile(mDeviceId, targetPath);
            EventBus.getDefault().post(new DorbevoMultiRefreshEvent(mDeviceId));
        }
    }

    @Override
    public void onTalkingStart(DorbevoMediaPlayer player) {
        if(isDestroyed()) return;
        DorbevoLog.infoCaller("-->> onTalkingStart mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition);
        super.onTalkingStart(player);

    }

    @Override
    public void onTalkingStop(DorbevoMediaPlayer player) {
        if(isDestroyed()) return;
        DorbevoLog.infoCaller("-->> onTalkingStop mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition);
        super.onTalkingStop(player);
    }

    /**
     * Runs each time the stream starts, and the checks guard against late or null-player
     * callbacks.
     */
    @Override
    public void onVideoStart(DorbevoMediaPlayer player) {
        if(isDestroyed() || checkNull(player)) return;
        super.onVideoStart(player);

        // The thumbnail path depends only on the device id, so each start captures a frame into
        // that same path.
        String filePath = FileUtil.getThumbnailPath(AppCoreManager.INSTANCE.getApplication(), mDeviceId);
        player.snapShot(filePath); // 视频开始后截取一帧作为预览图

        // Shows the bitrate label and re-enables controls now that the player should report
        // playing.
        displayFpsAndBit(true);
        refreshPlayerControl();
        // Starts MultiEventTrack timing and opens the play-time event under mEventId; onVideoStop
        // closes both.
        MultiEventTrack.INSTANCE.onVideoStart(mDeviceId);
        MultiEventTrack.INSTANCE.addPlayTimeEvent(mDeviceId, mEventId);
    }

    /**
     * Hides the bitrate label and ends tracking; control state is left as it was.
     */
    @Override
    public void onVideoStop(DorbevoMediaPlayer player) {
        if(isDestroyed()) return;
        YRLog.a.c(TAG, "-->> onVideoStop mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition);
        super.onVideoStop(player);

        // Ends the MultiEventTrack timing that onVideoStart began.
        displayFpsAndBit(false);
        MultiEventTrack.INSTANCE.onVideoStop(mDeviceId);
        MultiEventTrack.INSTANCE.removePlayTimeEvent(mDeviceId, mEventId);
    }

    /**
     * Removes the play-time event at buffering start and adds it back at buffering stop,
     * bracketing each buffering period with the same mEventId.
     */
    @Override
    public void onBufferingStart(DorbevoMediaPlayer player) {
        super.onBufferingStart(player);
        MultiEventTrack.INSTANCE.onBufferingStart(mDeviceId);
        MultiEventTrack.INSTANCE.removePlayTimeEvent(mDeviceId, mEventId);
    }

    /**
     * Reopens the play-time event that onBufferingStart removed.
     */
    @Override
    public void onBufferingStop(DorbevoMediaPlayer player) {
        super.onBufferingStop(player);
        MultiEventTrack.INSTANCE.addPlayTimeEvent(mDeviceId, mEventId);
    }


    /**
     * Single click handler that branches on the clicked view's id.
     */
    @OnClick
    public void onViewClick(final View view) {
        int viewId = view.getId();
        // Taps on the root toggle the control bar just as vScreen and the player do.
        if (viewId == R.id.cslRoot) {
            clickScreenOnLand();
        } else if (viewId == R.id.ivPlay) {
            // Manual start: pending runnables are cancelled, then resumeData(true) lets LP devices
            // start too.
            release();
            resumeData(true);
        } else if (viewId == R.id.ivAlarmLand) {
            // The tag is the alarm state: Integer 1 means on, 0 or null means off; the cast
            // unboxes it.
            if (ivAlarmLand.getTag() != null && (int) ivAlarmLand.getTag() == 1) {

                ivAlarmLand.setTag(0);
                ivAlarmLand.setImageResource(R.drawable.alarm_off_land_icon_state_list);

                stopAlarmAudioMonitor();
                stopAlarmAudio(mDeviceId, null);
            } else {
                // Before turning the alarm on, talk and audio are switched off on alarm-capable
                // devices, then the 60-second icon timer starts and the device is asked to sound.
                isOperationForIPC200(view.getId());
                ivAlarmLand.setTag(1);
                ivAlarmLand.setImageResource(R.drawable.alarm_on_land_icon_state_list);
                startAlarmAudioMonitor();
                tryStartAlarmAudio(false);
            }
        } else if (viewId == R.id.ivTalkLand) {
            // Talking needs the microphone; without it the permission is requested and the tap
            // does nothing more.
            if (!EasyPermissions.hasPermissions(AppCoreManager.INSTANCE.getApplication(), BasePlayerFragment.RECORD_AUDIO_PERMS)) {
                requestPermission(BasePlayerFragment.RECORD_AUDIO_PERMS);
                return;
            }
            // Stopping talk also stops playback audio if it is on.
            if (mPlayer.isTalking()) {
                ivTalkLand.setImageResource(R.drawable.talk_off_land_icon_state_list);
                mPlayer.stopTalk();
                if(mPlayer.isWaveout()){
                    mPlayer.setWaveoutState(false);
                }
            } else {
                // Turns off alarm and audio first, then starts talk with a fresh retry counter.
                isOperationForIPC200(view.getId());

                ivTalkLand.setImageResource(R.drawable.talk_on_land_icon_state_list);

                tryStartTalk(false);
            }
        } else if (viewId == R.id.ivAudioLand) {
            // Toggles playback audio; turning it on first turns off alarm and talk on
            // alarm-capable devices.
            if (mPlayer.isWaveout()) {
                ivAudioLand.setImageResource(R.drawable.audio_off_land_icon_state_list);
                mPlayer.setWaveoutState(false);
                DorbevoLog.infoCaller("--->>> ivAudioLand onclick mPlayer.setWaveoutState(false)");
            } else {
                isOperationForIPC200(view.getId());

                ivAudioLand.setImageResource(R.drawable.audio_on_land_icon_state_list);
                mPlayer.setWaveoutState(true);

                DorbevoLog.infoCaller("--->>> ivAudioLand onclick mPlayer.setWaveoutState(true)");
            }
        } else if (viewId == R.id.ivPortraitScreen) {
            // Leaving landscape finishes the hosting activity rather than switching fragments.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * The base class hides its part first; the pending auto-hide is then cancelled so it cannot
     * run on an already hidden bar.
     */
    @Override
    public void hideActionViewLand(int animateDuration) {
        super.hideActionViewLand(animateDuration);

        if (containerCtrlLand == null) {
            return;
        }

        // Cancelled before the animation so the auto-hide worker never runs on an already hidden
        // bar.
        mHandler.removeCallbacks(autoHideActionViewLandWorker);
        DialogUtils.hideWithPositionAnim(containerCtrlLand, DialogUtils.ShowFromType.RIGHT, animateDuration);
    }

    /**
     * Slides the bar in from the right. The auto-hide is posted only when the animation ends: a
     * show with 600 ms animation hides again about 5.6 s after the tap unless tapped meanwhile.
     */
    private void showActionViewLand(int animateDuration) {
        // Removing any earlier post keeps a single pending auto-hide, so repeated shows restart
        // the 5-second wait.
        mHandler.removeCallbacks(autoHideActionViewLandWorker);
        DialogUtils.showWithPositionAnim(containerCtrlLand, DialogUtils.ShowFromType.RIGHT, animateDuration, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.postDelayed(autoHideActionViewLandWorker, 5000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * The time label is found in initView; a null view is skipped.
     */
    private void showRecordTimer(boolean recording) {
        if (checkNull(tvRecordTimeLand))return;
        if (recording) {
            tvRecordTimeLand.setVisibility(View.VISIBLE);
        } else {
            tvRecordTimeLand.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels only the pending start and stop runnables; it does not stop the player.
     */
    private void release() {
        if (mHandler != null) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
        }
    }


    /**
     * Order: unbind views, cancel posted and Rx work, detach the presenter, destroy the player,
     * then leave EventBus.
     */
    @Override
    public void onDestroy() {
        YRLog.a.c(TAG, "onDestroy  mDeviceId " + mDeviceId + "  devicePosition " + devicePosition);
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Handler posts and Rx timers are cancelled so none of them run against unbound views or a
        // destroyed player.
        release();
        stopAlarmAudioMonitor();
        stopRetryTask();
        mHandler.removeCallbacks(autoHideActionViewLandWorker);
        if (mPlayerPresenter != null) {
            mPlayerPresenter.detachView();
        }

        // The player is set to null after destroy so later checks skip it.
        if (mPlayer != null) {
            mPlayer.destroy();
            mPlayer = null;
        }

        // Unregistered last so play events cannot reach the fragment during teardown.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Posted by stopPlay; resets the player, controls and cover.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            resetDefault(true);
        }
    };

    /**
     * Posted by startPlay with false, so automatic starts skip LP devices, which wait for ivPlay.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            resumeData(false);
        }
    };

    /**
     * userManmal is passed on as startVideo's isSubDevice argument: true comes from ivPlay and the
     * dialog confirm, false from startRunnable.
     */
    private void resumeData(boolean userManmal) {
        refreshPlayerControl();
        refreshCover(true);
        YRLog.a.c(TAG, "-->> debug DorbevoLandscapeLiveFragment resumeData: 1001" + " deviceId " + mDeviceId + "  isSubDevice " + userManmal);
        // Example: an LP device receiving a type 0 event reaches here with false, and startVideo
        // only shows the cover with its play button.
        startVideo(userManmal);
    }

    /**
     * Brings the pane back to its idle state: stops any alarm and retry, stops the player, reloads
     * the preview and disables controls.
     */
    private void resetDefault(boolean checkCover) {

        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment resetDefault 1 mDeviceId " + " " + mDeviceId + "  devicePosition " + devicePosition);
        // The alarm and retry cleanup runs only while the player exists, that is, before
        // onDestroy.
        if (mPlayer != null) {

            this.stopAlarmAudio(mDeviceId, null);
            this.stopAlarmAudioMonitor();
            this.stopRetryTask();

            // Stops the stream itself; the player object is kept for the next start.
            mPlayer.stop();
        }

        // Reloads the preview so a frame saved during this session shows on the cover.
        initPreviewPhoto();

        resetPlayerCtrl();
        refreshCover(true);
        displayFpsAndBit(false);
        // Forced stop: the LP task is ended whatever id it carries, and mLpCameraTaskId is
        // cleared.
        stopLpCameraCameraTask(mLpCameraTaskId, true);

        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment resetDefault 2 " + " mDeviceId " + mDeviceId + " devicePosition " + devicePosition);
    }

    /**
     * Returns early if any of the four checked icons is unbound.
     */
    private void resetPlayerCtrl() {
        if (ivRecordLand == null || ivSnapShotLand == null || ivTalkLand == null || ivAudioLand == null)
            return;
        ivRecordLand.setImageResource(R.drawable.record_land_icon_state_list);
        ivAudioLand.setImageResource(R.drawable.audio_off_land_icon_state_list);
        stopRecordTimer();

        // The control group and the talk and alarm buttons are disabled until the next video
        // start; the portrait button stays enabled.
        DisplayUtil.setViewGroupEnabled(containerCtrlLand, false);
        ivPortraitScreen.setEnabled(true);
        ivTalkLand.setEnabled(false);
        ivAlarmLand.setEnabled(false);
    }

    /**
     * Both runnables are cancelled before posting, so the last call wins: stopPlay(0) then
     * startPlay(0) before either runs leaves only the start.
     */
    private void startPlay(long delay) {

        if (mHandler != null) {
            // Cancelling the stop here keeps a queued reset from undoing the start posted next.
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(startRunnable, delay);
        }
    }

    /**
     * Mirrors startPlay, posting the reset instead.
     */
    private void stopPlay(long delay) {

        if (mHandler != null) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.removeCallbacks(startRunnable);
            mHandler.postDelayed(stopRunnable, delay);

        }
    }

    /**
     * 按场景触发，比如锁屏，比如app到后台了
     */
    @Override
    public void onPause() {

        // The limit dialog is dismissed when the fragment pauses.
        hideLiveLimitTimeDialog();

        // After a 100 ms delay, each listed recording is registered as video/mp4 and passed to
        // the media scanner.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // nullToEmptyList lets a null list iterate as empty; each path is given to
                // updateFileInMediaStore and sendRefreshPicture.
                for (String filePath : (List<String>) CollectionUtil.nullToEmptyList(mSaveRcecordFile)) {
                    updateFileInMediaStore(mUserAccount, filePath, "video/mp4");
                    sendRefreshPicture(filePath);
                }
            }
        }, 100);
        super.onPause();
    }


    /**
     * Delivered on the main thread, so the handler posts and view changes below are safe to make
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMultiLandscapePlayEvent(DorbevoMultiLandscapePlayEvent event) {
        if (isDestroyed() || event == null) return;
        DorbevoLog.infoCaller("--->>> onDorbevoMultiLandscapePlayEvent " + event.toString() + " devicePosition " + devicePosition + " mIsSubDevice " + mSubDevice);
        YRLog.a.c(TAG, "---->>>MultiEvent11111 stop_play=" + event + " devicePosition " + devicePosition + " deviceId=" + mDeviceId);


        // Type 1 stops every pane immediately and hides its controls without animation; type 0
        // starts only the pane whose position matches; other types are ignored.
        if (event.getEventType() == 1) {
            stopPlay(0);
            hideActionViewLand(0);
        } else if (event.getEventType() == 0) {
            // Example: with panes at positions 0 to 3, an event for position 2 starts only the
            // pane created with devicePosition 2.
            if (event.getPositon() == devicePosition) {
                startPlay(0);
            }
        }
    }


    /**
     * Updates the label only while the fragment and the label exist.
     */
    @Override
    public void onBitrate(DorbevoMediaPlayer mediaPlayer, double speed) {
        if (isDestroyed() || checkNull(tvBitrate)) return;
        YRLog.a.c(TAG, "-->> onBitrate mDeviceId " + mDeviceId + "  devicePosition  " + devicePosition + " bitrate " + speed);
        super.onBitrate(mediaPlayer, speed);
        // The speed is rounded to whole units: 512.6 is shown as "513KB/s".
        tvBitrate.setText(String.format("%.0fKB/s", speed));
    }

    @Override
    public void onFps(DorbevoMediaPlayer mediaPlayer, int fps) {
        super.onFps(mediaPlayer, fps);
    }

    /**
     * Replaces any running monitor; after 60 seconds it only resets the alarm icon and tag on the
     * main thread, without contacting the device.
     */
    public void startAlarmAudioMonitor() {
        stopAlarmAudioMonitor();

        // The delay starts from subscription; the emitted time value is not used by the observer.
        mAlarmAudioMonitorTask = Observable.just(System.currentTimeMillis())
                .delay(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long time) {
                        resetAlarmIcon();
                    }
                });
    }


    /**
     * LP devices use camStopAlarm; others get setDeviceAlarmAudio with enable false and zero
     * timings. Callers in this class pass a null listener.
     */
    public void stopAlarmAudio(String deviceId, OnActionResultListener listener) {
        if (mPlayerPresenter == null) return;
        // The branch on mSubDevice picks the same API family as startAlarmAudio.
        if (mSubDevice) {
            mPlayerPresenter.camStopAlarm(deviceId, listener);
        } else {
            mPlayerPresenter.setDeviceAlarmAudio(deviceId, false, 0, 0, 0, listener);
        }
    }

    /**
     * Starts the alarm and retries failures up to MEDIA_OPERATION_MAX_COUNT times through
     * startRetryTask. Loading is shown only on the first try (isStartTask false), and every final
     * outcome hides it.
     */
    private void startAlarmAudio(String deviceId, boolean enable, int delayTime, int schedulerTime, int triggerTimes, boolean isStartTask, OnActionResultListener listener) {
        if (mPlayerPresenter == null) return;
        // Retries skip showLoading because the indicator from the first try is still up.
        if (!isStartTask) {
            showLoading();
        }

        // LP path: camStartAlarm is retried on any nonzero result.
        if (mSubDevice) {
            mPlayerPresenter.camStartAlarm(deviceId, new OnActionResultListener() {
                 @Override
                 public void onResult(int resultCode) {
                     YRLog.a.c(TAG, "-->> DorbevoLandscape camStartAlarm "+ " code=" + resultCode + " deviceId=" + deviceId);
                     // Success reports 0 to the listener and ends the chain; the counter is left
                     // as it is.
                     if (resultCode == 0) {
                         hideLoading();
                         if (listener != null) {
                             listener.onResult(resultCode);
                         }
                         return;
                     }

                     // Each failure below the limit schedules tryStartAlarmAudio(true) after 500
                     // ms; once the limit is reached, -1 is reported.
                     if (mStartAlarmCount < MEDIA_OPERATION_MAX_COUNT) {
                         mStartAlarmCount++;
                         startRetryTask(new Observer<Integer>() {
                             @Override
                             public void onCompleted() {}

                             @Override
                             public void onError(Throwable e) {}

                             @Override
                             public void onNext(Integer integer) {
                                 tryStartAlarmAudio(true);
                             }
                         });
                     } else {
                         hideLoading();
                         if (listener != null) {
                             listener.onResult(-1);
                         }
                     }
                 }
             });
        } else {

            // Other devices: the current alarm-audio switch is read first, and the alarm is set
            // only when the read succeeds and the switch is open.
            mPlayerPresenter.getDeviceAlarmAudio(mDeviceId, new OnSwitchStateListener() {
                @Override
                public void onStateInfo(final int code, final boolean isOpen) {
                    YRLog.a.c(TAG, "-->> stopAlarmAudio startAlarmAudio onStateInfo code=" + code + " enable=" + isOpen);
                    // A closed switch or a failed read counts as a failure and is retried, while
                    // the result of setDeviceAlarmAudio is passed to the listener as-is.
                    if (code == 0 && isOpen) {
                        mPlayerPresenter.setDeviceAlarmAudio(deviceId, enable, delayTime, schedulerTime, triggerTimes, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                hideLoading();
                                if (listener != null) {
                                    listener.onResult(code);
                                }
                            }
                        });
                    } else {
                        // Same retry limit and 500 ms delay as the LP path, sharing
                        // mStartAlarmCount.
                        if (mStartAlarmCount < MEDIA_OPERATION_MAX_COUNT) {
                            mStartAlarmCount++;
                            startRetryTask(new Observer<Integer>() {
                                @Override
                                public void onCompleted() {}

                                @Override
                                public void onError(Throwable e) {}

                                @Override
                                public void onNext(Integer integer) {
                                    tryStartAlarmAudio(true);
                                }
                            });
                        } else {
                            hideLoading();
                            if (listener != null) {
                                listener.onResult(-1);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels the monitor if it is still pending; a completed subscription stays in the field
     * until the next start replaces it.
     */
    public void stopAlarmAudioMonitor() {
        // isUnsubscribed is true once the timer has fired and completed.
        if (mAlarmAudioMonitorTask != null && !mAlarmAudioMonitorTask.isUnsubscribed()) {
            mAlarmAudioMonitorTask.unsubscribe();
            mAlarmAudioMonitorTask = null;
        }
    }

    /**
     * Three paths: LP devices and devices without alarm capability start talk directly and report
     * 0; alarm-capable devices with a presenter first require the alarm-audio switch to be open.
     */
    private void startTalk(boolean isStartTask, OnActionResultListener listener) {
        if (mPlayer != null) {
            // No presenter call is made for LP devices.
            if (mSubDevice) {
                mPlayer.startTalk(null);
                if (listener != null) {
                    listener.onResult(0);
                }
            } else if (YRMultiHelper.INSTANCE.checkAlarmAudioEnable(mDeviceType) && mPlayerPresenter != null) {
                if (!isStartTask) {
                    showLoading();
                }
                // Reads the switch state; success and an open switch start talk, anything else
                // goes through the shared retry counter.
                mPlayerPresenter.getDeviceAlarmAudio(mDeviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int code, boolean enable) {
                        // Same condition as the alarm path: code 0 and enabled.
                        if (code == 0 &&  enable) {
                            hideLoading();
                            mPlayer.startTalk(null);
                            if (listener != null) {
                                listener.onResult(0);
                            }
                        } else {
                            // 异常操作
                            if (mStartAlarmCount < MEDIA_OPERATION_MAX_COUNT) {
                                mStartAlarmCount++;
                                startRetryTask(new Observer<Integer>() {
                                    @Override
                                    public void onCompleted() {}

                                    @Override
                                    public void onError(Throwable e) {}

                                    @Override
                                    public void onNext(Integer integer) {
                                        tryStartTalk(true);
                                    }
                                });
                            } else {
                                hideLoading();
                                if (listener != null) {
                                    listener.onResult(-1);
                                }
                            }
                        }
                    }
                });

            } else {
                mPlayer.startTalk(null);
                if (listener != null) {
                    listener.onResult(0);
                }
            }

        }
    }

    // 支持告警音的设备上，告警、对讲、声音互斥，关闭除当前点击项之外的其它项

    private boolean isOperationForIPC200(int viewId) {
        // Devices without alarm-audio capability skip all of this and return false, so their
        // buttons do not exclude each other.
        if (!YRMultiHelper.INSTANCE.checkAlarmAudioEnable(mDeviceType)) {
            return false;
        }

        // The alarm is turned off only when it is on and was not the clicked button.
        if (viewId != R.id.ivAlarmLand && ivAlarmLand.getTag() != null && (int) ivAlarmLand.getTag() == 1) {
            ivAlarmLand.setTag(0);
            ivAlarmLand.setImageResource(R.drawable.alarm_off_land_icon_state_list);
            stopAlarmAudio(mDeviceId, null);
        }

        // The talk icon is reset whenever talk was not clicked, and talking is stopped only if it
        // is active.
        if (viewId != R.id.ivTalkLand) {
            ivTalkLand.setImageResource(R.drawable.talk_off_land_icon_state_list);
            if (mPlayer.isTalking()) {
                mPlayer.stopTalk();
            }
        }

        // Playback audio is turned off the same way unless the audio button was clicked.
        if (viewId != R.id.ivAudioLand) {
            ivAudioLand.setImageResource(R.drawable.audio_off_land_icon_state_list);
            if (mPlayer.isWaveout()) {
                mPlayer.setWaveoutState(false);
            }
        }

        return true;
    }

    /**
     * A user-initiated try (false) resets mStartAlarmCount so the full retry budget is available;
     * retries pass true and keep counting.
     */
    private void tryStartAlarmAudio(boolean isStartTask) {
        if (!isStartTask) {
            mStartAlarmCount = 0;
        }

        // Enables the alarm with the arguments 0, 60 and 1 for delay, scheduler and trigger times.
        startAlarmAudio(mDeviceId, true, 0, 60, 1, isStartTask, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                // Any nonzero final result cancels the 60-second monitor and puts the button back
                // to off.
                if (resultCode != 0) {
                    DorbevoLandscapeLiveFragment.this.stopAlarmAudioMonitor();
                    DorbevoLandscapeLiveFragment.this.resetAlarmIcon();
                }
            }
        });
    }


    /**
     * Same counter reset rule as tryStartAlarmAudio; the counter is shared, so talk and alarm
     * retries count together.
     */
    private void tryStartTalk(boolean isStartTask) {
        if (!isStartTask) {
            mStartAlarmCount = 0;
        }
        startTalk(isStartTask, new OnActionResultListener() {
             @Override
             public void onResult(int resultCode) {
                 YRLog.a.c(TAG, "-->> DorbevoLandscape onResult start talk code=" + resultCode
                         + "-->> DorbevoLandscape onResult start talk isWaveout()=" + mPlayer.isWaveout());
                 // On success, playback audio is switched on if it is off, so talk runs with
                 // sound.
                 if (resultCode == 0) {
                     if (!mPlayer.isWaveout()) {
                         YRLog.a.c(TAG,"-->> DorbevoLandscape onResult start talk " + "setWaveoutState true");
                         mPlayer.setWaveoutState(true);
                         DorbevoLog.infoCaller("--->>> startTalk onclick mPlayer.setWaveoutState(true)");
                     }
                 }

                 // Only -1, the value reported after retries are exhausted, resets the icon; other
                 // nonzero codes leave it.
                 if (resultCode == -1) {
                     // 说明操作失败 处理业务
                     resetTalkIcon();
                 }
             }
         });
    }

    /**
     * Public so the Rx monitor and failure handlers can reset the button; skipped when the view is
     * unbound.
     */
    public void resetAlarmIcon() {
        if(checkNull(ivAlarmLand)) return;
        ivAlarmLand.setTag(0);
        ivAlarmLand.setImageResource(R.drawable.alarm_off_land_icon_state_list);
    }


    /**
     * The alarm is offered only to owners of alarm-capable devices.
     */
    private boolean needShowAlarm() {
        return YRMultiHelper.INSTANCE.checkAlarmAudioEnable(mDeviceType) && isOwner;
    }

    /**
     * Starts with the alarm marked off (tag 0) and hides the button when needShowAlarm is false.
     */
    private void setupAudioAlarmView() {
        ivAlarmLand.setTag(0);
        ivAlarmLand.setImageResource(R.drawable.alarm_off_land_icon_state_list);
        ivAlarmLand.setVisibility(needShowAlarm() ? View.VISIBLE : View.GONE);
    }


    /**
     * Public reset used after a talk start fails; skipped when the view is unbound.
     */
    public void resetTalkIcon() {
        if(checkNull(ivTalkLand)) return;
        ivTalkLand.setImageResource(R.drawable.talk_off_land_icon_state_list);
    }


    /**
     * Starts a normal live stream; the result code is only logged.
     */
    private void startLive(String deviceId, int modelType) {
        // Passes mPlayIndex and 0 as the index and trailing arguments of startDorbevoLive.
        mPlayer.startDorbevoLive(deviceId, mPlayIndex, modelType, 0, new OnActionResultListener() {
            @Override
            public void onResult(int i) {
                YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment startLive "+ " onResult deviceId=" + mDeviceId + " code=" + i);
            }
        });
        // The start time is recorded when the request is made, not when the result arrives.
        MultiEventTrack.INSTANCE.setStartLiveTime(deviceId);
    }


    private void startLpLive(String deviceId, int modelType) {
        // A fresh UUID per attempt identifies this start in later results.
        final String taskId = UUID.randomUUID().toString();
        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment startVideo LpLive" +  " taskId=" + taskId);
        // This id must be stored before startDorbevoLive. The callback compares its captured taskId
        // with mLpCameraTaskId to detect stale results.
        mLpCameraTaskId = taskId;
        mPlayer.startDorbevoLive(deviceId,mPlayIndex, modelType, 0, new OnActionResultListener() {
            @Override
            public void onResult(int i) {
                YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment startVideo startLpLive "+ " onResult deviceId=" + mDeviceId + " code=" + i);
                // The captured taskId goes with the code, so onStartLpLive can tell a current
                // result from a stale one.
                onStartLpLive(i, taskId);
            }
        });
        MultiEventTrack.INSTANCE.setStartLiveTime(deviceId);
    }


    /**
     * Chooses between showing the cover and starting a stream, and prepares the player before
     * starting.
     */
    private void startVideo(boolean isSubDevice) {

        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment startVideo" + " isSubDevice=" + mSubDevice + " mDeviceId " + mDeviceId);
        // Online requires a bound device with both online == 1 and open_status == 1; a null device
        // counts as offline and only the cover is shown.
        boolean online = mBindDevice != null && mBindDevice.getOnline() == 1 && mBindDevice.getOpen_status() == 1;
        if (!online) {
            refreshCover(true);
            return;
        }

        // LP devices start only when isSubDevice is true, meaning a manual request; automatic
        // resumes leave the cover in place.
        if (!isSubDevice && mSubDevice) {
            refreshCover(true);
            return;
        }

        // Hides the cover and play button before the stream starts.
        refreshCover(false);

        // 按当前 App 类型选择型号的转换方式
        int modelType = YRMultiHelper.INSTANCE.isOsaioApp() ? YRMultiHelper.INSTANCE.getModelType(mDeviceType, mDeviceType.getType()) : YRMultiHelper.INSTANCE.convertDorbevoModel(mDeviceType.getType());
        YRLog.a.c(TAG, "-->> DorbevoLandscapeLiveFragment startVideo "+ "modeType=" + modelType + " mDeviceId " + mDeviceId);

        // This fragment becomes the player listener on each start, which routes the video, audio,
        // record, snapshot and bitrate callbacks above to it; both PTZ axes are disabled.
        mPlayer.setPlayerListener(this);
        mPlayer.setPtzHorizontal(false);
        mPlayer.setPtzVertical(false);

        // LP devices take the task-id path; all others use startLive.
        if (mSubDevice) {
            startLpLive(mDeviceId, modelType);
            return;
        }
        startLive(mDeviceId,modelType);

    }


    /**
     * Cancels a pending retry; called from resetDefault and onDestroy and before each new retry.
     */
    private void stopRetryTask() {
        if (mRetryTask != null && !mRetryTask.isUnsubscribed()) {
            mRetryTask.unsubscribe();
            mRetryTask = null;
        }
    }

    /**
     * 取消上一次重试任务，500ms 后在主线程再次重试
     * @param listener
     */
    private void startRetryTask(Observer<Integer> listener) {

        // Cancelling first keeps at most one retry pending.
        stopRetryTask();

        // Emits the current counter after 500 ms on RxJava's default delay scheduler and delivers
        // it on the main thread; the observers ignore the value.
        mRetryTask = Observable.just(mStartAlarmCount).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }

    /**
     * Dismisses the limit dialog along with the fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLiveLimitTimeDialog();
    }


    /**
     * Returns null; this fragment supplies no Window of its own.
     */
    @Override
    public Window getWindow() {
        return null;
    }
}
