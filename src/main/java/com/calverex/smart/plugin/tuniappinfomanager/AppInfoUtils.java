/*
 * Gathers facts about the host app and its current user for the plugin's callers: client id,
 * environment mode, package and display name, scheme, region, country code, language, launcher
 * icon as Base64, remote config values and asset text. Every method is static and stands alone,
 * with no state shared between calls. Region and country lookups fall through their sources in a
 * fixed order and stop at the first non-empty value. Config reads go to the Tangram API service
 * when it is registered and otherwise use built-in defaults.
 */
package com.calverex.smart.plugin.tuniappinfomanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingCountryUtils;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.smart.utils.StringUtils;
import com.calverex.stencil.debug.AbstractDebugConfigService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppInfoUtils {
    public static final String WA = "Y29tLnRlbmNlbnQubW0=";
    public static final String WXD = "aHR0cHM6Ly9zai5xcS5jb20vYXBwZGV0YWlsL2NvbS50ZW5jZW50Lm1t";
    public static final String QMA = "Y29tLnRlbmNlbnQucXFtdXNpYw==";
    public static final String QMD = "aHR0cHM6Ly9zai5xcS5jb20vbXlhcHAvZGV0YWlsLmh0bT9hcGtOYW1lPWNvbS50ZW5jZW50LnFxbXVzaWM=";
    public static final String QA = "Y29tLnRlbmNlbnQubW9iaWxlcXE=";
    public static final String QD = "aHR0cHM6Ly9zai5xcS5jb20vYXBwZGV0YWlsL2NvbS50ZW5jZW50Lm1vYmlsZXFx";

    public static String getAppClientId() {
        return ThingSmartNetWork.mAppId;
    }

    /**
     * Maps the debug config's environment name to 2, 1 or 0 by a case-insensitive substring match,
     * tried in the order online, preview, daily. With no debug service the name is "Online",
     * giving 2. A name that matches none of the three also stays 2.
     */
    public static Integer getEnv() {
        int appEnvMode = 2;
        AbstractDebugConfigService abstractDebugConfigService = (AbstractDebugConfigService) MicroContext.findServiceByInterface(AbstractDebugConfigService.class.getName());
        String appEnvName = abstractDebugConfigService != null ?
                abstractDebugConfigService.getEnv().name() : "Online";
        if (appEnvName.toLowerCase().contains("Online".toLowerCase())) {
            appEnvMode = 2;
        } else if (appEnvName.toLowerCase().contains("Preview".toLowerCase())) {
            appEnvMode = 1;
        } else if (appEnvName.toLowerCase().contains("Daily".toLowerCase())) {
            appEnvMode = 0;
        }
        return appEnvMode;
    }

    public static String getAppPackageName(Context context) {
        return context != null ? context.getPackageName() : "";
    }

    /**
     * Synchronized on the class object, so it never runs at the same time as getAppIcon. A null
     * context returns an empty string.
     */
    public static synchronized String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        return ApplicationUtil.getApplicationName(context.getPackageName());
    }

    public static String getAppScheme(Context context) {
        return context != null ? context.getString(R.string.app_scheme) : "";
    }

    /**
     * Goes through the plugin manager's user aggregation service to its core manager. It returns
     * null when either of them is missing.
     */
    private static User getUser() {
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (plugin != null) {
            IUser userCoreManager = plugin.getUserCoreManager();
            if (userCoreManager != null) {
                return userCoreManager.getUser();
            }
        }
        return null;
    }

    /**
     * Uses the network layer's region first. The user's domain region is read only when that is
     * empty and both a user and a domain exist; otherwise the possibly empty network value is
     * returned.
     */
    public static String getRegionCode() {
        String regionCode = ThingSmartNetWork.getRegion();
        if (TextUtils.isEmpty(regionCode) && getUser() != null) {
            if (getUser().getDomain() != null) {
                regionCode = getUser().getDomain().getRegionCode();
            }
        }
        return regionCode;
    }

    /**
     * Tries the SIM, then the network, stripping "+" from each, so "+49" becomes "49". The
     * logged-in user's phone code is the last resort and is returned without stripping.
     */
    public static String getCountryCode() {
        String countryCode = ThingCountryUtils.getCountryCodeBySim("").replace("+", "");
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = ThingCountryUtils.getCountryCodeByNetwork("").replace("+", "");
        }
        if (TextUtils.isEmpty(countryCode)) {
            if (getUser() != null) {
                countryCode = getUser().getPhoneCode();
            }
        }
        return countryCode;
    }

    /**
     * Normalises to "zh" when the language is empty, or its lower-cased form contains "hans", or
     * it equals zh_cn or zh-cn in any case. For example "zh_Hans" becomes "zh", while "en" and
     * "zh_TW" pass through unchanged.
     */
    public static String getLanguage() {
        String lang = ThingUtil.getLang(MicroContext.getApplication());
        String mTemp = StringUtils.toLowerCase(lang, null);
        if (TextUtils.isEmpty(lang) || TextUtils.isEmpty(mTemp) || mTemp.contains("hans") || "zh_cn".equalsIgnoreCase(lang) || "zh-cn".equalsIgnoreCase(lang)) {
            lang = "zh";
        }
        return lang;
    }

    /**
     * Encodes as WEBP at quality 90, and Base64.DEFAULT inserts line breaks into the text. A null
     * bitmap yields null. Closing the stream again in finally has no effect, because closing a
     * ByteArrayOutputStream does nothing.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, 90, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * On API 26 and later, adaptive icons are drawn at their intrinsic size onto an ARGB_8888
     * canvas. Other icons are cast to BitmapDrawable. Any exception, including a failed cast or a
     * null context, is swallowed and the result is null.
     */
    @SuppressLint("GetApplicationNameUseError")
    public static synchronized Bitmap getAppIcon(Context context) {
        Bitmap bitmap = null;
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            ApplicationInfo item = packageManager.getApplicationInfo(context.getPackageName(), 0);
            Drawable icon = packageManager.getApplicationIcon(item);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            } else {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * The built-in default is passed as the fallback for the service lookup, and it is also the
     * whole answer when the service is absent.
     */
    public static boolean getConfigByKeysReturnBoolean(String path, String key) {
        TangramApiService apiService = (TangramApiService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
        if (apiService != null) {
            return apiService.path(path).valueBoolean(key, getDefaultConfigByKey(path, key));
        }
        return getDefaultConfigByKey(path, key);
    }

    /**
     * Joins the path and key with a colon: path "oem:config" and key "open_device_network" give
     * "oem:config:open_device_network", which returns true. Only the two listed combinations
     * default to true; every other combination returns false.
     */
    private static boolean getDefaultConfigByKey(String path, String key) {
        String key_str = path + ":" + key;
        switch (key_str) {
            case "deviceBiz:deviceDetail:demotionDeviceDetailMini":
            case "oem:config:open_device_network": {
                return true;
            }
        }
        return false;

    }

    /**
     * Unlike the boolean variant, this has no per-key default: a missing service yields an empty
     * string.
     */
    public static String getConfigByKeysReturnString(String path, String key) {
        TangramApiService apiService = (TangramApiService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
        if (apiService != null) {
            return apiService.path(path).valueString(key);
        }
        return "";
    }

    /**
     * Appends the lines with no separator, so line breaks are lost: "a\nb" comes back as "ab". An
     * IOException, such as from a missing asset, is printed and null is returned. Both readers are
     * closed by try-with-resources.
     */
    public static String readAssetFile(Activity activity, String fileName) {
        AssetManager assetManager = activity.getAssets();
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = assetManager.open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
