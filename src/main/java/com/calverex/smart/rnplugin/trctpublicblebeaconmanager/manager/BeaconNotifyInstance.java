/*
 * Posts the notification shown when a device leaves its beacon fence. beaconNotify runs three
 * steps in order: it fetches the notification manager and, on Android O and later, creates the
 * high-importance channel; it builds the notification into a shared field; it posts it. Tapping or
 * dismissing the notification broadcasts to BeaconFenceReceiver. The single instance is created
 * lazily with double-checked locking.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.R;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.receiver.BeaconFenceReceiver;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * beacon通知管理
 *
 *
 */
public class BeaconNotifyInstance {
    // notification
    private static final int NOTIFICATION_FIND_ID = 11012;
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile BeaconNotifyInstance instance;
    private NotificationManager notificationManager;
    private static final String TAG = "FindNotifyInstance";
    private Notification notification;

    private static final String NOTIFICATION_CHANNEL_ID = "thing_common";

    /**
     * Runs on every notify; creating a channel whose id already exists does not add a second
     * channel.
     */
    private void assembleNotification() {
        notificationManager = (NotificationManager) ThingSdk.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, ThingSdk.getApplication().getString(R.string.push_channel_common), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static BeaconNotifyInstance getInstance() {
        if (instance == null) {
            synchronized (BeaconNotifyInstance.class) {
                if (instance == null) {
                    instance = new BeaconNotifyInstance();
                }
            }
        }

        return instance;

    }

    private void notificationBuilder(DeviceBean deviceBean) {
        Intent buttonReceiverIntent = new Intent(ThingSdk.getApplication(), BeaconFenceReceiver.class);
        buttonReceiverIntent.setPackage(ThingSdk.getApplication().getPackageName());
        // The same one-shot broadcast is used for both tap and dismiss, so whichever happens first
        // consumes it. Its request code reuses the notification id constant.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(ThingSdk.getApplication(), NOTIFICATION_FIND_ID, buttonReceiverIntent, PendingIntent.FLAG_ONE_SHOT);
        notification = new NotificationCompat.Builder(ThingSdk.getApplication().getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentText(ThingSdk.getApplication().getApplicationContext()
                        .getString(R.string.thing_ble_beacon_fence_leave, deviceBean.getName()))
                .setWhen(System.currentTimeMillis())
                .build();
    }

    private void showNotification(DeviceBean deviceBean){
        if(deviceBean == null){
            return;
        }
        // Each device posts under the hash of its id. A second leave for the same device replaces
        // its earlier notification, while other devices keep theirs.
        int id = deviceBean.getDevId().hashCode();
        notificationManager.notify(id, notification);
    }


    /**
     * The order matters, because showNotification reads the manager and notification fields set by
     * the two calls before it.
     */
    public void beaconNotify(DeviceBean deviceBean){
        assembleNotification();
        notificationBuilder(deviceBean);
        showNotification(deviceBean);
    }

    /**
     * Fetches the manager itself when beaconNotify has not run yet, then cancels the notification
     * posted under NOTIFICATION_FIND_ID.
     */
    public void closeFindNotify() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) ThingSdk.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(NOTIFICATION_FIND_ID);
    }

}
