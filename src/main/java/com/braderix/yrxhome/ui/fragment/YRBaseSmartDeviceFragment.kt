/*
 * An abstract fragment that shows a user's hub devices and camera devices in two lists, leaving
 * each subclass to supply the actual views through the abstract find methods. onViewCreated runs
 * setupViews to build the refresh layout, both adapters and the click listeners, then does a first
 * fetch without HTTP. After that it observes the two LiveData lists in the activity-scoped
 * YRSmartDeviceViewModel and registers the main-event and websocket listeners. Pull-to-refresh,
 * matching main events and websocket status pushes all call refreshDeviceList(true). Each new
 * deviceList emission then refills the adapters and recomputes title visibility, the multi-live
 * and sort buttons, the cloud promotion entry and the dialog checks. onDestroyView unregisters
 * both listeners.
 */
package com.braderix.yrxhome.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.helper.CommonUtil
import com.braderix.yrxhome.helper.YRHomeDetectHelper
import com.braderix.yrxhome.helper.YRHomeProcessor
import com.braderix.yrxhome.helper.YRPlatformExtraHelper
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.adapter.YRSmartDeviceCamAdapter
import com.braderix.yrxhome.ui.adapter.YRSmartDeviceHubAdapter
import com.braderix.yrxhome.ui.adapter.listener.YRSmartDeviceCamListener
import com.braderix.yrxhome.ui.adapter.listener.YRSmartDeviceHubListener
import com.braderix.yrxhome.ui.viewmodel.YRSmartDeviceViewModel
import com.braderix.yrxhome.ui.viewmodel.YRSmartHomeViewModel
import com.braderix.yrxhome.websocket.WebsocketProcessor
import com.braderix.yrxhome.websocket.WebsocketProcessorHelper

abstract class YRBaseSmartDeviceFragment<VB : ViewBinding> : YRBaseFragment<VB>() {
    /**
     * Both view models are obtained with activityViewModels, so every fragment in the same
     * activity reads and writes the same device lists and dialog flags.
     */
    val smartDeviceViewModel: YRSmartDeviceViewModel by activityViewModels()
    val homeViewModel: YRSmartHomeViewModel by activityViewModels()

    /**
     * Both adapters stay null until initHubAdapter and initDeviceAdapter run, which is why the
     * observers and removeDeviceFromAdapter reach them through safe calls.
     */
    private var smartHubAdapter: YRSmartDeviceHubAdapter? = null
    private var deviceAdapter: YRSmartDeviceCamAdapter? = null

    /**
     * updateMultiDeviceList sets this to the online type of the first non-4G device, or to 0 when
     * the list is null or empty. onMultiLiveClick treats 0 as the p2p multi-live page and any
     * other value as the webrtc page.
     */
    var mutableDeviceType = 0
    private var have4GDevice = false
    /**
     * This list is cleared and rebuilt by every updateMultiDeviceList call, then serialized to
     * JSON when the multi-live page is opened.
     */
    var multiDeviceList: MutableList<YRPlatformDevice> = mutableListOf()

    /**
     * This stays false until the first refreshDeviceList(true) callback arrives. The deviceList
     * observer reads it to skip checkMotionDetection on the initial non-HTTP load started by
     * setupViews.
     */
    private var haveRequestFromCache = false
    /**
     * This is a one-shot guard that is set and never cleared in this class. The delayed auto
     * refresh from an ipc_device_auto_refresh event therefore runs at most once per fragment
     * instance.
     */
    private var haveAutoRefresh = false

    /**
     * The tag is taken from the runtime class, so logs show the concrete subclass name.
     */
    val TAG = javaClass.simpleName

    /**
     * The find methods are called each time a view is needed rather than being cached here.
     * Subclasses return views from their own binding.
     */
    abstract fun findRvHubView(): RecyclerView  //HUB 列表

    abstract fun findTvHubTitleView(): AppCompatTextView

    abstract fun findRvIpcView(): RecyclerView  //IPC 设备列表

    abstract fun findIvMultiLiveView(): AppCompatImageView

    abstract fun findIvSortView(): AppCompatImageView

    abstract fun findCslIpcTitleView(): ConstraintLayout

    abstract fun findRefreshLayoutView(): SmartRefreshLayout

    abstract fun findClsNetworkTipView(): ConstraintLayout

    abstract fun findIvCloseView(): AppCompatImageView

    abstract fun findCslCouldView(): ConstraintLayout  //云存储推广入口

