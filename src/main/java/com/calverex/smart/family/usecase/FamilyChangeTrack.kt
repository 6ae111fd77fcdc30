/*
 * One shared instance, reached through getFamilyChangeTrack, holds every listener set. Family and
 * room listeners are only kept in their lists here; status listeners are also registered with the
 * SDK's home of the same id. Copy-on-write lists let listeners be walked while others are added or
 * removed.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingHomePlugin
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The process-wide listeners of homes: family changes, and each home's status and room listeners (registered with the SDK's home). */
class FamilyChangeTrack {
    private val familyListeners = CopyOnWriteArrayList<FamilyChangeListener>()
    private val roomListeners = ConcurrentHashMap<Long, CopyOnWriteArrayList<IThingHomeRoomInfoChangeListener>>()
    private val statusListeners = ConcurrentHashMap<Long, CopyOnWriteArrayList<IThingHomeStatusListener>>()

    companion object {
        private val familyChangeTrack = FamilyChangeTrack()

        fun getFamilyChangeTrack() = familyChangeTrack
    }

    fun addFamilyChangeListener(listener: FamilyChangeListener) {
        // A listener already present is not added again.
        if (!familyListeners.contains(listener)) familyListeners.add(listener)
    }

    fun removeFamilyChangeListener(listener: FamilyChangeListener) {
        familyListeners.remove(listener)
    }

    fun registerHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        roomListeners.getOrPut(homeId) { CopyOnWriteArrayList() }.addIfAbsent(listener)
    }

    fun unRegisterHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        roomListeners[homeId]?.remove(listener)
    }

    fun registerHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) {
        // The SDK is told only when the listener is new for this home, so registering twice hands
        // it over once; with no home plugin it is kept here alone.
        if (statusListeners.getOrPut(homeId) { CopyOnWriteArrayList() }.addIfAbsent(listener)) {
            PluginManager.service(IThingHomePlugin::class.java)?.newHomeInstance(homeId)?.registerHomeStatusListener(listener)
        }
    }

    fun unRegisterHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) {
        // Only a listener found in this home's list is taken off the SDK's home; an emptied list
        // stays in the map.
        if (statusListeners[homeId]?.remove(listener) == true) {
            PluginManager.service(IThingHomePlugin::class.java)?.newHomeInstance(homeId)?.unRegisterHomeStatusListener(listener)
        }
    }
}
