/*
 * Hosts the device list page inside a container, taking room and device data from home data
 * observers and showing it as room pages in a ViewPager2. In onCreate it reads its config flags,
 * registers with the list, data, theme and home logic services, and creates the shared pager data
 * source. onViewCreated then binds that pager to the adapter. Data reaches dataReady, which
 * cancels the refresh timeout, optionally filters rooms and updates FragmentRoomAdapter.
 * Data-service errors, theme changes and destroy each clear, refresh or release this shared state.
 */
package com.calverex.smart.device.list

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.DeviceListUiRecorder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.device.list.manager.ExposureLifecycleObserver
import com.calverex.smart.device.list.util.getCurrentDeviceList
import com.calverex.smart.dpc.provider.extension.LifecycleProvider
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class DeviceListProvider : LifecycleProvider(), OnDataReady, ListenersHolder, IScroller {

    /**
     * Set only in onViewCreated, so visibility changes and restore checks made before then have no
     * effect.
     */
    private var contentView: ViewPager2? = null
    private var dataSource: AbstractShareDataSource<Page2ChangeCallback, String>? = null

    private var dataApplyListener: IDeviceDataApplyListener? = null
    /**
     * Read with == true, so a null from a missing config counts as false.
     */
    private var isOnlyShowAllDevice: Boolean? = false
    internal val service: AbsDeviceListService? by lazy {
        serviceOf<AbsDeviceListService>()
    }

    /**
     * Forwards both scroll callbacks to the list service; the !! throws if no AbsDeviceListService
     * is registered.
     */
    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                service!!.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                service!!.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    /**
     * Built on first access and throws if the container, its fragment or the list service is null
     * at that moment.
     */
    internal val roomAdapter: FragmentRoomAdapter by lazy {
        FragmentRoomAdapter(
            mIContainer!!.fragment!!,
            service!!.deviceListConfig.deviceListStyleProvider,
            this,
            scrollListener,
            this
        )
    }

    /**
     * Started by refresh and cancelled when data arrives, when the view is cleared and on destroy.
     */
    private val timeoutRunner: RefreshTimeoutRunner by lazy {
        RefreshTimeoutRunner(this)
    }

    private val checker: DeviceListRestoreChecker by lazy {
        DeviceListRestoreChecker()
    }

    /**
     * Device-ready callbacks are left empty; data itself reaches dataReady through the observers
     * registered in onCreate.
     */
    private val errorCallback: OnDeviceDataReadyCallbackWithError by lazy {
        object : OnDeviceDataReadyCallbackWithError {
            override fun onDeviceReady(
                devices: MutableList<out DeviceBean>,
                groups: MutableList<out GroupBean>,
            ) {
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // Posted to the UI thread because it touches the container and the pager's
                // visibility.
                ThreadEnv.ui().execute {
                    // The page-count end error is reported only when an error code is present.
                    errorCode?.apply {
                        serviceOf<AbsPageCountService>()?.processEndError("device-list")
                    }
                    mIContainer?.refreshProvider(this@DeviceListProvider)
                    // The pager is hidden only when nothing is shown yet; with three room pages
                    // already loaded, an error leaves them visible.
                    val isError = roomAdapter.itemCount == 0
                    changeViewVisibility(isError)
                    if (errorCode == "1203431" || errorCode == "1203430") {
                    }
                }
            }
        }
    }

    internal fun changeViewVisibility(error: Boolean) {
        logDevList("changeViewVisibility => error:$error")
        contentView?.visibility = if (error) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun clearViewData() {
        timeoutRunner.cancelRunner()
        logDevList("DeviceListProvider => clearView")
        roomAdapter.clearDeviceFragment()
    }

    /**
     * The countdown starts before the refresh request, so a refresh that never answers is still
     * timed out; loading is shown only when visible is true.
     */
    private fun refresh(visible: Boolean, fromCache: Boolean) {
        if (visible) {
            ProgressUtils.showLoadingViewFullPage(mContext)
        }
        timeoutRunner.startCountdown()
        service?.deviceListConfig?.refreshAction?.startRefresh(fromCache, false)
    }


    /**
     * Order matters: the timeout is cancelled first, the listener sees the raw data before it is
     * applied, and afterDataApplied runs only after the adapter update.
     */
    override fun dataReady(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        timeoutRunner.cancelRunner()
        dataApplyListener?.beforeDataApply(rooms, devices)

        changeViewVisibility(false)
        refreshSelf()
        logDevList("DeviceListProvider => onDataUpdate")
        // With rooms whose ids are -1, 5 and 7, only the room with id -1 is kept in all-device
        // mode.
        val roomList = if (isOnlyShowAllDevice == true) {
            rooms.filter { room ->
                room.id == -1L
            }
        } else {
            rooms
        }
        roomAdapter.update(roomList, devices)

        dataApplyListener?.afterDataApplied()
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return roomAdapter
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        isOnlyShowAllDevice = extParam.config?.getBooleanValue("isOnlyShowAllDevice")
        // The returned instance number is passed to providerCreated and used to tell live
        // providers apart.
        val instance = DeviceListInstanceCount.onDeviceListCreated()
        logDevList("DeviceListProvider => onCreate, instance $instance")
        FrameRecorder.startRecordDeviceList()
        serviceOf<AbsDeviceInitializeService>()?.initialize()
        serviceOf<AbsDeviceDataService>()?.addDeviceDataListener(errorCallback)
        // Throws if onCreate is called with a null context.
        service?.providerCreated(context!!, this, this, instance)
        // The pager is not available yet; its viewPager2 is read later in onViewCreated.
        dataSource =
            iContainer?.dataSourceManager?.createShareDataSourceToWhiteList(ViewPager2DataSource::class.java)

        serviceOf<AbsHomeCommonLogicService>()?.let {
            // Defaults to false when the config or key is absent.
            val onlyResume = extParam.config?.getBooleanValue("onlyResume") ?: false
            it.addDataObserver("device_list_refresh", this, onlyResume) { homeBean: DeviceListData ->
                if (homeBean.rooms.isEmpty() && homeBean.list.isEmpty()) {
                    clearViewData()
                } else {
                    dataReady(homeBean.rooms, homeBean.list)
                }
            }
            // A second observer is added only in all-device mode with whole-house support; its
            // payload is ignored and the current device list is re-read.
            if (isOnlyShowAllDevice == true) {
                val service = serviceOf<AbsWholeHouseService>()
                if (service != null && service.isSupportWholeHouse()) {
                    L.i("DeviceListProvider", "add home_adv_refresh")
                    it.addDataObserver("home_adv_refresh", this) { _: ArrayList<*> ->
                        L.i("DeviceListProvider", "home_adv_refresh - set deviceListData ")
                        getCurrentDeviceList().run {
                            if (rooms.isEmpty() && list.isEmpty()) {
                                clearViewData()
                            } else {
                                dataReady(rooms, list)
                            }
                        }
                    }
                }
            }
        }

        // Constructed with this provider; no reference is kept here.
        MeshStatusHandler(this)
        // The recorder observes this provider's lifecycle and unregisters itself from
        // DeviceUiMonitor when that lifecycle is destroyed.
        DeviceUiMonitor.registerListener(object : DeviceListUiRecorder() {
            init {
                this@DeviceListProvider.lifecycle.addObserver(this)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                DeviceUiMonitor.unregisterListener(this)
            }
        })
        // 设备列表提供者状态
        service?.deviceListConfig?.deviceListStateHolder?.switchState(DeviceListState.STATE_ACC_1, "start")

        serviceOf<AbsThemeService>()?.registerThemeCallback(themeCallback)
    }

    /**
     * On a dark-mode change, the shown fragments are cleared and a refresh is started with both
     * flags true.
     */
    val themeCallback: ThemeCallback = object : ThemeCallback {
        override fun onUiModeChanged(isDark: Boolean) {
            super.onUiModeChanged(isDark)
            logDevList("DeviceListProvider ---> onUiModeChanged  $isDark")
            // 清除本地数据，重新获取一次数据即可
            clearViewData()
            service?.deviceListConfig?.refreshAction?.startRefresh(true, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceOf<AbsThemeService>()?.unregisterThemeCallback(themeCallback)
        // Only the last live instance clears the style holder. With two providers, destroying the
        // first leaves a count of 1 and keeps the holder.
        val destroyed = DeviceListInstanceCount.onDeviceListDestroyed()
        if (destroyed == 0) {
            service?.setStyleHolder(null)
        }
        timeoutRunner.cancelRunner()
        serviceOf<AbsDeviceDataService>()?.removeDeviceDataListener(errorCallback)
        logDevList("DeviceListProvider => onDestroy")
    }

    override fun onResume() {
        super.onResume()
        // Each resume sets this provider's adapter as the style holder again, so the service uses
        // the one resumed most recently.
        service?.setStyleHolder(roomAdapter)
    }

    override fun onViewCreated() {
        logDevList("DeviceListProvider => onViewCreated")
        // Requires the data source created in onCreate; if it is null, the pager stays unbound.
        contentView = dataSource?.dataSource?.viewPager2
        contentView?.run {
            // Lets the adapter move the pager to a given room page.
            roomAdapter.switcher = (object : Switcher {
                override fun switchTo(position: Int) {
                    this@run.setCurrentItem(position)
                }
            })
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    roomAdapter.onPageSelected(position)
                }
            })
            // The exposure observer is tied to this provider's lifecycle and given the pager.
            lifecycle.addObserver(ExposureLifecycleObserver(this))
        }
    }

    fun refreshSelf() {
        mIContainer?.refreshProvider(this)
    }

    override fun reloadProvider() {

    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
    }

    /**
     * With shouldCheck, the restore checker also inspects the current pager after scrolling to the
     * top.
     */
    override fun scroll2Top(shouldCheck: Boolean) {
        mIContainer?.scrollToTop()
        if (shouldCheck) {
            checker.startCheck(contentView)
        }
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        this.dataApplyListener = listener
    }

    /**
     * Both flags follow isInit: an initial load shows full-page loading and asks for cached data,
     * while later reloads do neither.
     */
    override fun reloadProvider(isInit: Boolean) {
        refresh(isInit, isInit)
    }
}
