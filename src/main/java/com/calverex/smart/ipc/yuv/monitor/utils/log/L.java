package com.calverex.smart.ipc.yuv.monitor.utils.log;

/** The YUV monitor's log: the logger the app set. */
public final class L {
    private static volatile ILog logger;

    private L() {
    }

    public static void setLogger(ILog log) {
        logger = log;
    }
}
