package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The panels' local alarms: kept in the app's preferences by id and set on the system's alarm
 * clock at their notify time while not paused; LocalAlarmReceiver rings them.
 */
public final class LocalAlarmManager {

    static final String EXTRA_ALARM_ID = "alarm_id";

    private static final String PREFERENCES = "thing_panel_local_alarm";
    private static final String KEY_ALARMS = "alarms";
    private static final String ACTION_PAUSE = "pause";
    private static final String ACTION_START = "start";
    private static final String ACTION_DELETE = "delete";

    private static volatile LocalAlarmManager instance;

    private LocalAlarmManager() {
    }

    public static LocalAlarmManager getInstance() {
        if (instance == null) {
            synchronized (LocalAlarmManager.class) {
                if (instance == null) {
                    instance = new LocalAlarmManager();
                }
            }
        }
        return instance;
    }

    private static Context context() {
        return ThingSdk.getApplication();
    }

    private SharedPreferences preferences() {
        return context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The alarms by id, in the order they were set. */
    public synchronized Map<String, AlarmBean> getAlarms() {
        Map<String, AlarmBean> alarms = new LinkedHashMap<>();
        String json = preferences().getString(KEY_ALARMS, null);
        if (!TextUtils.isEmpty(json)) {
            for (AlarmBean alarm : JSON.parseArray(json, AlarmBean.class)) {
                alarms.put(alarm.getId(), alarm);
            }
        }
        return alarms;
    }

    private void save(Map<String, AlarmBean> alarms) {
        preferences().edit().putString(KEY_ALARMS, JSON.toJSONString(new ArrayList<>(alarms.values()))).apply();
    }

    /** Adds the alarm, or puts it in place of the one with its id, and sets or clears its clock. */
    public synchronized void editAlarm(AlarmBean alarm) {
        if (alarm == null || TextUtils.isEmpty(alarm.getId())) {
            return;
        }
        Map<String, AlarmBean> alarms = getAlarms();
        alarms.put(alarm.getId(), alarm);
        save(alarms);
        schedule(alarm);
    }

    public synchronized void deleteAlarm(String alarmId) {
        Map<String, AlarmBean> alarms = getAlarms();
        if (alarms.remove(alarmId) != null) {
            save(alarms);
        }
        cancel(alarmId);
    }

    /**
     * Pauses, starts or deletes the alarms of the comma-separated ids. Returns the ids it acted on,
     * comma-separated; empty for an unknown action or when none of the ids is set.
     */
    public synchronized String setAllAlarm(String alarmIds, String action) {
        if (TextUtils.isEmpty(alarmIds) || !(ACTION_PAUSE.equals(action) || ACTION_START.equals(action) || ACTION_DELETE.equals(action))) {
            return "";
        }
        Map<String, AlarmBean> alarms = getAlarms();
        List<String> done = new ArrayList<>();
        for (String id : alarmIds.split(",")) {
            AlarmBean alarm = alarms.get(id.trim());
            if (alarm == null) {
                continue;
            }
            if (ACTION_DELETE.equals(action)) {
                alarms.remove(alarm.getId());
                cancel(alarm.getId());
            } else {
                alarm.setIsPause(ACTION_PAUSE.equals(action) ? 1 : 0);
                alarm.setPauseTime(ACTION_PAUSE.equals(action) ? System.currentTimeMillis() : 0);
                schedule(alarm);
            }
            done.add(alarm.getId());
        }
        save(alarms);
        return TextUtils.join(",", done);
    }

    /** The alarm of the id as it rings: taken off the list (it rings once); null when it is not set. */
    synchronized AlarmBean ring(String alarmId) {
        Map<String, AlarmBean> alarms = getAlarms();
        AlarmBean alarm = alarms.remove(alarmId);
        if (alarm != null) {
            save(alarms);
        }
        return alarm;
    }

    private PendingIntent intent(String alarmId) {
        Intent intent = new Intent(context(), LocalAlarmReceiver.class).putExtra(EXTRA_ALARM_ID, alarmId);
        return PendingIntent.getBroadcast(context(), alarmId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void schedule(AlarmBean alarm) {
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        if (alarm.getIsPause() == 1) {
            alarmManager.cancel(intent(alarm.getId()));
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, (long) alarm.getNotifyTime(), intent(alarm.getId()));
        }
    }

    private void cancel(String alarmId) {
        if (TextUtils.isEmpty(alarmId)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent(alarmId));
    }
}
