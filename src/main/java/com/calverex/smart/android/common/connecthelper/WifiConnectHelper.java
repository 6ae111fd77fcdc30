/*
 * Asks Android to join the phone to the Wi-Fi network named ssid and reports to the caller when
 * that network comes up or cannot be found. The one shared instance holds at most one request at a
 * time in mNetworkCallback, and each new call cancels the previous one first.
 */
package com.calverex.smart.android.common.connecthelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.callback.INetWorkCallback;

/** Joins the phone to a Wi-Fi network (a device's hotspot) by name and password. */
public final class WifiConnectHelper {
    private static final WifiConnectHelper INSTANCE = new WifiConnectHelper();
    private volatile ConnectivityManager.NetworkCallback mNetworkCallback;

    private WifiConnectHelper() {
    }

    public static WifiConnectHelper getInstance() {
        return INSTANCE;
    }

    public void startConnectWifi(Context context, String ssid, String password, INetWorkCallback callback) {
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // An empty or null password leaves the specifier without a passphrase, so only an open
        // network matches.
        if (!TextUtils.isEmpty(password)) {
            specifier.setWpa2Passphrase(password);
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unregistering the earlier callback withdraws its request, so two requests for different
        // networks never stay open side by side.
        if (mNetworkCallback != null) {
            manager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
        }
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                callback.onAvailable(network);
            }

            @Override
            public void onUnavailable() {
                // Clears the field only when it still holds this callback, so a failure from a
                // request a later call replaced does not drop the newer one.
                if (mNetworkCallback == this) {
                    mNetworkCallback = null;
                }
                callback.onUnavailable();
            }
        };
        manager.requestNetwork(request, mNetworkCallback);
    }
}
