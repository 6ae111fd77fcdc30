/*
 * Publishes connectivity changes as an Int LiveData through one process-wide instance. While
 * observers are active it registers a callback for a default NetworkRequest, and unregisters it
 * when they go inactive. The callback posts 1 when a network becomes available, 2 on each
 * capability change and 0 when a network is lost, always to the shared instance.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkLiveData : LiveData<Int>() {

    companion object {

        private const val TAG = "NetworkLiveData"

        val instance: NetworkLiveData
            get() = NetworkLiveDataHolder.INSTANCE
    }

    /**
     * The holder object builds the instance on the first read of instance.
     */
    object NetworkLiveDataHolder {
        val INSTANCE = NetworkLiveData()
    }

    private var networkCallback: ConnectivityManager.NetworkCallback = NetworkCallbackImpl()
    private var request: NetworkRequest
    private var manager: ConnectivityManager

    init {
        request = NetworkRequest.Builder().build()
        manager = ThingSdk.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        // LiveData alternates onActive and onInactive, so this callback is not registered twice at
        // once.
        manager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        manager.unregisterNetworkCallback(networkCallback)
    }

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onAvailable")
            // postValue suits the callback's background thread; rapid posts may merge, so
            // observers can see only the latest value.
            instance.postValue(1)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Posted before the transport check, so it fires for any transport, not only Wi-Fi or
            // cellular.
            instance.postValue(2)
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::WIFI connect")

            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil.d(TAG, "NetworkCallbackImpl::4g connect")
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogUtil.d(TAG, "NetworkCallbackImpl::onLost")
            instance.postValue(0)
        }
    }
}
