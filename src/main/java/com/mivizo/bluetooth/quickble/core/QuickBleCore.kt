/*
 * Holds the shared Bluetooth LE bookkeeping: a default QuickBleManager, one manager per device id,
 * the last scan result per device address, and two callback stores keyed first by device id and
 * then by a caller-chosen key. init must run before anything that reaches the default manager or
 * the state observer, because both are lateinit and throw if read earlier. An empty device id is
 * the shared case throughout. It maps to the default manager, to the defaultCallbackKey callback
 * bucket, and to no cached scan result.
 */
package com.mivizo.bluetooth.quickble.core

import android.content.Context
import com.mivizo.bluetooth.callback.BleConnectionCallback
import com.mivizo.bluetooth.callback.BleDataReceivedCallback
import com.mivizo.bluetooth.quickble.observer.QuickBleStateActionObserver
import no.nordicsemi.android.support.v18.scanner.ScanResult

object QuickBleCore {
    private val className = this::class.java.name

    /** For callers written against the former singleton class. */
    val instance: QuickBleCore get() = this

    /**
     * Guards init so that only the first call creates the default manager and the observer; later
     * calls change nothing, even with another Context.
     */
    private var initialized = false

    private lateinit var manager: QuickBleManager

    private lateinit var bleStateActionObserver: QuickBleStateActionObserver

    private val managers = mutableMapOf<String, QuickBleManager>()

    /**
     * Last ScanResult per device address, filled through cacheScanResult; a newer result for the
     * same address replaces the older one.
     */
    private val scanResults = mutableMapOf<String, ScanResult>()

    /**
     * Bucket id for callbacks registered with an empty device id; these are returned alongside
     * every device's own callbacks.
     */
    private val defaultCallbackKey = "default_callback"

    /**
     * The outer key is a device id or defaultCallbackKey and the inner key is the registration
     * key. Inner maps keep insertion order, so callbacks come back in the order they were added.
     */
    private val connectionCallbacks = mutableMapOf<String, MutableMap<Any, BleConnectionCallback>>()
    private val dataReceivedCallbacks = mutableMapOf<String, MutableMap<Any, BleDataReceivedCallback>>()

    fun init(context: Context) {
        if (initialized) {
            return
        }
        this.initialized = true
        this.manager = QuickBleManager(context = context)
        bleStateActionObserver = QuickBleStateActionObserver(context)
    }

    internal fun getDefaultManager() = manager

    fun getBleStateActionObserver() = bleStateActionObserver

    /**
     * Returns false for an empty id even though the default manager exists; otherwise it is true
     * only once a per-device manager has been created.
     */
    fun hasManager(deviceId: String) = if (deviceId.isNotEmpty()) {
        managers.containsKey(deviceId) && managers[deviceId] != null
    } else false

    /**
     * Creates one manager per non-empty id on first use and reuses it afterwards; the context
     * matters only on that first call.
     */
    internal fun getOrCreateManager(context: Context, deviceId: String): QuickBleManager {
        if (deviceId.isEmpty()) {
            return getDefaultManager()
        }
        var manager = managers[deviceId]
        if (manager != null) {
            return manager
        }
        manager = QuickBleManager(context = context)
        managers[deviceId] = manager
        return manager
    }

    /**
     * Never creates a manager: an unknown id gives null and an empty id gives the default manager.
     */
    internal fun findManager(deviceId: String) = if (deviceId.isEmpty()) {
        getDefaultManager()
    } else {
        managers[deviceId]
    }

    internal fun cacheScanResult(scanResult: ScanResult) {
        val address = scanResult.device.address
        if (address.isNullOrEmpty()) {
            return
        }
        scanResults[address] = scanResult
    }

    internal fun getScanResult(deviceId: String) =
        if (deviceId.isEmpty()) null else scanResults[deviceId]

    /**
     * A null key makes this a no-op. Removing an existing entry before putting it back moves a
     * re-registered key to the end of the order; for example, registering A, B, then A again gives
     * the order B, A.
     */
    internal fun addConnectionCallback(deviceId: String, key: Any?, connectionCallback: BleConnectionCallback) {
        val qDeviceId = if (deviceId.isEmpty()) defaultCallbackKey else deviceId
        if (key == null) {
            return
        }
        if (this.connectionCallbacks[qDeviceId]?.containsKey(key) == true) {
            this.connectionCallbacks[qDeviceId]?.remove(key)
        }
        if (this.connectionCallbacks[qDeviceId] == null) {
            this.connectionCallbacks[qDeviceId] = mutableMapOf()
        }
        this.connectionCallbacks[qDeviceId]?.put(key, connectionCallback)
    }

