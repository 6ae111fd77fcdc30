package com.calverex.smart.home.sdk.bean

import java.io.Serializable

/** The pairing info of a product (by its id, a device's uuid or mac) from the cloud: the name and icon it is shown with, and
 *  whether the app leaves it out. */
class ConfigProductInfoBean : Serializable {
    var name: String? = null
    var icon: String? = null
    /** The product is not to be offered in this app. */
    var appExcluded: Boolean = false
    /** How the product's devices are bound (the cloud's binding level; 0 by default). */
    var bindLevel: Int = 0
}
