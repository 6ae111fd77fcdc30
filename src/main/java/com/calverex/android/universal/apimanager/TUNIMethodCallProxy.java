/*
 * Checks call arguments, loads the module table, and forwards calls and container events to the
 * TUNIModuleInvokeProxy singleton. The callback-based call reports empty names through the error
 * callback, the sync call returns null for them, and pause, resume and destroy events are reported
 * through TUNIReportUtils before being forwarded.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

class TUNIMethodCallProxy {
    public TUNIMethodCallProxy() {}

    /** A container registering, or the first call, loads the module table (once in the process). */
    @Deprecated
    public static void register(TUNIContext tuniContext) {
        // With no context or no Android context nothing is loaded here, and the caller's dispatch
        // still goes ahead.
        if (tuniContext != null && tuniContext.getContext() != null) {
            TUNIModuleManager.getInstance().init(tuniContext.getContext());
        }
    }

    public static void call(TUNIContext tuniContext,String moduleName, String methodName, String actionAndParams, ITUNIChannelCallback successCallback, ITUNIChannelCallback errorCallback) {
        // The module name is checked first, so when both names are empty the error is
        // UNDEFINED_MODULE.
        if (TextUtils.isEmpty(moduleName)) {
            TUNIChannelErrorUtil.callback(tuniContext,moduleName, methodName, actionAndParams, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        } else if (TextUtils.isEmpty(methodName)) {
            TUNIChannelErrorUtil.callback(tuniContext,moduleName, methodName, actionAndParams, errorCallback, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }
        // register runs before each dispatch, so a call that arrives before any container has
        // registered still gets the module table loaded.
        register(tuniContext);
        TUNIModuleInvokeProxy.getInstance().call(tuniContext,moduleName, methodName, actionAndParams, successCallback, errorCallback);
    }

    public static String call(TUNIContext tuniContext,String moduleName, String methodName, String actionAndParams) {
        // An empty module or method name yields null with no error report, unlike the callback
        // form.
        if (TextUtils.isEmpty(methodName) || TextUtils.isEmpty(moduleName)) {
            return null;
        }
        register(tuniContext);
        return TUNIModuleInvokeProxy.getInstance().call(tuniContext,moduleName, methodName, actionAndParams);
    }

    public static void getPluginConstants(TUNIContext tuniContext, ITUNIChannelCallback successCallback, ITUNIChannelCallback errorCallback) {
        // Constants are fetched through the fixed method name getConstants.
        TUNIModuleInvokeProxy.getInstance().getPluginConstants(tuniContext,"getConstants", successCallback, errorCallback);
    }

    public static void onActivityResult(TUNIContext tuniContext,int requestCode, int resultCode, Intent data) {
        TUNIModuleInvokeProxy.getInstance().onActivityResult(tuniContext,requestCode, resultCode, data);
    }

    public static void onContainerDestroy(TUNIContext tuniContext) {
        // The lifecycle report is made before the modules are told, so it is sent even if
        // forwarding then fails.
        TUNIReportUtils.reportTTTLifecycle(tuniContext,"onContainerDestroy");
        TUNIModuleInvokeProxy.getInstance().onContainerDestroy(tuniContext);
    }

    public static void onContainerPause(TUNIContext tuniContext) {
        TUNIReportUtils.reportTTTLifecycle(tuniContext,"onContainerPause");
        TUNIModuleInvokeProxy.getInstance().onContainerPause(tuniContext);
    }

    public static void onContainerResume(TUNIContext tuniContext) {
        TUNIReportUtils.reportTTTLifecycle(tuniContext,"onContainerResume");
        TUNIModuleInvokeProxy.getInstance().onContainerResume(tuniContext);
    }

    public static void onRequestPermissionsResult(TUNIContext tuniContext, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Any Throwable from the modules is caught and logged, so a failing permission handler
            // does not propagate to the caller.
            TUNIModuleInvokeProxy.getInstance().onRequestPermissionsResult(tuniContext,requestCode, permissions, grantResults);
        } catch (Throwable throwable) {
            ThingLogUtil.e("TUNIMethodCallProxy", throwable.toString());
        }
    }

    public static void unRegister(TUNIContext tuniContext) {
        // TUNIApiManager.unRegister follows this disposal with the native event release for the
        // same context.
        TUNIModuleInvokeProxy.getInstance().dispose(tuniContext);
    }
}
