/*
 * Wraps a value t; the mutable data field stays out of equals, hashCode and toString.
 */
package com.calverex.smart.device.net.usecase.api.mode

data class Result<T>(val t: T) {
    var data: T? = null
}
