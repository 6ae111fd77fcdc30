/*
 * An immutable value that pairs a display style, a route string and a mini-app flag.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add

import androidx.annotation.Keep

@Keep
data class ValueStatusBean(
    val style: HomeInvalidValueStyle,
    val routerString:String,
    val isMiniApp:Boolean
)
