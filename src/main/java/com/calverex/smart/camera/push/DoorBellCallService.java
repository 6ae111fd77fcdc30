/*
 * Shows an incoming doorbell call as a foreground service that posts a full-screen call
 * notification, vibrates, and stops itself after a per-device timeout unless the call is answered
 * or rejected first. The static startDoorBellCallService is the entry point. It looks up the
 * device, then on Android 13+ checks notification, full-screen and foreground-service permissions
 * and enqueues a DoorbellWorker to start this service; on older releases it starts the service
 * directly. onStartCommand copies the "params" bundle and "url" into fields, publishes itself
 * through sharedInstance and calls startRinging. That builds the notification and schedules the
 * timeout. handleNotificationAction uses those fields to reject or answer, and onDestroy clears
 * the shared instance so the next call can start.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.PlayMediaEnum;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.Set;

/**
 * Exported as an optional implementation for AbsCameraPushService; sharedInstance makes it handle
 * one call at a time.
 */
@ThingOptionalApi(types = {AbsCameraPushService.class})
public class DoorBellCallService extends Service {

    private static final String TAG = "DoorBellCallService";

    // Legacy channel that showIncomingNotification deletes every time it runs, so only
    // CHANNEL_NEW_ID remains in use.
    private static final String CHANNEL_ID = "thing_doorbell_front";

    private static final String CHANNEL_NEW_ID = "thing_doorbell_front_new";

    // Fixed notification ID passed to startForeground, so a later call's notification reuses the
    // same slot.
    private static final int ID_INCOMING_CALL_NOTIFICATION = 202;

