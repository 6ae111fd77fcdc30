package com.calverex.smart.api.start;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.calverex.smart.api.MicroContext;

/** What the start pipelines ask about the running program. */
public final class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private LauncherApplicationAgent() {
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Whether this process is the app's main one (its name is the package name). */
    public boolean isMainProcess() {
        Application application = MicroContext.getApplication();
        if (application == null) return false;
        String name = Application.getProcessName();
        if (name == null) {
            ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        return name == null || application.getPackageName().equals(name);
    }

    /** The app's version name ("" when the package can't be read). */
    public String getAppVersion() {
        Application application = MicroContext.getApplication();
        try {
            String name = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's name as the launcher shows it ("" when the package can't be read). */
    public String getAppName() {
        Application application = MicroContext.getApplication();
        try {
            return String.valueOf(application.getPackageManager().getApplicationLabel(application.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /** Activity lifecycle callbacks that do nothing unless a subclass overrides one. */
    public abstract static class AbstractActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    }
}
