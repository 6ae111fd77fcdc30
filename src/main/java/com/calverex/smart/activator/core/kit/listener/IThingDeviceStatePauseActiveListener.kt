package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean

/** A pairing listener that also hears a pairing the device paused. */
interface IThingDeviceStatePauseActiveListener : IThingDeviceActiveListener {
    fun onActivatorStatePauseCallback(bean: ThingActivatorPauseStateBean)
}
