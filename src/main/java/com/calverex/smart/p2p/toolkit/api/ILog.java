package com.calverex.smart.p2p.toolkit.api;

/** The log the P2P module writes its messages to (set by the app when it starts the camera kit). */
public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
