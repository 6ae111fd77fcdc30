/*
 * Turns one HomeItemUIBean (a device or group) into the display fields of an
 * IHomeDeviceCardUIBean: name, icon, room, status line, switch, function panel and scene
 * recommendation. Callers enter through setDataToDeviceCardUIBean: with no payloads, update
 * refreshes every group of fields; with payloads, applyPayloads re-runs only the groups tied to
 * the changed attribute keys. Each group updater assigns several card fields, one override per
 * field, so subclasses can change a single field without touching the rest. Many overrides fall
 * back to the value already on the card bean, so results depend on what that bean held before the
 * call. Click handling is forwarded to an IDeviceListController that may be null, in which case
 * clicks do nothing.
 */
package com.calverex.smart.device.list.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.util.getMonitorTypeface
import com.calverex.smart.device.list.util.getSenseInfo
import com.calverex.smart.device.list.util.getSenseStateType
import com.calverex.smart.device.list.util.iconFont
import com.calverex.smart.device.list.util.isBleAndXActivation
import com.calverex.smart.device.list.util.isDeviceOnline
import com.calverex.smart.device.list.util.isShowUsualFunctions
import com.calverex.smart.device.list.util.vibrate
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.utils.ThingColorUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

/**
 * 卡片数据转化为UI实现类
 */
@Deprecated(message = "use [DataToDeviceCardConvertImpl] instead")
open class LegacyDataToDeviceCardConvertImpl : IDataToDeviceCardConvert, IHomeDeviceCardProvider {

    companion object {
        /**
         * getHomeDeviceFuncUIList sets this as the description of every function item built from a
         * bool dp; all other items get an empty description.
         */
        const val SWITCH_CONTENT_DESCRIPTION = "homepage_fold_switch"
    }

    /**
     * 设备是否展示开关按钮
     *
     *  - 若 [HomeItemUIBean.switchStatus] 不为 0 则 return true
     *  - else return false
     *
     */
    private fun isShowSwitch(data: HomeItemUIBean): Boolean {
        // Any nonzero value counts, not only 1. The icon and color methods draw the "on" look only
        // for 1, so a switchStatus of 2 shows the switch in its "off" look.
        return data.switchStatus != 0
    }

