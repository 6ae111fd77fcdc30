package com.calverex.smart.family.room.adpter

/** A scene row's add (out of the room) or remove (in the room) button, by the row's adapter position. */
interface OnSceneAddRemoveListener {
    fun onAdd(position: Int)

    fun onRemove(position: Int)
}
