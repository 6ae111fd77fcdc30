/*
 * Builds device card click and exposure statistics for home list items whose uid starts with
 * "dev-" or "group-", and sends them through StatUtil under a fixed event name. The public methods
 * look up the item's UI bean, derive online and Bluetooth states, strip the uid prefix, and pass
 * everything to a private builder that fills a map of string values. Clicks are sent at once.
 * Exposures go through exposeTrack, which posts to a handler after 3000 ms and first cancels any
 * pending exposure, so only the last card requested within that window is reported. No event is
 * sent when the bean is missing or the uid has neither prefix.
 */
package com.calverex.smart.home.adv.api

import android.os.Handler
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.sdk.bean.ProductBean

class ExposureTracker {

    /**
     * Delayed exposure reports run on this shared looper, not on the caller's thread, so
     * exposeSaveEventData reads device data at the time the delay expires.
     */
    private val handler = Handler(ThreadEnv.getShareLooper("ExposureTracker"))

    /**
     * Either service lookup may return null, and then every chained lookup below yields null and
     * no event is sent.
     */
    private val deviceDataService by lazy {
        serviceOf<AbsDeviceDataService>()
    }

    private val deviceListService by lazy {
        serviceOf<AbsDeviceListService>()
    }

    /**
     * 获取homeId
     */
    private fun getRelationId(): Long {
        // Falls back to 0 when any link in the chain is null, so the event then carries homeId
        // "0".
        return deviceListService?.deviceListConfig?.relationManager?.relationId() ?: 0
    }

    /**
     * 点击相关的上报
     *
     * @param displayPosition 设备在页面中的显示位置
     * @param id deviceId or groupId
     * @param interactionType 交互类型
     * @param listType 列表类型
     * @param roomId 空间id
     * @param modeType mode 类型
     * @param dpAmountPerCard 展示的 dp 数量
     * @param linkDpCodeStr dp code
     * @param isOnline 是否在线
     * @param isBleOnline 藍牙是否在线
     */
    private fun clickExpose(
        displayPosition:Int,
        id:String,
        isGroup:Boolean,
        isVirtualDevice:Boolean,
        interactionType:String,
        listType:String,
        roomId:Long?,
        modeType: ModeType,
        dpAmountPerCard:Int?,
        linkDpCodeStr:String?,
        isOnline:Int,
        isBleOnline:Int,
        productBeanModel:ProductBean?
    ) {
        // Every value is stored as a string or as null. Room, quick dp count and dp id are stored
        // under their keys even when they are null.
        var map = HashMap<String, Any?>()

        map[EP_HOME_ID] = getRelationId().toString()
        map[EP_POSITION] = displayPosition.toString()
        // The isGroup flag from the bean picks which single id key is written, group_id or devid;
        // the uid prefix does not decide it.
        map[if (isGroup) {
            EP_GROUP_ID
        } else {
            EP_DEV_ID
        }
        ] = id
        map[EP_VIRTUAL_DEVICE] = if (isVirtualDevice) {
            "1"
        } else {
            "0"
        }
        map[EP_INTERACTION_TYPE] = interactionType
        map[EP_LIST_TYPE] = listType
        map[EP_ROOM_ID] = roomId?.toString()
        map[EP_MODE_TYPE] = modeType.type
        map[EP_QUICK_DP_COUNT] = dpAmountPerCard?.toString()
        map[EP_DP_ID] = linkDpCodeStr
        // Uses three states: a negative value means unknown and leaves the key out, 0 writes "1"
        // (offline), and any positive value writes "0". The flag is inverted relative to the
        // input.
        if (isOnline >= 0) {
            map[EP_IS_DEV_OFFLINE] = if (isOnline == 0) {
                "1"
            } else {
                "0"
            }
        }
        if (isBleOnline >= 0) {
            map[EP_IS_DEV_BLE_OFFLINE] = if (isBleOnline == 0) {
                "1"
            } else {
                "0"
            }
        }
        // Product keys are written only when a cached device bean was found. Groups always pass
        // null, so they never carry these keys.
        if (productBeanModel != null) {
            map[EP_PRODUCT_ID] = productBeanModel.id
            map[EP_CATEGORY_2] = productBeanModel.category
            // category_code_3 -> productBean.categoryCode
            map[EP_CATEGORY_3] = productBeanModel.categoryCode
            // uiid -> productBean.uiInfo[ui]
            if (productBeanModel.uiInfo != null) {
                map[EP_UI_ID] = productBeanModel.uiInfo.ui
            }
        }
        StatUtil.setStatEvent(EVENT_CLIENT_DEVICE_CARD_CLICK_EVENT, map as MutableMap<String, Any?>?)
        L.d(TAG, "click: $map")
    }

