/*
 * Tracks the app-wide activity lifecycle by counting created, started and resumed activities, and
 * notifies registered listeners only when a count moves from zero or back to zero. The single
 * instance hooks the platform callbacks on its first onCreate. Those callbacks update the shared
 * counters and the listener list. A listener added later is brought up to date by posted runnables
 * that replay the current state to it, using the most recently created activity.
 */
package com.calverex.smart.crashcaught;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

class ApplicationAgent {

    public class CrossActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private CrossActivityLifecycleCallbacks() {}

        @Override
        public void onActivityStopped(@NotNull Activity activity) {
            // decrementAndGet returns the new value, so only the last stop fires: with two started
            // activities the first stop leaves 1 and is silent, the second leaves 0 and calls
            // onStopped.
            if (startCount.decrementAndGet() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onStopped(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(@NotNull Activity activity) {
            // getAndIncrement returns the old value, so only the move from 0 to 1 notifies; 1 to 2
            // does not. The counter changes even when no listener is registered.
            if (startCount.getAndIncrement() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onStarted(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

        }

        @Override
        public void onActivityResumed(@NotNull Activity activity) {
            // Same zero-crossing rule as start, applied to the resumed count; pairs with the
            // decrement in onActivityPaused.
            if (resumeCount.getAndIncrement() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onResumed(activity);
                }
            }
        }


        @Override
        public void onActivityPaused(@NotNull Activity activity) {
            if (resumeCount.decrementAndGet() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onPaused(activity);
                }
            }
        }

        @Override
        public void onActivityDestroyed(@NotNull Activity activity) {
            // Pairs with the increment in onActivityCreated, so onDestroyed fires only when no
            // created activity remains.
            if (creationCount.decrementAndGet() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onDestroyed(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            // Overwritten on every creation, even when no listener is told, so the replay
            // runnables always see the newest activity without keeping it alive.
            mWeakActivity = new WeakReference<>(activity);
            if (creationCount.getAndIncrement() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onCreated(activity);
                }
            }
        }
    }

    public interface CrossActivityLifecycleCallback {
        void onCreated(@NonNull Activity activity);
        void onDestroyed(@NonNull Activity activity);
        void onPaused(@NonNull Activity activity);
        void onResumed(@NonNull Activity activity);
        void onStarted(@NonNull Activity activity);
        void onStopped(@NonNull Activity activity);
    }

    /**
     * Created eagerly with the class; the private constructor leaves this as the only instance.
     */
    static volatile ApplicationAgent instance = new ApplicationAgent();

    private WeakReference<Activity> mWeakActivity;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the instance, so replays
     * run there, after registration returns.
     */
    private final Handler sAppHandler = new Handler();
    /**
     * Copy-on-write lets the lifecycle loops iterate a snapshot while listeners are added or
     * removed.
     */
    private final List<CrossActivityLifecycleCallback> crossActivityLifecycleCallbacks
            = new CopyOnWriteArrayList<>();

    private final AtomicInteger creationCount = new AtomicInteger();
    private final AtomicInteger startCount = new AtomicInteger();
    private final AtomicInteger resumeCount = new AtomicInteger();

    private volatile boolean created = false;

    private ApplicationAgent() {}

    public void onCreate(@NonNull Application application) {
        // Later calls return here so the callbacks are registered once; a second registration
        // would count every event twice.
        if (created) {
            return;
        }
        created = true;
        application.registerActivityLifecycleCallbacks(new CrossActivityLifecycleCallbacks());
    }

    public void registerCrossActivityLifecycleCallback(@NonNull CrossActivityLifecycleCallback callback) {
        //Stick onCreated - onStarted - onResumed
        crossActivityLifecycleCallbacks.add(callback);
        // Posts run in order, so a late listener gets onCreated, onStarted, onResumed in that
        // order. The counts are read now, but the activity is read when each runnable runs.
        if (creationCount.get() > 0) {
            sAppHandler.post(new StickCrossRunnable(callback, "onCreated"));
        }
        if (startCount.get() > 0) {
            sAppHandler.post(new StickCrossRunnable(callback, "onStarted"));
        }
        if (resumeCount.get() > 0) {
            sAppHandler.post(new StickCrossRunnable(callback, "onResumed"));
        }
    }

    public void unregisterCrossActivityLifecycleCallback(@NonNull CrossActivityLifecycleCallback callback) {
        // Replays already posted for this listener still run.
        crossActivityLifecycleCallbacks.remove(callback);
    }

    public class StickCrossRunnable implements Runnable {

        private CrossActivityLifecycleCallback callback;
        private String method;

        public StickCrossRunnable(@NonNull CrossActivityLifecycleCallback callback, @NonNull String method) {
            this.callback = callback;
            this.method = method;
        }

        @Override
        public void run() {
            // Nothing is replayed if no activity has been created yet or the last one has been
            // collected.
            if (mWeakActivity != null) {
                Activity activity = mWeakActivity.get();
                if (activity != null && callback != null) {
                    // A method name other than these three does nothing.
                    if ("onCreated".equals(method)) {
                        callback.onCreated(activity);
                    } else if ("onStarted".equals(method)) {
                        callback.onStarted(activity);
                    } else if ("onResumed".equals(method)) {
                        callback.onResumed(activity);
                    }
                }
            }
            // Clearing the fields lets a runnable that is still referenced release the listener.
            callback = null;
            method = null;
        }
    }

}
