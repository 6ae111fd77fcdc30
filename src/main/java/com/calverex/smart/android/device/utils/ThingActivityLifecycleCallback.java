package com.calverex.smart.android.device.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;

/**
 * Whether the app is in the foreground: it counts the activities started and not yet stopped since it was
 * first asked for (one instance, registered on the application then, by ThingHomeSdk.init). When the count goes
 * 0 -> 1 or 1 -> 0 it posts ForeGroundStatusModel(true/false) on the SDK's event bus.
 */
public final class ThingActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static ThingActivityLifecycleCallback instance;
    private static Application registeredOn;

    private int started;

    private ThingActivityLifecycleCallback() {
    }

    public static synchronized ThingActivityLifecycleCallback getInstance(Application application) {
        // A new application (the process's first, or one the host makes anew) gets a fresh count.
        if (instance == null || application != null && application != registeredOn) {
            instance = new ThingActivityLifecycleCallback();
            registeredOn = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (this) {
            if (started++ > 0) {
                return;
            }
        }
        ThingSmartSdk.getEventBus().post(new ForeGroundStatusModel(true));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (this) {
            if (started == 0 || --started > 0) {
                return;
            }
        }
        ThingSmartSdk.getEventBus().post(new ForeGroundStatusModel(false));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
