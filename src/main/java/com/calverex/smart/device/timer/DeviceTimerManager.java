package com.calverex.smart.device.timer;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;

/** IDeviceTimerManager over the SDK's cloud client. */
public class DeviceTimerManager implements IDeviceTimerManager {
    private final Business business = new Business();

    @Override
    public void isSupportTimerNotice(String devId, TimerTypeEnum type, Business.ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.timer.notice.support", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", type.name());
        params.setSessionRequire(true);
        business.asyncRequest(params, Boolean.class, listener);
    }

    @Override
    public void getUTCTimerList(String devId, String timerIds, Business.ResultListener<BleTimerUTCBean> listener) {
        ApiParams params = new ApiParams("thing.m.timer.utc.list", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("timerIds", timerIds);
        params.setSessionRequire(true);
        business.asyncRequest(params, BleTimerUTCBean.class, listener);
    }

    @Override
    public void updateDeviceTimeZone(String devId, String timezoneId) {
        ApiParams params = new ApiParams("thing.m.timer.device.timezone.update", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("timezoneId", timezoneId);
        params.setSessionRequire(true);
        business.asyncRequest(params, Boolean.class, null);
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
