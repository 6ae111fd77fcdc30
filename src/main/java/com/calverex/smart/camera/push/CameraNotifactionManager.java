/*
 * Posts camera push notifications and routes doorbell call screens. sendNotification tags the
 * intent with the camera UUID and takes the small icon from the registered AbsCameraPushService.
 * On Android O and above it also registers a high-importance channel with its own sound and
 * vibration. It posts under a random ID only when the intent carries a msgid. The two show methods
 * look up the device record first and route to a call page only when that lookup succeeds.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.security.SecureRandom;

@ThingOptionalApi(types = {AbsCameraPushService.class})
public final class CameraNotifactionManager {
    private static final String TAG = "CameraNotifactionManager";
    //门铃
    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";
    //门铃直接界面
    public static final String ACTIVITY_DIRECT_CAMERA_DOOR_BELL = "camera_direct_door_bell";

    public static final String CHANNEL_ID = "thing_camera_notify";
    // Resolved from resources when the class is first loaded, so AppUtils.getContext() must
    // already return a context by then.
    public static final String CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_doorbell);

    public static final int RANDOM_MESSAGE_ID = 201491000;
    private CameraNotifactionManager() {
    }

    public static void sendNotification(Intent intent, Context context,String cameraUuid) {
        if (intent == null) {
            return;
        }
        intent.putExtra("extra_camera_uuid", cameraUuid);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");


        AbsCameraPushService pushService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        int redId = 0;
        if (pushService != null) {
            redId = pushService.getNotificationSmallIconResId();
        }
        // A missing push service or an icon ID of 0 stops here with only a log line, since Android
        // rejects a notification without a small icon.
        if (redId == 0) {
            L.e(TAG, "redId == 0");
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtils.getContext())
                .setSmallIcon(redId)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setOnlyAlertOnce(false)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // The fixed request code 111 with FLAG_CANCEL_CURRENT cancels any earlier matching
        // PendingIntent before a new one is made with this intent's current extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                111,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager =
                (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Once a channel with this ID exists, later createNotificationChannel calls do not change
        // its sound, vibration or importance; Android then updates only name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            builder.setChannelId(CHANNEL_ID);


            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID
                    , CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // 设置此频道是否可以绕过免打扰模式。
            notificationChannel.setBypassDnd(true);
            notificationChannel.canBypassDnd();

            //设置锁屏隐藏
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.shouldShowLights();

            //允许指示灯
            notificationChannel.enableLights(true);
            //是否显示角标
            notificationChannel.canShowBadge();
            //是否允许震动
            notificationChannel.enableVibration(true);
            //获取系统通知响铃声音的配置
            notificationChannel.getAudioAttributes();
            //获取设置Notification Channel的分组
            notificationChannel.getGroup();
            notificationChannel.setSound(Uri.parse(PlayMediaEnum.to(13).medialFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            // Android reads the pattern as wait, vibrate, wait, vibrate: 300 ms off, 1000 ms on,
            // twice.
            notificationChannel.setVibrationPattern(new long[]{300, 1000L, 300, 1000L});
            manager.createNotificationChannel(notificationChannel);
        }


        // Without a msgid extra the notification is built but never posted.
        if (intent.getStringExtra("msgid") != null)
            manager.notify(getRandomNotifyId(), builder.build());
    }

    private static int getRandomNotifyId() {
        SecureRandom secureRandom = new SecureRandom();
        // nextInt(1000) returns 0 to 999, so IDs fall in 201491000 to 201491999. If two calls draw
        // the same ID, the later notification replaces the earlier one.
        return secureRandom.nextInt(1000) + RANDOM_MESSAGE_ID;
    }

    // Routes to the camera_door_bell page with the given bundle once DeviceInfoUtils finds the
    // device; a failed lookup does nothing.
    public static void showDoorBellCalling(String cameraUuid, final Bundle bundle) {
        DeviceInfoUtils.getDeviceBean(cameraUuid, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), ACTIVITY_CAMERA_DOOR_BELL).putExtras(bundle));
            }

            @Override
            public void failed(String errorCode, String errorMsg) {

            }
        });
    }

    // Works like showDoorBellCalling but routes to camera_action_doorbell, the same target
    // AcDoorBellRegister puts in its service URL.
    public static void showDoorBellDirectCalling(String cameraUuid, final Bundle bundle) {
        DeviceInfoUtils.getDeviceBean(cameraUuid, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_action_doorbell").putExtras(bundle));
            }

            @Override
            public void failed(String errorCode, String errorMsg) {

            }
        });
    }
}