    abstract fun findTvActiveDes(): AppCompatTextView  //云存储推广文案

    /**
     * These parameters are passed unchanged to openCloudPanel when the cloud promotion entry is
     * tapped.
     */
    abstract val openCloudParams: Map<String, Any>

    /**
     * This is called on every deviceList emission, including null or empty lists.
     */
    abstract fun checkBabyCamTip(deviceList: List<YRPlatformDevice>?)  //实现 baby 设备提醒

    /**
     * Each branch compares module_name and event without regard to case, and each branch is
     * checked separately. For example, {module_name:"YRXHome", event:"networkChange",
     * data:{data:false}} only shows the network tip.
     */
    open fun dealWithMainPostEvent(eventMap: Map<String, Any?>) {
        if (isDestroy) return
        val moduleName: String? =
            DataFormatUtil.parseParamAsString(eventMap, "module_name")
        val event: String? = DataFormatUtil.parseParamAsString(eventMap, "event")
        if ("yrxmessage".equals(moduleName, ignoreCase = true) && "sharing".equals(
                event,
                ignoreCase = true
            )
        ) {
            val dataMap: Map<String, Any?> =
                DataFormatUtil.parseParamAsMap(eventMap, "data")
            val sceneValue = DataFormatUtil.parseParamAsString(dataMap, "scene")
            val sharingRemoveByOwner =
                "sharing_remove_by_owner".equals(
                    sceneValue,
                    ignoreCase = true
                )
            val acceptSharing =
                "accept_sharing".equals(sceneValue, ignoreCase = true)
            // Only these two sharing scenes force an HTTP refresh, and any other scene value is
            // ignored.
            if (sharingRemoveByOwner || acceptSharing) {
                refreshDeviceList(true)
            }
        }
        if ("YRXIPC".equals(
                moduleName,
                ignoreCase = true
            ) && "ipc_device_remove".equals(event, ignoreCase = true)
        ) {
            refreshDeviceList(true)
        }
        if ("YRXHome".equals(
                moduleName,
                ignoreCase = true
            ) && "ipc_device_refresh".equals(event, ignoreCase = true)
        ) {
            refreshDeviceList(true)
        }
        if ("YRXHome".equals(
                moduleName,
                ignoreCase = true
            ) && "ipc_device_auto_refresh".equals(event, ignoreCase = true) && !haveAutoRefresh
        ) {
            // The 800 ms delay goes through autoRefreshDelayed, which checks isDestroy again. The
            // flag is set at once, so a repeat of the event while the delay is pending is dropped.
            CommonUtil.runAfterDelay(800) { autoRefreshDelayed() }
            haveAutoRefresh = true
        }
        if ("YRXHome".equals(
                moduleName,
                ignoreCase = true
            ) && "networkChange".equals(event, ignoreCase = true)
        ) {
            val netData: Map<String, Any?> =
                DataFormatUtil.parseParamAsMap(eventMap, "data")
            // The connection flag sits under a nested "data" key inside the event's own "data"
            // map.
            val connected = DataFormatUtil.parseParamAsBoolean(netData, "data")
            findClsNetworkTipView().visibility =
                if (connected) View.GONE else View.VISIBLE
        }
    }  //刷新list 页面

    /**
     * This no-op is the callback passed to removeReceiveMsgListener during unregistration.
     */
    private fun ignoreWebsocketResponse(response: YRMiddleServiceResponse<*>?) {}

    /**
     * 处理 websocket 推送的消息，设备状态变化时刷新设备列表
     */
    protected fun handleWebsocketAddMsg(response: YRMiddleServiceResponse<*>?) {
        if (isDestroy) {
            XLogHelper.info(TAG, "-->> websocketReceiveMsgAdd isDestroy:" + isDestroy)
            return
        }
        var needRefreshDeviceList = false
        // Only responses with code 1000 are looked at, and any other code or a null response does
        // nothing.
        if (response != null && response.code == 1000) {
            val responsed = response.responsed
            if (responsed is Map<*, *>) {
                val dataMap: MutableMap<String, Any> = responsed as MutableMap<String, Any>
                // The "data" field is turned into a string and parsed back as a JSON object, so it
                // must hold JSON text for the helper checks to match anything.
                val onlineDataMap: Map<String, Any?>? = JsonConvertUtil.convertData(
                    dataMap["data"].toString(),
                    object : TypeToken<Map<String, Any?>>() {}
                )
                // Online-status messages and light-switch messages both lead to a
                // refreshDeviceList(true) call.
                if (WebsocketProcessorHelper.instance.isOnlineStatusMessage(onlineDataMap)) {
                    needRefreshDeviceList = true
                } else if (WebsocketProcessorHelper.instance.isLightSwitchMessage(onlineDataMap)) {
                    needRefreshDeviceList = true
                }
                XLogHelper.info(
                    TAG,
                    "-->> webSocket receiveMsg add needRefreshDeviceList $needRefreshDeviceList"
                )

                //刷新列表
                if (needRefreshDeviceList) {
                    refreshDeviceList(true)
                }
            }
        }
    }