    /**
     * A null key clears every callback in the bucket (the shared bucket when deviceId is empty),
     * but the empty bucket itself stays.
     */
    internal fun removeConnectionCallback(deviceId: String, key: Any?) {
        val qDeviceId = if (deviceId.isEmpty()) defaultCallbackKey else deviceId
        if (this.connectionCallbacks[qDeviceId] == null) {
            return
        }
        if (key == null) {
            this.connectionCallbacks[qDeviceId]?.clear()
            return
        }
        this.connectionCallbacks[qDeviceId]?.remove(key)
    }

    /**
     * Returns up to two maps, the device's own callbacks first and then the shared ones, skipping
     * empty buckets; an empty id yields only the shared map. These are the stored maps, not
     * copies, so later changes show through.
     */
    internal fun getConnectionCallbacks(deviceId: String): MutableList<Map<Any, BleConnectionCallback>> {
        val result = mutableListOf<Map<Any, BleConnectionCallback>>()
        if (deviceId.isNotEmpty()) {
            this.connectionCallbacks[deviceId]?.let {
                if (it.isNotEmpty()) {
                    result.add(this.connectionCallbacks[deviceId] ?: emptyMap())
                }
            }
        }
        this.connectionCallbacks[defaultCallbackKey]?.let {
            if (it.isNotEmpty()) {
                result.add(this.connectionCallbacks[defaultCallbackKey] ?: emptyMap())
            }
        }
        return result
    }


    /**
     * Uses the same registration rules as addConnectionCallback, in a separate store.
     */
    internal fun addDataReceivedCallback(
        deviceId: String,
        key: Any?,
        dataReceivedCallback: BleDataReceivedCallback
    ) {
        val qDeviceId = if (deviceId.isEmpty()) defaultCallbackKey else deviceId
        if (key == null) {
            return
        }

        if (this.dataReceivedCallbacks[qDeviceId]?.containsKey(key) == true) {
            this.dataReceivedCallbacks[qDeviceId]?.remove(key)
        }

        if (this.dataReceivedCallbacks[qDeviceId] == null) {
            this.dataReceivedCallbacks[qDeviceId] = mutableMapOf()
        }

        this.dataReceivedCallbacks[qDeviceId]?.put(key, dataReceivedCallback)
    }

    internal fun removeDataReceivedCallback(deviceId: String, key: Any?) {
        val qDeviceId = if (deviceId.isEmpty()) defaultCallbackKey else deviceId

        if (this.dataReceivedCallbacks[qDeviceId] == null) {
            return
        }

        if (key == null) {
            this.dataReceivedCallbacks[qDeviceId]?.clear()
            return
        }

        this.dataReceivedCallbacks[qDeviceId]?.remove(key)
    }

    internal fun getDataReceivedCallbacks(deviceId: String): MutableList<Map<Any, BleDataReceivedCallback>> {
        val result = mutableListOf<Map<Any, BleDataReceivedCallback>>()
        if (deviceId.isNotEmpty()) {
            this.dataReceivedCallbacks[deviceId]?.let {
                if (it.isNotEmpty()) {
                    result.add(this.dataReceivedCallbacks[deviceId] ?: emptyMap())
                }
            }
        }
        this.dataReceivedCallbacks[defaultCallbackKey]?.let {
            if (it.isNotEmpty()) {
                result.add(this.dataReceivedCallbacks[defaultCallbackKey] ?: emptyMap())
            }
        }
        return result
    }

    /**
     * Maps codes 0, 3, 4, 5 and 10 to fixed labels, with 0 giving an empty string; any other code
     * gets a generic failure text.
     */
    fun describeReason(reason: Int): String {
        when(reason) {
            0 -> return ""
            3 -> return "LINK_LOSS"
            4 -> return "NOT_SUPPORTED"
            5 -> return "CANCELLED"
            10 -> return "TIMEOUT"
            else -> return "connect faile"
        }
    }

}
