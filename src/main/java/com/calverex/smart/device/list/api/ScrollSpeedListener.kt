package com.calverex.smart.device.list.api

/** Told when the list starts scrolling fast (heavy work such as image loading may pause) and when it slows again. */
interface ScrollSpeedListener {
    fun onScrollFast()

    fun onScrollSlow()
}
