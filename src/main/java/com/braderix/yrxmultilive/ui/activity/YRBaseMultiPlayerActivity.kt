/*
 * Base activity for a multi-player screen that follows device orientation and handles screen UI
 * and runtime permissions. onCreate calls init, which registers a content observer on the
 * accelerometer-rotation system setting and an accelerometer listener; onDestroy removes both. The
 * listener turns raw accelerometer values into a 0–359 degree angle, or -1 when the device lies
 * flat, and reports changes to an optional AngleChangeListener. Configuration changes update
 * isLandscape, switch the system bars and then call the screenOrientationChanged hook. The storage
 * and audio checks share one request, blocked-permission dialog and delayed flag-reset flow.
 */
package com.braderix.yrxmultilive.ui.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.yruibusiness.base.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.braderix.xplayer.extension.setOrientationSafely
import com.braderix.xplayer.extension.setStatusBarStyle
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.yrxmultilive.R
import com.braderix.yrxmultilive.ui.viewmodel.YRMultiPlayerVM
import kotlin.math.atan2

abstract class YRBaseMultiPlayerActivity<VB : ViewBinding> : BaseActivity<VB>() {

    /**
     * Uses the runtime class name, so log lines name the concrete subclass.
     */
    private val TAG = this.javaClass.simpleName

    /**
     * Lazily created and scoped to this activity; init hands the same instance to playerComponent.
     */
    val multiPlayerVM by viewModels<YRMultiPlayerVM>()

    val playerComponent = YRMultiPlayerMergeComponent()

    /**
     * True from onPause until the next onResume.
     */
    var isPause = false
       private set  // getter 是 public 的，setter 是 private 的

    /**
     * Set from onConfigurationChanged; the sensor listener compares its posture flag against this
     * value.
     */
    var isLandscape = false

    var mFlag = 0

    /**
     * Set true when a permission request starts and cleared 500 ms after its result arrives.
     */
    var permissionRequesting = false

    private var mOrientationSensorListener: OrientationSensorListener? = null

    private var permissionDialog: SmartDialog? = null

