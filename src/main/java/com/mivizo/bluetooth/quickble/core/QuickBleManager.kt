/*
 * Wraps the library's BleManager so that one GATT peripheral can be connected, written to and
 * listened to, and routes its events to callbacks that QuickBleCore keeps for each device address.
 * connectDevice queues a connect request. During service discovery
 * GattCallback.isRequiredServiceSupported stores the gatt handle, then initialize turns on notify
 * and indicate for each characteristic that offers them and queues an MTU request. The
 * ConnectionObserver installed in init passes every state change to the connection callbacks,
 * while incoming values go to the data callbacks. Writes go through sendData and writeData, which
 * report through a map holding result_code and, on failure, result_error.
 */
package com.mivizo.bluetooth.quickble.core

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.util.Log
import com.mivizo.bluetooth.callback.BleConnectionCallback
import com.mivizo.bluetooth.callback.BleDataReceivedCallback
import com.mivizo.bluetooth.callback.EnableNotificationCallback
import com.mivizo.bluetooth.tools.BleGattUtil
import com.mivizo.bluetooth.tools.BleLogger
import com.mivizo.logger.YRLog
import java.util.ArrayList
import java.util.UUID
import kotlin.text.equals
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.observer.ConnectionObserver

internal class QuickBleManager(context: Context) : BleManager(context) {
    private val logTag = QuickBleManager::class.java.simpleName
    /**
     * Set true by onDeviceConnecting and cleared by connected, ready, failed or disconnectDevice;
     * setConnecting can also overwrite it.
     */
    private var connecting = false
    private var disconnecting = false
    /**
     * Copied from connectDevice's argument; in this class it is read only by the
     * onDeviceConnecting log line.
     */
    private var autoConnect = false // 是否需要重新连接
    private var initialized = false
    /**
     * Assigned only in isRequiredServiceSupported and never cleared, so it is null until the first
     * service discovery. sendData, writeData and initialize all read it.
     */
    private var gatt: BluetoothGatt? = null //mutable
    private val connectionCallbacks: List<Any> = arrayListOf() //mutable
    private val dataCallbacks: List<Any> = arrayListOf() //mutable
    /**
     * Shared by notification and indication enabling; every listener hears every enable result,
     * whatever the characteristic.
     */
    private val enableCallbacks: MutableList<EnableNotificationCallback> =
        arrayListOf() //mutable
    private var connectingDevice: BluetoothDevice? = null //mutable
    /**
     * Requested in initialize and returned by getPreferredMtu; setMtu does not change it.
     */
    private var mtu = 256
    /**
     * Kept free of duplicates by addConnectedDevice; the observer adds on connect and removes on
     * disconnect.
     */
    private val connectedDevices: MutableList<BluetoothDevice> = ArrayList()

    /**
     * Installing the observer during construction means events from the first connect request
     * already reach the callbacks.
     */
    init {
        setupConnectionObserver()
    }

    /**
     * Each element is expected to be a map whose values are BleConnectionCallback; the observer
     * invokes every value of every map registered for the address.
     */
    private fun getConnectionCallbacks(deviceId: String): List<Any> {
        // Its elements are cast where they are used.
        return QuickBleCore.instance.getConnectionCallbacks(deviceId)
    }

    /**
     * Same shape as the connection list, but the map values must be BleDataReceivedCallback; it is
     * fetched anew for each received value.
     */
    private fun getDataCallbacks(deviceId: String): List<Any> {
        return QuickBleCore.instance.getDataReceivedCallbacks(deviceId)
    }

