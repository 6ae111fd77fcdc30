/*
 * A base activity for multi-stream players that keeps the UI in step with device orientation and
 * handles snapshots. onCreate runs init, which styles the bars and registers an auto-rotate
 * setting observer and an accelerometer listener; onDestroy unregisters both. The sensor listener
 * turns readings into an angle and a portrait/landscape flag. When that flag disagrees with the
 * layout, it hands orientation back to the user setting. onConfigurationChanged then swaps bar
 * style, fullscreen and mIsLandScreen. The player callbacks are empty defaults, except onSnapShot,
 * which stores automatic snapshots as a preview and publishes manual ones to the media store.
 */
package com.braderix.yrxmultilive.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.file.MediaStoreUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.listener.OnPlayerListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.util.MultiEventTrack;
import com.braderix.yrxmultilive.util.MultiLiveMMKV;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseMultiPlayerActivity extends BaseActivity implements OnPlayerListener {

    /**
     * Holds the system UI visibility bits captured in init, set only when the activity starts in
     * portrait; otherwise it stays 0.
     */
    protected int mFlag;
    /**
     * Kept in step with configuration by onConfigurationChanged; the sensor listener reads it
     * through isLandscape.
     */
    protected boolean mIsLandScreen = false;
    protected Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Fires when the auto-rotate system setting changes. When selfChange is false, it resets the
     * requested orientation to SCREEN_ORIENTATION_USER, so the user's rotation preference applies
     * again.
     */
    private ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            DorbevoLog.debugCaller("-->> BasePlayerActivity onChange selfChange=" + selfChange);
            if (selfChange == false) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    };

    /**
     * Created in registerRotationObserver and nulled on unregister; setAngleChangeListener only
     * works while it is non-null.
     */
    private OrientationSensorListener mOrientationSensorListener = null;

    /**
     * Watches the accelerometer-rotation setting, including descendants of its URI, then starts
     * accelerometer updates at UI rate. It pairs with unregisterRotationObserver, called from
     * onDestroy, which stops both.
     */
    private void registerRotationObserver() {
        if (rotationObserver != null) {
            getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                    rotationObserver);
        }
        mOrientationSensorListener = new OrientationSensorListener();
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sm.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void cancelFullScreen(Activity activity) {
        if (checkNull(activity, activity.getWindow())) return;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Landscape hides the status and navigation bars and draws edge to edge. Portrait shows them,
     * colours the navigation bar and restores fitsSystemWindows, so content sits inside the bars.
     */
    public void changeSystemScreenUi() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init();
        } else {
            ImmersionBar.with(this).navigationBarColor(R.color.xp_theme_background_color).fullScreen(false).hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true).init();
        }
    }

    /**
     * Reads the window and configuration, so it runs after super.onCreate. Registering here gives
     * every instance the observers that onDestroy removes.
     */
    public void init() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {///竖屏
            mFlag = this.getWindow().getDecorView().getSystemUiVisibility();
        }
        ImmersionBar.with(this).navigationBarColor(R.color.xp_theme_background_color).init();
        registerRotationObserver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * mIsLandScreen is updated before screenOrientationChanged, so overrides that call isLandscape
     * see the new value. Any orientation other than landscape, including undefined, takes the
     * portrait branch.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeSystemScreenUi();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLandScreen = true;
            screenOrientationChanged(true);
            setFullScreen(this);
        } else {
            mIsLandScreen = false;
            screenOrientationChanged(false);
            cancelFullScreen(this);
        }
    }

    /**
     * Each field is nulled after release, so a second call does nothing.
     */
    private void unregisterRotationObserver() {
        if (mOrientationSensorListener != null) {
            SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            sm.unregisterListener(mOrientationSensorListener);
            mOrientationSensorListener = null;
        }

        if (rotationObserver != null) {
            getContentResolver().unregisterContentObserver(rotationObserver);
            rotationObserver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters after super.onDestroy, so the sensor and settings observer stay active for the
     * whole lifetime, not only while resumed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRotationObserver();
    }


    /**
     * The player callbacks from here on are no-op defaults for subclasses to override; onSnapShot
     * is the only one with behaviour.
     */
    @Override
    public void onUpdateTime(DorbevoMediaPlayer player, int subPlayId, int second, long totalSecond) {
    }

    @Override
    public void onPlayOneFinish(DorbevoMediaPlayer player) {

    }

    @Override
    public void onPlayFinish(DorbevoMediaPlayer player) {

    }

    @Override
    public void onPlayFileBad(DorbevoMediaPlayer player) {

    }

    @Override
    public void onBufferingStart(DorbevoMediaPlayer player) {

    }

    @Override
    public void onBufferingStop(DorbevoMediaPlayer player) {

    }

    @Override
    public void onBitrate(DorbevoMediaPlayer player, double bitrate) {

    }

    @Override
    public void onFps(DorbevoMediaPlayer player, int fps) {

    }

    @Override
    public void onAudioStart(DorbevoMediaPlayer player) {

    }

    @Override
    public void onAudioStop(DorbevoMediaPlayer player) {

    }

    @Override
    public void onVideoStart(DorbevoMediaPlayer player) {

    }

    @Override
    public void onVideoStop(DorbevoMediaPlayer player) {

    }

    @Override
    public void onTalkingStart(DorbevoMediaPlayer player) {

    }

    @Override
    public void onTalkingStop(DorbevoMediaPlayer player) {

    }

    @Override
    public void onRecordStart(DorbevoMediaPlayer player, boolean result, String path) {

    }

    @Override
    public void onRecordStop(DorbevoMediaPlayer player, boolean result, String path) {

    }

    @Override
    public void onRecordTimer(DorbevoMediaPlayer player, int timerSecond) {

    }


    /**
     * Uses the same guard as cancelFullScreen, then passes FLAG_FULLSCREEN as both flags and mask,
     * so only that bit changes.
     */
    public void setFullScreen(Activity activity) {
        if (checkNull(activity, activity.getWindow())) return;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A hook called from onConfigurationChanged with the new orientation; it is empty by default.
     */
    public void screenOrientationChanged(boolean isLandscape) {
    }

    /**
     * Automatic snapshots are recognised only by a marker substring in their path. A path
     * containing VICTURE_THUMBNAIL returns true, while null or empty returns false.
     */
    public boolean isAutoSnapShot(String path) {
        return !TextUtils.isEmpty(path) && path.contains("VICTURE_THUMBNAIL");
    }

    /**
     * The player's tag must hold the uid as a String, since a non-String tag throws
     * ClassCastException on the cast. Nothing happens for a destroyed activity or an empty path or
     * uid, and captures with result false are ignored on both branches.
     */
    @Override
    public void onSnapShot(DorbevoMediaPlayer player, boolean result, String path) {
        String uid = (String) player.getTag();
        if (isDestroyed() || TextUtils.isEmpty(path) || TextUtils.isEmpty(uid)) {
            return;
        }
        // Automatic captures are copied, so the stored preview is a separate file from the
        // player's output.
        if (isAutoSnapShot(path)) {
            if (result) {
                String previewFile = FileUtil.createCopyPath(path);
                FileUtil.copyFile(path, previewFile);
                saveDevicePreviewFile(uid, previewFile);
            }
        } else {
            if (isDestroyed()) {
                return;
            }
            // Manual captures are refreshed in the UI and published to the media store as JPEG
            // under the current account.
            if (result) {
                sendRefreshPicture(path);
                updateFileInMediaStore(getMUserAccount(), path, "image/jpeg");
            }
        }
    }

    private void saveDevicePreviewFile(String uid, String previewFile) {
        // remove the previously stored preview file before saving the new one
        FileUtil.deleteFile(MultiLiveMMKV.INSTANCE.getDevicePreviewFile());
        MultiLiveMMKV.INSTANCE.setDevicePreviewFile(previewFile);
    }

    /**
     * Runs the insert on the IO scheduler and observes on the main thread. The subscriber does
     * nothing with the result or any error, so callers get no feedback. An empty mimeType or a
     * missing file skips the insert. Types other than image/jpeg and video/mp4 build the folder
     * but insert nothing.
     */
    public void updateFileInMediaStore(String userAccount, String filePath, String mimeType) {
        Observable.just(mimeType).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String mimeType) {
                if (TextUtils.isEmpty(mimeType) || !new File(filePath).exists()) {
                    return Observable.just(true);
                }
                // Builds a relative folder such as <root>/<account>/Snapshot for JPEG or
                // <root>/<account>/Video for MP4, and the type match ignores case.
                StringBuilder builder = new StringBuilder("Lumacam");
                builder.append(File.separator).append(userAccount);
                if ("image/jpeg".equalsIgnoreCase(mimeType)) {
                    builder.append(File.separator).append("Snapshot");
                    MediaStoreUtil.insertImage(AppCoreManager.INSTANCE.getApplication(), filePath, builder.toString(), null, null, mimeType, null);
                } else if ("video/mp4".equalsIgnoreCase(mimeType)) {
                    builder.append(File.separator).append("Video");
                    MediaStoreUtil.insertVideo(AppCoreManager.INSTANCE.getApplication(), filePath, builder.toString(), null, null, mimeType, null);
                }
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        });
    }


    public boolean isLandscape() {
        return mIsLandScreen;
    }

    /**
     * Converts accelerometer readings into a screen angle in degrees and a coarse flag. The flag
     * is true near upright portrait and false on the side that reads about 270 degrees. Changes to
     * either are reported to an optional AngleChangeListener.
     */
    public class OrientationSensorListener implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        public static final int ORIENTATION_UNKNOWN = -1;

        public static final String TAG = "Brightcam";
        AngleChangeListener mAngleChangeListener;

        /**
         * Both flags start true, which assumes upright portrait until readings say otherwise.
         */
        private boolean mSensorFlag = true;
        private boolean mLastSensorFlag = true;
        /**
         * Starts as unknown, so the first reading that yields a real angle reports onChange.
         */
        int mLastAngle = ORIENTATION_UNKNOWN;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float X = -event.values[_DATA_X];
            float Y = -event.values[_DATA_Y];
            float Z = -event.values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            int angle = ORIENTATION_UNKNOWN;
            // Requires X²+Y² to be at least a quarter of Z², so the in-plane component must be at
            // least half the vertical one. A device lying flat (X=Y=0, Z about 9.8) fails this
            // test and keeps angle -1.
            if (magnitude * 4 >= Z * Z) {
                float oneEightyOverPi = 57.29577957855f;
                // Converts radians to degrees with 180/π. Upright portrait (raw x 0, y 9.8) gives
                // atan2(9.8, 0) = 90°, so angle = 0. Raw x 9.8 gives atan2(0, -9.8) = 180°, so
                // angle is -90, which normalises to 270.
                float angleF = (float) Math.atan2(-Y, X) * oneEightyOverPi;
                angle = 90 - Math.round(angleF);
                // normalize to 0 - 360 range
                while (angle >= 360) {
                    angle -= 360;
                }
                while (angle < 0) {
                    angle += 360;
                }
            }

            // Angles strictly between 225 and 315 set the flag to false. Angles strictly between
            // 315 and 360, or between 0 and 45, set it to true. All others, including -1, exactly
            // 0 and the 90 side, leave the flag as it was, which gives hysteresis.
            if (angle > 225 && angle < 315) {
                mSensorFlag = false;
            } else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {
                mSensorFlag = true;
            }

            // Reports every change in angle, including changes to -1.
            if (mLastAngle != angle) {
                mLastAngle = angle;
                if (mAngleChangeListener != null) {
                    mAngleChangeListener.onChange(angle);
                }
            }

            // Acts only when the flag flips. When the flag equals isLandscape, the device and
            // layout disagree: for example, the sensor says portrait (true) while the layout is
            // landscape (true). The requested orientation is then handed back to the user's
            // rotation setting.
            if (mLastSensorFlag != mSensorFlag) {
                mLastSensorFlag = mSensorFlag;
                if (mSensorFlag == isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                if (mAngleChangeListener != null) {
                    mAngleChangeListener.onScreenOrientationChange(mSensorFlag);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        public void setOrientationSensorListener(AngleChangeListener listener) {
            mAngleChangeListener = listener;
        }

    }

    /**
     * Takes effect only between init registering the sensor listener and onDestroy; at other times
     * the listener is dropped without notice.
     */
    public void setAngleChangeListener(AngleChangeListener listener) {
        if (mOrientationSensorListener != null) {
            mOrientationSensorListener.setOrientationSensorListener(listener);
        }
    }

    /**
     * onChange receives 0–359, or -1 when the device is too flat. onScreenOrientationChange
     * receives true for portrait and false for landscape.
     */
    public interface AngleChangeListener {
        void onChange(int angle);
        void onScreenOrientationChange(boolean mSensorFlag);

    }


    /**
     * Forwards the live start time to the shared MultiEventTrack instance.
     */
    public void setStartLiveEvent(String startTime){
        MultiEventTrack.INSTANCE.setStartLiveTime(startTime);
    }
}
