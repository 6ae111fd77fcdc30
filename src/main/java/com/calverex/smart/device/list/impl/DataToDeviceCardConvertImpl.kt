/*
 * Converts a device list item's data (HomeItemUIBean) into the view state of a home device card
 * (IHomeDeviceCardUIBean): name, icon, room, switch, sensor status, scene recommendation,
 * quick-function area and hidden tag. A full bind runs every update step. A partial bind uses the
 * changed attribute names from Bundle payloads to run only the matching steps. Online, offline and
 * updating state is applied last, so it can override the switch and function area set by earlier
 * steps. Clicks on the card are wired as listeners that call back into the IDeviceListController.
 * A write-only switch also plays a cross-fade animation on views found inside the enclosing
 * IHomeDeviceCard.
 */
package com.calverex.smart.device.list.impl

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.SimpleColorFilter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.CrossFadeDrawable
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.util.getIconFont
import com.calverex.smart.device.list.util.getMonitorTypeface
import com.calverex.smart.device.list.util.getSenseInfo
import com.calverex.smart.device.list.util.getSenseStateType
import com.calverex.smart.device.list.util.isBleAndXActivation
import com.calverex.smart.device.list.util.isDeviceOnline
import com.calverex.smart.device.list.util.isShowUsualFunctions
import com.calverex.smart.device.list.util.vibrate
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uispecs.component.imagetext.CenteredImageSpan
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.ThingColorUtils

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * description: DataToDeviceCardConvertImpl
 * 作用于设备卡片状态的展示
 */
open class DataToDeviceCardConvertImpl : IDataToDeviceCardConvert {
    /**
     * Holds the accessibility description given to boolean function items in
     * getHomeDeviceFuncUIList, so the fold-row switch can be told apart from other items.
     */
    companion object{
        /** 首页关键行尾部区域功开关按钮的内容描述 */
        const val SWITCH_CONTENT_DESCRIPTION = "homepage_fold_switch"
    }

    @Deprecated("use the one with context ", ReplaceWith("update(context, bean, uiBean, controller)"))
    override fun setDataToDeviceCardUIBean(homeItemUIBean: HomeItemUIBean, deviceCardUIBean: IHomeDeviceCardUIBean, payloads: List<Any>?,controller: IDeviceListController?) {
        // Each deprecated context-free overload in this class does the same thing as this one: it
        // forwards to its context overload with the application context, so resources resolve
        // against the application rather than an activity.
        setDataToDeviceCardUIBean(MicroContext.getApplication(),homeItemUIBean,deviceCardUIBean,payloads,controller)
    }

    override fun setDataToDeviceCardUIBean(context: Context, homeItemUIBean: HomeItemUIBean, deviceCardUIBean: IHomeDeviceCardUIBean, payloads: List<Any>?,controller: IDeviceListController?) {
        // Follows the list payload convention. A non-empty payload list means only some attributes
        // changed and is applied partially. A null or empty list means the card is new or rebound,
        // so every field is rewritten.
        if (!payloads.isNullOrEmpty()) {
            applyPayloads(context, homeItemUIBean, deviceCardUIBean, payloads, controller)
            return
        }
        update(context, homeItemUIBean, deviceCardUIBean, controller)
    }

    @Deprecated("use the one with context ", ReplaceWith("update(context, bean, uiBean, controller)"))
    open fun update(bean:HomeItemUIBean,uiBean:IHomeDeviceCardUIBean,controller: IDeviceListController?){
        update(MicroContext.getApplication(),bean,uiBean,controller)
    }

    /**
     * Ordering matters here. setItemBackgroundStyle runs after updateSwitchButtonStatus and
     * updateFunctionArrowStatus, so an offline or updating device ends with its switch and
     * function area hidden. If it ran first, the later calls would show them again.
     */
    open fun update(context: Context, bean:HomeItemUIBean,uiBean:IHomeDeviceCardUIBean,controller: IDeviceListController?){
        updateIcon(bean, uiBean)
        updateNameGroupIcon(context,bean,uiBean)
        updateRoomName(bean, uiBean)
        updateSwitchButtonStatus(bean, uiBean,controller)
        updateDeviceSceneRecommendText(bean, uiBean,controller)
        updateSensorState(bean,uiBean)
        updateFunctionArrowStatus(context,bean,uiBean,controller)
        setItemBackgroundStyle(context,bean, uiBean,controller)
        updateHideTagStatus(bean,uiBean)
    }

