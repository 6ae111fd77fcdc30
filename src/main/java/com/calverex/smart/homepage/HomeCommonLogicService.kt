/*
 * Routes named events to handlers. addEventHandler and addLogic put handlers in a list per name,
 * and executeBlock and executeBlockEx snapshot, sort and call that list. Data observers are not
 * kept here; both addDataObserver overloads pass straight to HomeDataObservers.
 */
package com.calverex.smart.homepage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandler
import com.calverex.smart.homepage.api.EventHandlerEx
import com.calverex.smart.homepage.block.HomeDataObservers
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The home's event bus: handlers are kept per event name and run on the main thread, higher
 * priority first (in the order added among equals), until one returns false.
 */
@ThingService("com.calverex.smart.homepage.api.AbsHomeCommonLogicService")
class HomeCommonLogicService : AbsHomeCommonLogicService() {

    private val handlers = HashMap<String, MutableList<EventHandler>>()
    private val main = Handler(Looper.getMainLooper())

    override fun addEventHandler(name: String, handler: EventHandler) {
        synchronized(handlers) {
            val list = handlers.getOrPut(name) { ArrayList() }
            // A handler equal to one already in the list is ignored, so it runs at most once per
            // dispatch.
            if (!list.contains(handler)) list.add(handler)
        }
    }

    override fun removeEventHandler(name: String, handler: EventHandler) {
        synchronized(handlers) { handlers[name]?.remove(handler) }
    }

    override fun addLogic(block: BaseLogicBlock) {
        addEventHandler(block.blockName, block)
    }

    override fun executeBlock(name: String, bundle: Bundle?) {
        dispatch(name) { it.handle(bundle) }
    }

    override fun executeBlockEx(name: String, any: Any?) {
        // Handlers that are not EventHandlerEx still run, but they get a null Bundle instead of
        // the value.
        dispatch(name) { if (it is EventHandlerEx) it.handleEx(any) else it.handle(null) }
    }

    private fun dispatch(name: String, call: (EventHandler) -> Boolean) {
        val run = Runnable {
            // The sorted copy is made under the lock and walked outside it. A handler may
            // therefore add or remove handlers while a dispatch runs, and the change applies from
            // the next dispatch.
            val list = synchronized(handlers) { handlers[name]?.sortedByDescending { it.priority() } } ?: return@Runnable
            for (handler in list) {
                if (!call(handler)) break
            }
        }
        // On the main thread the handlers run before this call returns; from any other thread they
        // are posted to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else main.post(run)
    }

    override fun <T> addDataObserver(name: String, owner: LifecycleOwner, onlyResume: Boolean, observer: (T) -> Unit) {
        HomeDataObservers.add(name, owner, onlyResume, false, observer)
    }

    override fun <T> addDataObserver(name: String, sticky: Boolean, observer: (T) -> Unit) {
        HomeDataObservers.add(name, null, false, sticky, observer)
    }
}
