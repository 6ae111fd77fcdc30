/*
 * Base activity for camera panels. Before the content view is set, it restores the device id,
 * registers the activity with ActivityUtils, checks that the device still exists and applies the
 * subclass theme. onResume registers a headset and Bluetooth headset receiver and takes audio
 * focus by pausing music; onPause undoes both. The class also provides helpers for orientation,
 * video view sizing, the toolbar back button and the loading dialog, and an inner receiver turns
 * home-key presses into calls to homeBack.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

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
import com.calverex.smart.camera.panelimpl.base.util.DensityUtil;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.base.util.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.panel.api.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPCompatActivity;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.utils.WidgetUtils;

public abstract class BaseCameraMVPActivity<P extends IBasePresenter> extends BaseMVPCompatActivity<P> {

    private static final String TAG = "BaseCameraMVPActivity";
    /**
     * Intent extra key that checkDevId reads the device id from.
     */
    String EXTRA_CAMERA_UUID = "extra_camera_uuid";

    /**
     * Each focus change only emits a message and leaves playback untouched. The private
     * constructor limits creation to code inside the enclosing class.
     */
    public static class OnCameraAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private OnCameraAudioFocusChangeListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Pause playback
                L.v(TAG, "Pause playback");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Stop playback
                L.v(TAG, "Stop playback");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Lower the volume
                L.v(TAG, "Lower the volume");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Resume playback or Raise it back to normal
                L.v(TAG, "Resume playback or Raise it back to normal");
            }
        }
    }

    /**
     * An inner, non-static class, so that it can call homeBack on the enclosing activity.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.d(TAG, "intentAction =" + action);
            // Only ACTION_CLOSE_SYSTEM_DIALOGS with the reason "homekey" calls homeBack; other
            // reasons, such as other system dialogs closing, are ignored.
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                L.d(TAG,"reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    homeBack();
                }
            }
        }
    }

    //判断当前activity的acitivity是否恢复到onResume()方法
    protected boolean isFront = false;

    /**
     * A single instance per activity, so pauseMusic in onResume and dispose in onPause receive the
     * same listener object.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new OnCameraAudioFocusChangeListener();

    protected String mDevId;

    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    private void registerHeadSetPlugListener() {
        // Creates a new receiver on every onResume, and onPause unregisters it, so registrations
        // stay paired.
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    /**
     * 设备是否存在
     */
    protected boolean isExitDeviceBean = true;

    /**
     * If no id has been restored, the intent must carry one that exists in home data, or the
     * camera screens are finished. If an id has been restored, an id in the intent replaces it and
     * is checked, but a restored id with no intent extra is kept without checking.
     */
    public void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null) {
            if (intent == null || intent.getStringExtra(EXTRA_CAMERA_UUID) == null) {
                isExitDeviceBean = false;
                ActivityUtils.finishCamera();
            } else {
                mDevId = intent.getStringExtra(EXTRA_CAMERA_UUID);
                if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                    isExitDeviceBean = false;
                    ActivityUtils.finishCamera();
                }
            }
        } else {
            if (intent != null && intent.getStringExtra(EXTRA_CAMERA_UUID) != null) {
                mDevId = intent.getStringExtra(EXTRA_CAMERA_UUID);
                if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                    isExitDeviceBean = false;
                    ActivityUtils.finishCamera();
                }
            }
        }

    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    public void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int getScreenHeight() {
        return WidgetUtils.getScreenHeight(this);
    }

    public int getScreenWidth() {
        return WidgetUtils.getScreenWidth(this);
    }

    /**
     * In portrait the width is the screen width and the height is 16:9 plus 88dp; for example,
     * 1080 px gives 1080*9/16 = 607 px plus dip2px(88). In landscape, -1 for both dimensions is
     * MATCH_PARENT.
     */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait){
        if(isPortrait){
            int screenWidth = getScreenWidth();
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(0, 0);  //这里只需要设置宽高就可以了,
                    rl.width = screenWidth;                                          //布局会进行自适应,如果全屏的话，还可以将其余的组件隐藏
                    rl.height = screenWidth * 9 / 16 + DensityUtil.dip2px(88);
            return rl;
        }else {
            return  new RelativeLayout.LayoutParams(-1, -1);
        }
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preference helper is initialised before super.onCreate runs any of the superclass's
        // creation steps.
        SPHelper.getSpHelper().init(getApplication());
        super.onCreate(savedInstanceState);
    }

    public void initTheme() {
        // Only a positive resource id is applied; 0 or a negative value keeps the current theme.
        if(getCurrentThemeResId() > 0){
            this.setTheme(getCurrentThemeResId());
        }
    }

    public abstract int getCurrentThemeResId();

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the activity that setContentViewBefore attached, after the superclass has
        // finished destroying it.
        ActivityUtils.detachActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        if(mHeadsetPlugReceiver != null)
        {
            // Exceptions from unregistering are swallowed, for example when the receiver is not
            // registered.
            try{
                unregisterReceiver(mHeadsetPlugReceiver);
            }catch (Exception ignored){}
        }
        // Hands back the same listener that pauseMusic received in onResume.
        AudioUtils.dispose(AppUtils.getContext(), afChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerHeadSetPlugListener();
        AudioUtils.choiceAudioModel(AppUtils.getContext(), 0);
        AudioUtils.pauseMusic(AppUtils.getContext(), afChangeListener);
        isFront = true;

        L.d("Current ClassName: ", getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void setContentViewBefore(Bundle savedInstanceState) {
        super.setContentViewBefore(savedInstanceState);
        // A restored id is set before checkDevId runs, so that method takes the branch for an
        // already known id.
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        ActivityUtils.attachActivity(this);
        checkDevId();
        initTheme();
    }

    @Override
    public void showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "",true);
    }

    @Override
    public void hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog();
    }

    /**
     * Defaults to true; subclasses can override it.
     */
    public boolean operateWindowFullScreenFlag(){ return true;}

    /**
     * 当用户点击Home键,显示其它App返回需要执行此方法
     */
    public void homeBack(){
        // The default only emits a message; subclasses override it to react when the user leaves
        // with the home key.
        L.d(TAG,"homeback !!!!");
    }

    @Override
    public void initToolbar() {
        // The toolbar is looked up only once; a toolbar already set by the superclass or a
        // subclass is kept.
        if(mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener onClickListener) {
        if (mToolBar != null) {
            // The content description is set in every case; when the listener is null, the default
            // handler calls onBackPressed.
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if(onClickListener != null){
                mToolBar.setNavigationOnClickListener(onClickListener);
            }else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    public void gotoActivity(Intent intent) {
        // Uses the stencil ActivityUtils, not the camera ActivityUtils imported above.
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }
}
