/*
 * Answers a request for SD-card recording days. The stored SDCardRecDayResult is first dispatched
 * with SDKConstant.CODE_CACHE. Then the device is asked, and its answer is dispatched through
 * DeviceCmdApi.dispatchRecDates alongside that stored copy. The device is addressed through
 * resolveUser(deviceUid, ""), and no cached command parameters are consulted, so the query runs on
 * every call.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.SDCardRecDayResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.helper.DeviceHelper;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;

class DefaultUserSdCardRecDayCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetRecDatesListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        SDCardRecDayResult sDCardRecDayResult;
        if (entity != null) {
            sDCardRecDayResult = entity.getSdCardRecDayResult();
        } else {
            sDCardRecDayResult = null;
        }
        // Held in a final local so the anonymous callback can pass it as the fallback argument; a
        // null entity makes it null.
        final SDCardRecDayResult sdCardRecDayResultCache = sDCardRecDayResult;
        // deliver the cached value before querying the device
        DeviceCmdApi.dispatchRecDates(this.deviceCmdApi, DeviceCmdApi.getLoginUser(this.deviceCmdApi), this.deviceUid, this.listener, SDKConstant.CODE_CACHE, null, sdCardRecDayResultCache);
        DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getSDcardRecDay(this.deviceCmdApi.resolveUser(this.deviceUid, ""), new OnGetRecDatesListener() {
            @Override
            public void onRecDates(int result, int[] recDays, int today) {
                // The raw callback values are wrapped whatever the result code. For example, today
                // 15 with recDays {3, 15} becomes a result whose today is 15 and whose list is
                // DeviceHelper.toList of those two days.
                SDCardRecDayResult sdCardRecDayResult = new SDCardRecDayResult();
                sdCardRecDayResult.setToday(today);
                sdCardRecDayResult.setList(DeviceHelper.toList(recDays));
                DeviceCmdApi.dispatchRecDates(DefaultUserSdCardRecDayCmdResultHandler.this.deviceCmdApi, DeviceCmdApi.getLoginUser(DefaultUserSdCardRecDayCmdResultHandler.this.deviceCmdApi), DefaultUserSdCardRecDayCmdResultHandler.this.deviceUid, DefaultUserSdCardRecDayCmdResultHandler.this.listener, result, sdCardRecDayResult, sdCardRecDayResultCache);
            }
        });
    }
}
