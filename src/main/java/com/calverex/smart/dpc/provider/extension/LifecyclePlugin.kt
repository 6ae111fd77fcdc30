/*
 * Turns a DPC plugin into an AndroidX LifecycleOwner. Each host callback is forwarded to a
 * LifecycleRegistry as the matching event, so LiveData and other observers can follow the plugin's
 * state. Subclasses that override these callbacks must call super, which @CallSuper enforces, or
 * observers miss events.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.plugin.AbstractDPCPlugin

abstract class LifecyclePlugin : AbstractDPCPlugin(), LifecycleOwner {

    /**
     * Created lazily on first access, with this plugin as its owner; until onCreate dispatches
     * ON_CREATE, observers see the INITIALIZED state.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    @CallSuper
    override fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        // Dispatched after the base onCreate, so the base setup is finished before observers see
        // CREATED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    @CallSuper
    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @CallSuper
    override fun onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @CallSuper
    override fun onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @CallSuper
    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Hands out the same registry that every callback above drives.
     */
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
}
