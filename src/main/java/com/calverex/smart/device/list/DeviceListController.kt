/*
 * Turns taps on home device cards, switches, shortcut data points, room tags and the add, share
 * and manage buttons into routes, service blocks, statistics events and data updates.
 * Collaborators are looked up lazily through serviceOf and may be null, and most handlers quietly
 * skip their work when one is null. Every handler that opens a screen or dialog needs an activity
 * stored earlier through addActivity on the ContextChain, and returns at once when getActivity
 * gives none. Card, switch and shortcut actions are handed to the home common logic service under
 * string block keys rather than handled here.
 */
package com.calverex.smart.device.list

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ContextChain
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ShortCutOpen
import com.calverex.smart.device.list.api.bean.SingleDp
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.IRoomDataHideTagProvider
import com.calverex.smart.device.list.api.data.IRoomDataProvider
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.manager.DeviceListRecommendViewExposureManager
import com.calverex.smart.device.list.manager.DeviceListViewExposureManager
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.util.HashMap

class DeviceListController : IDeviceListController {

    companion object {
        const val TAG = "DeviceListInitializer"
    }


    /**
     * Resolved once on first access. A null result is kept by lazy and never looked up again, so
     * cache lookups, limit checks and minor-data updates then do nothing.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.dataApi
    }

    private val relation: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    /**
     * Used only for toggling room tags, and only when it also implements IRoomDataHideTagProvider.
     */
    private val roomProvider: IRoomDataProvider? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.mockRoomProvider
    }

    /**
     * Holds the activity that addActivity stores and that getActivity returns for every dialog and
     * route in this controller.
     */
    private val contextChain: ContextChain by lazy {
        ContextChain.instance
    }


    private fun getAppString(@StringRes id: Int): String = getStringGlobal(id)

    /**
     * Falls back to 0 when no relation manager is configured. That value then goes out as homeId
     * in the click statistics and the share extras.
     */
    private fun getRelationId(): Long = relation?.relationId() ?: 0

    /**
     * Without a relation manager the user counts as non-admin, so isSupportAddDevice reports
     * false.
     */
    private fun isAdmin(): Boolean = relation?.isAdmin() ?: false


    /**
     * Builds the parameter map for the card-click statistics event, and only device cards add
     * entries. Once the device id is parsed from the UI id it is always recorded. The other
     * entries are added only when the device is found in the data cache. Any exception is printed
     * and swallowed, so the caller gets a partial or empty map instead of a crash.
     */
    private fun generateCardClickStateParams(uiBean: HomeItemUIBean): MutableMap<String, String> {
        L.d("DeviceListPresenter", "generateCardClickStateParams")
        val params: MutableMap<String, String> = HashMap()
        try {
            val uiId = uiBean.id
            if (ConfigUtil.isDevice(uiId)) {
                val devId = ConfigUtil.parseDevIdFromUIBeanId(uiId)
                params["thingId"] = devId
                dataApi?.getCachedDeviceById(devId)?.let {
                    params["ownerId"] = it.ownerId
                    params["homeId"] = getRelationId().toString()
                    params["source"] = ""
                    params["position"] = ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }


    /**
     * 展示通用文案弹窗，支持确认与取消回调
     */
    private fun showTipDialog(
        title: String,
        message: String,
        confirm: String,
        cancel: String,
        isCancelable: Boolean,
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {},
    ) {
        // These checks keep the dialog off an activity that is missing or being torn down. In that
        // case the dialog is skipped without notice.
        val mActivity = getActivity() ?: return
        if (mActivity.isDestroyed || mActivity.isFinishing) return
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mActivity,
            title, message, confirm, cancel, isCancelable,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any?): Boolean {
                    onCancel.invoke()
                    return true
                }

                override fun onConfirm(o: Any?): Boolean {
                    onConfirm.invoke()
                    return true
                }
            }
        )
    }


    /**
     * 缓存Activity
     */
    override fun addActivity(activity: FragmentActivity) {
        contextChain.addActivity(activity)
    }

    override fun getActivity(): FragmentActivity? {
        return contextChain.getActivity()
    }


    /**
     * 是否支持添加设备：权限判断
     */
    override fun isSupportAddDevice(): Boolean {
        // Whether devices can be added depends only on the current relation's admin status.
        return isAdmin()
    }

    /**
     * 首页添加设备
     */
    override fun onAddDeviceClick() {
        // The home entry adds a device without a room; the path ends at the roomId overload with
        // -1.
        onAddDeviceClick(false)
    }

    /**
     * 添加设备，addToRoom 为 true 时使用当前选中房间
     */
    override fun onAddDeviceClick(addToRoom: Boolean) {
        // With addToRoom the selected room's id is used, or the id of a fresh RoomUIBean when no
        // room is selected. The roomId overload then decides, attaching the id only when it is
        // above 0.
        if (addToRoom) {
            val selectedRoom: IRoomUIBean? = serviceOf<AbsDeviceListService>()!!.getSelectedRoom()
            onAddDeviceClick((selectedRoom ?: RoomUIBean()).id)
        } else {
            onAddDeviceClick(-1L)
        }
    }

    /**
     * 添加场景入口
     */
    override fun onAddSceneClick() {
        val mActivity = getActivity() ?: return
        // The add-scene route runs only inside the admin and restriction check callback. With no
        // relation manager nothing happens.
        relation?.adminWithRestrictionCheck(mActivity) {
            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "thing_add_scene"))
        }
    }

    /**
     * 首页设备列表推荐场景
     */
    override fun onDeviceSceneClick(bean: HomeItemUIBean) {
        val mActivity = getActivity() ?: return
        L.d(TAG, "onDeviceSceneClick: ${bean.sceneRecommendUIBean}")
        // Cards without a scene recommendation do nothing. One random rt id is made per click and
        // passed to both the unified route and the recommend exposure record.
        bean.sceneRecommendUIBean?.let {
            val recommendRTId = RandomStringGenerator.generateRandomRtId()
            (serviceOf<SceneRecommendService>())?.let { service ->
                val sceneData = DeviceRecommendScene.RecommendSceneData()
                // Copies the recommendation fields into the scene data for the unified route; the
                // scene id becomes recommendId.
                sceneData.recommendId = it.sceneId
                sceneData.name = it.name
                sceneData.libraryId = it.libraryId
                sceneData.recommendSource = it.recommendSource
                sceneData.jumpType = it.jumpType
                sceneData.jumpUrl = it.jumpUrl

                service.deviceRecommendUnifiedRoute(
                    mActivity, null, sceneData, recommendRTId, null
                )
            }
            // The exposure clicks are recorded even when the scene recommend service is missing
            // and no route ran.
            DeviceListViewExposureManager.getInstance().clickToRecommendScene(bean)
            DeviceListRecommendViewExposureManager.instance
                .clickToRecommendScene(bean, recommendRTId)
        }
    }

    /**
     * 卡片点击回调
     */
    override fun onItemClick(uiBean: HomeItemUIBean) {
        // Runs in this order: the exposure click, two statistics events, then the
        // home_device_click block. That block gets only the card id, in a Bundle under "id".
        DeviceListViewExposureManager.getInstance().clickToExpose(uiBean.id, "open_rnpage", "")

        StatUtil.setStatEvent(
            "thing_sxxq7bs57gesyk7d5r9npvoga8jfs6if",
            generateCardClickStateParams(uiBean)
        )
        StatUtil.setStatEvent("4f3nbUVR1c9H3ofCcpRen")
        // router
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "home_device_click",
            Bundle().apply { putString("id", uiBean.id) }
        )
    }

    /**
     * 卡片长按菜单
     */
    override fun onItemLongPressed(uiBean: HomeItemUIBean) {
        // router
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "device_card_long_press",
            Bundle().apply { putString("id", uiBean.id) }
        )
    }

    /**
     * 设备手动开关： 开
     */
    override fun onSwitchOpen(uiBean: HomeItemUIBean) {
        // The switch handlers differ only by block key. They pass the whole card bean as payload,
        // unlike click and long press, which send just the id.
        serviceOf<AbsHomeCommonLogicService>()?.executeBlockEx(
            "device_card_switch_on_click",
            uiBean
        )
    }

    /**
     * 设备手动开关： 关
     */
    override fun onSwitchClose(uiBean: HomeItemUIBean) {
        serviceOf<AbsHomeCommonLogicService>()?.executeBlockEx(
            "device_card_switch_off_click",
            uiBean
        )
    }

    /**
     * 设备手动开关： 开/关 切换
     */
    override fun onSwitchClick(uiBean: HomeItemUIBean) {
        serviceOf<AbsHomeCommonLogicService>()?.executeBlockEx(
            "device_card_switch_click",
            uiBean
        )
    }

    /**
     * 展示/收起高级控制
     */
    override fun onShowUsefulTools(bean: HomeItemUIBean) {
        StatUtil.setStatEvent("6dfa046915ea3795c8b7c349e0ed380d")
        DeviceListViewExposureManager.getInstance().clickToExpose(bean.id, "showQuickDp", "")
        // Toggles the advanced controls by writing the inverse of the card's isShowAllSubItems as
        // ShortCutOpen minor data. For example, a collapsed card (false) is updated with true.
        dataApi?.updateMinorData(ShortCutOpen::class.java, bean, !bean.isShowAllSubItems)
    }


    /**
     * 设备列表中，点击快捷点位按钮后的事件回调
     *
     * @param bean   当前设备UI数据
     * @param data   快捷控制的点位数据
     */
    override fun onDeviceShortcutsClick(bean: HomeItemUIBean, data: ClientDpUiBean) {
        // Wraps the data point and its card together in a SingleDp, so the block gets both in one
        // payload.
        serviceOf<AbsHomeCommonLogicService>()?.executeBlockEx(
            "device_card_dp_click",
            SingleDp(data, bean)
        )
    }

    /**
     * 设备列表中，快捷控制弹窗
     *
     * @param bean   当前设备UI数据
     */
    override fun onDeviceShortcutsBottomDialog(bean: HomeItemUIBean) {
        serviceOf<AbsHomeCommonLogicService>()?.executeBlockEx(
            "device_card_show_dp_controller",
            bean
        )
    }

    /**
     * 分享设备管理；
     */
    override fun onShareDevManagerClick() {
        val mActivity = getActivity() ?: return
        val bundle = Bundle().apply {
            // Share type 1000 and the relation id are passed as extras to the friend route. homeId
            // is 0 when no relation manager exists.
            putInt("receive share type", 1000)
            putLong("homeId", getRelationId())
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "friend").putExtras(bundle))
    }

    /**
     * 设备管理
     */
    override fun onHideAllDevGoDevManager(gridStyle: Boolean, tip: HomeUIHideTip?) {
        logDevList("onHideAllDevGoDevManager $gridStyle,$tip")
        val mActivity = getActivity() ?: return
        val extras = Bundle().apply {
            // Without a tip, roomId is 0 and roomName is null. style is 1 for list layout
            // (gridStyle false) and 0 for grid, and isAddDiyHome is always false here.
            putLong("roomId", tip?.bean.takeIf { tip != null }?.id ?: 0)
            putString("roomName", tip?.bean.takeIf { tip != null }?.name ?: null)
            putInt("style", if (gridStyle.not()) 1 else 0)
            putBoolean("isAddDiyHome", false)
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                mActivity,
                "device_management",
                extras
            )
        )
    }

    /**
     * 切换房间型UI，隐藏/展示tag功能
     */
    override fun onShowOrHideDevTag(tip: HomeUIHideTip?) {
        logDevList("onShowOrHideDevTag ${tip?.toString()} ")
        // Nothing happens without a tip, or when the room provider cannot store hide tags. The new
        // state is the inverse of tip.isOpen: an open tip (true) stores and applies false.
        if (tip == null || roomProvider !is IRoomDataHideTagProvider) return
        val isOpen = tip.isOpen.not()
        (roomProvider as IRoomDataHideTagProvider).changeRoomDataHideTag(tip.bean.id, isOpen)
        // Patches the matching room in the data container in place, so its devOpen matches the
        // stored tag before the refresh. If no room matches, this step is skipped.
        val latestBean =
            dataApi?.getDataContainer()?.getRooms()?.find { it.id == tip.bean.id }?.apply {
                devOpen = isOpen
            }
        // 触发更新
        serviceOf<AbsDeviceListService>()?.apply {
            // Called after both writes, so the list redraws with the new tag state.
            updateUI()
        }
    }

    /**
     * 添加设备，roomId 大于 0 时带入房间id
     */
    override fun onAddDeviceClick(roomId: Long) {
        val mActivity = getActivity() ?: return
        // Everything below, including the limit dialog, runs only after the admin and restriction
        // check passes.
        relation?.adminWithRestrictionCheck(mActivity) {
            // 设备数量达到上限时提示
            if (dataApi?.isBelowMaxDeviceLimit() == false) {
                showTipDialog(
                    "",
                    message = getAppString(R.string.thing_home_device_over_limit),
                    confirm = getAppString(R.string.got_it),
                    cancel = "",
                    isCancelable = false
                )
                // Leaves only the lambda, so no statistics, scan stop or activation follow the
                // limit dialog.
                return@adminWithRestrictionCheck
            }
            StatUtil.setStatEvent("4TJGW9Cbq4CEQfEsUNi1M")
            // Stops any running discovery scan before activation starts.
            ActivatorDiscoverManager.stopScan()
            // A room id is attached only when it is positive, so -1 and 0 both start activation
            // without a room.
            if (roomId > 0) {
                ThingDeviceActivatorManager.startDeviceActiveAction(
                    mActivity,
                    Bundle().apply { putLong("roomId", roomId) })
            } else {
                ThingDeviceActivatorManager.startDeviceActiveAction(mActivity)
            }
        }
    }

}
