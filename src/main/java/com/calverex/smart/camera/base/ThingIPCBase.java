package com.calverex.smart.camera.base;

import com.calverex.smart.camera.base.api.ILog;

/** The IPC base module: the app gives it its log when it starts the camera kit. */
public final class ThingIPCBase {
    private static final Builder BUILDER = new Builder();

    private ThingIPCBase() {
    }

    public static Builder getBuilderInstance() {
        return BUILDER;
    }

    public static final class Builder {
        private volatile ILog log;

        public Builder setLog(ILog log) {
            this.log = log;
            return this;
        }

        public ILog getLog() {
            return log;
        }
    }
}
