/*
 * Turns a device info response into a version and model pair: when FirmwareVer is present it reads
 * FirmwareVer and ProductName as strings; otherwise it passes two empty strings, which leaves
 * receivers' empty-field checks unchanged.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.DataFormatUtil

internal class QueryDeviceVersionCallback(
    private val callback: (String, String) -> Unit,
) : (Map<String, Any>) -> Unit {

    override fun invoke(deviceInfoResponse: Map<String, Any>) {
        if (deviceInfoResponse.containsKey("FirmwareVer")) {
            val version = DataFormatUtil.parseParamAsString(deviceInfoResponse, "FirmwareVer")
            val model = DataFormatUtil.parseParamAsString(deviceInfoResponse, "ProductName")
            callback(version, model)
        } else {
            callback("", "")
        }
    }
}
