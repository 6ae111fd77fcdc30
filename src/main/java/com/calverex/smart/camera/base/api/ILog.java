package com.calverex.smart.camera.base.api;

/** The log the IPC base module writes its messages to (set by the app when it starts the camera kit). */
public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
