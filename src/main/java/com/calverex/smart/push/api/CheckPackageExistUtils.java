/*
 * Answers the checks used to decide which push channels can run. They test whether a provider's
 * integration class is on the classpath, whether its app id, key resource or manifest meta-data is
 * empty, and whether the device manufacturer and system version string match the checked values. A
 * version comparison helper is also provided. Each check is worked out again on every call with
 * nothing cached, and most of them log their result.
 */
package com.calverex.smart.push.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CheckPackageExistUtils {
    private static final String TAG = "Push-CheckPackageExistUtils";

    private static final String UMENG_APP = "com.calverex.smart.push.UmengApp";
    private static final String XG_APP = "com.calverex.push.xg.XGApp";
    private static final String THING_PUSH_APP = "com.calverex.smart.push.thing_push.ThingPushAggregationApp";
    private static final String VIVO_APP = "com.calverex.smart.push.vivo.VivoApp";
    private static final String OPPO_APP = "com.calverex.smart.push.oppo.OppoApp";
    private static final String FCM_APP = "com.calverex.smart.fcmpush.FcmApp";

    private static boolean existClass(String className) {
        boolean exist = false;
        try {
            Class.forName(className);
            // Class.forName also initializes the class it finds, so a present class's static
            // initializers run on the first check.
            exist = true;
            L.i(TAG, className + "exist:" + exist);
        } catch (ClassNotFoundException e) {
            L.w(TAG, className + "not exist:" + exist);
            return exist;
        }
        return exist;
    }

    public static boolean umengPackageExist() {
        return existClass(UMENG_APP);
    }

    public static boolean umengKeyEmpty() {
        // This key is read through ThirdPartyTool, unlike the other key checks, which read string
        // resources.
        boolean umengEmpty = TextUtils.isEmpty(ThirdPartyTool.getString("umeng_key"));
        L.i(TAG, "umengKeyEmpty : " + umengEmpty);
        return umengEmpty;
    }

    public static boolean xgPackageExist() {
        return existClass(XG_APP);
    }

    public static boolean xgKeyEmpty() {
        boolean accessIdEmpty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.xg_access_id));
        L.i(TAG, "xgKeyEmpty : " + accessIdEmpty);
        return accessIdEmpty;
    }

    public static boolean senderIdEmpty() {
        // A missing SENDER_ID or a failed meta-data lookup gives null or an empty string, and both
        // count as empty.
        boolean senderIdEmpty = TextUtils.isEmpty(getMetaString("SENDER_ID", MicroContext.getApplication()));
        L.i(TAG, "senderIdEmpty : " + senderIdEmpty);
        return senderIdEmpty;
    }

    public static boolean thingPushPackageExist() {
        return existClass(THING_PUSH_APP);
    }

    public static boolean miAppIdEmpty() {
        boolean miIdEmpty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.mi_app_id));
        L.i(TAG, "miAppIdEmpty : " + miIdEmpty);
        return miIdEmpty;
    }

    public static boolean hwAppIdEmpty() {
        boolean hwPushService = false;
        HwPushService hwService = (HwPushService) MicroServiceManager.getInstance().
                findServiceByInterface(HwPushService.class.getName());
        if (hwService != null) {
            // When the push service is not registered this returns false, so a missing service
            // reads as a configured id, the opposite default from the other empty checks.
            hwPushService = hwService.hwAppIdEmpty();
        }
        return hwPushService;
    }

    public static boolean isHonorDevice() {
        // The comparison ignores case, so any casing of the manufacturer name matches.
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    public static boolean isHonorNewDevice() {
        // A newer device is one with the matching manufacturer whose system version string carries
        // neither marker checked in isHonorOldDevice.
        return isHonorDevice() && !isHonorOldDevice();
    }

    public static boolean isHonorOldDevice() {
        String honorMagicVersionStr = getBuildVersion("ro.build.version.emui");
        // A property that can't be read, including after a reflection failure, counts as not old.
        if (TextUtils.isEmpty(honorMagicVersionStr)) {
            return false;
        }
        if (honorMagicVersionStr.contains("MagicUI")) {
            return true;
        }
        if (honorMagicVersionStr.contains("MagicOS")) {
            return true;
        }
        return false;
    }

    public static boolean honorAppIdEmpty() {
        return TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.honor_app_id));
    }

    public static boolean vivoPackageExist() {
        return existClass(VIVO_APP);
    }

    public static boolean vivoKeyEmpty() {
        boolean keyEmpty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.vivo_app_id));
        L.i(TAG, "vivoKeyEmpty : " + keyEmpty);
        return keyEmpty;
    }

    public static boolean fcmPackageExist() {
        return existClass(FCM_APP);
    }

    public static boolean oppoPackageExist() {
        return existClass(OPPO_APP);
    }

    public static boolean oppoKeyEmpty() {
        boolean appIdEmpty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.oppo_app_id));
        L.i(TAG, "oppoKeyEmpty : " + appIdEmpty);
        return appIdEmpty;
    }

    public static String getMetaString(String key, Context context) {
        String ret = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the app has no meta-data bundle, the resulting exception is caught and the empty
            // default is returned; a bundle without the key yields null.
            ret = appInfo.metaData.getString(key);
        } catch (Exception e) {
            L.w(TAG, e.getMessage());
        }

        return ret;
    }

    private static String getBuildVersion(String key) {
        Class<?> clz = null;
        String ret = "";
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection, and
            // any failure is logged and leaves the empty result.
            clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            // get is static, so the receiver argument passed to invoke is ignored.
            ret = (String) method.invoke(clz, key);
        } catch (ClassNotFoundException e) {
            L.e(TAG, "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            L.e(TAG, "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            L.e(TAG, "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            L.e(TAG, "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            L.e(TAG, "getBuildVersion Exception" + e.getMessage());
        }
        L.i(TAG, "getBuildVersion: " + ret);
        return ret;
    }

    public static int compareVersion(String version1, String version2) {
        String[] v1Parts = version1.split("\\.");
        String[] v2Parts = version2.split("\\.");
        // Missing trailing parts count as 0, so 1.2 and 1.2.0 compare equal; for 1.10 against 1.9
        // the second parts compare as 10 > 9 and the result is 1.
        int len = Math.max(v1Parts.length, v2Parts.length);
        for (int i = 0; i < len; i++) {
            // A non-numeric part throws NumberFormatException, and a null argument throws on
            // split.
            int v1 = i < v1Parts.length ? Integer.parseInt(v1Parts[i]) : 0;
            int v2 = i < v2Parts.length ? Integer.parseInt(v2Parts[i]) : 0;
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }
        return 0;
    }
}
