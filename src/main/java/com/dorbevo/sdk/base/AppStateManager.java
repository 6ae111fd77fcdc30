/*
 * Tracks whether the app is in the foreground or background from activity lifecycle callbacks and
 * notifies the listeners in its list. A started-activity count drives the transitions: the first
 * start dispatches foreground, and a stop that leaves the count at or below zero dispatches
 * background. It also keeps a weak reference to the latest created or resumed activity and the
 * decor-view hash of the resumed top-level window.
 */
package com.dorbevo.sdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorbevo.common.utils.collection.CollectionUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * APP 前后台监听类
 */
@SuppressLint("NewApi")
public class AppStateManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak so this process-wide instance does not keep a finished activity alive.
     */
    public WeakReference currentActivity = new WeakReference(null);
    /**
     * -1 means no top-level window is resumed; otherwise it holds the hashCode of the resumed
     * activity's decor view.
     */
    public int focusedWindowId = -1;
    // Counts started activities; when it drops to 0 the App has been backgrounded
    public int startedActivityCount;
    /**
     * Copy-on-write lets listeners be added or removed while a dispatch is iterating.
     */
    public CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * The instance is created when this holder class is first used.
     */
    public static class AppStateManagerHolder {
        public static final AppStateManager instance = new AppStateManager();
    }

    public static interface AppStateManagerListener {
        public void onBackground();

        public void onForeground();
    }

    /**
     * Initializes the listeners if they are not yet initialized
     */
    public final void ensureListeners() {
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList();
        }
    }

    public boolean isInBackground() {
        if (this.startedActivityCount <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Event 1 calls onBackground and 2 calls onForeground on each non-null listener; other codes
     * do nothing.
     */
    public final void dispatchStateChange(int event) {
        if (CollectionUtil.isEmpty(this.listeners)) {
            return;
        }

        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateManagerListener l = (AppStateManagerListener) it.next();
            if (l == null) {
                continue;
            }

            switch (event) {
                case 1:
                    l.onBackground();
                    break;
                case 2:
                    l.onForeground();
                    break;
                default:
                    break;
            }
        }
    }

    public final void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.setCurrentActivity(activity);
        // Child activities embedded in a parent leave the window id untouched.
        if (!activity.isChild())
            this.focusedWindowId = -1;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!activity.isChild())
            this.focusedWindowId = -1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.setCurrentActivity(activity);
        if (!activity.isChild())
            this.focusedWindowId = activity.getWindow().getDecorView().hashCode();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++this.startedActivityCount;
        // Example: going from 0 to 1 dispatches foreground; switching activities starts the next
        // one (1 to 2) before stopping the previous one (2 to 1), so no event fires.
        if (this.startedActivityCount == 1) {
            this.dispatchStateChange(2);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --this.startedActivityCount;
        if (this.isInBackground()) {
            this.dispatchStateChange(1);
        }
    }

    private AppStateManager() {
        this.ensureListeners();
    }
}
