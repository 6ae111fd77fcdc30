package com.calverex.smart.sdk.api;

/** Hands out the activators. */
public interface IThingActivator {
    IMultiModeActivator newMultiModeActivator();

    /** A pairing run (e.g. a gateway's sub-devices) is started, stopped and ended through these; the hand-out has none. */
    default void start() {
        throw new UnsupportedOperationException("not a pairing run");
    }

    default void stop() {
        throw new UnsupportedOperationException("not a pairing run");
    }

    default void onDestroy() {
        throw new UnsupportedOperationException("not a pairing run");
    }
}
