/*
 * Exposes device services to callers that pass loosely typed parameter maps: volume, device info,
 * permissions, settings screens, the activity stack, location, Wi-Fi and the torch. Each method
 * reads its inputs from the map by key through DataFormatUtil and hands the work to a helper, then
 * returns a plain value or reports through a TopCallback. Wi-Fi connection progress goes out as
 * small maps keyed by ReturnKey, with State strings as values. The object keeps no state of its
 * own beyond TAG, so calls can come in any order.
 */
package com.braderix.yrnative.middleservice

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.CAMERA
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.NetUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.braderix.yrnative.permission.NativePermissionManager
import com.braderix.yrnative.utils.PhoneAudioUtil
import com.braderix.yrnative.utils.SystemToolUtil
import com.braderix.yrnative.utils.network.ConnectWiFiProcessCallBack
import com.braderix.yrnative.utils.network.WifiScanHelper
import com.braderix.yrnative.utils.network.WifiScanManager
import com.braderix.yrnative.utils.network.WifiTools

object YRNativeServiceController {
    val TAG = YRNativeServiceController::class.java.name

    fun setVolume(parameters: Map<String, Any>?): Boolean {
        // The volume is parsed as a float and then truncated toward zero, so 7.9 becomes 7 and
        // -0.5 becomes 0 before it reaches PhoneAudioUtil.
        val toInt = DataFormatUtil.parseParamAsFloat(parameters, "volume").toInt()
        return PhoneAudioUtil.setVolume(application, toInt)
    }


    /**
     * This is computed on every read, and it yields an empty map rather than null when
     * YRActivityManager has no application.
     */
    val systemInfo: Map<String, Any?> get() {
        return YRActivityManager.getApplication()?.let {
            SystemToolUtil.getDeviceInfo(it)
        } ?: emptyMap()
    }

    fun getAudioInfo(parameters: Map<String, Any>?): Map<String, Any> {
        return PhoneAudioUtil.getVolumeInfo(application)
    }


