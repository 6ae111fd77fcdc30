/*
 * Keeps a process-wide list of weak references to activities so a group of screens can be closed
 * together. attachActivity adds an activity once, detachActivity drops every entry for that
 * instance, and finishActivity finishes the tracked activities from newest to oldest and then
 * empties the list. All state sits in the one static list, so callers share it.
 */
package com.calverex.smart.camera.wifiswitch.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WifiSwitchActivityUtils {

    /**
     * Weak references let tracked activities be garbage collected; an entry whose activity is gone
     * stays in the list until a detach of that instance or a full finish clears it.
     */
    private static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<WeakReference<Activity>>();

    private WifiSwitchActivityUtils() {

    }

    /**
     * Returns true when nothing is tracked, the opposite of what the name suggests; detachActivity
     * uses it to return early on an empty list.
     */
    public static boolean isAttachActivity() {
        return activityStack.isEmpty();

    }


    /**
     * Wraps the activity in a new WeakReference each call and appends it only when no existing
     * entry refers to the same activity.
     */
    public static void attachActivity(Activity context) {
        WeakReference activityWeakReference = new WeakReference<Activity>(context);
        int location = -1;
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> reference = activityStack.get(i);
            if (reference != null && reference.get() == context) {
                location = i;
                break;
            }
        }
        if (location == -1) {
            activityStack.add(activityWeakReference);
        }
    }

    public static void detachActivity(Activity context) {
        if(isAttachActivity()){
            return;
        }
        int size = activityStack.size();
        ArrayList<WeakReference<Activity>> removeList = new ArrayList<WeakReference<Activity>>();
        // Matches are collected first and removed in one removeAll afterward, so the list is not
        // changed while it is being indexed; an entry matches only when it holds the same
        // instance.
        for (int i = size - 1; i >= 0; i--) {
            WeakReference<Activity> reference = activityStack.get(i);

            if (reference != null) {
                if (reference.get() == context) {
                    removeList.add(reference);
                }
            }
        }
        activityStack.removeAll(removeList);
        removeList.clear();
    }


    public static void finishActivity() {
        if(activityStack.size()==0){
            return;
        }
        try {
            int size = activityStack.size();
            for (int i = size - 1; i >= 0; i--) {
                // If the list has shrunk to i entries during the loop, get(i) would throw, so the
                // method stops there and skips the final clear.
                if (activityStack.size() == i) {
                    return;
                }
                WeakReference<Activity> reference = activityStack.get(i);
                if (reference != null) {
                    if (reference.get() != null) {
                        if (!reference.get().isFinishing()) {
                            reference.get().finish();
                        }
                    }
                }
            }
            // Runs only after a full pass, so even entries whose activity was already finishing or
            // collected are dropped.
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
