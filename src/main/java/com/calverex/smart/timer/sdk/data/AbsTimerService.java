/*
 * Abstract timer service behind the timer repositories. Timer changes and lists answer
 * asynchronously through an IThingSmartResultCallback, while the time zone id, the Bluetooth
 * manager and the device, group, product and schema lookups return directly. ThingTimerService is
 * the implementation over the SDK's shared timer repository.
 */
package com.calverex.smart.timer.sdk.data;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.List;
import java.util.Map;

/** The timer service the timer repositories call: timer edits, lists, and the device data the pages read. */
public abstract class AbsTimerService {
    public abstract void addTimer(ThingTimerBuilder builder, IThingSmartResultCallback callback);

    public abstract void updateTimer(ThingTimerBuilder builder, IThingSmartResultCallback callback);

    /**
     * ids are typed List<?> so callers can pass numbers or strings; ThingTimerService turns each
     * one into its String.valueOf text.
     */
    public abstract void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<?> ids, TimerUpdateEnum status,
                                           IThingSmartResultCallback callback);

    /**
     * taskName names the timer category to list.
     */
    public abstract void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, IThingSmartResultCallback callback);

    public abstract void getUTCTimerList(String devId, List<?> timerIds, IThingSmartResultCallback callback);

    public abstract void isSupportTimerNotice(String devId, TimerTypeEnum type, IThingSmartResultCallback callback);

    public abstract void updateTimeZone(String timezoneId, IThingSmartResultCallback callback);

    /**
     * Takes no callback, so the caller learns nothing of the outcome.
     */
    public abstract void updateDevTimeZone(String devId);

    public abstract String getTimezoneId();

    public abstract IThingBleManager getBleManager();

    public abstract DeviceBean getDeviceBean(String devId);

    /**
     * Groups are keyed by a long id; AbsTimerRepository treats an id as a group exactly when this
     * returns non-null.
     */
    public abstract GroupBean getGroupBean(long groupId);

    public abstract ProductBean getProductBean(String productId);

    public abstract Map<String, Object> getSchema(String id);
}
