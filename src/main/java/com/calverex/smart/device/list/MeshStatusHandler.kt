/*
 * Fetches mesh device data-point status in batches for the device list. It hooks into the list
 * service's data-apply, scroll and list-state callbacks. When data is about to be applied and
 * listening is on, it builds queries for the leading devices on a shared background looper. A
 * scroll that settles posts the seek runner. State changes decide whether data-apply events
 * trigger queries. MeshStatusLifecycle undoes the service registrations when the owner is
 * destroyed.
 */
package com.calverex.smart.device.list

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IDeviceListStateChangeListener
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IBatchExecutionManager
import com.calverex.smart.sdk.bean.BatchQuery
import kotlin.math.min

/**
 * Mesh device status handler
 *
 */
class MeshStatusHandler(lifecycleOwner: LifecycleOwner) : RecyclerView.OnScrollListener(),
    IDeviceListStateChangeListener, IDeviceDataApplyListener {

    private val executor: IBatchExecutionManager by lazy {
        PluginManager.service(IThingDevicePlugin::class.java).batchExecutionManager
    }

    /**
     * Starts true, so data applied before any state change still triggers queries.
     */
    private var listening = true

    private val lifecycleWrapper: MeshStatusLifecycle by lazy {
        MeshStatusLifecycle(this)
    }

    private val handler: Handler by lazy {
        Handler(ThreadEnv.getShareLooper("device_list_mesh_status"))
    }

    /**
     * Created with no RecyclerView; onScrollStateChanged sets one before each post.
     */
    private val runner: SeekRunner by lazy {
        SeekRunner(recyclerView = null, handler = this)
    }

    /**
     * If the list service is absent, only the lifecycle observer is registered, so no callbacks
     * reach this handler.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(lifecycleWrapper)
        serviceOf(AbsDeviceListService::class)?.let {
            it.registerDataApplyListener(this)
            it.addOnScrollListener(this)
            it.deviceListConfig.deviceListStateHolder.registerListener(this)
        }
    }

    override fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        if (!listening || devices.isEmpty()) {
            return
        }
        // Query building and submission run on the handler's looper, not the caller's thread.
        handler.post {
            update {
                // Only the first 16 items are queried: with 40 devices, indices 0 to 15 are
                // queried; with 5, all 5 are.
                devices.subList(0, min(16, devices.size)).map { device ->
                    device.getBatchData(it)
                }
            }
        }
    }

    override fun afterDataApplied() {
    }



    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Every scroll state change cancels the pending runner, so it runs only after the list
        // stays idle for 500 ms.
        handler.removeCallbacks(runner)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            runner.recyclerView = recyclerView
            handler.postDelayed(runner, 500L)
        }
    }

    /**
     * The lambda fills a fresh list, and an empty result sends no request.
     */
    fun update(runner: (ArrayList<BatchQuery>) -> Unit) {
        val bulk = arrayListOf<BatchQuery>()
        runner(bulk)
        if (bulk.isNotEmpty()) {
            executor.startBatchQuery(bulk, false)
        }
    }

    override fun onStateChanged(
        oldState: DeviceListState,
        newState: DeviceListState,
        reason: String
    ) {
        // && binds tighter than ||. Listening is on for any move into ACC_1_UPDATING, or for ACC_1
        // to ACC_2_UPDATING. Every other transition, such as ACC_2_UPDATING to NORMAL, turns it
        // off.
        listening =
            newState == DeviceListState.STATE_ACC_1_UPDATING || oldState == DeviceListState.STATE_ACC_1
                    && newState == DeviceListState.STATE_ACC_2_UPDATING
    }
}
