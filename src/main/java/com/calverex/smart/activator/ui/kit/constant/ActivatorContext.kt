/*
 * Holds process-wide activation state in a singleton that screens read and write between steps.
 * The room id getter fills itself from the first sub relation the first time it is read while
 * still zero. The hotspot list is rebuilt from the target category's display data on every read.
 * The feature flags read pack config on each access and fall back to the app's boolean resources.
 * trackData needs targetActivatorCategory to be set first, and it records the map it uploads in
 * trackMap.
 */
package com.calverex.smart.activator.ui.kit.constant

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.ThingDataTrackManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.HashMap

object ActivatorContext {

     var targetActivatorCategory:CategoryLevelThirdBean? = null


    // Lazily falls back to the first sub relation when no room has been set yet
    var mCurrentRoomId:Long = 0L
        get() {
            // Zero means unset; if the lookup finds no entry the field stays 0 and the lookup runs
            // again on the next read.
            if(field == 0L) {
                val list = SDKOperateManager.getSubRelationList()
                field = list?.firstOrNull()?.id ?: 0L
            }
            L.d("ActivatorContext", "get mCurrentRoomId:$field")
            return field
        }

        set(value:Long) {
            field = value
            L.d("ActivatorContext", "set mCurrentRoomId:$field")
        }

    /**
     * Splits hotspotName on '|', drops trailing empty pieces and appends "-XXXX" to each remaining
     * piece, so "A|B||" gives [A-XXXX, B-XXXX], while empty pieces in the middle are kept; empty
     * when there is no category or name.
     */
    val thirdCategoryDetailHotSpotListByPid:List<String>
        get() {
            val result = mutableListOf<String>()
            targetActivatorCategory?.let {
                it.display?.hotspotName?.let { hotspotName ->
                    if(!TextUtils.isEmpty(hotspotName)) {
                        val split = hotspotName.split("\\|".toRegex())
                        val endIndex = split.indexOfLast { item->item.isNotEmpty() }
                        // When every piece is empty, endIndex is -1 and nothing is added.
                        split.subList(0, if (endIndex >= 0) endIndex + 1 else 0).forEach { item ->
                            result.add("$item-XXXX")
                        }
                    }
                }
            }
            return result
        }

    var targetReplacePidScanBean: ThingActivatorScanDeviceBean? = null

    var ezConfigFailureCount = 0

    var trackMap: Map<String, Any>? = null

    val isApEzDialogEnable: Boolean
        get() = PackConfig.getBoolean(
            "is_ap_ez_dialog_enable", ThingSdk.getApplication()
                .resources.getBoolean(R.bool.is_ap_ez_dialog_enable)
        )

    /**
     * 是否支持蓝牙
     */
    val isSupportBluetooth: Boolean
        get() {
            //from PackConfig.java => is_need_blemesh_support
            val isMashSom = PackConfig.getBoolean("is_need_blemesh_support",
                ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
            )

            //from PackConfig.java => is_need_ble_support
            val legacy = PackConfig.getBoolean("is_need_ble_support",
                ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
            )

            // Either BLE mesh or plain BLE support counts as Bluetooth support.
            return isMashSom || legacy
        }

    val isSupportIBeaconDevice: Boolean
        /**
         * if support bluetooth ibeacon device,only work version config true
         */
        get() =
            //from PackConfig.java => is_support_ibeacon
            PackConfig.getBoolean("is_support_ibeacon",
                ThingSdk.getApplication().resources.getBoolean(R.bool.is_support_ibeacon)
            )

    /**
     * Adds category when it is non-empty and linkmode when configModeType is non-zero; the map is
     * uploaded and stored only if at least one key was added, so an earlier trackMap survives a
     * call that adds nothing. Does nothing while targetActivatorCategory is null.
     */
    fun trackData(configModeType: Int) {
        targetActivatorCategory?.let {
            val trackMap = HashMap<String, Any>()
            if (!TextUtils.isEmpty(it.category)) {
                trackMap["category"] = it.category ?: ""
            }
            if (configModeType != 0) {
                trackMap["linkmode"] = configModeType
            }
            if (trackMap.isNotEmpty()) {
                ThingDataTrackManager.uploadTrackData(trackMap)
                L.d("autoTrackData", trackMap.toString())
                // The qualified name is needed because the local trackMap shadows the property.
                ActivatorContext.trackMap = trackMap
            }
        }
    }
}
