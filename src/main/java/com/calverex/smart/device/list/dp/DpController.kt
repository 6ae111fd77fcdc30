/*
 * Turns taps on home-list devices and groups into data-point (dp) publishes and a bottom-sheet
 * control dialog. Taps come in through onFunctionClick, onShowMoreFunClick and the switch
 * callbacks. Each looks up the parser for the item's id, builds a command string, and routes by id
 * kind. The device path runs an environment check, records the event and publishes. The group path
 * publishes only when the group has devices; otherwise it shows an admin-dependent prompt. Only
 * one dialog is held at a time, and clearDialogReference must run before another can open; when
 * services or config are null, most actions end without effect.
 */
package com.calverex.smart.device.list.dp

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.dp.isColorTempDp
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.manager.DeviceListViewExposureManager
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.dp.extended.ext.isMatterColorTempDp
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.enums.DPEventSrcEnum
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.panelcaller.event.EventDismissGroupManually
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine
import org.json.JSONException

/**
 * DpController.kt简介：dp快捷控制器
 */
class DpController : SimpleLifecycleWrapper(), IDpController {

    /**
     * The dialog currently shown. While it is non-null, showDialogAndAddDevStatusListener returns
     * at once, and only clearDialogReference sets it back to null.
     */
    private var dialog: Dialog? = null

    /**
     * Resolved from the data service on first access. Kotlin lazy also caches a null result, so a
     * service that becomes available later is never picked up here.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.dataApi
    }

    /**
     * Used for publishing and group dissolution. Parser lookups elsewhere in this class call
     * serviceOf on every tap instead of reading this cached value.
     */
    internal val deviceService: AbsDeviceService? by lazy {
        serviceOf(AbsDeviceService::class)
    }

