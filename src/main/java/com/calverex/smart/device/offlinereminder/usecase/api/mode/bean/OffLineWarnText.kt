package com.calverex.smart.device.offlinereminder.usecase.api.mode.bean

/** The client configuration's offline reminder warning text. */
class OffLineWarnText {
    var offlineSwitchRemind: String? = null
}
