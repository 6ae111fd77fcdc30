package com.calverex.smart.ota.ui.kit.stat;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Records the firmware upgrade's events in the app's log, and when each device's upgrade started. */
public final class OTALogRecorder {
    private static final String TAG = "OTALogRecorder";
    private static final OTALogRecorder INSTANCE = new OTALogRecorder();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    private OTALogRecorder() {
    }

    public static OTALogRecorder getInstance() {
        return INSTANCE;
    }

    public void setOtaStartTime(String devId, long time) {
        if (devId != null) startTimes.put(devId, time);
    }

    /** When the device's upgrade started, or 0 when none was recorded. */
    public long getCurDevStartTime(String devId) {
        Long time = devId == null ? null : startTimes.get(devId);
        return time == null ? 0L : time;
    }

    public void recordOtaEventV1(String devId, int otaStatus) {
        L.i(TAG, "ota event devId=" + devId + " status=" + otaStatus);
    }

    public void recordOtaEventV2(String eventId) {
        recordOtaEventV2(eventId, null);
    }

    public void recordOtaEventV2(String eventId, Map<String, ?> params) {
        L.i(TAG, "ota event " + eventId + " " + params);
    }
}