    /**
     * Each call installs a new observer object, which starts with isReconnect false and replaces
     * the previous one.
     */
    fun setupConnectionObserver() {
        setConnectionObserver(object : ConnectionObserver {
            // Becomes true only after a disconnect with REASON_LINK_LOSS. Connected and ready
            // leave it as it is, so after a link loss the next connecting, connected and ready
            // events report true; the next disconnect or failed connect resets it.
            private var isReconnect = false

            override fun onDeviceConnected(device: BluetoothDevice) {
                BleLogger.log(logTag, "onDeviceConnected设备已连接")
                connecting = false
                // The device is listed before the callbacks run, so listeners already see it as
                // connected.
                addConnectedDevice(device)
                // The gatt passed below is whatever the last isRequiredServiceSupported call
                // stored, or null if none has run yet.
                for (map in getConnectionCallbacks(device.address)) {
                    for (item in (map as MutableMap<*, *>).entries) {
                        (item.value as BleConnectionCallback).onDeviceConnected(
                            device,
                            gatt,
                            isReconnect
                        )
                    }
                }
            }

            override fun onDeviceConnecting(device: BluetoothDevice) {
                BleLogger.log(
                    logTag,
                    "onDeviceConnecting设备正在连接 ，是否开启了重新连接 -- isAutoReConnect：${autoConnect} | isReconnect:$isReconnect"
                )
                connecting = true
                for (map in getConnectionCallbacks(device.address)) {
                    for (item in (map as MutableMap<*, *>).entries) {
                        (item.value as BleConnectionCallback).onDeviceConnecting(
                            device,
                            isReconnect
                        )
                    }
                }
            }

            override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                BleLogger.log(logTag, "设备断开连接 原因 reason: $reason")
                // Reset first, so every reason other than link loss leaves it false.
                isReconnect = false
                if (reason == ConnectionObserver.REASON_LINK_LOSS) {
                    isReconnect = true
                }
                disconnecting = false
                // Removed before the callbacks run, so listeners no longer see the device in the
                // list.
                removeConnectedDevice(device)
                for (item in getConnectionCallbacks(device.address)) {
                    for (map in (item as MutableMap<*, *>).entries) {
                        (map.value as BleConnectionCallback).onDeviceDisconnected(device, reason)
                    }
                }
            }

            override fun onDeviceDisconnecting(device: BluetoothDevice) {
                BleLogger.log(logTag, "onDeviceDisconnecting设备正在断开连接")
                disconnecting = true
                for (item in getConnectionCallbacks(device.address)) {
                    for (map in (item as MutableMap<*, *>).entries) {
                        (map.value as BleConnectionCallback).onDeviceDisconnecting(device)
                    }
                }
            }

            override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
                BleLogger.log(logTag, "设备连接失败 原因Reason Code : $reason")
                // A failed attempt clears both flags, so a later success is not reported as a
                // reconnect.
                connecting = false
                isReconnect = false
                for (item in getConnectionCallbacks(device.address)) {
                    for (map in (item as MutableMap<*, *>).entries) {
                        (map.value as BleConnectionCallback).onDeviceFailedToConnect(
                            device,
                            reason
                        )
                    }
                }
            }

            override fun onDeviceReady(device: BluetoothDevice) {
                BleLogger.log(logTag, "onDeviceReady设备Ready")
                // Ready clears connecting as well, in case the connected event did not.
                connecting = false
                for (map in getConnectionCallbacks(device.address)) {
                    for (item in (map as MutableMap<*, *>).entries) {
                        (item.value as BleConnectionCallback).onDeviceReady(device, gatt, isReconnect)
                    }
                }
            }
        })
    }

    /**
     * Left empty, so the library's own log output is dropped; this class logs through BleLogger
     * and Log instead.
     */
    override fun log(priority: Int, message: String) {
    }

    /**
     * Returning false asks the library to keep the device's GATT cache after a disconnect.
     */
    override fun shouldClearCacheWhenDisconnected(): Boolean {
        return false
    }

    /**
     * A new GattCallback instance is built on every call.
     */
    override fun getGattCallback(): BleManagerGattCallback {
        return GattCallback()
    }

    /**
     * Ignores a device that is already present, so each device appears at most once.
     */
    fun addConnectedDevice(bluetoothDevice: BluetoothDevice) {
        if (connectedDevices.contains(bluetoothDevice)) {
            return
        }
        connectedDevices.add(bluetoothDevice)
    }

    /**
     * The callback receives result_code 1000 as soon as the request is queued, before the outcome
     * is known; success or failure arrives later through the observer. With the defaults, a
     * failing connect is retried 3 times, 2000 ms apart, each attempt timing out after 10000 ms.
     */
    fun connectDevice(
        bluetoothDevice: BluetoothDevice,
        needRetry: Boolean = true,
        retryCount: Int = 3,
        retryDelayTime: Int = 2000,
        autoConnect: Boolean = false,
        connectTimeOut: Long = 10000L,
        callback: ((Map<String, Any>) -> Unit)? = null
    ) {
        this.autoConnect = autoConnect
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 1000
        val connectRequest = connect(bluetoothDevice)
        // Without needRetry the request is queued with no retry.
        if (needRetry) {
            connectRequest.retry(retryCount, retryDelayTime)
        }
        connectRequest.useAutoConnect(autoConnect).timeout(connectTimeOut)
            .enqueue()
        // Recorded only after the request has been queued.
        connectingDevice = bluetoothDevice
        callback?.invoke(result)
    }

    /**
     * connecting is cleared at once, while disconnecting is set later by the observer when the
     * library reports the disconnect.
     */
    fun disconnectDevice() {
        disconnect().enqueue()
        connecting = false
    }

    fun setMtu(mtu: Int) {
        requestMtu(mtu).enqueue()
    }

    /**
     * Checks the connection, the device address and the characteristic, then hands writable
     * characteristics to writeData, which runs the same checks again. Failures leave result_code
     * at 0 and set result_error to disconnected, device_invalid, characteristic_uuid_invalid or
     * characteristic_unsupport.
     */
    fun sendData(
        peripheralID: String,
        serviceID: String,
        characteristicID: String,
        byteData: ByteArray,
        callback: ((Map<String, Any>) -> Unit)?
    ) {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 0
        // isConnected is the BleManager's own connection state, not the connecting flag.
        if (!isConnected) {
            result["result_error"] = "disconnected"
            callback?.invoke(result)
            return
        }
        // The address match ignores case; a null gatt or device falls through to device_invalid.
        if (gatt?.device?.address?.equals(peripheralID, true) == true) {
            // UUID.fromString throws IllegalArgumentException on a malformed string, and nothing
            // here catches it, so it reaches the caller.
            val service: BluetoothGattService? = gatt?.getService(UUID.fromString(serviceID))
            val characteristic: BluetoothGattCharacteristic? =
                service?.getCharacteristic(UUID.fromString(characteristicID))
            if (characteristic == null) {
                result["result_error"] = "characteristic_uuid_invalid"
                callback?.invoke(result)
                return
            }
            // Only characteristics that BleGattUtil.isWritable accepts are written; read-only ones
            // and ones with neither property get the same error.
            if (BleGattUtil.isWritable(characteristic.properties)) { // 可写特征
                writeData(peripheralID, serviceID, characteristicID, byteData, callback)
            } else if (BleGattUtil.isReadable(characteristic.properties)) { // 可读特征
                result["result_error"] = "characteristic_unsupport"
                callback?.invoke(result)
            } else { // 不可读写特征
                result["result_error"] = "characteristic_unsupport"
                callback?.invoke(result)
            }
        } else {
            result["result_error"] = "device_invalid"
            callback?.invoke(result)
        }
    }

    /**
     * Does the actual write. The callback fires once with the early error, or later from done or
     * fail with the same result map.
     */
    fun writeData(
        peripheralID: String,
        serviceID: String,
        characteristicID: String,
        byteData: ByteArray,
        callback: ((Map<String, Any>) -> Unit)?
    ) {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 0
        if (!isConnected) {
            result["result_error"] = "disconnected"
            callback?.invoke(result)
            return
        }
        if (gatt?.device?.address?.equals(peripheralID, true) == true) {
            val service: BluetoothGattService? = gatt?.getService(UUID.fromString(serviceID))
            val characteristic: BluetoothGattCharacteristic? =
                service?.getCharacteristic(UUID.fromString(characteristicID))
            if (characteristic == null) {
                result["result_error"] = "characteristic_uuid_invalid"
                callback?.invoke(result)
                return
            }
            if (!BleGattUtil.isWritable(characteristic.properties)) {
                result["result_error"] = "characteristic_unsupport"
                callback?.invoke(result)
                return
            }
            // Signed write takes precedence, then write without response, then the default. For
            // example, properties with both WRITE and WRITE_NO_RESPONSE give
            // WRITE_TYPE_NO_RESPONSE.
            val writeType = if (BleGattUtil.hasProperty(
                    BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE,
                    characteristic.properties
                )
            ) {
                BluetoothGattCharacteristic.WRITE_TYPE_SIGNED
            } else if (BleGattUtil.hasProperty(
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    characteristic.properties
                )
            ) {
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            } else {
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            }
            // The chosen type is stored on the characteristic as well as passed to
            // writeCharacteristic below.
            characteristic.writeType = writeType
            // The result map is captured by the done and fail lambdas, which fill it in later when
            // the queued write completes.
            writeCharacteristic(
                characteristic,
                byteData,
                writeType
            ).with { device, data ->
                logWriteData(
                    this@QuickBleManager,
                    device,
                    data
                )
            }.done {
                // Raises result_code from 0 to 1000 on the same map before calling the callback.
                onWriteDone(
                    this@QuickBleManager,
                    result,
                    callback,
                    it
                )
            }.fail { device, status ->
                onWriteFailed(
                    this@QuickBleManager,
                    result,
                    callback,
                    device,
                    status
                )
            }.enqueue()
        } else {
            result["result_error"] = "device_invalid"
            callback?.invoke(result)
        }
    }

    fun removeConnectedDevice(bluetoothDevice: BluetoothDevice) {
        connectedDevices.remove(bluetoothDevice)
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Overrides the observer-managed flag; the next connection event overwrites it again.
     */
    fun setConnecting(connecting: Boolean) {
        this.connecting = connecting
    }

    fun setDisconnecting(disconnecting: Boolean) {
        this.disconnecting = disconnecting
    }

    /**
     * Returns the configured 256 unless the field changes, not the MTU the peripheral agreed to.
     */
    fun getPreferredMtu(): Int {
        return mtu
    }

    private inner class GattCallback : BleManagerGattCallback() {
        /**
         * Returns true at the first service that has any characteristics. For example, with
         * services [A with none, B with two], A and B are logged and the result is true; with no
         * services it returns false.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            BleLogger.log(logTag, "isRequiredServiceSupported --> gatt:" + gatt.device.name)
            // An empty or null address rejects the device before gatt is stored.
            if (gatt.device.address == null || gatt.device.address.isEmpty()) {
                return false
            }
            // Stored before the service check, so gatt is set even when this returns false.
            this@QuickBleManager.gatt = gatt
            val gattServices = gatt.services
            if (gattServices != null && gattServices.isNotEmpty()) {
                for (gattService in gattServices) {
                    BleLogger.log(logTag, "-->> isRequiredServiceSupported gattService uuid " + gattService.uuid)
                    val gattCharacteristics = gattService.characteristics
                    for (gattCharacteristic in gattCharacteristics) {
                        BleLogger.log(
                            logTag,
                            "-->> isRequiredServiceSupported characteristic uuid " + gattCharacteristic.uuid + " property " + gattCharacteristic.properties
                        )
                    }
                    if (gattService.characteristics != null && gattService.characteristics.isNotEmpty()) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Both enable calls are made for a characteristic that offers notify and indicate. The MTU
         * request is queued after all enable requests, so it runs after them in queue order.
         */
        override fun initialize() {
            BleLogger.log(logTag, "isRequiredServiceSupported --> GattCallback init ")
            // The lambda parameter shadows the field, so services come from the handle stored
            // during discovery.
            gatt?.let { gatt ->
                gatt.services.forEach { service ->
                    service.characteristics.forEach { characteristic ->
                        if (BleGattUtil.isNotifiable(characteristic.properties)) {
                            enableNotification(characteristic)
                        }

                        if (BleGattUtil.isIndicatable(characteristic.properties)) {
                            enableIndication(characteristic)
                        }
                    }
                }
            }
            setMtu(mtu)
        }

        /**
         * These overrides only log; the state handling happens in the ConnectionObserver.
         */
        override fun onDeviceDisconnected() {
            BleLogger.log(logTag, "onDeviceDisconnected 设备断开连接")
        }

        override fun onDeviceReady() {
            BleLogger.log(logTag, "onDeviceReady 设备已连接")
        }

        override fun onServicesInvalidated() {
            BleLogger.log(logTag, "onServicesInvalidated")
        }

    }

    private fun enableIndication(indicationCharacteristic: BluetoothGattCharacteristic) {
        // The value handler is registered before enabling, so values that arrive right after the
        // enable completes are still dispatched.
        setIndicationCallback(indicationCharacteristic).with { device, data ->
            handleIndication(
                this@QuickBleManager,
                indicationCharacteristic,
                device,
                data
            )
        }
        enableIndications(indicationCharacteristic)
            .done { device ->
                onIndicationEnabled(
                    this@QuickBleManager,
                    device
                )
            }
            .fail { device, status ->
                onIndicationEnableFailed(
                    this@QuickBleManager,
                    device,
                    status
                )
            }
            .enqueue()
    }

    private fun enableNotification(notificationCharacteristic: BluetoothGattCharacteristic) {
        setNotificationCallback(notificationCharacteristic).with { device, data ->
            handleNotification(
                this@QuickBleManager,
                notificationCharacteristic,
                device,
                data
            )
        }
        // Only exceptions thrown while building or queuing the enable request are caught and
        // logged; failures reported by the peripheral go to the fail lambda.
        try {
            enableNotifications(notificationCharacteristic)
                .done { device ->
                    onNotificationEnabled(
                        this@QuickBleManager,
                        device
                    )
                }
                .fail { device, status ->
                    onNotificationEnableFailed(
                        this@QuickBleManager,
                        device,
                        status
                    )
                }
                .enqueue()
        } catch (e: Exception) {
            YRLog.error(logTag, "enableNotifications Exception=$e")
        }
    }

    /**
     * Each helper takes the manager as _this, which lets it reach private members such as logTag,
     * enableCallbacks and getDataCallbacks.
     */
    companion object {

        /**
         * Logs the data queued for writing.
         */
        internal fun logWriteData(
            _this: QuickBleManager,
            device: BluetoothDevice,
            data: Data
        ) {
            // Decodes the payload from offset 0 as a string for logging only; the bytes written
            // are not changed.
            val writeContent = data.getStringValue(0)
            Log.i(_this.logTag, "$writeContent to sent")
        }

        /**
         * Write succeeded: reports result code 1000.
         */
        internal fun onWriteDone(
            _this: QuickBleManager,
            result: MutableMap<String, Any>,
            callback: ((Map<String, Any>) -> Unit)?,
            it: BluetoothDevice
        ) {
            Log.i(_this.logTag, " data to sent done")
            result["result_code"] = 1000
            callback?.invoke(result)
        }

        /**
         * Write failed: reports an execute_fail error.
         */
        internal fun onWriteFailed(
            _this: QuickBleManager,
            result: MutableMap<String, Any>,
            callback: ((Map<String, Any>) -> Unit)?,
            device: BluetoothDevice,
            status: Int
        ) {
            Log.i(_this.logTag, " data to sent failed (status:$status) ")
            // result_code stays 0 from writeData, so callers see 0 together with execute_fail.
            result["result_error"] = "execute_fail"
            callback?.invoke(result)
        }

        /**
         * Dispatches received indication data to the device's data callbacks.
         */
        internal fun handleIndication(
            _this: QuickBleManager,
            indicationCharacteristic: BluetoothGattCharacteristic,
            device: BluetoothDevice,
            data: Data
        ) {
            val text = data.getStringValue(0)
            BleLogger.log(_this.logTag, "indicatorCharacteristic收到数据text：$text received")
            // The "indicate" tag passed below lets receivers tell indications from notifications
            // that share the same callback.
            for (map in _this.getDataCallbacks(device.address)) {
                for (item in (map as MutableMap<*, *>).entries) {
                    (item.value as BleDataReceivedCallback).onDataReceived(
                        "indicate",
                        indicationCharacteristic,
                        device,
                        data
                    )
                }
            }
        }

        /**
         * Indications were enabled.
         */
        internal fun onIndicationEnabled(_this: QuickBleManager, device: BluetoothDevice) {
            BleLogger.log(_this.logTag, "enableIndicator 成功--> SuccessCallback ")
            // Every registered listener is told, so with N characteristics enabled each listener
            // gets N calls.
            for (callback in _this.enableCallbacks) {
                callback.onRequestCompleted(device)
            }
        }

        /**
         * Enabling indications failed.
         */
        internal fun onIndicationEnableFailed(
            _this: QuickBleManager,
            device: BluetoothDevice,
            status: Int
        ) {
            BleLogger.log(_this.logTag, "enableIndications 失败--> onRequestFailed status: $status")
            for (callback in _this.enableCallbacks) {
                callback.onRequestFailed(device, status)
            }
        }

        /**
         * Dispatches received notification data to the device's data callbacks.
         */
        internal fun handleNotification(
            _this: QuickBleManager,
            notificationCharacteristic: BluetoothGattCharacteristic,
            device: BluetoothDevice,
            data: Data
        ) {
            val notifyText = data.getStringValue(0)
            BleLogger.log(
                _this.logTag,
                "notificationCharacteristic收到数据text：$notifyText received"
            )
            // Same dispatch as handleIndication but tagged "notify"; the list is fetched for each
            // value, so registrations made after enabling still receive data.
            for (map in _this.getDataCallbacks(device.address)) {
                for (item in (map as MutableMap<*, *>).entries) {
                    (item.value as BleDataReceivedCallback).onDataReceived(
                        "notify",
                        notificationCharacteristic,
                        device,
                        data
                    )
                }
            }
        }

        /**
         * Notifications were enabled.
         */
        internal fun onNotificationEnabled(_this: QuickBleManager, device: BluetoothDevice) {
            BleLogger.log(_this.logTag, "enableNotifications 成功--> SuccessCallback ")
            for (callback in _this.enableCallbacks) {
                callback.onRequestCompleted(device)
            }
        }

        /**
         * Enabling notifications failed.
         */
        internal fun onNotificationEnableFailed(
            _this: QuickBleManager,
            device: BluetoothDevice,
            status: Int
        ) {
            BleLogger.log(_this.logTag, "enableNotifications 失败--> onRequestFailed status: $status")
            for (callback in _this.enableCallbacks) {
                callback.onRequestFailed(device, status)
            }
        }
    }
}