    open fun onlineUpdate(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,controller: IDeviceListController?) {
        onlineUpdate(MicroContext.getApplication(),data,uiBean,controller)
    }

    /**
     * Re-evaluates the switch and function area using the device's own rules. Whether the switch
     * is shown is decided inside updateSwitchButtonStatus from switchType, switchStatus and online
     * state.
     */
    open fun onlineUpdate(context: Context,data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,controller: IDeviceListController?) {
        updateSwitchButtonStatus(data, uiBean,controller)
        updateFunctionArrowStatus(context, data,uiBean,controller)
    }

    open fun offlineUpdate(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // Passing showSwitch = false forces the switch hidden whatever the switch fields say. A
        // null controller is enough because no click listener is built on that path.
        updateSwitchButtonStatus(data,uiBean,null,false)
        hideDevFunction(data, uiBean)
    }

    open fun applyPayloads(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        applyPayloads(MicroContext.getApplication(), data, uiBean, payloads, controller)
    }

    open fun applyPayloads(
        context: Context,
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        // A set is used so an attribute named in several payloads is handled once. Keys missing
        // from data.attrsSet are dropped, and so are payloads that are not Bundles. Example:
        // payloads [Bundle{switchStatus, name}, Bundle{switchStatus}] give {switchStatus, name},
        // so only the sensor, switch, arrow and name steps run.
        val changeAttrsSet = HashSet<String>()
        payloads.filterIsInstance<Bundle>().forEach {
            it.keySet().forEach { attr ->
                if (data.attrsSet.contains(attr))
                    changeAttrsSet.add(attr)
            }
        }
        // The set's iteration order is not defined, so the handlers below must not depend on each
        // other's order. Several of them call updateSensorState, which may then run more than once
        // in one pass. Unknown attribute names fall through the when and do nothing.
        for (attr in changeAttrsSet) {
            when (attr) {
                "extraInfo" -> {
                    onExtraInfoChanged(data, uiBean,controller)
                }
                "scenerecommend" -> {
                    updateDeviceSceneRecommendText(data, uiBean, controller)
                }
                "onlineStatus" -> {
                    // An online status change can switch between onlineUpdate and offlineUpdate,
                    // which re-shows or hides the switch and function area.
                    setItemBackgroundStyle(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }
                "hideStatus" -> {
                    updateHideTagStatus(data, uiBean)
                    updateSensorState(data, uiBean)
                }
                "switchStatus" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(context, data,uiBean,controller)
                }
                "iconUrl" -> {
                    updateIcon(data, uiBean)
                }
                "name" -> {
                    updateNameGroupIcon(context,data,uiBean)
                }
                "roomBelong" -> {
                    updateRoomName(data, uiBean)
                    updateSensorState(data,uiBean)
                }
                "sensorList" -> {
                    updateSensorState(data,uiBean)
                }
                "monitor" -> {
                    updateSensorState(data,uiBean)
                    updateSwitchButtonStatus(data, uiBean,controller)
                }
                "upgradeStatus" ->{
                    setItemBackgroundStyle(context, data, uiBean, controller)
                    updateFunctionArrowStatus(context, data,uiBean,controller)
                    updateSensorState(data, uiBean)
                }
                "bleOnlineStatus" ->{
                    updateSwitchButtonStatus(data, uiBean,controller)
                    updateFunctionArrowStatus(context, data,uiBean,controller)
                    updateSensorState(data,uiBean)
                }
                "quickOpList" ->{
                    updateFunctionArrowStatus(context, data,uiBean,controller)
                    updateSensorState(data,uiBean)
                }
                "isQuickOpsExpand" ->{
                    updateFunctionArrowStatus(context, data,uiBean,controller)
                }
                "hasQuickOps" ->{
                    updateFunctionArrowStatus(context, data,uiBean,controller)
                }
                "hintInfo"->{
                    updateNameGroupIcon(context,data,uiBean)
                }
            }
        }
    }

    @Deprecated(message = "use the one with context ", ReplaceWith("getHomeDeviceFuncUIList(context, deviceUiBeanList)"))
    open fun getHomeDeviceFuncUIList(deviceUiBeanList: List<ClientDpUiBean>?): MutableList<HomeDeviceFunctionDataBean> {
        return getHomeDeviceFuncUIList(MicroContext.getApplication(), deviceUiBeanList)
    }

