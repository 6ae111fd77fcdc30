package com.calverex.smart.reactnative.util;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** What an RN container reports of a panel's launch: options, result, exceptions, load times. */
public interface IThingReactNativeReport {

    void eventLaunchOption(Bundle bundle);

    void eventPanelLoadResult(Bundle bundle, String pid, String uiIdVersion, int result, String errorMessage);

    void eventReportJavaException(Context context, HashMap<String, Object> launchOptions, String errorMessage);

    void eventReportRNPageStart(Bundle bundle, Map<String, String> extMap);

    void eventReportReactViewLoaded(Bundle bundle, HashMap<String, String> extInfo);

    void eventReportReactInstanceLoaded(Bundle bundle, HashMap<String, String> extInfo);

    /** A step of loading a bundle ("load_start", "load_end"); reports that track no steps leave it. */
    default void eventPanelLoadTracker(String event, HashMap<String, String> params) {
    }
}
