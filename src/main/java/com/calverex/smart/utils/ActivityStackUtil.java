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
    /** The newest activity of the stack of the class named (its full name); null when none is. */
    public static Activity findActivityByName(String className) {
        List<Activity> activities = ActivityKt.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) return activities.get(i);
        }
        return null;
    }

    /** Finishes every activity of the stack. */
    public static void finishActivity() {
        for (Activity activity : ActivityKt.getActivityList()) {
            activity.finish();
        }
    }

    /** Leaves the app: every activity is finished. */
    public static void exitApplication() {
        finishActivity();
    }

    /** Finishes the newest {@code size} activities. */
    public static void finishLastActivity(int size) {
        List<Activity> activities = ActivityKt.getActivityList();
        for (int i = activities.size() - 1; i >= 0 && i >= activities.size() - size; i--) {
            activities.get(i).finish();
        }
    }

    /** Finishes every activity but those of the named class. */
    public static void finishOtherActivity(String activityName) {
        for (Activity activity : ActivityKt.getActivityList()) {
            if (!activity.getClass().getName().equals(activityName)) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity but the newest. */
    public static void finishOtherActivity() {
        List<Activity> activities = ActivityKt.getActivityList();
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }
}
