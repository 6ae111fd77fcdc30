/*
 * Watches the window's global layouts and, when a new decor view width changes the computed span
 * count, rebuilds the list's grid layout manager a moment later. onGlobalLayout only records the
 * width and posts runner on the main thread. Runner recomputes from the latest recorded width, so
 * several quick resizes settle on the last one.
 */
package com.calverex.smart.device.list.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.theme.ThingTheme

/**
 * 用于实现分屏场景下视图宽度变化grid布局刷新
 */
internal class LayoutObserver(
    private val context: Activity,
    private val recyclerView: RecyclerView,
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts at 0, so the first layout with a nonzero width always computes a span count.
     */
    private var lastWidth: Int = 0
    val p3: Float = ThingTheme.getDimen("P3").dp()
    val p4: Float = ThingTheme.getDimen("P4").dp()

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Re-posts itself after 100 ms while the list is mid-layout; it stops early if the layout
     * manager is not a GridLayoutManager or the count already matches.
     */
    private val runner = Runnable {
        if (recyclerView.isInLayout) {
            L.d("HomeSpan2", "still in layout,schedule next update")
            scheduleNextUpdate()
            return@Runnable
        }
        val st = GridUtil.getSpanCount(context, true, null, lastWidth, p3, p4)
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return@Runnable

        if (gridLayoutManager.spanCount == st) {
            return@Runnable
        }
        L.d("HomeSpan2", "change rv grid span count")
        // A fresh pool replaces the shared one, so pooled views from the old column count are not
        // reused; GridStyleHandler.handleView restores the shared pool on its next call.
        recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        recyclerView.layoutManager = RoomGridLayoutManager(context, st).apply {
            spanSizeLookup = SpanResolver(recyclerView, this)
        }
    }

    private fun scheduleNextUpdate() {
        handler.postDelayed(
            runner,
            100
        )
    }

    override fun onGlobalLayout() {
        try {
            val width = context.window.decorView.width
            if (lastWidth == width) {
                return
            }
            lastWidth = width
            val st = GridUtil.getSpanCount(context, true, null, width, p3, p4)
            L.d(
                "HomeSpan2", "width:" + lastWidth +
                        " => " + st
            )
            // A missing or non-grid layout manager makes this cast throw, and the catch below
            // prints the exception.
            val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager

            if (gridLayoutManager.spanCount != st) {
                L.d(
                    "HomeSpan2", "span changed from:" + gridLayoutManager.spanCount +
                            " to " + st + ", schedule update"
                )
                scheduleNextUpdate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
