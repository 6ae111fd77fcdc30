/*
 * Bridges map-based requests to the BLE layer: each public call reads ids and payload from a
 * parameter map, acts through QuickBleCore or QuickBleScanManager, and answers through a callback.
 * Replies are maps built on the STATE and MSG keys, and device events also carry the peripheral
 * address. Per-device calls go through a manager looked up by peripheral address, and connect
 * creates that manager from an earlier scan result. Disconnect, send and write therefore report
 * failure when no manager exists for the id. Listeners are stored under a caller key and removed
 * with the same key (plus the same peripheral id list for connection and data listeners).
 */
package com.mivizo.bluetooth.middleservice

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.bluetooth.callback.BleConnectionCallback
import com.mivizo.bluetooth.callback.BleDataReceivedCallback
import com.mivizo.bluetooth.callback.BleStateActionCallback
import com.mivizo.bluetooth.callback.ScanBleDeviceCallback
import com.mivizo.bluetooth.quickble.core.QuickBleCore
import com.mivizo.bluetooth.quickble.core.QuickBleScanManager
import com.mivizo.bluetooth.tools.BleCoreUtil
import com.mivizo.bluetooth.tools.HexUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.support.v18.scanner.ScanResult

object YRBluetoothServiceController {

    private val TAG = this.javaClass.simpleName

    /**
     * 连接设备
     */
    fun connect(parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) {
        // The id is looked up among QuickBleCore's scan results, so a device that was not found by
        // a scan gets the failure reply.
        val peripheralID = YRBluetoothServiceUtil.parsePeripheralId(parameters)
        val scanResult = QuickBleCore.getScanResult(peripheralID)
        val device = scanResult?.device
        if (device == null || device.address.isEmpty()) {
            callback(createResultMap(false, "peripheralID is not exit"))
            return
        }
        // Creates the manager keyed by the device address, so that the lookup on the next line and
        // later hasManager checks in disconnect, sendData and writeData can find it.
        QuickBleCore.getOrCreateManager(application, device.address)
        QuickBleCore.findManager(device.address)?.connectDevice(device) {  }
        // Success here only means the connection was requested; the connectDevice callback is
        // empty, so the outcome reaches callers through the connection listeners.
        callback(createResultMap(true, ""))
    }

    /**
     * Same keys as createResultMap, but the state is a string such as "on" or "connected" rather
     * than a Boolean.
     */
    private fun createStateMap(state: String, msg: String): Map<String, Any> {
        return mapOf(STATE to state, MSG to msg)
    }

    /**
     * Builds a device event map by adding PERIPHERAL_ID and "services", where services maps each
     * service UUID to its characteristic UUIDs. For example, one service with two characteristics
     * gives {"svc": ["c1", "c2"]}. A null gatt gives an empty map, and when a service UUID
     * repeats, toMap keeps the last one.
     */
    private fun createDeviceStateMap(
        device: BluetoothDevice,
        bluetoothGatt: BluetoothGatt?,
        state: String,
        msg: String,
    ): Map<String, Any> {
        return createStateMap(state, msg).toMutableMap().apply {
            put(PERIPHERAL_ID, device.address)
            val services = bluetoothGatt?.services?.map {
                val uuid = it.uuid.toString()
                val list = it.characteristics.map { it.uuid.toString() }
                uuid to (list)
            }?.toMap()
            put("services", services ?: mapOf<String, List<String>>())
        }
    }

    private fun createResultMap(state: Any, msg: String): Map<String, Any> {
        return mapOf(STATE to state, MSG to msg)
    }

    /**
     * 断开连接
     */
    fun disconnect(parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) {
        val peripheralID = YRBluetoothServiceUtil.parsePeripheralId(parameters)
        // Managers are keyed by device address in connect, so peripheralID must be that address.
        if (!QuickBleCore.hasManager(peripheralID)) {
            callback(createResultMap(false, "peripheralID is not exit"))
            return
        }

        QuickBleCore.findManager(peripheralID)?.disconnectDevice()
        callback(createResultMap(true, ""))
    }


