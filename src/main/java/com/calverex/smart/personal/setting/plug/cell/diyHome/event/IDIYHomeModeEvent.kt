package com.calverex.smart.personal.setting.plug.cell.diyHome.event

/** The DIY page's cells that take the account's DIY home settings as the data cell posts them on the SDK's event bus. */
interface IDIYHomeModeEvent {
    fun onEventMainThread(model: DIYHomeModeEventModel)
}
