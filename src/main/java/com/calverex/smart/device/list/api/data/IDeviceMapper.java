/*
 * Declares a mapper over one data type T that converts between three forms: the T objects, their
 * String ids, and the Object id that parseClientId takes from a list item's id. getDataFromSdk and
 * getDataById both turn such an Object id back into T. updateDataCache and updateSimpleInfoData
 * take a data source together with the fromRequest flag that IDataUpdateListener also carries.
 */
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback;

import java.util.List;

/** Turns one kind of the home's data (devices or groups) into list items and keeps them current. */
public interface IDeviceMapper<T> {
    void fetchDevInfo(String devId);

    String getAppString(int res);

    String getId(T data);

    void onlineStatusChange(T data, boolean isOnline);

    void recycle(T data);

    void updateCache();

    boolean updateDataCache(IDeviceListDataSource dataSource, boolean fromRequest);

    void updateInformation(Object id);

    void updateSimpleInfoData(IDeviceListDataSource dataSource, boolean fromRequest);

    void updatingStatusChange(T data, IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum status);

    boolean isThisID(String uiBeanId);

    Object parseClientId(String uiBeanId);

    T getDataFromSdk(Object id);

    boolean isDataLegal(T data);

    List<String> getDataIds(IDeviceListDataSource dataSource);

    List<T> getDataList(IDeviceListDataSource dataSource);

    boolean isClientBLEAndOffline(T data);

    long getErrorCode(T data);

    T getDataById(Object id);

    String getClientId(T data);
}
