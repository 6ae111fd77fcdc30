/*
 * Serves the list of days that have SD-card recordings once the stored command result entity
 * arrives. It looks up the cached command parameters and picks a device call by command type:
 * getSDcardRecDay for type 1 and camGetRecDates for types 2 and 6. Either branch first reports the
 * cached day list and today value with the cache code. It then wraps the device's reply in an
 * SDCardRecDayResult. That result and the cached one go to DeviceCmdApi.dispatchRecDates. Missing
 * parameters report -1 directly. Any other type sends -1 with nulls through the dispatcher.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.SDCardRecDayResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.helper.DeviceHelper;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;

class SdCardRecDayCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetRecDatesListener recDatesListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onCmdResult(final DeviceCmdResultEntity result) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(cmdApi, deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_SD_CARD_REC_DAY", param);
        if (param == null) {
            if (recDatesListener != null) {
                recDatesListener.onRecDates(-1, null, 0);
            }
            return;
        }
        // Captured before either query so the dispatcher later receives the same cached result
        // that was reported first.
        final SDCardRecDayResult cachedResult = result != null ? result.getSdCardRecDayResult() : null;
        if (param.getCmdType() == 1) {
            // report the cached value first (code 101), then query the device
            if (recDatesListener != null) {
                // With no cached result the early report carries a null list and today 0.
                int[] list = cachedResult != null ? cachedResult.getList() : null;
                int today = cachedResult != null ? cachedResult.getToday() : 0;
                recDatesListener.onRecDates(SDKConstant.CODE_CACHE, list, today);
            }

            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).getSDcardRecDay(deviceUid, new OnGetRecDatesListener() {
                @Override
                public void onRecDates(int ret, int[] dates, int today) {
                    // The result object is built for every return code, not only success, so
                    // dispatchRecDates gets the converted dates and today even when ret signals
                    // failure and must judge that itself.
                    SDCardRecDayResult sdCardRecDayResult = new SDCardRecDayResult();
                    sdCardRecDayResult.setToday(today);
                    // The raw dates from the device pass through DeviceHelper.convertRecDates
                    // before being stored, so the dispatched list is the converted form, not the
                    // device's array.
                    sdCardRecDayResult.setList(DeviceHelper.convertRecDates(dates));
                    DeviceCmdApi.dispatchRecDates(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, recDatesListener, ret, sdCardRecDayResult, cachedResult);
                }
            });
        } else if (param.getCmdType() == 2 || param.getCmdType() == 6) {
            if (recDatesListener != null) {
                int[] list = cachedResult != null ? cachedResult.getList() : null;
                int today = cachedResult != null ? cachedResult.getToday() : 0;
                recDatesListener.onRecDates(SDKConstant.CODE_CACHE, list, today);
            }

            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).camGetRecDates(deviceUid, new OnGetRecDatesListener() {
                @Override
                public void onRecDates(int ret, int[] dates, int today) {
                    SDCardRecDayResult sdCardRecDayResult = new SDCardRecDayResult();
                    sdCardRecDayResult.setToday(today);
                    sdCardRecDayResult.setList(DeviceHelper.convertRecDates(dates));
                    DeviceCmdApi.dispatchRecDates(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, recDatesListener, ret, sdCardRecDayResult, cachedResult);
                }
            });
        } else {
            // Unlike the missing-parameter case, an unsupported type is still routed through the
            // dispatcher, with null live and cached results.
            DeviceCmdApi.dispatchRecDates(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, recDatesListener, -1, null, null);
        }
    }
}
