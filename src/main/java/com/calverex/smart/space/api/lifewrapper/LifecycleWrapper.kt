/*
 * Gives subclasses a lifecycle observer whose six callbacks all just delegate to the
 * DefaultLifecycleObserver defaults, so subclasses override only the events they need.
 */
package com.calverex.smart.space.api.lifewrapper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 简易生命周期包装器
 */
abstract class LifecycleWrapper : DefaultLifecycleObserver {

    /**
     * Events arrive only after this wrapper is added to an owner's lifecycle.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}
