package com.calverex.smart.camera.ffmpeg;

import com.calverex.smart.camera.ffmpeg.toolkit.api.ILog;
import com.calverex.smart.camera.toolkit.api.ILibLoader;

/**
 * FFmpeg (a native library): the app gives it its log and library loader when it starts
 * the camera kit.
 */
public final class FFmpegManager {
    private static volatile ILog log;
    private static volatile ILibLoader libLoader;

    private FFmpegManager() {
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
            FFmpegManager.log = this.log;
            FFmpegManager.libLoader = this.libLoader;
        }

        /** Keeps the settings; the native side starts when its library is first loaded. */
        public void build() {
            buildWithoutInit();
        }
    }
}
