/*
 * Builds and posts a local notification from a NotificationBean on the first of ThingPushChnnels'
 * channels. It uses the app's icon and the bean's title and text, and when the bean has an intent,
 * tapping the notification opens that activity and dismisses the notification.
 */
package com.calverex.smart.pushcenter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.push.api.ThingPushChnnels;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** The push centre's notification service: shows a local notification on the push centre's common channel. */
@ThingService("com.calverex.smart.api.PushCenterService")
public class PushCenterServiceImpl extends PushCenterService {

    @Override
    public void showNotificaion(NotificationBean bean) {
        Context context = MicroContext.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 of channelIds pairs with index 0 of channelNames below, so both arrays need at
        // least one entry or this throws.
        String channelId = ThingPushChnnels.channelIds[0];
        Notification.Builder builder;
        // Channels exist only from Android 8.0; creating a channel whose id already exists does
        // not add a second one, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, ThingPushChnnels.channelNames[0],
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getContent())
                .setAutoCancel(true);
        if (bean.getIntent() != null) {
            // bean.getId is both this request code and the notification id below, so a later bean
            // with the same id replaces the shown notification and, through FLAG_UPDATE_CURRENT,
            // its pending intent's extras.
            builder.setContentIntent(PendingIntent.getActivity(context, bean.getId(), bean.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(bean.getId(), builder.build());
    }
}
