/*
 * Gives every RoomTagChangeListener callback an empty body, so a subclass overrides only the room
 * or tag events it needs and the rest stay no-ops. Both overloads of onRoomTagNameUpdated and
 * onRoomTagRemoved are stubbed: one takes a family id and one does not.
 */
package com.calverex.smart.family.callback

abstract class BaseRoomTagChangeListener : RoomTagChangeListener {

    override fun onRoomAddWithTag(familyId: Long) {

    }

    override fun onRoomTagAdded(familyId: Long, tagName: String) {

    }

    override fun onRoomAdded(familyId: Long, roomName: String) {

    }

    override fun onRoomDeleted(familyId: Long, roomId: Long) {

    }

    override fun onRoomNameUpdated(familyId: Long, roomId: Long, name: String) {

    }

    override fun onRoomTagNameUpdated(familyId: Long, tagId: Long) {

    }

    override fun onRoomTagNameUpdated(tagId: Long) {

    }

    override fun onRoomTagSortListUpdated(familyId: Long) {

    }

    override fun onRoomTagRemoved(familyId: Long, tagId: Long) {

    }

    override fun onRoomTagRemoved(tagId: Long) {

    }


}
