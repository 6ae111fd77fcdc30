@file:JvmName("DpHelperExtendKt")

package com.calverex.smart.ipc.camera.rnpanel.cameraplayer

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection

/** Turns the camera (its ptz_control data point) towards direction, when it has one. */
fun IThingIPCDpHelper.startPtz(direction: PTZDirection) {
    if (querySupportByDPCode("ptz_control")) publishDps("ptz_control", direction.dpValue, null)
}

/** Stops the camera's turning (ptz_stop). */
fun IThingIPCDpHelper.stopPtz() {
    if (querySupportByDPCode("ptz_control")) publishDps("ptz_stop", true, null)
}
