/*
 * Declares callbacks for rooms and room tags in a family being added, renamed, reordered or
 * removed. Tag rename and tag removal each have two overloads, with and without a family id.
 */
package com.calverex.smart.family.callback

/**
 * room or tag change listener
 */
interface RoomTagChangeListener {

    fun onRoomAddWithTag(familyId: Long)

    fun onRoomTagAdded(familyId: Long, tagName: String)

    fun onRoomAdded(familyId: Long, roomName: String)

    fun onRoomDeleted(familyId: Long, roomId: Long)

    fun onRoomNameUpdated(familyId: Long, roomId: Long, name: String)

    fun onRoomTagNameUpdated(tagId: Long)

    fun onRoomTagNameUpdated(familyId: Long, tagId: Long)

    fun onRoomTagSortListUpdated(familyId: Long)

    fun onRoomTagRemoved(familyId: Long, tagId: Long)

    fun onRoomTagRemoved(tagId: Long)

}
