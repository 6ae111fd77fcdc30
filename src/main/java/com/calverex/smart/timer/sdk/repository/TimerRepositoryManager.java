package com.calverex.smart.timer.sdk.repository;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.timer.sdk.data.AbsTimerService;
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository;
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository;

import tSdk.ForwardingDpTimerRepository;
import tSdk.ForwardingTimerSettingRepository;

/** Makes the timer repositories the pages use. */
public final class TimerRepositoryManager {
    private TimerRepositoryManager() {
    }

    public static ITimerSettingRepository getNewTimerSettingRepository(AbsTimerService service) {
        return new ForwardingTimerSettingRepository(service);
    }

    /** A Bluetooth device's (or group's) timers of one category, with its Bluetooth link and the timers' UTC forms. */
    public static ITimerRepository<AlarmTimerBean> getNewBleAlarmRepository(AbsTimerService service, String category,
                                                                           String devId, long groupId) {
        return new ForwardingDpTimerRepository(service, category, devId, groupId);
    }

    public static ITimerSettingRepository getNewBleTimerSettingRepository(AbsTimerService service) {
        return new ForwardingTimerSettingRepository(service);
    }
}
