/*
 * Implements the device list service. It keeps listener registrations in lazily built managers,
 * forwards scroll, visibility, room, data-apply and item attach events to them, and reads style
 * and room state from the DeviceInfoHolder set through setStyleHolder. Startup has two paths that
 * may arrive in either order. When a provider's lifecycle reaches onCreate, onDeviceListCreated
 * stores a pending provider action, and when setDeviceConfigBuilder marks the pipeline
 * initialized, that action is run. The initialized flag and the pendingAction field join the two
 * paths, so whichever call comes second triggers the action.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListLogic
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.manager.DevListViewChangeListenerManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.device.list.api.service.AbsDeviceListService")
internal class DeviceListService : AbsDeviceListService() {

    /**
     * Each manager below is built on first use, so a listener kind that is never registered or
     * notified never allocates its manager.
     */
    private val scrollListenerManager: ScrollListenerManager by lazy {
        ScrollListenerManager()
    }
    private val containerVisibilityHandler: ContainerVisibilityHandler by lazy {
        ContainerVisibilityHandler()
    }
    private val roomChangeListenerManager: RoomChangeListenerManager by lazy {
        RoomChangeListenerManager()
    }
    private val dataApplyListenerManager: DataApplyListenerManager by lazy {
        DataApplyListenerManager()
    }
    private val devListViewChangeListenerManager: DevListViewChangeListenerManager by lazy {
        DevListViewChangeListenerManager()
    }

    /**
     * Set by setStyleHolder and null until then; while it is null, the style, room selection and
     * room switching calls do nothing or return defaults.
     */
    private var mDeviceInfoHolder: DeviceInfoHolder? = null
    private var uiUpdater: IUIUpdater? = null
    /**
     * Becomes true once setDeviceConfigBuilder is called and is never reset here;
     * onDeviceListCreated checks it to decide whether to run the provider action at once.
     */
    private var initialized = false
    /**
     * Work built by onDeviceListCreated that must wait for initialization; it holds only the
     * latest provider's action, because each creation overwrites it.
     */
    private var pendingAction: Runnable? = null

    /**
     * Unlike externalDeviceListConfig, this uses !!, so reading it throws a NullPointerException
     * when no AbsDeviceInitializeService is found; it is fetched again on every access, including
     * inside the pending action.
     */
    override val deviceListConfig: DeviceListConfig get() {
        val config =
            serviceOf<AbsDeviceInitializeService>()!!.getListConfig().config
        return config
    }

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.registerListener(listener)
    }

    override fun providerCreated(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        holder: ListenersHolder
    ) {
        // Takes the instance count from DeviceListInstanceCount.onDeviceListCreated() at call
        // time, so the count is fixed before the lifecycle reaches onCreate.
        providerCreated(
            context,
            lifecycleOwner,
            holder,
            DeviceListInstanceCount.onDeviceListCreated()
        )
    }

    override fun providerCreated(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        holder: ListenersHolder,
        instanceCount: Int
    ) {

        // Nothing is set up until the owner's lifecycle dispatches onCreate; the observer captures
        // context and instanceCount and uses the owner handed to onCreate.
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                logDevList("DeviceListService => onCreate, instance:${instanceCount}")
                onDeviceListCreated(context, owner, instanceCount)
            }
        })
    }

    private fun onDeviceListCreated(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        instanceCount: Int
    ) {
        // Runs for every instance, before the shared startup steps below.
        DeviceListLogic().register(context, lifecycleOwner)

        logDevList("DeviceListService => onDeviceListCreated")
        // Skipped without error when the initialize service is missing.
        serviceOf<AbsDeviceInitializeService>()?.registerDeviceProviderInitializer()
        val homeCommonLogicService = serviceOf<AbsHomeCommonLogicService>()
        // Without AbsHomeCommonLogicService no action is stored, so setDeviceConfigBuilder later
        // finds pendingAction null and posts nothing.
        homeCommonLogicService?.let { commonService ->
            pendingAction = Runnable {
                commonService.executeBlockEx(
                    "device_list_provider_created",
                    ProviderState(
                        context,
                        lifecycleOwner,
                        deviceListConfig,
                        instanceCount
                    )
                )
                // 支持如果有多个视图的话，只初始化一个service，和数据逻辑
                if (instanceCount <= 1) {
                    serviceOf<AbsDeviceDataService>()?.attachToLifecycle(
                        context, deviceListConfig,lifecycleOwner
                    )
                }
            }
            if (initialized) {
                logDevList("DeviceListService => init after provider created")
                // Passes a new, empty builder, because this class does not keep the builder given
                // to setDeviceConfigBuilder.
                commonService.executeBlockEx(
                    "device_list_service_created",
                    DeviceListConfig.Builder()
                )
            } else {
                logDevList("DeviceListService => pipeline not init, wait...")
            }
            // The provider action runs here only once the pipeline is initialized, and the field is
            // then cleared, so this path never runs it twice. Otherwise setDeviceConfigBuilder runs it.
            if (initialized) {
                pendingAction?.run()
                pendingAction = null
            }
        }
    }

    override fun containerVisible(visible: Boolean) {
        logDevList("DeviceListService => containerVisible:${visible}")
        containerVisibilityHandler.containerVisible(visible)
    }

    override fun registerContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.registerListener(listener)
    }

    override fun unregisterContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.unregisterListener(listener)
    }

    override fun registerRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.registerListener(listener)
    }

    override fun removeOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.unregisterListener(listener)
    }

    override fun onRoomListChanged(list: List<IRoomUIBean>) {
        roomChangeListenerManager.onRoomChanged(list)
    }

    override fun unregisterRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.unregisterListener(listener)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollListenerManager.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollListenerManager.onScrollStateChanged(recyclerView, newState)
    }

    override fun setStyleHolder(deviceInfoHolder: DeviceInfoHolder?) {
        this.mDeviceInfoHolder = deviceInfoHolder
        // Gives the fan-out manager to the holder's listener holder, so callbacks sent to that
        // listener reach everyone registered through registerDataApplyListener; a null holder only
        // clears the stored reference.
        deviceInfoHolder?.listenerHolder?.setDataApplyListener(dataApplyListenerManager)
    }

    override fun updateUI() {
        // Does nothing until setUiUpdater has supplied an updater.
        uiUpdater?.updateUI(false)
    }

    override fun changeStyle() {
        mDeviceInfoHolder?.styleManager?.change()
    }

    override fun isGridStyle(): Boolean {
        // Returns false when no holder or style manager is set, because the null-safe chain yields
        // null and null == true is false.
        return mDeviceInfoHolder?.styleManager?.isGridStyle() == true
    }

    override val externalDeviceListConfig: DeviceListConfig? get() {
        // Null-safe counterpart of deviceListConfig: returns null instead of throwing when the
        // initialize service or its list config is missing.
        return serviceOf<AbsDeviceInitializeService>()?.getListConfig()?.config
    }

    override fun getSelectedRoom(): IRoomUIBean? {
        return mDeviceInfoHolder?.currentRoom
    }

    override fun switchToRoom(roomId: Long) {
        mDeviceInfoHolder?.switchToRoom(roomId)
    }

    override fun registerDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.registerListener(listener)
    }

    override fun unregisterDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.unregisterListener(listener)
    }

    override fun addDevItemViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.registerListener(listener)
    }

    override fun removeDevItemViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.unregisterListener(listener)
    }

    override fun setUiUpdater(updater: IUIUpdater?) {
        uiUpdater = updater
    }

    override fun notifyDevItemViewChange(isAttach: Boolean, uiBean: IHomeUIItem) {
        // The flag selects the attach or detach notification; the list overload below does the
        // same for a batch of items.
        if (isAttach) {
            devListViewChangeListenerManager.notifyItemViewAttached(uiBean)
        } else {
            devListViewChangeListenerManager.notifyItemViewDetached(uiBean)
        }
    }

    override fun notifyDevListItemViewChange(
        isAttach: Boolean,
        uiBean: List<IHomeUIItem>
    ) {
        if (isAttach) {
            devListViewChangeListenerManager.notifyItemViewAttached(uiBean)
        } else {
            devListViewChangeListenerManager.notifyItemViewDetached(uiBean)
        }
    }

    override fun setDeviceConfigBuilder(config: DeviceListConfig.Builder) {
        logDevList("DeviceListService => setDeviceConfigBuilder pendingAction is null:${pendingAction == null}")
        // Setting the flag first means any provider created later runs its action directly in
        // onDeviceListCreated instead of waiting.
        initialized = true
        if (pendingAction != null) {
            // The action is posted to the main looper rather than run inline, and pendingAction is
            // read again when the post executes, so whatever action is stored at that moment is
            // the one that runs.
            Handler(Looper.getMainLooper()).post {
                pendingAction?.run()
            }
        }
    }
}
