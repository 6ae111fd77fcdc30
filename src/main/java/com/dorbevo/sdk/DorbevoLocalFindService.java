package com.dorbevo.sdk;

import android.content.Context;

import com.dorbevo.sdk.device.bean.DorbevoLocalDeviceInfo;
import com.dorbevo.sdk.jni.DorbevoNative;

/**
 * Process-wide wrapper around the native local device search; every call forwards to the
 * DorbevoNative instance built from the context captured on first creation.
 */
public class DorbevoLocalFindService {

    private Context ctx;

    private static volatile DorbevoLocalFindService localFindService;

    private DorbevoLocalFindService(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns null while no instance exists and ctx is null; a later non-null ctx creates it, and
     * after that the argument is ignored.
     */
    public static DorbevoLocalFindService getInstance(Context ctx) {
        if (null == localFindService && null != ctx) {
            // Locks on DorbevoNativeSDK.class, the same monitor DorbevoNativeSDK uses for its own
            // creation.
            synchronized (DorbevoNativeSDK.class) {
                if(null == localFindService) {
                    localFindService = new DorbevoLocalFindService(ctx);
                }
            }
        }
        return localFindService;
    }

    public DorbevoLocalDeviceInfo[] getAllLocalDevice() {
        return DorbevoNative.getInstance(ctx).nativeGetLocalSearch();
    }

    public void startLocalFind() {
        DorbevoNative.getInstance(ctx).nativeLocalSearchStart();
    }

    public void stopLocalFind() {
        DorbevoNative.getInstance(ctx).nativeLocalSearchStop();
    }

}
