/*
 * Stores an SDK's version in the private "BuglySdkInfos" preferences, keyed by its id, and then
 * logs the pair.
 */
package com.tencent.ai.tvs.base.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;

public class DmSdkInternalBuglyHelper {

    public static void saveSdkInfo(Context context, String sdkId, String sdkVersion) {
        SharedPreferences preferences = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(sdkId, sdkVersion);
        // apply() writes asynchronously, so the method returns before the value is on disk. A
        // repeated sdkId overwrites the earlier version.
        editor.apply();
        DMLog.logInfo("BuglyHelper", "initSdkCrashReport: Write BuglySdkInfos, sdkId = [" + sdkId + "], sdkVersion = [" + sdkVersion + "]");
    }
}
