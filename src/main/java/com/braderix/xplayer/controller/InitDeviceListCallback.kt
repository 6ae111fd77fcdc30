/*
 * Keeps YRDeviceManager in step with device-list events from the platform. The "event" key picks
 * the action, and the "ipc" list inside "data" is its payload.
 */
package com.braderix.xplayer.controller

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager

object InitDeviceListCallback : ((Map<String, Any>?) -> Unit) {
    override fun invoke(resultMap: Map<String, Any>?) {
        val event = DataFormatUtil.parseParamAsString(resultMap, "event")
        val data = DataFormatUtil.parseParamAsMap(resultMap, "data")
        val payload = DataFormatUtil.parseParamAsList(data, "ipc")

        // Any event other than add, refresh, remove or update is ignored.
        when (event) {
            "add", "refresh" -> {
                // A null conversion becomes an empty list, so a refresh that cannot be converted
                // still clears the cache and leaves it empty.
                val deviceModels = PlayerHelper.convertPlatformDeviceList(payload)
                    ?: emptyList()
                // On refresh the cache is cleared first, so the list replaces it; on add, the
                // entries are added to what is already cached.
                if (event == "refresh") {
                    YRDeviceManager.clearDevices()
                }
                deviceModels.forEach {
                    YRDeviceManager.addDevice(it)
                }
                YRLog.e(XPlayerController.TAG, "-->> addDeviceChangeListener \n deviceModels $deviceModels")
            }

            "remove" -> {
                payload.forEach {
                    // Each removed entry is matched by its "uuid" string.
                    val deviceId = DataFormatUtil.parseParamAsString(it, "uuid")
                    YRDeviceManager.removeDevice(deviceId)
                }
            }

            "update" -> {
                payload.forEach {
                    YRDeviceManager.updateDevice(it)
                }
            }
        }
    }

}
