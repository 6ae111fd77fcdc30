package com.calverex.smart.device.timer;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;

/** The cloud calls about a device's timers that are not timer edits. */
public interface IDeviceTimerManager {
    void isSupportTimerNotice(String devId, TimerTypeEnum type, Business.ResultListener<Boolean> listener);

    void getUTCTimerList(String devId, String timerIds, Business.ResultListener<BleTimerUTCBean> listener);

    void updateDeviceTimeZone(String devId, String timezoneId);

    void onDestroy();
}
