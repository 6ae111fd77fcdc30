/*
 * Bridges a zip-producing step to the upload. A ready zip starts LogUploadTask with the stored
 * account, last result and callback, while an error is logged and forwarded unchanged.
 */
package com.tencent.ai.tvs.base.report;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;

import java.io.File;

final class LogReportCallback implements TVSCallback1<File> {
    /**
     * Set these fields before the callback fires, because onZipReady and onError read them.
     */
    public TVSCallback1 callback;
    public TVSAccountInfo accountInfo;
    public String lastResult;

    public void onZipReady(File zipFile) {
        DMLog.logInfo("LogReport", "performLogReport: Successful with zipFile: " + zipFile.getAbsolutePath());
        new LogReport.LogUploadTask(accountInfo, lastResult, callback).execute(zipFile);
    }

    public void onError(int code) {
        DMLog.logError("LogReport", "preformLogReport: code = [" + code + "]");

        callback.onError(code);
    }

    public void onSuccess(File file) {
        onZipReady(file);
    }
}
