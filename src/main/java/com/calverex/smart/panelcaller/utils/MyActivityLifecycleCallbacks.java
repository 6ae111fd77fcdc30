/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body. A subclass
 * registered with an Application then reacts only to the events it overrides. The class is
 * concrete and keeps no state, so an instance registered as it is reacts to nothing.
 */
package com.calverex.smart.panelcaller.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

/** Activity lifecycle callbacks doing nothing, so that users override only what they need. */
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(@NonNull Activity activity) { }
    @Override public void onActivityResumed(@NonNull Activity activity) { }
    @Override public void onActivityPaused(@NonNull Activity activity) { }
    @Override public void onActivityStopped(@NonNull Activity activity) { }
    /**
     * outState is left untouched, so nothing extra is saved unless a subclass writes to it.
     */
    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
    @Override public void onActivityDestroyed(@NonNull Activity activity) { }
}
