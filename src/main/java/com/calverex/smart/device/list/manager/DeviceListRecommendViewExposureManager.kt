/*
 * Reports exposure and click statistics for the scene-recommendation cards shown on device rows of
 * a RecyclerView. start binds the list's BaseDeviceAdapter to an item reporter obtained from
 * AbsItemViewReporterService. The reporter's expose callback sends each row that holds a
 * HomeItemUIBean with a card through exposeDeviceRecommendCard to statServiceReportData, which
 * builds the event map in recommendCardExpose and sends it via StatUtil. clickToRecommendScene
 * works on an io thread: it finds the row's index, sends a click event and then sends an exposure
 * event if none has been recorded. start, finish and statServiceReportData share the reporter and
 * take the instance lock; after finish, exposure reporting does nothing but click events still go
 * out.
 */
package com.calverex.smart.device.list.manager

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.sdk.bean.ProductBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 设备标签事件曝光&点击埋点
 */
class DeviceListRecommendViewExposureManager {

    companion object {
        const val TAG = "DeviceListRecommendViewExposureManager"
        //主页trackId
        private const val EVENT_MAIN_HOMEPAGE_DEVICE_ITEM_CLICK = "thing_j2f4berfi7pdkjt8o4ji43ri6ybh7q7v"
        private const val EVENT_MAIN_HOMEPAGE_DEVICE_ITEM_EXPOSURE = "thing_86inqt45x6dd3yjkwrxxwohg0tcdbitu"

        /**
         * Created on first access, and one instance serves every caller, so a start on one list
         * replaces the reporter held for the previous list.
         */
        val instance: DeviceListRecommendViewExposureManager by lazy { DeviceListRecommendViewExposureManager() }
    }

    /**
     * Used to look up cached device beans by id; while it is null, no exposure or click event is
     * ever built.
     */
    private var mDataApi: IDeviceDataApi? = null
    /**
     * Set only by start and left in place by finish; the click path searches its items to find a
     * row index.
     */
    private var mBaseDeviceAdapter: BaseDeviceAdapter? = null
    /**
     * Non-null only from a successful start until the next start or finish; both the once-only
     * exposure check and exposure reporting need it.
     */
    private var itemViewReporterApi: ItemViewReporterApi?= null
    /**
     * Resolved once at construction; if the service is absent, start never gets a reporter.
     */
    private val absItemViewReporterService: AbsItemViewReporterService? = serviceOf<AbsItemViewReporterService>()
    private var mRelationManager: IRelationManager? = null

    /**
     * Both lookups run once, when instance is first accessed; a service that is missing at that
     * moment leaves its field null for the whole life of the singleton.
     */
    init {
        serviceOf<AbsDeviceDataService>()?.let {
            mDataApi = it.getDataApi()
        }
        serviceOf<AbsDeviceListService>()?.let {
            mRelationManager = it.deviceListConfig.relationManager
        }
    }

