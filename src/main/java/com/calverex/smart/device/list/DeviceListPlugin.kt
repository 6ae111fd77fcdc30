/*
 * Hosts the device list as a container provider. On create it counts instances, starts services
 * and subscribes to the shared "device_list_refresh" data stream, and each update that holds data
 * goes through the apply listener and a provider refresh. The nested Skeleton object is a
 * placeholder shown once the view is created and removed when data arrives or the plugin is
 * destroyed; being one object, its view and parent are shared by every plugin instance.
 */
package com.calverex.smart.device.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.dpc.provider.extension.LifecyclePlugin
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.core.ThingProviderManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceListPlugin : LifecyclePlugin(), ListenersHolder {
    private var dataApplyListener: IDeviceDataApplyListener? = null
    /**
     * Resolved on first use and may be null; every call through it is null-safe, so a missing
     * service turns those steps into no-ops.
     */
    private val service by lazy {
        serviceOf<AbsDeviceListService>()
    }
    override fun onCreate(context: Context?, mIContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, mIContainer, extParam)
        // The returned count is passed to providerCreated and balanced by onDeviceListDestroyed in
        // onDestroy.
        val instance = DeviceListInstanceCount.onDeviceListCreated()
        logDevList("DeviceListPlugin => onCreate, instance $instance")
        FrameRecorder.startRecordDeviceList()
        serviceOf<AbsDeviceInitializeService>()?.initialize()
        serviceOf<AbsHomeCommonLogicService>()?.let {
            val onlyResume = extParam.config?.getBooleanValue("onlyResume") ?: false
            // Only empty rooms together with an empty item list count as a cleared list; if either
            // has entries the data goes to dataReady.
            it.addDataObserver("device_list_refresh", this, onlyResume) { deviceListData: DeviceListData ->
                if (deviceListData.rooms.isEmpty() && deviceListData.list.isEmpty()) {
                    clearViewData()
                } else {
                    dataReady(deviceListData.rooms, deviceListData.list)
                }
            }
        }
        // context must be non-null here, since the !! throws otherwise.
        service?.providerCreated(context!!, this, this, instance)
        service?.deviceListConfig?.deviceListStateHolder?.switchState(DeviceListState.STATE_ACC_1, "start")
    }

    override fun onDestroy() {
        super.onDestroy()
        Skeleton.hideSkeleton()
        val instance = DeviceListInstanceCount.onDeviceListDestroyed()
        // The shared style holder is cleared only when the last live instance goes, e.g. with two
        // lists open, closing one leaves the count at 1 and keeps it.
        if (instance == 0) {
            service?.setStyleHolder(null)
        }
        logDevList("DeviceListPlugin => onDestroy")
    }

    override fun onViewCreated() {
        super.onViewCreated()
        Skeleton.showSkeleton(mIContainer)
    }

    override fun refresh(isInit: Boolean) {
        super.refresh(isInit)
        // isInit feeds both animation and cache; only cache reaches startRefresh, with false as
        // its second argument.
        refresh(isInit, isInit)
    }

    override fun init(context: Context?) {
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListener = listener
    }

    /**
     * @param animation 是否支持动画
     * @param cache 是否支持缓存
     */
    private fun refresh(animation: Boolean, cache: Boolean) {
        service?.deviceListConfig?.refreshAction?.startRefresh(cache, false)
    }

    private fun clearViewData() {
        logDevList("DeviceListPlugin => clearView")
    }

    private fun dataReady(
        rooms: List<IRoomUIBean>,
        homeItemUIBeanList: List<HomeItemUIBean>
    ) {
        // The listener sees the new rooms and items before the container redraws this provider,
        // and afterDataApplied runs only after refreshSelf has also removed the skeleton.
        dataApplyListener?.beforeDataApply(rooms, homeItemUIBeanList)
        refreshSelf()
        logDevList("DeviceListPlugin => onDataUpdate")
        dataApplyListener?.afterDataApplied()
    }

    private fun refreshSelf() {
        mIContainer?.refreshProvider(this)
        Skeleton.hideSkeleton()
    }

    object Skeleton {

        private var view: View? = null

        private var viewParent: ViewGroup? = null

        fun hideSkeleton() {
            viewParent?.run {
                removeView(view)
            }
            view = null
            viewParent = null
        }

        fun showSkeleton(mIContainer: IContainer?) {
            // A skeleton already shown is kept, so repeated view creation adds no second one.
            if (view != null) return
            val rootView = mIContainer?.fragment?.view
            val parentView = (rootView as? ViewGroup) ?: return
            viewParent = parentView

            // A root that is not a ViewGroup, no skeleton provider, or no skeleton DSL node each
            // end the call with nothing added, though viewParent may already be set by then.
            val findProviderByName =
                ThingProviderManager.getInstance().findProviderByName<AbstractDPCProvider>("DPCSkeleton") ?: return

            val dslNode =
                mIContainer!!.getDSLNode(DSLNodeType.SKELETON, findProviderByName) ?: return
            // The skeleton provider is created with the node's config before its adapter is read,
            // and only the adapter's first item is turned into a view.
            findProviderByName.onCreate(viewParent?.context, null, ExtParam(dslNode.config))
            val viewAdapter =
                findProviderByName.getAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // An adapter without items yields no view, so nothing is added then
            viewAdapter.getView(viewParent!!)?.run {
                view = this
                viewParent?.addView(view)
            }
        }
    }
}
