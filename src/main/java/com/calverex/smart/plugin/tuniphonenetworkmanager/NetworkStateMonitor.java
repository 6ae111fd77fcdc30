/*
 * Reports the device's connection state to registered listeners, driven by ConnectivityManager
 * callbacks. The system callback is registered when the first listener is added and unregistered
 * when the count drops back to zero. onAvailable and onLost record the current network and
 * schedule one report a second later on the main thread. That report builds a StatusChangeCB
 * through NetworkStatusUtils and notifies listeners only when the type or connection flag differs
 * from the last one sent; new listeners get that last status straight away.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "NetworkStateMonitor";
    @Nullable
    private Context applicationContext = null;
    @Nullable
    private ConnectivityManager connectivityManager = null;
    /**
     * Copy-on-write, so the loop in notifyListeners keeps iterating a stable snapshot while
     * listeners are added or removed from other threads.
     */
    private final List<NetworkStateMonitor.Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts add and remove calls separately from the list size; the 0 to 1 and 1 to 0 transitions
     * decide when the system callback is registered and unregistered.
     */
    private final AtomicInteger listenerCount = new AtomicInteger(0);
    /**
     * Network last seen in onAvailable; null makes the next report say disconnected.
     */
    private Network availableNetwork = null;
    /**
     * Last status sent to listeners, used to drop repeated reports and to replay to new listeners;
     * null until the first report.
     */
    private StatusChangeCB currentNetworkStatus = null;
    /**
     * Bound to the main looper, so reportNetwork and every listener call it triggers run on the
     * main thread, whichever thread delivers the system callbacks.
     */
    private final Handler reportHandler = new Handler(Looper.getMainLooper());
    private final Runnable reportRunnable = () -> {
        reportNetwork();
    };

    public NetworkStateMonitor(@Nullable Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    /**
     * Returns null only without a context. The type string comes from the active network info, not
     * from availableNetwork, which only chooses between that type with connected true and "none"
     * with connected false.
     */
    private StatusChangeCB getCurrentNetworkStatus() {
        if (applicationContext != null) {
            StatusChangeCB statusChangeCB = new StatusChangeCB();
            if (availableNetwork != null) {
                statusChangeCB.networkType = NetworkStatusUtils.getNetworkType(applicationContext).getNetworkTypeValue();
                statusChangeCB.isConnected = Boolean.TRUE;
            } else {
                statusChangeCB.networkType = NetworkStatusUtils.NetworkType.NETWORK_NO.getNetworkTypeValue();
                statusChangeCB.isConnected = Boolean.FALSE;
            }
            return statusChangeCB;
        }
        return null;
    }

    private void notifyListeners(StatusChangeCB statusChangeCB) {
        for (Listener listener : listeners) {
            listener.onNetworkTypeChanged(statusChangeCB);
        }
    }

    private void registerNetworkCallback(@NonNull Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager != null) {
            // From API 26 only the default network is followed; below that, a request built with
            // no extra criteria is used, so callbacks can fire for several networks.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                connectivityManager.registerDefaultNetworkCallback(this);
            } else {
                // 注册网络状态变化回调
                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, this);
            }
        }
    }

    private void reportNetwork() {
        if (applicationContext != null) {
            StatusChangeCB statusChangeCB = getCurrentNetworkStatus();
            // Example: wifi/true followed by wifi/true is dropped, while wifi/true followed by
            // none/false is sent and becomes the new baseline.
            if (statusChangeCB != null) {
                // 网络状态未变化,则不回调
                if (currentNetworkStatus == null
                        || !TextUtils.equals(statusChangeCB.networkType, currentNetworkStatus.networkType)
                        || statusChangeCB.isConnected != currentNetworkStatus.isConnected) {
                    currentNetworkStatus = statusChangeCB;
                    L.i(TAG, "notifyListeners: " + currentNetworkStatus.networkType + ", " + currentNetworkStatus.isConnected);
                    notifyListeners(statusChangeCB);
                }
            }
        }
    }

    private void unregisterNetworkCallback() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(this);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
        // Only the first listener registers the system callback; later ones share it.
        if (listenerCount.incrementAndGet() == 1) {
            if (applicationContext != null) {
                registerNetworkCallback(applicationContext);
            }
        }

        // 先响应一次
        StatusChangeCB cb = currentNetworkStatus;
        if (cb != null) {
            listener.onNetworkTypeChanged(cb);
        }
    }

    public void destroy() {
        // The callback is registered only while a listener is held; removeListener already
        // unregistered it when the count went to 0.
        if (listenerCount.get() > 0) {
            unregisterNetworkCallback();
        }
        listeners.clear();
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        L.i(TAG, "Network onAvailable: " + network);

        availableNetwork = network;
        // Removing the pending report before posting collapses bursts: onLost then onAvailable 300
        // ms apart give a single report 1000 ms after onAvailable.
        reportHandler.removeCallbacks(reportRunnable);
        reportHandler.postDelayed(reportRunnable, 1000);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        L.d(TAG, "Network onCapabilitiesChanged: " + network + ", " + networkCapabilities);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        L.i(TAG, "Network onLost: " + network);

        // A lost network other than availableNetwork leaves the field unchanged but still
        // schedules a report.
        if (network.equals(availableNetwork)) {
            availableNetwork = null;
        }

        reportHandler.removeCallbacks(reportRunnable);
        reportHandler.postDelayed(reportRunnable, 1000);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        // Reaching 0 unregisters the system callback; a later addListener registers it again.
        if (listenerCount.decrementAndGet() == 0) {
            unregisterNetworkCallback();
        }
    }

    public interface Listener {
        void onNetworkTypeChanged(StatusChangeCB statusChangeCB);
    }
}
