package com.calverex.smart.timer.manager.api;

import com.calverex.smart.timer.sdk.model.TimerManagerBuilder;

/** A device's (or group's) cloud timers; each request answers through its builder's callback. */
public interface IThingTimerManager {
    void addTimer(TimerManagerBuilder builder);

    void deleteTimer(TimerManagerBuilder builder);

    void getTimerList(TimerManagerBuilder builder);

    void updateTimerStatus(TimerManagerBuilder builder);

    void editTimer(TimerManagerBuilder builder);

    void onDestroy();
}
