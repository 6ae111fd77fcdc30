/*
 * Passes connectivity broadcasts to a static listener list that every instance shares. Each
 * broadcast fires onNetworkChanged first. When an available active network is found,
 * onNetworkSwitched fires only if its type differs from the type this instance recorded last.
 */
package com.dorbevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorbevo.common.utils.log.DorbevoLog;

import java.util.ArrayList;
import java.util.List;

public class NetworkWatcher extends BroadcastReceiver {
    public static List<OnNetworkChangedListener> listeners = new ArrayList<>();
    /**
     * Starts at -1, so the first available network seen always counts as a switch. It is kept
     * while no network is available, so losing wifi and getting it back later raises no switch.
     */
    public int lastNetworkType = -1;
    public interface OnNetworkChangedListener {
        void onNetworkChanged();

        /**
         * notify when the network switched
         */
        void onNetworkSwitched();
    }

    public final void notifyListenersChanged() {
        for(OnNetworkChangedListener l : listeners) {
            l.onNetworkChanged();
        }
    }

    public final void notifyListenersSwitched() {
        for(OnNetworkChangedListener l : listeners) {
            l.onNetworkSwitched();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before any check, so listeners hear about every broadcast, including one where the
        // network went away.
        notifyListenersChanged();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not available, nothing more happens and the
        // recorded type stays as it was.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    DorbevoLog.errorCaller("use wifi network");
                    if(lastNetworkType != ConnectivityManager.TYPE_WIFI) {
                        notifyListenersSwitched();
                    }
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    DorbevoLog.errorCaller("use data network");
                    if(lastNetworkType != ConnectivityManager.TYPE_MOBILE) {
                        notifyListenersSwitched();
                    }
                    break;
                default:
                    DorbevoLog.errorCaller("use unknown network " + activeNetworkInfo.getType());
                    // This compares against the type, which is what lastNetworkType stores.
                    if(lastNetworkType != activeNetworkInfo.getType()) {
                        notifyListenersSwitched();
                    }
                    break;
            }

            // Recorded only after the switch check, so the comparisons above see the previous
            // type.
            lastNetworkType = activeNetworkInfo.getType();
        }
    }
}
