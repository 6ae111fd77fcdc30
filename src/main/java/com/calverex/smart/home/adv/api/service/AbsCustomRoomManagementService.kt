package com.calverex.smart.home.adv.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.interf.IResponse

/** An app's own way of adding rooms (in place of the home SDK's). */
abstract class AbsCustomRoomManagementService : MicroService() {
    abstract fun addRoom(homeId: Long, name: String, response: IResponse<Any>)

    abstract fun addRoom(homeId: Long, roomTagId: Long, name: String, response: IResponse<Any>)

    /** Whether the room management list shows each room's device count. */
    abstract fun showDeviceInRoomManager(): Boolean
}
