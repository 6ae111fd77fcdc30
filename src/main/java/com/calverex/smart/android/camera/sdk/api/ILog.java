package com.calverex.smart.android.camera.sdk.api;

/** The log the camera SDK's core writes its messages to (set by the app when it starts the camera kit). */
public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    /** A message at one of android.util.Log's priorities. */
    void log(int priority, String tag, String msg);

    void setLogEnabled(boolean enable);
}