    /**
     * A new map is built on every read, so a caller may change it without affecting later reads.
     * The bluetooth group depends on the platform level: below Android 12 (S) it holds the two
     * location permissions, and from 12 on it holds scan and connect.
     */
    val permissionGroups: Map<String, List<String>> get() {
        val map = mutableMapOf<String, List<String>>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //12以前蓝牙需要定位权限
            map["bluetooth"] = listOf(
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION,
            )
        } else {
            //12以后更新的蓝牙权限
            map["bluetooth"] = listOf(
                BLUETOOTH_CONNECT,
                BLUETOOTH_SCAN,
            )
        }
        //相机
        map["camera"] = listOf(CAMERA)
        //定位
        map["location"] = listOf(
            ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION
        )
        return map
    }

    fun openSettingPage(parameters: Map<String, Any>?): Boolean {
        // An empty uri falls back to the system settings home
        val uri = DataFormatUtil.parseParamAsString(parameters, "uri").ifEmpty { Settings.ACTION_SETTINGS }
        // Known shorthand names map to Settings actions, and any other string is used as the
        // action itself. For example, "setting_wifi" opens ACTION_WIFI_SETTINGS, while a raw
        // action string passes through unchanged.
        val action = when (uri) {
            "setting_home" -> Settings.ACTION_SETTINGS
            "app_detail" -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            "location_source" -> Settings.ACTION_LOCATION_SOURCE_SETTINGS
            "setting_wifi" -> Settings.ACTION_WIFI_SETTINGS
            else -> uri
        }
        // The block adjusts the intent before it is launched. Only "app_detail" gets a package
        // URI, because the app details screen is told which app to show through that data.
        return SystemToolUtil.startAction(application, action) {
            if (uri == "app_detail") {
                it.data = Uri.fromParts("package", application.packageName, null)
            }
        }
    }

    /**
     * The outcome reaches the caller only through callback; this method returns nothing itself.
     */
    fun requestPermissions(parameters: Map<String, Any>?, callback: TopCallback) {
        val list = DataFormatUtil.parseParamAsList<String>(parameters, "permissions")
        NativePermissionManager.requestCurrentActivityPermission(list, callback)
    }

    /**
     * The result may be null, so callers must handle a missing map as well as an empty one.
     */
    fun checkPermissions(parameters: Map<String, Any>?): Map<String, String>? {
        val list = DataFormatUtil.parseParamAsList<String>(parameters, "permissions")
        return NativePermissionManager.checkCurrentActivityPermissions(list)
    }


    /**
     * The branches are checked in order: isKeepTop wins over keepActivitys, and with neither set
     * every activity is finished. Each branch reports true, and any exception thrown while parsing
     * or finishing reports false instead.
     */
    fun finishActivities(parameters: Map<String, Any>?, scCallback: TopCallback) {

        try {
            val isKeepTop = DataFormatUtil.parseParamAsBoolean(parameters, "isKeepTop")
            // Names that fail to load, or that are not Activity subclasses, are dropped silently.
            // A list made up only of unknown names therefore becomes empty and falls through to
            // finishing all activities.
            val keepActivitys = DataFormatUtil.parseParamAsList<String>(parameters, "keepActivitys").mapNotNull { name -> runCatching { Class.forName(name).asSubclass(android.app.Activity::class.java) }.getOrNull() }
            if (isKeepTop) {
                YRActivityManager.finishAllExceptTop()
                scCallback(true)
            } else if (keepActivitys.isNotEmpty()) {
                YRActivityManager.finishAllExceptList(keepActivitys)
                scCallback(true)
            } else {
                YRActivityManager.finishAllActivities()
                scCallback(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            scCallback(false)
        }
    }

    /**
     * Any exception yields an empty string, so a caller sees the same value for an error as for no
     * SSID.
     */
    val wifiSsid: String get() {
        return try {
            NetUtil.getSSIDAuto(application)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * From Android P on, the overall location switch is used; earlier versions check only the GPS
     * provider. A missing LocationManager or any exception gives false.
     */
    val isLocationServiceEnabled: Boolean get() {
        YRLog.e(TAG, "-->> isLocationServiceEnable 001 application ${application}")
        try {
            val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            YRLog.e(TAG, "-->> isLocationServiceEnable 002 locationManager ${locationManager} ")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                YRLog.e(TAG, "-->> isLocationServiceEnable 003")
                return locationManager?.let {
                    it.isLocationEnabled
                } ?: false
            }
            YRLog.e(TAG, "-->> isLocationServiceEnable 004")
            return locationManager?.let {
                it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } ?: false
        } catch (e: Exception) {
            YRLog.e(TAG, "-->> isLocationServiceEnable 005 ${e.message}")
            return false
        }
    }

    /**
     * An empty ssid reports false through scCallback and returns before WifiTools is touched.
     * Otherwise scCallback is handed to WifiTools, and each progress event is sent to callback as
     * a map.
     */
    fun connectWifi(parameters: Map<String, Any>?, scCallback: TopCallback, callback: (Map<String,Any>) -> Unit) {

        val ssid = DataFormatUtil.parseParamAsString(parameters, "ssid")
        val bssid = DataFormatUtil.parseParamAsString(parameters, "bssid")
        val password = DataFormatUtil.parseParamAsString(parameters, "password")
        // Only this parse is guarded, so a failure here becomes an empty capabilities string and
        // the connect attempt goes on. A failure while reading ssid, bssid or password is not
        // caught here.
        val capabilities = let {
            try {
                DataFormatUtil.parseParamAsString(parameters, "capabilities")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        if (ssid.isEmpty()) {
            scCallback(false)
            return
        }
        // The order and number of these events is decided by WifiTools. Each event builds a fresh
        // map, so a caller may keep the map it receives without it being changed later.
        WifiTools.getInstance().connect(ssid, bssid, password, capabilities, scCallback, object : ConnectWiFiProcessCallBack {

            override fun onFailed() {
                YRLog.d(TAG, "-->> debug connectFailed")
                val map = mutableMapOf<String, Any>()
                // Only the failure event sends a non-empty msg; the other states send an empty
                // string.
                map[ReturnKey.STATE] = State.FAILED
                map[ReturnKey.MSG] = "xxx"
                callback?.invoke(map)
            }

            override fun onConnected() {
                YRLog.d(TAG, "-->> debug connectSuccess")
                val map = mutableMapOf<String, Any>()
                map[ReturnKey.STATE] = State.CONNECTED
                map[ReturnKey.MSG] = ""
                callback?.let {
                    YRLog.d(TAG, "-->> debug connectSuccess  $it")
                    it.invoke(map)
                }
            }

            override fun onConnecting() {
                YRLog.d(TAG, "-->> debug connecting")
                val map = mutableMapOf<String, Any>()
                map[ReturnKey.STATE] = State.CONNECTING
                map[ReturnKey.MSG] = ""
                callback?.let {
                    YRLog.d(TAG, "-->> debug connecting  $it")
                    it.invoke(map)
                }
            }

            override fun onStart() {
                YRLog.d(TAG, "-->> debug connectStart")
                val map = mutableMapOf<String, Any>()
                map[ReturnKey.STATE] = State.START
                map[ReturnKey.MSG] = ""
                callback?.let {
                    YRLog.d(TAG, "-->> debug connectStart  $it")
                    it.invoke(map)
                }
            }
        })

    }

    fun disconnectWifi() {
        WifiTools.getInstance().disconnect()
    }

    /**
     * Any exception reads as false, the same as Wi-Fi being off.
     */
    val isWifiEnabled: Boolean get() {
        return try{
            NetUtil.isWifiEnable(application)
        }catch (e:Exception){
            false
        }
    }


    /**
     * Only the first camera id is examined. If it lacks a flash or does not face back, the torch
     * is left as it is but true is still returned. False comes back only when there are no cameras
     * or an exception is thrown, for example while the camera is busy.
     */
    fun setFlashLight(context: Context, openOrClose: Boolean): Boolean {

        try {
            // 获取CameraManager对象
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraList = cameraManager.cameraIdList
            if (cameraList.isNotEmpty()) {
                val cameraId = cameraList[0]
                // Check if the camera has a flash unit
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                val hasFlashUnit = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                // Check if the camera is the back camera
                val cameraLookFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                val isBackCamera = cameraLookFacing == CameraCharacteristics.LENS_FACING_BACK
                // FLASH_INFO_AVAILABLE and LENS_FACING may be null, so both are checked before the
                // torch is switched.
                if (hasFlashUnit != null && hasFlashUnit && cameraLookFacing != null && isBackCamera) {
                    // Switch the torch on or off
                    cameraManager.setTorchMode(cameraId, openOrClose)
                }
            } else {
                return false
            }
            return true
        } catch (e: Exception) {
            YRLog.e(TAG, "-->> changeFlashLight error:${e.message}")
            return false
        }
    }

    /**
     * Scanning and result delivery are left to WifiScanManager, which gets scCallback and callback
     * unchanged.
     */
    fun startWifiScan(parameters: Map<String, Any>?,scCallback: TopCallback,callback:WifiScanHelper.WifiScanResultCallback){
        WifiScanManager.startScan(scCallback,callback)
    }

    fun isWifiScanning(parameters: Map<String, Any>?):Boolean{
        return WifiScanManager.triggerScan()
    }

    fun stopWifiTask(){
       WifiTools.getInstance().stop()
    }


    /**
     * These are the keys of the progress maps that connectWifi sends to its callback.
     */
    interface ReturnKey {
        companion object {
            const val STATE = "state"
            const val MSG = "msg"
        }
    }

    /**
     * These are the values stored under ReturnKey.STATE, one for each ConnectWiFiProcessCallBack
     * event: onStart, onConnecting, onConnected and onFailed.
     */
    interface State {
        companion object {
            const val START = "start"
            const val CONNECTING = "connecting"
            const val CONNECTED = "connected"
            const val FAILED = "failed"
        }
    }
}
