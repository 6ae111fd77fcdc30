/*
 * Wraps a device removal's callback so that each outcome is logged, with the device id and the
 * relation id, before being passed to the caller.
 */
package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Wraps a device removal's callback: the outcome is logged with the home (relation) it was asked in, then handed on. */
public final class RemoveStateHelper {
    private static final String TAG = "RemoveStateHelper";

    private RemoveStateHelper() {
    }

    /**
     * deviceBean must not be null, because both outcomes read its device id. The caller's callback
     * may be null, in which case the outcome is only logged.
     */
    public static IResultCallback wrap(long gid, DeviceBean deviceBean, IResultCallback callback) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Failures are logged at error level with the SDK's code and message; successes
                // are logged at debug level.
                L.e(TAG, "remove " + deviceBean.getDevId() + " in " + gid + " failed: " + code + " " + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "removed " + deviceBean.getDevId() + " in " + gid);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }
}
