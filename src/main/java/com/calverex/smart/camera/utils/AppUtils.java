package com.calverex.smart.camera.utils;

import static android.content.Context.ACTIVITY_SERVICE;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.utils.ActivityStackUtil;

import java.util.List;

/**
 * About APP Tools
 *
 */
public final class AppUtils {

    @SuppressWarnings("SameReturnValue")
    private AppUtils() {
    }


    /**
     * Get packagename
     *
     * @return : packagename
     */
    public static String getPackageName() {
        // Every helper here resolves its Context through ThingSdk.getApplication(), so the SDK
        // application must already be set before any of them is called.
        return getContext().getPackageName();
    }


    /**
     * Detect whether the application package is installed
     *
     * @param name : packagename
     * @return {@code true}: being installed<br>{@code false}: not installed
     */
    public static boolean isAppInstalled(String name) {
        try {
            getContext().getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Get application name
     *
     * @return : application name
     */
    public static String getAppName() {
        return getAppName(getPackageName());
    }

    /**
     * Get application name
     *
     * @param packageName Full name
     * @return Application name
     */
    public static String getAppName(@NonNull final String packageName) {
        final PackageManager pm = getContext().getPackageManager();
        try {
            final ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Get application signature information
     *
     * @return : application signature information
     */
    public static String getAppSignature() {
        return getAppSignature(getPackageName());
    }

    /**
     * Get application signature information
     *
     * @param packageName Full name
     * @return Application signature information
     */
    public static String getAppSignature(@NonNull final String packageName) {
        try {
            final PackageInfo pi = getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is returned. A package with an empty signature array throws
            // inside the try block and yields null.
            return pi.signatures[0].toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Get application versionName
     *
     * @return: Application versionName
     */
    public static String getVersionName() {
        return getVersionName(getPackageName());
    }

    /**
     * Get application versionName
     *
     * @param packageName Full name
     * @return Application versionName
     */
    public static String getVersionName(@NonNull final String packageName) {
        try {
            final PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get application versionCode
     *
     * @return: Application versionCode
     */
    public static int getVersionCode() {
        return getVersionCode(getPackageName());
    }

    /**
     * Get application versionCode
     *
     * @param packageName Full name
     * @return: Application versionCode
     */
    public static int getVersionCode(@NonNull final String packageName) {
        try {
            final PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // Returns -1 when the package is not found.
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }






    /**
     * Check whether the application is a debugging version
     *
     * @return {@code true}: Yes<br>{@code false}: no
     */
    public static boolean isAppDebug() {
        return isAppDebug(getPackageName());
    }

    /**
     * Check whether the application is a debugging version
     *
     * @param packageName Full name
     * @return {@code true}: Yes<br>{@code false}: no
     */
    public static boolean isAppDebug(String packageName) {
        try {
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            // The application counts as debuggable only when FLAG_DEBUGGABLE is set; a lookup
            // failure gives false.
            return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Kill current process
     */
    public static void killCurrentProcess() {
        // The process is killed before System.exit is reached, so the exit call runs only if the
        // kill has not taken effect yet.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Whether the APP is in the foreground
     * <p>Requires android.permission.GET_TASKS</p>
     *
     * @return {@code true}: Yes<br>{@code false}: no
     */
    @RequiresPermission(permission.GET_TASKS)
    public static boolean isAppOnForeground() {
        return isAppOnForeground(getPackageName());
    }

    /**
     * Whether the APP is in the foreground
     * <p>Requires android.permission.GET_TASKS</p>
     *
     * @param packageName Full name
     * @return {@code true}: Yes<br>{@code false}: no
     */
    @SuppressLint("all")
    @SuppressWarnings("deprecation")
    @RequiresPermission(permission.GET_TASKS)
    public static boolean isAppOnForeground(String packageName) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(ACTIVITY_SERVICE);
        // Only the single top task is requested; an empty list counts as not in the foreground.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.size() > 0) {
            return taskInfo.get(0).topActivity.getPackageName().equals(packageName);
        }
        return false;
    }

    /**
     * Whether APP is running in the background, i.e. no activity is in the foreground
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isAppOnBackground() {
        // The background state comes from ActivityStackUtil's foreground Activity, not from
        // ActivityManager.
        return ActivityStackUtil.getForeActivity() == null;
    }

    /**
     * Judging whether the service runs, fullClassName is the full package name + class name
     *
     * @param className The full package name of the service class
     * @return If the service is running, return true, otherwise return false.
     */
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(ACTIVITY_SERVICE);
        // Every running service is requested, and className must match the fully qualified class
        // name exactly.
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : infos) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check and start other installed App (Activity)
     *
     * @param activity
     * @param packageName
     * @return {@code false} means failed to start App
     */
    public static boolean checkAndStartInstalledApp(Activity activity, String packageName) {
        if (AppUtils.isAppInstalled(packageName)) {
            // This can be null when the package has no launcher Activity; startActivity then
            // fails, and the failure is reported as false.
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static void launchApp(Activity activity, String packageName, int requestCode) {
        // Failures are only logged, and the caller gets no indication that the launch did not
        // happen.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the class name of the top activity in the task stack,
     * <p>Make sure GET_TASKS androidmanifest.xml in the permissions
     * @return
     */
    @SuppressLint("all")
    public static String getTopActivityName() {
        String componentName = null;
        ActivityManager am = (ActivityManager) getContext().getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            // Retrieves the information desc of the object running in the activity manager,
            // For example, the "running" tasks include the task stack, which contains the activity list being executed.
            try {
                // Any exception here leaves the result null.
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (taskList.size() > 0) {
                    componentName = taskList.get(0).topActivity.getClassName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return componentName;
    }

    public static Context getContext() {
        return ThingSdk.getApplication();
    }
}
