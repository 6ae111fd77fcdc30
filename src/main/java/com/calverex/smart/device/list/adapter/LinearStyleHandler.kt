/*
 * Configures a RecyclerView to list a room's devices in a single column, and undoes that setup.
 * handleView installs the shared view pool, a new DeviceListAdapter, a scroll listener fed by the
 * adapter's ScrollSpeedListener delegates, a LinearLayoutManager, BottomDecoration spacing and
 * side padding. It records the listener and decoration in a LinearTag under R.id.linear_style_tag,
 * which unHandleView reads to remove them.
 */
package com.calverex.smart.device.list.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.ScrollSpeedListener
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import com.calverex.smart.theme.ThingTheme

class LinearStyleHandler internal constructor(
    private val pool: RecyclerView.RecycledViewPool,
) : IRoomStyleHandler {


    /**
     * Delegates are scanned once, here, so ones added later are not notified; the wrapper is kept
     * in the tag for removal.
     */
    private fun addScrollListener(
        rv: RecyclerView,
        adapter: DeviceListAdapter,
        linearTag: LinearTag,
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
        linearTag.listener = listener
        rv.addOnScrollListener(listener)
    }

    override fun handleView(
        recyclerView: RecyclerView,
        room: IRoomUIBean,
        observer: RecyclerView.AdapterDataObserver
    ) {
        logDevList("LinearStyleHandler :: handleView")

        val linearTag = LinearTag()
        // Replaces any earlier tag, so only the latest listener and decoration can be removed.
        recyclerView.setTag(R.id.linear_style_tag, linearTag)
        if (recyclerView.recycledViewPool != pool) {
            recyclerView.setRecycledViewPool(pool)
        }
        // The !! throws if no AbsDeviceListService is registered.
        val deviceListConfig =
            serviceOf<AbsDeviceListService>()!!.deviceListConfig
        val adapter =
            DeviceListAdapter(
                recyclerView.context, deviceListConfig,
                false,
                room,
            )
        addScrollListener(recyclerView, adapter, linearTag)
        adapter.registerAdapterDataObserver(observer)
        recyclerView.adapter = adapter
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))

        // Both dimensions are converted and truncated to whole pixels: P3 spaces the items
        // vertically and P4 pads both sides.
        val space = ThingTheme.getDimen("P3").dp().toInt()
        val p4 = ThingTheme.getDimen("P4").dp().toInt()

        val decoration: RecyclerView.ItemDecoration = BottomDecoration(space)
        recyclerView.addItemDecoration(decoration)
        linearTag.decoration = (decoration)

        recyclerView.setPadding(p4, 0, p4, 0)
    }

    override fun name(): String =
        "TYPE_FEW"

    /**
     * If the tag is absent or of another type, nothing is removed; the adapter, layout manager and
     * padding stay in place either way.
     */
    override fun unHandleView(recyclerView: RecyclerView) {
        logDevList("LinearStyleHandler :: unHandleView")
        val linearTag = recyclerView.getTag(R.id.linear_style_tag)
        if (linearTag is LinearTag) {
            linearTag.decoration?.let { itemDecoration ->
                recyclerView.removeItemDecoration(itemDecoration)
            }
            linearTag.listener?.let { listener ->
                recyclerView.removeOnScrollListener(listener)
            }
        }
    }

    override fun value(): Int =
        1

    /**
     * Every item gets space above it, and the last adapter item also gets space below. For
     * example, with 3 items, positions 0 to 2 each get top = space and position 2 also gets bottom
     * = space, so the list ends with the same gap it starts with.
     */
    class BottomDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State,
        ) {
            outRect.top = (space)
            val position = parent.getChildAdapterPosition(view)
            // The !! throws if the list has no adapter.
            if (position == parent.adapter!!.itemCount - 1) {
                outRect.bottom = (space)
            }
        }
    }
}
