/*
 * Passes listener registration and the activation page launch on to ThingDeviceActivatorImpl, so
 * callers reach its shared listener list and the router through this one object.
 */
package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.impl.InputWifiOpenTransit

/**
 * @desc : 激活服务暴露点
 *
 */
object ThingDeviceActivatorManager {

    fun addListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.addListener(listener)
    }

    fun removeListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.removeListener(listener)
    }

    fun startDeviceActiveAction(activity: Activity) {
        ThingDeviceActivatorImpl.startAction(activity)
    }

    fun startDeviceActiveAction(activity: Activity, bundle: Bundle?) {
        ThingDeviceActivatorImpl.startAction(activity, bundle)
    }

    /**
     * Returns the singleton itself, so every caller shares its single pending callback slot.
     */
    fun getWifiOperateManager(): InputWifiOpenTransit = InputWifiOpenTransit

}