    /**
     * 监听蓝牙开关
     */
    fun listenBleStateActionCallbackAdd(key: Any?, callback: (Map<String, Any>) -> Unit) {
        // Registered under key, which removeBleStateListener needs in order to unregister it;
        // start and stop events produce no callback.
        QuickBleCore.getBleStateActionObserver().registerCallback(key, object : BleStateActionCallback {
            override fun onStarted() {
            }

            override fun onStopped() {
            }

            override fun onEnabled() {
                callback(createStateMap("on", ""))
            }

            override fun onDisabled() {
                callback(createStateMap("off", ""))
            }

            // The raw state string is passed through unchanged, unlike the fixed "on"/"off" of the
            // two callbacks above.
            override fun onStateChanged(state: String) {
                callback(createStateMap(state, ""))
            }

        })
    }

    /**
     * 取消监听蓝牙开关
     */

    fun removeBleStateListener(key: Any?, callback: (Any) -> Unit) {
        QuickBleCore.getBleStateActionObserver().unregisterCallback(key)
        // Reports true whether or not anything was registered under key.
        callback(true)
    }


    //////////////////////////////////////////// 连接相关监听 ////////////////////////////////////////////

    /**
     * 添加蓝牙连接状态监听
     */
    fun listenConnectionCallbackAdd(parameters: Map<String, Any>, key: Any?, callback: (Map<String, Any>) -> Unit) {
        val listPeripherals = YRBluetoothServiceUtil.parsePeripheralIds(parameters).toMutableList()
        // With no ids given, the listener is registered under the empty string id, and
        // removeConnectionListener applies the same substitution so that it removes the same
        // entry.
        if (listPeripherals.isEmpty()) listPeripherals.add("")
        listPeripherals.forEach { peripherals ->
            QuickBleCore.addConnectionCallback(peripherals, key, object : BleConnectionCallback {

                // Only the connected event passes a gatt, so the disconnecting, disconnected and
                // connecting maps always carry an empty services map.
                override fun onDeviceDisconnecting(device: BluetoothDevice) {
                    callback(createDeviceStateMap(device, null, "disconnecting", ""))
                }

                override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                    callback(
                        createDeviceStateMap(
                            device,
                            null,
                            "disconnected",
                            QuickBleCore.describeReason(reason)
                        )
                    )
                }

                override fun onDeviceConnecting(device: BluetoothDevice, isReconnect: Boolean) {
                    callback(createDeviceStateMap(device, null, "connecting", ""))
                }

                override fun onDeviceConnected(
                    device: BluetoothDevice,
                    gatt: BluetoothGatt?,
                    isReconnect: Boolean
                ) {
                    callback(createDeviceStateMap(device, gatt, "connected", ""))
                }

                // Failed-to-connect and ready events produce no callback.
                override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
                }

                override fun onDeviceReady(device: BluetoothDevice, gatt: BluetoothGatt?, isReconnect: Boolean) {

                }
            })
        }

    }

    /**
     * 删除蓝牙连接状态的监听
     */
    fun removeConnectionListener(parameters: Map<String, Any>, key: Any?, callback: (Any) -> Unit) {
        val listPeripherals = YRBluetoothServiceUtil.parsePeripheralIds(parameters).toMutableList()
        // Must mirror the empty-list rule in listenConnectionCallbackAdd, or a listener added
        // without ids could not be removed.
        if (listPeripherals.isEmpty()) listPeripherals.add("")
        listPeripherals.forEach { peripherals ->
            QuickBleCore.removeConnectionCallback(peripherals, key)
        }
        callback(true)
    }

    //////////////////////////////////////////// 蓝牙数据接收监听 ////////////////////////////////////////////

    /**
     * 添加蓝牙数据接收监听
     */
    fun listenDataReceivedCallbackAdd(parameters: Map<String, Any>, key: Any?, callback: (Map<String, Any>) -> Unit) {
        val listPeripherals = YRBluetoothServiceUtil.parsePeripheralIds(parameters).toMutableList()
        // Same empty-list rule as the connection listeners; removeDataReceivedListener mirrors it.
        if (listPeripherals.isEmpty()) listPeripherals.add("")
        listPeripherals.forEach { peripherals ->
            QuickBleCore.addDataReceivedCallback(peripherals, key, object : BleDataReceivedCallback {
                override fun onDataReceived(
                    dataType: String,
                    characteristic: BluetoothGattCharacteristic,
                    device: BluetoothDevice,
                    data: Data
                ) {
                    // The payload is sent as a hex string (empty when the data has no value), and
                    // CHARACTERISTIC_PROPERTIES carries the dataType string given by the core.
                    val dataMap = mapOf<String, Any>(
                        PERIPHERAL_ID to device.address,
                        BYTE_STRING to (data.value?.let { HexUtil.bytesToHex(it) } ?: ""),
                        CHARACTERISTIC_PROPERTIES to dataType,
                        CHARACTERISTIC_ID to characteristic.uuid.toString(),
                    )
                    callback(dataMap)
                }
            })
        }
    }

    /**
     * 删除蓝牙数据接收监听
     */
    fun removeDataReceivedListener(parameters: Map<String, Any>, key: Any?, callback: (Any) -> Unit) {
        val listPeripherals = YRBluetoothServiceUtil.parsePeripheralIds(parameters).toMutableList()
        if (listPeripherals.isEmpty()) listPeripherals.add("")
        listPeripherals.forEach { peripherals ->
            QuickBleCore.removeDataReceivedCallback(peripherals, key)
        }
        callback(true)
    }

    //////////////////////////////////////////// 扫描设备监听 ////////////////////////////////////////////

    /**
     * 添加蓝牙扫描设备监听
     */
    fun listenScanCallbackAdd(key: Any?, callback: (Any?) -> Unit) {
        QuickBleScanManager.addScanCallback(key, object : ScanBleDeviceCallback {
            // Each batch of results is converted to maps before reaching the caller; scan failures
            // produce no callback.
            override fun onDevicesFound(results: List<ScanResult>) {
                logMessage("listenScanCallbackAdd onBatchScanResultsByFilter results $results")
                callback(BleCoreUtil.scanResultsToMaps(results))
            }

            override fun onScanFailed(errorCode: Int) {

            }

        })
    }

    /**
     * 删除蓝牙扫描设备监听
     */
    fun removeScanListener(key: Any?, callback: (Any) -> Unit) {
        QuickBleScanManager.removeScanCallback(key)
        callback(true)
    }


    /**
     * Logs at error level and swallows any logger exception, so that logging cannot break the scan
     * callback or the timeout and write paths that call it.
     */
    private fun logMessage(obj: Any?) {
        try {
            YRLog.e(TAG, "-->> YRBluetoothServiceController $obj")
        } catch (e: Exception) {
        }

    }

    /**
     * 获取蓝牙状态
     */
    fun getBleState(): String {
        // Support is checked first, so a device without bluetooth reports "unavailable" whatever
        // the enabled flag says.
        return if (!BleCoreUtil.isBluetoothSupported()) {
            "unavailable"
        } else if (BleCoreUtil.isBluetoothEnabled) {
            "on"
        } else {
            "off"
        }
    }


    //发送数据
    fun sendData(parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) {
        val peripheralID = YRBluetoothServiceUtil.parsePeripheralId(parameters)
        if (!QuickBleCore.hasManager(peripheralID)) {
            callback(createResultMap(false, "peripheralID is not exit"))
            return
        }

        // These literal keys equal the SERVICE_ID, CHARACTERISTIC_ID and BYTE_STRING constants.
        val serviceId = DataFormatUtil.parseParamAsString(parameters, "serviceID")
        val charId = DataFormatUtil.parseParamAsString(parameters, "characteristicID")
        val byteStr = DataFormatUtil.parseParamAsString(parameters, "byteString")
        val data = HexUtil.hexToBytes(byteStr)
        // Success needs a map whose "result_code" is an Int equal to 1000. For example,
        // {"result_code": 1000} gives state true with an empty msg, while a null map or the string
        // "1000" gives false with the failure message.
        QuickBleCore.findManager(peripheralID)?.sendData(peripheralID, serviceId, charId, data) { map ->
            val readSuccess = map?.get("result_code") is Int && 1000 == (map["result_code"] as Int)
            val message = if (readSuccess) {
                ""
            } else {
                "unsuport write, write faile"
            }
            callback(createResultMap(readSuccess, message))
        }
    }

    //设置蓝牙状态
    fun setBleState(parameters: Map<String, Any>): Map<String, Any> {
        // Starts as a failure, so if enabling or disabling throws, the reply keeps state false and
        // only the message changes; unlike the other calls, it returns the reply directly instead
        // of using a callback.
        val result = mutableMapOf<String, Any>(
            STATE to false,
            MSG to ""
        )

        val state = DataFormatUtil.parseParamAsBoolean(parameters, STATE)

        try {
            if (state) {
                // The state reports the Boolean returned by enableBluetooth or disableBluetooth.
                BleCoreUtil.enableBluetooth().let { result[STATE] = it }
            } else {
                BleCoreUtil.disableBluetooth().let { result[STATE] = it }
            }
        } catch (e: Exception) {
            result[MSG] = "unsuport to set"
        }
        return result
    }


    //开始扫描
    fun startScan(parameters: Map<String, Any>, callback: (Any?) -> Unit) {
        val services = DataFormatUtil.parseParamAsList<String>(parameters, "serviceUUIDs")
        // Seconds are converted to milliseconds in Long arithmetic, so large values do not
        // overflow Int. Timeouts under one second, such as 0 or negative input, become 10000 ms; a
        // value of 5 gives 5000 ms.
        var scanTimeOut = DataFormatUtil.parseParamAsInt(parameters, "scanTimeOut") * 1000L
        val scanRate = DataFormatUtil.parseParamAsInt(parameters, "scanRate") * 1000L
        if (scanTimeOut < 1 * 1000L) scanTimeOut = 10 * 1000L
        // A positive scanRate is already at least 1000 ms after scaling, so this fallback to 1000
        // ms only catches zero or negative input: 2 gives 2000 ms and 0 gives 1000 ms.
        val rate = if (scanRate < 100L) 1000L else scanRate
        // The timeout action only logs, and true is reported as soon as the scan is requested;
        // found devices arrive through listeners added with listenScanCallbackAdd.
        QuickBleScanManager.startScan(scanTimeOut, rate, filterServiceUuids = services) {
            logMessage("-->> startScan time out")
        }
        callback(true)
    }

    /**
     * The parameters are not read; any scan in progress is stopped.
     */
    fun stopScan(parameters: Map<String, Any>, callback: (Any?) -> Unit) {
        QuickBleScanManager.stopScan()
        callback(true)
    }

    //写入数据
    fun writeData(parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) {
        val peripheralID = YRBluetoothServiceUtil.parsePeripheralId(parameters)
        if (!QuickBleCore.hasManager(peripheralID)) {
            callback(createResultMap(false, "peripheralID is not exit"))
            return
        }
        val serviceId = DataFormatUtil.parseParamAsString(parameters, "serviceID")
        val charId = DataFormatUtil.parseParamAsString(parameters, "characteristicID")
        val byteStr = DataFormatUtil.parseParamAsString(parameters, "byteString")
        val data = HexUtil.hexToBytes(byteStr)
        // Same flow and success rule as sendData, except that it calls the manager's writeData and
        // logs the raw result map.
        QuickBleCore.findManager(peripheralID)?.writeData(peripheralID, serviceId, charId, data) { map ->
            logMessage("writeData result $map")
            val writeSuccess = map?.get("result_code") is Int && 1000 == (map["result_code"] as Int)
            val message = if (writeSuccess) {
                ""
            } else {
                "unsuport write, write faile"
            }
            callback(createResultMap(writeSuccess, message))
        }
    }

}
