package com.calverex.smart.home.adv.api.bean

/** The filter of a device list: rooms, categories (id -> name), modes, and whether devices of no room count. */
data class DeviceSearchConditionsBean(
    var roomIds: List<String>? = null,
    var categoryIds: Map<String, String> = emptyMap(),
    var modeIds: List<String>? = null,
    var noRoomFilter: Boolean = false
) {
    /** How many conditions are set. */
    val conditionCount: Int
        get() = (roomIds?.size ?: 0) + categoryIds.size + (modeIds?.size ?: 0) + if (noRoomFilter) 1 else 0
}
