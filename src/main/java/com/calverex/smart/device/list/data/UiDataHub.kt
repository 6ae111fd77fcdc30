/*
 * Runs a dedicated looper thread that rebuilds the device list cache and pushes it to the UI.
 * updateCache(source, ...) checks the source against the current home and then resets or prunes
 * dataContainer.map. The device and group mappers then fill in basic info and the UI is refreshed,
 * after which each mapper's full updateDataCache runs and the UI is refreshed again if all of them
 * succeed. The no-argument updateCache goes through a throttle whose callback re-enters
 * updateCache with the provider's cache source, and clearUpdate cancels pending throttled and
 * coroutine work. Service listeners are registered once the looper is prepared and removed in quit
 * and quitSafely, so the thread must be started before any looper-backed member is read.
 */
package com.calverex.smart.device.list.data

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.device.list.api.util.Throttle
import com.calverex.smart.device.list.api.util.ThrottleUpdate
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.device.list.data.listener.DevItemViewChangeListener
import com.calverex.smart.device.list.data.listener.DeviceGroupStatusListener
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.listener.DeviceRequestCallback
import com.calverex.smart.device.list.data.listener.DeviceServiceListener
import com.calverex.smart.device.list.data.listener.InfraredSubDevListener
import com.calverex.smart.device.list.data.listener.runOnDeviceListThread
import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.device.list.data.mapper.DeviceMapper
import com.calverex.smart.device.list.data.mapper.GroupMapper
import com.calverex.smart.device.list.data.mapper.MapperListenerManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.thingsmart_device_detail.api.IPluginInfraredSubDevDisplayService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The HandlerThread itself is the device list thread, and each mapper receives this instance as a
 * constructor argument.
 */