    /**
     * Skips a card the reporter has already exposed under the key "<uid>-<sceneId>", and reports
     * only device uids, using the device id parsed from the UI id. Exceptions are printed and
     * swallowed, so the callback's loop goes on to the next position.
     */
    private fun exposeDeviceRecommendCard(pos: Int, uiBean: HomeItemUIBean) = try {
        val uid = uiBean.id
        L.d(TAG, "exposeDeviceRecommendCard, pos: $pos, uid: $uid, recommendId: ${uiBean.sceneRecommendUIBean?.sceneId}")
        itemViewReporterApi?.let { reporter ->
            uiBean.sceneRecommendUIBean?.let { sceneRecommendUIBean ->
                if (reporter.getDataExposedCount("$uid-${sceneRecommendUIBean.sceneId}") >= 1) {
                    // Leaves only the inner let, so the method ends without reporting.
                    return@let
                }
                //设备
                if (ConfigUtil.isDevice(uid)) {
                    val currentDeviceId = ConfigUtil.parseDevIdFromUIBeanId(uid)
                    statServiceReportData(pos, uid, currentDeviceId, sceneRecommendUIBean)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // The returned index counts only HomeItemUIBean entries of the list.
    private fun findUidInListViewIndex(uid: String): Int {
        // Walks a snapshot copy of items rather than the live list. Example: for items [header,
        // devA, devB], where header is not a HomeItemUIBean, uid devB gives index 1.
        mBaseDeviceAdapter?.run {
            var index = 0
            CopyOnWriteArrayList(items).forEach { item ->
                (item as? HomeItemUIBean)?.run {
                    if (uid == id) {
                        // Non-local return: leaves findUidInListViewIndex with the count reached
                        // so far.
                        return index
                    }
                    index++
                }
            }
        }
        // Returned when no adapter is bound or no HomeItemUIBean has this uid; callers treat it as
        // "report nothing".
        return -1
    }

    private fun getRelationId(): Long {
        // 0 when no relation manager was found, so homeId is then sent as "0".
        return mRelationManager?.relationId() ?: 0
    }
    private fun recommendCardExpose(uid: String, pos: Int, id: String, group: Boolean, isSimulate: Boolean, productBean: ProductBean?, recommendCardBean: SceneRecommendUIBean) {
        try {
            val map: MutableMap<String, String?> = mutableMapOf()
            map["homeId"] = getRelationId().toString()
            map["position"] = pos.toString()
            // Every caller in this class passes false, so the id always goes under devid.
            map[if (group) "group_id" else "devid"] = id
            map["is_simulation_device"] = if (isSimulate) "1" else "0"
            productBean?.run {
                map["product_id"] = this.id
                map["category_code_2"] = this.category
                map["category_code_3"] = this.categoryCode
            }
            recommendCardBean.recommendSource.let {
                // Maps warning→alarm, linkage→normal and energy→energy_save; any other source
                // stores a null value under recommend_source instead of leaving the key out.
                map["recommend_source"] = when (it) {
                    "warning" -> {
                        "alarm"
                    }
                    "linkage" -> {
                        "normal"
                    }
                    "energy" -> {
                        "energy_save"
                    }
                    else -> {
                        null
                    }
                }
                // Only energy cards add their scene id and name as policy_id and policy_name.
                if (it == "energy") {
                    map["policy_id"] = recommendCardBean.sceneId
                    map["policy_name"] = recommendCardBean.name
                }
            }
            map["pageName"] = "homepage"
            StatUtil.setStatEvent(EVENT_MAIN_HOMEPAGE_DEVICE_ITEM_EXPOSURE, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击上报
     * position  位置坐标
     * id        设备id or 群组id
     * group     是否群组
     * isSimulate  是否仿真设备
     * productBean 设备productBean
     * recommendCardBean 联动数据
     */
    private fun recommendClickExpose(position: Int, id: String, group: Boolean, isSimulate: Boolean,
                                     productBean: ProductBean?, recommendCardBean: SceneRecommendUIBean?,
                                     rtId: String) {
        // Builds the same fields as recommendCardExpose but has no try/catch of its own, so
        // exceptions reach the catch in recommendClickToExpose.
        val map: MutableMap<String, String?> = mutableMapOf()
        map["homeId"]  = getRelationId().toString()
        map["position"] = position.toString()
        map[if (group) "group_id" else "devid"] = id
        map["is_simulation_device"] = if (isSimulate) "1" else "0"
        productBean?.run {
            map["product_id"] = this.id
            map["category_code_2"] = this.category
            map["category_code_3"] = this.categoryCode
        }
        recommendCardBean?.run {
            recommendSource.let {
                map["recommend_source"] = when (it) {
                    "warning" -> {
                        "alarm"
                    }
                    "linkage" -> {
                        "normal"
                    }
                    "energy" -> {
                        "energy_save"
                    }
                    else -> {
                        null
                    }
                }
                if (it == "energy") {
                    map["policy_id"] = sceneId
                    map["policy_name"] = name
                }
            }
            // Set inside run, so a null card leaves out pageName, utm_rtid and utm_medium.
            map["pageName"] = "homepage"
            map["utm_rtid"] = rtId
            map["utm_medium"] = "scene_sticker"
        }
        StatUtil.setStatEvent(EVENT_MAIN_HOMEPAGE_DEVICE_ITEM_CLICK, map)
    }

    private fun recommendClickSaveEventData(pos: Int, deviceid: String,
                                            recommendCardBean: SceneRecommendUIBean?, rtId: String) {
        L.d(TAG, "recommendClickSaveEventData:$pos, deviceid:$deviceid")
        // Ends silently if the device is not in the cache or the card is null.
        val deviceBean = mDataApi?.getCachedDeviceById(deviceid) ?: return
        val recommendScene = recommendCardBean ?: return
        recommendClickExpose(pos, deviceid, false, deviceBean.isVirtual, deviceBean.productBean,
                recommendScene, rtId)
    }

    private fun recommendClickToExpose(homeItemUIBean: HomeItemUIBean, rtId: String) {
        val uid = homeItemUIBean.id
        L.d(TAG, "recommendClickToExpose, uid:$uid")
        // The index search and cache lookups run on an io thread, using the HomeItemUIBean
        // captured when the click happened.
        ThreadEnv.io().execute {
            try {
                val pos = findUidInListViewIndex(uid)
                // The row is no longer in the adapter, or no adapter has been bound, so nothing is
                // sent.
                if (pos < 0) {
                    return@execute
                }
                // Only device uids are reported; any other id sends nothing.
                if (ConfigUtil.isDevice(uid)) {
                    val currentDeviceId = ConfigUtil.parseDevIdFromUIBeanId(uid)
                    val recommendCardBean= homeItemUIBean.sceneRecommendUIBean
                    recommendClickSaveEventData(pos, currentDeviceId,
                            recommendCardBean, rtId)
                    // After the click event, the card is also reported as exposed if the reporter
                    // has no exposure recorded under the same "<uid>-<sceneId>" key.
                    statServiceReportData(pos, uid, currentDeviceId, recommendCardBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds the same lock as start and finish, so the reporter cannot be released between the
     * count check and the report.
     */
    @Synchronized
    private fun statServiceReportData(pos: Int, uid: String, deviceId: String, recommendCardBean: SceneRecommendUIBean?) {
        itemViewReporterApi?.let { reporter ->
            recommendCardBean?.run {
                // This return leaves statServiceReportData itself, not only the run block.
                if (reporter.getDataExposedCount("$uid-${this.sceneId}") >= 1) return
                val deviceBean = mDataApi?.getCachedDeviceById(deviceId) ?: return
                recommendCardExpose(uid, pos, deviceId, false, deviceBean.isVirtual, deviceBean.productBean,
                        this)
            }
        }
    }

    /**
     * Returns at once; all the work runs later on the io thread.
     */
    fun clickToRecommendScene(homeItemUIBean: HomeItemUIBean, rtId: String) {
        recommendClickToExpose(homeItemUIBean, rtId)
    }

    /**
     * Resets, releases and drops the reporter; calling it again when there is no reporter does
     * nothing.
     */
    @Synchronized
    fun finish() {
        itemViewReporterApi?.let {
            it.reset()
            it.release()
            itemViewReporterApi = null
        }
    }

    /**
     * @param tabPos tab位置
     * @param recyclerView 要监测的列表
     */
    fun start(tabPos: Int, recyclerView: RecyclerView?) {
        // The whole restart runs under the instance lock, so it cannot interleave with finish or
        // with statServiceReportData on the io thread.
        synchronized(this) {

            L.d(TAG, "onResume${tabPos}")
            // Any reporter from an earlier start is torn down first, so repeated starts keep at
            // most one reporter.
            itemViewReporterApi?.let {
                it.reset()
                it.release()
                itemViewReporterApi = null
            }
            // Returns with the reporter already cleared, so exposure reporting stays off until a
            // later start gets a BaseDeviceAdapter.
            if (recyclerView?.adapter == null) {
                return
            }
            if (recyclerView.adapter !is BaseDeviceAdapter) {
                return
            }
            mBaseDeviceAdapter = recyclerView.adapter as BaseDeviceAdapter
            // Null when the reporter service is missing, in which case no callback is installed.
            itemViewReporterApi = absItemViewReporterService?.getItemReporter(recyclerView)
            itemViewReporterApi?.let { reporter ->
                reporter.setResumeInterval(3000)
                reporter.setTouchInterval(3000)
                reporter.onResume()
                // exposePos holds adapter positions; each one is checked against a fresh copy of
                // items, and only HomeItemUIBean rows that carry a card go on to reporting;
                // notExposePos is ignored.
                reporter.setOnExposeCallback { exposePos, notExposePos ->
                    L.d(TAG, "onExpose, exposePos.size: " + exposePos.size)
                    exposePos.forEach { pos ->
                        if (pos >= 0 && mBaseDeviceAdapter?.items?.toMutableList()?.getOrNull(pos) != null) {
                            (mBaseDeviceAdapter?.items?.toMutableList()?.getOrNull(pos) as? HomeItemUIBean)?.run {
                                sceneRecommendUIBean?.let {
                                    exposeDeviceRecommendCard(pos, this)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
