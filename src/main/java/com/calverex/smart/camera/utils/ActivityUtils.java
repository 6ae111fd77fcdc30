/*
 * Keeps a process-wide list of weak references to activities, so that all of them can be closed at
 * once, plus static fields describing the screen currently shown. attachActivity appends an
 * activity unless it is already present, detachActivity removes it, getTopActivity reads the
 * newest entry, and finishActivity closes live activities from newest to oldest and empties the
 * list. Because the references are weak, any entry may yield null once its activity has been
 * collected.
 */
package com.calverex.smart.camera.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityUtils {

    private final static String TAG = "ActivityUtils";

    /**
     * Ordered by attach time; the last element is treated as the top activity.
     */
    private static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<>();
    //current in screen doorbell messageId
    private static String currentDoorbellMessageId = null;

    //current in screen devId
    private static String currentScreenCameraId = null;

    //Whether you have entered the doorbell reminder interface
    private static boolean isInDoorbellActivity = false;

    /**
     * Save all attach Activity
     * @param activity
     */
    public static void attachActivity(Activity activity){
        // A new WeakReference never equals an existing one, because equality is by identity, so
        // existing entries are compared by the Activity they refer to.
        for (WeakReference<Activity> wr : activityStack) {
            if (wr != null && wr.get() == activity) {
                return;
            }
        }
        WeakReference<Activity> activityReference = new WeakReference<>(activity);

        activityStack.add(activityReference);
    }

    /**
     * Remove the specified Activity
     * @param activity
     */
    public static void detachActivity(Activity activity){
        // isAttachActivity() is true when the list is empty, so this returns early only when there
        // is nothing to remove.
        if (isAttachActivity()) {
            return;
        }

        ArrayList<WeakReference<Activity>> tempList = new ArrayList<>();
        // Matches are collected first and removed with removeAll afterwards, so the list is not
        // changed while it is being walked.
        for (int i = activityStack.size() -1; i >= 0; i--){
            WeakReference<Activity> wr = activityStack.get(i);
            if (wr != null && wr.get() == activity){
                tempList.add(wr);
            }
        }
        activityStack.removeAll(tempList);
        tempList.clear();
    }

    /**
     * Reverse traversal to end all Activity
     */
    public static void finishActivity(){
        L.i(TAG, "finishActivity, stack size: " + activityStack.size());
        if (activityStack.size() == 0) return;
        try {
            for (int i = activityStack.size() -1; i >= 0; i--) {
                // Guards against the list shrinking to the current index while activities finish;
                // the method then returns before clear().
                if (activityStack.size() == i) return;
                WeakReference<Activity> ref = activityStack.get(i);
                // Skips collected references and activities that are already finishing, so
                // finish() is not called twice.
                if (ref != null && ref.get() != null && ! ref.get().isFinishing()) {
                    ref.get().finish();
                    ref.get().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
            // Also drops the entries that were skipped as null or already finishing.
            activityStack.clear();
        } catch (Exception e){
            // Exceptions are printed and swallowed, which can leave the list partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Behaves the same as finishActivity, with its own log line.
     */
    public static void finishCamera(){
        L.i(TAG, "finishCamera");
        finishActivity();
    }

    private ActivityUtils() {
    }



    public static Activity getTopActivity(){
        if(activityStack.isEmpty()){
            return null;
        }

        // Can return null even for a non-empty list, if the newest activity has been collected.
        return activityStack.get(activityStack.size() - 1).get();
    }

    public static boolean isAttachActivity(){
        return activityStack.isEmpty();
    }

    public static String getCurrentDoorbellMessageId() {
        return currentDoorbellMessageId;
    }

    public static void setCurrentDoorbellMessageId(String currentDoorbellMessageId) {
        ActivityUtils.currentDoorbellMessageId = currentDoorbellMessageId;
    }

    public static String getInScreenCameraDeviceId() {
        return currentScreenCameraId;
    }
    
    public static void setInScreenCameraDeviceId(String currentScreenCameraId) {
        ActivityUtils.currentScreenCameraId = currentScreenCameraId;
    }

    public static boolean isInDoorbellActivity() {
        return isInDoorbellActivity;
    }

    public static void setInDoorbellActivity(boolean inDoorbellActivity) {
        isInDoorbellActivity = inDoorbellActivity;
    }

}
