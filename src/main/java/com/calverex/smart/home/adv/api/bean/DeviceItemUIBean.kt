/*
 * Holds one device or group row for display, with defaults for every field so it can be built from
 * an id alone.
 */
package com.calverex.smart.home.adv.api.bean

data class DeviceItemUIBean(
    val index: Int = 0,
    val id: String = "",
    val name: String = "",
    val icon: String? = "",
    val isOnline: Boolean = true,
    val isBluetooth: Boolean = false,
    val isLocal: Boolean = false,
    val isShare: Boolean = false,
    val isGroup: Boolean = false,
    val roomId: Long = -1,
    val room: String? = "",
    var isSelect: Boolean = false,
    var isHideInRoom: Boolean = false,
) {
    constructor(id: String) : this(index = 0, id = id)
    /**
     * Group constructor marks the item offline and blanks name and icon; index, roomId and the
     * remaining flags keep their defaults.
     */
    constructor(id: String, isGroup: Boolean) : this(id = id, name = "", icon = "", isOnline = false, isGroup = isGroup)

    /**
     * Builds a brace-wrapped summary that omits index and isHideInRoom, so two items differing
     * only in those print alike.
     */
    override fun toString(): String {
        return "{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", isSelect=" + isSelect +
                ", isOnline=" + isOnline +
                ", isBluetooth=" + isBluetooth +
                ", isLocal=" + isLocal +
                ", isShare=" + isShare +
                ", isGroup=" + isGroup +
                ", roomId=" + roomId +
                ", room=" + room +
                '}'
    }
}
