package com.tencent.ai.tvs.member.api;

import SmartService.QueryDeviceStatusRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback3;
import com.tencent.ai.tvs.member.DateUnit;

/**
 * Turns a device-status response into a TVSCallback3. A nonzero iCode goes to onError; otherwise
 * onSuccess receives an active flag, an amount and a period unit. The callback field must be set
 * before any response arrives.
 */
class DeviceStatusCallback implements
  WupManager.WupOneOneCallback<QueryDeviceStatusRsp> {
  public TVSCallback3<Boolean, Integer, DateUnit> callback;

  public void handleDeviceStatus(
    QueryDeviceStatusRsp response) {
    if (response.iCode != 0) {
      DMLog.logError("WupMemberApi", "getDeviceStatus: " +
        "response.iCode = [" + response.iCode + "], " +
        "response.sErrMsg = [" + response.sErrMsg + "]");
      callback.onError(response.iCode);
    } else {
      DMLog.logInfo("WupMemberApi",
        "getDeviceStatus: succeed");

      // An eAmtUnit of 1 means YEAR; any other value, for example 0, means MONTH.
      DateUnit unit = response.eAmtUnit == 1 ?
        DateUnit.YEAR : DateUnit.MONTH;
      // Only an iStatus of 1 counts as active; an iStatus of 2 gives false.
      callback.onSuccess(
        response.iStatus == 1, response.iAmt, unit);
    }
  }

  @Override
  public void onSuccess(QueryDeviceStatusRsp o) {
    this.handleDeviceStatus(o);
  }

  @Override
  public void onError(int code, String message) {
    DMLog.logError("WupMemberApi", "getDeviceStatus: "
      + "code = [" + code + "], "
      + "message = [" + message + "]");
    // The transport code is passed through unchanged, and the message is only logged.
    callback.onError(code);
  }
}