    fun updateMultiLiveAndSortViews() {
        if (isDestroy) return
        // This reads the current LiveData value instead of taking a parameter, so it reflects
        // whatever list was most recently posted.
        val deviceList: List<YRPlatformDevice>? = smartDeviceViewModel.deviceList.value
        val isShowMultiLiveView = updateMultiDeviceList(deviceList)
        findIvMultiLiveView().setVisibility(
            if (isShowMultiLiveView) View.VISIBLE else View.GONE
        )
        // The sort button needs at least two devices. With a single device, size < 2 holds and the
        // button is hidden.
        findIvSortView().setVisibility(
            if ((deviceList.isNullOrEmpty() || deviceList.size < 2)) View.GONE else View.VISIBLE
        )
    }

    protected fun autoRefreshDelayed() {
        if (isDestroy) return
        // SmartRefreshLayout.autoRefresh plays the header animation and fires the refresh
        // listener, which leads to onRefreshLayout and then refreshDeviceList(true).
        this.autoRefreshLayout()
    }

    fun autoRefreshLayout() {
        if (isDestroy) return
        findRefreshLayoutView().autoRefresh()
    }

    fun refreshHomeData() {
        if (isDestroy) return
        homeViewModel.fetchMsgUnread(false)
    }

    fun closeRefreshHeaderOrFooter() {
        if (isDestroy) return
        findRefreshLayoutView().closeHeaderOrFooter()
    }

    /**
     * 刷新设备列表
     */
    fun refreshDeviceList(isRequestHttp: Boolean) {

        // The view model gets a one-element list that asks for the "ipc" category. isRequestHttp
        // is nested under "param".
        val param = mapOf("category" to "ipc", "param" to mapOf("isRequestHttp" to isRequestHttp))
        smartDeviceViewModel.getDeviceList(
            listOf(
                param
            )
        ) {
            // The callback can arrive after the view is torn down, so it exits before touching any
            // views.
            if (isDestroy) {
                return@getDeviceList
            }

            // Only an HTTP-backed fetch marks haveRequestFromCache and reloads the unread-message
            // count. Both kinds of fetch close the refresh header, so the pull-to-refresh spinner
            // stops either way.
            if (isRequestHttp) {
                haveRequestFromCache = true

                if (isDestroy) {
                    return@getDeviceList
                }
                refreshHomeData()
            }
            closeRefreshHeaderOrFooter()
        }
    }

