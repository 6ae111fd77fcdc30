package com.calverex.utilscore.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages: through the IToast set at start, else the platform's toast.
 */
public final class ThingToastUtil {
    private static IToast toast;

    private ThingToastUtil() {
    }

    public static void setToast(IToast iToast) {
        toast = iToast;
    }

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.show(context, msg);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
