/*
 * Handles the broadcast the system alarm clock fires for an alarm id. It takes the alarm off the
 * kept list through LocalAlarmManager.ring, then posts it to the alarmRing channel on the live
 * bus. For an alarm whose isPush is 1, it also shows a notification of the alarm's name and
 * content.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.R;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.event.EventOfAlarm;

/** Rings a local alarm the system's clock delivers: on the panel's bus, and as a notification when it is pushed. */
public class LocalAlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "thing_panel_local_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmBean alarm = LocalAlarmManager.getInstance().ring(intent.getStringExtra(LocalAlarmManager.EXTRA_ALARM_ID));
        // Null when the id is no longer kept, such as an alarm deleted or already rung, so nothing
        // is posted or shown.
        if (alarm == null) {
            return;
        }
        ThingLiveBus.of(EventOfAlarm.class).alarmRing().postValue(alarm);
        if (alarm.getIsPush() == 1) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_common), NotificationManager.IMPORTANCE_HIGH));
            Notification notification = new Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher_48)
                    .setContentTitle(alarm.getName())
                    .setContentText(alarm.getContent())
                    .setAutoCancel(true)
                    .build();
            // The id's hash is the notification id, so a second ring of the same id replaces the
            // shown notification.
            manager.notify(alarm.getId().hashCode(), notification);
        }
    }
}
