/*
 * Singleton scan listener: its constructor creates a WifiScanReceiver, and each intent passed to
 * onReceive is checked for fresh results, which are then read from wifiManager and logged one line
 * per access point. No results are stored or returned.
 */
package com.dorbevo.common.hardware.wifi;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.dorbevo.common.hardware.wifi.listener.WifiScanReceiverListener;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;

import java.util.List;

public class WifiManageHelper implements WifiScanReceiverListener {

    public static class WifiManageHelperHolder {
        public static final WifiManageHelper INSTANCE = new WifiManageHelper();
    }

    private WifiManageHelper() {
        initReceiver();
    }

    /**
     * Never assigned here; until a caller sets it, getScanResults returns null.
     */
    public WifiManager wifiManager;
    public WifiScanReceiver wifiScanReceiver;

    public boolean isScanResultsUpdated(Intent intent) {
        // A null intent or an absent extra both count as not updated, because the default is
        // false.
        return intent != null && intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
    }

    public List getScanResults() {
        return wifiManager != null ? wifiManager.getScanResults() : null;
    }

    /**
     * Runs from the constructor; being final, a subclass cannot override it during construction.
     */
    public final void initReceiver() {
        try {
            wifiScanReceiver = new WifiScanReceiver();
        } catch (Exception e) {
            // On failure wifiScanReceiver stays null and construction still completes.
            DorbevoLog.printException(e);
            DorbevoLog.debugCaller("-->> debug WifiManageHelper init: error e=" + e.toString());
        }
    }

    @Override
    public void onReceive(Intent intent) {
        if (isScanResultsUpdated(intent)) {
            List<ScanResult> results = getScanResults();
            // Taken once per broadcast so every line of one batch carries the same timestamp.
            long timestamp = System.currentTimeMillis();
            for (ScanResult result : (List<ScanResult>) CollectionUtil.nullToEmptyList(results)) {
                DorbevoLog.debugCaller("-->> debug WifiManageHelper onReceive: result [" + timestamp +
                        "] SSID=" + result.SSID + " BSSID=" + result.BSSID + " level=" + result.level);
            }
        }
    }
}
