/*
 * A started Android service that drives location tracking for a workout. onStartCommand parses a
 * JSON SportRequest from the intent extras, optionally promotes itself to foreground with a
 * notification, then starts SportLocationManager. While alive it is registered on the SDK event
 * bus, so pause and continue events stop or restore the foreground notification and tracking.
 * onDestroy drops foreground state, ends tracking for the stored device id and unregisters from
 * the bus.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.utils.NotificationUtils;
import com.calverex.smart.messagepush.utils.PermissionsUtils;

/**
 * 运动状态
 */
public class SportService extends Service {

    public static final String SPORT_DATA_REQUEST = "sportRequest";
    public static final String CHANNEL_ID = "watch_sports_notification";

    /**
     * Set only when a request is parsed. The foreground notification text comes from it, and
     * onDestroy uses mDevId to end tracking, so it is null if no request ever arrived.
     */
    private SportRequest sportRequest;
    private String mDevId;

    private static final String TAG = "MessagePush_TAG";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "SportService onStartCommand");
        // The platform can pass a null intent when it restarts the service; in that case nothing
        // is started.
        if (intent == null) {
            L.e(TAG, "SportService onStartCommand intent is null");
        } else {
            // Expects extras to be present; the string is JSON mapped onto SportRequest by
            // fastjson.
            String request = intent.getExtras().getString(SPORT_DATA_REQUEST);
            if (TextUtils.isEmpty(request)) {
                L.w(TAG, "request is null");
            } else {
                L.i(TAG, "startRunning: " + request);
                sportRequest = JSON.parseObject(request, SportRequest.class);
                mDevId = sportRequest.devId;
                // Below API 26 no channel or foreground notification is made. From API 34 both
                // foreground-service permissions must pass PermissionsUtils.isPermissionExist
                // first; otherwise the service keeps running without foreground status.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE) &&
                            PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
                            NotificationUtils.createNotificationChannel(this, CHANNEL_ID);
                            onStartForeground();
                        }
                    } else {
                        NotificationUtils.createNotificationChannel(this, CHANNEL_ID);
                        onStartForeground();
                    }
                }
                // Location tracking starts whether or not the service went foreground.
                SportLocationManager.getInstance().start(sportRequest);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the notification from the request's exercise and location text, both null when no
     * request exists. It posts the notification and then uses the same id in startForeground, so
     * both refer to one notification.
     */
    private void onStartForeground() {
        String exerciseString = null;
        String locationString = null;
        if (sportRequest != null)  {
            exerciseString = sportRequest.exerciseString;
            locationString = sportRequest.locationString;
        }
        final Notification notification = NotificationUtils.createServerNotification(this, exerciseString, locationString, CHANNEL_ID);
        NotificationUtils.getNotificationManager(this).notify(NotificationUtils.NOTIFICATION_ID, notification);
        startForeground(NotificationUtils.NOTIFICATION_ID, notification);
    }

    /**
     * Pauses tracking first; the foreground notification is removed only when the same permission
     * check passes, and the service itself keeps running.
     */
    private void pauseRunning(String devId) {
        SportLocationManager.getInstance().pause(devId);
        if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE) &&
                PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {

            stopForeground(true);
            // 停止前台服务
        }
    }

    /**
     * Mirror of pauseRunning: resumes tracking, then puts the foreground notification back under
     * the same permission check.
     */
    private void recoverRunning(String devId) {
        SportLocationManager.getInstance().recover(devId);
        if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE) &&
                PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
            onStartForeground();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        L.i(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "SportService onCreate");
        // Registration here is what lets onEvent receive SportStatusEvent; it is undone in
        // onDestroy.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "SportService onDestroy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= 34) {
                if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE) &&
                        PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {

                    // Uses the same version and permission rules as onStartCommand, so it only
                    // removes foreground status in the cases where it could have been set.
                    stopForeground(Service.STOP_FOREGROUND_REMOVE);
                }
            } else {
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
            }
        }
        // Passes mDevId, which is null when no request was ever parsed.
        SportLocationManager.getInstance().end(mDevId);
        ThingSmartSdk.getEventBus().unregister(this);
    }

    // 收到状态变化
    public void onEvent(SportStatusEvent event) {
        switch (event.statusEnum) {
            case PAUSE:
                pauseRunning(event.devId);
                break;
            case CONTINUE:
                recoverRunning(event.devId);
                break;
            default:
                break;
        }
    }
}
