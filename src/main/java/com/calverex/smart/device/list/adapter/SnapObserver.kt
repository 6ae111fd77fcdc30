/*
 * Keeps a device list snapped to its top while a listening window is open. startListen opens the
 * window, insertions at position 0 post scroll2Top(false), and stopListen closes it in one of
 * three ways picked by the insertion count. prepare adds an AutoCanceller to the lifecycle only
 * once.
 */
package com.calverex.smart.device.list.adapter

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.IScroller

class SnapObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val scroller: IScroller
) : RecyclerView.AdapterDataObserver() {

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var listening = false

    /**
     * Counts insertions at position 0, and insertions elsewhere when ignorePosition is set;
     * stopListen only checks whether it is positive.
     */
    private var itemAddCount = 0

    private val runner: Runnable by lazy {
        Runnable {
            innerStop()
        }
    }

    private var ignorePosition = false

    /**
     * Posted by stopListen when ignorePosition was set and something was inserted: an animated
     * scroll to the top, then the window closes.
     */
    private val scroll2Top: Runnable by lazy {
        Runnable {
            scroller.scroll2Top(true)
            innerStop()
        }
    }

    private fun innerStop() {
        log("stop listening")
        ignorePosition = false
        listening = false
        itemAddCount = 0
    }

    fun log(msg: String) {
        L.i("SnapObserver", msg)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        log("item range inserted at $positionStart => count $itemCount, listening:$listening")
        if (!listening) return
        if (positionStart == 0) {
            itemAddCount++
            Handler(Looper.getMainLooper()).post {
                log("try scrolling to list top")
                scroller.scroll2Top(false)
            }
        } else if (ignorePosition) {
            itemAddCount++
        }
    }

    private var prepared = false

    fun prepare() {
        if (prepared) return
        prepared = true
        lifecycleOwner.lifecycle.addObserver(AutoCanceller(this))
    }

    fun removeAllRunner() {
        handler.removeCallbacks(runner)
        handler.removeCallbacks(scroll2Top)
    }

    /**
     * Cancels a pending delayed stop first, so a window about to close stays open; a second call
     * while already listening keeps the first ignore flag.
     */
    fun startListen(ignore: Boolean) {
        removeAllRunner()
        if (listening) return
        log("start listening")
        listening = true
        ignorePosition = ignore

    }

    fun stopListen() {
        L.d("SnapObserver", "try stop listening")
        if (itemAddCount > 0) {
            if (ignorePosition) {
                log("stop type 1")
                handler.post(scroll2Top)
            } else {
                log("stop type 2")
                innerStop()
            }
        } else {
            log("stop type 3")
            removeAllRunner()
            // Nothing was inserted yet, so the window stays open 2000 ms longer for a late list
            // update.
            handler.postDelayed(runner, 2000)
        }
    }
}
