/*
 * Adapts the SDK listener to two Kotlin lambdas. onFailure drops the handle argument and turns a
 * null message into an empty string, so fail always receives a non-null String.
 */
package com.calverex.smart.activator.activation.ui.data.respository

import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/** The SDK's activation answer handed to the repository's two callbacks. */
class RealStartActivatorCallback(
    private val success: (DeviceBean) -> Unit,
    private val fail: (Int, String) -> Unit,
) : IMultiModeActivatorListener {
    override fun onSuccess(deviceBean: DeviceBean) = success(deviceBean)

    override fun onFailure(code: Int, msg: String?, handle: Any?) = fail(code, msg ?: "")
}
