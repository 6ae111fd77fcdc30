/*
 * Keeps, per name, the added observers and the last value dispatched. dispatch stores the value
 * and hands it to a copy of that name's observers on the main thread. add registers an observer,
 * replays the stored value when sticky, and drops the observer once its owner is destroyed.
 */
package com.calverex.smart.homepage.block

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The observers of the home's named data: observable blocks dispatch here, the home logic service
 * adds observers here. Observers are called on the main thread.
 */
internal object HomeDataObservers {

    private class Entry(val owner: LifecycleOwner?, val onlyResume: Boolean, val observer: (Any?) -> Unit)

    private val observers = HashMap<String, MutableList<Entry>>()
    private val lastValues = HashMap<String, Any?>()
    private val main = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    fun <T> add(name: String, owner: LifecycleOwner?, onlyResume: Boolean, sticky: Boolean, observer: (T) -> Unit) {
        val entry = Entry(owner, onlyResume) { observer(it as T) }
        val last = synchronized(this) {
            observers.getOrPut(name) { ArrayList() }.add(entry)
            // NONE, not null, marks that nothing was stored, so a dispatched null is still
            // replayed to sticky observers.
            if (sticky && lastValues.containsKey(name)) lastValues[name] else NONE
        }
        owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    // Locks the object itself, since this here is the lifecycle observer.
                    synchronized(this@HomeDataObservers) { observers[name]?.remove(entry) }
                }
            }
        })
        if (last !== NONE) onMain { deliver(entry, last) }
    }

    fun dispatch(name: String, data: Any?) {
        val targets = synchronized(this) {
            lastValues[name] = data
            // The value is kept even when no observer listens yet. The inline block's return
            // leaves dispatch, and the copied list lets delivery run outside the lock.
            observers[name]?.toList() ?: return
        }
        onMain { targets.forEach { deliver(it, data) } }
    }

    private fun deliver(entry: Entry, data: Any?) {
        val state = entry.owner?.lifecycle?.currentState
        if (state == Lifecycle.State.DESTROYED) return
        // Without an owner the state is null, so onlyResume has no effect.
        if (entry.onlyResume && state != null && !state.isAtLeast(Lifecycle.State.RESUMED)) return
        entry.observer(data)
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else main.post(action)
    }

    private val NONE = Any()
}
