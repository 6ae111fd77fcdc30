/*
 * An add-on contract for turning the floating and pull-down agents off or on again from any
 * thread.
 */
package com.calverex.smart.panel.common.api.addon

import androidx.annotation.AnyThread

interface AIAgentAddOn : PanelAddOn {

    @AnyThread
    fun setFloatingAgentDisabled(disabled: Boolean)

    @AnyThread
    fun setPullDownAgentDisabled(disabled: Boolean)
}
