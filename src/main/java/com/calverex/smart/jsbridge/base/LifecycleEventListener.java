package com.calverex.smart.jsbridge.base;

/** Told of the lifecycle of a web page's host. */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
