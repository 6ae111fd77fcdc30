/*
 * Reads device data-point maps for workouts and keeps heart-rate and blood-oxygen readings in
 * static, process-wide state. resolve first handles a control value, which can start, pause,
 * continue or end a run through SportManagerService. It then records heart rate and blood oxygen
 * only while isSportStart is true. Start clears the maps and counters first. All callers share the
 * same fields, so readings from different devices mix together.
 */
package com.calverex.smart.messagepush.sport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.impl.ExerciseType;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 用于解析运动相关的dps
 */
public class SportDpsParse {

    public static final String SPORT_EXERCISE_CONTROL = "exercise_control";
    public static final String SPORT_EXERCISE_TYPE = "exercise_type";
    public static final String SPORT_HEART_RATE = "heart_rate";
    public static final String SPORT_BLOOD_OXYGEN = "blood_oxygen";
    public static final String SPORT_EXERCISE_REALTIME = "exercise_realtime";
    public static final String SPORT_CONTROL_START = "start";
    public static final String SPORT_CONTROL_PAUSE = "pause";
    public static final String SPORT_CONTROL_CONTINUE = "continue";
    public static final String SPORT_CONTROL_END = "end";

    /**
     * Running heart-rate summaries; resetHartRate sets all four to 0, and 0 also serves as the "no
     * minimum yet" mark.
     */
    public static int maxRate;
    public static int minRate;
    public static int avgRate;
    public static int curRate;
    /**
     * Readings keyed by arrival time in milliseconds; LinkedHashMap keeps arrival order. Two
     * readings in the same millisecond leave only the later one.
     */
    public static final LinkedHashMap<Long, Integer> avgRateMap = new LinkedHashMap<>();
    public static final LinkedHashMap<Long, Integer> bloodOxygenMap = new LinkedHashMap<>();
    public static boolean isSportStart;

    public static void resetHartRate() {
        L.i("MessagePush_TAG", "resetHartRate");
        avgRateMap.clear();
        bloodOxygenMap.clear();
        minRate = maxRate = avgRate = curRate = 0;
    }

    /**
     * Only called right after a put, so size is at least 1. The sum uses integer division and
     * truncates; readings 70 and 71 average to 70.
     */
    private static int calculateAverage() {
        int size = avgRateMap.size();
        int sum = 0;
        for (Integer value : avgRateMap.values()) {
            sum += value;
        }
        L.i("MessagePush_TAG", "avgRateMap size:" + size + ", sum:" + sum);
        return sum / size;
    }

    public static void resolve(String devId, HashMap<String, Object> dps) {
        L.i("MessagePush_TAG", "dps:" + JSON.toJSONString(dps) + ", isSportStart:" + isSportStart);
        if (dps.get(SPORT_EXERCISE_CONTROL) != null) {
            String control = String.valueOf(dps.get(SPORT_EXERCISE_CONTROL));
            L.i("MessagePush_TAG", "resolve:" + control);
            // A full start needs exactly two entries, control and exercise_type. A start with any
            // other key count falls through to setControl, which resets the state but does not
            // call startRunning.
            if (SPORT_CONTROL_START.equals(control) && dps.size() == 2 && dps.get(SPORT_EXERCISE_TYPE) != null) {
                String exerciseType = String.valueOf(dps.get(SPORT_EXERCISE_TYPE));
                L.i("MessagePush_TAG", "exerciseType:" + exerciseType);
                ExerciseType type = ExerciseType.getTypeByForDevice(exerciseType);
                // An unmapped exercise type returns from the whole method, so any heart-rate or
                // oxygen values in this map are skipped too.
                if (type == null) return;
                resetHartRate();
                isSportStart = true;
                startRunning(devId, type.getForPanel());
            } else {
                setControl(devId, control);
            }
        }

        // Readings that arrive while paused or stopped are dropped. A value that is not an integer
        // is caught and ignored.
        if (dps.get(SPORT_HEART_RATE) != null && isSportStart) {
            try {
                int rate = Integer.parseInt(String.valueOf(dps.get(SPORT_HEART_RATE)));
                curRate = rate;
                avgRateMap.put(System.currentTimeMillis(), rate);
                if (rate > maxRate) maxRate = rate;
                // minRate of 0 means no reading yet, so the first reading always becomes the
                // minimum.
                if (minRate == 0 || minRate > rate) minRate = rate;
                avgRate = calculateAverage();
                L.i("MessagePush_TAG", "maxRate:" + maxRate + ", minRate:" + minRate + ", avgRate:" + avgRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (dps.get(SPORT_BLOOD_OXYGEN) != null && isSportStart) {
            try {
                String bloodOxygen = String.valueOf(dps.get(SPORT_BLOOD_OXYGEN));
                int rate = Integer.parseInt(bloodOxygen);
                bloodOxygenMap.put(System.currentTimeMillis(), rate);
                L.i("MessagePush_TAG", "bloodOxygen:" + bloodOxygen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * end and pause clear isSportStart and continue sets it, each then calling the matching
     * service method. Start only resets and flags; any other string does nothing.
     */
    private static void setControl(String devId, String control) {
        if (TextUtils.isEmpty(control)) return;
        switch (control) {
            case SPORT_CONTROL_END:
                isSportStart = false;
                endRunning(devId);
                return;
            case SPORT_CONTROL_PAUSE:
                isSportStart = false;
                pauseRunning(devId);
                return;
            case SPORT_CONTROL_CONTINUE:
                isSportStart = true;
                continueRunning(devId);
                return;
            case SPORT_CONTROL_START:
                resetHartRate();
                isSportStart = true;
                break;
        }
    }

    private static void startRunning(String devId, String request) {
        // Looks the service up on every call; when none is registered the request is silently
        // dropped.
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());

        if (service != null) {
            service.startRunning(devId, request);
        }
    }

    private static void pauseRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());

        if (service != null) {
            service.pauseRunning(devId);
        }
    }

    private static void continueRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());

        if (service != null) {
            service.continueRunning(devId);
        }
    }

    private static void endRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());

        if (service != null) {
            // Ends the run with null as the second argument.
            service.endRunning(devId, null);
        }
    }
}