    /**
     * Maps each data point bean to a function item for the card's function list. A null list
     * yields an empty mutable list. Title and status colors are resolved against the given
     * context.
     */
    open fun getHomeDeviceFuncUIList(context: Context, deviceUiBeanList: List<ClientDpUiBean>?): MutableList<HomeDeviceFunctionDataBean> {
        val homeDeviceFunList = mutableListOf<HomeDeviceFunctionDataBean>()
        for (clientDpUiBean in deviceUiBeanList ?: emptyList()) {
            val dataBean = HomeDeviceFunctionDataBean()
            dataBean.parentId = clientDpUiBean.parentId
            dataBean.id = clientDpUiBean.id
            dataBean.title = clientDpUiBean.title
            dataBean.titleColor = clientDpUiBean.getNameColor(context)
            dataBean.status = clientDpUiBean.status
            dataBean.statusColor = clientDpUiBean.getStatusColor(context)
            dataBean.icon = clientDpUiBean.iconFontContent
            // Color.parseColor throws IllegalArgumentException when iconColor is not a parsable
            // color string, and that aborts the whole list.
            dataBean.iconColor = Color.parseColor(clientDpUiBean.iconColor)

            dataBean.isBoolDp = clientDpUiBean.isBoolDp
            dataBean.description = if (clientDpUiBean.isBoolDp) SWITCH_CONTENT_DESCRIPTION else ""

            homeDeviceFunList.add(dataBean)
        }

        return homeDeviceFunList
    }

    /**
     * Empty open hook with no behavior here; subclasses may override it.
     */
    open fun updateName(bean:HomeItemUIBean,uiBean: IHomeDeviceCardUIBean){

    }

