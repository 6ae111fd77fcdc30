package com.braderix.mergelib.pagerbottomtabstrip.listener

/** Told when a tab of a [com.braderix.mergelib.pagerbottomtabstrip.NavigationController] is chosen. */
interface OnTabItemSelectedListener {
    fun onSelected(index: Int, oldIndex: Int)
    fun onRepeat(index: Int)
}
