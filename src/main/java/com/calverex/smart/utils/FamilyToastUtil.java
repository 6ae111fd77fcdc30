/*
 * Each call makes and shows a new short toast, from a string resource id or from text. Earlier
 * toasts are not cancelled.
 */
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

/** The family screens' short notices. */
public final class FamilyToastUtil {
    private FamilyToastUtil() {
    }

    public static void showFaimlyToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showFamilyToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
