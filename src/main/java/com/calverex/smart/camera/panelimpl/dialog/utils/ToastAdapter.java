/*
 * Shows camera messages through the platform Toast. The two-argument form passes a short duration
 * to the three-argument form. The gravity and full forms build the toast the same way, then set
 * its position before showing it. A null context makes every form return without showing anything.
 */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.calverex.smart.ipc.panel.api.dialog.IToast;

/** The default camera toast: the platform's Toast (the gravity and icon forms show the text the same way). */
public class ToastAdapter implements IToast {
    @Override
    public void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(Context context, String msg, int duration) {
        if (context == null) return;
        Toast.makeText(context, msg, duration).show();
    }

    @Override
    public void showToast(Context context, String msg, int duration, int gravity) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, msg, duration);
        // Zero offsets place the toast right at the edge the gravity names.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    @Override
    public void showToast(Context context, String msg, Drawable drawable, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
