/*
 * Keeps one process-wide SDK object, built from the first non-null context passed to getInstance,
 * and sends setup and teardown to the native layer. init hands the context, log state and app id
 * to DorbevoNative and then starts local device search. uninit only stops that search.
 */
package com.dorbevo.sdk;

import android.content.Context;

import com.dorbevo.sdk.device.bean.LogState;
import com.dorbevo.sdk.jni.DorbevoNative;

public class DorbevoNativeSDK {

    private Context ctx;

    private static volatile DorbevoNativeSDK dorbevoNativeSDK;

    private DorbevoNativeSDK(Context ctx) {
        this.ctx = ctx;
    }

    public static DorbevoNativeSDK getInstance(Context ctx) {
        // With a null context and no instance yet, this returns null. Once an instance exists, any
        // later context argument is ignored and the first one stays in use.
        if (null == dorbevoNativeSDK && null != ctx) {
            synchronized (DorbevoNativeSDK.class) {
                if(null == dorbevoNativeSDK) {
                    dorbevoNativeSDK = new DorbevoNativeSDK(ctx);
                }
            }
        }
        return dorbevoNativeSDK;
    }

    public void init(LogState logState, String appId) {
        DorbevoNative.getInstance(ctx).init(ctx, logState, appId);
        // Local search is started only after the native init call above has returned.
        DorbevoLocalFindService.getInstance(ctx).startLocalFind();
    }

    public void setLogLevel(int level) {
        DorbevoNative.getInstance(ctx).nativeSetLogLevel(level);
    }

    public void uninit() {
        // Undoes only the local search started by init. No native teardown call is made here.
        DorbevoLocalFindService.getInstance(ctx).stopLocalFind();
    }

}
