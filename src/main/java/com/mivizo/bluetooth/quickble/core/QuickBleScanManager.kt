/*
 * Runs one Bluetooth LE scan at a time through the compat scanner and keeps the devices found so
 * far in a single list, de-duplicated by address. startScan stores the result filters on
 * scanCallback, starts a low-latency batched scan, and posts a timeout that calls stopScan.
 * Batched results pass through those filters in onBatchScanResults. New ones are cached in
 * QuickBleCore, and every registered ScanBleDeviceCallback receives the whole list. Both startScan
 * and stopScan post a state string through QuickBleCore, so QuickBleCore.init must have run first.
 */
package com.mivizo.bluetooth.quickble.core

import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import com.mivizo.bluetooth.callback.ScanBleDeviceCallback
import com.mivizo.logger.xlog.XLogHelper
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

internal object QuickBleScanManager {

    private val tag = javaClass.simpleName

    /**
     * Main-looper handler that carries the scan timeout, so the timeout body runs on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Devices from the current scan, checked by address against existing entries, cleared when a
     * scan starts or stops, and handed to callbacks as this same list object.
     */
    private val scanResults = ArrayList<ScanResult>()

    private val scanBleDeviceCallbacks = mutableMapOf<Any, ScanBleDeviceCallback>()

    /**
     * True from a successful startScan until the next stopScan; while it is set, startScan only
     * replays the current list.
     */
    private var scanning = false

    /**
     * Null keys are ignored, and a repeated key replaces its earlier callback.
     */
    fun addScanCallback(key: Any?, scanBleDeviceCallback: ScanBleDeviceCallback){
        if (key == null) return
        if (scanBleDeviceCallbacks.containsKey(key)) {
            scanBleDeviceCallbacks.remove(key)
        }
        scanBleDeviceCallbacks[key] = scanBleDeviceCallback
    }

    /**
     * A null key removes every registered scan callback.
     */
    fun removeScanCallback(key: Any?){
        if (key == null) {
            scanBleDeviceCallbacks.clear()
            return
        }
        if (scanBleDeviceCallbacks.containsKey(key)) {
            scanBleDeviceCallbacks.remove(key)
        }
    }

