package com.calverex.smart.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/** Starts the camera pages a module's route names, and the phone's Wi-Fi settings. */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Starts cls with the bundle's extras: for a result when the context is an activity and the
     * request code is above 0, in a new task when the context is no activity. A null class starts nothing.
     */
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<?> cls) {
        if (context == null || cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the phone's Wi-Fi settings, to join another network (e.g. the camera's hotspot). */
    public static void useOtherWifi(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