    /**
     * Expects the builder to start with a placeholder character at index 0. Example with title
     * "Lamp": "  Lamp" becomes an image at 0, an invisible one-space gap at 1, the original space
     * at 2 and "Lamp" from 3. The result shows the icon, then two space widths, then the title.
     */
    private fun setSpan(context: Context,content: Drawable, spannableString: SpannableStringBuilder, isDarkMode: Boolean) {
        var tintDrawable: Drawable = content
        // Only the light-mode drawable is tinted with the theme color. Dark mode already loads a
        // dark variant and uses it as is.
        if(!isDarkMode){
             tintDrawable =
                DrawableUtils.tintDrawable(
                    content,
                    ContextCompat.getColor(context,
                        com.calverex.smart.theme.R.color.thing_theme_color_b3_n4
                    )
                )
        }
        // Image spans draw the drawable within its bounds, so bounds are set to the intrinsic
        // size; without them the icon would not show.
        tintDrawable.setBounds(0,0,tintDrawable.intrinsicWidth,tintDrawable.intrinsicHeight)
        // With INCLUSIVE_EXCLUSIVE, the space inserted next at index 1 lands outside the image
        // span, so the image still covers only index 0.
        spannableString.setSpan(CenteredImageSpan(tintDrawable),0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.insert(1," ")
        // Reports the width of one space to the layout but draws nothing, which fixes the gap
        // between icon and title regardless of how the space character itself would render.
        val spaceSpan = object : ReplacementSpan() {
            override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
                return paint.measureText(" ").toInt()
            }

            override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                // 仅占位，不绘制内容
            }
        }
        spannableString
            .setSpan(spaceSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Picks one of three name styles. A group gets a group icon before its title and no name
     * click. A non-group with a non-empty hint gets an inactive-device icon and a click that
     * raises "device_card_group_icon_click". Any other device shows its plain title. If the
     * drawable cannot be loaded, the name text is left as it was.
     */
    open fun updateNameGroupIcon(context: Context,bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        val isDarkMode = isDarkMode()
        if (bean.isGroup) {
            var spannableString = SpannableStringBuilder("  ${bean.title}")
            val content: Drawable? = ContextCompat.getDrawable(context,
                if(isDarkMode) R.drawable.icon_group_dark else R.drawable.icon_group
            )
            if (content != null) {
                setSpan(context,content,spannableString,isDarkMode)
                uiBean.deviceNameViewText = spannableString
            }
            uiBean.deviceNameClickListener = null
        } else {
            if (bean.deviceCardHint?.hint?.isNotEmpty() == true) {
                var spannableString = SpannableStringBuilder("  ${bean.title}")
                val content: Drawable? = ContextCompat.getDrawable(context,
                    if(isDarkMode) R.drawable.icon_device_unactive_dark else R.drawable.icon_device_unactive
                )
                if (content != null) {
                    setSpan(context,content,spannableString,isDarkMode)
                    uiBean.deviceNameViewText = spannableString
                }
                uiBean.deviceNameClickListener = DataToDeviceCardConvertImpl.ViewClick(bean,
                    "device_card_group_icon_click"
                )
            }else{
                uiBean.deviceNameClickListener = null
                uiBean.deviceNameViewText = bean.title
            }
        }
        // Every branch ends with the separate group icon view hidden and cleared, because the icon
        // is drawn inside the name text instead.
        uiBean.groupIconViewVisible = View.GONE
        uiBean.groupIconViewIconFontKey = ""
        uiBean.groupIconClickListener = null
    }

    open fun updateIcon(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // A defaultIconRes of 0 means no per-item default, so the shared placeholder is used.
        val placeHolder = if (data.defaultIconRes != 0) data.defaultIconRes else R.drawable.homepage_dev_default_icon
        uiBean.deviceImageViewPlaceHolder = placeHolder
        if (!data.iconUrl.isNullOrEmpty()) {
            // With a URL only the URI is set; the icon resource field is not reset on this path.
            uiBean.deviceImageViewIconUri = data.iconUrl
        } else {
            uiBean.deviceImageViewIconRes = placeHolder
        }
    }

    open fun updateRoomName(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // The room text is set even when empty, and visibility alone hides the view in that case.
        uiBean.roomViewText = data.getRoomName()
        if (data.getRoomName().isNullOrEmpty()) {
            uiBean.roomViewVisible = View.GONE
        } else {
            uiBean.roomViewVisible = View.VISIBLE
        }
    }

    /**
     * Hides the recommendation when there is no bean or its name is null or empty. Logo and type
     * text are not cleared when hiding.
     */
    private fun updateDeviceSceneRecommendText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,controller: IDeviceListController?) {
        if (data.sceneRecommendUIBean == null || data.sceneRecommendUIBean.name.isNullOrEmpty()) {
            uiBean.recommendSceneViewVisible = View.GONE
            uiBean.recommendSceneViewText = ""
            uiBean.recommendViewClickListener = null
        } else {
            uiBean.recommendSceneViewVisible = View.VISIBLE
            uiBean.recommendSceneViewText = data.sceneRecommendUIBean.name
            uiBean.recommendTypeLogoUrl = data.sceneRecommendUIBean.iconUrl
            uiBean.recommendTypeText = data.sceneRecommendUIBean.iconTitle
            var color = data.sceneRecommendUIBean.background
            // The background may come with or without a leading '#'. Example: "FF8800" becomes
            // "#FF8800" before parsing. A null background leaves the color null, and a string
            // parseColor rejects throws.
            uiBean.recommendTypeBgColor = (
                color?.let {
                    Color.parseColor(
                        if (it.startsWith("#")) it else "#$it"
                    )
                }
            )
            uiBean.recommendViewClickListener = (View.OnClickListener {
                controller?.onDeviceSceneClick(data)
            })
        }
    }

    /**
     * A device counts as BLE offline only when its BLE status is offline and the BLE-and-X
     * activation check is false. In that case, or when there is no sense text, the status text and
     * its divider are hidden.
     */
    open fun updateSensorState(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        val isXActivation = isBleAndXActivation(data)
        val isBleOffline = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isXActivation
        val senseInfo = getSenseInfo(data,isXActivation)
        // 处理隐藏标签和分割线可见性
        if (data.isHide()) {
            // For a hidden device, the divider before the hidden tag follows the room name when no
            // status is shown. Example: hidden, no sense text, room "Kitchen" gives visible; same
            // with an empty room gives gone. When status text is shown, the divider is always
            // visible.
            if (senseInfo.isNullOrEmpty() || isBleOffline) {
                uiBean.hideTagDivideViewVisible = when (data.getRoomName().isNullOrEmpty()) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            } else {
                uiBean.hideTagDivideViewVisible = View.VISIBLE
            }

        } else {
            uiBean.hideTagDivideViewVisible = View.GONE
        }

        // 更新状态显示（文本、颜色和可见性）
        if (senseInfo.isNullOrEmpty() || isBleOffline) {
            uiBean.divideViewVisible = View.GONE
            uiBean.statusViewText = ""
            uiBean.statusViewVisible = View.GONE
        } else {
            val name = data.getRoomName()
            if (name.isNullOrEmpty()) {
                // The divider between room and status is shown only when both the room name and
                // the status text are present.
                uiBean.divideViewVisible = View.GONE
            } else {
                uiBean.divideViewVisible = View.VISIBLE
            }
            val senseStateType = getSenseStateType(data,isXActivation)
            // 设置状态文本颜色
            val statusTextColor = when (senseStateType) {
                // Alert uses the theme's M2 color. Warning and offline share a fixed hex color.
                // Every other type uses the B3 n3 neutral text color.
                ThingHomeDeviceCardSensorStatusType.ALERT -> ThingTheme.getM2()
                ThingHomeDeviceCardSensorStatusType.WARNING, ThingHomeDeviceCardSensorStatusType.OFFLINE -> Color.parseColor("#FFA000")
                else -> ThingTheme.B3().n3
            }
            uiBean.statusViewTextColor = statusTextColor
            uiBean.statusViewText = senseInfo
            uiBean.statusViewVisible = View.VISIBLE
            // Falls back to Typeface.DEFAULT when getMonitorTypeface returns null.
            uiBean.statusViewTypeface = getMonitorTypeface(data) ?: Typeface.DEFAULT
        }
    }

