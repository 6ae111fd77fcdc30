/*
 * Filters device-list data updates before they reach the home page refresh. Each update goes
 * through shouldIntercept, which drops the update, applies it at once or lets it pass, based on
 * the state in the state holder and on whether the list is scrolling. Updates that pass are handed
 * to a Throttle on a shared looper. When it flushes, the items from the latest container are
 * sorted and deep-copied, then posted to the UI thread as a "device_list_refresh" block. The init
 * block connects scroll, error, data-applied and state-change listeners, and two delayed runnables
 * return hung acceleration states to normal.
 */
package com.calverex.smart.device.list

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IDeviceListStateChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder
import com.calverex.smart.device.list.api.ui.IRoomFilter
import com.calverex.smart.device.list.api.util.Throttle
import com.calverex.smart.device.list.api.util.ThrottleUpdate
import com.calverex.smart.device.list.util.deepCopyHomeItemUIList
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 设备列表数据更新监听器，通过 [com.calverex.smart.device.list.api.data.IDataUpdateListener]
 * 监听数据更新，实现以下需求：
 * 1. 数据更新的节流控制
 * 2. 数据更新的拦截
 * 3. 跟随设备列表状态的变化进行更新的调整
 * 4. 处理滚动中时数据更新的拦截机制
 */
class ThrottleDataListener : IDataUpdateListener {

    /**
     * 用于监听 UI 数据变化的观察者
     */
    private var uiObserver: UiObserver? = null

    /**
     * 记录当前设备列表的 uiDataContainer
     */
    private var dataContainer: IDeviceUIDataContainer? = null

    /**
     * Created on the first update that is not intercepted, then reused for every later update.
     */
    private var throttle: Throttle? = null

    /**
     * handler 切换消息队列执行逻辑
     */
    private val handler: Handler by lazy {
        // The throttle and both delayed runnables share this one looper, so hasCallbacks and
        // removeCallbacks act on a single queue.
        Handler(ThreadEnv.getShareLooper("dev-list-data-update"))
    }

    private val service: AbsDeviceDataService? by lazy { serviceOf() }

    private val logicService: AbsHomeCommonLogicService? by lazy { serviceOf() }

    /**
     * Non-null asserted, and read right away in init, so construction fails if the service is
     * absent.
     */
    private val apiService:  AbsDeviceListService by lazy { serviceOf<AbsDeviceListService>()!! }

    private val roomFilter: IRoomFilter by lazy { apiService.deviceListConfig.roomFilter!! }

    /**
     * Non-null asserted. Every state read and switch in this class goes through this holder.
     */
    private val stateHolder: IDeviceListStateHolder by lazy { apiService.deviceListConfig.deviceListStateHolder!! }

    /**
     * This same room object is the room argument to every roomFilter.sort call in this class.
     */
    private val room: RoomUIBean by lazy {
        RoomUIBean().apply {
            name = getAppString(com.calverex.smart.base.R.string.thing_all_device)
            id = -1
        }
    }

    companion object {
        /**
         * Interval passed to the Throttle constructor in onDataUpdate.
         */
        const val DELAY = 600
    }

    /**
     * 当前滚动状态
     */
    @Volatile
    private var currentScrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    /**
     * 滚动期间拦截的请求计数
     */
    @Volatile
    private var interceptedRequestCount: Int = 0

