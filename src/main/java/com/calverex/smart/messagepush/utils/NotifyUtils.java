package com.calverex.smart.messagepush.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.impl.AppPackage;

import java.util.ArrayList;
import java.util.List;

/** The phone's notifications for a band: whether the app may read them, its settings page, the apps on the phone it knows. */
public final class NotifyUtils {
    private NotifyUtils() {
    }

    /** Whether the user let the app listen to the phone's notifications. */
    public static boolean isNotificationListenerEnabled() {
        Context context = MicroContext.getApplication();
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the system page of notification listeners; its result comes back with the request code. */
    public static void openNotificationSettingPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
    }

    /** The types of the message apps installed on the phone that the message push knows, each once. */
    public static List<Integer> getLocalSupportAppList(Activity activity) {
        List<Integer> types = new ArrayList<>();
        for (ApplicationInfo app : activity.getPackageManager().getInstalledApplications(0)) {
            AppPackage known = AppPackage.Companion.getAppPackage(app.packageName);
            if (known != AppPackage.NONE && !types.contains(known.getType())) {
                types.add(known.getType());
            }
        }
        return types;
    }
}
