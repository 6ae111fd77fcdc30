/*
 * Declares the operations a device manager offers to outdoor features. It covers tracking a
 * current device with change listeners, resolving the current home and its devices, reading and
 * publishing data points by device id and key, and keeping per-device activation state and DP info
 * for an extension module. Asynchronous results come back through callbacks or a result listener.
 * Cached device, home, user and DP lookups return directly.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

import androidx.annotation.Nullable;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.outdoor.data.api.bean.DeviceExtModuleBean;
import com.calverex.smart.outdoor.data.api.bean.DeviceExtModuleProductAbilityBean;
import com.calverex.smart.outdoor.domain.api.bean.OutdoorDeviceBean;
import com.calverex.smart.outdoor.domain.api.callback.IThingCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IOutdoorDeviceManagerUseCase {

    /**
     * Listeners receive an OutdoorDeviceBean; pass the same instance to
     * removeCurrentDeviceChangeCallback to detach it.
     */
    void addCurrentDeviceChangeCallback(IThingCallback<OutdoorDeviceBean> callback);

    void removeCurrentDeviceChangeCallback(IThingCallback<OutdoorDeviceBean> callback);

    /**
     * Same as the overload below without the isForce flag; the callback is marked nullable.
     */
    void setCurrentDevice(String deviceId, @Nullable IThingResultCallback<Boolean> callback);

    void setCurrentDevice(String deviceId, boolean isForce, @Nullable IThingResultCallback<Boolean> callback);

    /**
     * Both flags are plain booleans here, while findDevInfo takes boxed Boolean flags that can
     * also be null.
     */
    void getCurrentDeviceInfo(boolean isForce, boolean isAsync, IThingResultCallback<OutdoorDeviceBean> callback);

    HomeBean getCurrentFamilyInfo();

    void requestCurrentFamilyInfo(IThingCallback<Long> callback);

    void getCurrentHomeDeviceBeanById(String devId, IThingResultCallback<DeviceBean> callback);

    void findDevInfo(String devId, String uuid, Boolean isForce, Boolean isAsync, IThingResultCallback<OutdoorDeviceBean> callback);

    OutdoorDeviceBean getCurrentCacheDevice();

    void initDeviceManager(Long homeId);

    String getUserId();

    String getCurrentDeviceId();

    /**
     * Generic lookup whose result type is chosen by valueType; the return is marked nullable.
     */
    @Nullable
    <T> T getCurrentDPValue(String devId, String dpKey, Class<T> valueType);

    Object queryDPType(String devId, String key);

    long queryDPTime(String devId, String key);

    SchemaBean getDpSchemaBean(String devId, String key);

    /**
     * Takes the IThingDevice to publish through as an argument, next to the device id.
     */
    void publishDP(String devId, String key, Object value, IThingDevice outdoorDevice, IResultCallback callback);

    String getDpCodeByDpId(String devId, String dpId);

    boolean querySupportByDPCode(String devId, String dpCode);

    boolean isOpenModuleActiveType();

    boolean isManualActivate();

    boolean isBtUnlockSupport();

    void setBtUnlockSupport(boolean btUnlockSupport);

    /**
     * Status and DP info for the extension module are each stored and read per device id through
     * these query/save pairs.
     */
    boolean queryBlexExtModuleActivateStatus(String devId);

    void saveBlexExtModuleActivateStatus(String devId, boolean active);

    String queryBlexExtModuleActivateDpInfo(String devId);

    void saveBlexExtModuleActivateDpInfo(String devId, String dpId);

    void getBlexConfigureDpInfo(String devId, Business.ResultListener<DeviceExtModuleBean> resultListener);

    /**
     * May return null, so callers must check before use.
     */
    @Nullable
    DeviceExtModuleProductAbilityBean getBleProductAbility();
}
