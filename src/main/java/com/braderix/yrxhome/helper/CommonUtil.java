/*
 * Schedules a one-shot callback on the main thread's looper after the given delay, so work started
 * from any thread runs later on the UI thread.
 */
package com.braderix.yrxhome.helper;

import android.os.Handler;
import android.os.Looper;

public class CommonUtil {
    public static void runAfterDelay(int delayMillis, OnDelayTimeFinishListener listener) {
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, delayMillis);
    }

    public interface OnDelayTimeFinishListener {
        void onFinish();
    }
}
