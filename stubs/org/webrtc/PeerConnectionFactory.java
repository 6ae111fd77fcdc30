/*
 * Field trials and the internal tracer are accepted and ignored, whereas the library hands them to
 * its native code. dispose frees nothing, so the factory still makes connections afterwards.
 */
package org.webrtc;

import android.content.Context;

/**
 * Stand-in for org.webrtc.PeerConnectionFactory (its native library can't load on the JVM):
 * initialize keeps the options' logger in org.webrtc.Logging; the factory makes stand-in
 * PeerConnections (see PeerConnection), and refuses until initialize has run.
 */
public class PeerConnectionFactory {
    private static volatile boolean initialized;

    public static class InitializationOptions {
        final Loggable loggable;
        final Logging.Severity severity;

        InitializationOptions(Loggable loggable, Logging.Severity severity) {
            this.loggable = loggable; this.severity = severity;
        }

        public static Builder builder(Context context) { return new Builder(); }

        public static class Builder {
            private Loggable loggable;
            private Logging.Severity severity = Logging.Severity.LS_INFO;

            public Builder setEnableInternalTracer(boolean enable) { return this; }

            public Builder setFieldTrials(String fieldTrials) { return this; }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable; this.severity = severity; return this;
            }

            public InitializationOptions createInitializationOptions() { return new InitializationOptions(loggable, severity); }
        }
    }

    public static class Options {}

    public static class Builder {
        public Builder setOptions(Options options) { return this; }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            return new PeerConnectionFactory();
        }
    }

    public static void initialize(InitializationOptions options) {
        if (options.loggable != null) {
            Logging.injectLoggable(options.loggable, options.severity);
        }
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }

    public static Builder builder() { return new Builder(); }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer);
    }

    public void dispose() {}
}
