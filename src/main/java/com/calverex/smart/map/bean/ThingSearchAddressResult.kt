package com.calverex.smart.map.bean

/** A place an address search found (also a search-history record, kept as JSON): its name, address and coordinates. */
class ThingSearchAddressResult {
    var name: String? = null
    var address: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
