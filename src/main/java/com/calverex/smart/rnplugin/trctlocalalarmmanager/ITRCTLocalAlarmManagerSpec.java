/*
 * Lists the local alarm calls the bundle makes; each one answers through a success callback and an
 * error callback.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTLocalAlarmManager (the module's interface). */
public interface ITRCTLocalAlarmManagerSpec {

    void addAlarm(ReadableMap alarmBean, Callback successCallback, Callback errorCallback);

    void deleteAlarm(String alarmID, Callback successCallback, Callback errorCallback);

    void editAlarm(ReadableMap alarmBean, Callback successCallback, Callback errorCallback);

    /**
     * alarmIDs is one string, the comma-separated form LocalAlarmManager.setAllAlarm splits, whose
     * actions are pause, start and delete.
     */
    void setAllAlarm(String alarmIDs, String action, Callback successCallback, Callback errorCallback);
}
