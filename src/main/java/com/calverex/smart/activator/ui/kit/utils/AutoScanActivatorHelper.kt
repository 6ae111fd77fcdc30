/*
 * Reports the state of the gateway, Wi-Fi, Bluetooth and location prerequisites for auto-scan
 * pairing. Each obtain*State method first checks that the module is switched on, then checks
 * connection, support or permission. It wraps the outcome in a HardwareModuleState tagged with a
 * per-module moduleType. The Wi-Fi check also looks up a cached password for the current SSID to
 * choose between two Available results.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.location.LocationManager
import android.text.TextUtils
import androidx.core.location.LocationManagerCompat
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState.Available
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState.Closed
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState.Unavailable
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.mivizo.base.utils.NetUtil

object AutoScanActivatorHelper {

    @JvmStatic
    fun obtainGatewayState(curGateWayId: String?): Int {
        fun isOnlyOne(number: Int) = number == 1
        val gatewayList: List<DeviceGatewayBean>? = DataFetchManager.getCurrentGatewayList()
        // An empty or null list gives NONE_AVAILABLE, and a single gateway with a selected id
        // gives ONLY_ONE_ONLINE or ONLY_ONE_OFFLINE from its online flag. Otherwise an empty id
        // gives UNSELECTED_YET, so one gateway with no id still counts as unselected, while
        // several gateways with an id give ALREADY_HAS_SELECTED.
        return if (gatewayList.isNullOrEmpty()) {
            GATEWAY_NONE_AVAILABLE
        } else {
            if (isOnlyOne(gatewayList.size) && !TextUtils.isEmpty(curGateWayId)) {
                if (gatewayList.first().isOnline) GATEWAY_ONLY_ONE_ONLINE else GATEWAY_ONLY_ONE_OFFLINE
            } else {
                if (TextUtils.isEmpty(curGateWayId)) {
                    GATEWAY_UNSELECTED_YET
                } else {
                    GATEWAY_ALREADY_HAS_SELECTED
                }
            }
        }
    }

    @JvmStatic
    fun isWifiEnabled(): Boolean = Wifi.isEnabled()

    @JvmStatic
    fun isLocationEnabled(): Boolean {
        val locationManager = MicroContext.getApplication().applicationContext.getSystemService(
            Context.LOCATION_SERVICE
        ) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    @JvmStatic
    fun obtainWifiPwdFromCache(ssid: String): String {
        // Passwords are stored per SSID under a prefix followed by the SSID itself.
        var wifiPwd = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
        // 自动扫描未缓存时回退到普通配网缓存的密码
        if (TextUtils.isEmpty(wifiPwd)) {
            wifiPwd = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD$ssid")
        }
        // A missing entry in both stores yields an empty string, never null.
        return wifiPwd ?: ""
    }

    @JvmStatic
    fun obtainWifiState(context: Context): HardwareModuleState {
        // Branch order matters: a switched-off radio reports Closed before the connection is
        // checked.
        return when {
            !isWifiEnabled() -> {
                Closed()
            }

            !NetUtil.isWifiConnected(context) -> {
                logd("obtainWifiState --- !NetUtil.isWifiConnected(context)")
                Unavailable(10)
            }

            else -> {
                logd("obtainWifiState --- Available")
                // Only a connected Wi-Fi reaches here; a cached password for its SSID selects
                // Available(1) instead of the default Available().
                val wifiPwd = obtainWifiPwdFromCache(Wifi.getCurrentSsid())
                if (wifiPwd.isNotEmpty()) {
                    Available(1)
                } else {
                    Available()
                }
            }
        }.also {
            // The module type is set after the when, so every state returned here, including
            // Closed, gets type 102.
            it.moduleType = 102
        }
    }

    @JvmStatic
    fun isBleEnabled(context: Context): Boolean = BluetoothUtils.checkBLEEnabled(context)

    @JvmStatic
    fun obtainBluetoothState(context: Context): HardwareModuleState {
        return when {
            // Bluetooth being off is reported as Closed even when the device lacks BLE support,
            // because the support check comes second.
            !isBleEnabled(context) -> {
                Closed()
            }

            !PermissionUtil.isBleSupported(context) -> {
                Unavailable(11)
            }

            else -> {
                Available()
            }
        }.also {
            // Each call returns its own Closed, so this leaves the moduleType of an earlier
            // Closed result as it was.
            it.moduleType = 101
        }
    }

    @JvmStatic
    fun obtainLocationState(context: Context): HardwareModuleState {
        return when {
            !isLocationEnabled() -> {
                Closed()
            }

            // Location permission is checked only after location services are on; a missing
            // permission gives Unavailable(11), the same code as unsupported Bluetooth.
            !PermissionUtil.checkLocationPermission(context) -> {
                Unavailable(11)
            }

            else -> {
                Available()
            }
        }.also {
            it.moduleType = 100
        }
    }

    /**
     * Result codes of obtainGatewayState.
     */
    const val GATEWAY_NONE_AVAILABLE = 0

    const val GATEWAY_UNSELECTED_YET = 1

    const val GATEWAY_ALREADY_HAS_SELECTED = 2

    const val GATEWAY_ONLY_ONE_ONLINE = 3

    const val GATEWAY_ONLY_ONE_OFFLINE = 4

}
