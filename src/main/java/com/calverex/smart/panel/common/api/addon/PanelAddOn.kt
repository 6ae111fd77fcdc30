package com.calverex.smart.panel.common.api.addon

import androidx.annotation.MainThread

/**
 * panel 附属模块
 */
interface PanelAddOn {

    /**
     * onCreate
     */
    @MainThread
    fun onCreateAddOn(addOnBinding: AddOnBinding)

    /**
     * onDestroy
     */
    @MainThread
    fun onDestroyAddOn()

    /**
     * Entering an add-on.
     *
     * Use [AddOnBinding] to attach fragment, find fragment or other
     * UI operations that need to access the Activity
     */
    @MainThread
    fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow)

    /**
     * Exiting an add-on.
     *
     * Use [AddOnBinding] to attach fragment, find fragment or other
     * UI operations that need to access the Activity
     */
    @MainThread
    fun onExit(addOnBinding: AddOnBinding)
}
