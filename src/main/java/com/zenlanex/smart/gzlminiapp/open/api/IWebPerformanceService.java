package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/** The debug window that shows a page's load costs (panel launch, resource download, render). */
public interface IWebPerformanceService {

    void openPerformanceWindow(Context context, String text, Map<String, Object> params);

    void closePerformanceWindow(Context context);

    void updatePerformanceData(Activity activity, String text, Map<String, Object> params);
}
