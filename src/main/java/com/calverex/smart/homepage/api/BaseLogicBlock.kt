/*
 * Base for event handlers tied to a lifecycle. Each block attaches itself to its owner's lifecycle
 * when constructed. When an event reaches handle, it runs its logic and returns proceed, which
 * tells the chain whether later handlers should continue. When the owner is destroyed, it detaches
 * from the lifecycle and removes itself, keyed by blockName, from the common logic service.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

abstract class BaseLogicBlock(
    lifecycleOwner: LifecycleOwner,
    val blockName: String
) : SimpleLifecycleWrapper(), EventHandler {

    init {
        // Lifecycle observers must be added on the main thread, so construction on any other
        // thread fails at once.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw IllegalStateException("Block must be created on the main thread")
        }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    internal var proceed = true
    /**
     * Stays -1 until setCustomBehavior assigns a value.
     */
    internal var priority = -1

    final override fun handle(bundle: Bundle?): Boolean {
        run(bundle)
        return proceed
    }

    abstract fun run(bundle: Bundle?)

    override fun priority(): Int {
        return priority
    }

    override fun onDestroy(owner: LifecycleOwner) {
        log("BaseLogicBlock", "owner destroy, remove self:${this.javaClass.name} blockName:${this.blockName}")
        owner.lifecycle.removeObserver(this)
        serviceOf<AbsHomeCommonLogicService>()?.removeEventHandler(
            blockName,
            this
        )
    }

    /**
     * update block behavior at runtime
     * @param proceed specifies whether following handlers should continue processing the event
     * @param priority defines the execution priority in the chain
     */
    fun setCustomBehavior(proceed: Boolean, priority: Int) {
        this.proceed = proceed
        this.priority = priority
    }
}