    /**
     * Holds the filters set by startScan. Only onBatchScanResults applies them; onScanResult adds
     * every result it receives.
     */
    private val scanCallback = object : QuickBleScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            log("ScanCallback --> onScanResult:$result")
            addScanResult(result)
        }

        // Because startScan sets a nonzero report delay, results arrive here in batches. A result
        // is kept when it has no name, no service UUIDs and no filter of either kind is set; when
        // its name equals the name filter exactly; when a service-data UUID is in the UUID filter
        // list; or when no filter is set at all. For example, with only a name filter set, a
        // result with another name or no name is dropped.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            val scanResultList = mutableListOf<ScanResult>()
            results.forEach { scanResult ->
                val d = scanResult.device
                val rn = d.name
                val record = scanResult.scanRecord
                val uuids = record?.serviceUuids
                // 没广播名称和服务uuid， 直接加入
                if(rn == null && (uuids == null || uuids.isEmpty()) && getServiceUuidFilters().isNullOrEmpty()){
                    if (getDeviceNameFilter().isNullOrEmpty() && (getServiceUuidFilters().isNullOrEmpty())) {
                        scanResultList.add(scanResult)
                    }
                    return@forEach
                }
                // 过滤自定义广播名称
                if(!getDeviceNameFilter().isNullOrEmpty() && rn == getDeviceNameFilter()) {
                    scanResultList.add(scanResult)
                    return@forEach
                }

                // 通过服务uuid匹配
                if(!getServiceUuidFilters().isNullOrEmpty()){
                    var scanResultIsExist = false
                    // Matches against the keys of the advertised service data, not the advertised
                    // service UUID list; startScan lowercased the filter list, so both sides
                    // compare in lowercase.
                    scanResult.scanRecord?.serviceData?.let {
                        if (it.isNotEmpty()) {
                            for (entry in it.entries) {
                                if (entry.key.toString().isNotEmpty()) {
                                    if ((getServiceUuidFilters() ?: emptyList()).contains(entry.key.toString().lowercase())) {
                                        scanResultIsExist = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                    log("scanResultIsExist ${scanResultIsExist} name ${rn} uuid ${scanResult.scanRecord?.serviceData}")
                    if(scanResultIsExist) {
                        scanResultList.add(scanResult)
                        return@forEach
                    }
                }

                // 未设置过滤条件， 直接加入
                if (getDeviceNameFilter().isNullOrEmpty() && (getServiceUuidFilters().isNullOrEmpty())) {
                    scanResultList.add(scanResult)
                }
            }
            addScanResults(scanResultList)
        }

        // Each registered scan callback receives the error code.
        override fun onScanFailed(errorCode: Int) {
            log("ScanCallback --> onScanFailed:errorCode-->:$errorCode")
            scanBleDeviceCallbacks.forEach { (_, u) ->
                u.onScanFailed(errorCode)
            }
        }

    }

    /**
     * Adds the result only if no entry has its address, so the first report for a device is kept.
     * Callbacks are notified on every call, even when nothing was added.
     */
    private fun addScanResult(scanResult: ScanResult){
        val scanResultExists = scanResults.find { it.device.address == scanResult.device.address }
        if (scanResultExists == null) {
            QuickBleCore.cacheScanResult(scanResult)
            scanResults.add(scanResult)
        }
        scanBleDeviceCallbacks.forEach { (_, u) ->
            u.onDevicesFound(scanResults)
        }
    }

    /**
     * Drops results with a blank address and addresses already in the list, then notifies
     * callbacks only if something was added. For example, a batch of three where two are known
     * adds one entry and notifies once.
     */
    private fun addScanResults(scanResultList: MutableList<ScanResult>){
        if (scanResultList.isEmpty()) return
        val deviceScanResults = scanResults.filter {
            it.device?.address?.isNotEmpty() ?: false
        }
        val deviceScanResultList = deviceScanResults.map { it.device.address }
        val newScanResultList = scanResultList.filter {
            it.device?.address?.isNotEmpty() ?: false
        }.filter { !deviceScanResultList.contains(it.device.address) }
        if (newScanResultList.isEmpty()) return
        newScanResultList.forEach {
            QuickBleCore.cacheScanResult(it)
            scanResults.add(it)
        }
        scanBleDeviceCallbacks.forEach { (_, u) ->
            u.onDevicesFound(scanResults)
        }
    }

    /**
     * Errors thrown while logging are swallowed so they never interrupt scan handling.
     */
    private fun log(msg: Any) {
        try {
            XLogHelper.e(tag, "-->> QuickBleScanManager $msg")
        } catch (e: Exception) {
        }
    }

    fun reportState(state: String) {
        QuickBleCore.getBleStateActionObserver().postState(state)
    }

    /**
     * Times are in milliseconds: scanTimeOut (default 10000) runs before stopScan is called, and
     * scanDelayTime (default 1000) is the batching delay. The filterBuilder arguments go into the
     * scanner's ScanFilter; filterScanResultFullName and filterServiceUuids are applied later in
     * onBatchScanResults.
     */
    fun startScan(
        scanTimeOut: Long = 10000,
        scanDelayTime: Long = 1000,
        filterBuilderDeviceName: String? = null,
        filterBuilderDeviceAddress: String? = null,
        filterBuilderServiceUuid: String? = null,
        filterScanResultFullName: String? = null,
        filterServiceUuids:List<String>? = null,
        callback: ((callbackResult: MutableMap<String, Any>) -> Unit)? = null
    ) {
        // result_code starts at 0 and becomes 1000 on success. The same map is passed to callback
        // again on timeout with result_state added, so callback can run twice.
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 0
        // A second call during a scan keeps the running scan and its filters and just replays the
        // current list.
        if (scanning) {
            log("正在扫描中...回调已经扫描的列表")
            scanBleDeviceCallbacks.forEach { (_, u) ->
                u.onDevicesFound(scanResults)
            }
            result["result_code"] = 1000
            callback?.invoke(result)
            reportState("startScan")
            return
        }
        // Cancels any leftover timeout before a new one is posted.
        handler.removeCallbacksAndMessages(null)
        this.scanCallback.setDeviceNameFilter(filterScanResultFullName)
        val filterServiceUuidsLowcase = filterServiceUuids?.map {
            it.lowercase()
        }
        this.scanCallback.setServiceUuidFilters(filterServiceUuidsLowcase)
        log("开始扫描")
        val scanner = BluetoothLeScannerCompat.getScanner()
        val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(scanDelayTime)
                .setUseHardwareBatchingIfSupported(false)
                .setUseHardwareFilteringIfSupported(false)
                .build()
        val filters: MutableList<ScanFilter> = ArrayList()
        val builder = ScanFilter.Builder()
        if(!filterBuilderDeviceName.isNullOrEmpty()) builder.setDeviceName(filterBuilderDeviceName)
        if(!filterBuilderDeviceAddress.isNullOrEmpty()) builder.setDeviceAddress(filterBuilderDeviceAddress)
        if(!filterBuilderServiceUuid.isNullOrEmpty()) builder.setServiceUuid(ParcelUuid.fromString(filterBuilderServiceUuid))
        // With no builder fields set, this filter is empty and matches every device.
        val scanFilter = builder.build()

        filters.add(scanFilter)

        // 扫描超时后停止扫描并回调
        handler.postDelayed({
            // stopScan resets scanning and empties the list before callback sees the timeout.
            stopScan()
            result["result_code"] = 1000
            result["result_state"] = "timeout"
            callback?.invoke(result)
        }, scanTimeOut)

        scanning = true
        // Clears the previous scan's devices so that callbacks see only this scan's results.
        scanResults.clear()
        try {
            scanner.startScan(filters, scanSettings, scanCallback)
            result["result_code"] = 1000
            callback?.invoke(result)
            reportState("startScan")
        } catch (e: Exception) {
            e.printStackTrace()
            // Undoes the state set above so that a failed start leaves no scan flag and no pending
            // timeout; result_code returns to 0 with the exception message.
            scanning = false
            handler.removeCallbacksAndMessages(null)
            result["result_code"] = 0
            result["result_msg"] = e.message ?: ""
            callback?.invoke(result)
        }
    }

    /**
     * Also run by the timeout. It empties the list that callbacks were given, cancels the timeout
     * and clears scanning, even when no scan was running.
     */
    fun stopScan() {
        val scanner = BluetoothLeScannerCompat.getScanner()
        scanner.stopScan(scanCallback)
        scanning = false
        scanResults.clear()
        handler.removeCallbacksAndMessages(null)
        reportState("stopScan")
    }

}
