package com.calverex.smart.activator.activation.ui.data.bean

import com.calverex.smart.sdk.bean.DeviceBean

/** One device of the pairing list: whether it is picked and how far its activation got. */
class ActivatorBean {
    var deviceBean: DeviceBean? = null
    var checkState: CheckEnum = CheckEnum.NONE
    var activatorState: ActivatorStateEnum = ActivatorStateEnum.NONE
}
