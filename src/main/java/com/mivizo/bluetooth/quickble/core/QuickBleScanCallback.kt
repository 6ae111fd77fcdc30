/*
 * Scan callback base that carries an optional exact device-name filter and a list of service UUID
 * strings for subclasses to read while sorting results; null means unset.
 */
package com.mivizo.bluetooth.quickble.core

import no.nordicsemi.android.support.v18.scanner.ScanCallback

open class QuickBleScanCallback : ScanCallback() {

    private var serviceUuidFilters:List<String>? = null

    private var deviceNameFilter:String? = null

    fun getServiceUuidFilters(): List<String>?{
        return serviceUuidFilters
    }

    fun getDeviceNameFilter(): String?{
        return deviceNameFilter
    }

    fun setServiceUuidFilters(serviceUuidFilters:List<String>?){
        this.serviceUuidFilters = serviceUuidFilters
    }

    fun setDeviceNameFilter(deviceNameFilter:String?){
        this.deviceNameFilter = deviceNameFilter
    }

}
