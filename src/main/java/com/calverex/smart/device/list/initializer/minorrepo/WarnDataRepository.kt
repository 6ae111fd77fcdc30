/*
 * Keeps a per-device warning map and merges it into home list UI items as monitor info. The map is
 * filled in two ways: run() fetches the whole list for the current home, and a push listener adds
 * one device at a time. The fusion overloads then copy each matching warning into an item, or
 * clear the item's monitor info. Opening a device panel reports the warning as read to the server;
 * when that succeeds, the entry is dropped and cacheUpdater is asked to update. Listeners are
 * registered on construction and re-registered in run(); destroy() unregisters them and releases
 * business.
 */
package com.calverex.smart.device.list.initializer.minorrepo

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.SimpleResultListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.WarnBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.WarnBusiness
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.listener.runOnDeviceListThread
import com.calverex.smart.home.sdk.api.IWarningMsgListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.OnPanelOpenListener

class WarnDataRepository(private val cacheUpdater: ICacheUpdater) : SimpleLifecycleWrapper(),
    ISingleMinorDataRepository {

    companion object {
        const val TAG = "WarnDataManager"
    }

    /**
     * Keyed by device id, with at most one warning per device. A push overwrites that device's
     * entry, and a successful list fetch replaces the whole map.
     */
    private val warns = HashMap<String, WarnBean>()

    private val business by lazy {
        // The looper is force-unwrapped, so first use throws if DeviceListDataManager.looper is
        // still null.
        WarnBusiness(DeviceListDataManager.looper!!)
    }

    private val panelService: AbsPanelCallerService? by lazy {
        serviceOf<AbsPanelCallerService>()
    }

    private val familyService: AbsFamilyService? by lazy { serviceOf<AbsFamilyService>() }

    private val config: DeviceListConfig? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig
    }

    private val listener by lazy {
        IWarningMsgListener {
            // Map writes from pushes are posted to the device-list thread, and each push ends with
            // a cache update.
            runOnDeviceListThread {
                warns[it.devId] = WarnBean().apply {
                    this.devId = it.devId
                    this.id = it.lastProdWarnId
                    this.latestWarnTime = it.latestWarnTime
                    this.warnLevel = it.warnLevel
                }.also { warn ->
                    logDevList("$TAG => IWarningMsgListener $warn")
                }
                cacheUpdater.updateCache()
            }
        }
    }

    private val panelListener by lazy {
        //获取面板打开事件，消除告警对应的设备
        OnPanelOpenListener { devId, _ ->
            runOnDeviceListThread {
                // A null or empty device id from a panel-open event is ignored.
                if (!TextUtils.isEmpty(devId)) {
                    logDevList("$TAG => notifyServerWarnRead:$devId")
                    notifyServerWarnRead(devId)
                }
            }
        }
    }

    init {
        panelService?.registerPanelOpenListener(panelListener)
        familyService?.thingHome?.registerProductWarnListener(listener)
    }

    private val callback by lazy {
        object : SimpleResultListener<ArrayList<WarnBean>>() {
            override fun onError(errorCode: String?, errorMsg: String?) {
                logDevList("$TAG => onError, $errorCode,$errorMsg")
            }

            override fun onSuccess(result: ArrayList<WarnBean>) {
                logDevList("$TAG => onSuccess, result size is ${result.size}")
                // Clearing first means devices missing from the new result lose their warning. If
                // two beans share a devId, associateBy keeps the last one.
                warns.clear()
                warns.putAll(result.associateBy {
                    it.devId
                })
                cacheUpdater.updateCache()
            }
        }
    }

    /**
     * 从ui缓存中获取告警数据
     */
    private fun getWarnFromUiCache(devId: String): Long? {
        logDevList("$TAG => try to get warn info from ui cache")
        // UI items are keyed as "dev-" plus the device id, so device "abc" is looked up as
        // "dev-abc".
        val uiBean = DeviceListDataManager.map["dev-$devId"]
        return uiBean?.monitorUIBean?.warnId
    }

    private fun notifyServerWarnRead(devId: String) {
        // The map's warning id is preferred. When the map has no entry, the id already shown on
        // the UI item is used instead.
        val warnId = warns[devId]?.id ?: getWarnFromUiCache(devId)
        val homeId = config?.relationManager?.relationId()
        val userId = config?.deviceCoreProxy?.user?.uid
        logDevList("$TAG => warnId:$warnId; userId:$userId; homeId:$homeId")
        // If the warning id, user id or home id is missing, nothing is sent and nothing changes.
        if (warnId == null || userId == null || homeId == null) return
        business.warnRead(homeId, devId, warnId, userId, object : SimpleResultListener<Boolean>() {
            override fun onSuccess(result: Boolean) {
                // The Boolean result is not checked; any success callback counts. The cache is
                // updated whether the entry came from the map or only from the UI cache.
                if (warns.remove(devId) != null) {
                    logDevList("$TAG => remove warn info:$devId")
                    cacheUpdater.updateCache()
                } else if (getWarnFromUiCache(devId) != null) {
                    logDevList("$TAG => remove warn info:$devId from ui cache")
                    cacheUpdater.updateCache()
                }
            }
        })
    }

    override fun destroy() {
        logDevList("$TAG => destroy")
        familyService?.thingHome?.unRegisterProductWarnListener(listener)
        panelService?.unregisterPanelOpenListener(panelListener)
        business.onDestroy()
    }

    override fun fusion(list: Map<String, HomeItemUIBean>) {
        logDevList("$TAG => fusion")
        list.forEach { (_, uiBean) ->
            val id = uiBean.id
            // Items whose id lacks the "dev-" prefix, such as non-device entries, never carry
            // monitor info.
            if (id == null || !id.startsWith("dev-")) {
                uiBean.monitorUIBean = null
                return@forEach
            }

            val devId = ConfigUtil.parseDevIdFromUIBeanId(uiBean.id)

            val warnBean = warns[devId]

            // Without a map entry the monitor info is set to null, so warnings already read or
            // removed disappear on the next fusion.
            if (warnBean == null) {
                uiBean.monitorUIBean = null
                return@forEach
            }

            uiBean.monitorUIBean = MonitorUIBean().apply {
                level = warnBean.warnLevel
                timeStamp = warnBean.latestWarnTime
                warnId = warnBean.id
            }

        }
    }

    /**
     * Single-item form of fusion, following the same three outcomes as the map version.
     */
    override fun fusion(data: HomeItemUIBean) {
        logDevList("$TAG =>single fusion")
        val id = data.id
        if (id == null || !id.startsWith("dev-")) {
            data.monitorUIBean = null
            return
        }

        val devId = ConfigUtil.parseDevIdFromUIBeanId(data.id)

        val warnBean = warns[devId]

        if (warnBean == null) {
            data.monitorUIBean = null
            return
        }

        data.monitorUIBean = MonitorUIBean().apply {
            level = warnBean.warnLevel
            timeStamp = warnBean.latestWarnTime
            warnId = warnBean.id
        }
    }

    override fun name(): String = TAG

    override fun onCreate(owner: LifecycleOwner) {
        config?.minorDataRepositoryProvider?.addRepo(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        config?.minorDataRepositoryProvider?.removeRepo(this)
    }

    override fun run() {
        // Unregistering before registering keeps repeated run() calls from adding the listener
        // twice.
        familyService?.thingHome?.unRegisterProductWarnListener(listener)
        familyService?.thingHome?.registerProductWarnListener(listener)
        familyService?.apply {
            val homeId = currentHomeId
            logDevList("$TAG => get warn list")
            // The fetch result goes to callback, which replaces the map on success and only logs
            // on error.
            business.warnList(homeId, callback)
        }
    }

    /**
     * The timing value is 1 shl 8, which equals 256.
     */
    override fun triggerTiming(): Int = 1 shl 8
}
