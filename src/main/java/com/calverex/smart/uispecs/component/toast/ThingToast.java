package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

/** The UI kit's short toast. */
public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
