/*
 * Finds the file path of the installed WebView package and adds it to AssetManager instances,
 * using non-public AssetManager and WebViewFactory methods called by reflection.
 * getWebViewPackageInfo is the main resolver. It tries, in order: the cached static
 * mRealAssetsPath, a path saved under WEBVIEW_PATH whose file still exists, the package
 * WebViewFactory has loaded, and finally asset path lookups through the WebView context and a
 * fixed default package list. Whichever step finds a path stores it in mRealAssetsPath, after
 * which getWebViewPackageInfo, getAssetsPath and getDefaultWebViewPackage return it at once.
 */
package com.calverex.smart.dynamic.resource.configuration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.dynamic.resource.DynamicResource;

import java.io.File;
import java.lang.reflect.Method;

public class WebViewResInjectHelper {

    /**
     * Tried in this order by getDefaultWebViewPackage; the first one installed supplies the path.
     */
    private static String[] DEFAULT_PACKAGES = {"com.android.chrome", "com.android.webview", "com.google.android.webview"};
    /**
     * Shared cache of the resolved APK path; null means not yet resolved.
     */
    private static String mRealAssetsPath = null;
    private static final String WEBVIEW_PATH = "webview_path";
    /**
     * True only while getWebViewPackageInfo runs getAssetsPath, marking re-entry from that lookup.
     */
    private static boolean sInAssetsLookup = false;

    /**
     * Adds the path to the context's own manager as a shared library. An empty name, or a returned
     * 0, switches to the base origin context's assets, while a reflection failure keeps the
     * context's manager.
     */
    private static AssetManager addAssets2ManagerAboveN(Context context, String packageName) {
        AssetManager assets = context.getAssets();
        if (TextUtils.isEmpty(packageName)) {
            return DynamicResource.getBaseOriginContext().getAssets();
        }
        try {
            Method declaredMethod = assets.getClass().getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(assets, packageName);
            if (((Integer) invoke).intValue() == 0) {
                assets = DynamicResource.getBaseOriginContext().getAssets();
            }
            return assets;
        } catch (Exception e) {
            // Reflection failed; keep the context's assets
            return assets;
        }
    }

    /**
     * Builds a new AssetManager with the app's resource path, taken from the application context
     * when one exists, followed by webViewPath. Either path is skipped when empty, and any failure
     * returns the context's existing assets.
     */
    private static AssetManager addAssets2ManagerBelowN(Context context, String webViewPath) {
        String packageResourcePath;
        try {
            if (context.getApplicationContext() != null) {
                packageResourcePath = context.getApplicationContext().getPackageResourcePath();
            } else if (!TextUtils.isEmpty(context.getPackageResourcePath())) {
                packageResourcePath = context.getPackageResourcePath();
            } else {
                packageResourcePath = null;
            }
            AssetManager newInstance = AssetManager.class.newInstance();
            Method declaredMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            declaredMethod.setAccessible(true);
            if (!TextUtils.isEmpty(packageResourcePath)) {
                declaredMethod.invoke(newInstance, packageResourcePath);
            }
            if (!TextUtils.isEmpty(webViewPath)) {
                declaredMethod.invoke(newInstance, webViewPath);
            }
            return newInstance;
        } catch (Exception e) {
            return context.getResources().getAssets();
        }
    }

    /**
     * Resolves the path on every call, which returns the cached value once known. Any failure in
     * the reflective add is swallowed, and the manager keeps its existing paths.
     */
    public static void addAssetsPath(AssetManager manager) {
        String str = getWebViewPackageInfo();
        try {
            Method declaredMethod = manager.getClass().getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(manager, str);
        } catch (Exception e) {
            // Ignored; the manager keeps its current paths
        }
    }

    private static AssetManager addAssetsPath2Manager(Context context, String packageName) {
        return addAssets2ManagerAboveN(context, packageName);
    }

    /**
     * Uses the package name WebViewFactory reports. With no name it scans the default list;
     * otherwise it returns that package's source dir, caching it when found.
     */
    private static String getAssetsBelowN() {
        String webViewPackageName4Lollipop = getWebViewPackageName4Lollipop();
        if (webViewPackageName4Lollipop == null) {
            return getDefaultWebViewPackage();
        }
        String defaultWebViewResourceDir = getDefaultWebViewResourceDir(webViewPackageName4Lollipop);
        if (defaultWebViewResourceDir != null) {
            mRealAssetsPath = defaultWebViewResourceDir;
        }
        return defaultWebViewResourceDir;
    }

    private static String getAssetsPath() {
        String str = mRealAssetsPath;
        if (str != null) {
            return str;
        }
        return getAssetsPathAboveN();
    }

