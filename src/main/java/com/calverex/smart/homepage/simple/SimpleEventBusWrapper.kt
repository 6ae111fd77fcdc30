/*
 * Ties the subclass's event bus registration to a lifecycle. With longLifecycle set, it registers
 * on create and unregisters on destroy. Otherwise it registers only between resume and pause, so
 * each return to the foreground registers it again.
 */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.sdk.ThingSdk

open class SimpleEventBusWrapper(private val longLifecycle: Boolean = false) :
    SimpleLifecycleWrapper() {

    override fun onCreate(owner: LifecycleOwner) {
        if (longLifecycle) {
            ThingSdk.getEventBus().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (longLifecycle) {
            ThingSdk.getEventBus().unregister(this)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (!longLifecycle) {
            ThingSdk.getEventBus().unregister(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!longLifecycle) {
            ThingSdk.getEventBus().register(this)
        }
    }

}
