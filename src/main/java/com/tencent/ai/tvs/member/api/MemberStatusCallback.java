/*
 * Turns a member-status response into a TVSCallback3 of VIP flag, start date and expire date. A
 * nonzero iCode is reported through onError. An iVIP of 1 parses both time strings into Dates, and
 * any other iVIP gives success with false and two nulls. The callback field must be set before the
 * response arrives.
 */
package com.tencent.ai.tvs.member.api;

import SmartService.QueryMemberStatusRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback3;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MemberStatusCallback implements
  WupManager.WupOneOneCallback<QueryMemberStatusRsp> {
  public TVSCallback3<Boolean, Date, Date> callback;

  public void handleMemberStatus(
    QueryMemberStatusRsp response) {
    if (response.iCode != 0) {
      DMLog.logError("WupMemberApi", "getMemberStatus: "
        + "response.iCode = [" + response.iCode + "], "
        + "response.sErrMsg = [" + response.sErrMsg + "]");
      callback.onError(response.iCode);
    } else {
      if (response.iVIP == 1) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. Locale.US keeps digit parsing independent of the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date startDate;
        Date expireDate;

        // Both dates must parse. If either one fails, no partial result is delivered.
        try {
          startDate = dateFormat.parse(response.sStartTime);
          expireDate = dateFormat.parse(response.sExpireTime);
        } catch (ParseException e) {
          DMLog.logError("WupMemberApi", "getMemberStatus: code = [" + -233005 + "], "
            + "message = [Fail to parse date: " + response.sStartTime + "," + response.sExpireTime + "]");
          callback.onError(-233005);
          // Returning here ensures onSuccess is never called after the error has been reported.
          return;
        }

        DMLog.logInfo("WupMemberApi", "getMemberStatus: succeed");
        callback.onSuccess(true, startDate, expireDate);
      } else {
        // A non-member still gets onSuccess, so callers must treat null dates as normal whenever
        // the flag is false.
        callback.onSuccess(false, null, null);
      }
    }
  }

  @Override
  public void onSuccess(QueryMemberStatusRsp o) {
    this.handleMemberStatus(o);
  }

  @Override
  public void onError(int code, String message) {
    DMLog.logError("WupMemberApi", "getMemberStatus: "
      + "code = [" + code + "], "
      + "message = [" + message + "]");
    callback.onError(code);
  }
}
