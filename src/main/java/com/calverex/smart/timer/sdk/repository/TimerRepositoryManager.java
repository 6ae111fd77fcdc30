package com.calverex.smart.timer.sdk.repository;

import com.calverex.smart.timer.sdk.data.AbsTimerService;
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository;

import tSdk.ForwardingTimerSettingRepository;

/** Makes the timer repositories the pages use. */
public final class TimerRepositoryManager {
    private TimerRepositoryManager() {
    }

    public static ITimerSettingRepository getNewTimerSettingRepository(AbsTimerService service) {
        return new ForwardingTimerSettingRepository(service);
    }
}
