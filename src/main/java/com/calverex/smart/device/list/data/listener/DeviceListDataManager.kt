/*
 * Keeps the process-wide device list state: a concurrent map of home items by id and a room list,
 * both read by listeners as this IDeviceUIDataContainer. The first access to dataHub builds and
 * starts a UiDataHub, which owns the data looper and the device and group mappers. Work on the map
 * goes through run, which targets the hub's looper. Listener notifications are posted to a
 * separate shared looper. create installs the real business into the delegate proxy and release
 * clears it.
 */
package com.calverex.smart.device.list.data.listener

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.data.UiDataHub
import com.calverex.smart.device.list.data.business.DelegateBusinessProxy
import com.calverex.smart.device.list.data.business.RealDeviceDataBusiness
import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs the runnable at once when already on the hub's looper, and posts it there otherwise.
 */
fun runOnDeviceListThread(runnable: Runnable) {
    DeviceListDataManager.run(runnable)
}

object DeviceListDataManager : IDeviceUIDataContainer, IUIUpdater {
    /**
     * Keyed by HomeItemUIBean.id, which updateShortcutOpenStatus relies on; the initial capacity
     * is 256.
     */
    private val map = ConcurrentHashMap<String, HomeItemUIBean>(256)
    /**
     * Guarded by its own monitor in getRooms and writeRooms; readers get a copy.
     */
    private val roomCache = arrayListOf<RoomUIBean>()
    private var listener: IDataUpdateListener? = null
    private val handler by lazy {
        // A separate looper from the hub's handler, so listener callbacks queue apart from data
        // work and clearUpdate can empty each queue.
        Handler(ThreadEnv.getShareLooper("dev-list-data-update"))
    }
    override fun getMap(): MutableMap<String, HomeItemUIBean> {
        return map
    }

    internal val delegateBusiness: DelegateBusinessProxy by lazy {
        DelegateBusinessProxy()
    }

    val dataHub: UiDataHub by lazy {
        // Throws NullPointerException if AbsDeviceListService is not registered when the hub is
        // first built.
        val absDeviceListService = serviceOf(AbsDeviceListService::class)!!
        val config = absDeviceListService.deviceListConfig
        UiDataHub(config, this, this, delegateBusiness).also {
            it.start()
        }
    }
    /**
     * Reading this creates and starts the hub if it does not exist yet.
     */
    val looper: Looper?
        get() = dataHub.looper

    fun create(context: Context, callback: OnDeviceDataReadyCallbackWithError) {
        delegateBusiness.realBusiness = RealDeviceDataBusiness(context, callback)
        ThreadEnv.getGlobalThreadLooper()
    }

    fun release() {
        delegateBusiness.realBusiness = null
    }

    fun setDataUpdateListener(listener: IDataUpdateListener) {
        logDevList("setDataUpdateListener")
        // Compares by class name, not identity: a new instance of the same class as the current
        // listener is ignored, and the old instance stays registered.
        this.listener?.run {
            if (this.javaClass.name == listener.javaClass.name) {
                logDevList("setDataUpdateListener  same class")
                return
            }
        }
        this.listener = listener
    }

    fun updateCache() {
        dataHub.updateCache()
    }

    fun updateShortcutOpenStatus(homeItemUIBean: HomeItemUIBean, show: Boolean) {
        runOnDeviceListThread {
            // Does nothing if the id is not in the map.
            val bean = map[homeItemUIBean.id]
            if (bean != null) {
                bean.isShowAllSubItems = show
                updateUI(false)
            }
        }
    }

    fun updateIfNoneNull() {
        runOnDeviceListThread {
            // No notification until both home items and rooms have been filled.
            if (map.isEmpty() || roomCache.isEmpty()) {
                return@runOnDeviceListThread
            }
            updateUI(false)
        }
    }


    override fun updateUI(fromRequest: Boolean) {
        // Always posted, even from the update thread, so onDataUpdate runs later; the listener is
        // read at run time and may be null then.
        runOnUpdateCacheThread {
            logDevList("updateUI $fromRequest , listener:${listener == null} ")
            listener?.onDataUpdate(this, fromRequest)
        }
    }


    fun getDeviceByDevId(devId: String): DeviceBean? {
        return getMapper(DeviceBean::class.java).getDataById(devId)
    }

    fun getDeviceByDevIdForceSdk(devId: String): DeviceBean? {
        return getMapper(DeviceBean::class.java).getDataFromSdk(devId)
    }

    fun getGroupByDevId(groupId: Long): GroupBean? {
        return getMapper(GroupBean::class.java).getDataById(groupId)
    }

    fun getGroupByDevIdForceSdk(groupId: Long): GroupBean? {
        return getMapper(GroupBean::class.java).getDataFromSdk(groupId)
    }


    @Suppress("UNCHECKED_CAST")
    fun <T> getMapper(clazz: Class<T>): BaseDataMapper<T> {
        // Only DeviceBean and GroupBean are supported, and any other class throws
        // IllegalArgumentException; the unchecked cast holds because each branch matches the class
        // exactly.
        when (clazz) {
            DeviceBean::class.java -> {
                return dataHub.deviceMapper as BaseDataMapper<T>
            }

            GroupBean::class.java -> {
                return dataHub.groupMapper as BaseDataMapper<T>
            }

            else -> {
                throw IllegalArgumentException("illegal type:${clazz.name}")
            }
        }
    }


    fun run(runnable: Runnable) {
        // Running inline on the hub's looper avoids a queue round trip; elsewhere the runnable is
        // queued behind earlier posts.
        if (isDeviceListLooper) {
            runnable.run()
        } else {
            dataHub.handler.post(runnable)
        }
    }


    fun runOnUpdateCacheThread(runnable: Runnable) {
        logDevList("runOnDeviceListUpdateThread post")
        handler.post(runnable)
    }


    fun fetchDevList(
        callback: IDeviceRequestCallback?,
        useCache: Boolean,
        isOnlyCache: Boolean
    ) {
        dataHub.fetchDevList(callback, useCache, isOnlyCache)
    }

    /**
     * Drops every pending runnable on both handlers before the hub clears its own state, so no
     * queued update runs afterwards.
     */
    fun clearUpdate() {
        dataHub.handler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        dataHub.clearUpdate()
    }

    /**
     * Evaluating this creates the hub if it does not exist yet.
     */
    private val isDeviceListLooper
        get() = Looper.myLooper() == looper

    override fun getRooms(): List<RoomUIBean> {
        synchronized(roomCache) {
            // The copy is taken under the lock, so callers can iterate it while writeRooms runs.
            return ArrayList(roomCache)
        }
    }

    fun writeRooms(newRooms: List<RoomUIBean>?) {
        synchronized(roomCache) {
            // A null list leaves the cache empty.
            roomCache.clear()
            if (newRooms != null) {
                roomCache.addAll(newRooms)
            }
        }
    }
}