    /**
     * This is open so subclasses can attach more listeners. It runs from setupViews after both
     * adapters exist.
     */
    open fun initView() {
        findCslCouldView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onCloudViewClick(v)
            }
        })
        findIvMultiLiveView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onMultiLiveClick(v)
            }
        })
        findIvSortView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSortClick(v)
            }
        })
        findIvCloseView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onNetworkTipCloseClick(v)
            }
        })
    }

    private fun onCloudViewClick(v: View?) {
        openCloudPanel(openCloudParams)
    }

    private fun onMultiLiveClick(v: View?) {
        // For example, if the first non-4G device has online type 0, the p2p_multi_page is opened
        // with the online, open devices that were collected.
        openMultiLivePage(
            mutableDeviceType == 0,
            JsonConvertUtil.convertToJson(multiDeviceList),
            have4GDevice
        ) { }
    }

    private fun onSortClick(v: View?) {
        openCameraSortPage()
    }

    private fun onNetworkTipCloseClick(v: View?) {
        findClsNetworkTipView().visibility = View.GONE
    }

    //筛选可多路直播的设备，返回是否显示多路直播入口
    fun updateMultiDeviceList(deviceList: List<YRPlatformDevice>?): Boolean {
        multiDeviceList.clear()
        have4GDevice = false
        if (deviceList.isNullOrEmpty()) {
            mutableDeviceType = 0
            return false
        }
        // 4G devices are left out of the p2p list, so a list made only of 4G devices leaves
        // nothing to loop over and returns false.
        have4GDevice = deviceList.any { YRPlatformExtraHelper.is4gDevice(it) }
        val p2pDeviceList: List<YRPlatformDevice> =
            deviceList.filter { !YRPlatformExtraHelper.is4gDevice(it) }
        for ((index, device) in p2pDeviceList.withIndex()) {
            if (index == 0) {
                mutableDeviceType = YRPlatformExtraHelper.getOnlineType(device)
            }
            val newOnlineType: Int = YRPlatformExtraHelper.getOnlineType(device)
            if (mutableDeviceType != newOnlineType) {
                return false
            }
            val online: Boolean = device.online
            val isOpenStatus: Boolean =
                YRPlatformExtraHelper.isOpenStatus(device)
            if (online && isOpenStatus) {
                multiDeviceList.add(device)
            }
        }
        XLogHelper.info(
            TAG,
            "-->> isHave4gDevice:" + have4GDevice + " isShowMultiLiveView " + multiDeviceList.isNotEmpty() + " "
        )
        return multiDeviceList.isNotEmpty()
    }

    fun checkChargeBeePromotion() {
        // The language code from YRXHomeHelper is what this method sends as unionId.
        val unionId = YRXHomeHelper.getLanguageCode(YRXHomeManager.application)
        smartDeviceViewModel.chargeBeePromotionCheck(unionId,
            object : Function1<Map<String, Any?>, Unit> {
                override fun invoke(dataMap: Map<String, Any?>) {
                    val hasResponse = !isDestroy
                    if (!hasResponse) {
                        return
                    }
                    val resultCode = DataFormatUtil.parseParamAsInt(
                        dataMap,
                        "result_code"
                    )
                    // Only result_code 100 shows the cloud entry, with result_data as its text.
                    // Any other code hides the entry.
                    val isShowView = resultCode == 100
                    if (isShowView) {
                        val des = DataFormatUtil.parseParamAsString(
                            dataMap,
                            "result_data"
                        )
                        findTvActiveDes().setText(des)
                    }
                    findCslCouldView().setVisibility(if (isShowView) View.VISIBLE else View.GONE)

                }
            })
    }

    fun checkMotionDetection(deviceList: List<YRPlatformDevice>?) {
        // When the helper reports needShow, a dialog flag is added to the activity-scoped home
        // view model rather than a dialog being shown here.
        YRHomeDetectHelper.detectMotionDevices(deviceList,
            object : Function1<Boolean, Unit> {
                override fun invoke(needShow: Boolean) {
                    XLogHelper.info(
                        TAG,
                        "-->> checkIsShowDetectDialog needShow:" + needShow + " isDestroy:" + isDestroy
                    )
                    if (needShow) {
                        homeViewModel.addDialogFlag("dialog_home_could_detect")
                    }
                }
            })
    }

    /**
     * 处理灯光开关按钮点击事件
     *
     * @param device
     * @param on
     */
    fun dealOnLightSwitchClick(device: YRPlatformDevice?, on: Boolean) {
        if (device == null) {
            return
        }
        // On success, the adapter row is re-bound with the device returned by setLightSwitchState
        // for the new state. On failure, it is re-bound with the unchanged device object.
        YRHomeProcessor.lightSwitchDevice(device, on, object : Function1<Boolean, Unit> {
            override fun invoke(result: Boolean) {
                XLogHelper.info(TAG, "-->> dealOnLightSwitchClick result:$result")
                if (result) {
                    removeDeviceFromAdapter(YRXHomeHelper.setLightSwitchState(device, on))
                } else {
                    removeDeviceFromAdapter(device)
                }
            }
        })
    }

    /**
     * 处理设备点击事件
     * @param device
     * @param type
     */
    fun dealOnItemClick(device: YRPlatformDevice?, type: Int) {
        if (device == null) {
            return
        }
        YRHomeProcessor.deviceItemClick(device, type) { result: Boolean, error: String -> }
    }

    /**
     * 处理开关按钮点击事件
     * @param device
     * @param on
     */
    fun dealOnSwitchClick(device: YRPlatformDevice?, on: Boolean) {
        if (device == null) {
            return
        }
        // A failed switch re-binds the row with the unchanged device object. A successful one
        // refetches the list without HTTP.
        YRHomeProcessor.switchDevice(device, on, object : Function1<Boolean, Unit> {
            override fun invoke(result: Boolean) {
                if (!result) {
                    removeDeviceFromAdapter(device)
                } else {
                    refreshDeviceList(false)
                }
            }
        })
    }

    /**
     * 用 device 刷新 adapter 中对应的条目
     * @param device
     */
    fun removeDeviceFromAdapter(device: YRPlatformDevice?) {
        deviceAdapter?.updateDevice(device)
    }

    /**
     * The refresh listener and both adapters are set up before the first fetch. The observers are
     * attached afterwards in onViewCreated, and LiveData delivers its latest value to a new
     * observer.
     */
    fun setupViews() {
        initRefreshLayout()
        initHubAdapter()
        initDeviceAdapter()
        initView()
        refreshDeviceList(false)
    }

    fun updateIpcTitleVisibility() {
        if (isDestroy) return
        val deviceList: List<YRPlatformDevice>? = smartDeviceViewModel.deviceList.value
        findCslIpcTitleView().visibility =
            if (deviceList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun updateHubTitleVisibility() {
        if (isDestroy) return
        val subDeviceList: List<YRPlatformDevice>? =
            smartDeviceViewModel.subDeviceList.value
        val visibility =
            if (subDeviceList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The hub title and the hub list always share the same visibility.
        findTvHubTitleView().visibility = visibility
        findRvHubView().visibility = visibility
    }

    fun initDeviceAdapter() {
        deviceAdapter = YRSmartDeviceCamAdapter()
        // The type codes passed to dealOnItemClick are 1 for an item tap, 2 for the more button, 3
        // for history, 5 for detection and 6 for the 4G charge query. The hub adapter uses 4.
        deviceAdapter!!.setCamListener(object : YRSmartDeviceCamListener {
            override fun onItemClick(device: YRPlatformDevice?) {
                YRLog.info(tagKey, "-->> debug dealOnItemClick onItemClick device: $device")
                dealOnItemClick(device, 1)
            }

            override fun onLinearMoreBtnClick(device: YRPlatformDevice?) {
                YRLog.info(tagKey, "-->> debug dealOnItemClick onLinearMoreBtnClick ")
                dealOnItemClick(device, 2)
            }

            override fun onLightSwitchBtnClick(device: YRPlatformDevice?, on: Boolean) {
                YRLog.info(
                    tagKey,
                    "-->> debug dealOnItemClick onLightSwitchBtnClick on:$on device: $device"
                )
                dealOnLightSwitchClick(device, on)
            }

            override fun onSwitchBtnClick(device: YRPlatformDevice?, on: Boolean) {
                YRLog.info(tagKey, "-->> debug dealOnItemClick onSwitchBtnClick on:$on device: $device")
                dealOnSwitchClick(device, on)
            }

            override fun onHistoryViewBtnClick(device: YRPlatformDevice?) {
                YRLog.info(
                    tagKey,
                    "-->> debug dealOnItemClick onHistoryViewBtnClick: $device "
                )
                dealOnItemClick(device, 3)
            }

            override fun onGotoDetectClick(device: YRPlatformDevice?) {
                YRLog.info(
                    tagKey,
                    "-->> debug onGotoDetectClick onHistoryViewBtnClick: $device "
                )
                dealOnItemClick(device, 5)
            }

            override fun on4gChargeQueryClick(device: YRPlatformDevice?) {
                YRLog.info(
                    tagKey, "-->> debug onGotoDetectClick on4gChargeQueryClick: $device "
                )
                dealOnItemClick(device, 6)
            }

            override fun onAddDeviceBtnClick() {
                YRLog.info(tagKey, "-->> debug dealOnItemClick onAddDeviceBtnClick ")
                openAddDevicePanel()
            }
        })
        findRvIpcView().setLayoutManager(LinearLayoutManager(context))
        // Turning off the item animator means single-row updates from updateDevice redraw without
        // change animations.
        findRvIpcView().setItemAnimator(null)
        findRvIpcView().setAdapter(deviceAdapter)
    }

    fun initHubAdapter() {
        smartHubAdapter = YRSmartDeviceHubAdapter()
        smartHubAdapter!!.setHubListener(object : YRSmartDeviceHubListener {
            override fun onItemClick(position: Int, platformDevice: YRPlatformDevice?) {
                dealOnItemClick(
                    platformDevice,
                    4
                )
            }
        })
        // The hub list scrolls horizontally, while the camera list uses a vertical
        // LinearLayoutManager.
        findRvHubView().setLayoutManager(
            LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        findRvHubView().setAdapter(smartHubAdapter)
    }

    /**
     * 刷新RefreshLayout初始化
     */
    fun initRefreshLayout() {
        if (isDestroy) return
        // A null header skips this step. Otherwise the header is cast to ClassicsHeader to turn
        // off its last-refresh-time text.
        if (findRefreshLayoutView().refreshHeader != null) {
            (findRefreshLayoutView().refreshHeader as ClassicsHeader).setEnableLastTime(
                false
            )
        }
        findRefreshLayoutView().setOnRefreshListener { layout ->  //下拉刷新
            onRefreshLayout(layout)
        }

    }

    protected fun onRefreshLayout(layout: RefreshLayout) {
        YRLog.debug(tagKey, "-->> YRSmartDeviceFragment onRefresh startRefreshData ")
        refreshDeviceList(true)
    }

    fun registerMainPostEvent() {
        YRXHomeHelper.addMainEventListener(
            this,
            object : Function1<Map<String, Any?>?, Unit> {
                override fun invoke(eventMap: Map<String, Any?>?) {
                    // Null or empty event maps and events that arrive after destruction are
                    // dropped before dispatch.
                    if (eventMap.isNullOrEmpty()) return
                    if (isDestroy) return
                    dealWithMainPostEvent(eventMap)
                }
            })
    }

    fun unregisterMainPostEvent() {
        YRXHomeHelper.removeMainEventListener(this, { })
    }

    fun registerWebsocketListener() {
        // The fragment itself is passed as the key, the same key unregisterWebsocketListener uses
        // to remove the listener.
        WebsocketProcessor.instance.websocketReceiveMsgAdd(this) { response ->
            handleWebsocketAddMsg(response)
        }
    }

    fun unregisterWebsocketListener() {
        WebsocketProcessor.instance.removeReceiveMsgListener(this,
            { p1 -> ignoreWebsocketResponse(p1) })
    }

    fun openCameraSortPage() {
        val routerData = mutableMapOf<String, Any>()
        val routerInfo = mapOf(
            "pageKey" to
                    "camera_sort_page",
            "data" to routerData
        )
        YRXHomeHelper.openIpcPage(routerInfo) { r -> }
    }

    fun openMultiLivePage(
        isP2p: Boolean,
        deviceListJson: String?,
        isHave4gDevice: Boolean,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // isP2p picks between the two multi-live page keys. A null JSON string is sent as an empty
        // string.
        val streamType: String = if (isP2p) "p2p_multi_page" else "webrtc_multi_page"
        val data = mapOf(
            "deviceListJsonStr" to deviceListJson.orEmpty(),
            "isHave4gDevice" to isHave4gDevice
        )
        val routerInfo = mapOf(
            "pageKey" to streamType,
            "data" to data
        )
        YRXHomeHelper.openMultiLivePage(routerInfo) { callback?.invoke(it) }
    }

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        // setupViews runs before the observers and listeners are registered, so the adapters exist
        // before any list or event can reach them.
        setupViews()
        observeViewModelData()
        registerMainPostEvent()
        registerWebsocketListener()
    }

    fun observeViewModelData() {
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment stays alive.
        smartDeviceViewModel.subDeviceList.observe(this@YRBaseSmartDeviceFragment.viewLifecycleOwner,
            { hubList ->
                if (isDestroy) {
                    XLogHelper.info(TAG, "-->> hubList isDestroy:" + isDestroy)
                    return@observe
                }
                smartHubAdapter?.setDataList(hubList)
                updateHubTitleVisibility()
            })

        smartDeviceViewModel.deviceList.observe(this@YRBaseSmartDeviceFragment.viewLifecycleOwner,
            { deviceList: List<YRPlatformDevice>? ->
                if (isDestroy) {
                    XLogHelper.info(TAG, "-->> deviceList isDestroy:" + isDestroy)
                    return@observe
                }
                // Every emission refills the adapter, recomputes the titles and buttons, and
                // repeats the promotion request and the baby-cam check.
                deviceAdapter?.setDataList(deviceList)
                updateIpcTitleVisibility()
                updateMultiLiveAndSortViews()
                checkChargeBeePromotion()
                checkBabyCamTip(deviceList)
                // Motion detection runs only after at least one HTTP-backed fetch has completed.
                if (haveRequestFromCache) {
                    checkMotionDetection(deviceList)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners are removed in onDestroyView, matching their registration in
        // onViewCreated, so a recreated view does not add duplicates.
        unregisterMainPostEvent()
        unregisterWebsocketListener()
    }
}
