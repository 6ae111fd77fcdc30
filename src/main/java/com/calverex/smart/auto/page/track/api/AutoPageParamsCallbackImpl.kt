package com.calverex.smart.auto.page.track.api

import java.util.HashMap

/**
 * The callback that saves the page params in the map
 */
open class AutoPageParamsCallbackImpl : AutoPageParamsCallback {
    val pageParams: MutableMap<String, Any?> = HashMap()
    var onCreated = false
    /**
     * Replaces rather than merges, so keys absent from params are dropped.
     */
    override fun syncParams(params: Map<String, *>) {
        with(this.pageParams) {
            clear()
            putAll(params)
        }
    }
}
