package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** A product kind of the pairing categories (third level): its category code, how it shows and pairs. */
class CategoryLevelThirdBean : Serializable {
    var category: String? = null
    var pid: String? = null
    var display: Display? = null
    /** How the kind pairs, the first mode first (link mode 8: a cable gateway). */
    var linkModes: List<LinkMode> = emptyList()

    class LinkMode : Serializable {
        var linkMode: Int = 0
    }

    /** What the kind shows: the hotspot names (|-separated) its devices open in AP mode. */
    class Display : Serializable {
        var hotspotName: String? = null
    }
}
