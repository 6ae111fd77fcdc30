/*
 * An abstract base for camera screens, tying theme, device id, audio and headset handling to the
 * activity lifecycle. onCreate pushes a theme from the "theme" intent extra and applies it before
 * super.onCreate, restores mDevId from saved state, registers the activity with ActivityUtils and
 * validates the device id, finishing the camera flow if no device bean exists. onDestroy pops the
 * theme only when the same extra is non-negative, so pushes and pops stay paired. onResume
 * registers a headset receiver and sets up audio with a shared focus listener; onPause unregisters
 * the receiver and disposes audio with that same listener. It also offers helpers for video
 * layout, snapshot animation offsets, orientation, toolbar back handling, loading dialogs and
 * toasts.
 */
package com.calverex.smart.camera.base.activity;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.ThingUriIntent;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.WidgetUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class BaseCameraActivity extends BaseActivity {

    private static final String TAG = "BaseCameraActivity";

    // uuid是否有效
    protected boolean isExitDeviceBean = true;
    /** gobal dev id */
    protected String mDevId;

    /**
     * True only between onResume and onPause.
     */
    protected boolean isFront;

    /**
     * The same instance goes to pauseMusic in onResume and to dispose in onPause, so both calls
     * use one listener.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new OnCameraAudioFocusChangeListener();

    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    /**
     * Only logs each focus change; it never pauses or changes playback itself.
     */
    public static class OnCameraAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        private OnCameraAudioFocusChangeListener() {}

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                L.v(TAG, "Pause playback");
            } else if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                L.v(TAG, "Stop playback");
            } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                L.v(TAG, "Lower the volume");
            } else if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
                L.v(TAG, "Resume playback or Raise it back to normal");
            }
        }
    }

    /**
     * Non-static, so it can call homeBack on its enclosing activity. That happens only for
     * ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey"; other reasons are ignored.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            L.d(TAG, "intentAction =" + intentAction);
            if (TextUtils.equals(intentAction, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                L.d(TAG, "reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    homeBack();
                }
            }
        }
    }

    /**
     * Returns -1 when there is no intent or no "theme" extra; onCreate and onDestroy treat any
     * value of 0 or more as a supplied theme.
     */
    private int getThemeFromIntent() {
        Intent intent = getIntent();
        int theme = -1;
        if (intent != null) {
            theme = ThingUriIntent.getIntExtra(intent, "theme", -1);
        }
        return theme;
    }

    /**
     * A new receiver is created on every onResume; onPause unregisters the previous one.
     */
    private void registerHeadSetPlugListener() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, headsetFilter);
    }

    /**
     * Returns x/y offsets that move animateView so its scaled image sits 75 px left of baseView,
     * centred vertically on it; any zero-sized view gives {0, 0}. For example, baseView at (500,
     * 200) with height 100 and animateView at (0, 0), 200x100 scaled by 0.5, gives imageWidth 100
     * and imageHeight 50, so the result is {500-75-100, 200+50-25} = {325, 225}.
     */
    public int[] calculateTranslationForSnapshotAnimation(
            View animateView, float animateViewScaleX, float animateViewScaleY, View baseView) {
        if (animateView.getWidth() <= 0
                || animateView.getHeight() <= 0
                || baseView.getHeight() <= 0
                || baseView.getWidth() <= 0) return new int[] {0, 0};
        int imageWidth = (int) (animateView.getWidth() * animateViewScaleX);
        int imageHeight = (int) (animateView.getHeight() * animateViewScaleY);
        int[] animateWindowLocation = new int[2];
        animateView.getLocationInWindow(animateWindowLocation);

        int[] baseWindowLocation = new int[2];
        baseView.getLocationInWindow(baseWindowLocation);

        int targetBaseUpdatedLeft = baseWindowLocation[0] - 75 - imageWidth;
        int targetBaseUpdatedTop =
                baseWindowLocation[1] + baseView.getHeight() / 2 - imageHeight / 2;
        int transX = (int) ((targetBaseUpdatedLeft - animateWindowLocation[0]) * 1.0f);
        int transY = (int) ((targetBaseUpdatedTop - animateWindowLocation[1]) * 1.0f);

        return new int[] {transX, transY};
    }

    /**
     * An "extra_camera_uuid" intent extra always replaces mDevId and is checked against the home
     * device data. If mDevId is null and there is no extra, the camera flow finishes. If mDevId
     * was restored and there is no extra, it is kept without a bean check.
     */
    public void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null) {
            if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
                mDevId = intent.getStringExtra("extra_camera_uuid");
                DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
                if (bean == null) {
                    isExitDeviceBean = false;
                    L.e(TAG, "finishCamera: device bean is null");
                    ActivityUtils.finishCamera();
                }
            } else {
                isExitDeviceBean = false;
                L.e(TAG, "finishCamera: device bean is null");
                ActivityUtils.finishCamera();
            }
        } else {
            if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
                mDevId = intent.getStringExtra("extra_camera_uuid");
                DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
                if (bean == null) {
                    isExitDeviceBean = false;
                    L.e(TAG, "finishCamera: device bean is null");
                    ActivityUtils.finishCamera();
                }
            }
        }
    }

    /**
     * When isFullScreen is true, the width is the screen width and the height is 16:9 of it plus
     * 88dp. A 1080 px width gives 1080*9/16 = 607 px (integer division) plus 88dp in px. Otherwise
     * the view matches its parent.
     */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFullScreen) {
        if (isFullScreen) {
            int screenWidth = getScreenWidth();
            RelativeLayout.LayoutParams videoViewLayout =
                    new RelativeLayout.LayoutParams(0, 0);
            videoViewLayout.width = screenWidth;
            videoViewLayout.height = screenWidth * 9 / 16 + DensityUtil.dip2px(88.0f);
            return videoViewLayout;
        } else {
            return new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    public void homeBack() {
        L.d(TAG, "homeback !!!!");
    }

    @Override
    public void initSystemBarColor() {
        // themeId is true for any theme id other than 1, giving a white status bar; theme id 1
        // gets the parsed "#161616".
        boolean themeId = CameraUIThemeUtils.getCurrentThemeId() != 1;
        int statusColor = themeId ? Color.WHITE : Color.parseColor("#161616");
        CommonUtil.initSystemBarColor(this, statusColor, true, themeId);
    }

    @Override
    public void initToolbar() {
        if (mToolBar == null) {
            mToolBar = (Toolbar) findViewById(R.id.toolbar_top_view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A supplied theme of 2 is pushed as 2 and any other non-negative value as 1. This must
        // precede initTheme, which in turn must precede super.onCreate, so that setTheme sees the
        // pushed theme.
        int theme = getThemeFromIntent();
        if (theme >= 0) {
            CameraUIThemeUtils.getInstance()
                    .pushTheme(theme == 2 ? 2 : 1);
        }
        // before setContentView
        initTheme();
        super.onCreate(savedInstanceState);
        // A restored id lets checkDevId keep the device when the intent has no
        // "extra_camera_uuid".
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        ActivityUtils.attachActivity(this);
        // 判断是否传入dev_Id
        checkDevId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same intent check as onCreate, so a theme is popped only if one was pushed.
        if (getThemeFromIntent() >= 0) {
            CameraUIThemeUtils.getInstance().popTopTheme();
        }
        ActivityUtils.detachActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;

        // The exception is swallowed, so a receiver that is not registered does not break onPause.
        if (mHeadsetPlugReceiver != null) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {

            }
        }
        AudioUtils.dispose(AppUtils.getContext(), afChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerHeadSetPlugListener();
        // Sets up audio with mode 0 and passes afChangeListener, which onPause later hands to
        // dispose.
        AudioUtils.choiceAudioModel(AppUtils.getContext(), 0);
        AudioUtils.pauseMusic(AppUtils.getContext(), afChangeListener);

        isFront = true;
        L.d("Current ClassName: ", this.getClass().getSimpleName());
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener backClickListener) {
        // Does nothing if mToolBar is still null, so initToolbar must run first; with no listener,
        // the back button falls back to onBackPressed.
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(
                    getResources().getString(R.string.auto_test_toolbar_navigation));
            if (backClickListener != null) {
                mToolBar.setNavigationOnClickListener(backClickListener);
            } else {
                mToolBar.setNavigationOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
            }
        }
    }

    public int getScreenHeight() {
        return WidgetUtils.getScreenHeight(this);
    }

    public int getScreenWidth() {
        return WidgetUtils.getScreenWidth(this);
    }

    /**
     * Starts the intent for a result with request code 0, so results reach this activity's
     * onActivityResult.
     */
    public void gotoActivity(Intent intent) {
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    @Override
    public void hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog();
    }

    /**
     * onCreate calls this before super.onCreate; any other caller must do the same for the theme
     * to apply to the layout.
     */
    public void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    @Override
    public void showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true);
    }

    public void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** A short toast of the page. */
    public void showToast(int resId) {
        com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil.shortToast(this, resId);
    }
}
