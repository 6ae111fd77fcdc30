/*
 * Holds one device's id, name and icon, plus a mutable flag for whether it shows on the card.
 */
package com.calverex.smart.family.room.bean

data class RoomVideoDevBean(
    //设备Id
    val devId: String,
    //设备名称
    val devName: String,
    //设备icon
    val devIcon: String,
    //是否在卡片上展示
    var isChecked: Boolean
)
