/*
 * Gathers the list's reading and refresh calls in one interface. fetchDevList is the only method
 * that takes a callback. Lookups by id come either typed (getCachedDeviceById, or
 * getCachedGroupById with a boxed Long) or as a plain Object.
 */
package com.calverex.smart.device.list.api.data;

import android.os.Bundle;

import com.calverex.smart.device.list.api.bean.DeviceSceneRecommendBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

/** The list's data as others read it: its items, the cached devices and groups, and minor data. */
public interface IDeviceDataApi {
    /**
     * Takes the same flags as IDeviceListDataSource.fetchDevList, and the answer comes through
     * IDeviceRequestCallback's onSuccess or onError.
     */
    void fetchDevList(IDeviceRequestCallback callback, boolean useCache, boolean isOnlyCache);

    DeviceBean getCachedDeviceById(String devId);

    GroupBean getCachedGroupById(Long groupId);

    /**
     * Returns Object, so the caller must test its type before casting; getLatestDeviceOrGroupBy
     * returns the same way.
     */
    Object getCachedDeviceOrGroupBy(String id);

    Object getLatestDeviceOrGroupBy(String id);

    ProductBean getCachedProduct(String productId);

    IDeviceUIDataContainer getDataContainer();

    List<DeviceBean> getCachedElectionSupportDevices();

    List<DeviceBean> getElectionSupportDevices();

    int getIpcDeviceCount();

    List<DeviceBean> getUnactivatedDevices();

    Object getProperty(DeviceBean deviceBean, String name);

    Object getProperty(GroupBean groupBean, String name);

    DeviceSceneRecommendBean getRecommendInfo(String devId);

    boolean isBelowMaxDeviceLimit();

    void triggerCustomRepo(String name);

    void triggerCustomRepoEx(String name, Bundle bundle);

    void updateCache();

    void updateMinorData(Class<?> clazz, IHomeUIItem data, Object payload);
}
