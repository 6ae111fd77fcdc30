/*
 * Ties ActivityCallbacks to a lifecycle. It registers the callbacks with the application when the
 * object is constructed and unregisters them when its owner is destroyed.
 */
package com.calverex.smart.device.list.adapter

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

internal class AutoCanceller(
    snapObserver: SnapObserver
) : SimpleLifecycleWrapper() {

    private val callback: ActivityCallbacks = ActivityCallbacks(snapObserver)

    /**
     * Registration happens at construction rather than on a lifecycle event, so listed activities
     * count as soon as this object exists.
     */
    init {
        MicroContext.getApplication().registerActivityLifecycleCallbacks(callback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(callback)
    }
}
