package com.calverex.smart.map.bean

/** The place the user confirmed on the map page: its coordinates (degrees) and address. */
class ThingMapResult(
    val latitude: Double,
    val longitude: Double,
    val address: String?
)