    /**
     * Marked volatile because the scroll listener writes it and shouldIntercept reads it.
     */
    init {
        // 注册滚动状态监听器
        apiService.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // A repeated notification for the current state is ignored, so the idle check runs
                // only on a real change.
                if (newState == currentScrollState) return

                currentScrollState = newState
                
                // 滚动结束时，检查是否需要处理拦截的请求
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE && interceptedRequestCount > 0) {
                    logDevList("scroll stopped, intercepted request count is $interceptedRequestCount")
                    // The count only records that something was dropped. Five intercepted requests
                    // still lead to a single updateUI call.
                    interceptedRequestCount = 0
                    // 触发一次数据更新以应用最新的数据
                    apiService.updateUI()
                }
            }
        })
        // Only errors are handled here. Any request error forces the normal state with reason
        // "network_error", which the state listener below reads to skip its cache update.
        service?.addDeviceDataListener(object : OnDeviceDataReadyCallbackWithError{
            override fun onDeviceReady(devices: MutableList<out DeviceBean?>, groups: MutableList<out GroupBean?>) {

            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                logDevList("ThrottleDataListener => request error: $errorMsg, switch back to normal state")
                stateHolder.switchState(DeviceListState.STATE_NORMAL, "network_error")
            }

        })
        // Once data has been applied, ACC_2_UPDATING ends. Any other state is left unchanged.
        apiService.registerDataApplyListener(object : IDeviceDataApplyListener {
            override fun afterDataApplied() {
                if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING)) {
                    logDevList("ThrottleDataListener => data applied, switch to normal state")
                    stateHolder.switchState(DeviceListState.STATE_NORMAL)
                }

            }

            override fun beforeDataApply(rooms: MutableList<out IRoomUIBean>, devices: MutableList<out HomeItemUIBean>) {

            }

        })
        // Registration is posted to the main looper. State changes made before this post runs are
        // not seen by this listener.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            stateHolder.registerListener(object : IDeviceListStateChangeListener {
                override fun onStateChanged(oldState: DeviceListState, newState: DeviceListState, reason: String) {
                    logDevList("ThrottleDataListener => state changed: old => $oldState, new => $newState")
                    // ACC_1 and ACC_2 replace the UI observer, and ACC_2 also asks dataApi to
                    // update its cache. NORMAL removes the observer and updates the cache unless
                    // the reason is "network_error", so a failed request does not lead straight to
                    // another cache update.
                    when (newState) {
                        DeviceListState.STATE_ACC_1 -> {
                            setNewObserver()
                        }
                        DeviceListState.STATE_ACC_2 -> {
                            setNewObserver()
                            serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
                        }
                        DeviceListState.STATE_NORMAL -> {
                            removeObserver()
                            if (reason != "network_error") {
                                serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
                            }
                        }

                        else -> {
                        }
                    }
                }
            })
        }
    }

    private fun getAppString(res: Int): String {
        return MicroContext.getApplication().getString(res)
    }

    /**
     * 移除 UI 监听器
     */
    @VisibleForTesting
    fun removeObserver() {
        // Safe to call when no observer exists. It only clears the field.
        uiObserver?.let {
            DeviceUiMonitor.unregisterListener(it)
        }
        uiObserver = null
    }

    /**
     * 注册一个新 UI 监听器，如果之前已有旧的监听器则先移除
     */
    @VisibleForTesting
    fun setNewObserver() {
        // The old observer is unregistered first, so this class keeps at most one UiObserver
        // registered with DeviceUiMonitor.
        uiObserver?.let {
            DeviceUiMonitor.unregisterListener(it)
        }
        UiObserver(stateHolder).apply {
            DeviceUiMonitor.registerListener(this)
        }.also {
            uiObserver = it
        }
    }

    /**
     * Posted once in ACC_1 with a 10000 ms delay. It switches to normal without checking the
     * state, using reason "timeout", so the NORMAL branch still updates the cache.
     */
    private val timeoutRunner: Runnable by lazy {
        Runnable {
            logDevList("ThrottleDataListener => acc timeout, switch back to normal state")
            stateHolder.switchState(DeviceListState.STATE_NORMAL, "timeout")
        }
    }

    private val intercepttimeoutRunner: Runnable by lazy {
        Runnable {
            // If the state has already left both updating states, a late run does nothing.
            if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING, DeviceListState.STATE_ACC_1_UPDATING)){
                logDevList("ThrottleDataListener => intercept timeout, switch back to normal state")
                stateHolder.switchState(DeviceListState.STATE_NORMAL, "intercepttimeout")
            }

        }
    }


    /**
     * Returns true when the update must not reach the throttle. Checks run in order: updating
     * states, ACC_2, ACC_1, then scrolling. For example, a request arriving in ACC_2 switches to
     * ACC_2_UPDATING and applies at once, and any update after that is intercepted until
     * afterDataApplied or the 5000 ms timeout.
     */
    private fun shouldIntercept(dataContainer: IDeviceUIDataContainer, fromRequest: Boolean): Boolean {
        if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING, DeviceListState.STATE_ACC_1_UPDATING)) {
            logDevList("ThrottleDataListener => state: intercept all")
            // The hasCallbacks guard starts the 5000 ms timer at the first intercepted update.
            // Later intercepted updates do not push it back.
            if (!handler.hasCallbacks(intercepttimeoutRunner)) {
                handler.postDelayed(intercepttimeoutRunner, 5000)
            }
            return true
        } else if (stateHolder.isInStates(DeviceListState.STATE_ACC_2)) {
            logDevList("ThrottleDataListener => state: acc 2")
            // The state is switched before update runs, so updates arriving during this refresh
            // fall into the intercept-all branch.
            stateHolder.switchState(DeviceListState.STATE_ACC_2_UPDATING)
            update(dataContainer)
            handler.removeCallbacks(intercepttimeoutRunner)
            return true
        } else if (stateHolder.isInStates(DeviceListState.STATE_ACC_1)) {
            if (!handler.hasCallbacks(timeoutRunner)) {
                logDevList("ThrottleDataListener => add timeout runner to message queue")
                // 10 秒的超时回退
                handler.postDelayed(timeoutRunner, 10000)
            }

            handler.removeCallbacks(intercepttimeoutRunner)
            logDevList("ThrottleDataListener => state: acc 1")
            // In ACC_1, updates that do not come from a request are swallowed without any refresh.
            if (fromRequest) {
                var map = dataContainer.map
                var list = ArrayList<HomeItemUIBean>(map.size)
                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    list.add(iterator.next().value)
                }
                var dataContainerRoom = dataContainer.rooms.firstOrNull()
                val dataContainerRoomId = dataContainerRoom?.relationId
                // If there is no relation manager, the id defaults to 0L, so only a first room
                // whose relationId is "0" passes the check below.
                val currentHomeId = serviceOf<AbsDeviceListService>()!!.deviceListConfig.relationManager?.relationId() ?: 0L
                logDevList("ThrottleDataListener => state: acc 1 dataContainerRoom homeid：${dataContainerRoomId}" +
                        "  , currentHomeId: ${currentHomeId}")
                // The home id is compared as a string. With no rooms, dataContainerRoomId is null
                // and never matches, so the data is dropped.
                if (dataContainerRoomId != "$currentHomeId") {
                    logDevList("ThrottleDataListener => state: acc 1 has illegal data:is not current home data")
                    // Returning here leaves the 10 second fallback pending, so a later valid
                    // response or the timeout still ends ACC_1.
                    return true
                }
                // A valid request response cancels the 10 second fallback, since the state is about
                // to move to STATE_ACC_2_UPDATING.
                handler.removeCallbacks(timeoutRunner)
                // Sorts in the same way as the throttled path, but the update is applied now
                // without the throttle.
                roomFilter.sort(list, room)
                logDevList("ThrottleDataListener => receive sdk response, device count is under baseline, switch to state: intercept all")
                stateHolder.switchState(DeviceListState.STATE_ACC_2_UPDATING)
                update(dataContainer, list)
            }
            return true
        } else if (currentScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            interceptedRequestCount++
            logDevList("dev list is scrolling, intercept update request")
            return true
        }
        return false
    }

    /**
     * Returns a copy of the first limitation items. If limitation is zero or less, or not below
     * the size, the original list is returned unchanged.
     */
    private fun <T> subList(list: List<T>, limitation: Int) =
        if (limitation > 0 && limitation < list.size) {
            ArrayList(list.subList(0, limitation))
        } else {
            list
        }

    /**
     * 更新 UI 状态 trigger
     */
    private fun update(dataContainer: IDeviceUIDataContainer, list: List<HomeItemUIBean>) {
        // The timing covers only the deep copy and the post, not the refresh on the UI thread.
        val t = SystemClock.elapsedRealtime()
        logDevList("ThrottleDataListener: list.size = ${list.size}")
        // The posted block receives this copy of the items. The rooms list is passed as the
        // container returns it.
        val list = deepCopyHomeItemUIList(list)
        val rooms = dataContainer.rooms
        ThreadEnv.ui().execute {
            logicService?.executeBlockEx("device_list_refresh",
                DeviceListData(rooms, list))
        }
        logDevList("ThrottleDataListener: copy data cost:${SystemClock.elapsedRealtime() - t}ms")
    }

    override fun onDataUpdate(dataContainer: IDeviceUIDataContainer, fromRequest: Boolean) {

        logDevList("ThrottleDataListener => update request coming " +
                "fromRequest：$fromRequest")
        // An intercepted update does not replace this.dataContainer, so a pending flush still uses
        // the last container that passed.
        if (shouldIntercept(dataContainer, fromRequest)) {
            return
        }
        this.dataContainer = dataContainer
        val looper = handler.looper
        // The throttle is built once and its callback reads this.dataContainer, so each flush
        // updates from the latest container.
        this.throttle = this.throttle ?: Throttle(looper, DELAY, "ThrottleDataListener", object : ThrottleUpdate {
            override fun update() {
                this@ThrottleDataListener.dataContainer?.let { update(it) }
            }
        })
        // Each update that passes asks the throttle for a flush. The callback above reads the
        // container when it runs.
        throttle!!.requestUpdate()
    }

    /**
     * 更新 UI 状态 trigger
     */
    private fun update(dataContainer: IDeviceUIDataContainer) {
        // Collects the map values in the map's iteration order, then sorts them with the shared
        // room before the shared update.
        val map = dataContainer.map
        val list = ArrayList<HomeItemUIBean>(map.size)
        for (entry in map.entries) {
            list.add(entry.value)
        }
        roomFilter.sort(list, room)
        update(dataContainer, list)
    }

}
