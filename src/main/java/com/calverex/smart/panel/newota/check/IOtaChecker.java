package com.calverex.smart.panel.newota.check;

import android.content.Context;

import com.calverex.smart.panel.ota.api.IOTACheckResult;

/** One way of checking a device's firmware when its panel opens. */
public interface IOtaChecker {
    void autoCheck(Context context, String devId, IOTACheckResult resultCallback, boolean isNightTheme);

    void onDestroy();
}
