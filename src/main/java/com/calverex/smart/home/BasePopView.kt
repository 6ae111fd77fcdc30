/*
 * Base for pop views: show stores the completion callback, then runs showView, or finishes at once
 * via hideView when isCanShow is false.
 */
package com.calverex.smart.home

import com.calverex.smart.common.ktx.runOnUiThread

abstract class BasePopView(
    private val categoryCode: Int,
    private val priorityLevel: Int = 0
) : IPopView {

    private var callback: (() -> Unit)? = null

    override fun category(): Int = categoryCode

    override fun priority(): Int = priorityLevel

    override fun isCanShow(): Boolean = true

    final override fun show(callback: () -> Unit) {
        this.callback = callback
        if (!isCanShow()) {
            hideView()
            return
        }
        showView()
    }

    fun hideView() {
        runOnUiThread {
            callback?.invoke()
            // Clearing after invoking means later hideView calls run the callback no more than
            // once.
            callback = null
        }
    }

    abstract fun showView()
}
