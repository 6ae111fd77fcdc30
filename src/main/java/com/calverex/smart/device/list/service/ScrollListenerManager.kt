/*
 * Forwards RecyclerView scroll callbacks unchanged to each listener in the inherited listeners
 * collection, in that collection's iteration order.
 */
package com.calverex.smart.device.list.service

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ListenerManager

class ScrollListenerManager : ListenerManager<RecyclerView.OnScrollListener>() {

    /**
     * Throws IllegalStateException unless called on the main thread; a thread without a Looper
     * also fails, since myLooper returns null there.
     */
    private fun ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("not main thread")
        }
    }

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        ensureMainThread()
        listeners.forEach {
            it.onScrollStateChanged(recyclerView, newState)
        }
    }

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        ensureMainThread()
        listeners.forEach {
            it.onScrolled(recyclerView, dx, dy)
        }
    }
}
