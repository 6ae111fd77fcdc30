package com.calverex.smart.interior.enums

/** What a home's item is: type as the cloud names it. */
enum class BizParentTypeEnum(val type: Int) {
    LOCATION(1),
    MESH(2),
    ROOM(3),
    GROUP(4),
    DEVICE(5)
}
