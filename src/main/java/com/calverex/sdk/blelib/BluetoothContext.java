package com.calverex.sdk.blelib;

import android.os.Handler;
import android.os.Looper;

/** The BLE library's shared context: posts work to the main thread. */
public class BluetoothContext {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
