package com.calverex.smart.timer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.timer.ui.activity.BleAlarmActivity;
import com.calverex.smart.timer.ui.activity.BleAlarmSettingActivity;
import com.calverex.smart.timer.ui.activity.MeshAlarmActivity;
import com.calverex.smart.timer.ui.activity.NewDpTimerActivity;
import com.calverex.smart.timer.ui.activity.TimerActivity;
import com.calverex.smart.timer.ui.activity.TimerOptionActivity;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;

/**
 * The timer module's pages by the targets their callers route to: "alarm" (the mini-app router's
 * device timers) opens the timer list, "addAlarm" (the list's add and edit) the timer setting page,
 * "alarmOptionActivity" (the setting page's repeat row) the repeat days; "newAlarm" (a panel's or mini-app's timers
 * of a category) the category's timer list, "bleAlarm" (a Bluetooth device's panel) its timers kept on the device too,
 * "bleAlarmSetting" (that list's add and edit) their setting page, "meshAlarm" (the device detail kit's timers of a
 * Bluetooth mesh device or group) the mesh timer list.
 */
@ThingRouter({"alarm", "addAlarm", "alarmOptionActivity", "newAlarm", "bleAlarm", "bleAlarmSetting", "meshAlarm"})
public class TimerModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> page;
        if ("alarm".equals(target)) {
            page = TimerActivity.class;
        } else if ("addAlarm".equals(target)) {
            page = TimerSettingActivity.class;
        } else if ("alarmOptionActivity".equals(target)) {
            page = TimerOptionActivity.class;
        } else if ("newAlarm".equals(target)) {
            page = NewDpTimerActivity.class;
        } else if ("bleAlarm".equals(target)) {
            page = BleAlarmActivity.class;
        } else if ("bleAlarmSetting".equals(target)) {
            page = BleAlarmSettingActivity.class;
        } else if ("meshAlarm".equals(target)) {
            page = MeshAlarmActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, page);
        if (bundle != null) intent.putExtras(bundle);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
