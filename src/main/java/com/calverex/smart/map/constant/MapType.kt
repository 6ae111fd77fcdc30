package com.calverex.smart.map.constant

/** The map SDKs an address search can run on. */
enum class MapType(val mapType: Int) {
    AMAP(0),
    Google(1),
    MapBox(2)
}
