/*
 * Counts started minus stopped activities of one Application through lifecycle callbacks;
 * JavaCrashHandler writes this count as the foreground flag of each crash log, and it stays zero,
 * meaning background, until init has run.
 */
package com.calverex.smart.crashcaught;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

/** Whether the app is in the foreground (an activity started), for the crash log. */
final class ActivityMonitor {
    static final ActivityMonitor instance = new ActivityMonitor();
    private final AtomicInteger started = new AtomicInteger();
    private Application application;

    private ActivityMonitor() {
    }

    synchronized void init(Application app) {
        // Repeat init with the same Application is ignored so callbacks are not registered twice;
        // a different Application resets the count to zero and registers anew.
        if (application == app) return;
        application = app;
        started.set(0);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { started.incrementAndGet(); }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { started.decrementAndGet(); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    boolean isApplicationForeground() {
        // Any positive count means foreground: two activities started and one stopped leaves 1, so
        // yes.
        return started.get() > 0;
    }
}
