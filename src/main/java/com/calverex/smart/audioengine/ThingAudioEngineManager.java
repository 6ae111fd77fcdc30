package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.toolkit.api.ILog;
import com.calverex.smart.camera.toolkit.api.ILibLoader;

/**
 * The audio engine (a native library): the app gives it its log and library loader when it starts
 * the camera kit.
 */
public final class ThingAudioEngineManager {
    private static volatile ILog log;
    private static volatile ILibLoader libLoader;

    private ThingAudioEngineManager() {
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
            ThingAudioEngineManager.log = this.log;
            ThingAudioEngineManager.libLoader = this.libLoader;
        }
    }
}
