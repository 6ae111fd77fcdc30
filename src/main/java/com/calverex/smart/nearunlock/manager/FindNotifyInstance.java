/*
 * Posts near-unlock status messages as one high-priority notification on the app's common channel.
 * The NotificationManager and channel are set up lazily on the first showNotify call. Each call
 * then builds a new Notification and posts it under the same fixed id, so a new message replaces
 * the one on screen and closeNotify removes it. Messages chosen by NotifyType are throttled per
 * type, while raw text is posted on every call.
 */
package com.calverex.smart.nearunlock.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.calverex.smart.nearunlock.R;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FindNotifyInstance {

    private static final String TAG = "NearUnlock_FindNotifyInstance";

    private static final FindNotifyInstance findNotifyInstance = new FindNotifyInstance();
    /**
     * One shared id for all messages, which is why each post replaces the last and closeNotify
     * needs no argument.
     */
    private static final int NOTIFICATION_ID = 12001;

    private FindNotifyInstance() {
    }

    public static FindNotifyInstance getInstance() {
        return findNotifyInstance;
    }

    private NotificationManager notificationManager;
    private Notification notification;

    private static final String NOTIFICATION_CANCEL_ID = "thing_common";
    /**
     * Minimum gap between two posts of the same NotifyType: 60 * 1000 = 60000 ms.
     */
    private static final long NOTIFY_TYPE_INTERVAL = 60 * 1000;

    /**
     * Before Android 8 only the manager is fetched; from Android 8 on, notifications need a
     * channel, so one is created with lights and vibration.
     */
    private void assembleNotification() {
        notificationManager = (NotificationManager) ThingSdk.getApplication()
                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CANCEL_ID,
                    ThingSdk.getApplication().getString(R.string.push_channel_common), 4);
            channel.enableLights(true);
            channel.setLightColor(Color.WHITE);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void closeNotify() {
        // There is nothing to cancel before the first showNotify, because the manager is still
        // null.
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    private void notificationBuilder(Context context, String content) {
        // Both tapping and dismissing send CANCEL_NOTIFY to BleUnLockIBeaconScanReceiver;
        // setPackage limits the broadcast to this app's package.
        Intent intent = new Intent(context, BleUnLockIBeaconScanReceiver.class);
        intent.setAction("CANCEL_NOTIFY");
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CANCEL_ID);
        notification = builder.setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    private void showNotification() {
        // Relies on assembleNotification and notificationBuilder having run first; both showNotify
        // methods call them in that order.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Last post time for each NotifyType in epoch ms; entries are only overwritten, never removed,
     * so there is at most one per enum constant.
     */
    private final Map<NotifyType, Long> notifyTimes = new ConcurrentHashMap<>();

    public void showNotify(NotifyType type) {
        if (type == null) return;
        if (notificationManager == null) {
            assembleNotification();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        Long lastNotifyTime = notifyTimes.get(type);
        // Example: a type last shown at 10000 ms is skipped at 40000 ms, because the gap of 30000
        // is under 60000, and is shown again at 70000 ms, because a gap of exactly 60000 is not
        // below the limit.
        if (lastNotifyTime != null && (System.currentTimeMillis() - lastNotifyTime) < NOTIFY_TYPE_INTERVAL) {
            return;
        }
        // Only posts that are shown update the time, so suppressed calls do not extend the window.
        notifyTimes.put(type, System.currentTimeMillis());
        notificationBuilder(context, context.getString(type.getValue()));
        showNotification();
    }

    /**
     * Raw text skips the per-type throttle and is posted on every call.
     */
    public void showNotify(String content) {
        if (notificationManager == null) {
            assembleNotification();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        notificationBuilder(context, content);
        showNotification();
    }

    /**
     * Maps each status to the string resource used as the notification text.
     */
    public enum NotifyType {
        ENTER_GEOFENCE(R.string.thing_ble_unlock_notify_enter_geofence),
        CONNECT_TIMEOUT(R.string.thing_ble_unlock_notify_connect_timeout),
        CONNECT_SUCCESS(R.string.thing_ble_unlock_notify_connect_success),
        QUERY_RSSI_TIMEOUT(R.string.thing_ble_unlock_notify_query_rssi_timeout),
        QUERY_RSSI_SUCCESS(R.string.thing_ble_unlock_notify_query_rssi_success),
        PUBLISH_UNLOCK_DP_FAIL(R.string.thing_ble_unlock_notify_publish_unlock_dp_fail),
        UNLOCK_SUCCESS(R.string.thing_ble_unlock_notify_unlock_success),
        UNLOCK_JUST_PUBLISH_SUCCESS(R.string.thing_ble_unlock_notify_unlock_just_publish_success),
        BLUETOOTH_CLOSE(R.string.thing_ble_unlock_notify_bluetooth_close),
        LACK_OF_LOCATION_PERMISSION(R.string.thing_ble_unlock_notify_background_location_permission_not_granted);

        @StringRes
        private final int value;

        NotifyType(@StringRes int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
