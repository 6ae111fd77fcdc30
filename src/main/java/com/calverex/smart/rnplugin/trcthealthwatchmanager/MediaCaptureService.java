/*
 * Runs as a started, non-bindable Android service that puts itself in the foreground with a
 * persistent notification as soon as it is created. onCreate calls createNotification, which on
 * API 26 and above builds the notification, registers its channel and calls startForeground. On
 * older versions nothing is shown, and the service runs as an ordinary started service.
 */
package com.calverex.smart.rnplugin.trcthealthwatchmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;

public class MediaCaptureService extends Service {

    public static final String TAG = "MediaCaptureService";
    /**
     * Notification related
     */
    private final String NOTIFICATION_CHANNEL_ID = TAG + "_nofity";
    private final String NOTIFICATION_CHANNEL_NAME = TAG;
    private final String NOTIFICATION_CHANNEL_DESC = TAG;
    /**
     * Passed to startForeground, which rejects an id of 0.
     */
    private int NOTIFICATION_ID = 1000;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    public void createNotification() {
        int version = Build.VERSION.SDK_INT;
        L.i(TAG, "notification: " + version);

        if (version >= Build.VERSION_CODES.O) {

            // The launcher drawable is looked up by name, with the platform default app icon
            // supplied as the alternative.
            int id = ThingUtil.getDrawableResId(ThingSmartSdk.getApplication(), "ic_launcher",
                    android.R.drawable.sym_def_app_icon);

            // Tapping the notification opens the app's launch activity; FLAG_IMMUTABLE is required
            // for PendingIntents on Android 12 and later.
            PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
                    getPackageManager().getLaunchIntentForPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory
                            .decodeResource(this.getResources(), id))
                    .setSmallIcon(id).setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(getApplicationContext().getString(R.string.pps_recording))
                    .setTicker(MicroContext.getApplication().getPackageName())
                    .setContentIntent(pendingintent).build();

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(NOTIFICATION_CHANNEL_DESC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel must exist before startForeground posts a notification that names it, or
            // on API 26 and later the notification fails.
            notificationManager.createNotificationChannel(channel);

            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotification();
    }

	@Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

}
