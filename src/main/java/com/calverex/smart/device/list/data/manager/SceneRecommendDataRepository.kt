/*
 * Keeps a per-device map of recommended scenes and merges it into home-list UI items. Construction
 * registers this object as the cache manager's holder for DeviceSceneRecommendBean and starts
 * collecting a scene update flow, and matching updates call run(). run() picks online devices
 * ordered by display order and requests recommendations. The listener rebuilds the map on the
 * device-list thread and then asks cacheUpdater to refresh, which lets fusion copy each device's
 * entry onto its UI item. The listener, updateMinorData, getDataById and the list form of fusion
 * all lock on the map itself.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager
import com.calverex.smart.commonbiz.business.BusinessEntryType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeleteRecommendScene
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.DeviceSceneRecommendBean
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.data.minor.IMinorDataUpdater
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.listener.runOnDeviceListThread
import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.catch
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

class SceneRecommendDataRepository(cacheManager: IMinorDataCacheManager, private val cacheUpdater: ICacheUpdater)
    : ISingleMinorDataRepository,
    IMinorDataCache<DeviceSceneRecommendBean>,
    IMinorDataUpdater<DeviceSceneRecommendBean> {

    /**
     * Resolved on first use; when the service or its config is missing this stays null, and run()
     * then returns early.
     */
    private val config: DeviceListConfig? by lazy { serviceOf<AbsDeviceListService>()?.deviceListConfig }

    private val sceneService: ISceneService? by lazy {
        PluginManager.service(IThingNewScenePlugin::class.java)?.sceneServiceInstance()
    }

    /**
     * Uncaught exceptions from coroutines in mainScope reach this handler, which does nothing with
     * them.
     */
    private val ceHandler = CoroutineExceptionHandler { _, _ -> }
    private val mainScope = MainScope() + CoroutineName("SceneRecommendDataRepository") + ceHandler
    /**
     * Keyed by device id; each device holds at most one bean, built from the first recommendation
     * returned for it.
     */
    private val recommends = HashMap<String, DeviceSceneRecommendBean>()

    init {
        // Registered before the flow starts, so the cache manager can find this holder from
        // construction onward.
        cacheManager.setDataHolder(DeviceSceneRecommendBean::class.java, this)
        mainScope.launch(CoroutineName("DeviceRecommendSceneUpdate")) {
            // If sceneService is null the safe-call chain yields null and nothing is collected;
            // after catch logs an upstream failure, collection ends.
            sceneService?.loadRecommendSceneUpdateFlow()
                    ?.catch { e ->
                        L.e(TAG, "DeviceRecommendSceneUpdateFlow cancelled: $e")
                    }?.collect { result ->
                        L.i(TAG, "device recommend scene operate on collect.")
                        val relationId = config?.relationManager?.relationId()
                        // Equal strings compare to 0, so this requires the update's ownerId to
                        // match the current relation id. A null relationId becomes the text "null"
                        // here. Updates with an empty recommendId or a negative operateType are
                        // ignored.
                        if (relationId.toString().compareTo(result.ownerId) == 0 && result.recommendId.isNotEmpty()
                            && result.operateType >= 0 && isActive) {
                            L.i(TAG, "relationId: ${result.ownerId} device recommend list syncing...")
                            // Runs on the collecting coroutine in mainScope, so each accepted
                            // update starts a new request.
                            run()
                        }
                    }
        }
    }

    /**
     * Created lazily once and reused as the callback for every request made by run().
     */
    private val listener: IRecommendWithDevicesV1Result by lazy {
        object : IRecommendWithDevicesV1Result {
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.i(TAG, "request error:$errorCode,$errorMessage")
                runOnDeviceListThread {
                    synchronized(recommends) {
                        // On error the map is emptied, so any earlier recommendations disappear
                        // from the list after the refresh below.
                        recommends.clear()
                    }
                    cacheUpdater.updateCache()
                }
            }

            override fun onSuccess(result: DeviceRecommendScene?) {
                L.i(TAG, "request success, size:${result?.size ?: -1}")
                runOnDeviceListThread {
                    // When this entry check is false the map is cleared and left empty, so no
                    // device shows a recommendation.
                    val checkEntryShowByEntranceId = BusinessEntryControlManager.getInstance()
                        .checkEntryShowByEntranceId(BusinessEntryType.ENTRY_TYPE_FIXED, "lntvrgbesjkpeaqi")
                    synchronized(recommends) {
                        recommends.clear()
                        if (checkEntryShowByEntranceId) {
                            // Only value[0] is kept. For example, a result of d1 with scenes a and
                            // b, and d2 with an empty list, leaves only d1 mapped to a bean built
                            // from a.
                            result?.forEach { (devId, value) ->
                                if (!value.isNullOrEmpty()) {
                                    recommends.put(devId, DeviceSceneRecommendBean(devId, value[0]?.recommendId, value[0]?.name,
                                        value[0]?.libraryId, value[0]?.recommendSource, value[0]?.displayColor, value[0]?.jumpType, value[0]?.jumpUrl, value[0]?.iconUrl, value[0]?.iconTitle))
                                }
                            }
                        }
                    }
                    // Called after the lock is released, once the map is fully rebuilt.
                    cacheUpdater.updateCache()
                }
            }
        }
    }

    override fun triggerTiming() = 256

    override fun name() = "SceneRecommendDataManager"

    /**
     * Sets the field on every item: a fresh UI bean when a "dev-" item's device has an entry,
     * otherwise null, so items whose recommendation was removed are cleared.
     */
    override fun fusion(list: Map<String, HomeItemUIBean>) {
        L.i(TAG, "fusion")
        synchronized(recommends) {
            for((_, value) in list) {
                if(value.id?.startsWith("dev-") == true) {
                    // The device id is taken from the UI bean id and then used as the key into
                    // recommends.
                    val devId = ConfigUtil.parseDevIdFromUIBeanId(value.id)
                    val bean = recommends[devId]
                    if(bean == null) {
                        value.sceneRecommendUIBean = null
                    } else {
                        value.sceneRecommendUIBean =
                            SceneRecommendUIBean().apply {
                                sceneId = bean.sceneId
                                name = bean.name
                                this.libraryId = bean.libraryId
                                this.recommendSource = bean.recommendSource
                                this.background = bean.background
                                this.jumpType = bean.jumpType
                                this.jumpUrl = bean.jumpUrl
                                this.iconUrl = bean.iconUrl
                                this.iconTitle = bean.iconTitle
                            }
                    }
                } else {
                    value.sceneRecommendUIBean = null
                }
            }
        }
    }

    override fun updateMinorData(data: IHomeUIItem, payload: Any?) {
        var changed = false
        // Only a DeleteRecommendScene item changes anything. Every entry with that sceneId is
        // removed, even when several devices share it, and the iterator's remove lets entries be
        // deleted during the loop.
        if(data is DeleteRecommendScene) {
            synchronized(recommends) {
                val iterator = recommends.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.value.sceneId == data.sceneId) {
                        iterator.remove()
                        changed = true
                    }
                }
            }
        }
        // The refresh is skipped when nothing matched.
        if(changed) {
            cacheUpdater.updateCache()
        }
    }

    override fun getDataById(any: Any): DeviceSceneRecommendBean? {
        // A non-String argument or null returns null without touching the map.
        val devId = (any as? String?) ?: return null
        return synchronized(recommends) {
            recommends[devId]
        }
    }

    /**
     * Same mapping as the list version, applied to a single item.
     */
    override fun fusion(data: HomeItemUIBean) {
        if(data.id?.startsWith("dev-") == true) {
            val devId = ConfigUtil.parseDevIdFromUIBeanId(data.id)
            val bean = recommends[devId]
            if(bean == null) {
                data.sceneRecommendUIBean = null
            } else {
                data.sceneRecommendUIBean =
                    SceneRecommendUIBean().apply {
                        sceneId = bean.sceneId
                        name = bean.name
                        this.libraryId = bean.libraryId
                        this.recommendSource = bean.recommendSource
                        this.background = bean.background
                        this.jumpType = bean.jumpType
                        this.jumpUrl = bean.jumpUrl
                        this.iconUrl = bean.iconUrl
                        this.iconTitle = bean.iconTitle
                    }
            }
        } else {
            data.sceneRecommendUIBean = null
        }
    }

    override fun run() {
        // Returns without a request when the recommend service, cache source or resolver is
        // missing, leaving the map as it was.
        val recommendService = serviceOf<SceneRecommendService>() ?: return
        val source = config?.deviceListDataSourceProvider
            ?.provideCacheSource() ?: return
        val resolver = config?.dataSourceResolver ?: return
        try {
            val devices = resolver
                .resolveDevice(source)
                .apply {
                    // sorts the resolved list in place, highest display order first
                    Collections.sort(this, Comparator<DeviceBean> {
                        // For example, display orders 2, 5, 5 come out as 5, 5, 2, and equal
                        // values compare as 0.
                        o1, o2 -> if(o1.homeDisplayOrder < o2.homeDisplayOrder) 1 else (if(o1.homeDisplayOrder == o2.homeDisplayOrder) 0 else -1)
                    })
                }
            val mapper = DeviceListDataManager.getMapper(DeviceBean::class.java)
            // The "_online_" property is cast to Boolean; if that cast throws, the catch below
            // handles it.
            val dev = devices
                .filter { mapper.getProperty(it, "_online_") as Boolean }
                .take(recommendService.getRecommendDeviceCount())
                .joinToString(",", transform = DeviceBean::devId)
            logDevList("start request recommend scene with id:$dev")
            // The answer arrives later through listener, which replaces the map contents.
            recommendService.requestRecommendSceneWithDevList(dev, callback = listener)
        } catch (e: Exception) {
            // Failures here are only logged; no request is sent and the map stays unchanged.
            logDevList(e.localizedMessage ?: "failed")
        }
    }

    companion object {
        const val TAG = "SceneRecommendDataRepository"
    }
}
