package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The settings list's "add to home screen": a shortcut on the launcher that opens the app on the camera's panel
 * (the launch intent with the device id), where the launcher can pin shortcuts.
 */
public final class AddShortcutUtils {

    /** The launch intent's extra that names the device whose panel the shortcut opens. */
    public static final String EXTRA_SHORTCUT_DEV_ID = "shortcut_dev_id";

    private AddShortcutUtils() {
    }

    /** Whether the device is known and the launcher can pin a shortcut. */
    public static boolean isSupportShortcutItem(Context context, String devId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || deviceOf(devId) == null) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported();
    }

    /** Asks the launcher to pin the device's shortcut, under the device's name; answers whether it was asked. */
    public static boolean generateShortcut(Context context, String devId) {
        DeviceBean deviceBean = deviceOf(devId);
        if (!isSupportShortcutItem(context, devId) || deviceBean == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        intent.setAction(Intent.ACTION_VIEW).putExtra(EXTRA_SHORTCUT_DEV_ID, devId);
        ShortcutInfo info = new ShortcutInfo.Builder(context, devId)
                .setShortLabel(deviceBean.getName() == null ? devId : deviceBean.getName())
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon != 0
                        ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon))
                .setIntent(intent)
                .build();
        return context.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
    }

    private static DeviceBean deviceOf(String devId) {
        return devId == null ? null : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
    }
}
