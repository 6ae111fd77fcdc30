/*
 * Declares toast overloads ranging from a message alone up to a drawable, gravity and x and y
 * offsets; duration and gravity are plain ints.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Shows the camera screens' toasts. */
public interface IToast {
    void showToast(Context context, String msg);

    void showToast(Context context, String msg, int duration);

    void showToast(Context context, String msg, int duration, int gravity);

    void showToast(Context context, String msg, Drawable drawable, int duration, int gravity, int xOffset, int yOffset);
}
