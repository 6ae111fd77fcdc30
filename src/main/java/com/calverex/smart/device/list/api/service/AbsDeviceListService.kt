/*
 * Abstract contract for the home device-list service. It covers the card or list display style,
 * room selection, the list configuration, and several listener registries for room changes,
 * container visibility, data apply, scrolling and item view attach. Most features come as a
 * register and unregister pair plus a trigger method, such as onRoomListChanged, containerVisible
 * or onScrolled. Callers such as the add-device and add-scene blocks reach this service through
 * serviceOf and read deviceListConfig from it.
 */
package com.calverex.smart.device.list.api.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder

abstract class AbsDeviceListService : MicroService() {

    abstract fun updateUI()

    /**
     * 返回当前是否为卡片模式
     */
    abstract fun isGridStyle(): Boolean

    /**
     * Switches the display style; isGridStyle reports the style that results.
     */
    abstract fun changeStyle()

    /**
     * 房间列表变化后可通过此回调获取最新房间列表
     * @see [IRoomListChangeListener]
     */
    abstract fun registerRoomListChangeListener(listener: IRoomListChangeListener)

    /**
     * Counterpart of registerRoomListChangeListener; pass the same instance that was registered.
     */
    abstract fun unregisterRoomListChangeListener(listener: IRoomListChangeListener)

    /**
     * 触发房间列表变化回调
     *
     * @param list 最新房间列表
     */
    abstract fun onRoomListChanged(list: List<IRoomUIBean>)

    /**
     * 设置设备列表配置的 Builder
     */
    abstract fun setDeviceConfigBuilder(config: DeviceListConfig.Builder)

    /**
     * 获取设备列表配置
     */
    abstract val deviceListConfig: DeviceListConfig

    /**
     * Nullable, unlike deviceListConfig, so callers must handle the case where no external config
     * is set.
     */
    abstract val externalDeviceListConfig: DeviceListConfig?

    abstract fun setUiUpdater(updater: IUIUpdater?)

    abstract fun getSelectedRoom(): IRoomUIBean?

    @Deprecated("")
    abstract fun providerCreated(context: Context, lifecycleOwner: LifecycleOwner, holder: ListenersHolder)


    /**
     * Takes the same arguments as the deprecated overload plus instanceCount.
     */
    abstract fun providerCreated(context: Context, lifecycleOwner: LifecycleOwner, holder: ListenersHolder, instanceCount: Int)

    abstract fun setStyleHolder(deviceInfoHolder: DeviceInfoHolder?)

    abstract fun switchToRoom(roomId: Long)

    abstract fun registerContainerVisibilityListener(listener: IContainerVisibilityListener)

    abstract fun unregisterContainerVisibilityListener(listener: IContainerVisibilityListener)

    abstract fun containerVisible(visible: Boolean)

    abstract fun registerDataApplyListener(listener: IDeviceDataApplyListener)

    abstract fun unregisterDataApplyListener(listener: IDeviceDataApplyListener)

    /**
     * @see [RecyclerView.OnScrollListener]
     */
    abstract fun addOnScrollListener(listener: RecyclerView.OnScrollListener)

    abstract fun removeOnScrollListener(listener: RecyclerView.OnScrollListener)

    /**
     * Has the same signature as RecyclerView.OnScrollListener.onScrolled, so scroll events can be
     * passed straight to the listeners added via addOnScrollListener.
     */
    abstract fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

    /**
     * newState takes RecyclerView scroll state values, matching
     * OnScrollListener.onScrollStateChanged.
     */
    abstract fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

    abstract fun addDevItemViewChangeListener(listener: IDevListViewChangeListener)

    abstract fun removeDevItemViewChangeListener(listener: IDevListViewChangeListener)

    /**
     * Single-item form; isAttach tells whether the item view was attached or detached.
     */
    abstract fun notifyDevItemViewChange(isAttach: Boolean, uiBean: IHomeUIItem)

    /**
     * Batch form of notifyDevItemViewChange, sharing one isAttach flag for the whole list.
     */
    abstract fun notifyDevListItemViewChange(
        isAttach: Boolean,
        uiBean: List<IHomeUIItem>
    )
}
