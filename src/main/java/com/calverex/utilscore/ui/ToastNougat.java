/*
 * Keeps a Toast from crashing the app on API 25 by replacing, through reflection, the Handler
 * inside the toast's internal mTN object with a SafeHandler that catches and logs exceptions
 * thrown while messages are dispatched. The reflective fields are resolved once in the static
 * initializer, and hook reuses them for each toast. On any other API level both steps do nothing.
 */
package com.calverex.utilscore.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.Field;

/**
 * Hook Toast for Android 7.1
 */
public class ToastNougat {
    private static final String TAG ="ToastNougat";

    /**
     * These fields stay null on other API levels or when lookup fails; hook then fails with an
     * exception that its catch block logs.
     */
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                // mHandler is looked up on the declared type of the mTN field.
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            }
        } catch (Throwable t) {
            ThingLogUtil.w(TAG,"reflect error: " + t);
        }
    }

    private ToastNougat() {
    }

    /**
     * Wraps the toast's internal handler so that exceptions thrown while dispatching messages are caught.
     *
     * @param toast toast
     */
    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);

            if (preHandler != null) {
                // The no-argument Handler constructor used by SafeHandler binds to the calling
                // thread's Looper, so hook must run on a thread that has one; otherwise the
                // exception is logged and the toast stays unwrapped.
                SafeHandler proxy = new SafeHandler(preHandler);
                sField_TN_Handler.set(tn, proxy);
            } else {
                ThingLogUtil.w(TAG,"preHandler is null");
            }
        } catch (Throwable t) {
            ThingLogUtil.w(TAG,"hook error: " + t);
        }
    }

    public static class SafeHandler extends Handler {
        private Handler impl;

        public SafeHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Messages that carry a Runnable run here directly; the others reach
                // handleMessage. Any throwable is logged and swallowed.
                super.dispatchMessage(msg);
            } catch (Throwable e) {
                ThingLogUtil.w(TAG,"dispatchMessage error" + e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Only handleMessage of the original handler is called, so a Callback set on that
            // handler is bypassed.
            impl.handleMessage(msg);
            ThingLogUtil.d(TAG,"handleMessage, transfer");
        }
    }
}
