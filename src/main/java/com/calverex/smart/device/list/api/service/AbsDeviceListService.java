package com.calverex.smart.device.list.api.service;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder;
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener;
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener;
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener;
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener;
import com.calverex.smart.device.list.api.ui.IUIUpdater;
import com.calverex.smart.device.list.api.ui.ListenersHolder;

import java.util.List;

/**
 * Service contract for the home device list, covering display style, room selection,
 * configuration, container visibility, scroll forwarding and item attach or detach notifications.
 */
public abstract class AbsDeviceListService extends MicroService {

    public abstract void updateUI();

    /**
     * 返回当前是否为卡片模式
     */
    public abstract boolean isGridStyle();

    public abstract void changeStyle();

    /**
     * 房间列表变化后可通过此回调获取最新房间列表
     * @see IRoomListChangeListener
     */
    public abstract void registerRoomListChangeListener(IRoomListChangeListener listener);

    public abstract void unregisterRoomListChangeListener(IRoomListChangeListener listener);

    /**
     * 触发房间列表变化回调
     *
     * @param list 最新房间列表
     */
    public abstract void onRoomListChanged(List<IRoomUIBean> list);

    /**
     * 设置设备列表配置的 Builder
     */
    public abstract void setDeviceConfigBuilder(DeviceListConfig.Builder config);

    /**
     * 获取设备列表配置
     */
    public abstract DeviceListConfig getDeviceListConfig();

    /**
     * Nullable, unlike getDeviceListConfig, so callers must handle the case where no external
     * configuration is present.
     */
    public abstract DeviceListConfig getExternalDeviceListConfig();

    public abstract void setUiUpdater(IUIUpdater updater);

    public abstract IRoomUIBean getSelectedRoom();

    @Deprecated
    public abstract void providerCreated(Context context, LifecycleOwner lifecycleOwner, ListenersHolder holder);


    /**
     * Overload of the deprecated providerCreated that also receives instanceCount.
     */
    public abstract void providerCreated(Context context, LifecycleOwner lifecycleOwner, ListenersHolder holder, int instanceCount);

    public abstract void setStyleHolder(DeviceInfoHolder deviceInfoHolder);

    public abstract void switchToRoom(long roomId);

    public abstract void registerContainerVisibilityListener(IContainerVisibilityListener listener);

    public abstract void unregisterContainerVisibilityListener(IContainerVisibilityListener listener);

    /**
     * Pushes the container's visibility to the listeners added through
     * registerContainerVisibilityListener.
     */
    public abstract void containerVisible(boolean visible);

    public abstract void registerDataApplyListener(IDeviceDataApplyListener listener);

    public abstract void unregisterDataApplyListener(IDeviceDataApplyListener listener);

    /**
     * @see RecyclerView.OnScrollListener
     */
    public abstract void addOnScrollListener(RecyclerView.OnScrollListener listener);

    public abstract void removeOnScrollListener(RecyclerView.OnScrollListener listener);

    /**
     * Forwards scroll events from the list's RecyclerView to the listeners added through
     * addOnScrollListener.
     */
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    public abstract void addDevItemViewChangeListener(IDevListViewChangeListener listener);

    public abstract void removeDevItemViewChangeListener(IDevListViewChangeListener listener);

    /**
     * Reports a single item; notifyDevListItemViewChange reports a batch with the same attach
     * flag.
     */
    public abstract void notifyDevItemViewChange(boolean isAttach, IHomeUIItem uiBean);

    public abstract void notifyDevListItemViewChange(boolean isAttach, List<IHomeUIItem> uiBean);
}
