/*
 * A FrameLayout that shows one room's device list, creating its RecyclerView only when needed and
 * refilling it on each select call. select records the room and, while the view is attached,
 * launches a job in the hosting activity's lifecycle scope. That job filters and sorts devices off
 * the main thread, lets the style manager pick a handler for the item count, and passes the
 * computed items to the adapter. Attach and detach decide whether select does any work, and
 * clearData cancels the pending job and tears the list down so the next select rebuilds it.
 */
package com.calverex.smart.device.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.DeviceListAdapter
import com.calverex.smart.device.list.adapter.DeviceListStyleManager
import com.calverex.smart.device.list.adapter.RoomAttachedListener
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.adapter.isSame
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor")
class DevicesFragment(
    context: Context,
    private val roomAttachedListener: RoomAttachedListener,
    internal val scrollListener: RecyclerView.OnScrollListener
) : FrameLayout(context) {

    /**
     * Set on attach and cleared on detach; while it is false, select only stores the room and
     * launches nothing.
     */
    private var active = false
    internal var room: IRoomUIBean? = null
    internal var recyclerView: RecyclerView? = null
    /**
     * Resolved on first use; because of the !!, that first access throws if no
     * AbsDeviceListService is registered.
     */
    private val config: DeviceListConfig by lazy { serviceOf(AbsDeviceListService::class)!!.deviceListConfig }
    private var handleViewJob: Job? = null
    /**
     * The style handler last applied to recyclerView; it is nulled whenever the view is discarded,
     * so the next select installs a handler again.
     */
    var currentProvider: IRoomStyleHandler? = null

    /**
     * Runs on Dispatchers.Default. The return value of sort is ignored, so ordering only takes
     * effect if sort reorders the filtered list itself; rooms with id -1 or -2 keep the filter's
     * order.
     */
    private suspend fun filterAndSort(room: IRoomUIBean, data: List<HomeItemUIBean>): List<HomeItemUIBean> {
        return withContext(Dispatchers.Default) {
            val filter = config.roomFilter.filterByRoom(data, room)

            // 过滤不执行排序
            if (room.id != -1L && room.id != -2L) {
                config.roomFilter.sort(filter, room)
            }

            filter
        }
    }

    /**
     * Turns the sorted devices into the adapter's UI items through the configured delegate
     * provider, off the main thread.
     */
    private suspend fun getShownData(devices: List<HomeItemUIBean>, currentRoom: IRoomUIBean): List<IHomeUIItem> {
        return withContext(Dispatchers.Default) {
            config.delegateProvider.provideShownData(config, devices, currentRoom)
        }
    }

    @UiThread
    fun clearData() {
        /*
        1. RecyclerView.adapter.setItems: emptyList
        2. RecyclerView.adapter.notifyDataSetChanged()
        3. RecyclerView.removeAllViews() / removeAllViewsInLayout()
        4. RecyclerView.recycledViewPool.clear()
        5. RecyclerView.itemAnimator = null
        6. RecyclerView.layoutManager = null
        7. RecyclerView.adapter = null
        8. removeAllViews()
        9. RecyclerView = null
        */

        handleViewJob?.cancel()
        logDevList("DeviceViews => ${this.room?.name} clearData")
        (recyclerView?.adapter as? DeviceListAdapter)?.apply {
            setItems(emptyList())
            notifyDataSetChanged()
        }
        recyclerView?.removeAllViews()
        recyclerView?.removeAllViewsInLayout()
        recyclerView?.recycledViewPool?.clear()
        recyclerView?.itemAnimator = null
        recyclerView?.layoutManager = null
        recyclerView?.adapter = null
        removeAllViews()
        recyclerView = null
        currentProvider = null

        // The children were removed above, so a relayout is requested to let the frame settle
        // empty.
        requestLayout()
    }

    val rv: RecyclerView?
        get() = recyclerView

    fun isGridStyle(): Boolean {
        return recyclerView?.layoutManager is GridLayoutManager
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        active = true
        // Tells the listener that this room is showing; room stays null if neither select nor
        // setRoom has run yet.
        room?.let { roomAttachedListener.onRoomAttached(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        active = false
    }

    fun scroll2Top() {
        recyclerView?.apply {
            // Posting defers the scroll past any pending layout, and the field is read again
            // inside, so a view cleared in between is skipped.
            post {
                this@DevicesFragment.recyclerView?.layoutManager?.scrollToPosition(0)
            }
        }
    }

    private fun getLifecycleScope(): LifecycleCoroutineScope {
        // Requires the context to resolve to a FragmentActivity; jobs launched here end when that
        // activity's lifecycle ends.
        return (context.getActivity() as FragmentActivity).lifecycleScope
    }

    fun isSameRoom(otherRoom: IRoomUIBean): Boolean {
        return otherRoom.isSame(this.room)
    }

    fun select(
        currentRoom: IRoomUIBean,
        manager: DeviceListStyleManager,
        data: List<HomeItemUIBean>,
        observer: RecyclerView.AdapterDataObserver
    ) {
        // Computed before room is overwritten; it decides below whether the old RecyclerView is
        // dropped and rebuilt.
        val isRoomChanged =  room != currentRoom
        room = currentRoom
        logDevList("DeviceViews => ${room?.name} start update devices:$active")

        // The room is already recorded, so a later attach still reports it through
        // onAttachedToWindow even though no list work is done now.
        if (!active) {
            return
        }

        // Each call cancels the previous job before replacing it, so only the latest launch can
        // update the list or be cancelled by clearData.
        handleViewJob?.cancel()
        handleViewJob =
            getLifecycleScope().launch {
                withContext(Dispatchers.Main) {
                    if (isRoomChanged) {
                        logDevList("DeviceViews => ${room?.name} room changed, remove all old views")
                        removeAllViews()
                        recyclerView = null
                        currentProvider = null
                    }

                    // 第一次select时，创建RecyclerView
                    if (recyclerView == null) {
                        logDevList("DeviceViews => ${room?.name} create recyclerView")
                        val view = RecyclerView(context).apply {
                            addOnScrollListener(scrollListener)
                        }
                        recyclerView = view
                        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                    }

                    val sorted = filterAndSort(currentRoom, data)

                    // The handler is picked by item count and swapped only when a different one
                    // comes back; the old handler releases the view before the new one takes it
                    // with the current room and observer.
                    manager.get(sorted.size).apply {
                        if (currentProvider != this) {
                            logDevList("DeviceViews => ${room?.name} provider changed")
                            recyclerView?.let { currentProvider?.unHandleView(it) }
                            currentProvider = this
                            recyclerView?.let { currentProvider?.handleView(it, currentRoom, observer) }
                        }
                    }

                    // Items are delivered only when the handler's adapter is a BaseDeviceAdapter;
                    // ArrayList(sorted) hands the provider a copy rather than the sorted list
                    // itself.
                    recyclerView?.adapter
                        ?.takeIf { it is BaseDeviceAdapter }
                        ?.let {
                            logDevList("DeviceViews => ${room?.name} generate shown data")
                            (it as BaseDeviceAdapter).setItems(getShownData(ArrayList(sorted), currentRoom))
                        }
                }
            }
    }

    /**
     * Stores the room without the active check or any rebuild, unlike select.
     */
    fun setRoom(room: IRoomUIBean) {
        this.room = room
    }
}
