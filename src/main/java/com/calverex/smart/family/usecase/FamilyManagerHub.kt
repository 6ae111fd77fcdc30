/*
 * Routes family, member, room-tag and room requests to their use-case implementations, and passes
 * listener registration on to two shared trackers. Each getter builds a new implementation object
 * on every call, so nothing is cached or shared through these getters. Family-change, home
 * device-room and home-status listeners go to the FamilyChangeTrack instance. Room-tag listeners
 * go to the RoomTagChangeTrack instance, which calls every registered listener when it is told of
 * a room or tag change.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.FamilyUseCaseImpl
import com.calverex.smart.family.MemberUseCaseImpl
import com.calverex.smart.family.RoomTagUseCaseImpl
import com.calverex.smart.family.RoomUseCaseImpl
import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener

/**
 * 该类主要作用：进行逻辑分发到各个管理类
 */
class FamilyManagerHub : IFamilyManagerHub {
    companion object {
        /**
         * The single shared instance is created eagerly when the companion is first touched; other
         * code reaches it through getInstance(), though the constructor stays public.
         */
        private val managerHub: FamilyManagerHub = FamilyManagerHub()
        fun getInstance() = managerHub
    }

    /**
     * A new FamilyUseCaseImpl is built on every call, so a caller that needs one object across
     * several calls must keep the returned value.
     */
    override fun getFamilyUseCase(): IFamilyUseCase {
        return FamilyUseCaseImpl()
    }


    override fun getMemberUseCase(): IMemberUseCase {
        return MemberUseCaseImpl()
    }

    override fun getRoomTagUseCase(): IRoomTagUseCase {
        return RoomTagUseCaseImpl()
    }

    override fun getRoomUseCase(): IFamilyRoomUseCase {
        return RoomUseCaseImpl()
    }

    /**
     * Registration and removal both go to the same FamilyChangeTrack instance, so
     * unregisterFamilyChangeListener must be given the same listener object.
     */
    override fun registerFamilyChangeListener(listener: FamilyChangeListener) {
        FamilyChangeTrack.getFamilyChangeTrack().addFamilyChangeListener(listener)
    }

    /**
     * The homeId is passed through unchanged, so unregistering needs the same homeId as well as
     * the same listener.
     */
    override fun registerHomeDeviceRoomListener(
        homeId: Long,
        listener: IThingHomeRoomInfoChangeListener
    ) {
        FamilyChangeTrack.getFamilyChangeTrack().registerHomeDeviceRoomListener(homeId, listener)
    }

    override fun registerHomeStatusListener(
        homeId: Long,
        listener: IThingHomeStatusListener
    ) {
        FamilyChangeTrack.getFamilyChangeTrack().registerHomeStatusListener(homeId, listener)
    }

    /**
     * RoomTagChangeTrack skips a listener that is already present, so registering it twice still
     * gives one callback per event.
     */
    override fun registerRoomTagChangeListener(listener: RoomTagChangeListener) {
        RoomTagChangeTrack.getRoomTagChangeTrack().registerChangeListener(listener)
    }

    override fun unRegisterHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        FamilyChangeTrack.getFamilyChangeTrack().unRegisterHomeDeviceRoomListener(homeId, listener)
    }

    override fun unRegisterHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) {
        FamilyChangeTrack.getFamilyChangeTrack().unRegisterHomeStatusListener(homeId, listener)
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    override fun unRegisterRoomTagChangeListener(listener: RoomTagChangeListener) {
        RoomTagChangeTrack.getRoomTagChangeTrack().unRegisterChangeListener(listener)
    }

    override fun unregisterFamilyChangeListener(listener: FamilyChangeListener) {
        FamilyChangeTrack.getFamilyChangeTrack().removeFamilyChangeListener(listener)
    }

}
