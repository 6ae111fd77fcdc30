package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that never lets a callback's exception escape into the looper: it is logged and the
 * looper goes on.
 */
public class SafeHandler extends Handler {
    public SafeHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Handler.Callback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    /** Delivers on the main looper of the context's application. */
    public SafeHandler(android.content.Context context, Handler.Callback callback) {
        super(context.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /** Drops every message and callback still queued. */
    public void destroy() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            L.e("SafeHandler", e.getMessage(), e);
        }
    }
}
