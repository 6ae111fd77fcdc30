/*
 * Sets up the notification channel and builds the ongoing notification shown while a service runs,
 * filling in missing text from string resources. On Android 8.0 and later a notification shows
 * only if its channel exists. So createNotificationChannel should run with the same channelId
 * before the result of createServerNotification is posted.
 */
package com.calverex.smart.messagepush.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.NotificationHelper;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.sdk.ThingBaseSdk;

public class NotificationUtils {
    /**
     * This id is public, static and not final, so any code can read or reassign it.
     */
    public static int NOTIFICATION_ID = 345;

    public static void createNotificationChannel(Context context,String channelId) {
        String name = null;
        //资源可能取不到，取不到时使用默认名称
        try {
            // The channel name is looked up by resource name. Any exception leaves name null, and
            // the channel then uses "default_channel".
            name = ThingBaseSdk.getApplication().getString(NotificationHelper.getStringId(ThingBaseSdk.getApplication(), "push_channel_default"));
        } catch (Exception e) {

        }
        // 在Android 8.0及以上创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; on older versions this method does nothing beyond
            // the name lookup.
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    TextUtils.isEmpty(name) ? "default_channel" : name,
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            // 获取NotificationManager实例并创建通知渠道
            getNotificationManager(context).createNotificationChannel(channel);
        }
    }

    public static Notification createServerNotification(Context context, String title, String text,String channelId) {
        // A null or empty title or text is replaced by a string looked up by resource name, with
        // text based on the app name passed as the fallback argument.
        String notificationTitle = TextUtils.isEmpty(title) ? ThingUtil.getString(ThingSmartSdk.getApplication(), "service_running_tips_title",
                ThingUtil.getApplicationName(ThingSmartSdk.getApplication()) + " is running") : title;

        String notificationContent =  TextUtils.isEmpty(text) ? ThingUtil.getString(ThingSmartSdk.getApplication(), "service_running_tips_content",
                ThingUtil.getApplicationName(ThingSmartSdk.getApplication())) : text;

        // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 or higher.
        int immutableFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The launch intent is null when the package has no launcher activity, and the
        // notification then has no tap action.
        Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = notificationIntent == null ? null
                : PendingIntent.getActivity(context, 0, notificationIntent, immutableFlag);
        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
                .setContentIntent(contentIntent)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setSmallIcon(ThingUtil.getDrawableResId(ThingSmartSdk.getApplication(), "ic_launcher", android.R.drawable.sym_def_app_icon))
                .setAutoCancel(true)
                .setOngoing(true);

        // setOngoing keeps the notification from being swiped away, while setAutoCancel removes it
        // once tapped. The small icon is found by name, with the system default app icon as
        // fallback.
        return builder.build();

    }

    public static NotificationManager getNotificationManager(Context context){
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
