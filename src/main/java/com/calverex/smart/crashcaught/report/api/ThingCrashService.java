package com.calverex.smart.crashcaught.report.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/** Crash reports: an RN panel's Java exception with its launch options, and the context every report carries. */
public abstract class ThingCrashService extends MicroService {

    public abstract void reportJavaCrashForRn(Context context, String errorMessage, Map<String, Object> launchOptions);

    public abstract void reportGlobalParams(String params);

    public abstract void reportJavaCrash(Context context, Map<String, Object> params);
}
