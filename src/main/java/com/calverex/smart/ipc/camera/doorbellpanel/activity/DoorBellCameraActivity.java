/*
 * Runs the live-view panel for a doorbell camera. onCreate builds a DoorBellCameraPresenter from
 * the inherited mDevId and the "doorbell_wakeup" intent flag. Views, the toolbar and the control
 * board are set up only when the presenter's checkCameraInit passes; otherwise the activity toasts
 * and finishes. Clicks, video-view events and lifecycle calls are forwarded to the presenter,
 * which drives the screen back through the IDoorBellCameraView callbacks below (preview states,
 * full-screen or portrait layout, mute, talkback, recording, Wi-Fi signal, battery). Leaving for
 * playback or settings sets keep-connect to true, onResume resets it, and teardown runs through
 * the two-step destory flag.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.calverex.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;

@ThingPageRoute(path = "doorbell_camera_panel")
@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class DoorBellCameraActivity extends BaseCameraActivity implements IDoorBellCameraView {
    /**
     * The portrait video height is width * ELEMENT / DENO, a 16:9 box; for a 1080 px wide screen,
     * 1080 * 9 / 16 = 607 after integer division.
     */
    private static final int ASPECT_RATIO_DENO = 16;
    private static final int ASPECT_RATIO_ELEMENT = 9;
    private RelativeLayout mMonitorVideoLayout;
    private ThingCameraView mVideoView;

    private RelativeLayout mRlcontroller;
    private TextView mTvWifiSignal;
    private ImageView mIvFullScreen;
    private DoorBellCameraPresenter mPresenter;
    private View mVCameraScreenTopBar;
    private CameraScreenOperateLayout mCameraScreenOperateLayout;
    private ToolBarTitleView mTBtitleView;
    private CameraLoadingView mLoadingView1;
    private CameraControllerToolBar mRlCameraControllerToolBar;
    private ControlBoardLayout mControlBoardLayout;
    /**
     * Shared by onPause and onDestroy through destory(), so that the presenter is released only on
     * the second call.
     */
    private boolean isDestoryed = false;
    private static final String TAG = "DoorBellCameraActivity";
    /**
     * Attached only in the retry-able error states (showNoPreviewUI, showWirelessWake) and cleared
     * in showPreviewUI and noDeviceOnline, so tapping refresh reaches doRetry only while one of
     * those errors is shown.
     */
    private CameraLoadingView.OnRefreshListener onRefreshListener = new CameraLoadingView.OnRefreshListener() {

        @Override
        public void refresh() {
            mPresenter.doRetry();
        }
    };
    /**
     * Set in onAnimationStart and cleared in onAnimationEnd; while it is true, playAni loads the
     * new animation but does not start it.
     */
    private boolean isAnimation = false;
    /**
     * Built lazily on the first showPreviewUI from the operate layout's params plus a BELOW
     * action-bar rule, then reused on every later call.
     */
    private RelativeLayout.LayoutParams mCameraDirectLayoutParams = null;

    /**
     * Two-step teardown: the first call only sets the flag and the second call destroys the
     * presenter. When the activity is finishing, onPause makes the first call and onDestroy the
     * second, so the presenter is released once, at onDestroy. onDestroy sets the flag itself
     * first, so the presenter is released there also when no finishing onPause came before.
     */
    private void destory() {
        if (isDestoryed) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
        } else {
            isDestoryed = true;
        }
    }

    /**
     * Turning off fitsSystemWindows on the root content child stops it from padding for the system
     * bars, so the video can use the whole window; the control board is hidden as well.
     */
    private void hideToolBar() {
        ViewGroup contentView = findViewById(android.R.id.content);
        View containerView = contentView.getChildAt(0);
        containerView.setFitsSystemWindows(false);

        mControlBoardLayout.setVisibility(View.GONE);
    }

    /**
     * Needs mPresenter already built because it reads the device id, which is why initView calls
     * it last.
     */
    private void initControllerPanel() {
        mControlBoardLayout = findViewById(R.id.contorller_panel);
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDeviceId());
    }

    private void initPresenter() {
        // A missing extra counts as false, i.e. not woken from a push.
        boolean isWakeUpFromPush = getIntent().getBooleanExtra("doorbell_wakeup", false);
        mPresenter = new DoorBellCameraPresenter(this, mDevId, isWakeUpFromPush, this);
    }

    /**
     * Must run after initPresenter, since the video view is created from the presenter's SDK
     * provider. The callback is attached before createVideoView, so its onCreated forwarding to
     * generateMonitor is in place from the start.
     */
    private void initView() {
        mMonitorVideoLayout = findViewById(R.id.previewView);
        mVideoView = findViewById(R.id.camera_video_view);
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        findViewById(R.id.iv_camera_back).setOnClickListener(mOnClickListener);
        mCameraScreenOperateLayout = findViewById(R.id.camera_screen_operate_layout);
        mCameraScreenOperateLayout.setmOnClickListener(mOnClickListener);
        mRlcontroller = findViewById(R.id.rl_controller);
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(mOnClickListener);
        mTvWifiSignal = findViewById(R.id.tv_wifi_signal);
        mLoadingView1 = findViewById(R.id.lv_video_loading);
        mRlCameraControllerToolBar = findViewById(R.id.rl_camera_controller_tool_bar);
        // The controller tool bar is put in live play mode, as this panel shows only the live
        // stream.
        mRlCameraControllerToolBar.setPlayMode(ICameraP2P.PLAYMODE.LIVE.getValue());
        // Starts in the portrait 16:9 layout; full screen is entered later through fullScreen().
        requestVideoLayout(false);
        initControllerPanel();
    }

    /**
     * Runs a view animation and applies the target visibility only when it ends, so the view stays
     * on screen while it animates out.
     */
    private void playAni(final View view, int animResId, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, animResId);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The operate overlay is kept visible whenever the presenter is not in all-screen
                // status, so a hide animation in portrait plays but leaves the overlay on screen.
                if (view.getId() == R.id.camera_screen_operate_layout && !mPresenter.isAllScreenStatus()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }
        });
        // A request made while another animation is running is dropped rather than queued.
        if (!isAnimation) {
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Resizes the video container and the operate overlay together. Full screen sets the
     * fullscreen window flag and MATCH_PARENT in both directions; portrait uses screen width by a
     * 16:9 height placed below the action bar.
     */
    private void requestVideoLayout(boolean fullScreen) {
        if (fullScreen) {
            ViewGroup contentView = findViewById(android.R.id.content);
            View containerView = contentView.getChildAt(0);
            containerView.setFitsSystemWindows(false);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();

            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            mMonitorVideoLayout.setLayoutParams(params);
            // The same LayoutParams instance is set on both views, so the overlay always covers
            // exactly the video area.
            mCameraScreenOperateLayout.setLayoutParams(params);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int screenWidth = WidgetUtils.getScreenWidth(this);
            // Integer math truncates: a 720 px width gives 720 * 9 / 16 = 405.
            int screenHeight = (screenWidth * ASPECT_RATIO_ELEMENT) / ASPECT_RATIO_DENO;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            params.width = screenWidth;
            params.height = screenHeight;
            params.topMargin = 0;
            // Keeps the video under the action bar in portrait; this rule is not removed by the
            // full-screen branch.
            params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mMonitorVideoLayout.setLayoutParams(params);
            mCameraScreenOperateLayout.setLayoutParams(params);
            // Force update layout.
            mMonitorVideoLayout.requestLayout();
        }
    }

    /**
     * Dispatches on the clicked view's id. The full-screen and back buttons only request an
     * orientation; no layout is changed in this handler.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.iv_full_screen == view.getId()) {
                DoorBellCameraActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (R.id.tv_quality == view.getId()) {
                // 清晰度切换
                if (mPresenter.isClickClarity()) {
                    // The quality control shows its loading state before the switch is requested;
                    // updateMonitorQualityBt later sets its text and background again.
                    mCameraScreenOperateLayout.qualityShowLoading();
                    mPresenter.monitorQualityShift();
                }
            } else if (R.id.iv_mute == view.getId()) {
                // This mute button shows a loading state first, whereas the mute-preview button
                // below calls muteClick without one.
                mCameraScreenOperateLayout.mutePreviewShowLoading();
                mPresenter.muteClick();
            } else if (R.id.iv_camera_back == view.getId()) {
                DoorBellCameraActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (R.id.iv_camera_mute_preview_screen == view.getId()) {
                mPresenter.muteClick();
            } else if (R.id.iv_camera_speak_screen == view.getId()) {
                // 申请录音权限
                if (PermissionUtils.requestPermission(DoorBellCameraActivity.this, Manifest.permission.RECORD_AUDIO, 11)) {
                    // Reached only when requestPermission returns true; otherwise the answer comes
                    // back in onRequestPermissionsResult under the same code 11, which only toasts
                    // on denial, so talkback needs another tap after a grant.
                    mPresenter.talkBackClick();
                }
            }
        }
    };

    /**
     * Bridges the video widget to the presenter: the created render object goes to generateMonitor
     * and taps on the video go to videoViewClick.
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {

        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }

        @Override
        public void videoViewClick() {
            mPresenter.videoViewClick();
        }
    };

    @Override
    public void fullScreen() {
        hideToolBar();
        requestVideoLayout(true);
        mRlcontroller.setVisibility(View.GONE);
        mControlBoardLayout.setVisibility(View.GONE);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mVCameraScreenTopBar.setVisibility(View.VISIBLE);
        mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
        mCameraScreenOperateLayout.updateView(true);
        mCameraScreenOperateLayout.setScreenFull(false);
        mIvFullScreen.setVisibility(View.GONE);
        mTvWifiSignal.setVisibility(View.GONE);
    }

    @Override
    public void gotoDoorBellCameraPlaybackActivity() {
        // Keep-connect is set before leaving so the presenter can hold the connection while
        // playback is open; onResume sets it back to false on return.
        mPresenter.setKeepConnect(true);
        Bundle bundle = new Bundle();
        // The playback panel receives the device id under "extra_camera_uuid".
        bundle.putString("extra_camera_uuid", mDevId);
        UrlBuilder urlBuilder = new UrlBuilder(this, "doorbell_camera_playback_panel").putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    /**
     * Must run after initPresenter because the title comes from the presenter's device name.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // While recording, the menu opens a confirm dialog instead of navigating;
                // confirming only stops the recording, and the menu must be tapped again to leave.
                if (mPresenter.isRecording()) {
                    CameraDialogUtil.
                        getInstance()
                        .getConfirmAndCancelDialog(DoorBellCameraActivity.this,
                            getString(R.string.point_out),
                            getString(R.string.pps_video_shift_tip),
                            getString(R.string.Confirm),
                            getString(R.string.cancel),
                            false,
                            false,
                            new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK type) {
                                switch (type) {
                                    case TYPE_CONFIRM:
                                        mPresenter.stopVideoRecord();
                                        break;
                                    default:
                                        break;
                                }
                                // Every button, confirm or not, returns true from the dialog
                                // callback.
                                return true;
                            }
                        }).show();
                } else {
                    mPresenter.setKeepConnect(true);
                    // Panel version 1 opens the old settings page; any other version opens the new
                    // one with the stored theme id.
                    if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
                        UrlRouterUtils.gotoOldCameraPanelMoreActivity(DoorBellCameraActivity.this, mDevId, 2);
                    } else {
                        UrlRouterUtils.gotoCameraPanelMoreActivity(DoorBellCameraActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shows the offline message in loading state 2 with the error button hidden and no refresh
     * listener, so unlike showNoPreviewUI no retry is offered.
     */
    @Override
    public void noDeviceOnline() {
        mLoadingView1.setErrorMsg(getResources().getString(R.string.equipment_offline));
        mLoadingView1.setState(2);
        mLoadingView1.setErrorTextBtnVisibility(View.GONE);
        mLoadingView1.setRefrechListener(null);
        mTvWifiSignal.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mPresenter stays null when onCreate returned early for a missing device bean, hence the
        // check.
        if (mPresenter != null) {
            mPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is stored globally and read back by getCurrentThemeId when the settings and
        // OTA pages are opened.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        // isExitDeviceBean comes from the base class; when it is false, no layout, presenter or
        // views are set up.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        setContentView(R.layout.camera_activity_doorbel_panel);
        initPresenter();
        // When the camera cannot be initialised, the user gets a toast and the activity finishes
        // without building its views.
        if (mPresenter.checkCameraInit()) {
            initView();
            initToolbar();
            mPresenter.displayElectricView();
        } else {
            CameraToastUtil.shortToast(DoorBellCameraActivity.this, R.string.ipc_tutk_not_support);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        isDestoryed = true;
        destory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any running recording is stopped before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.stopVideoRecord();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoView.onPause();
        if (mPresenter.checkCameraInit()) {
            mPresenter.onPause();
        }
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only denials are acted on: each case toasts when the result array is empty or its first
        // entry is not granted, and a grant does nothing here.
        switch (requestCode) {
            case 10:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CameraToastUtil.shortToast(DoorBellCameraActivity.this, getString(R.string.pps_not_storage));
                }
                break;
            case 11:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CameraToastUtil.shortToast(DoorBellCameraActivity.this, getString(R.string.pps_not_recording));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake while the panel is in the foreground; onPause removes the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoView.onResume();
        // Resets the flag set before navigating away, so keep-connect lasts only until this panel
        // is back in front.
        mPresenter.setKeepConnect(false);
        if (mPresenter.checkCameraInit()) {
            // The created render view is handed to the presenter before its onResume, so the
            // presenter has a target when it resumes.
            mPresenter.generateCameraView(mVideoView.createdView());
            mPresenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The presenter's device id is saved under "devId".
        outState.putString("devId", mPresenter.getDeviceId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The float-window service is looked up by interface name through MicroServiceManager;
        // when none is registered, the step is skipped.
        AbsCameraFloatWindowService cameraFloatWindow = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindow != null) {
            cameraFloatWindow.closeFloatWindow();
        }
    }

    @Override
    public void portraitScreen() {
        showToolBar();
        requestVideoLayout(false);
        mPresenter.displayWifi();
        mRlcontroller.setVisibility(View.VISIBLE);
        mControlBoardLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        mVCameraScreenTopBar.setVisibility(View.GONE);
        mCameraScreenOperateLayout.showScreenOrigin();
        mCameraScreenOperateLayout.showQuality();
        mCameraScreenOperateLayout.showQualityText();
        mIvFullScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void setBtMuteStatus(int status) {
        // Only status 2 counts as enabled; any other value shows mute as disabled.
        boolean isEnable = status == 2;
        mCameraScreenOperateLayout.updateMuteStatus(isEnable, true);
        mCameraScreenOperateLayout.mutePreviewShowImageView();
        mCameraScreenOperateLayout.showMutePreview();
    }

    @Override
    public void showElectricView(int resId, String data, int elec) {
        // The label is the resource text, three spaces, then data; elec is passed on separately to
        // the tool bar.
        String str = getString(resId) + "   " + data;
        mRlCameraControllerToolBar.isSupportElectric(true);
        mRlCameraControllerToolBar.showElectric(str, elec);
    }

    @Override
    public void showNoPreviewUI(String reason) {
        mRlcontroller.setVisibility(View.GONE);
        mLoadingView1.setErrorMsg(reason);
        mLoadingView1.setState(2);
        mLoadingView1.setRefrechListener(onRefreshListener);
        mCameraScreenOperateLayout.removeMutePreview();
        mCameraScreenOperateLayout.removeQuality();
    }

    @Override
    public void showPreviewUI() {
        mLoadingView1.setState(1);
        mRlcontroller.setVisibility(View.VISIBLE);

        mLoadingView1.setRefrechListener(null);
        if (mCameraDirectLayoutParams == null) {
            mCameraDirectLayoutParams = new RelativeLayout.LayoutParams(mCameraScreenOperateLayout.getLayoutParams());
            mCameraDirectLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        }
        mCameraScreenOperateLayout.setLayoutParams(mCameraDirectLayoutParams);
        mCameraScreenOperateLayout.showDirect();
        mCameraScreenOperateLayout.mutePreviewShowImageView();
        mCameraScreenOperateLayout.toggleFullOperator(true);
        if (mPresenter.isAllScreenStatus()) {
            fullScreen();
            mIvFullScreen.setVisibility(View.GONE);
        } else {
            mCameraScreenOperateLayout.showMutePreview();
            mCameraScreenOperateLayout.showScreenOrigin();
            mCameraScreenOperateLayout.showQuality();
            mCameraScreenOperateLayout.showQualityText();
        }
    }

    @Override
    public void showWirelessWake() {
        mRlcontroller.setVisibility(View.GONE);
        mLoadingView1.setErrorMsg(getResources().getString(R.string.ipc_status_awake_failed));
        mLoadingView1.setState(2);
        mLoadingView1.setRefrechListener(onRefreshListener);
    }

    @Override
    public void startRecordRefresh() {
        // The full-screen button is hidden while recording and restored in stopRecordRefresh.
        mIvFullScreen.setVisibility(View.GONE);
        mRlCameraControllerToolBar.startRecordRefresh();
    }

    @Override
    public void startVideoLoading(int errCode, String errorMsg) {
        mLoadingView1.setLoadingMsg(errorMsg);
        mLoadingView1.setState(errCode);
    }

    @Override
    public void stopRecordRefresh() {
        mIvFullScreen.setVisibility(View.VISIBLE);
        mRlCameraControllerToolBar.stopRecordRefresh();
    }

    @Override
    public void updateMonitorQualityBt(boolean highDefinition) {
        if (highDefinition) {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_standard));
        }
        mCameraScreenOperateLayout.showQualityText();
        mCameraScreenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
    }

    @Override
    public void updateWifiSignal(String strength) {
        String signalString = "";
        if (TextUtils.isEmpty(strength) || mPresenter.isAllScreenStatus()) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else {
            try {
                int signal = Integer.parseInt(strength);
                if (signal < 99) {
                    signalString = signal > 0 ? signal + "%" : signal + "dBm";
                }
            } catch (NumberFormatException e) {
            }
            if (TextUtils.isEmpty(signalString)) {
                mTvWifiSignal.setVisibility(View.GONE);
            } else {
                mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signalString);
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void versionCheckSuccCallback(final UpgradeInfoBean upgradeInfo) {

        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(DoorBellCameraActivity.this,
            getString(R.string.firmware_has_upgrade_title),
            getString(R.string.new_version_title, upgradeInfo.getVersion()) + "\n" + upgradeInfo.getDesc(),
            getString(R.string.firmware_upgrade_now),
            2 == upgradeInfo.getType() ? null : getString(R.string.cancel),
            2 != upgradeInfo.getType(),
            false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        UrlRouterUtils.gotoOTAPanel(DoorBellCameraActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        break;
                    default:
                        break;
                }
                return true;
            }
        }).show();
    }

    /**
     * Only clears the fullscreen window flag; the fitsSystemWindows change made by hideToolBar is
     * left as it is.
     */
    private void showToolBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void enableWirlessAwakeSucc() {
        mPresenter.connect();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void hideElectricView() {
        mRlCameraControllerToolBar.hideElectric();
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void removeWakeUpLayout() {
        mLoadingView1.setState(1);
    }

    @Override
    public void setBtTalkbackStatus(int status) {
        boolean isEnable = status == 2;
        mCameraScreenOperateLayout.setTalkBackStatusFullScreen(isEnable);
    }

    @Override
    public void updateRecordTime(String time) {
        mRlCameraControllerToolBar.updateRecordTime(time);
    }

    @Override
    public void updateTitle(String title) {
        mTBtitleView.setTitleView(title);

    }
}
