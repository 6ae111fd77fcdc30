package com.calverex.smart.camera;

import com.calverex.smart.camera.toolkit.api.ILog;
import com.calverex.smart.camera.toolkit.api.ILibLoader;
import com.calverex.smart.camera.toolkit.api.IStatEvent;

/**
 * The camera SDK's media module (a native library): the app gives it its log and library loader and statistics sink when it starts
 * the camera kit.
 */
public final class ThingCameraSDKManager {
    private static volatile ILog log;
    private static volatile ILibLoader libLoader;
    private static volatile IStatEvent statEvent;

    private ThingCameraSDKManager() {
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static ILog getLog() {
        return log;
    }

    public static final class Builder {
        private ILog log;
        private ILibLoader libLoader;

        private IStatEvent statEvent;

        public Builder setIStatEvent(IStatEvent statEvent) {
            this.statEvent = statEvent;
            return this;
        }

        public Builder setILog(ILog log) {
            this.log = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader libLoader) {
            this.libLoader = libLoader;
            return this;
        }

        /** Keeps the settings without loading the native library. */
        public void buildWithoutInit() {
            ThingCameraSDKManager.log = this.log;
            ThingCameraSDKManager.libLoader = this.libLoader;
            ThingCameraSDKManager.statEvent = this.statEvent;
        }
    }
}
