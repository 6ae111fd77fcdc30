/*
 * Reports a single connected-or-not flag to one OnStatusEventListener. The flag comes either from
 * NetworkStatusReceiver, which re-checks every network on each broadcast, or from
 * UniPluginNetworkCallback, which keeps the set of networks ConnectivityManager has announced and
 * reports after each change. removeListener unregisters the callback that addListener created and
 * drops the listener.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a single listener; addListener replaces any previous one and registers the callback only
 * once.
 */
@Deprecated
class NetworkStatusMonitor {

    /**
     * Set by the first addListener and cleared by removeListener; while it is set, addListener
     * only swaps the listener.
     */
    private NetworkStatusMonitor.UniPluginNetworkCallback networkCallback;

    private NetworkStatusMonitor.OnStatusEventListener mEventListener;

    public NetworkStatusMonitor() {
    }

    public interface OnStatusEventListener {
        void onSendStatus(boolean isConnect);
    }

    public class NetworkStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores the intent's contents and queries the current state of all networks instead.
            boolean isConnect = isNetworkConnected(context);

            sendStatus(isConnect);
        }
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {

            // True as soon as any network reports CONNECTED; an empty array gives false.
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

            for (NetworkInfo info : networkInfos) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

            return false;
        }
    }

    private void sendStatus(boolean isConnect) {
        // With no listener, including after removeListener, the status is dropped.
        if (mEventListener != null) {
            mEventListener.onSendStatus(isConnect);
        }
    }

    public void addListener(@NonNull Context context, NetworkStatusMonitor.OnStatusEventListener eventListener) {
        mEventListener = eventListener;

        // The callback is registered once, so removeListener can unregister the same
        // instance.
        if (networkCallback != null) {
            return;
        }
        networkCallback = new NetworkStatusMonitor.UniPluginNetworkCallback(context);

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        NetworkRequest request = builder.build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    public void removeListener(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Clearing the field lets the next addListener create and register a fresh callback.
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }

        // The listener is cleared even when no callback was registered.
        mEventListener = null;
    }

    public class UniPluginNetworkCallback extends ConnectivityManager.NetworkCallback {

        Context context;

        /**
         * Networks announced by onAvailable and not yet lost; the HashSet ignores a second
         * onAvailable for the same network, although true is still sent again.
         */
        private final Set<Network> availableNetworks = new HashSet<>();

        public UniPluginNetworkCallback(Context ctx) {
            context = ctx;
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            // Every available or lost network produces an event; false is reported only when
            // no tracked network remains.
            availableNetworks.add(network);
            sendStatus(true);
        }

        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {

        }

        @Override
        public void onLost(@NonNull Network network) {
            // Example: with A and B tracked, losing A leaves {B} and sends true; losing B then
            // empties the set and sends false. Losing an untracked network just re-sends the
            // current flag.
            availableNetworks.remove(network);
            sendStatus(!availableNetworks.isEmpty());
        }

        @Override
        public void onUnavailable() {

        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {

        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {

        }

    }
}
