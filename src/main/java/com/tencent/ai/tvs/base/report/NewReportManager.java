/*
 * Sends error reports to the server as JSON through a singleton. init reads an on/off flag once
 * from the "dmsdk" preferences, and send checks that flag before doing anything.
 * sendExceptionReport then wraps the report in a JSON payload, and sendViaTskm posts it as a
 * tskmUniAccess request. The server's retCode and any transport error are folded into the
 * ReportCallback's onSuccess2 or onFailure.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewReportManager {

    public interface ReportCallback {
        void onSuccess2();

        void onFailure();
    }

    /**
     * The nested holder class creates the single instance when the JVM first initializes it, on
     * first access, with no explicit locking.
     */
    public static NewReportManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final NewReportManager instance = new NewReportManager();

        public static NewReportManager getInstance() {
            return instance;
        }

    }

    public final WupManager wupManager = new WupManager(false);
    public SharedPreferences preferences;
    public boolean initialized = false;
    /**
     * Stays false until init runs, so reports sent before init are dropped. init then defaults it
     * to true when the preference is absent.
     */
    public boolean enabled;

    private NewReportManager() {
    }

    /**
     * Only the first call has any effect. Later calls, even with another context, keep the
     * preferences and flag read the first time.
     */
    public void init(Context applicationContext) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Takes the application context from whatever context is passed, so keeping the
        // preferences here does not hold an activity alive.
        preferences = applicationContext.getApplicationContext().getSharedPreferences("dmsdk", Context.MODE_PRIVATE);
        enabled = preferences.getBoolean("reportManagerEnabled", true);
    }

    public void send(ExceptionReport exceptionReport) {
        DMLog.logInfo("ReportManager", "send: exceptionReport = [" + exceptionReport + "]");

        // When disabled, the report is only logged: no request is made and no callback fires.
        if (enabled) {
            sendExceptionReport(exceptionReport, new ReportCallback() {
                @Override
                public void onSuccess2() {
                    DMLog.logInfo("ReportManager", "send: exception sent");
                }

                @Override
                public void onFailure() {
                    DMLog.logError("ReportManager", "send: fail to send exception");
                }
            });
        } else {
            DMLog.logInfo("ReportManager", "send: ignore request because mEnabled = [" + enabled + "]");
        }
    }

    public final void sendExceptionReport(ExceptionReport exceptionReport, final ReportCallback callback) {
        DMLog.logInfo("ReportManager", "sendExceptionReport");
        // The payload has the shape
        // {"sdkName":"dmsdk","dataList":[{"reqTime":t,"errCode":c,"errMsg":m}]} with exactly one
        // entry, and reportId is left out.
        JSONObject json = new JSONObject();
        try {
            json.put("sdkName", "dmsdk");

            JSONArray jsonArray = new JSONArray();

            JSONObject reportJson = new JSONObject();
            reportJson.put("reqTime", exceptionReport.time);
            reportJson.put("errCode", exceptionReport.code);
            reportJson.put("errMsg", exceptionReport.message);
            jsonArray.put(reportJson);

            json.put("dataList", jsonArray);
        } catch (JSONException e) {
            DMLog.logError("ReportManager", "sendExceptionReport: Fail to encode JSON: " + e.getMessage());
            callback.onFailure();
        }

        sendViaTskm(json.toString(), callback);
    }

    public final void sendViaTskm(String strJsonBlobInfo, final ReportCallback callback) {
        // The request carries an empty account info, fixed device credentials, and the domain and
        // intent that route it as an exception report.
        TskmRequest request = new TskmRequest();
        request.sAccountBaseInfo = new AIAccountBaseInfo();
        AIDeviceBaseInfo deviceInfo = new AIDeviceBaseInfo();
        deviceInfo.strAppKey = "YOUR_APP_KEY";
        deviceInfo.strAppAccessToken = "YOUR_ACCESS_TOKEN";
        request.sDeviceBaseInfo = deviceInfo;
        request.strDomain = "sdkreport";
        request.strIntent = "exception_report";
        request.strJsonBlobInfo = strJsonBlobInfo;

        wupManager.sendRequest("AppLogicServer",
                "tskmUniAccess",
                "req", request,
                "rsp", new TskmResponse(),
                new WupManager.WupOneOneCallback<TskmResponse>() {

                    @Override
                    public void onSuccess(TskmResponse response) {
                        DMLog.logInfo("ReportManager", "sendViaTskm: Successful. response.sessionId = [ + " + response.sessionId + "]");
                        // A response that arrives with a nonzero retCode counts as a failure, so
                        // onSuccess2 means the server accepted the report.
                        if (response.retCode != 0) {
                            DMLog.logError("ReportManager", "sendViaTskm: retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                            callback.onFailure();
                        } else {
                            callback.onSuccess2();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        DMLog.logError("ReportManager", "sendViaTskm: onError: code = [" + code + "], message = [" + message + "]");
                        callback.onFailure();
                    }
                });
    }
}
