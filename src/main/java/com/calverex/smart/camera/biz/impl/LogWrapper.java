/*
 * One adapter that implements the ILog interface of each SDK module and forwards every call to L.
 * A single enabled flag gates all levels. initIpcSdk passes one instance to every builder, so
 * setLogEnabled on that instance affects all modules together.
 */
package com.calverex.smart.camera.biz.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.calverex.smart.audioengine.toolkit.api.ILog;
import com.calverex.smart.camera.utils.L;

public class LogWrapper implements
        ILog,
        com.calverex.smart.p2p.toolkit.api.ILog,
        com.calverex.smart.camera.ffmpeg.toolkit.api.ILog,
        com.calverex.smart.camera.toolkit.api.ILog,
        com.calverex.smart.avlogger.toolkit.api.ILog,
        com.calverex.smart.camera.base.api.ILog,
        com.calverex.smart.android.camera.sdk.api.ILog,
        com.calverex.smart.ipc.yuv.monitor.utils.log.ILog {
    /**
     * Starts true, so messages pass through until setLogEnabled(false) is called.
     */
    private boolean enabled = true;

    @Override
    public void d(String tag, String msg) {
        if (!enabled)
            return;
        L.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (!enabled)
            return;
        L.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (!enabled)
            return;
        L.i(tag, msg);
    }

    /**
     * @see android.util.Log#println
     */
    @Override
    public void log(int priority, @NonNull String tag, @NonNull String msg) {
        // Each branch goes through the level methods, so the enabled flag still applies.
        // Priorities outside VERBOSE to ERROR, such as Log.ASSERT (7), are dropped without output.
        switch (priority) {
            case Log.VERBOSE:
                v(tag, msg);
                break;
            case Log.DEBUG:
                d(tag, msg);
                break;
            case Log.INFO:
                i(tag, msg);
                break;
            case Log.WARN:
                w(tag, msg);
                break;
            case Log.ERROR:
                e(tag, msg);
                break;
        }
    }

    @Override
    public void v(String tag, String msg) {
        if (!enabled)
            return;
        L.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (!enabled)
            return;
        L.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        if (!enabled)
            return;
        L.e(tag, msg, throwable);
    }

    @Override
    public void setLogEnabled(boolean enable) {
        enabled = enable;
    }
}
