package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

/** The UI kit's short message. */
public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The message with its icon; the platform's toast shows the text. */
    public static void showIcon(Context context, String text, ToastIcon icon) {
        show(context, text);
    }
}
