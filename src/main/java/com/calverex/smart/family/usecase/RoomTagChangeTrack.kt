/*
 * Holds one shared list of room-tag listeners and sends each room or tag event to all of them.
 * Each on method loops over the list and calls the listener method that has the same name and
 * arguments. Registration adds a listener only if the list does not already hold an equal one.
 * Removal happens only through unRegisterChangeListener. Events run on the caller's thread, and
 * every listener finishes before the on method returns.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.callback.RoomTagChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * roomtag变化监听
 */
class RoomTagChangeTrack {

    /**
     * forEach on a CopyOnWriteArrayList walks a snapshot, so a listener that registers or
     * unregisters during a callback causes no ConcurrentModificationException, and the change only
     * affects later events.
     */
    private val changeListenerList = CopyOnWriteArrayList<RoomTagChangeListener>()

    companion object {
        const val TAG: String = "RoomTagChangeTrack"

        // Created eagerly when the companion is first used, and reached through
        // getRoomTagChangeTrack().
        private val roomTagChangeTrack : RoomTagChangeTrack = RoomTagChangeTrack()

        fun getRoomTagChangeTrack() = roomTagChangeTrack
    }

    /**
     * 带标签的房间添加
     */
    fun onRoomAddWithTag(familyId: Long) {
        // Listeners are called in the order they were registered, and an exception from one stops
        // the rest for this event.
        changeListenerList.forEach {
            it.onRoomAddWithTag(familyId)
        }
    }

    /**
     * 房间添加
     */
    fun onRoomAdded(familyId: Long, roomName: String) {
        changeListenerList.forEach {
            it.onRoomAdded(familyId, roomName)
        }
    }

    /**
     * 房间删除
     */
    fun onRoomDeleted(familyId: Long, roomId: Long) {
        changeListenerList.forEach {
            it.onRoomDeleted(familyId,roomId)
        }
    }

    /**
     * 房间名称更新
     */
    fun onRoomNameUpdated(familyId: Long, roomId: Long, name: String) {
        changeListenerList.forEach {
            it.onRoomNameUpdated(familyId, roomId, name)
        }
    }

    /**
     * 添加标签
     */
    fun onRoomTagAdded(familyId: Long, tagName: String) {
        changeListenerList.forEach {
            it.onRoomTagAdded(familyId, tagName)
        }
    }

    /**
     * 标签名称更新
     */
    fun onRoomTagNameUpdated(tagId: Long) {
        // This one-argument overload calls the listener's tagId-only method, while the
        // two-argument overload below calls the listener's method that also takes familyId.
        changeListenerList.forEach {
            it.onRoomTagNameUpdated(tagId)
        }
    }

    /**
     * 标签删除
     */
    fun onRoomTagRemoved(tagId: Long) {
        changeListenerList.forEach {
            it.onRoomTagRemoved(tagId)
        }
    }

    /**
     * 标签排序更新
     */
    fun onRoomTagSortListUpdated(familyId: Long) {
        changeListenerList.forEach {
            it.onRoomTagSortListUpdated(familyId)
        }
    }

    fun registerChangeListener(listener: RoomTagChangeListener) {
        // Duplicates are judged by equals, so each listener gets every event once.
        if (!changeListenerList.contains(listener)) {
            changeListenerList.add(listener)
        }
    }

    fun unRegisterChangeListener(listener: RoomTagChangeListener) {
        if (changeListenerList.contains(listener)) {
            changeListenerList.remove(listener)
        }
    }

    /**
     * 标签名称更新
     */
    fun onRoomTagNameUpdated(familyId: Long, tagId: Long) {
        // Listeners get only this familyId-and-tagId form, not the single-argument
        // onRoomTagNameUpdated above.
        changeListenerList.forEach {
            it.onRoomTagNameUpdated(familyId, tagId)
        }
    }

    /**
     * 标签删除
     */
    fun onRoomTagRemoved(familyId: Long, tagId: Long) {
        // Matches the single-argument onRoomTagRemoved above, but also passes the family id on to
        // listeners.
        changeListenerList.forEach {
            it.onRoomTagRemoved(familyId, tagId)
        }
    }
}