    open fun updateFunctionArrowStatus(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,controller: IDeviceListController?) {
        updateFunctionArrowStatus(MicroContext.getApplication(),data,uiBean,controller)
    }

    /**
     * The label text always comes from the application context, not the context passed in. When
     * functions are shown, isShowAllSubItems chooses between expanded (up arrow, filled list) and
     * collapsed (down arrow, null list data). When they are not shown, hideDevFunction clears
     * everything.
     */
    open fun updateFunctionArrowStatus(context: Context,data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,controller: IDeviceListController?) {
        val showUsualFunctions = isShowUsualFunctions(data)
        uiBean.devFunctionTextViewText =
            MicroContext.getApplication().getString(R.string.device_functions_off)
        if (showUsualFunctions) {
            uiBean.functionArrowViewVisible = View.VISIBLE
            // The controller's shortcuts dialog opens first, then the optional callback from the
            // UI bean runs. The callback still runs when the controller is null.
            uiBean.functionArrowViewClickListener = View.OnClickListener {
                controller?.onDeviceShortcutsBottomDialog(data)
                uiBean.functionArrowViewClickCallback?.onClick(it)
            }
            uiBean.devFunctionTextViewVisible = View.VISIBLE
            uiBean.devFunctionTextViewClickListener = View.OnClickListener {
                controller?.onShowUsefulTools(data)
            }
            uiBean.deviceFunctionItemTypeface = getIconFont()
            // A new throttled listener is installed each time this path runs.
            setDevFuncItemClickListener(data, uiBean,controller)

            if (data.isShowAllSubItems) {
                uiBean.devFunctionTextViewIconFontKey = "home_card_arrow_up_IC3_N4"
                uiBean.devFunctionRecyclerViewVisible = View.VISIBLE
                uiBean.devFunctionRecyclerViewData =
                    getHomeDeviceFuncUIList(context,data.deviceUiBeanList)
            } else {
                uiBean.devFunctionTextViewIconFontKey = "home_card_arrow_down_IC3_N4"
                uiBean.devFunctionRecyclerViewVisible = View.GONE
                uiBean.devFunctionRecyclerViewData = null
            }
        } else {
            hideDevFunction(data, uiBean)
        }
    }

    /**
     * Clears visibility, data and every click listener of the function area, so a recycled card
     * keeps no handler tied to an earlier item. The label text and icon key are left untouched.
     */
    open fun hideDevFunction(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.functionArrowViewVisible = View.GONE
        uiBean.functionArrowViewClickListener = null
        uiBean.devFunctionTextViewVisible = View.GONE
        uiBean.devFunctionRecyclerViewVisible = View.GONE
        uiBean.devFunctionRecyclerViewData = null
        uiBean.devFunctionTextViewClickListener = null
        uiBean.deviceFunctionItemClickListener = null
    }

    /**
     * 卡片设备通电的状态修改
     */
    private fun setItemBackgroundStyle(
        context: Context,
        bean: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // Groups are never treated as offline or updating. Example: isOnline = false with isGroup
        // = true takes the online path.
        val isDeviceOffline = !bean.isOnline && bean.isGroup.not()
        val isDeviceUpdating = bean.isUpdating && bean.isGroup.not()

        if (isDeviceOffline || isDeviceUpdating) {
            offlineUpdate(bean, uiBean)
        } else {
            onlineUpdate(context,bean, uiBean,controller)
        }
    }

