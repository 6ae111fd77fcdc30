package com.calverex.smart.utils;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dylanc.longan.ActivityKt;

import java.util.List;

/** The app's activity stack (the activities created and not destroyed yet, as Longan tracks them). */
public final class ActivityStackUtil {
    private ActivityStackUtil() {
    }

    /** The activity in the foreground (resumed), the newest first; null when the app is in the background. */
    public static Activity getForeActivity() {
        List<Activity> activities = ActivityKt.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof LifecycleOwner
                    && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return activity;
            }
        }
        return null;
    }
}
