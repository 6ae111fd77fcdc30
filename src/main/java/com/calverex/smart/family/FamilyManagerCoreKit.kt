/*
 * Gives Java and Kotlin callers one static entry point to the family feature. It holds no state of
 * its own. Every property read and every method call fetches FamilyManagerHub.getInstance() again
 * and forwards to it. Listener methods come in register and unregister pairs. Family-change and
 * room-tag listeners take only the listener. Device-room and home-status listeners are registered
 * per homeId, and their unregister methods take the homeId too.
 */
package com.calverex.smart.family

import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.FamilyManagerHub
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener

object FamilyManagerCoreKit {

    @get:JvmStatic
    val familyUseCase: IFamilyUseCase
        get() = FamilyManagerHub.getInstance().getFamilyUseCase()

    @get:JvmStatic
    val memberUseCase: IMemberUseCase
        get() = FamilyManagerHub.getInstance().getMemberUseCase()

    @get:JvmStatic
    val roomTagUseCase: IRoomTagUseCase
        get() = FamilyManagerHub.getInstance().getRoomTagUseCase()

    @get:JvmStatic
    val roomUseCase: IFamilyRoomUseCase
        get() = FamilyManagerHub.getInstance().getRoomUseCase()

    /**
     * 注册家庭信息变更监听
     */
    @JvmStatic
    fun registerFamilyChangeListener(listener: FamilyChangeListener) {
        FamilyManagerHub.getInstance().registerFamilyChangeListener(listener)
    }

    /**
     * 注册房间设备回调
     */
    @JvmStatic
    fun registerHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        FamilyManagerHub.getInstance().registerHomeDeviceRoomListener(homeId, listener)
    }

    /**
     * 注册家庭状态回调
     */
    @JvmStatic
    fun registerHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) {
        FamilyManagerHub.getInstance().registerHomeStatusListener(homeId, listener)
    }

    /**
     * 注册房间标签变更监听
     */
    @JvmStatic
    fun registerRoomTagChangeListener(listener: RoomTagChangeListener) {
        FamilyManagerHub.getInstance().registerRoomTagChangeListener(listener)
    }

    /**
     * 取消注册房间标签变更监听
     */
    @JvmStatic
    fun unRegisterRoomTagChangeListener(listener: RoomTagChangeListener) {
        FamilyManagerHub.getInstance().unRegisterRoomTagChangeListener(listener)
    }

    /**
     * 取消注册家庭信息变更监听
     */
    @JvmStatic
    fun unregisterFamilyChangeListener(listener: FamilyChangeListener) {
        FamilyManagerHub.getInstance().unregisterFamilyChangeListener(listener)
    }

    /**
     * 取消注册房间设备监听
     */
    @JvmStatic
    fun unregisterHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        // This facade spells the method unregister, while the hub method it forwards to is spelled
        // unRegister.
        FamilyManagerHub.getInstance().unRegisterHomeDeviceRoomListener(homeId, listener)
    }

    /**
     * This is the counterpart of registerHomeStatusListener, and it takes the same homeId and
     * listener pair.
     */
    @JvmStatic
    fun unregisterHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) {
        FamilyManagerHub.getInstance().unRegisterHomeStatusListener(homeId, listener)
    }

}
