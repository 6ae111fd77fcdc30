/*
 * Deprecated ContextWrapper that builds full-screen call notifications for camera pushes on the
 * thing_camera channel. sendNotificationFullScreen is the main path: it registers the channel,
 * builds a notification whose full-screen intent opens the given action with the message and
 * camera IDs, and posts it under the caller's ID. The notification manager is fetched lazily and
 * then reused. getNotifyId supplies random IDs, and the clear methods cancel one notification or
 * all of the app's notifications.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.app.ThingResConfig;

import java.security.SecureRandom;
import java.util.Objects;

/**
 * <p>
 * 摄像机通知消息弹窗
 * </p>
 */

@Deprecated
public class CameraNotificationUtils extends ContextWrapper {
    public static final String CHANNEL_ID = "thing_camera";
    public static final String TAG = "CameraNotificationUtils";
    /**
     * Instance field that createNotificationChannel overwrites with the localized name; until then
     * it holds placeholder text.
     */
    public String CHANNEL_NAME = "channel_name";
    private NotificationManager manager;
    private Context mContext;

    public CameraNotificationUtils(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Lazily caches the system NotificationManager from the wrapped context.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 清除所有的通知
     */
    public void clearAllNotification() {
        // Fetches the manager directly instead of using the cached one; cancelAll removes every
        // notification this app has posted.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * 根据Id清除对应的通知。
     *
     * @param id Notification的唯一标示id
     */
    public void clearNotification(int id) {
        // 取消通知
        if (getManager() != null) {
            getManager().cancel(id);
        }
    }

    /**
     * 独支持8.0之后创建不同的频道
     * 创建新的流程
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {

        // The channel is rebuilt on every send; for an existing channel ID Android keeps the first
        // settings and updates only name and description.
        CHANNEL_NAME = getResources().getString(R.string.push_channel_front_doorbell);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                this.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

        channel.setBypassDnd(true);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.shouldShowLights();
        channel.enableLights(true);
        channel.canShowBadge();
        channel.enableVibration(true);

        channel.getAudioAttributes();
        channel.getGroup();
        getManager().createNotificationChannel(channel);
    }

    /**
     * 发送锁屏全屏显示。
     *
     * @param key 消息id
     */
    public Notification getChannelNotificationQ(String key, String title, String content, String action, String cameraUuid) {
        Intent dialogIntent = new Intent();
        dialogIntent.setAction(action);
        dialogIntent.putExtra("msgid", key);
        dialogIntent.putExtra("content", content);
        dialogIntent.putExtra("title", title);
        dialogIntent.putExtra("extra_camera_uuid", cameraUuid);
        dialogIntent.putExtra("devId", cameraUuid);
        dialogIntent.setPackage(AppUtils.getContext().getPackageName());
        // The request code is derived from the message id and camera, so each notification keeps
        // its own pending intent extras.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, Objects.hash(key, cameraUuid),
                dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Because of FLAG_UPDATE_CURRENT above, a repeat send with the same key and camera reuses
        // the PendingIntent and refreshes its extras. The call category and full-screen intent let
        // the system launch the activity directly instead of showing only a heads-up.
        return new NotificationCompat.Builder(AppUtils.getContext(), CHANNEL_ID)
                .setSmallIcon(ThingResConfig.getPushIconResId())
                .setContentTitle(title)
                .setContentText(content)
                // The next two lines configure the notification to use
                // the full-screen intent.
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .build();
    }

    public void sendNotificationFullScreen(int notifyId, String key, String title, String content, String action, String cameraUuid) {
        // Below Android O nothing is posted. The channel is created first because the notification
        // refers to CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(key, title, content, action, cameraUuid);
            getManager().notify(notifyId, notification);
        }
    }

    /**
     * 发送
     *
     * @param intent
     */
    public Notification getChannelNotificationQ(Intent intent) {

        // A null intent yields an empty Notification rather than null.
        if (intent == null) {
            return new Notification();
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // Uses the caller's intent as the full-screen target, with a request code hashed from its
        // msgid and devId extras, so different calls keep separate PendingIntents. Unlike the
        // other overload, this one also auto-cancels on tap.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this,
                Objects.hash(intent.getStringExtra("msgid"), intent.getStringExtra("devId")),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(ThingResConfig.getPushIconResId())
                .setContentTitle(title)
                .setContentText(content)
                // The next two lines configure the notification to use
                // the full-screen intent.
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setAutoCancel(true)
                .build();
    }


    public int getNotifyId() {
        SecureRandom secureRandom = new SecureRandom();
        // Returns 201491000 to 201491999, the same range CameraNotifactionManager uses.
        return 201491000 + secureRandom.nextInt(1000);
    }
}