    /**
     * Handler() binds to the looper of the thread that constructs the activity. Only changes from
     * outside this observer (selfChange false) hand orientation back to the user setting. The
     * field is nullable so that unregistering can clear it and a second unregister does nothing.
     */
    private var rotationObserver: ContentObserver? = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            YRLog.log(TAG,"-->> BasePlayerActivity onChange selfChange=$selfChange")
            if (!selfChange) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }
    }

    /**
     * Removes any earlier sensor listener before creating a new one, so repeated calls leave one
     * listener registered. A new listener starts with no AngleChangeListener, so
     * setAngleChangeListener must be called after this runs.
     */
    private fun registerRotationObserver() {
        rotationObserver?.let {
            val uri: Uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
            contentResolver.registerContentObserver(uri, true, it)
        }
        mOrientationSensorListener?.let {
            (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(it)
        }
        val mOrientationSensorListener = OrientationSensorListener()
        this.mOrientationSensorListener = mOrientationSensorListener
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * Clears both fields after unregistering. Once rotationObserver is null, a later
     * registerRotationObserver registers only the sensor listener.
     */
    private fun unregisterRotationObserver() {
        mOrientationSensorListener?.let {
            val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
            sensorManager.unregisterListener(it)
            mOrientationSensorListener = null
        }
        rotationObserver?.let {
            contentResolver.unregisterContentObserver(it)
            rotationObserver = null
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setStatusBarStyle(R.color.playback_land_bottom_bg)
    }

    /**
     * Runs from onCreate after super.onCreate. Before it runs, no sensor listener exists.
     */
    fun init() {
        registerRotationObserver()
        playerComponent.setViewModel(multiPlayerVM)
    }

    /**
     * Landscape goes full screen with bars hidden and content drawn under them. Portrait shows
     * colored bars and fits content inside them.
     */
    fun changeSystemScreenUi(landscape: Boolean) {
        if (landscape) {
            ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarColor(R.color.playback_land_bottom_bg)
                .navigationBarColor(R.color.playback_land_bottom_bg)
                .fullScreen(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .fitsSystemWindows(true)
                .init()
        }
    }

    /**
     * Called after changeSystemScreenUi, so an override sees the bars already switched.
     */
    open fun screenOrientationChanged(landscape: Boolean) {
    }

    /**
     * Does nothing when no sensor listener exists, as happens before init or after onDestroy.
     */
    fun setAngleChangeListener(mAngleChangeListener: AngleChangeListener?) {
        mOrientationSensorListener?.setOrientationSensorListener(mAngleChangeListener)
    }

    fun setScreenPortrait() {
        setOrientationSafely(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * The flag holds only while this window is visible and until clearKeepScreenLongLight removes
     * it.
     */
    fun keepScreenLongLight() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun clearKeepScreenLongLight() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterRotationObserver()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 设备方向或配置改变时触发
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The bars are updated before subclasses are notified.
        changeSystemScreenUi(isLandscape)
        screenOrientationChanged(isLandscape)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Inner class, so it can read isLandscape and set the activity's requestedOrientation.
     */
    inner class OrientationSensorListener : SensorEventListener {

        val TAG = "Dorbevo"

        /**
         * Reported when the device is too close to flat for an angle to be computed.
         */
        val ORIENTATION_UNKNOWN = -1

        /**
         * Indexes into SensorEvent.values for the three axes.
         */
        private var _DATA_X = 0
        private val _DATA_Y = 1
        private val _DATA_Z = 2

        /**
         * Starts at -1, so the first reading reports an angle unless the device is flat.
         */
        var mLastAngle = -1

        /**
         * mSensorFlag true means upright posture, passed to listeners as isPortrait. Both flags
         * start equal, so nothing fires until the posture actually changes.
         */
        private var mLastSensorFlag = true
        private var mSensorFlag = true

        var mAngleChangeListener: AngleChangeListener? = null

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        /**
         * Values are negated so that, for example, an upright phone reading values[1]=9.8 gives
         * Y=-9.8 and X=0. Then atan2(9.8, 0)=90°, and 90-90 yields angle 0.
         */
        override fun onSensorChanged(event: SensorEvent) {
            val values = event.values
            var orientation = ORIENTATION_UNKNOWN
            val X = -values[_DATA_X]
            val Y = -values[_DATA_Y]
            val Z = -values[_DATA_Z]
            val magnitude = X * X + Y * Y
            // An angle is computed only when the in-plane gravity component is at least half the
            // out-of-plane one. Otherwise orientation stays -1.
            if (magnitude * 4 >= Z * Z) {
                // Degrees per radian (180/π).
                val oneEightyOverPi = 57.29577957855f
                val angle = atan2((-Y).toDouble(), X.toDouble()).toFloat() * oneEightyOverPi
                // Example: values[0]=9.8 gives X=-9.8, and atan2(0, -9.8)=180°. Then 90-180=-90,
                // which the loops below wrap to 270.
                orientation = 90 - Math.round(angle)
                // Wraps the result into 0..359.
                while (orientation >= 360) {
                    orientation -= 360
                }
                while (orientation < 0) {
                    orientation += 360
                }
            }
            // Only 226..314 clears the flag, and only 316..359 or 1..44 sets it. Any other angle,
            // including exactly 0, 45, 315 and -1, keeps the previous flag.
            if (orientation > 225 && orientation < 315) {
                mSensorFlag = false
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                mSensorFlag = true
            }
            // Fires for every distinct value, including moves to and from -1.
            if (mLastAngle != orientation) {
                mLastAngle = orientation
                mAngleChangeListener?.onChange(orientation)
            }
            if (mLastSensorFlag != mSensorFlag) {
                mLastSensorFlag = mSensorFlag
                // Releases the lock when posture and layout disagree. Example: the device turns
                // upright (flag true) while the screen is landscape (isLandscape true), so
                // requestedOrientation becomes USER.
                if (mSensorFlag == isLandscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                }
                mAngleChangeListener?.onScreenOrientationChange(mSensorFlag)
            }
        }

        fun setOrientationSensorListener(mAngleChangeListener: AngleChangeListener?) {
            this.mAngleChangeListener = mAngleChangeListener
        }
    }

    /**
     * onChange receives 0..359 or -1. onScreenOrientationChange receives the listener's posture
     * flag.
     */
    interface AngleChangeListener {
        fun onChange(orientation: Int)
        fun onScreenOrientationChange(isPortrait: Boolean)
    }

    /**
     * Calling hidePermissionDialog first leaves the field null, so every call builds a fresh
     * dialog. Each button dismisses the dialog before running its callback.
     */
    private fun showPermissionDialog(onPositiveCallback: () -> Unit, onNegativeCallback: () -> Unit) {
        hidePermissionDialog()
        if (permissionDialog == null) {
            permissionDialog = SmartDialog.build(supportFragmentManager, this)
            permissionDialog?.let { dialog ->
                dialog.setContentText(getString(com.braderix.xplayer.R.string.yr_xplayer_permission_lose))
                    .setPositiveTextName_2(getString(com.braderix.xplayer.R.string.key_base_settings))
                    .setNegativeTextName_2(getString(com.braderix.xplayer.R.string.key_base_cancel))
                    .setOnPositive {
                        it.dismiss()
                        onPositiveCallback()
                    }.setOnNegative {
                        it.dismiss()
                        onNegativeCallback()
                    }
            }
        }
        permissionDialog?.show()
    }

    fun hidePermissionDialog() {
        permissionDialog?.dismiss()
        permissionDialog = null
    }

    /**
     * The callback runs at once below Android 6, on Android 11 and later, or when media
     * permissions are already granted. After a request, it runs only if every permission was
     * granted. A blocked denial shows the settings dialog, and any other denial does nothing.
     */
    fun checkStoragePermission(callback: () -> Unit) {
        val permissionHelper = PermissionHelper
        if (permissionHelper.isAndroid6OrLater()) {
            if (!permissionHelper.isAndroid11OrLater()) {
                if (!permissionHelper.arePermissionsGranted(permissionHelper.getMediaPermissions())) {
                    XLogHelper.e(TAG, "-->> permission request")
                    permissionRequesting = true
                    permissionHelper.requestPermissions(permissionHelper.getMediaPermissions()) { grantResults ->
                        XLogHelper.e(TAG, "-->> permission request callback")
                        if (permissionHelper.allPermissionsGranted(grantResults)) {
                            callback()
                        } else {
                            if (permissionHelper.hasBlockedPermission(grantResults)) {
                                XLogHelper.e(TAG, "-->> permission show dialog")
                                showPermissionDialog(
                                    onPositiveCallback = {
                                        XLogHelper.e(TAG, "-->> permission hide Dialog")
                                        permissionHelper.openAppSettings("app_detail") { _ ->
                                        }
                                    },
                                    onNegativeCallback = {
                                        XLogHelper.e(TAG, "-->> permission hideDialog")
                                    }
                                )
                            }
                        }
                        // Keeps permissionRequesting true for 500 ms after the result, whatever
                        // the outcome.
                        mainThread(500) {
                            permissionRequesting = false
                        }
                    }
                } else {
                    callback()
                }
            } else {
                callback()
            }
        } else {
            callback()
        }
    }

    /**
     * Same flow as checkStoragePermission, but it applies on every version from Android 6 on, with
     * no Android 11 exemption.
     */
    fun checkAudioPermission(callback: () -> Unit) {
        val permissionHelper = PermissionHelper
        if (permissionHelper.isAndroid6OrLater()) {
            if (!permissionHelper.arePermissionsGranted(permissionHelper.getAudioPermissions())) {
                XLogHelper.e(TAG, "-->> permission request")
                permissionRequesting = true
                permissionHelper.requestPermissions(permissionHelper.getAudioPermissions()) { grantResults ->
                    XLogHelper.e(TAG, "-->> permission request callback")
                    if (permissionHelper.allPermissionsGranted(grantResults)) {
                        callback()
                    } else {
                        if (permissionHelper.hasBlockedPermission(grantResults)) {
                            XLogHelper.e(TAG, "-->> permission show dialog")
                            showPermissionDialog(
                                onPositiveCallback = {
                                    XLogHelper.e(TAG, "-->> permission hide Dialog")
                                    permissionHelper.openAppSettings("app_detail") { _ ->
                                    }
                                },
                                onNegativeCallback = {
                                    XLogHelper.e(TAG, "-->> permission hideDialog")
                                }
                            )
                        }
                    }
                    mainThread(500) {
                        permissionRequesting = false
                    }
                }
            } else {
                callback()
            }
        } else {
            callback()
        }
    }
}
