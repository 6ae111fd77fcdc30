package com.calverex.smart.archer.anno

/** The kind of an Archer cell: a row of its group, or the group's header. */
enum class CellType {
    DEFAULT,
    HEADER
}
