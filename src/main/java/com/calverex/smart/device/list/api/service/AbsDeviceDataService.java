/*
 * Declares the data side of a device list as a micro service. A list first attaches it to its
 * lifecycle. Callers then register listeners for the home's devices and groups, for each device or
 * group mapping pass, and for minor data by type, and reach the items through the data API. Each
 * kind of listener has an add and a remove call, and the remove call takes the instance that was
 * added.
 */
package com.calverex.smart.device.list.api.service;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.list.api.OnDataMapperListener;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.data.IDataUpdateListener;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback;
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/** The device list's data: its items, listeners on the home's data, and the list's data thread. */
public abstract class AbsDeviceDataService extends MicroService {
    public abstract IDeviceDataApi getDataApi();

    public abstract void addDeviceDataListener(OnDeviceDataReadyCallback listener);

    public abstract void removeDeviceDataListener(OnDeviceDataReadyCallback listener);

    /**
     * Handlers built on this looper run their work on the list's data thread.
     */
    public abstract Looper getLooper();

    public abstract void setDataUpdateListener(IDataUpdateListener listener);

    public abstract void addDeviceMapperListener(OnDataMapperListener<DeviceBean> listener);

    public abstract void removeDeviceMapperListener(OnDataMapperListener<DeviceBean> listener);

    public abstract void addGroupMapperListener(OnDataMapperListener<GroupBean> listener);

    public abstract void removeGroupMapperListener(OnDataMapperListener<GroupBean> listener);

    /**
     * The class picks which kind of minor data the listener follows. Removing the listener takes
     * the same class and instance.
     */
    public abstract <T> void addMinorDataListener(Class<T> clazz, IMinorDataStateChangeListener<T> listener);

    public abstract <T> void removeMinorDataListener(Class<T> clazz, IMinorDataStateChangeListener<T> listener);

    /** Ties the data to a list's lifecycle: created with it, released when it ends. */
    public abstract void attachToLifecycle(Context context, DeviceListConfig config, LifecycleOwner lifecycleOwner);
}
