/*
 * Implements AbsTimerService by handing each call straight to the SdkTimerRepository singleton. It
 * adapts only where signatures differ: id lists become string lists and the schema map is cast.
 * Callbacks pass through unchanged, so results and errors arrive exactly as the repository
 * delivers them.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timer.SdkTimerRepository;

/** The timer service over the shared timer repository (the SDK's timer calls). */
public class ThingTimerService extends AbsTimerService {
    /**
     * Taken from the singleton, so every ThingTimerService shares the same repository.
     */
    private final SdkTimerRepository repository = SdkTimerRepository.getInstance();

    /**
     * Converts ids with String.valueOf, e.g. [12L, "a"] gives ["12", "a"]. A null list gives an
     * empty list, and a null element becomes "null".
     */
    private static List<String> strings(List<?> ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) for (Object id : ids) list.add(String.valueOf(id));
        return list;
    }

    @Override
    public void addTimer(ThingTimerBuilder builder, IThingSmartResultCallback callback) {
        repository.addTimer(builder, callback);
    }

    @Override
    public void updateTimer(ThingTimerBuilder builder, IThingSmartResultCallback callback) {
        repository.updateTimer(builder, callback);
    }

    @Override
    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<?> ids, TimerUpdateEnum status,
                                  IThingSmartResultCallback callback) {
        // The repository takes string ids, hence strings().
        repository.updateTimerStatus(devId, type, strings(ids), status, callback);
    }

    @Override
    public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, IThingSmartResultCallback callback) {
        // The category is passed on as taskName to the repository's getAllTimerList.
        repository.getAllTimerList(taskName, devId, type, callback);
    }

    @Override
    public void getUTCTimerList(String devId, List<?> timerIds, IThingSmartResultCallback callback) {
        // Timer ids go through strings() like the ids of a status update.
        repository.getUtcTimerList(devId, strings(timerIds), callback);
    }

    @Override
    public void isSupportTimerNotice(String devId, TimerTypeEnum type, IThingSmartResultCallback callback) {
        // Maps to the repository's querySupportTimerNotice; type tells it whether devId names a
        // device or a group.
        repository.querySupportTimerNotice(devId, type, callback);
    }

    @Override
    public void updateTimeZone(String timezoneId, IThingSmartResultCallback callback) {
        repository.updateTimeZone(timezoneId, callback);
    }

    @Override
    public void updateDevTimeZone(String devId) {
        repository.updateDeviceTimeZone(devId);
    }

    @Override
    public String getTimezoneId() {
        return repository.getTimezoneId();
    }

    @Override
    public IThingBleManager getBleManager() {
        return repository.getBleManager();
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        return repository.getDeviceBean(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return repository.getGroupBean(groupId);
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return repository.getProductBean(productId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getSchema(String id) {
        // Unchecked cast: the repository's schema is handed back as a map of string keys to
        // objects, and its entries are not checked.
        return (Map<String, Object>) repository.getSchema(id);
    }
}
