/*
 * Single-method callback, usable as a lambda, that receives an attached room.
 */
package com.calverex.smart.device.list.adapter

import com.calverex.smart.device.list.api.bean.IRoomUIBean

fun interface RoomAttachedListener {
    fun onRoomAttached(room: IRoomUIBean)
}
