/*
 * Caches the received signal strength of the current Wi-Fi connection by listening for the
 * system's RSSI-changed broadcast. The constructor resolves the WifiManager and registers this
 * receiver for that one action. Each broadcast makes onReceive re-read the connection info and
 * store its RSSI, which getRssi hands back. destroy unregisters the receiver and should be called
 * when the monitor is no longer needed.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WifiSignalMonitor extends BroadcastReceiver {

    @Nullable
    private Context context = null;
    @Nullable
    private WifiManager wifiManager = null;
    /**
     * Holds 0 until the first broadcast is handled, and keeps the last value when a later read of
     * the connection info returns null.
     */
    private int rssi = 0;

    /**
     * With a null context nothing is stored or registered. If the WifiManager cannot be obtained,
     * the context is kept but no receiver is registered, a case that destroy tolerates.
     */
    public WifiSignalMonitor(@Nullable Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        this.wifiManager = wifiManager;
        registerReceiver(context);
    }

    /**
     * 注册 Receiver
     */
    private void registerReceiver(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(this, intentFilter);
    }


    /**
     * 取消注册 Receiver
     */
    private void unregisterReceiver(@NonNull Context context) {
        try {
            // Unregistering a receiver that was never registered, or unregistering it twice,
            // throws IllegalArgumentException; that exception is swallowed so destroy can be
            // called in any state.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 销毁 取消注册
     */
    public void destroy() {
        if (context != null) {
            unregisterReceiver(context);
        }
    }

    /**
     * 返回最新的接收信号
     */
    public int getRssi() {
        return rssi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (wifiManager == null) {
            return;
        }
        // The intent's extras are not read; the current value is fetched from WifiManager instead.
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return;
        }
        rssi = connectionInfo.getRssi();
    }
}
