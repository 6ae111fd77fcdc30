/*
 * Tracks the device's connectivity by turning each connectivity-change broadcast into string
 * states and passing them to every callback registered under a key. isInternetAvailable is
 * separate from this: it makes a one-off check of the active network's transports. The receiver
 * only delivers events between registerBroadcastReceivers and unregisterBroadcastReceivers. Both
 * methods use the application context from YRActivityManager, so nothing happens while that
 * context is null. Callbacks live in one shared map keyed by caller, so adding again with the same
 * key replaces the earlier callback.
 */
package com.mivizo.base.utils.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Parcelable
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.xlog.XLogHelper


const val NETWORK_STATE_DISCONNECTED = "disconnected"
const val NETWORK_STATE_CONNECTED = "connected"
const val NETWORK_STATE_CONNECT = "connect"
object NetWorkManager {
    val TAG = javaClass.simpleName
    private val networkConnectionMonitor = NetworkConnectionIntentReceiver().apply {
        // Each broadcast first sends connected or disconnected for a connectivity action, then
        // always sends NETWORK_STATE_CONNECT, so callbacks are called twice per connectivity
        // change.
        onReceiverCallback = {
                context, intent ->
            if(ConnectivityManager.CONNECTIVITY_ACTION == intent.getAction()){
                // The extra is read as a plain Parcelable and cast with as?, so a missing or
                // differently typed extra gives null, which ends up reported as disconnected.
                val networkInfo: NetworkInfo? = intent.getParcelableExtra<Parcelable>(ConnectivityManager.EXTRA_NETWORK_INFO) as? NetworkInfo
                // Both conditions must hold, so a network whose state is CONNECTING, or that is
                // not available, counts as disconnected.
                val isConnected = networkInfo?.state == NetworkInfo.State.CONNECTED && networkInfo?.isAvailable == true
                XLogHelper.e(TAG,"-->> networkInfo $networkInfo isConnected $isConnected ")
                if (isConnected) {
                    notifyNetworkChangeCallback(NETWORK_STATE_CONNECTED)
                } else {
                    notifyNetworkChangeCallback(NETWORK_STATE_DISCONNECTED)
                }
            }
            notifyNetworkChangeCallback(NETWORK_STATE_CONNECT)
        }
    }

    /**
     * Returns false while no application context is available.
     */
    fun isInternetAvailable(): Boolean {
        val context: Context? = YRActivityManager.application
        return if (context != null) {
            isInternetAvailable(context)
        } else false
    }

    private fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi, cellular or Ethernet transports count as online, so an active network
        // carrying only another transport, such as Bluetooth, gives false.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }


    //<editor-fold desc="Broadcast Receivers">
    fun registerBroadcastReceivers() {
        try {
            // Unregistering first keeps repeated calls from registering the same receiver twice;
            // the error raised when it was not yet registered is swallowed inside
            // unregisterBroadcastReceivers.
            unregisterBroadcastReceivers()
            val context: Context? = YRActivityManager.application
            if (context != null) {
                context.registerReceiver(networkConnectionMonitor, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        } catch (exception: Exception){

        }
    }

    fun unregisterBroadcastReceivers() {
        try {
            val context: Context? = YRActivityManager.application
            if (context != null) {
                // Exceptions, such as the one raised for a receiver that was never registered, are
                // caught and ignored.
                context.unregisterReceiver(networkConnectionMonitor)
            }
        } catch (exception: Exception){

        }
    }



    // 自定义观察者模式的回调集合
    private val networkChangeCallbacks = mutableMapOf<Any, (String) -> Unit>()

    /**
     * Keys are matched by equals and hashCode, so callers must pass the same key to
     * removeNetworkChangeCallback later.
     */
    fun addNetworkChangeCallback(key:Any, callback: (String) -> Unit) {
        networkChangeCallbacks[key] = callback
    }

    fun removeNetworkChangeCallback(key: Any) {
        if(networkChangeCallbacks.containsKey(key))
            networkChangeCallbacks.remove(key)
    }

    fun clearNetworkChangeCallback() {
        if(!networkChangeCallbacks.isEmpty())
            networkChangeCallbacks.clear()
    }
    //</editor-fold>

    fun notifyNetworkChangeCallback(state:String) {
        // Callbacks run synchronously on the calling thread in the map's iteration order, which is
        // insertion order for mutableMapOf.
        networkChangeCallbacks.forEach {
                onNetworkChange -> onNetworkChange.value(state)
        }
    }
}
