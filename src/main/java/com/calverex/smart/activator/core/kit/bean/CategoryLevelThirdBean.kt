package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** A product kind of the pairing categories (third level): its category code and how it shows. */
class CategoryLevelThirdBean : Serializable {
    var category: String? = null
    var pid: String? = null
    var display: Display? = null

    /** What the kind shows: the hotspot names (|-separated) its devices open in AP mode. */
    class Display : Serializable {
        var hotspotName: String? = null
    }
}
