/*
 * Contract for a list page's timer store over one device or group. It lists, switches or deletes
 * timers by id, fetches their UTC forms, and reads cached device, group and schema data.
 * TimerRepositoryManager hands out a Bluetooth implementation of it.
 */
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.List;
import java.util.Map;

/** The timers of one target (device or group): list, switch, delete; T is the timer bean it lists. */
public interface ITimerRepository<T> {
    void getListData(String gwid, IThingSmartResultCallback callback);

    /**
     * ids are plain objects, so both numeric and string ids can be passed.
     */
    void updateTimerStatus(String devId, List<Object> ids, TimerUpdateEnum status, IThingSmartResultCallback callback);

    /**
     * Takes a list, so several timers can be deleted in one call.
     */
    void deleteTimers(String devId, List<Object> ids, IThingSmartResultCallback callback);

    void getUTCTimerList(String devId, List<Object> timerIds, IThingSmartResultCallback callback);

    IThingBleManager getBleManager();

    GroupBean getCacheGroupBean(long groupId);

    DeviceBean getDeviceBean(String id);

    Map<String, Object> getSchema(String id);
}
