/*
 * Shows short toasts through one static slot: each call cancels the toast last shown from here
 * before making the new one, so fast calls replace each other instead of queueing.
 */
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; one shows at a time. */
public final class ToastUtil {
    private static Toast current;

    private ToastUtil() {
    }

    public static void shortToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void shortToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    private static void show(Context context, String msg) {
        cancel();
        // The application context is used because the toast outlives the call in a static field.
        current = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
