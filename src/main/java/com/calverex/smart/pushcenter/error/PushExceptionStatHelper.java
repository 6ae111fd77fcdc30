/*
 * Logs a push center error and sends it as one "push_exception" event to the statistics service,
 * carrying the push's values plus the code and message; if no statistics service is registered,
 * only the log line is written.
 */
package com.calverex.smart.pushcenter.error;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a push center error (code, message and the push's values) to the statistics service.
 */
public class PushExceptionStatHelper {
    private static final String TAG = "Push-PushExceptionStatHelper";
    private static final String EVENT_ID = "push_exception";

    public static void statException(String errorCode, String errorMsg, Map<String, String> info) {
        L.e(TAG, "push exception " + errorCode + ": " + errorMsg);
        StatService statService = MicroServiceManager.getInstance().findServiceByInterface(StatService.class.getName());
        if (statService == null) {
            return;
        }
        // The caller's info is copied, so its map is left unchanged. A null info sends only the
        // code and message, and any info keys named errorCode or errorMsg are overwritten by the
        // next two lines.
        Map<String, String> params = new HashMap<>();
        if (info != null) {
            params.putAll(info);
        }
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        statService.event(EVENT_ID, params);
    }
}
