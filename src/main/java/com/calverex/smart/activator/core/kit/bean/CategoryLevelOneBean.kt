package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** A first-level pairing category (e.g. lighting, gateways), by its code. */
class CategoryLevelOneBean : Serializable {
    var level1Code: String = ""
}