    /**
     * 曝光事件的上报
     *
     * @param displayPosition 设备在页面中的显示位置
     * @param id deviceId or groupId
     * @param listType 列表类型
     * @param roomId 空间id
     * @param modeType mode 类型
     * @param dpAmountPerCard 展示的 dp 数量
     * @param isOnline 是否在线
     * @param isBleOnline 藍牙是否在线
     */
    private fun expose(
        displayPosition:Int,
        id:String,
        isGroup:Boolean,
        isVirtualDevice:Boolean,
        listType:ListType,
        roomId:Long?,
        modeType: ModeType,
        dpAmountPerCard:Int?,
        isOnline:Int,
        isBleOnline:Int,
        productBeanModel:ProductBean?
    ) {
        // Builds the same map as clickExpose, except that it takes ListType directly and has no
        // interaction type or dp id keys. It sends the map under the exposure event name.
        var map = HashMap<String, Any?>()

        map[EP_HOME_ID] = getRelationId().toString()
        map[EP_POSITION] = displayPosition.toString()
        map[if (isGroup) {
            EP_GROUP_ID
        } else {
            EP_DEV_ID
        }
        ] = id
        map[EP_VIRTUAL_DEVICE] = if (isVirtualDevice) {
            "1"
        } else {
            "0"
        }
        map[EP_LIST_TYPE] = listType.type
        map[EP_ROOM_ID] = roomId?.toString()
        map[EP_MODE_TYPE] = modeType.type
        map[EP_QUICK_DP_COUNT] = dpAmountPerCard?.toString()
        if (isOnline >= 0) {
            map[EP_IS_DEV_OFFLINE] = if (isOnline == 0) {
                "1"
            } else {
                "0"
            }
        }
        if (isBleOnline >= 0) {
            map[EP_IS_DEV_BLE_OFFLINE] = if (isBleOnline == 0) {
                "1"
            } else {
                "0"
            }
        }
        if (productBeanModel != null) {
            map[EP_PRODUCT_ID] = productBeanModel.id
            map[EP_CATEGORY_2] = productBeanModel.category
            // category_code_3 -> productBean.categoryCode
            map[EP_CATEGORY_3] = productBeanModel.categoryCode
            // uiid -> productBean.uiInfo[ui]
            if (productBeanModel.uiInfo != null) {
                map[EP_UI_ID] = productBeanModel.uiInfo.ui
            }
        }
        StatUtil.setStatEvent(EVENT_CLIENT_DEVICE_CARD_EXPOSE_EVENT, map as MutableMap<String, Any?>?)
        L.d(TAG, "expose: $map")
    }

    /**
     * ble +wifi and without activate
     */
    private fun isBleAndXActivation(data: HomeItemUIBean): Boolean {
        // A null status counts as false. Only the exact value 1 returns true.
        return if (data.bleXDeviceStatus == null) {
            false
        } else data.bleXDeviceStatus == 1
    }

    /**
     * 设备是否在线
     */
    private fun isDeviceOnline(data: HomeItemUIBean, isBleAndXActivation: Boolean): Boolean {
        // Because && binds tighter than ||, this is true in three cases: Bluetooth online outside
        // the activation case, the activation case with isOnline set, or Bluetooth INVISIBLE with
        // isOnline set. For example, BLE_OFFLINE with isOnline true and status not 1 gives false.
        return data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !isBleAndXActivation
                || isBleAndXActivation && data.isOnline
                || data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && data.isOnline
    }

    private fun removeHomePrefix(uid: String): String {
        // "dev-abc" becomes "abc" and "group-12" becomes "12". Any other uid is returned
        // unchanged.
        if (uid.startsWith("dev-")) {
            return uid.substring(4)
        } else if (uid.startsWith("group-")) {
            return uid.substring(6)
        }
        return uid
    }

    private fun stopTracking() {
        // A null token removes every callback and message posted through this handler, which here
        // means any pending exposure runnable.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 按钮点击事件数据
     *
     * @param position 设备在页面中的显示位置
     * @param listType 列表类型
     * @param interactionType 交互类型
     * @param modeType mode 类型
     */
    fun clickSaveEventData(position: Int, uid: String,
    interactionType:InteractionType,
    listType: ListType,
    roomId:Long?,
    modeType: ModeType,quickDpCount:Int?,dpId:String?) {
        // The UI bean map is keyed by the prefixed uid, while the device cache and the report use
        // the stripped deviceId.
        val bean = deviceDataService?.dataApi?.dataContainer?.map?.get(uid)
        val deviceId = removeHomePrefix(uid)
        if (bean == null) {
            L.d(TAG, "clickSaveEventData bean is null, uid: $uid, deviceId: $deviceId")
            return
        }

        val isBleAndXActivation = isBleAndXActivation(bean)
        val isDeviceOnline = isDeviceOnline(bean, isBleAndXActivation)
        // Any status other than BLE_ONLINE or BLE_OFFLINE, including INVISIBLE, gives -1, and
        // clickExpose then leaves is_ble_offline out.
        val isBleOnline =
            if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) 1 else if (bean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) 0 else -1

        // If the device is not in the cache, it is reported as not virtual and without product
        // keys.
        if (uid.startsWith("dev-")) {
            val deviceBean = deviceDataService?.dataApi?.getCachedDeviceById(deviceId)

            var isVirtualDevice = false
            if(deviceBean!=null){
                isVirtualDevice = deviceBean!!.isVirtual
            }
            clickExpose(
                position,
                deviceId,
                bean.isGroup,
                isVirtualDevice,
                interactionType.type,
                listType.type,
                roomId,
                modeType,
                quickDpCount,
                dpId,
                if (isDeviceOnline) 1 else 0,
                isBleOnline,
                deviceBean?.productBean
            )
        } else if (uid.startsWith("group-")) {
            // Groups are always reported as not virtual and without product data. A uid with
            // neither prefix falls through both branches and sends nothing.
            clickExpose(
                position,
                deviceId,
                bean.isGroup,
                false,
                interactionType.type,
                listType.type,
                roomId,
                modeType,
                quickDpCount,
                dpId,
                if (isDeviceOnline) 1 else 0,
                isBleOnline,
                null
            )
        }
    }