    // Resolved once, when the class is loaded, from the application context, so it stays in the
    // language active at that moment.
    private static final String CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_front_doorbell);

    // Prefixed with the package name so the action is unique to this app; handleNotificationAction
    // compares incoming intents against it and BROADCAST_ACTION_ACCEPT.
    public static final String BROADCAST_ACTION_REJECT
            = AppUtils.getContext().getPackageName() + ".REJECT_CALL";

    public static final String BROADCAST_ACTION_ACCEPT
            = AppUtils.getContext().getPackageName() + ".ACCEPT_CALL";

    // Non-null while a call is being handled: it is set in onStartCommand after the guard passes
    // and cleared in onDestroy.
    private static DoorBellCallService sharedInstance;

    // Created per device in onStartCommand, used only to report the ANSWERED feedback, and
    // released in onDestroy.
    private IThingIPCDpHelper mDPHelper;

    // 振动器
    private Vibrator vibrator;

    // 通话状态响铃超时控制
    private Handler mHandler;

    // jump bundle
    private Bundle mBundle;

    // Device of the current call; startRinging uses it to look up the ring timeout.
    private String mDevId;
    // 信息类型：doorbell
    private String mMsgType;

    // 消息id
    private String mMessageId;

    // 门铃页面url
    private String mUrl;

    //  消息标题
    private String mMsgTitle;

    //  消息内容
    private String mMsgContent;

    // Returns null when no call is active, so callers must check before using it.
    public static DoorBellCallService getSharedInstance() {
        return sharedInstance;
    }

    public DoorBellCallService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Reports the ANSWERED feedback for "ipc_doorbell_fb" first and opens the call page 500 ms
    // later. mHandler is created in startRinging, so this relies on onStartCommand having already
    // run startRinging.
    private void answerDoorBellCalling() {
        mDPHelper.publishDps("ipc_doorbell_fb", DoorBellFeedbackMode.ANSWERED.getDpValue(), null);
        // 上报接听后延迟进入通话页面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerCalling();
            }
        }, 500);
    }

    // Opens the call page through the router action with the url and a params bundle. The bundle
    // holds the auto-accept flag plus every entry of mBundle; putAll runs after the flag, so a
    // same-named key in mBundle would overwrite it.
    private void answerCalling() {
        Intent incomingCallIntent = new Intent("com.calverex.smart.action.router");
        incomingCallIntent.putExtra("url", mUrl);
        Bundle b = new Bundle();
        // 门铃可接听标记
        b.putBoolean("extra_doorbell_auto_accept", true);
        // 携带跳转数据
        b.putAll(mBundle);
        incomingCallIntent.putExtra("params", b);
        incomingCallIntent.setPackage(MicroContext.getApplication().getPackageName());
        incomingCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(incomingCallIntent);

        // Android 13 及以上停止前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stopForeground(true);
            stopSelf();
        }
    }

    @NonNull
    private Bundle getBundleFromUrl() {
        // Turns each query parameter of mUrl into a string entry, so "?devId=a&x=1" yields
        // devId="a" and x="1". An empty url, a url without a query, or a parse exception all give
        // an empty bundle.
        Bundle mBundle = new Bundle();
        if (TextUtils.isEmpty(mUrl)) {
            return mBundle;
        }

        try {
            Uri uri = Uri.parse(mUrl);
            Set<String> args = uri.getQueryParameterNames();
            if (args == null || args.isEmpty()) {
                return mBundle;
            }

            for (String key : args) {
                String val = uri.getQueryParameter(key);
                mBundle.putString(key, val);
            }

            return mBundle;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBundle;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static boolean isNoticePermissionEnabled(){
        final NotificationManager nm = (NotificationManager)MicroContext.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 检查通知是否被关闭
        if(!nm.areNotificationsEnabled()){
            return false;
        }
        return true;
    }

    // Builds the call notification, makes sure the high-importance channel has the required sound
    // and vibration, promotes the service to foreground, and starts vibrating. The reject and
    // answer buttons appear both as actions and in the custom layout.
    private void showIncomingNotification() {
        int notificationResId = 0;
        AbsCameraPushService push = (AbsCameraPushService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraPushService.class.getName());
        if (push != null) {
            notificationResId = push.getNotificationSmallIconResId();
        }
        // Zero means no push service or no icon from it; a transparent drawable is used so the
        // builder still gets a valid small icon.
        if (notificationResId == 0) {
            L.e(TAG, "redId == 0");
            notificationResId = R.drawable.transpant_bg;
        }

        Intent intent = null;
        AbsCameraPanelUiService extService;
        extService = (AbsCameraPanelUiService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraPanelUiService.class.getName());
        // Android Q 及以上且应用在后台时，直接指向门铃页面
        if (Build.VERSION.SDK_INT >= 29
                && AppUtils.isAppOnBackground() && extService != null) {
            Class<?> responseActivity = extService.getDoorbellActivityClass(mMsgType);
            intent = new Intent(DoorBellCallService.this,
                    responseActivity);
            intent.putExtras(mBundle);
            L.i(TAG, "showIncoming App OnBackground");
        } else {
            intent = new Intent();
            intent.setAction("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getContext().getPackageName());
            intent.putExtra("url",mUrl);
            intent.putExtra("params", mBundle);
            L.i(TAG,"showIncoming App not Background");
        }
        // 响应Intent，常规跳转，全屏状态打开
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //构建Notification
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(notificationResId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(mMsgTitle)
                .setSubText(mMsgContent)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX);
        // Same URI is used both to configure a new channel and to test an existing channel's
        // sound, so the two stay consistent.
        Uri sound = Uri.parse(PlayMediaEnum.to(13).medialFile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // 删除旧的通道
                NotificationChannel oldChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
                if (oldChannel != null) {
                    notificationManager.deleteNotificationChannel(oldChannel.getId());
                }

                // 通道不存在或被用户修改时重新创建
                boolean createNewChannel = false;
                NotificationChannel newChannel = notificationManager.getNotificationChannel(CHANNEL_NEW_ID);
                if (newChannel == null) {
                    createNewChannel = true;
                } else if (newChannel.getImportance() < NotificationManager.IMPORTANCE_HIGH
                        || !sound.equals(newChannel.getSound()) || !newChannel.shouldVibrate()) {
                    L.d(TAG, "User messed up the notification channel; deleting it and creating a proper one");
                    notificationManager.deleteNotificationChannel(CHANNEL_NEW_ID);
                    createNewChannel = true;
                }
                if (createNewChannel) {
                    newChannel = new NotificationChannel(CHANNEL_NEW_ID, CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
                    newChannel.setBypassDnd(true);
                    // 设置声音
                    newChannel.setSound(Uri.parse(PlayMediaEnum.to(13).medialFile),
                            Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    newChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    newChannel.enableLights(true);
                    newChannel.canShowBadge();
                    newChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(newChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, "NotificationManager createNotificationChannel failed");
            }
            builder.setChannelId(CHANNEL_NEW_ID);
        } else {
            // Before Android 8 there are no channels, so the ringtone is set on the notification
            // itself on the ring stream.
            builder.setSound(sound, AudioManager.STREAM_RING);
        }

        Intent rejectCallIntent = new Intent(DoorBellCallService.this, DoorbellCallBroadcastReceiver.class);
        rejectCallIntent.setAction(BROADCAST_ACTION_REJECT);
        // Copies the content intent's extras. In the router branch these are url and params; in
        // the activity branch they are the entries of mBundle.
        rejectCallIntent.putExtras(intent.getExtras());
        // Both action PendingIntents use FLAG_CANCEL_CURRENT, so each new call replaces the previous
        // intents; the answer intent has its own request code so the content intent stays valid.
        PendingIntent rejectCallPendingIntent = PendingIntent.getBroadcast(this, 0, rejectCallIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.camera_speaker_btn_cancel, "", rejectCallPendingIntent);

        Intent incomingCallIntent = new Intent("com.calverex.smart.action.router");
        incomingCallIntent.putExtra("url", mUrl);
        Bundle b = new Bundle();
        // 门铃可接听标记
        b.putBoolean("extra_doorbell_auto_accept", true);
        // 携带跳转数据
        b.putAll(mBundle);
        incomingCallIntent.putExtra("params", b);

        incomingCallIntent.setPackage(MicroContext.getApplication().getPackageName());
        incomingCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent answerCallPendingIntent = PendingIntent.getActivity(this, 1, incomingCallIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.camera_speaker_btn_active, "", answerCallPendingIntent);
        builder.setShowWhen(false);
        builder.setColor(0xffeb5729);

        // Empty pattern on the notification itself; the repeating vibration comes from
        // startVibration instead.
        builder.setVibrate(new long[] {});
        builder.setCategory(Notification.CATEGORY_CALL);
        // Full-screen launch reuses the content intent, so the screen opened over the lock screen
        // matches a normal tap.
        builder.setFullScreenIntent(pendingIntent, true);

        try {
            // The app's launcher icon becomes the large icon; if the package lookup fails, the
            // notification simply has none.
            int icon = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).applicationInfo.icon;
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), icon));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Built before the custom views are assigned, because they are set directly on the built
        // Notification and replace the collapsed, expanded and heads-up layouts.
        Notification notification = builder.build();
        // 添加外显视图
        RemoteViews doorbellRemoteViews = new RemoteViews(getPackageName(), R.layout.view_camera_doorbell_call_notification);

        try {
            int icon = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).applicationInfo.icon;
            doorbellRemoteViews.setImageViewResource(R.id.iv_notification_icon, icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        doorbellRemoteViews.setTextViewText(R.id.tv_notification_title, mMsgTitle);
        doorbellRemoteViews.setTextViewText(R.id.tv_notification_content, mMsgContent);
        doorbellRemoteViews.setOnClickPendingIntent(R.id.iv_notification_accept, answerCallPendingIntent);
        doorbellRemoteViews.setOnClickPendingIntent(R.id.iv_notification_reject, rejectCallPendingIntent);

        notification.bigContentView = doorbellRemoteViews;
        notification.headsUpContentView = doorbellRemoteViews;
        notification.contentView = doorbellRemoteViews;

        try {
            L.i(TAG,"NotificationManager startForeground");
            // Vibration starts only after startForeground succeeds. If it throws, stopRinging ends
            // the service, so nothing rings without a visible notification.
            startForeground(ID_INCOMING_CALL_NOTIFICATION, notification);
            startVibration();
        } catch (Exception e) {
            L.e(TAG,"startForeground Exception：" + e);
            stopRinging();
        }
    }

    // Entry point for an incoming doorbell push. The intent must carry a "params" bundle with
    // "devId", and nothing is started if the device lookup fails. The same intent is reused as the
    // service start intent below Android 13.
    public static void startDoorBellCallService(Intent intent) {
        Bundle bundle = intent.getBundleExtra("params");
        String devId = bundle.getString("devId");
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                try {
                    // From Android 13 onward, the service is started only if notifications are
                    // enabled; otherwise the call is silently dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        NotificationManager nm = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                        // 检查通知是否被关闭
                        if(!nm.areNotificationsEnabled()){
                            L.i(TAG,"startDoorBellCallService areNotificationsEnabled false");
                            return;
                        }

                        // Android 14 且 targetSdkVersion >= 34 时，缺少全屏通知或前台服务权限则不启动服务
                        if(android.os.Build.VERSION.SDK_INT >= 34) {
                            // On Android 14 with a target SDK of 34 or higher, both full-screen
                            // intents and the media-playback foreground-service permission are
                            // required.
                            if (MicroContext.getApplication().getApplicationInfo().targetSdkVersion >= 34) {
                                if (!nm.canUseFullScreenIntent()) {
                                    L.e(TAG, "startDoorBellCallService canUseFullScreenIntent false");
                                    return;
                                }

                                if (!ThingPermission.hasPermissions(AppUtils.getContext(), "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK")) {
                                    L.e(TAG, "startDoorBellCallService no permission FOREGROUND_SERVICE_MEDIA_PLAYBACK");
                                    return;
                                }
                            }
                        }

                        L.i(TAG, "IPC DoorbellWorker enqueue");
                        // 通过 WorkManager 的 OneTime 任务启动前台服务
                        Data.Builder builder = new Data.Builder();
                        builder.putString("url", intent.getStringExtra("url"));
                        builder.putString("devId", bundle.getString("devId"))
                                .putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                .putString("extra_camera_type", bundle.getString("extra_camera_type"))
                                .putString("msgid", bundle.getString("msgid"))
                                .putString("title", bundle.getString("title"))
                                .putString("content", bundle.getString("content"))
                                .putLong("doorbell_start_time", bundle.getLong("doorbell_start_time"));

                        Data inputData = builder.build();
                        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DoorbellWorker.class)
                                .setInputData(inputData)
                                .addTag("IPC-DoorbellWorker")
                                .build();
                        WorkManager manager = WorkManager.getInstance(AppUtils.getContext());
                        manager.enqueue(request);
                    } else {
                        // The caller's intent is started as is, so it must name this service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            L.i(TAG, "startDoorBellCallService startForegroundService");
                            AppUtils.getContext().startForegroundService(intent);
                        } else {
                            AppUtils.getContext().startService(intent);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    L.e(TAG, throwable.toString());
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {

            }
        });
    }

    // Posts the notification, then schedules the timeout that stops vibration and the service
    // after the device's ring duration. The Handler binds to the main looper because
    // onStartCommand runs on the main thread.
    private void startRinging() {

        showIncomingNotification();

        // 响铃与振动超时控制
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVibration();
                stopSelf();
            }
        }, DeviceInfoUtils.getDoorbellRingOutTimeMillis(mDevId));
    }

    // Pattern {1500, 500} repeating from index 0: 1500 ms off, then 500 ms on, looping until
    // cancel. Any failure getting or starting the vibrator is ignored.
    private void startVibration() {
        try {
            vibrator = (Vibrator) AppUtils.getContext().getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{1500,500}, 0);
        } catch (Exception e) {
            // pass
        }
    }

    // Safe to call repeatedly; the field is nulled so a second call does nothing.
    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    // A reject refuses the call by message ID when the doorbell SDK component exists, removes the
    // notification, and stops the service. An accept for type "doorbell" reports the answer first;
    // other types open the call page at once.
    public void handleNotificationAction(Intent intent) {
        L.d(TAG,"handleNotificationAction " + intent.getAction());
        if (BROADCAST_ACTION_REJECT.equals(intent.getAction())) {
            if (null != ThingIPCSdk.getDoorbell()) {
                ThingIPCSdk.getDoorbell()
                        .getIPCDoorBellManagerInstance().refuseDoorBellCall(mMessageId);
            }
            stopForeground(true);
            // 拒绝后关闭铃声
            stopRinging();
        } else if (BROADCAST_ACTION_ACCEPT.equals(intent.getAction())) {
            if ("doorbell".equals(mMsgType)) {
                answerDoorBellCalling();
            } else {
                answerCalling();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVibration();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        sharedInstance = null;
        if (mDPHelper != null) {
            mDPHelper.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG,"onStartCommand");
        // A missing params bundle ends the service immediately.
        Bundle bundle = intent.getBundleExtra("params");
        if (null == bundle) {
            L.e(TAG,"bundle is null");
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        String devId = bundle.getString("devId");

        // A second call while one is active only shows a toast with the device name; none of the
        // current call's fields are changed.
        if (null != sharedInstance) {
            L.e(TAG,"Tried to start the Doorbell call service when it's already started");
            DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
                @Override
                public void success(final DeviceBean deviceBean) {
                    if (deviceBean != null) {
                        CameraToastUtil.showToast(DoorBellCallService.this, deviceBean.name + "\n" + getString(R.string.ipc_call_prompt), Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                }

                @Override
                public void failed(String errorCode, String errorMsg) {

                }
            });
            return Service.START_NOT_STICKY;
        }
        // Fields are filled before startRinging because the notification and timeout read them.
        mBundle = bundle;
        mDevId = devId;

        mMsgType = bundle.getString("extra_camera_type");
        mMessageId = bundle.getString("msgid");
        mMsgTitle = bundle.getString("title");
        mMsgContent = bundle.getString("content");
        mUrl = intent.getStringExtra("url");

        sharedInstance = this;
        mDPHelper = ThingIPCSdk.createIPCDpHelper(devId);
        startRinging();
        return Service.START_NOT_STICKY;
    }

    // Only stops the service; vibration, the timeout and the shared instance are cleaned up in
    // onDestroy.
    public void stopRinging() {
        stopSelf();
    }
}
