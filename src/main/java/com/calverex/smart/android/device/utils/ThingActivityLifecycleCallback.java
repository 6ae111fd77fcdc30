package com.calverex.smart.android.device.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in the foreground: it counts the activities started and not yet stopped since it was
 * first asked for (one instance, registered on the application then).
 */
public final class ThingActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static ThingActivityLifecycleCallback instance;

    private int started;

    private ThingActivityLifecycleCallback() {
    }

    public static synchronized ThingActivityLifecycleCallback getInstance(Application application) {
        if (instance == null) {
            instance = new ThingActivityLifecycleCallback();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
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
