/*
 * Holds the custom home state as synchronous getters and setters covering switches, paid status,
 * room tab, device limits, the whole home card limit, gray status, the home user flag and a goods
 * URL. Some setters (light shortcut, add device, new guide) have no matching getter here, and the
 * device limit getter may return null.
 */
package com.calverex.smart.personal.core.api

interface IPersonalDiyHomeCore {

    fun isDiyHomeRedDotShow(): Boolean

    fun updateDiyHomeSwitch(isOpen: Boolean)

    fun isPaid():Boolean

    fun updatePaid(isPaid: Boolean)

    fun isDiyMode():Boolean

    fun updateRoomTab(isopen: Boolean)

    fun isOpenDiyHome(): Boolean

    fun isSupportDiyHome(): Boolean

    fun readDiyHomeRedDot()

    fun hasRoomTab():Boolean

    fun updateRoomLightShortcut(isLightShortcut: Boolean)

    fun getHomeDeviceLimit(): MutableMap<String, String>?

    fun updateHomeDeviceLimit(limit: Map<String, String>)

    fun getWholeHomeCardLimit():Int

    fun setWholeHomeCardLimit(limit: Int)

    fun updateAddDeviceToHome(isAddDeviceToHome: Boolean)

    fun setHomeDeviceManageGray(isGray: Boolean)

    fun isHomeDeviceManageGray():Boolean

    fun updateHomeUser(isHomeUser: Boolean)

    fun isHomeUser():Boolean

    fun updateProModeGoods(url: String)

    fun getProModeGoodsUrl():String

    fun updateHomeNewGuide(isShow: Boolean)
}
