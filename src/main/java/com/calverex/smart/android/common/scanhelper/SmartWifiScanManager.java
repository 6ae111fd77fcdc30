package com.calverex.smart.android.common.scanhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans the Wi-Fi networks around the phone and tells every listener the networks found, one
 * entry per network name with the bands it is heard on.
 */
public final class SmartWifiScanManager {
    /** The manager as an object, for the band question ({@link #determineWifiType}). */
    public static final SmartWifiScanManager INSTANCE = new SmartWifiScanManager();
    private static final List<IThingDataCallback<List<WifiScanBean>>> LISTENERS = new CopyOnWriteArrayList<>();
    private static Context sContext;
    private static BroadcastReceiver sReceiver;

    private SmartWifiScanManager() {
    }

    public static void addWifiScanListener(IThingDataCallback<List<WifiScanBean>> listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeWifiScanListener(IThingDataCallback<List<WifiScanBean>> listener) {
        LISTENERS.remove(listener);
    }

    /** Starts a scan; its results reach the listeners on the main thread. */
    public static synchronized void startScan(Context context) {
        Context app = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            post(() -> {
                for (IThingDataCallback<List<WifiScanBean>> listener : LISTENERS) {
                    listener.onError("-1", "no wifi");
                }
            });
            return;
        }
        if (sReceiver == null) {
            sContext = app;
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    stopScan();
                    deliver(wifiManager);
                }
            };
            app.registerReceiver(sReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        if (!wifiManager.startScan()) {
            // scans are throttled: the last results stand
            stopScan();
            post(() -> deliver(wifiManager));
        }
    }

    /** Stops waiting for the running scan's results. */
    public static synchronized void stopScan() {
        if (sReceiver != null) {
            sContext.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    /**
     * Whether the network named ssid is of the given band type in the phone's last scan
     * (1 only 2.4 GHz, 2 only 5 GHz, 3 both); false for a name the scan did not hear.
     */
    public boolean determineWifiType(Context context, String ssid, int type) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        for (WifiScanBean bean : toBeans(wifiManager.getScanResults())) {
            if (ssid.equals(bean.ssid)) {
                return bean.wifiFrequencyType == type;
            }
        }
        return false;
    }

    private static void deliver(WifiManager wifiManager) {
        List<WifiScanBean> beans = toBeans(wifiManager.getScanResults());
        for (IThingDataCallback<List<WifiScanBean>> listener : LISTENERS) {
            listener.onSuccess(beans);
        }
    }

    private static List<WifiScanBean> toBeans(List<ScanResult> results) {
        Map<String, WifiScanBean> byName = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                WifiScanBean bean = byName.get(result.SSID);
                if (bean == null) {
                    bean = new WifiScanBean();
                    bean.ssid = result.SSID;
                    byName.put(result.SSID, bean);
                }
                bean.wifiFrequencyType |= result.frequency >= 4900 ? 2 : 1;
                String caps = result.capabilities == null ? "" : result.capabilities;
                bean.isNeedPwd |= caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE");
                bean.signalStrengthLevel = Math.max(bean.signalStrengthLevel, WifiManager.calculateSignalLevel(result.level, 5));
            }
        }
        return new ArrayList<>(byName.values());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
