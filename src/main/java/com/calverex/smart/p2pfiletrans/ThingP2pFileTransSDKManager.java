package com.calverex.smart.p2pfiletrans;

import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;

/** The P2P file-transfer SDK of the process: set up once (its log file and log listener), then its transfers work. */
public final class ThingP2pFileTransSDKManager {
    private static final ThingP2pFileTransSDKManager SDK = new ThingP2pFileTransSDKManager();

    private volatile boolean built;
    private volatile String logPath;
    private volatile ThingP2pFileTransSDKListener listener;

    private ThingP2pFileTransSDKManager() {
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static ThingP2pFileTransSDKManager getP2pFileTransSDK() {
        return SDK;
    }

    /** Starts the SDK: 0, or -1 when it was not built or has no log path. */
    public int initP2pFileTransSDK(String logPath, ThingP2pFileTransSDKListener listener) {
        if (!built || logPath == null || logPath.isEmpty()) {
            return -1;
        }
        this.logPath = logPath;
        this.listener = listener;
        log("init, log " + logPath);
        return 0;
    }

    public int deInitP2pFileTransSDK() {
        log("deinit");
        logPath = null;
        listener = null;
        return 0;
    }

    boolean isInit() {
        return logPath != null;
    }

    void log(String message) {
        ThingP2pFileTransSDKListener l = listener;
        if (l != null) {
            l.sendNativeLog(message);
        }
    }

    /** The SDK's settings; build makes it ready to start. */
    public static final class Builder {
        public void build() {
            SDK.built = true;
        }
    }
}