    /**
     * 设备的开关状态
     */
    open fun updateSwitchButtonStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        showSwitch: Boolean? = null
    ) {
        //特殊处理、ble设备啊offline、显示Offline
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            // BLE offline takes priority over every other switch rule. The switch is hidden, its
            // listeners are removed and the offline label is shown in the feature's BLE offline
            // color, and the method returns early.
            logI(data, "ble offline")
            uiBean.switchViewClickListener = null
            uiBean.switchLeftViewClickListener = null
            uiBean.switchRightViewClickListener = null
            uiBean.switchViewVisible = View.GONE
            uiBean.offlineViewTextColor = ThingColorUtils.getColor(uiBean.featureBean?.bleOfflineColor)
            uiBean.offlineViewVisible = View.VISIBLE
            return
        } else {
            // Resets the switch views before the show check, so a card that was previously offline
            // or showing its switch starts from hidden.
            uiBean.switchCompatVisibility = View.GONE
            uiBean.offlineViewVisible = View.GONE
            uiBean.switchViewVisible = View.GONE
        }
        // Elvis binds tighter than &&, so this reads as (showSwitch ?: isShowSwitch(data)) &&
        // isDeviceOnline(...). An explicit showSwitch replaces only the switch-field rule, not the
        // online check.
        if (showSwitch ?: isShowSwitch(data) && isDeviceOnline(data,isBleAndXActivation(data))) {
            //写入型(-2)、开状态(1)、关状态(0)
            if (data.switchType == -2) {
                logI(data, "switchType: write only")
                //开关样式
                uiBean.switchViewIconFontKey = "switch_new"
                uiBean.switchViewTextColor = getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n4)
            } else if (data.switchStatus == 1) {
                //开
                logI(data, "switchType: switch status on")
                //开关样式
                uiBean.switchViewIconFontKey = "home_card_switch_on_IC5_M3"
                uiBean.switchViewTextColor = ThingColorUtils.getColor(uiBean.featureBean?.switchOpenColor)
            } else {
                //关
                logI(data, "switchType: switch status off")
                //开关样式
                uiBean.switchViewIconFontKey = "home_card_switch_off_IC5_N6"
                uiBean.switchViewTextColor = ThingColorUtils.getColor(uiBean.featureBean?.switchCloseColor)
            }

            // For a write-only switch, the press animation needs both the "N" and "B" coded views
            // of the enclosing card; if either is missing it is skipped. Vibration, onSwitchClick
            // and the UI bean callback run only when a controller is present.
            uiBean.switchViewClickListener = (View.OnClickListener { view ->
                // 判断是否为一闪型
                if (data.switchType == -2) {
                    // 一闪型 | 写入型
                    val lifecycleOwner = findViewByCode(view, "N")
                   val  thingType = findViewByCode(view, "B")
                    if (lifecycleOwner != null && thingType != null) {
                        lifecycleOwner as ImageView
                        animateWriteOnly(lifecycleOwner,thingType)
                    }
                }

                controller?.let {
                    val context = view.context
                    context.vibrate()
                    it.onSwitchClick(data)
                    uiBean.switchViewClickCallback?.onClick(view)
                }
            })
            // The left and right halves map to explicit open and close commands. Like the main
            // switch, they vibrate and do nothing without a controller.
            uiBean.switchLeftViewClickListener = (View.OnClickListener { view ->
                controller?.let {
                    val context = view.context
                    context.vibrate()
                    it.onSwitchOpen(data)
                }
            })
            uiBean.switchRightViewClickListener = (View.OnClickListener { view ->
                controller?.let {
                    val context = view.context
                    context.vibrate()
                    it.onSwitchClose(data)
                }
            })

            //是否可见
            uiBean.switchViewVisible = View.VISIBLE
        } else {
            logI(data, "switchCompat gone")
            uiBean.switchCompatVisibility = View.GONE
        }
    }

    class ViewClick(private val homeItemUIBean:HomeItemUIBean,private val event:String): View.OnClickListener {
        override fun onClick(v: View) {
            // Reports the clicked view's grandparent together with the item under the given event
            // name. Nothing happens when the common logic service cannot be found.
            serviceOf<AbsHomeCommonLogicService>()?.executeBlockEx(event, DeviceCardClickInfo(v.parent.parent as View,homeItemUIBean))
        }
    }


    private fun updateHideTagStatus(bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        logDevList("updateHideTagStatus:" + bean.isHide())
        if (bean.isHide()) {
            uiBean.devHideTagVisibility = View.VISIBLE
        } else {
            uiBean.devHideTagVisibility = View.GONE
        }
    }


    /**
     * Empty open hook for the "extraInfo" payload; subclasses may override it.
     */
    open fun onExtraInfoChanged(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,controller: IDeviceListController?) {}

    private fun logI(data: HomeItemUIBean, msg: String) {
        // Lines are tagged with the class name and prefixed with the device id and title, so
        // switch decisions can be traced per device.
        L.i("DataToDeviceCardConvertImpl", "${data.getId()},${data.getTitle()} $msg")
    }

    private fun getColor(res: Int) : Int{
        // Resolves against the device list controller's activity so theme colors follow it. When
        // no activity is available it returns 0, a fully transparent color.
        return ContextCompat.getColor(serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListController.activity ?: return 0, res)
    }

    private fun isShowSwitch(bean: HomeItemUIBean): Boolean {
        // Hides the switch only when it is not write-only and switchStatus is 0.
        return bean.switchType == -2 || bean.switchStatus != 0
    }

    private fun setDevFuncItemClickListener(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,controller: IDeviceListController?) {
        var listener: OnDeviceFunctionClickListener? = null
        // Observable.create runs its block only on subscribe. listener stays null until
        // next.subscribe below, so the assignment to the UI bean must come after that call.
        val next = Observable.create<HomeDeviceFunctionDataBean> {
            // 点击事件转发到事件流中
            listener = OnDeviceFunctionClickListener { bean -> it.onNext(bean) }
        }.throttleFirst(3000, TimeUnit.MILLISECONDS)

        next.subscribe({ deviceShortClick(data, it,controller) },
            { })
        uiBean.deviceFunctionItemClickListener = listener
    }

    /**
     * Only parentId and id are copied into the new ClientDpUiBean; these are all the controller
     * receives about the tapped function.
     */
    open fun deviceShortClick(data: HomeItemUIBean, dataBean: HomeDeviceFunctionDataBean,controller: IDeviceListController?) {
        val clientDpUiBean = ClientDpUiBean()
        clientDpUiBean.parentId = dataBean.parentId
        clientDpUiBean.id = dataBean.id
        controller?.onDeviceShortcutsClick(data, clientDpUiBean)
    }

    private fun findViewByCode(view: View, code: String): View? {
        val container = findContainer(view)
        return container?.getViewByCode(code)
    }

    /**
     * Walks up the parent chain until it reaches an IHomeDeviceCard. It returns null once a view
     * has no parent.
     */
    private fun findContainer(view: View): IHomeDeviceCard? {
        return when (view) {
            is IHomeDeviceCard -> view
            else -> view.parent?.let { findContainer(it as View) }
        }
    }

    /**
     * Sets a CrossFadeDrawable tinted with the theme M3 color on the image. When the drawable's
     * animator listener reports the end, animate fades the image out and the switch view in.
     */
    private fun animateWriteOnly(imageView: ImageView, switchView: View) {
        val  drawable1 =
            CrossFadeDrawable(imageView.context, object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animate(switchView, imageView)
                }
            })
        drawable1.setColorFilter(SimpleColorFilter(
            ContextCompat.getColor(
                imageView.context,
                com.calverex.smart.theme.R.color.thing_theme_color_m3
            )
        ))
        imageView.setImageDrawable(drawable1)

        // Posting defers the start until after the drawable is set and the view has handled its
        // pending work.
        imageView.post {
            drawable1.run()
        }
    }

    /**
     * Over 200 ms, the second argument fades from 1 to 0 while the first fades from 0 to 1. At the
     * end both are set back to full alpha, so the faded-out view is visible again afterwards.
     */
    fun animate(switchView: View, switchCompat: View) {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                switchCompat.alpha = 1f
                switchView.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val hiddenAnimator = ObjectAnimator.ofFloat(
            switchCompat, "alpha", 1f, 0f
        )
        val visibleAnimator = ObjectAnimator.ofFloat(
            switchView, "alpha", 0f, 1f
        )
        animatorSet.playTogether(hiddenAnimator, visibleAnimator)
        animatorSet.start()
    }
}