    /**
     * Supplies the activity, the relation manager, the core proxy and the dialog provider. When it
     * is null, each getter below yields null or false.
     */
    internal val config: DeviceListConfig? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig
    }

    /**
     * Only the environment-mismatch result shows a toast. The unknown-failure result is just
     * logged inside requestDpOperate, so the user sees nothing.
     */
    private fun dpDevOperate(uiBeanId: String?, dps: String?) {
        if (REQUEST_DEVICE_FAIL_ENV == requestDpOperate(uiBeanId, dps)) {
            activity ?.let {
                ThingToast.show(it, it.getString(R.string.env_wrong_tip))
            }
        }
    }

    /**
     * If the data API or the cached group is missing, nothing is published and no feedback is
     * shown.
     */
    private fun dpGroupOperate(uiBeanId: String?, dps: String?) {
        val groupId = ConfigUtil.parseGroupIdFromUIBeanId(uiBeanId)
        dataApi?.let {
            val groupBean = it.getCachedGroupById(groupId)
            groupBean?.let {
                // A shared group with a positive device count publishes directly, without asking
                // the proxy for its member list.
                if (it.isShare && it.deviceNum > 0) {
                    deviceService?.publishDps(groupBean.id, dps, null)
                    return
                }
                // Copies the lazy property into a local so the null check smart-casts for the
                // lines below.
                val config = config
                if (config == null) {
                    showNoDeviceInGroupDialog(groupBean, getStringGlobal(R.string.group_no_device))
                    return
                }
                val proxy = config.deviceCoreProxy
                if (proxy == null) {
                    showNoDeviceInGroupDialog(groupBean, getStringGlobal(R.string.group_no_device))
                    return
                }
                // A non-shared group publishes only when the proxy reports at least one member
                // device. A null or empty list falls through to the no-device prompt.
                val deviceList = proxy.getGroupDeviceList(groupId)
                if (deviceList != null && deviceList.isNotEmpty()) {
                    deviceService?.publishDps(groupBean.id, dps, null)
                    return
                }
                showNoDeviceInGroupDialog(groupBean, getStringGlobal(R.string.group_no_device))
            }
        }
    }

    /**
     * Re-read on every access. A null here makes the toast and dialog methods return early.
     */
    private val activity: FragmentActivity? get() = config ?.deviceListController?.getActivity()

    /**
     * Defaults to false when the config or relation manager is missing, so the user is treated as
     * a non-admin and only gets a toast.
     */
    private val isAdmin: Boolean get() {
        return config ?.relationManager?.isAdmin ?: false
    }

    private val isAdminPermissionRestricted: Boolean get() {
        return config ?.relationManager?.isAdminRestricted ?: false
    }

    /**
     * Gathers dp codes from the parser's operable dps, then its display dps, into one list that
     * may contain duplicates. It then triggers the "DpAddedService" custom repo with the raw id,
     * the prefix-stripped bizId, the bizType and the codes. Dps without a standard code are
     * dropped by filterNotNull.
     */
    private fun notifyDataRepo(id: String, bizType: String) {
        val bizId = id.removeHomePrefix()
        serviceOf(AbsDeviceService::class)?.let {
            it.getParser(bizId)?.let { parser ->
                val codes = arrayListOf<String>().apply {
                    addAll(
                        parser.operableDp.map {
                            // When the standard code is a color-temperature code and the raw
                            // schema code is a Matter color-temperature code, the raw schema code
                            // is reported instead. Every other dp reports its standard code.
                            if (it.standardSchema?.standardCode.isColorTempDp() && it.schema.code.isMatterColorTempDp()) {
                                it.schema.code
                            } else {
                                it.standardSchema?.standardCode
                            }
                        }.filterNotNull()
                    )
                    addAll(
                        parser.displayDp.map {
                            if (it.standardSchema?.standardCode.isColorTempDp() && it.schema.code.isMatterColorTempDp()) {
                                it.schema.code
                            } else {
                                it.standardSchema?.standardCode
                            }
                        }.filterNotNull()
                    )
                }
                
                serviceOf(AbsDeviceDataService::class)?.dataApi?.let { dataApi ->
                    val params = Bundle().apply {
                        putString("id", id)
                        putString("bizId", bizId)
                        putString("bizType", bizType)
                        putStringArrayList("codes", ArrayList(codes))
                    }
                    dataApi.triggerCustomRepoEx("DpAddedService", params)
                }
            }
        }
    }

    /**
     * Returns REQUEST_DEVICE_SUCCESS after publishing, REQUEST_DEVICE_FAIL_ENV on an environment
     * mismatch, and REQUEST_DEVICE_FAIL_UNKNOWN when the data API or cached device is missing.
     */
    private fun requestDpOperate(uiId: String?, dps: String?): Int {
        val deviceId = ConfigUtil.parseDevIdFromUIBeanId(uiId)
        dataApi?.let {
            val cachedDevice = it.getCachedDeviceById(deviceId)
            cachedDevice?.let {
                val env = Wgine.getEnv()
                // The check is skipped only for gwType "v"; TextUtils.equals treats a null gwType
                // as not equal, so the check applies. Example: app environment not ONLINE,
                // runtimeEnv "prod", gwType null gives -2, and nothing is published.
                if (!TextUtils.equals("v", it.gwType)) {
                    if (ApiConfig.EnvConfig.ONLINE != env) {
                        if ("prod" == it.runtimeEnv) {
                            return REQUEST_DEVICE_FAIL_ENV
                        }
                    }
                }
                // If newDeviceInstance returns null, recording is skipped but the publish below
                // still runs.
                ThingOSDevice.newDeviceInstance(deviceId) ?.recordPublishDpEvent(DPEventSrcEnum.DP_EVENT_SRC_HOME, dps)
                deviceService?.publishDps(cachedDevice.devId, dps, null)
                return REQUEST_DEVICE_SUCCESS
            }
        }
        L.e(TAG, "requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...")
        return REQUEST_DEVICE_FAIL_UNKNOWN
    }

    private fun showBottomSheetDpDialog(
        homeItemUIBean: HomeItemUIBean,
        viewPagers: List<ContentViewPagerBeanEx>
    ) {
        // Devices pass their parsed device id and bizType "6"; groups pass a null device id and
        // "5". The repo is notified even when no dialog opens, for example when one is already
        // showing.
        if (ConfigUtil.isDevice(homeItemUIBean.id)) {
            showDialogAndAddDevStatusListener(
                homeItemUIBean,
                viewPagers,
                ConfigUtil.parseDevIdFromUIBeanId(homeItemUIBean.id)
            )
            notifyDataRepo(homeItemUIBean.id, "6")
        } else {
            showDialogAndAddDevStatusListener(homeItemUIBean, viewPagers, null)
            notifyDataRepo(homeItemUIBean.id, "5")
        }
    }

    /**
     * Asks for confirmation, then dismisses the group through the proxy. Errors show a network
     * tip; success shows a toast and tells the device service the group was dissolved.
     */
    private fun showConfirmDismissDialog(groupId: Long) {
        val context = activity ?: return
        val resources = context.resources
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            resources.getString(R.string.thing_simple_confirm_title),
            resources.getString(R.string.group_dismiss_dialog_title),
            object : SimpleListener() {
                override fun onConfirmClick() {
                    // Posted before the proxy lookup. It is sent even when the proxy or group is
                    // missing and no dismissal starts.
                    ThingSdk.getEventBus().post(EventDismissGroupManually(groupId))
                    val proxy = config ?.deviceCoreProxy
                    val thingGroup: IThingGroup = proxy ?.getThingGroup(groupId) ?: return
                    thingGroup.dismissGroup(object : IResultCallback {
                        override fun onError(code: String, error: String) {
                            NetworkErrorHandler.showErrorTip(context, code, error)
                        }

                        override fun onSuccess() {
                            ThingToast.show(context, context.getString(R.string.group_dismiss_success))
                            deviceService ?.onGroupDissolved(groupId)
                        }
                    })
                }
            })
    }

    /**
     * 显示快捷控制弹窗，并注册 dp 状态及设备移除监听
     */
    private fun showDialogAndAddDevStatusListener(
        homeItemUIBean: HomeItemUIBean,
        viewPagers: List<ContentViewPagerBeanEx>,
        deviceId: String?
    ) {
        // Keeps at most one dialog open. Later taps are ignored until clearDialogReference runs.
        if (dialog != null) {
            return
        }
        // Created first because the dialog maker needs it. Its dismissCallback is attached only
        // after both listeners exist.
        val mControlCallback = DpControlPublisher(homeItemUIBean, this, viewPagers)

        try {
            val mContext = activity ?: return
            val provider = config ?.dpControllerProvider ?: return
            val shortcutDialog =
                provider.providerDialogMaker() ?.makeDialog(mContext, homeItemUIBean, viewPagers, mControlCallback) ?: return
            // Assigned as soon as the maker returns a dialog, before the listeners are built. The
            // catch below does not reset it.
            this@DpController.dialog = shortcutDialog
            val dpControlListener = DpControlListener(dataApi, homeItemUIBean, shortcutDialog, viewPagers, deviceId)
            val deviceRemovedListener = DeviceRemovedListener(homeItemUIBean.id, shortcutDialog)
            // Bundles this controller with the dp-status and device-removed listeners, and hands
            // them to the publisher as its dismiss callback.
            val dismissCallback = DeviceInfoHelper(this@DpController, dpControlListener, deviceRemovedListener)
            mControlCallback.dismissCallback = dismissCallback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Non-admins get a toast built from a fixed string, so content is not used for them.
     * Restricted admins get a single-button dialog. For shared groups, admins get a confirm/cancel
     * dialog with content. Otherwise the dialog offers dismiss, which leads to a second
     * confirmation, or manage, which routes to the "group" page with extra_group_id.
     */
    private fun showNoDeviceInGroupDialog(groupBean: GroupBean, content: String) {
        val mActivity = activity ?: return
        val resources = mActivity.resources

        if (!isAdmin) {
            ThingToast.show(mActivity, mActivity.getString(R.string.group_no_device))
            return
        }

        if (isAdmin && isAdminPermissionRestricted) {
            FamilyDialogUtils.showConfirmDialog(
                mActivity,
                content,
                "",
                resources.getString(com.calverex.smart.uispecs.R.string.thing_cancel),
                SimpleListener()
            )
            return
        }

        if (groupBean.isShare) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, content, "", SimpleListener())
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mActivity,
                "",
                content,
                mActivity.getString(R.string.group_no_device_dismiss),
                mActivity.getString(R.string.group_no_device_manage),
                true,
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(source: Any): Boolean {
                        showConfirmDismissDialog(groupBean.id)
                        return true
                    }

                    override fun onCancel(source: Any): Boolean {
                        val builder = UrlRouter.makeBuilder(mActivity, "group")
                        val bundle = Bundle()
                        bundle.putLong("extra_group_id", groupBean.id)
                        UrlRouter.execute(builder.putExtras(bundle))
                        return true
                    }
                })
        }
    }

    private fun string2Int(source: String): Int {
        return try {
            source.toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Frees the single-dialog slot so the next tap can open a dialog.
     */
    fun clearDialogReference() {
        dialog = null
    }

    /**
     * Returns true once the id is routed as a device or a group, whether or not the publish
     * succeeds. Returns false only for ids that are neither.
     */
    fun clientDpOperate(uiId: String, dps: String): Boolean {
        L.i(TAG, "clientDpOperate:$dps")
        // 反馈快捷引导
        DeviceListViewExposureManager.getInstance().clickToExpose(uiId, "clickQuickDp", dps)
        if (ConfigUtil.isDevice(uiId)) {
            dpDevOperate(uiId, dps)
            return true
        } else if (ConfigUtil.isGroup(uiId)) {
            dpGroupOperate(uiId, dps)
            return true
        }

        L.e(TAG, "unknown operate uiId, $uiId")
        return false
    }

    /**
     * Uses the first operable dp whose dpId matches the clicked dp. A boolean dp toggles at once.
     * Example: current value true shows the device_off string and sends getCommands(false). Any
     * other dp type opens a one-page dialog at index 0. A missing parser or dp does nothing.
     */
    override fun onFunctionClick(homeItemUIBean: HomeItemUIBean, dp: ClientDpUiBean) {
        serviceOf(AbsDeviceService::class)?.let {
            it.getParser(homeItemUIBean.id.removeHomePrefix())?.let { parser ->
                val dpParser: IDpParser<*>? = parser.operableDp.filter { it.dpId == dp.id }.firstOrNull()
                dpParser?.let { dpItem ->
                    if (dpItem is IBoolDp) {
                        val value = dpItem.value
                        activity?.let { mActivity ->
                            ThingToast.show(mActivity, mActivity.getString(if (value) R.string.device_off else R.string.device_on))
                        }
                        clientDpOperate(homeItemUIBean.id, dpItem.getCommands(!value))
                    } else {
                        showBottomSheetDpDialog(homeItemUIBean, arrayListOf<ContentViewPagerBeanEx>().also { viewPagers ->
                            viewPagers.add(convertDp2PagerBean(homeItemUIBean, dpItem as IDpParser<Any>, dp, 0))
                        })
                    }
                }
            }
        }
    }

    /**
     * Builds one page for each ui dp found among the operable dps, in ui-list order and with its
     * original index. Unmatched dps are skipped, so indexes can have gaps. With duplicate dpIds,
     * associateBy keeps the last one.
     */
    override fun onShowMoreFunClick(homeItemUIBean: HomeItemUIBean) {
        val viewPagers = arrayListOf<ContentViewPagerBeanEx>()
        serviceOf(AbsDeviceService::class)?.let {
            it.getParser(homeItemUIBean.id.removeHomePrefix())?.let { parser ->
                val dpMap = parser.operableDp.associateBy { dp: IDpParser<*> -> dp.dpId }

                homeItemUIBean.deviceUiBeanList.forEachIndexed { index, clientDpUiBean ->
                    val dp = dpMap.get(clientDpUiBean.id)
                    dp?.let {
                        viewPagers.add(convertDp2PagerBean(homeItemUIBean, dp, clientDpUiBean, index))
                    }
                }
            }
        }
        // Runs even when the parser is missing or no dp matched, so the dialog may receive an
        // empty page list.
        showBottomSheetDpDialog(homeItemUIBean, viewPagers)
    }

    @Throws(JSONException::class)
    override fun onSwitchClick(homeItemUIBean: HomeItemUIBean) {
        logDevList("DpController => on switch clicked:${homeItemUIBean.id}")
        // A null target means toggle from the current switch status.
        onSwitchClick(homeItemUIBean,null)
    }

    @Throws(JSONException::class)
    override fun onSwitchClose(homeItemUIBean: HomeItemUIBean) {
        logDevList("DpController => on switch closed clicked:${homeItemUIBean.id}")
        onSwitchClick(homeItemUIBean,false)
    }

    @Throws(JSONException::class)
    override fun onSwitchOpen(homeItemUIBean: HomeItemUIBean) {
        logDevList("DpController => on switch open clicked:${homeItemUIBean.id}")
        onSwitchClick(homeItemUIBean, true)
    }

    /**
     * If the parser has no switch dp, the early return skips the closing stat event. If the
     * service or parser is missing, both stat events still fire.
     */
    @Throws(JSONException::class)
    private fun onSwitchClick(homeItemUIBean: HomeItemUIBean, needOpen: Boolean?){
        StatUtil.setStatEvent("edffd7f343789da1ff93a0e4277aacd8")
        val id = homeItemUIBean.id
        serviceOf(AbsDeviceService::class) ?.let {
            it.getParser(id.removeHomePrefix()) ?.let {
                val switchDp = it.switchDp ?: return
                val dps: String = if (null != needOpen) {
                    switchDp.getCommands(needOpen)
                } else {
                    // A switchStatus of 1 sends getCommands(false). Any other value, including 0,
                    // sends getCommands(true).
                    val status = switchDp.switchStatus
                    switchDp.getCommands(1 != status)
                }

                //发送埋点，开关触达exposure
                DeviceListViewExposureManager.getInstance().clickToExpose(id, "clickSwitch", dps)
                // Any id that is not a group takes the device path here. clientDpOperate, by
                // contrast, rejects ids that are neither a device nor a group.
                if (ConfigUtil.isGroup(id)) {
                    dpGroupOperate(id, dps)
                } else {
                    dpDevOperate(id, dps)
                }
            }
        }

        StatUtil.setStatEvent("4YxsLvpijz4jH03KzlWfg")
    }

    /**
     * Result codes from requestDpOperate. Only REQUEST_DEVICE_FAIL_ENV changes what the user sees.
     */
    companion object {
        const val TAG = "DpController"
        const val REQUEST_DEVICE_SUCCESS: Int = 0x00
        const val REQUEST_DEVICE_FAIL_UNKNOWN = -0x01
        const val REQUEST_DEVICE_FAIL_ENV = -0x02
    }
}
