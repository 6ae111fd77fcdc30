package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService

/**
 * The home page's event bus: named events run their handlers (blocks) in priority order, and
 * observers follow the data an observable block dispatches under the same name.
 */
abstract class AbsHomeCommonLogicService : MicroService() {

    abstract fun addEventHandler(name: String, handler: EventHandler)

    abstract fun removeEventHandler(name: String, handler: EventHandler)

    /** Adds a block under its own block name. */
    abstract fun addLogic(block: BaseLogicBlock)

    abstract fun executeBlock(name: String, bundle: Bundle? = null)

    abstract fun executeBlockEx(name: String, any: Any?)

    /** Follows the data dispatched under [name] while [owner] lives (only while resumed when [onlyResume]). */
    abstract fun <T> addDataObserver(name: String, owner: LifecycleOwner, onlyResume: Boolean, observer: (T) -> Unit)

    fun <T> addDataObserver(name: String, owner: LifecycleOwner, observer: (T) -> Unit) =
        addDataObserver(name, owner, false, observer)

    fun <T> addDataObserver(name: String, owner: LifecycleOwner, observer: Observer<T>) =
        addDataObserver<T>(name, owner, false) { observer.onChanged(it) }

    /** Follows the data dispatched under [name] with no owner; [sticky] also hands over the last value. */
    abstract fun <T> addDataObserver(name: String, sticky: Boolean, observer: (T) -> Unit)
}
