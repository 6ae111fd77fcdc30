/*
 * Single-method contract for receiving a map of page parameters whose values may be of any type.
 */
package com.calverex.smart.auto.page.track.api

interface AutoPageParamsCallback {

    fun syncParams(params: Map<String, *>)
}
