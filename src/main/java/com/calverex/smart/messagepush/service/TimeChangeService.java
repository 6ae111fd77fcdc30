/*
 * Listens for system clock and time-zone change broadcasts and forwards both to a single callback.
 * init registers the receiver on the application context and onDestroy unregisters it, so the two
 * calls must come in pairs. addCallback can be called before or after init; changes that arrive
 * while no callback is set are only logged.
 */
package com.calverex.smart.messagepush.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

/**
 * 时间、时区变化
 */
public class TimeChangeService {


    /**
     * Holds one callback only; each addCallback call replaces the previous one.
     */
    private Callback mCallback;

    public interface Callback {

        void run();
    }

    public void addCallback(Callback callback) {
        mCallback = callback;
    }

    public void init() {
        L.i("MessagePush_TAG", "TimeChangeService init");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);

        // Registers on the application context rather than a caller's context, so the receiver
        // lives until onDestroy unregisters it.
        MicroContext.getApplication().registerReceiver(timeBroadcastReceiver, intentFilter);
    }

    private final BroadcastReceiver timeBroadcastReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            // Both actions run the same callback, so the callback cannot tell a zone change from a
            // clock change.
            switch (intent.getAction()) {
                case Intent.ACTION_TIMEZONE_CHANGED:
                    // 当前系统时区被改变系统会发送此广播
                    L.d("MessagePush_TAG", "system time zone changed");
                    if (mCallback != null)
                        mCallback.run();
                    break;
                case Intent.ACTION_TIME_CHANGED:
                    // 此广播事件为系统时间被修改
                    L.d("MessagePush_TAG", "system time changed");
                    if (mCallback != null)
                        mCallback.run();
                    break;
            }

        }
    };

    public void onDestroy() {
        L.i("MessagePush_TAG", "TimeChangeService onDestroy");
        // Must only run after init; unregistering a receiver that was never registered makes the
        // platform throw.
        MicroContext.getApplication().unregisterReceiver(timeBroadcastReceiver);
    }
}
