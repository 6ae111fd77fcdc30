/*
 * Configures a RecyclerView to show a room's devices as a multi-column grid, and tears that setup
 * down again. handleView installs the shared view pool, a new DeviceListAdapter, a scroll listener
 * fed by the adapter's delegates, side padding, a grid layout manager and a spacing decoration. It
 * records the listener and decoration in a GridTag under R.id.grid_style_tag. When the activity
 * supports split screen, it also registers a LayoutObserver that rebuilds the grid when the window
 * width changes, and unHandleView later uses the tag and this observer to remove what was added.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.ScrollSpeedListener
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import com.calverex.smart.device.list.api.util.GridSpaceDecoration
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.theme.ThingTheme

class GridStyleHandler internal constructor(
    private val pool: RecyclerView.RecycledViewPool,
) : IRoomStyleHandler {
    /**
     * Holds only the most recent observer; unHandleView removes it from the view tree and then
     * clears it.
     */
    private var layoutObserver: LayoutObserver? = null

    /**
     * Delegates that implement ScrollSpeedListener are collected once, here, so delegates added to
     * the adapter later are not notified; the wrapper is stored in the tag so it can be removed
     * later.
     */
    private fun addScrollListener(
        rv: RecyclerView,
        adapter: DeviceListAdapter,
        gridTag: GridTag,
    ) {
        val speedListenerManager = ScrollSpeedListenerManager()
        val listener = OptimizeLoadingScrollListenerWrapper(speedListenerManager)
        adapter.delegates?.let {
            it.forEach { delegate ->
                if (delegate is ScrollSpeedListener) {
                    speedListenerManager.addScrollSpeedListener(delegate)
                }
            }
        }
        gridTag.listener = listener
        rv.addOnScrollListener(listener)
    }

    override fun handleView(
        recyclerView: RecyclerView,
        room: IRoomUIBean,
        observer: RecyclerView.AdapterDataObserver
    ) {
        logDevList("GridStyleHandler :: handleView")
        // A new tag replaces any previous one on this view, so unHandleView can only undo the
        // latest setup.
        val gridTag = GridTag()
        recyclerView.setTag(R.id.grid_style_tag, gridTag)
        // This is skipped when the pool is already attached; if LayoutObserver swapped in a fresh
        // pool, this puts the shared one back.
        if (recyclerView.recycledViewPool != pool) {
            recyclerView.setRecycledViewPool(pool)
        }
        // The !! throws if no AbsDeviceListService is registered; the grid handler passes true
        // where LinearStyleHandler passes false.
        val adapter = DeviceListAdapter(
            recyclerView.context, serviceOf<AbsDeviceListService>()!!.deviceListConfig,
            true, room
        )
        addScrollListener(recyclerView, adapter, gridTag)

        adapter.registerAdapterDataObserver(observer)
        recyclerView.adapter = adapter

        // The !! throws if the context does not resolve to an Activity.
        val activity = recyclerView.context.resolveActivity()!!
        val p2 = ThingTheme.getDimen("P2").dp()
        val p3 = ThingTheme.getDimen("P3").dp()
        val p4 = ThingTheme.getDimen("P4").dp()
        // The value is truncated toward zero, e.g. p4 = 48.7 and p3 = 36.2 give 12 pixels on both
        // sides.
        val itemLeft = (p4 - p3).toInt()
        recyclerView.setPadding(itemLeft, 0, itemLeft, 0)
        val spanCount = GridUtil.getSpanCount(recyclerView.context, ThingPadUtil.isPad(), p3, p4)
        // Only split-capable activities get width tracking; otherwise the span count computed
        // above stays fixed.
        if (ThingSplitController.isSupportSplit(activity)) {
            val observer =
                LayoutObserver(activity, recyclerView)
                    .also {
                        layoutObserver = it
                    }
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(observer)
        }
        val gridLayoutManager = RoomGridLayoutManager(activity, spanCount).apply {
            spanSizeLookup = SpanResolver(recyclerView, this)
        }
        recyclerView.layoutManager = gridLayoutManager
        L.d("HomeSpan2", "handle grid view")
        val gridSpaceDecoration =
            GridSpaceDecoration(
                p2,
                p3,
                p3,
                false
            )
        recyclerView.addItemDecoration(
            gridSpaceDecoration
        )
        // Stores this exact instance so unHandleView removes the same decoration that was added.
        gridTag.decoration = gridSpaceDecoration
    }

    override fun name(): String =
        "TYPE_MULTI"

    /**
     * If the tag is missing or is not a GridTag, the decoration and listener stay attached, but
     * the layout observer is still removed; the adapter, layout manager and padding are left in
     * place.
     */
    override fun unHandleView(recyclerView: RecyclerView) {
        logDevList("GridStyleHandler :: unHandleView")
        val gridTag = recyclerView.getTag(R.id.grid_style_tag)
        if (gridTag is GridTag) {
            gridTag.decoration?.let { itemDecoration ->
                recyclerView.removeItemDecoration(itemDecoration)
            }
            gridTag.listener?.let { listener ->
                recyclerView.removeOnScrollListener(listener)
            }
        }
        layoutObserver?.let { observer ->
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(observer)
        }
        layoutObserver = null
    }

    /**
     * LinearStyleHandler returns 1 here.
     */
    override fun value(): Int =
        0
}
