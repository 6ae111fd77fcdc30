@file:JvmName("PlatformDeviceModelKt")

package com.braderix.xplayer.bean

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.ui.helper.PlayerHelper

fun PlatformDeviceModel.getDeviceModel(): String{
    return DataFormatUtil.parseParamAsString(extra, "model")
}

fun PlatformDeviceModel.getDeviceVersion(): String{
    return DataFormatUtil.parseParamAsString(extra, "version")
}

/**
 * The match is exact and case-sensitive, so "WebRTC" does not count.
 */
fun PlatformDeviceModel.checkIsWebRTCProtocol(): Boolean{
    val protocol = DataFormatUtil.parseParamAsString(extra, "protocol")
    return protocol == "webrtc"
}

/**
 * The two protocol checks read the same key, so at most one of them is true.
 */
fun PlatformDeviceModel.checkIsP2PProtocol(): Boolean{
    val protocol = DataFormatUtil.parseParamAsString(extra, "protocol")
    return protocol == "p2p"
}

// Cellular devices are recognised by the product type derived from the device model
fun PlatformDeviceModel.checkIsCellular(): Boolean{
    // The model string is mapped to a product type, and only type 22 counts as cellular.
    return PlayerHelper.isProductType22(
        PlayerHelper.getProductType(
            getDeviceModel()
        )
    )
}

// The device's model, as the callers read it (same as getDeviceModel()).
val PlatformDeviceModel.deviceModel: String
    @JvmName("deviceModelOf") get() = getDeviceModel()
