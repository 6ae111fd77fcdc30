/*
 * Bridges local alarms between React Native and LocalAlarmManager: JS calls add, edit, delete or
 * bulk-set alarms, and alarm rings published on the ThingLiveBus alarmRing channel are sent back
 * to JS as "thing_panel_alarm_notify" events. The module registers itself as a lifecycle listener
 * in its constructor, starts observing the bus on the UI thread, and removes the observer in
 * onHostDestroy. Each JS entry point first checks exact-alarm permission on Android 12 and later,
 * then calls exactly one of its two callbacks. toAlarmBean and alarmBeanToMap convert between
 * ReadableMap and AlarmBean using the same twelve keys.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.LocalAlarmManager;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.event.EventOfAlarm;

public class TRCTLocalAlarmManager extends ReactContextBaseJavaModule implements
        ITRCTLocalAlarmManagerSpec, LifecycleEventListener {

    /**
     * Fetched from the application context and used here only for the canScheduleExactAlarms
     * check.
     */
    private AlarmManager alarmManager;

    public TRCTLocalAlarmManager(ReactApplicationContext context) {
        super(context);
        context.addLifecycleEventListener(this);
        // Observer registration is posted to the UI thread; alarmObserver is already set at this
        // point because Java runs field initializers before the rest of the constructor body, even
        // though the field is declared below.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThingLiveBus.of(EventOfAlarm.class).alarmRing().observeForever(alarmObserver);
            }
        });

        alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }


    private Observer<AlarmBean> alarmObserver = new Observer<AlarmBean>() {
        @Override
        public void onChanged(AlarmBean alarmBean) {
            // Skips emitting when the React context is gone; the emit itself is posted to the UI
            // thread.
            if (getReactApplicationContext() != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getReactApplicationContext().getJSModule(
                                DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("thing_panel_alarm_notify", alarmBeanToMap(alarmBean));
                    }
                });
            }
        }
    };

    @Override
    public String getName() {
        return "TYRCTLocalAlarmManager";
    }

    @Override
    @ReactMethod
    public void addAlarm(ReadableMap alarmBean, Callback successCallback, Callback errorCallback) {
        // canScheduleExactAlarms exists only from API 31 (VERSION_CODES.S), so older devices skip
        // the check and proceed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                errorCallback.invoke("no permission");
                return;
            }
        }
        // Adding and editing both go through LocalAlarmManager.editAlarm with the same converted
        // bean, so the two JS methods behave identically here.
        LocalAlarmManager.getInstance().editAlarm(toAlarmBean(alarmBean));
        successCallback.invoke();
    }

    @Override
    @ReactMethod
    public void deleteAlarm(String alarmID, Callback successCallback, Callback errorCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                errorCallback.invoke("no permission");
                return;
            }
        }
        LocalAlarmManager.getInstance().deleteAlarm(alarmID);
        successCallback.invoke();
    }

    @Override
    @ReactMethod
    public void editAlarm(ReadableMap alarmBean, Callback successCallback, Callback errorCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                errorCallback.invoke("no permission");
                return;
            }
        }
        LocalAlarmManager.getInstance().editAlarm(toAlarmBean(alarmBean));
        successCallback.invoke();
    }

    @Override
    @ReactMethod
    public void setAllAlarm(String alarmIDs, String action, Callback successCallback, Callback errorCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                errorCallback.invoke("no permission");
                return;
            }
        }
            // A null or empty result string counts as failure, and errorCallback is then invoked
            // with no arguments; any other string is passed to successCallback.
            String message = LocalAlarmManager.getInstance().setAllAlarm(alarmIDs, action);
            if (TextUtils.isEmpty(message)) {
                errorCallback.invoke();
            } else {
                successCallback.invoke(message);
            }
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Mirrors the registration in the constructor; onHostResume and onHostPause do nothing.
        if (null != alarmObserver) {
            ThingLiveBus.of(EventOfAlarm.class).alarmRing().removeObserver(alarmObserver);
        }
    }

    /**
     * A null bean maps to null, so the event is then emitted with a null payload. countdown,
     * notifyTime, homeId and pauseTime are sent as doubles, and isPush, isPause and type as ints.
     */
    private static ReadableMap alarmBeanToMap(AlarmBean alarmBean) {
        if (alarmBean == null) {
            return null;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("name", alarmBean.getName());
        writableMap.putString("content", alarmBean.getContent());
        writableMap.putDouble("countdown", alarmBean.getCountdown());
        writableMap.putDouble("notifyTime", alarmBean.getNotifyTime());
        writableMap.putString("bizId", alarmBean.getBizId());
        writableMap.putInt("isPush", alarmBean.getIsPush());
        writableMap.putInt("isPause", alarmBean.getIsPause());
        writableMap.putDouble("homeId", alarmBean.getHomeId());
        writableMap.putDouble("pauseTime", alarmBean.getPauseTime());
        writableMap.putString("identify", alarmBean.getIdentify());
        writableMap.putString("id", alarmBean.getId());
        writableMap.putInt("type", alarmBean.getType());
        return writableMap;
    }

    /**
     * Copies only keys present in the map, so absent keys leave AlarmBean's defaults, e.g. a map
     * with just "id" and "name" sets only those two fields. A null map returns null, which the
     * callers then pass on to LocalAlarmManager.
     */
    private static AlarmBean toAlarmBean(ReadableMap rMap) {
        if (null == rMap) {
            return null;
        }
        AlarmBean alarmBean = new AlarmBean();
        if (rMap.hasKey("identify")) {
            alarmBean.setIdentify(rMap.getString("identify"));
        }
        if (rMap.hasKey("name")) {
            alarmBean.setName(rMap.getString("name"));
        }
        if (rMap.hasKey("content")) {
            alarmBean.setContent(rMap.getString("content"));
        }
        if (rMap.hasKey("countdown")) {
            alarmBean.setCountdown(rMap.getDouble("countdown"));
        }
        if (rMap.hasKey("notifyTime")) {
            alarmBean.setNotifyTime(rMap.getDouble("notifyTime"));
        }
        if (rMap.hasKey("bizId")) {
            alarmBean.setBizId(rMap.getString("bizId"));
        }
        if (rMap.hasKey("isPause")) {
            alarmBean.setIsPause(rMap.getInt("isPause"));
        }
        if (rMap.hasKey("pauseTime")) {
            alarmBean.setPauseTime(rMap.getDouble("pauseTime"));
        }
        if (rMap.hasKey("isPush")) {
            alarmBean.setIsPush(rMap.getInt("isPush"));
        }
        if (rMap.hasKey("homeId")) {
            alarmBean.setHomeId(rMap.getDouble("homeId"));
        }
        if (rMap.hasKey("id")) {
            alarmBean.setId(rMap.getString("id"));
        }
        if (rMap.hasKey("type")) {
            alarmBean.setType(rMap.getInt("type"));
        }
        return alarmBean;
    }
}
