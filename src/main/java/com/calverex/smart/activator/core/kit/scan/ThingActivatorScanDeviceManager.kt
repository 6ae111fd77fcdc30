package com.calverex.smart.activator.core.kit.scan

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.android.ble.api.ScanType
import unnamed.ScanDeviceManager
import java.util.concurrent.ConcurrentHashMap

/** The pairing core's scans: each key runs its own scan manager until it is stopped or times out. */
object ThingActivatorScanDeviceManager {
    private val scans = ConcurrentHashMap<ThingActivatorScanKey, ScanDeviceManager>()

    fun startScan(builder: ThingActivatorScanBuilder, callback: ThingActivatorScanCallback): ThingActivatorScanKey {
        val key = ThingActivatorScanKey(builder, callback)
        ScanDeviceManager().also { scans[key] = it }.startScan(key)
        return key
    }

    /** A Bluetooth scan for [scanTypes] devices for [timeout] ms. */
    fun startBlueToothDeviceSearch(timeout: Long, scanTypes: List<ScanType>, callback: ThingActivatorScanCallback): ThingActivatorScanKey =
        startScan(ThingActivatorScanBuilder().setScanTypeList(listOf(ThingActivatorScanType.BLUETOOTH))
            .setBlueScanDeviceTypeList(scanTypes).setMillisTimeOut(timeout), callback)

    fun stopScan(key: ThingActivatorScanKey?) {
        key?.let { scans.remove(it) }?.stopScan()
    }

    /** Stops one way of the key's scan; the others go on. */
    fun stopPartScan(key: ThingActivatorScanKey?, type: ThingActivatorScanType) {
        key?.let { scans[it] }?.stopScanType(type)
    }
}
