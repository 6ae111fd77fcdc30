/*
 * Watches one phone radio through a system broadcast. The base class registers its subclass's
 * receiver for a single action on the application context, with a flag so start and stop each act
 * once in turn. The location and Bluetooth monitors pass the listener to their own receivers; the
 * Wi-Fi monitor keeps it and reads the state on each broadcast, dropping any broadcast that
 * arrives before setListener.
 */
package com.calverex.smart.activator.ui.kit.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.receiver.BluetoothStateReceiver
import com.calverex.smart.activator.ui.kit.receiver.GpsLocationReceiver
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper

/** Watches one of the phone's radios (location, Bluetooth, Wi-Fi) while started and tells its listener each change. */
interface IHardwareModuleStateMonitor {
    fun start()
    fun stop()
    fun setListener(listener: HardwareModuleStateListener)
}

/** A monitor over the system broadcast of its radio. */
abstract class BroadcastModuleStateMonitor(private val context: Context, private val action: String) : IHardwareModuleStateMonitor {
    /**
     * Read only in start and stop; a subclass's override is built after this constructor, so
     * reading it during construction would see null.
     */
    protected abstract val receiver: BroadcastReceiver
    /**
     * Guards both ways: a second start does not register twice, and stop without start skips
     * unregisterReceiver, which throws for a receiver not registered.
     */
    private var registered = false

    override fun start() {
        if (registered) return
        // RECEIVER_EXPORTED exists only from API 33, so older levels use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= 33) context.applicationContext.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_EXPORTED)
        else context.applicationContext.registerReceiver(receiver, IntentFilter(action))
        registered = true
    }

    override fun stop() {
        if (!registered) return
        context.applicationContext.unregisterReceiver(receiver)
        registered = false
    }
}

class LocationHardwareStateMonitor(context: Context) : BroadcastModuleStateMonitor(context, LocationManager.PROVIDERS_CHANGED_ACTION) {
    override val receiver = GpsLocationReceiver()
    override fun setListener(listener: HardwareModuleStateListener) = receiver.setLocationModuleStateChangeListener(listener)
}

class BluetoothHardwareStateMonitor(context: Context) : BroadcastModuleStateMonitor(context, BluetoothAdapter.ACTION_STATE_CHANGED) {
    override val receiver = BluetoothStateReceiver()
    override fun setListener(listener: HardwareModuleStateListener) = receiver.setBluetoothModuleStateChangeListener(listener)
}

class WifiHardwareStateMonitor(context: Context) : BroadcastModuleStateMonitor(context, WifiManager.WIFI_STATE_CHANGED_ACTION) {
    private var listener: HardwareModuleStateListener? = null
    override val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: android.content.Intent) {
            // The state comes from AutoScanActivatorHelper reading the context, not from the
            // intent's extras.
            listener?.onHardwareModuleStateChanged(AutoScanActivatorHelper.obtainWifiState(context))
        }
    }
    override fun setListener(listener: HardwareModuleStateListener) {
        this.listener = listener
    }
}
