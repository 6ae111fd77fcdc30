/*
 * Handles permission results that arrive in a Bundle under "requestCode". Code 110 refreshes the
 * device cache once both Bluetooth and location permissions are granted. Code 115 opens the panel
 * of the device whose permission check was pending. When permission is refused, a global
 * preference flag records the refusal.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

/**
 * 处理蓝牙和定位权限申请结果
 */
class BlueAndLocationPermissionResultBlock(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner
) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "ble_and_location_permission_result") {

    companion object {
        const val HOME_REFRESH_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE = 110
        const val HOME_CLICK_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE = 115
    }

    /**
     * Resolved lazily on first use and then reused, whereas updateBleStatus looks up the service
     * again on every call.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.dataApi
    }

    private val panelCallerService: AbsPanelCallerService? by lazy {
        serviceOf<AbsPanelCallerService>()
    }

    private fun updateBleStatus() {
        serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
    }

    override fun run(bundle: Bundle?) {

        // A null bundle or a missing key gives null or 0, which falls to the empty else branch.
        when (bundle?.getInt("requestCode")) {
            HOME_REFRESH_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE -> {
                if (LocationPermissionUtils.hasBlePermission(activity) && LocationPermissionUtils.hasLocationPermission(activity)) {
                    updateBleStatus()
                } else {
                    // Set when either permission is missing.
                    ThingSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                }
            }

            HOME_CLICK_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE -> {
                if (LocationPermissionUtils.hasBlePermission(activity) && LocationPermissionUtils.hasLocationPermission(activity)) {
                    // The uid pending in the guide manager is turned into a device id. If that
                    // device is not in the cache, no panel opens.
                    val uid = BlueAndLocationPermissionGudieManager
                        .getInstance().currentCheckPermissionUid
                    val deviceBean = dataApi?.getCachedDeviceById(ConfigUtil.parseDevIdFromUIBeanId(uid))
                    deviceBean?.let {
                        panelCallerService?.goPanel(activity, it)
                    }
                } else if (!LocationPermissionUtils.hasBlePermission(activity)) {
                    ThingSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                }
            }

            else -> {}
        }
    }

}
