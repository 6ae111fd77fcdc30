/*
 * Decides, after each pass of device data mapping, whether to queue permission popups for the home
 * screen. onBeforeDataMap clears the shared state, onDataMapping then runs once per device to
 * record BLE-offline client ids, a mesh flag and the device itself, and onDataMapped reads that
 * state once the pass ends. It queues PermissionPopView when BLE is on but location or BLE
 * permission is missing. Separately, it queues FullScreenPermissionPopView when full-screen
 * intents are not allowed, the user has not opted out, and some device's product config marks
 * remote calling.
 */
package com.calverex.smart.device.list.block

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.SimpleDataMapperListener
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceOperationBridge(private val activity: FragmentActivity) :
    SimpleDataMapperListener<DeviceBean>() {
    /**
     * Client ids of devices the mapper reports as BLE and offline; onDataMapped only checks
     * whether the list is empty.
     */
    private val bleOfflineDevIds: ArrayList<String> by lazy {
        ArrayList()
    }
    /**
     * Every device mapped in the current pass, in arrival order, scanned for remote-calling
     * capability once the pass ends.
     */
    private val deviceList: ArrayList<DeviceBean> by lazy {
        ArrayList()
    }

    /**
     * Only Android 14 (API 34) and later can deny full-screen intents, so older versions return
     * true and the full-screen popup is never queued there.
     */
    private fun isFullScreenIntentPermissionGranted(): Boolean {
        val notificationManager = MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    notificationManager.canUseFullScreenIntent()
                } else {
                    true
                }
    }

    /**
     * Set when any mapped device is Bluetooth mesh or SIG mesh; reset at the start of each pass.
     */
    private var hasMeshDevice = false

    override
    /**
     * Resets state so each pass starts empty; without this, devices from earlier passes would pile
     * up and keep triggering popups.
     */
    fun onBeforeDataMap() {
        bleOfflineDevIds.clear()
        hasMeshDevice = false
        deviceList.clear()
    }

    override
    fun onDataMapped() {
        log("LocationPermissionUtils", "onDataMapped")
        // Either a BLE-offline device or a mesh device is enough to check permissions.
        if (bleOfflineDevIds.isNotEmpty() || hasMeshDevice) {
            if (LocationPermissionUtils.isBLEOpen(activity)) {
                // Missing either permission queues the popup; with both granted nothing is queued.
                if (!LocationPermissionUtils.hasLocationPermission(activity)
                    || !LocationPermissionUtils.hasBlePermission(activity)
                ) {
                    log("LocationPermissionUtils", "onDataMapped")
                    serviceOf(AbsPopViewService::class)
                        ?.addPopView(PermissionPopView(activity))
                }
            } else {
                L.i("TAG", "isBLEOpen flase")
            }
        }
        // Runs regardless of the BLE branch above, so one pass can queue both popups.
        if (deviceList.isNotEmpty()) {
            if (isFullScreenIntentPermissionGranted()) {
                return
            }
            // Flag written by FullScreenPermissionPopView's always-neglect button; once true, this
            // popup is never queued again.
            val dontShowDialog = PreferencesUtil.getBoolean(
                "full_screen_permission_always_neglect", false
            )
            if (dontShowDialog) {
                return
            }
            // Devices with no plugin service, no product ref, no config metas or no capability key
            // are skipped; the first match queues the popup and returns, so at most one is queued.
            for (deviceBean in deviceList) {
                val service =
                    PluginManager.service(IThingDevicePlugin::class.java)
                val productRefBean = service?.thingSmartDeviceInstance
                    ?.getProductRefBean(deviceBean.getProductId())
                val configMetas = productRefBean?.getConfigMetas()
                if (configMetas == null || configMetas.isEmpty() || !configMetas.containsKey("remote_calling_capability")) {
                    continue
                }
                val remoteCallingCapability = configMetas["remote_calling_capability"] as String
                // Compared as text: only the exact string "1" counts as capable.
                if (TextUtils.equals("1", remoteCallingCapability)) {
                    serviceOf(AbsPopViewService::class)
                        ?.addPopView(FullScreenPermissionPopView(activity))
                    return
                }
            }
        }
    }

    /**
     * Called once per device between onBeforeDataMap and onDataMapped.
     */
    override fun onDataMapping(mapper: IDeviceMapper<DeviceBean>, data: DeviceBean) {
        if (mapper.isClientBLEAndOffline(data)) {
            bleOfflineDevIds.add(mapper.getClientId(data))
        }
        if (data.isBlueMesh || data.isSigMesh) {
            hasMeshDevice = true
        }
        deviceList.add(data)
    }


}
