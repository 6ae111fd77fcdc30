/*
 * Decides whether a Wi-Fi SSID looks like a device's configuration hotspot and compares SSIDs,
 * using a static prefix list shared by isAPMode and isSuitableAP. Whichever of the two runs first
 * builds the list from the assets file's ap_mode_ssid value or, if that is null, the theme
 * attribute ap_default_ssid. isApTypeInScope instead looks at the phone's IPv4 address on the
 * current connection.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.constant.CommonConfig;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class BindDeviceUtils {

    private BindDeviceUtils() {
    }

    /**
     * Null until the first isAPMode or isSuitableAP call; both methods are synchronized on the
     * class while they build or extend it.
     */
    private static List<String> mSSIDList;

    /**
     * 检测当前手机连接Wi-Fi是否为AP热点
     *
     * @param context 上下文
     * @return ture:是AP配网热点
     */
    public static synchronized boolean isAPMode(Context context) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            StringAssets stringAssets = AssetsUtils.getDataFromAssets(context, "asset_resource.json");
            String defaultApUrlPrefix = null;
            //先取开放层配置
            if (null != stringAssets.getAp_mode_ssid()) {
                defaultApUrlPrefix = stringAssets.getAp_mode_ssid();
            } else {
                //取中台配置
                TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
                defaultApUrlPrefix = a.getString(0);
                a.recycle();
            }
            // An empty or missing prefix value falls back to the single entry SmartLife.
            if (TextUtils.isEmpty(defaultApUrlPrefix)) {
                //同时兼容两个系统配置
                mSSIDList.add("SmartLife");
            } else {
                // Splits on a literal pipe, so a value like "A|B" adds A and B as two prefixes.
                String[] split = defaultApUrlPrefix.split("\\|");
                mSSIDList.addAll(Arrays.asList(split));
            }
            mSSIDList.add("ESP");
        }
        // Runs on every call, not only when the list is first built, so the hotspot list for the
        // current pid is appended again each time.
        mSSIDList.addAll(ActivatorContext.INSTANCE.getThirdCategoryDetailHotSpotListByPid());
        String ssid = Wifi.INSTANCE.getCurrentSsid();
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }

        // Lowercased so the comparisons below, which also lowercase their patterns, ignore case.
        ssid = ssid.toLowerCase();

        // Prefix checks use the loaded list and ThingSmart; the rest match anywhere in the name,
        // so any SSID containing "sl", such as "mysl", counts.
        return isStartWithDefaultSSID(ssid)
                || ssid.startsWith("ThingSmart".toLowerCase())
                || ssid.contains("SmartLife".toLowerCase())
                || ssid.contains("-TLinkAP-".toLowerCase())
                || ssid.contains("undefined".toLowerCase())
                || ssid.contains("GEENI".toLowerCase())
                || ssid.contains("SL".toLowerCase());
    }

    private static final int AP_TYPE_175 = 175;
    private static final int AP_TYPE_176 = 176;

    public static boolean isApTypeInScope(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        int anInt = (wifiInfo.getIpAddress() >> 16) & 0xFF;
        return (anInt == AP_TYPE_175) || (anInt == AP_TYPE_176);
    }

    /**
     * True for identical strings, both null included; otherwise both must be non-empty and match
     * after suffix stripping.
     */
    public static boolean isSameSsidRemoveSuffix(String ssid1, String ssid2) {
        if (TextUtils.equals(ssid1, ssid2)) {
            return true;
        }
        if (TextUtils.isEmpty(ssid1) || TextUtils.isEmpty(ssid2)) {
            return false;
        }
        // Each listed suffix is cut at most once per name, in list order, so stacked suffixes are
        // both removed only when the outer one is listed first.
        for (String suffix : CommonConfig.AP_SUFFIX_LIST) {
            if (ssid1.endsWith(suffix)) {
                ssid1 = ssid1.substring(0, ssid1.length() - suffix.length());
            }
            if (ssid2.endsWith(suffix)) {
                ssid2 = ssid2.substring(0, ssid2.length() - suffix.length());
            }
        }
        return TextUtils.equals(ssid1, ssid2);
    }

    /**
     * Expects a lowercased ssid; returns false while the list has not been built yet.
     */
    private static boolean isStartWithDefaultSSID(String ssid) {
        if (mSSIDList != null) {
            for (String s : mSSIDList) {
                if (ssid.startsWith(s.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same prefix and substring test as isAPMode, but on the given ssid and without adding the pid
     * hotspot list.
     */
    public static synchronized boolean isSuitableAP(Context context, String ssid) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            StringAssets stringAssets = AssetsUtils.getDataFromAssets(context, "asset_resource.json");
            String defaultApUrlPrefix = null;
            //先取开放层配置
            if (null != stringAssets.getAp_mode_ssid()) {
                defaultApUrlPrefix = stringAssets.getAp_mode_ssid();
            } else {
                //取中台配置
                TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
                defaultApUrlPrefix = a.getString(0);
                a.recycle();
            }
            if (TextUtils.isEmpty(defaultApUrlPrefix)) {
                //同时兼容两个系统配置
                mSSIDList.add("SmartLife");
            } else {
                String[] split = defaultApUrlPrefix.split("\\|");
                mSSIDList.addAll(Arrays.asList(split));
            }
            mSSIDList.add("ESP");
        }
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }

        ssid = ssid.toLowerCase();

        return isStartWithDefaultSSID(ssid)
                || ssid.startsWith("ThingSmart".toLowerCase())
                || ssid.contains("SmartLife".toLowerCase())
                || ssid.contains("-TLinkAP-".toLowerCase())
                || ssid.contains("undefined".toLowerCase())
                || ssid.contains("GEENI".toLowerCase())
                || ssid.contains("SL".toLowerCase());
    }

}