class UiDataHub constructor(
    private val config : DeviceListConfig,
    private val dataContainer : DeviceListDataManager,
    private val uiUpdater : IUIUpdater,
    private val businessProxy : IDeviceDataBusiness
) : HandlerThread("device_list"), ICacheUpdater {

    /**
     * Both mappers share businessProxy, dataContainer and config, so they write into the same map
     * that removeUnusedCache and the home-change reset act on.
     */
    val deviceMapper: DeviceMapper by lazy {
        DeviceMapper(businessProxy,dataContainer, this,config).apply { mapperListener =
            MapperListenerManager.getDeviceMapperListener() }
    }
    val groupMapper: GroupMapper by lazy {
        GroupMapper(businessProxy,dataContainer, this,config).apply { mapperListener =
            MapperListenerManager.getGroupMapperListener() }
    }
    /**
     * This order, device then group, is the order of updateSimpleInfoData calls and of the
     * deferreds awaited in updateCache.
     */
    private val mappers: ArrayList<BaseDataMapper<*>> by lazy {
        arrayListOf(
                deviceMapper,
                groupMapper
        )
    }
    private val device: AbsDeviceService? by lazy {
        serviceOf(AbsDeviceService::class)
    }

    private val deviceListService: AbsDeviceListService? by lazy {
        serviceOf(AbsDeviceListService::class)
    }


    /**
     * HandlerThread.getLooper returns null before start and waits for preparation while the thread
     * is alive, so the first access must come after start.
     */
    val handler: Handler by lazy {
        Handler(this.looper)
    }

    //这里注册的服务没有用线程处理 都就近在deviceListthread处理
    private val deviceServiceListener: DeviceServiceListener by lazy {
        DeviceServiceListener(
            this.config.deviceListDataSourceProvider, this.config.relationManager, this, this.looper
        )
    }

    /**
     * Repeated requestUpdate calls are funneled through this throttle, built on this thread's
     * looper with the value 500; its update always reloads from provideCacheSource, never from a
     * caller-supplied source.
     */
    private val throttle: Throttle by lazy {
        Throttle(
            this.looper,
            500,
            "UiDataHub",
            object : ThrottleUpdate {
            override fun update() {
                logDevList("UiDataHub => notify cache update")
                updateCache(config.deviceListDataSourceProvider?.provideCacheSource())
            }
        }
        )
    }

    private val deviceStatusListener: DeviceGroupStatusListener by lazy {
        DeviceGroupStatusListener(this.looper,this.uiUpdater)

    }

    private val deviceInfraredService: IPluginInfraredSubDevDisplayService? by lazy {
        serviceOf(IPluginInfraredSubDevDisplayService::class)
    }

    private val subDevListener: InfraredSubDevListener by lazy {
        InfraredSubDevListener(this, this.config.relationManager)
    }

    private val devItemViewChangeListener : DevItemViewChangeListener by lazy {
        DevItemViewChangeListener(this.config,this.dataContainer,this.uiUpdater)
    }

    /**
     * Starts at 0, so the first update for a non-zero home takes the home-change branch and clears
     * the map instead of pruning it.
     */
    private var mCurrentHomeId: Long = 0

    /**
     * Removes the same four listeners that onLooperPrepared registers, from the same services.
     */
    private fun clean() {
        deviceInfraredService?.unregisterInfraredSubDevDisplaySettingsListener(subDevListener)
        device?.unregisterDeviceServiceListener(deviceServiceListener)
        device?.unregisterClientStatusListener(deviceStatusListener,deviceStatusListener)
        deviceListService?.removeDevItemViewChangeListener(devItemViewChangeListener)

    }

    /**
     * Yields how long the mapper's updateDataCache took: if elapsedRealtime reads 1000 at the
     * start and 1250 at the end, the deferred yields 250. runBlocking holds the calling thread
     * until the mapper finishes, then resumes the continuation; the lambda only logs when the
     * result arrives after cancellation.
     */
    private suspend fun mappersUpdateDataCache(baseDataMapper: BaseDataMapper<*>, data: IDeviceListDataSource, fromRequest: Boolean): Long {
        return suspendCancellableCoroutine { continuation ->
            val startTime = SystemClock.elapsedRealtime()
            runBlocking {
                baseDataMapper.updateDataCache(data,fromRequest)
                continuation.resume(SystemClock.elapsedRealtime() - startTime) { t ->
                    logDevList("UiDataHub => mappers coroutinescope fail"+t.message)
                }
            }
        }
    }

    /**
     * Keeps only entries whose id some mapper still reports for dataSource. If the mappers return
     * ids a and b and the map holds a, b and c, c is removed and its client id is passed to
     * clearCacheWhenClientLose.
     */
    private fun removeUnusedCache(dataSource: IDeviceListDataSource?) {
        val ids = ArrayList<String>()
        mappers.forEach {
            ids.addAll(it.getDataIds(dataSource))
        }
        val discardDeviceClientIds = ArrayList<String>()
        val discardGroupClientIds = ArrayList<Long>()
        // The iterator's own remove lets entries be dropped during the traversal.
        dataContainer.map.iterator().run {
            while (hasNext()) {
                val e = next()
                if (!ids.contains(e.value.id)) {
                    remove()
                    // Ids that are neither device nor group are still removed from the map but go
                    // into neither list.
                    if (ConfigUtil.isDevice(e.value.id)) {
                        val clientId = deviceMapper.parseClientId(e.value.id) as String
                        discardDeviceClientIds.add(clientId)
                    } else if (ConfigUtil.isGroup(e.value.id)) {
                        discardGroupClientIds.add(groupMapper.parseClientId(e.value.id))
                    }
                }
            }
        }
        // Called even when both lists are empty.
        device?.clearCacheWhenClientLose(discardDeviceClientIds, discardGroupClientIds)
    }

    /**
     * Drops everything queued on this thread's handler and throttle, cancels in-flight mapper
     * work, then publishes an empty device list on the UI thread under the "device_list_refresh"
     * key.
     */
    override fun clearUpdate() {
        logDevList("UiDatahub -> clearUpdate")
        handler.removeCallbacksAndMessages(null)
        throttle.clear()

        // A cancelled deferred makes its await throw, which sends updateCache down its failure
        // branch, so the runnable and the second updateUI are skipped.
        mapperDeferredList.forEach {
            it.cancel()
        }

        mapperJob?.cancel()

        ThreadEnv.ui().execute {
            serviceOf(AbsHomeCommonLogicService::class)?.executeBlockEx(
                "device_list_refresh",(DeviceListData(arrayListOf(), arrayListOf()))
            )
        }
    }

    /**
     * Runs on the IO executor; the caller's callback is wrapped together with businessProxy and
     * the same request id that FrameRecorder receives.
     */
    fun fetchDevList(callback: IDeviceRequestCallback?, useCache: Boolean, isOnlyCache: Boolean) {
        ThreadEnv.io().execute {
            // The id is the current elapsedRealtime in milliseconds as text, so two requests
            // started in the same millisecond share an id.
            val randomId = SystemClock.elapsedRealtime().toString()
            FrameRecorder.recordRequest(true, randomId, false)

            config.deviceListDataSourceProvider.provideDataRepo().fetchDevList(DeviceRequestCallback(callback, businessProxy, randomId), useCache, isOnlyCache)
            config.minorDataRepositoryProvider?.provideEventHandler()?.notifyEvent(16)
        }
    }

    /**
     * A null source falls back to the provider's cache source; runnable runs only after every
     * mapper's full update succeeds, just before the final updateUI.
     */
    fun updateCache(source: IDeviceListDataSource?, fromRequest: Boolean = false,runnable: Runnable?=null) {
        runOnDeviceListThread  {
            logDevList("UiDataHub =>source :${source == null}")
            val data = source ?: config.deviceListDataSourceProvider?.provideCacheSource()
            logDevList("UiDataHub =>data homeid :${data?.getHomeId()}")

            if (data == null) {
                logDevList("UiDataHub => update cache error: unable to get device data source")
                return@runOnDeviceListThread
            }

            // The current home comes from the device list service's own config, not from
            // this.config, and becomes 0 if any link in the chain is null.
            val currentHomeId = this.deviceListService?.deviceListConfig?.relationManager?.relationId() ?: 0L

            // A source for another home is dropped before the map or the UI is touched.
            if (data.getHomeId() != currentHomeId) {
                logDevList("UiDataHub => update cache illegal: data source is not current home")
                return@runOnDeviceListThread
            }

            val roomList = this.config.mockRoomProvider?.provideMockRoom(data)
            this.dataContainer.writeRooms(roomList)

            logDevList("UiDataHub => room size ${roomList?.size ?: 0} ")

            // On a home switch the map is cleared wholesale and the new id stored; for the same
            // home only entries missing from data are pruned.
            if (this.mCurrentHomeId != currentHomeId) {
                this.dataContainer.map.clear()
                logDevList("UiDataHub =>  dataContainer list.size = ${this.dataContainer.map.size}")
                logDevList("UiDataHub => change home--> updateUI updateSimpleInfoData fromRequest:${fromRequest}")
                mCurrentHomeId = currentHomeId
            } else {
                removeUnusedCache(data)
            }
            // First pass: each mapper writes basic info so the first updateUI below can show the
            // list before the full cache update.
            this.mappers.forEach {
                it.updateSimpleInfoData(data,fromRequest)
            }
            // Only the repository named GHADeviceListRepository is fused before the first
            // updateUI; all other repositories are fused after the full mapper update succeeds.
            this.config?.minorDataRepositoryProvider?.provideMinorDataRepositories()
                    ?.firstOrNull {repo-> repo.name() == "GHADeviceListRepository" }
                    ?.run { fusion(this@UiDataHub.dataContainer.map) }

            this.uiUpdater.updateUI(fromRequest)

            // runBlocking with supervisorScope holds the device list thread until the launched job
            // and its deferreds complete, so a later task on this thread cannot start midway
            // through this one.
            runBlocking {
                supervisorScope {
                    mapperJob = launch {
                        val time2 = System.currentTimeMillis()
                        // Cleared on each run so the list holds only the current run's deferreds
                        // for clearUpdate to cancel.
                        mapperDeferredList.clear()
                        logDevList("UiDataHub => mappersUpdateDataCacheCoroutine start")
                        mappers.forEach {
                            // All deferreds are created before the first await, and awaiting in
                            // list order logs the device time before the group time.
                            val def = async {
                                mappersUpdateDataCache(it, data, fromRequest)
                            }
                            mapperDeferredList.add(def)
                        }
                        var isSucess = true
                        // Any exception from an await, including cancellation from clearUpdate,
                        // marks the run failed and skips the completion steps.
                        try {
                            mapperDeferredList.forEach {
                                val t = it.await()
                                logDevList("UiDataHub => mappersUpdateDataCacheCoroutine each time $t")
                            }
                        } catch (e: Exception) {
                            isSucess = false
                            e.printStackTrace()
                            logDevList("UiDataHub => mapperJob error finish updateUI")
                        }
                        val time3 = System.currentTimeMillis()
                        logDevList("UiDataHub => mappersUpdateDataCacheCoroutine finish async cost ${time3 - time2}")
                        if (isSucess) {
                            logDevList("UiDataHub => updateDataCache updateUI ")
                            // onDeviceReady fires only for fetch-driven updates, with each
                            // mapper's currentData after its full update.
                            if (fromRequest) {
                                businessProxy.onDeviceReady(deviceMapper.currentData, groupMapper.currentData)
                            }
                            this@UiDataHub.config?.minorDataRepositoryProvider?.provideMinorDataRepositories()
                                    ?.filter { it.name() != "GHADeviceListRepository" }
                                    ?.forEach { it.fusion(this@UiDataHub.dataContainer.map) }
                            runnable?.run()
                            uiUpdater.updateUI(fromRequest)
                            logDevList("UiDataHub => finish updateUI ")
                        } else {
                            logDevList("UiDataHub => mappersUpdateDataCacheCoroutine fail")
                        }

                    }
                }
            }


        }
    }

    /**
     * Copy-on-write, so clearUpdate can iterate the deferreds while updateCache is adding to them.
     */
    private val mapperDeferredList = CopyOnWriteArrayList<Deferred<Long>>()
    private var mapperJob : Job? = null

    /**
     * Runs on this thread before its loop starts, so the lazy listeners built here already see a
     * non-null looper.
     */
    override fun onLooperPrepared() {
        logDevList("UiDataHub => onLooperPrepared")
        device?.registerDeviceServiceListener(deviceServiceListener)
        device?.registerClientStatusListener(deviceStatusListener,deviceStatusListener)
        deviceInfraredService?.registerInfraredSubDevDisplaySettingsListener(subDevListener)
        deviceListService?.addDevItemViewChangeListener(devItemViewChangeListener)

    }

    /**
     * Listeners are removed before the looper stops; quitSafely does the same.
     */
    override fun quit(): Boolean {
        clean()
        return super.quit()
    }

    override fun quitSafely(): Boolean {
        clean()
        return super.quitSafely()
    }

    /**
     * Calls from the main thread are posted to the device list thread before reaching the
     * throttle.
     */
    override fun updateCache() {
        // UI 调用了刷新数据，需要放到deviceListThread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            logDevList("updateCache in  DeviceListThread")
            runOnDeviceListThread {
                throttle.requestUpdate()
            }
        } else {
            // Any thread other than the main one calls the throttle directly, not only the device
            // list thread.
            logDevList("updateCache in own Thread")
            throttle.requestUpdate()
        }
    }
}
