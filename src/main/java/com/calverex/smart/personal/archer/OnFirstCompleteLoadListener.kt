package com.calverex.smart.personal.archer

/** Told once, when every cell of the container has been checked and shown the first time. */
fun interface OnFirstCompleteLoadListener {
    fun onFirstCompleteLoad()
}