    /**
     * Takes the source dir of the context WebViewFactory returns and caches it when non-empty. A
     * non-Context or empty result gives null, while a thrown error falls back to the default
     * package scan.
     */
    private static String getAssetsPathAboveN() {
        try {
            Class cls = Class.forName("android.webkit.WebViewFactory");
            Method declaredMethod = cls.getDeclaredMethod("getWebViewContextAndSetProvider", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(cls, new Object[0]);
            if (invoke instanceof Context) {
                String str = ((Context) invoke).getApplicationInfo().sourceDir;
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                mRealAssetsPath = str;
                return str;
            }
            return null;
        } catch (Throwable th) {
            return getDefaultWebViewPackage();
        }
    }

    /**
     * When no default package is installed, it calls getWebViewPackageInfo only for its effect on
     * mRealAssetsPath and returns that field, which can still be null.
     */
    public static String getDefaultWebViewPackage() {
        String str = mRealAssetsPath;
        if (str != null) {
            return str;
        }
        for (String str2 : DEFAULT_PACKAGES) {
            String defaultWebViewResourceDir = getDefaultWebViewResourceDir(str2);
            if (defaultWebViewResourceDir != null) {
                mRealAssetsPath = defaultWebViewResourceDir;
                break;
            }
        }
        if (TextUtils.isEmpty(mRealAssetsPath)) {
            getWebViewPackageInfo();
        }
        return mRealAssetsPath;
    }

    /**
     * Uses the base origin context, or the app context when that is null. Returns null when
     * neither exists or the package is not installed.
     */
    private static String getDefaultWebViewResourceDir(String packageName) {
        try {
            Context baseOriginContext = DynamicResource.getBaseOriginContext();
            if (baseOriginContext == null) {
                baseOriginContext = DynamicResource.getAppCtx();
            }
            if (baseOriginContext != null) {
                PackageInfo packageInfo = baseOriginContext.getPackageManager().getPackageInfo(packageName, 1152);
                if (packageInfo != null) {
                    return packageInfo.applicationInfo.sourceDir;
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return null;
    }

    /**
     * Synchronized, so concurrent first calls resolve one at a time. The re-entrant call described
     * below comes from the same thread and is not blocked.
     */
    public static synchronized String getWebViewPackageInfo() {
        String str2 = mRealAssetsPath;
        if (str2 != null) {
            return str2;
        }
        String string = ThingSecurityPreferenceGlobalUtil.getString(WEBVIEW_PATH);
        // A saved path is reused only while its file exists; otherwise the path is resolved again.
        if (!TextUtils.isEmpty(string) && new File(string).exists()) {
            mRealAssetsPath = string;
            return string;
        }
        try {
            Class<?> cls = Class.forName("android.webkit.WebViewFactory");
            Method declaredMethod = cls.getDeclaredMethod("getProvider", new Class[0]);
            declaredMethod.setAccessible(true);
            // getProvider is invoked, with its result unused, before getLoadedPackageInfo is read.
            declaredMethod.invoke(cls, new Object[0]);
            Method method = cls.getMethod("getLoadedPackageInfo", new Class[0]);
            method.setAccessible(true);
            PackageInfo packageInfo = (PackageInfo) method.invoke(cls, new Object[0]);
            if (packageInfo != null) {
                mRealAssetsPath = packageInfo.applicationInfo.sourceDir;
                String str4 = mRealAssetsPath;
                // Saved so a later process can skip the reflective lookup while the file still
                // exists.
                ThingSecurityPreferenceGlobalUtil.set(WEBVIEW_PATH, str4);
                return str4;
            }
        } catch (Throwable th) {
            // Fall through to the asset path lookup
        }
        // These helpers call back into getDefaultWebViewPackage, which can re-enter this method
        // while mRealAssetsPath is still null. A re-entrant call returns the current value instead
        // of starting the asset path lookup again.
        if (sInAssetsLookup) {
            return mRealAssetsPath;
        }
        sInAssetsLookup = true;
        try {
            return getAssetsPath();
        } finally {
            // Cleared in finally so that a thrown lookup does not leave later calls returning
            // early.
            sInAssetsLookup = false;
        }
    }

    /**
     * Any failure in the reflective call yields null.
     */
    private static String getWebViewPackageName4Lollipop() {
        try {
            Class<?> cls = Class.forName("android.webkit.WebViewFactory");
            Method declaredMethod = cls.getDeclaredMethod("getWebViewPackageName", new Class[0]);
            if (declaredMethod == null) {
                return null;
            }
            declaredMethod.setAccessible(true);
            return (String) declaredMethod.invoke(cls, new Object[0]);
        } catch (Throwable th) {
            return null;
        }
    }
}
