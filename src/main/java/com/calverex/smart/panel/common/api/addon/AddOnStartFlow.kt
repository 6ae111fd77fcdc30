/*
 * Starts a list of add-ons one at a time on the main thread. Nothing begins until proceed is
 * called. Each add-on receives this flow in onEnter and calls proceed when it is done, which posts
 * the start of the next one. position counts the add-ons already entered, so currentPosition is -1
 * before the first one starts.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle

/**
 * 启动add on的工作流
 */
class AddOnStartFlow(
    private val addOnBinding: AddOnBinding,
    private val addOns: List<PanelAddOn>
) {

    private val handler = Handler(Looper.getMainLooper())

    val totalAddOns = addOns.size

    private var position = 0    // 下一个插件的索引

    @MainThread
    private fun startNextAddOn() {
        val activity = addOnBinding.activity
        val state = activity?.lifecycle?.currentState
        val notDestroyed = state != Lifecycle.State.DESTROYED
        // The flow also stops early when the activity has been collected or destroyed.
        if (position == addOns.size    // 所有的add on都已经启动完毕
            || activity == null
            || !notDestroyed
        ) {
            handleFlowEnd(true)
            return
        }

        handleAddOnStart(addOns[position++])
    }

    @MainThread
    fun end() {
        // Success means every add-on was entered: ending after 3 of 3 gives true, after 2 of 3
        // gives false.
        val success = position == addOns.size
        handleFlowEnd(success)
    }

    @MainThread
    private fun handleFlowEnd(success: Boolean) {
        // 该流程生命周期已经走完了
    }

    @MainThread
    fun handleAddOnStart(addOn: PanelAddOn) {
        addOn.onEnter(addOnBinding, this)
    }

    @AnyThread
    fun proceed() {
        // The start is posted even on the main thread, so the next onEnter runs only after the
        // current one returns, and the calls never nest.
        handler.post {
            startNextAddOn()
        }
    }

    val currentPosition: Int get() = position - 1
}