    /**
     * 曝光点击事件数据
     *
     * @param position 设备在页面中的显示位置
     * @param listType 列表类型
     */
    fun exposeSaveEventData(position: Int, uid: String,
    listType: ListType,
    roomId:Long?,
    modeType: ModeType,quickDpCount:Int?) {
        val bean = deviceDataService?.dataApi?.dataContainer?.map?.get(uid)
        val deviceId = removeHomePrefix(uid)
        if (bean == null) {
            L.d(TAG, "clickSaveEventData bean is null, uid: $uid, deviceId: $deviceId")
            return
        }

        val isBleAndXActivation = isBleAndXActivation(bean)
        val isDeviceOnline = isDeviceOnline(bean, isBleAndXActivation)
        val isBleOnline =
            if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) 1 else if (bean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) 0 else -1

        // Same branching as clickSaveEventData, with the same rules for an uncached device and for
        // groups.
        if (uid.startsWith("dev-")) {
            val deviceBean = deviceDataService?.dataApi?.getCachedDeviceById(deviceId)

            var isVirtualDevice = false
            if(deviceBean!=null){
                isVirtualDevice = deviceBean!!.isVirtual
            }
            expose(
                position,
                deviceId,
                bean.isGroup,
                isVirtualDevice,
                listType,
                roomId,
                modeType,
                quickDpCount,
                if (isDeviceOnline) 1 else 0,
                isBleOnline,
                deviceBean?.productBean
            )
        } else if (uid.startsWith("group-")) {
            expose(
                position,
                deviceId,
                bean.isGroup,
                false,
                listType,
                roomId,
                modeType,
                quickDpCount,
                if (isDeviceOnline) 1 else 0,
                isBleOnline,
                null
            )
        }
    }

    /**
     * 延迟 EXPOSURE_THRESHOLD 后上报曝光，尚未执行的上报会被取消
     */
    fun exposeTrack(position: Int, uid: String,
    listType: ListType,
    roomId:Long?,
    modeType: ModeType,quickDpCount:Int?) {
        // Cancelling first means at most one exposure is ever pending. If calls for positions 0, 1
        // and 2 arrive within 3 s, only position 2 is reported, 3 s after its own call.
        stopTracking()
        // The runnable captures the arguments, but the bean is looked up only when it runs, so an
        // item removed during the delay is skipped.
        val runnable = Runnable {
            exposeSaveEventData(
                position,
                uid,
                listType,
                roomId,
                modeType,quickDpCount
            )
        }
        handler.postDelayed(runnable, EXPOSURE_THRESHOLD)
    }

    companion object {
        const val TAG = "ExposureTracker"

        /**
         * Delay in milliseconds before a posted exposure report runs.
         */
        const val EXPOSURE_THRESHOLD = 3000L

        /**
         * Keys of the stat map shared by click and exposure events.
         */
        const val EP_HOME_ID = "homeId"
        const val EP_POSITION = "position"
        const val EP_GROUP_ID = "group_id"
        const val EP_DEV_ID = "devid"
        const val EP_VIRTUAL_DEVICE = "is_simulation_device"
        const val EP_LIST_TYPE = "list_type"
        const val EP_ROOM_ID = "room_id"
        const val EP_MODE_TYPE = "mode_type"
        const val EP_QUICK_DP_COUNT = "quick_dp_count"
        const val EP_IS_DEV_OFFLINE = "is_offline"
        const val EP_IS_DEV_BLE_OFFLINE = "is_ble_offline"
        const val EP_PRODUCT_ID = "product_id"
        const val EP_CATEGORY_2 = "category_code_2"
        const val EP_CATEGORY_3 = "category_code_3"
        const val EP_UI_ID = "uiid"
        const val EP_INTERACTION_TYPE = "interaction_type"
        const val EP_DP_ID = "dp_id"

        /**
         * Event names passed to StatUtil: this one for clicks, the next one for exposures.
         */
        const val EVENT_CLIENT_DEVICE_CARD_CLICK_EVENT =
            "thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G"
        const val EVENT_CLIENT_DEVICE_CARD_EXPOSE_EVENT =
            "thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9"
    }

}