    /**
     * 更新场景名称
     * @param data HomeItemUIBean 数据
     * @param uiBean IHomeDeviceCardUIBean 配置
     * @param controller IDeviceListController? 点击回调接口
     */
    private fun updateDeviceSceneRecommendText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // All three fields are derived from the same sceneRecommendUIBean name check, so the view
        // is visible exactly when it has text and a click listener.
        uiBean.recommendSceneViewVisible = recommendSceneViewVisible(data, uiBean)
        uiBean.recommendSceneViewText = recommendSceneViewText(data, uiBean)
        uiBean.recommendViewClickListener = recommendViewClickListener(data, uiBean, controller)
    }

    override fun setDataToDeviceCardUIBean(
        context: Context,
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        // The Context is not used; the call is forwarded unchanged to the overload without it.
        setDataToDeviceCardUIBean(homeItemUIBean, deviceCardUIBean, payloads, controller)
    }

    override fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        // A null or empty list means a full refresh. Any non-empty list goes to applyPayloads,
        // even one with no Bundle in it, and such a list updates nothing.
        if (payloads.isNullOrEmpty()) {
            //全刷新
            update(homeItemUIBean, deviceCardUIBean, controller)
        } else {
            applyPayloads(homeItemUIBean, deviceCardUIBean, payloads, controller)
        }
    }

    open fun applyPayloads(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        // The set removes duplicate keys, so a key carried by several bundles runs its branch only
        // once.
        val typeSet = HashSet<String>()

        val bundleList = ArrayList<Bundle>()
        for (payload in payloads) {
            // Payloads that are not Bundles are skipped.
            if (payload is Bundle) bundleList.add(payload)
        }

        for (bundle in bundleList) {
            for (key in bundle.keySet()) {
                // Only bundle keys are read, never their values. A key is kept only if
                // data.attrsSet also lists it, so a changed attribute missing from attrsSet
                // triggers no refresh.
                if (data.attrsSet.contains(key)) typeSet.add(key)
            }
        }

        // HashSet iteration order is not defined, and the branches call the same updaters with
        // different checkUpdating values. For example, when onlineStatus and switchStatus arrive
        // together, whichever branch runs last decides whether the offline/upgrading check was
        // applied to the switch and panel fields.
        typeSet.forEach {
            when (it) {
                "onlineStatus" -> {
                    // An online change passes checkUpdating = true so the switch and panel fields
                    // are re-checked against isOnline and isUpdating, as on a full refresh.
                    updateFunctionArrowStatus(data, uiBean, controller, true)
                    updateSwitchButtonStatus(data, uiBean, controller, true)
                    updateSensorState(data, uiBean)
                }

                "iconUrl" -> {
                    updateIcon(data, uiBean)
                }

                "name" -> {
                    uiBean.deviceNameViewText = deviceNameViewText(data, uiBean)
                    uiBean.groupIconViewVisible = groupIconViewVisible(data, uiBean)
                }

                "roomBelong" -> {
                    // The status line is refreshed along with the room because divideViewVisible
                    // depends on roomName.
                    updateRoomName(data, uiBean)
                    updateSensorState(data, uiBean)
                }

                "switchStatus" -> {
                    // A switch change uses checkUpdating = false. Switch visibility then comes
                    // only from isShowSwitch and isDeviceOnline, and the offline/upgrading
                    // fallback is skipped.
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(data, uiBean, controller)
                }

                "sensorList" -> {
                    updateSensorState(data, uiBean)
                }

                "scenerecommend" -> {
                    updateDeviceSceneRecommendText(data, uiBean, controller)
                }

                "bleOnlineStatus" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(data, uiBean, controller)
                }

                "upgradeStatus" -> {
                    //升级处理
                    updateFunctionArrowStatus(data, uiBean, controller, true)
                    // An upgrade state change is handled like an online change, because both feed
                    // the same isOnline/isUpdating check.
                    updateSwitchButtonStatus(data, uiBean, controller, true)
                    updateSensorState(data, uiBean)
                }
                "isQuickOpsExpand",
                "hasQuickOps" -> {
                    // Expanding or collapsing the quick ops affects only the arrow icon, the
                    // recycler visibility and its data, which are all set by the function updater.
                    updateFunctionArrowStatus(data, uiBean, controller)
                }

                "quickOpList" -> {
                    updateFunctionArrowStatus(data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }

                "monitor" -> {
                    updateSensorState(data, uiBean)
                    // A monitor change refreshes the status line (its typeface comes from
                    // getMonitorTypeface) and the switch, but not the function panel.
                    updateSwitchButtonStatus(data, uiBean, controller)
                }

                else -> {}
            }
        }
    }

    open fun update(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // A full refresh sets every group. The switch and function panel are set last, with
        // checkUpdating = true, so offline or upgrading non-group devices get their fallback
        // values.
        uiBean.deviceNameViewText = deviceNameViewText(data, uiBean)
        uiBean.groupIconViewVisible = groupIconViewVisible(data, uiBean)
        updateIcon(data, uiBean)
        updateRoomName(data, uiBean)
        updateDeviceSceneRecommendText(data, uiBean, controller)
        updateSensorState(data, uiBean)
        updateSwitchButtonStatus(data, uiBean, controller, true)
        updateFunctionArrowStatus(data, uiBean, controller, true)
    }

    open fun updateIcon(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // The placeholder is always the default drawable. The URI and the resource are chosen in
        // opposite ways from the same iconUrl check.
        uiBean.deviceImageViewPlaceHolder = deviceImageViewPlaceHolder(data, uiBean)
        uiBean.deviceImageViewIconUri = deviceImageViewIconUri(data, uiBean)
        uiBean.deviceImageViewIconRes = deviceImageViewIconRes(data, uiBean)
    }

    open fun updateRoomName(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.roomViewText = roomViewText(data, uiBean)
        uiBean.roomViewVisible = roomViewVisible(data, uiBean)
    }

    open fun updateSensorState(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // All five fields repeat the same test: the sense text is non-empty and the device is not
        // BLE-offline (BLE-offline counts only when isBleAndXActivation is false).
        uiBean.divideViewVisible = divideViewVisible(data, uiBean)
        uiBean.statusViewText = statusViewText(data, uiBean)
        uiBean.statusViewVisible = statusViewVisible(data, uiBean)
        uiBean.statusViewTextColor = statusViewTextColor(data, uiBean)
        uiBean.statusViewTypeface = statusViewTypeface(data, uiBean)
    }

    open fun updateFunctionArrowStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean = false
    ) {
        // Every getter below returns its fallback or hidden value when checkUpdating is true and
        // the device is an offline or upgrading non-group. Otherwise the result depends on
        // isShowUsualFunctions and, for the list, isShowAllSubItems.
        uiBean.devFunctionTextViewText = devFunctionTextViewText(data, uiBean, checkUpdating)
        uiBean.devFunctionTextViewIconFontKey = devFunctionTextViewIconFontKey(data, uiBean, checkUpdating)
        uiBean.deviceFunctionItemTypeface = deviceFunctionItemTypeface(data, uiBean, checkUpdating)
        uiBean.functionArrowViewVisible = functionArrowViewVisible(data, uiBean, checkUpdating)
        uiBean.functionArrowViewClickListener = functionArrowViewClickListener(data, uiBean, controller, checkUpdating)
        uiBean.devFunctionTextViewVisible = devFunctionTextViewVisible(data, uiBean, checkUpdating)
        uiBean.devFunctionTextViewClickListener = devFunctionTextViewClickListener(data, uiBean, controller, checkUpdating)
        // Each call creates a new listener together with its own Observable chain, so this method
        // should run only when the card is actually refreshed.
        uiBean.deviceFunctionItemClickListener = deviceFunctionItemClickListener(data, uiBean, controller, checkUpdating)
        uiBean.devFunctionRecyclerViewVisible = devFunctionRecyclerViewVisible(data, uiBean, checkUpdating)
        uiBean.devFunctionRecyclerViewData = devFunctionRecyclerViewData(data, uiBean, checkUpdating)
    }

    /**
     * 更新设备列表开关按钮状态
     *
     * @param data HomeItemUIBean 数据
     * @param uiBean IHomeDeviceCardUIBean 配置
     * @param controller IDeviceListController? 点击回调接口
     * @param checkUpdating Boolean 是否校验离线和升级状态
     */
    open fun updateSwitchButtonStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean = false
    ) {
        // Icon, color and listener fall back to the card bean's existing values when the switch
        // should not show. Visibility returns GONE instead.
        uiBean.switchViewIconFontKey = switchViewIconFontKey(data, uiBean, checkUpdating)
        uiBean.switchViewTextColor = switchViewTextColor(data, uiBean, checkUpdating)
        uiBean.switchViewClickListener = switchViewClickListener(data, uiBean, controller, checkUpdating)
        uiBean.switchViewVisible = switchViewVisible(data, uiBean, checkUpdating)
    }

    //region useNewUiLibrary
    open fun getHomeDeviceFuncUIList(deviceUiBeanList: List<ClientDpUiBean>?): List<HomeDeviceFunctionDataBean> {
        // A new list is returned each time; null or empty input gives an empty list, never null.
        val list = ArrayList<HomeDeviceFunctionDataBean>()
        if (deviceUiBeanList.isNullOrEmpty()) {
            return list
        }
        deviceUiBeanList.forEach {
            list.add(HomeDeviceFunctionDataBean().apply {
                parentId = it.parentId
                id = it.id
                title = it.title
                titleColor = it.nameColor
                status = it.status
                statusColor = it.statusColor
                icon = it.iconFontContent
                // iconColor is parsed from the bean's color string with Color.parseColor, while
                // titleColor and statusColor are copied as they are.
                iconColor = Color.parseColor(it.iconColor)
                isBoolDp = it.isBoolDp
                description = if (it.isBoolDp) SWITCH_CONTENT_DESCRIPTION else ""
            })
        }
        return list
    }

    /**
     * 设备列表设备名称
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [CharSequence]
     */
    override fun deviceNameViewText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        // The title is passed through unchanged and may be null.
        return data.title
    }

    /**
     * 设备列表图标（群组）
     *
     * @return [Int]
     */
    override fun groupIconViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        return if (data.isGroup) View.VISIBLE else View.GONE
    }

    /**
     * 设备列表图标
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [Int]
     */
    override fun deviceImageViewPlaceHolder(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        // The same drawable is returned whatever the data holds.
        return R.drawable.homepage_dev_default_icon
    }

    /**
     * 设备列表图标
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [String]
     */
    override fun deviceImageViewIconUri(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): String? {
        return data.iconUrl.run {
            // A null or empty iconUrl keeps the URI already on the card bean; otherwise the data
            // URL replaces it.
            if (this.isNullOrEmpty()) uiBean.deviceImageViewIconUri else data.iconUrl
        }
    }

    /**
     * 设备列表图标
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [Int]
     */
    override fun deviceImageViewIconRes(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        return data.iconUrl.run {
            // This is the inverse of the URI rule: an empty URL forces the default drawable, while
            // a non-empty URL leaves the card bean's current resource in place.
            if (this.isNullOrEmpty()) R.drawable.homepage_dev_default_icon else uiBean.deviceImageViewIconRes
        }
    }

    /**
     * 设备列表房间名称
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [CharSequence]
     *
     */
    override fun roomViewText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        return data.roomName
    }

    /**
     * 设备列表房间名称
     *
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [Int]
     *
     */
    override fun roomViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        return data.roomName.run {
            // The room label is hidden when roomName is null or empty.
            if (this.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设备卡片底部UI状态条文本
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [CharSequence]
     *
     */
    override fun statusViewText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        val isBleXPro = data.isBleAndXActivation()
        // A BLE_OFFLINE status counts as offline only when isBleAndXActivation is false. For
        // example, BLE_OFFLINE with activation true gives offline = false, and the sense text
        // still shows if it is non-empty.
        val offline = (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) && !isBleXPro
        val senseBean = data.getSenseInfo(isBleXPro)
        // When the text is hidden, the result is an empty string rather than null.
        return if (senseBean.isNullOrEmpty() || offline) "" else senseBean
    }

    /**
     * 设备卡片底部UI状态条文本颜色
     *
     * 根据传感器状态类型更改颜色
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [Int] 颜色值
     *
     */
    override fun statusViewTextColor(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val isBleXPro = data.isBleAndXActivation()
        val offline = (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) && !isBleXPro
        val senseInfo = data.getSenseInfo(isBleXPro)
        return if (senseInfo.isNullOrEmpty() || offline)
            // When nothing is shown, the card bean keeps its current color.
            uiBean.statusViewTextColor
        else {
            val senseStateType = data.getSenseStateType(isBleXPro)
            // There are three colour branches: ALERT gets one theme value, WARNING and OFFLINE
            // share a fixed hex color, and every other type gets another theme value.
            when (senseStateType) {
                ThingHomeDeviceCardSensorStatusType.ALERT -> {
                    //alert
                    ThingTheme.m2
                }
                ThingHomeDeviceCardSensorStatusType.WARNING,
                ThingHomeDeviceCardSensorStatusType.OFFLINE -> {
                    //warning
                    Color.parseColor("#FFA000")
                }
                else -> {
                    //other
                    ThingTheme.B3().n3
                }
            }
        }
    }

    /**
     * 设备卡片底部UI状态条文字typeface
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [Typeface]
     *
     */
    override fun statusViewTypeface(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Typeface? {
        val isBleXPro = data.isBleAndXActivation()
        val offline = (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) && !isBleXPro
        val senseInfo = data.getSenseInfo(isBleXPro)
        return if (senseInfo.isNullOrEmpty() || offline)
            // If getMonitorTypeface returns null while text is shown, Typeface.DEFAULT is used.
            uiBean.statusViewTypeface
        else
            data.getMonitorTypeface() ?: Typeface.DEFAULT
    }

    /**
     * 设备卡片底部UI状态条TextView可见性
     *
     * 蓝牙离线时隐藏
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [Int]
     *
     */
    override fun statusViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val isBleXPro = data.isBleAndXActivation()
        val offline = (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) && !isBleXPro
        val senseInfo = data.getSenseInfo(isBleXPro)
        return if (senseInfo.isNullOrEmpty() || offline)
            // The condition matches statusViewText, so the view is GONE exactly when that method
            // returns an empty string.
            View.GONE
        else
            View.VISIBLE
    }

    /**
     * 设备卡片底部UI分隔线可见性
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [Int]
     *
     */
    override fun divideViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val isBleXPro = data.isBleAndXActivation()
        val bleOffline = (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) && !isBleXPro
        val senseInfo = data.getSenseInfo(isBleXPro)
        // The divider also needs a non-empty roomName, so it is VISIBLE only when both
        // roomViewVisible and statusViewVisible return VISIBLE.
        return if (senseInfo.isNullOrEmpty() || data.roomName.isNullOrEmpty() || bleOffline)
            View.GONE
        else
            View.VISIBLE
    }

    /**
     * 蓝牙离线UI可见性
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [Int]
     */
    override fun offlineViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        // Unlike the status methods, this ignores both checkUpdating and isBleAndXActivation: any
        // BLE_OFFLINE status shows the view.
        return if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) View.VISIBLE else View.GONE
    }

    /**
     * 开关 UI可见性
     *
     * 蓝牙离线时隐藏
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [Int]
     *
     */
    override fun switchViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        // Here BLE_OFFLINE hides the switch even when isBleAndXActivation is true, unlike the
        // status-line methods.
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            return View.GONE
        }
        val needShow = if (checkUpdating) {
            // && binds tighter than ||, so this reads (offline and not a group) or (updating and
            // not a group). A false result forces the switch hidden. A null result falls through
            // the Elvis to isShowSwitch. For example, checkUpdating = true, isOnline = false and
            // isGroup = true gives null, so switchStatus decides.
            if (!data.isOnline && !data.isGroup || data.isUpdating && !data.isGroup) false else null
        } else {
            null
        } ?: isShowSwitch(data)
        // Even after needShow passes, isDeviceOnline must also be true for the switch to be
        // VISIBLE.
        return if (needShow && data.isDeviceOnline(data.isBleAndXActivation())) View.VISIBLE else View.GONE
    }

    /**
     * 开关 UI图标字体内容
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [String]
     *
     */
    override fun switchViewIconFontKey(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): String {
        // There is no BLE_OFFLINE early return here, so a BLE-offline device can still get an
        // on/off key, even though switchViewVisible hides the view.
        val needShow = if (checkUpdating) {
            if (!data.isOnline && !data.isGroup || data.isUpdating && !data.isGroup) false else null
        } else {
            null
        } ?: isShowSwitch(data)
        return if (needShow && data.isDeviceOnline(data.isBleAndXActivation())) {
            // Only a switchStatus of exactly 1 selects the "on" key; any other nonzero status
            // selects the "off" key.
            if (data.switchStatus == 1) {
                "home_card_switch_on_IC5_M3"
            } else {
                "home_card_switch_off_IC5_N6"
            }
        } else {
            uiBean.switchViewIconFontKey
        }
    }

    /**
     * 开关 UI文本颜色
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [Int]
     *
     */
    override fun switchViewTextColor(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        val needShow = if (checkUpdating) {
            if (!data.isOnline && !data.isGroup || data.isUpdating && !data.isGroup) false else null
        } else {
            null
        } ?: isShowSwitch(data)
        return if (needShow && data.isDeviceOnline(data.isBleAndXActivation())) {
            if (data.switchStatus == 1) {
                // The open and close colors come from uiBean.featureBean, and a null featureBean
                // passes null to ThingColorUtils.getColor.
                ThingColorUtils.getColor(
                    uiBean.featureBean?.switchOpenColor
                )
            } else {
                ThingColorUtils.getColor(
                    uiBean.featureBean?.switchCloseColor
                )
            }
        } else {
            uiBean.switchViewTextColor
        }
    }

    /**
     * 开关 UI点击事件
     *
     * 蓝牙离线时无点击事件
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param controller 控制器，可为null
     * @param checkUpdating 是否校验离线和升级状态
     * @return [View.OnClickListener]?
     *
     */
    override fun switchViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        // A BLE-offline device gets null here, not the card bean's existing listener, so any
        // earlier listener is cleared.
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            return null
        }
        val needShow = if (checkUpdating) {
            if (!data.isOnline && !data.isGroup || data.isUpdating && !data.isGroup) false else null
        } else {
            null
        } ?: isShowSwitch(data)
        // The listener holds this data object and passes it to onSwitchClick, so a card needs a
        // refresh to bind a new item.
        return if (needShow && data.isDeviceOnline(data.isBleAndXActivation())) View.OnClickListener {
            controller?.onSwitchClick(data)
        } else {
            uiBean.switchViewClickListener
        }
    }

    /**
     * 开关UI关闭点击事件
     *
     * 蓝牙离线时无点击事件
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param controller 控制器，可为null
     * @param checkUpdating 是否校验离线和升级状态
     * @return [View.OnClickListener]?
     *
     */
    override fun switchCloseViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            return null
        }
        val needShow = if (checkUpdating) {
            if (!data.isOnline && !data.isGroup || data.isUpdating && !data.isGroup) false else null
        } else {
            null
        } ?: isShowSwitch(data)
        // With a null controller the click neither vibrates nor calls back. When the switch is
        // hidden, this falls back to the generic switchViewClickListener rather than a
        // close-specific one.
        return if (needShow && data.isDeviceOnline(data.isBleAndXActivation())) View.OnClickListener { view ->
            if (controller != null) {
                view.context.vibrate()
                controller.onSwitchClose(data)
            }
        } else {
            uiBean.switchViewClickListener
        }
    }

    /**
     * 开关UI开关点击事件
     *
     * 蓝牙离线时无点击事件
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param controller 控制器，可为null
     * @param checkUpdating 是否校验离线和升级状态
     * @return [View.OnClickListener]?
     *
     */
    override fun switchOpenViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            return null
        }
        val needShow = if (checkUpdating) {
            if (!data.isOnline && !data.isGroup || data.isUpdating && !data.isGroup) false else null
        } else {
            null
        } ?: isShowSwitch(data)
        // This mirrors the close listener, but calls onSwitchOpen.
        return if (needShow && data.isDeviceOnline(data.isBleAndXActivation())) View.OnClickListener {
            if (controller != null) {
                it.context.vibrate()
                controller.onSwitchOpen(data)
            }
        } else {
            uiBean.switchViewClickListener
        }
    }

    /**
     * 设备面板UI文字描述
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [CharSequence]
     */
    override fun devFunctionTextViewText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): CharSequence? {
        // Groups are never treated as offline or upgrading here, whatever their isOnline and
        // isUpdating values.
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        //离线和升级使用uiBean默认的文本内容
        return if (checkUpdating && (offline || isUpgrading)
        ) {
            uiBean.devFunctionTextViewText
        } else {
            //文案
            MicroContext.getApplication().getString(R.string.device_functions_off)
        }
    }

    /**
     * 设备面板UI文字图标key
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [String]
     */
    override fun devFunctionTextViewIconFontKey(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): String {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)
        ) {
            uiBean.devFunctionTextViewIconFontKey
        } else if (data.isShowUsualFunctions()) {
            // The arrow direction follows isShowAllSubItems: one key for the expanded state and
            // one for the collapsed state.
            if (data.isShowAllSubItems) {
                "home_card_arrow_up_IC3_N4"
            } else {
                "home_card_arrow_down_IC3_N4"
            }
        } else {
            uiBean.devFunctionTextViewIconFontKey
        }
    }

    /**
     * 设备面板UI文字可见性
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [Int]
     */
    override fun devFunctionTextViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)
        ) {
            View.GONE
        } else {
            // Outside the offline/upgrading case, the text shows exactly when isShowUsualFunctions
            // is true.
            if (!data.isShowUsualFunctions()) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设备面板UI文字点击事件
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param controller 控制器，可为null
     * @param checkUpdating 是否校验离线和升级状态
     * @return [View.OnClickListener]?
     */
    override fun devFunctionTextViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)) {
            null
        } else {
            if (!data.isShowUsualFunctions()) {
                null
            } else {
                View.OnClickListener {
                    // The listener reports the tap through onShowUsefulTools; with a null
                    // controller it does nothing.
                    controller?.onShowUsefulTools(data)
                }
            }
        }
    }

    /**
     * 设备面板整体列表UI可见性
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [Int]
     */
    override fun devFunctionRecyclerViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)) {
            View.GONE
        } else {
            // The list needs both usual functions and the expanded state. For example,
            // isShowUsualFunctions true with isShowAllSubItems false gives GONE.
            if (!data.isShowUsualFunctions() || !data.isShowAllSubItems) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * 设备面板UI数据源（可控）
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [List<HomeDeviceFunctionDataBean>]?
     */
    override fun devFunctionRecyclerViewData(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): List<HomeDeviceFunctionDataBean>? {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)) {
            null
        } else {
            if (!data.isShowUsualFunctions() || !data.isShowAllSubItems) {
                null
            } else {
                // The data is rebuilt from deviceUiBeanList on every call under the same condition
                // as the visibility check, so the recycler gets null whenever it is hidden.
                getHomeDeviceFuncUIList(data.deviceUiBeanList)
            }
        }
    }

    /**
     * 设备面板UI字体
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [Typeface]
     */
    override fun deviceFunctionItemTypeface(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Typeface? {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)) {
            uiBean.deviceFunctionItemTypeface
        } else {
            // The icon font typeface is used only when functions are shown; otherwise it is null.
            if (data.isShowUsualFunctions()) iconFont else null
        }
    }

    /**
     * 设备面板UI针对dp点击事件
     *
     * 布尔型dp的点击经3000ms限流后执行，其余dp直接执行
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param controller 控制器，可为null
     * @param checkUpdating 是否校验离线和升级状态
     * @return [OnDeviceFunctionClickListener]?
     */
    override fun deviceFunctionItemClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): OnDeviceFunctionClickListener? {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)) {
            null
        } else {
            if (!data.isShowUsualFunctions()) {
                null
            } else {
                // the listener is created synchronously when the observable is subscribed
                var itemClickListener: OnDeviceFunctionClickListener? = null
                // itemClickListener is assigned only inside this block. The value returned at the
                // end is whatever the block assigned before then, and it stays null if the block
                // has not run.
                val list = ObservableOnSubscribe<HomeDeviceFunctionDataBean> { emitter ->
                    itemClickListener = OnDeviceFunctionClickListener {
                        // Bool dp clicks are pushed into the Observable chain through the emitter.
                        // Every other dp calls deviceShortClick at once.
                        if (it.isBoolDp) {
                            emitter.onNext(it)
                        } else {
                            deviceShortClick(data, it, controller)
                        }
                    }
                }
                val subscribeOnItemClickObservable = Observable.create(list)
                    .G(3000L, TimeUnit.MILLISECONDS)
                subscribeOnItemClickObservable.B({
                    // Items that come out of the chain reach the controller through
                    // deviceShortClick, the same path used for non-bool dps.
                    deviceShortClick(data, it, controller)
                }, {
                    // Errors from the chain are only printed; they are not passed to the
                    // controller.
                    it.printStackTrace()
                })
                itemClickListener
            }
        }
    }

    /**
     * 设备面板UI箭头可见性
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param checkUpdating 是否校验离线和升级状态
     * @return [Int]
     *
     */
    override fun functionArrowViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)) {
            View.GONE
        } else {
            // This uses the same rule as devFunctionTextViewVisible, so the arrow and the text
            // show and hide together.
            if (!data.isShowUsualFunctions()) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设备面板UI箭头点击事件
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param controller 控制器，可为null
     * @param checkUpdating 是否校验离线和升级状态
     * @return [View.OnClickListener]?
     *
     */
    override fun functionArrowViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        val offline = !data.isOnline && !data.isGroup
        val isUpgrading = data.isUpdating && !data.isGroup
        return if (checkUpdating && (offline || isUpgrading)) {
            null
        } else {
            if (!data.isShowUsualFunctions()) {
                null
            } else
                View.OnClickListener {
                    // The arrow opens the shortcuts dialog through the controller, unlike the
                    // text, which calls onShowUsefulTools.
                    controller?.onDeviceShortcutsBottomDialog(data)
                }
        }
    }

    /**
     * 设备推荐场景文本
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @return [String]
     */
    override fun recommendSceneViewText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): String? {
        // When there is no scene name, the result is an empty string rather than null.
        return if (!data.sceneRecommendUIBean?.name.isNullOrEmpty()) {
            data.sceneRecommendUIBean?.name
        } else ""
    }

    /**
     * 设备列表场景推荐UI可见性控制
     *
     * 存在推荐场景时显示，不存在则隐藏
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     *
     * @return [Int]
     */
    override fun recommendSceneViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        // A null sceneRecommendUIBean and an empty name are both treated as having no
        // recommendation.
        return if (!data.sceneRecommendUIBean?.name.isNullOrEmpty())
            View.VISIBLE
        else View.GONE
    }

    /**
     * 设备列表场景推荐点击事件
     *
     * @param data [HomeItemUIBean] 设备数据
     * @param uiBean  [IHomeDeviceCardUIBean] 卡片UI对象
     * @param controller 控制器，可为null
     *
     * @return [View.OnClickListener]?
     */
    override fun recommendViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ): View.OnClickListener? {
        // The listener exists only when a scene name is present, matching
        // recommendSceneViewVisible.
        return if (!data.sceneRecommendUIBean?.name.isNullOrEmpty())
            View.OnClickListener {
                controller?.onDeviceSceneClick(data)
            }
        else null
    }

    open fun deviceShortClick(
        data: HomeItemUIBean,
        dataBean: HomeDeviceFunctionDataBean,
        controller: IDeviceListController?
    ) {
        // The controller receives a fresh ClientDpUiBean with only parentId and id copied from the
        // tapped item; its other fields keep their defaults.
        controller?.onDeviceShortcutsClick(
            data,
            ClientDpUiBean().apply {
                parentId = dataBean.parentId
                id = dataBean.id
            })
    }
}
//endregion
