/*
 * Callback-based SDK timer calls, plus synchronous lookups of device, group, product, schema and
 * time zone data. ThingTimerManager uses it through TimerProxyImpl to add, edit, switch, delete
 * and list timers.
 */
package com.calverex.smart.timer.sdk.data;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.List;
import java.util.Map;

/** The SDK's timer calls and the device data the timer pages read. */
public interface IThingTimerProxy {
    /**
     * Answers with the new timer's id as text; ThingTimerManager stores it as both the id and the
     * group id of the added row.
     */
    void addTimer2(ThingTimerBuilder builder, IThingDataCallback<String> callback);

    void updateTimer(ThingTimerBuilder builder, IResultCallback callback);

    /**
     * ids are strings here, unlike in AbsTimerService. status covers both switching and deleting,
     * since ThingTimerManager passes OPEN, CLOSE or DELETE.
     */
    void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum status, IResultCallback callback);

    void updateCategoryTimerStatus(String taskName, String devId, TimerDeviceTypeEnum type, TimerUpdateEnum status, IResultCallback callback);

    /**
     * Answers every timer task of the target across categories; callers filter by category.
     */
    void getAllTimerList(String devId, TimerDeviceTypeEnum type, IThingDataCallback<List<TimerTask>> callback);

    void updateTimeZone(String timezoneId, IResultCallback callback);

    String getTimezoneId();

    void connectBleDevice(List<byte[]> builderList);

    IThingBleManager getBleManager();

    ProductBean getProductBean(String pid);

    Map<String, Object> getSchema(String id);

    DeviceBean getDeviceBean(String id);

    GroupBean getGroupBean(long groupId);

    IThingDevice getIDevicePlugin(String id);
}
