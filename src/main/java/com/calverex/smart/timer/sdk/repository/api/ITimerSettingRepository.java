/*
 * Contract for the timer setting page: single-timer add, edit and delete, notice support, time
 * zone handling, and cached device, group, product and schema lookups. Asynchronous calls answer
 * through IThingSmartResultCallback, while the time zone id and the lookups return directly.
 * TimerRepositoryManager returns the same forwarding implementation for both the plain and the
 * Bluetooth setting pages.
 */
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.List;
import java.util.Map;

/** Adding, editing and deleting single timers of any device, and the data the timer setting page reads. */
public interface ITimerSettingRepository {
    void addNewTimer(ThingTimerBuilder builder, IThingSmartResultCallback callback);

    void updateTimer(ThingTimerBuilder builder, IThingSmartResultCallback callback);

    /**
     * Deletes one timer by id, unlike the list-based delete of ITimerRepository.
     */
    void deleteTimer(String devId, String timerId, IThingSmartResultCallback callback);

    void getUTCTimerList(String devId, List<Object> timerIds, IThingSmartResultCallback callback);

    /**
     * Only the id is passed here, whereas the AbsTimerService form also takes a TimerTypeEnum.
     */
    void isSupportTimerNotice(String devId, IThingSmartResultCallback callback);

    /**
     * No callback, so the outcome is not reported.
     */
    void updateDevTimeZone(String devId);

    void updateTimeZone(String timezoneId, IThingSmartResultCallback callback);

    String getTimezoneId();

    IThingBleManager getBleManager();

    GroupBean getCacheGroupBean(long groupId);

    DeviceBean getDeviceBean(String id);

    ProductBean getProductBean(String id);

    Map<String, Object> getSchema(String id);
}
