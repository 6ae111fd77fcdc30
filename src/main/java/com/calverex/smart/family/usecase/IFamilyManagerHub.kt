/*
 * Declares the entry point that hands out the family, member, room-tag and room use cases and
 * manages change listeners. The getters return interface types, so callers depend only on these
 * contracts. Each register method has a matching unregister method. The home device-room and
 * home-status pairs also take a homeId. Callers should unregister with the same listener, and the
 * same homeId where one applies, that they registered with.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener

/**
 * FamilyManagerHub implements this contract, and callers obtain that implementation through
 * FamilyManagerHub.getInstance().
 */
interface IFamilyManagerHub {
    /**
     * get manager
     */
    fun getFamilyUseCase(): IFamilyUseCase
    /**
     * get manager
     */
    fun getMemberUseCase(): IMemberUseCase
    /**
     * get manager
     */
    fun getRoomTagUseCase(): IRoomTagUseCase
    /**
     * get manager
     */
    fun getRoomUseCase(): IFamilyRoomUseCase

    /**
     * 注册家庭变化监听
     */
    fun registerFamilyChangeListener(listener: FamilyChangeListener)

    /**
     * 设置home device room监听
     */
    fun registerHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener)

    /**
     * 设置家庭状态监听
     */
    fun registerHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener)

    /**
     * 家庭标签与房间的变化监听
     */
    fun registerRoomTagChangeListener(listener: RoomTagChangeListener)

    /**
     * 取消注册home device room 变化监听
     */
    fun unRegisterHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener)

    /**
     * 取消注册家庭状态变化监听
     */
    fun unRegisterHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener)

    /**
     * 删除家庭标签与房间变化的监听
     */
    fun unRegisterRoomTagChangeListener(listener: RoomTagChangeListener)
    /**
     * 取消接受家庭变化监听
     */
    fun unregisterFamilyChangeListener(listener: FamilyChangeListener)

}
