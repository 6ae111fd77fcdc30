/*
 * Process-wide static configuration: the debug flag, flavor and OEM flag, plus cached Application,
 * Context, class loader and version name. init fills the application, context, flavor and debug
 * flag. Getters that find their cache empty fall back to ThingUtilsCore.getApplication, which has
 * a value once ThingUtilsCore.init has run, and that init also calls init here. Other helpers
 * query the PackageManager for an app label and the manifest's region setting.
 */
package com.calverex.utilscore.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.utilscore.core.ThingUtilsCore;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.Locale;

public class ThingAppConfig {
    public static boolean DEBUG = false;
    public static final String APP_TAG = "THING";
    private static final String TAG = "ThingAppConfig";
    private static Application mApplication;
    private static Context mContext;
    private static String mVersion;
    private static ClassLoader mClassLoader;
    private static String mFlavor = "thing";
    private static boolean isOEM;

    /**
     * Fills lazily from ThingUtilsCore under the class lock and stays null until that holds an
     * application.
     */
    public static synchronized Application getApplication() {
        if (mApplication == null) {
            mApplication = ThingUtilsCore.getApplication();
        }
        return mApplication;
    }

    public static String getApplicationName(Context context, String packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static synchronized ClassLoader getClassLoader() {
        if (mClassLoader == null) {
            mClassLoader = getApplication().getClassLoader();
        }
        return mClassLoader;
    }

    /**
     * 获取 ApplicationContext
     */
    public static Context getContext() {
        // Unlike getApplication this is not synchronized; once filled, the value stays until init
        // replaces it.
        if (mContext == null) {
            mContext = getApplication();
        }
        return mContext;
    }

    public static String getFlavor() {
        return mFlavor;
    }

    /**
     * Reads this app's "region" manifest meta-data and compares it, ignoring case, with each
     * ThingRegionEnum value. A missing, empty or unmatched value, or a failed lookup, gives FULL.
     * mContext is used directly, so init or getContext must have run first.
     */
    public static ThingRegionEnum getRegionType() {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            String region = metaData == null ? null : metaData.getString("region");
            if (TextUtils.isEmpty(region)) {
                return ThingRegionEnum.FULL;
            }
            String lowerCase = region.toLowerCase(Locale.CHINA);
            ThingRegionEnum[] thingRegionEnums = ThingRegionEnum.values();
            for (ThingRegionEnum thingRegionEnum : thingRegionEnums) {
                if (thingRegionEnum.getValue().toLowerCase(Locale.CHINA).equals(lowerCase)) {
                    return thingRegionEnum;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ThingRegionEnum.FULL;
    }

    /**
     * The result is cached after the first call. Any failure, including a null context, caches
     * "1.0.0", so the lookup is not retried.
     */
    public static synchronized String getVersionName() {
        if (mVersion != null) {
            return mVersion;
        }
        try {
            mVersion = getContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ThingLogUtil.e(TAG, "getVersionName exception, msg: " + e.getMessage());
            mVersion = "1.0.0";
        }

        return mVersion;
    }

    /**
     * Casts the application context to Application, so the context must belong to an Application;
     * any earlier values are overwritten.
     */
    public static void init(Context context, String flavor, boolean isDebug) {
        DEBUG = isDebug;
        mContext = context;
        mApplication = (Application) context.getApplicationContext();
        mFlavor = flavor;
    }

    /**
     * True when the default locale's country is ZH or, failing that, its language is zh. For
     * example, language zh with country TW gives true through the language check.
     */
    public static boolean isChineseLang() {
        String country = Locale.getDefault().getCountry().toUpperCase();
        if (TextUtils.isEmpty(country) || !country.equals("ZH")) {
            return Locale.getDefault().getLanguage().equals("zh");
        }
        return true;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isOEM() {
        return isOEM;
    }

    public static void setOEMTag(boolean isOEM) {
        ThingAppConfig.isOEM = isOEM;
    }
}
