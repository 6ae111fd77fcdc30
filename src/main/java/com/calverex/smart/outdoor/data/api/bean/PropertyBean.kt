/*
 * Serializable holder of a code, a coordinate string and an optional GeofenceInfoBean value that
 * starts null.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PropertyBean : Serializable {
    var value: GeofenceInfoBean? = null
    var code: String = ""
    var coordinate: String = ""
}
