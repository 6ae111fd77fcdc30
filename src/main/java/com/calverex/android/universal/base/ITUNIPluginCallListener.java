package com.calverex.android.universal.base;

import java.util.Map;

/**
 * Hears the plugin call reports of TUNIReportUtils.
 */
public interface ITUNIPluginCallListener {

    void call(String reportType, Map<String, Object> data);
}
