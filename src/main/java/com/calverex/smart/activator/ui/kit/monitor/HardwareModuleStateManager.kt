package com.calverex.smart.activator.ui.kit.monitor

import android.content.Context
import androidx.annotation.MainThread
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * UI Manager of hardware modules state
 *
 * Kotlin single instance and the JVM static method
 */
object HardwareModuleStateManager {

    private const val LOCAL_TAG = "HardwareModuleStateManager"

    /**
     * module monitor collection
     */
    private var mModuleStateMonitors: MutableMap<Int, IHardwareModuleStateMonitor>? = null

    private val started = AtomicBoolean(false)

    /**
     * Initialize the manager
     */
    private fun initialize(context: Context) {
        // A second call is ignored and keeps the existing monitors and their context, so a new
        // context has no effect until onDestroy() has cleared the map.
        if (mModuleStateMonitors != null) {
            logw("Unable to initialize: You should only call this method with one time!")
            return
        }
        // Keys 100, 101 and 102 are only map keys here; start() and stop() walk every entry
        // regardless of key.
        mModuleStateMonitors = mutableMapOf<Int, IHardwareModuleStateMonitor>(
            100 to LocationHardwareStateMonitor(context),
            101 to BluetoothHardwareStateMonitor(context),
            102 to WifiHardwareStateMonitor(context)
        )
    }

    /**
     * Create the location, bluetooth and wifi monitors and start them.
     */
    @JvmStatic
    @MainThread
    fun initializeAndStart(context: Context) {
        initialize(context)
        start()
    }

    /**
     * This is used to dispose all monitor
     */
    @JvmStatic
    fun onDestroy() {
        // Listeners are cleared before the monitors stop, so no state change reaches a caller
        // after onDestroy() has been called.
        DefaultModuleStateListener.destroyListeners()
        mModuleStateMonitors?.let {
            stop()
            it.clear()
        }
        // Leaving the map null lets initialize() run again, so initializeAndStart() can follow
        // onDestroy().
        mModuleStateMonitors = null
    }

    /**
     * Register a listener for notifying interested parties about the hardware module state.
     *
     * After you call #onDestroy(), you should call this method again
     * because the registered listeners are cleared there.
     */
    fun registerModuleStateCallback(callback: HardwareModuleStateListener) {
        DefaultModuleStateListener.registerModuleStateListener(callback)
    }

    /**
     * Start the work of monitoring, which is called automatically
     * when you call #initializeAndStart(Context)
     */
    fun start() {
        val isEmpty = mModuleStateMonitors.isNullOrEmpty()
        if (isEmpty) {
            loge("start ==> error because of empty monitor list, call #initialize(Context) first", LOCAL_TAG)
            return
        }
        // The flag makes a repeated start() a no-op until stop() resets it, so monitors are never
        // started twice or given the listener twice.
        if (started.compareAndSet(false, true)) {
            mModuleStateMonitors?.let {
                for (moduleStateInfo in it) {
                    moduleStateInfo.value.start()
                    // Each monitor reports to the shared DefaultModuleStateListener, which fans
                    // out to every registered callback.
                    moduleStateInfo.value.setListener(DefaultModuleStateListener)
                }
            }
        }
    }

    /**
     * Release the registered monitors
     */
    fun stop() {
        // This only logs; the flag is still reset and any monitors present are still stopped.
        if (mModuleStateMonitors.isNullOrEmpty()) {
            loge("stop ==> error because of empty monitor list, call #initialize(Context) and #start() first", LOCAL_TAG)
        }
        // Reset before stopping, so start() can run again even if a monitor's stop() throws.
        started.set(false)
        mModuleStateMonitors?.let {
            for (moduleStateInfo in it) {
                moduleStateInfo.value.stop()
            }
        }
    }

    /**
     * Unregister the listener
     */
    fun unregisterModuleStateCallback(callback: HardwareModuleStateListener) {
        DefaultModuleStateListener.unregisterModuleStateListener(callback)
    }

    /**
     * This is used to create the default HardwareModuleStateListener, and manage all
     * specific HardwareModuleStateListener through the default state listener.
     *
     * Kotlin single instance and object expressions
     */
    object DefaultModuleStateListener : HardwareModuleStateListener {

        /**
         * A thread-safe ArrayList used to store the module state listeners
         */
        private val mModuleStateListenerList: CopyOnWriteArrayList<HardwareModuleStateListener> = CopyOnWriteArrayList()

        /**
         * Clear all listeners
         */
        fun destroyListeners() {
            mModuleStateListenerList.clear()
        }

        /**
         * Iteration works on a snapshot of the list, so a callback may register or unregister
         * listeners while being notified.
         */
        override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
            mModuleStateListenerList.forEach { listener ->
                listener.onHardwareModuleStateChanged(state)
            }
        }

        /**
         * Register a listener
         */
        fun registerModuleStateListener(listener: HardwareModuleStateListener) {
            // Adding a listener that is already present is ignored, so it is notified once per
            // change.
            if (!mModuleStateListenerList.contains(listener)) {
                mModuleStateListenerList.add(listener)
            }
        }

        /**
         * Unregister the listener
         */
        fun unregisterModuleStateListener(listener: HardwareModuleStateListener) {
            if (mModuleStateListenerList.contains(listener)) {
                mModuleStateListenerList.remove(listener)
            }
        }

    }

}
