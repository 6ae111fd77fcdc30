/*
 * Binds a socket, given as a raw file descriptor, to an Android Network chosen through a pluggable
 * INetworkProvider. Two static helpers look up candidate networks through ConnectivityManager.
 * init must run before bindNetwork, which otherwise logs and returns. Logging goes to the static
 * ILogProvider when one is set and to android.util.Log otherwise, so that provider is shared by
 * the static helpers and the singleton.
 */
package com.calverex.smart.android.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.lang.reflect.Field;

public class ThingNetworkBinder {

    private static final String TAG = "_ThingNetwork_bind_";
    /**
     * Network provider that provide network handle to map to {@link Network}.
     */
    private INetworkProvider networkBindProvider;

    private static ILogProvider logProvider;

    private ThingNetworkBinder() {

    }


    public static ThingNetworkBinder getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is created when Holder is first initialised, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        static ThingNetworkBinder instance = new ThingNetworkBinder();

        private Holder() {
        }
    }

    /**
     * Returns the first network with internet and validated capabilities that is either Ethernet
     * or Wi-Fi strictly between 2400 and 2500 MHz. For example, 2412 qualifies and 5180 does not.
     * If that first match is the network already bound to the process, null is returned at once
     * without checking later networks. Below Android Q it returns null, since getTransportInfo
     * exists only from Q.
     */
    public static Network findEthernetOr24GhzFrequency(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = mConnectivityManager.getAllNetworks();
        for (Network network : networks) {
            NetworkCapabilities mNetworkCapabilities = mConnectivityManager.getNetworkCapabilities(network);
            if (mNetworkCapabilities == null) {
                continue;
            }
            if (mNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && mNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                boolean is24GHZ = false;
                // A network with both Ethernet and Wi-Fi transports skips the frequency check and
                // qualifies through its Ethernet transport.
                if (!mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        && mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                ) {
                    TransportInfo transportInfo = mNetworkCapabilities.getTransportInfo();
                    if (transportInfo instanceof WifiInfo) {
                        WifiInfo wifiInfo = (WifiInfo) transportInfo;
                        int freq = wifiInfo.getFrequency();
                        is24GHZ = freq > 2400 && freq < 2500;
                    }
                }
                if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || is24GHZ) {
                    Network defaultNetwork = mConnectivityManager.getBoundNetworkForProcess();
                    if (defaultNetwork != null && defaultNetwork.equals(network)) {
                        return null;
                    }
                    return network;
                }
            }
        }
        return null;
    }

    /**
     * Try to find {@link Network} by provided {networkHandle}
     */
    public static Network findNetworkByHandle(Context context, long networkHandle) {
        logError("start find network by handle " + networkHandle);
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = mConnectivityManager.getAllNetworks();
        for (Network network : networks) {
            logError("find networkHandle " + network.getNetworkHandle() + ": " + network.toString());
            if (network.getNetworkHandle() == networkHandle) {
                return network;
            }
        }
        return null;
    }


    private static void logError(String error) {
        if (logProvider != null) {
            logProvider.e(TAG, error);
        } else {
            Log.e(TAG, error);
        }
    }

    private static void logInfo(String info) {
        if (logProvider != null) {
            logProvider.i(TAG, info);
        } else {
            Log.i(TAG, info);
        }
    }

    /**
     * Bind network handle to set socket.
     *
     * @param fd            socket original file description.
     */
    public void bindNetwork(long networkHandle, int fd) {
        // Requires a provider set by init. The provider, not this class, maps the handle to a
        // Network, and a null result ends the call after an info log.
        if (null == networkBindProvider) {
            logInfo("No network provider exist");
            return;
        }

        Network network = networkBindProvider.getNetworkByHandle(networkHandle);
        if (null == network) {
            logInfo("Can't provide available network");
            return;
        }

        // The int is written into FileDescriptor's private descriptor field so that bindSocket can
        // act on a descriptor that arrives as a plain number. Failures, including refused
        // reflective access or an IOException from bindSocket, are only printed. The success log
        // is written only after bindSocket returns.
        FileDescriptor fileDescriptor = new FileDescriptor();
        try {
            Field descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
            descriptorField.setAccessible(true);
            descriptorField.setInt(fileDescriptor, fd);
            network.bindSocket(fileDescriptor);
            logInfo("Bind " + fd + " success.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either argument may be null, and a null log provider falls back to android.util.Log. An
     * existing bind provider is replaced after an error log. Because logProvider is reassigned
     * only afterwards, that log goes through the previous log provider.
     */
    public void init(@Nullable INetworkProvider bindProvider, @Nullable ILogProvider logProvider) {
        if (networkBindProvider != null) {
            logError("BindProvider already exist");
        }
        networkBindProvider = bindProvider;
        ThingNetworkBinder.logProvider = logProvider;
    }

    /**
     * Supplies the Network for a handle passed to bindNetwork. Returning null makes bindNetwork
     * skip the bind.
     */
    public interface INetworkProvider {
        Network getNetworkByHandle(long networkHandle);
    }

    public interface ILogProvider {
        void i(String moudle, String message);

        void e(String moudle, String message);
    }

}
