/*
 * Implements a pre-control in which flash, on, off, reverse and sendData always report -1.
 * supportPreCtrl decides support from the scanned device's flag, and wake sends a command
 * advertisement through a BWAdvTransmitter that is created only on first use.
 */
package com.calverex.sdk.ble.core.prectrl

import com.calverex.sdk.ble.core.bw.BWAdvTransmitter
import com.calverex.sdk.ble.core.protocol.entity.SupportType
import com.calverex.sdk.bluetooth.AdvTransmitter
import com.calverex.smart.android.ble.IThingBleBeaconPreCtrl
import com.calverex.smart.android.ble.api.ScanDeviceBean

public class BleWifiAdvPreControl : IThingBleBeaconPreCtrl {
    private final val bwAdvTransmitterDelegate = lazy {
        BWAdvTransmitter()
    }
    private final val bwAdvTransmitter : AdvTransmitter
        get() = bwAdvTransmitterDelegate.value

    override fun flash(scanDeviceBean: ScanDeviceBean?, int: Int, long: Long): Int {
        return -1
    }

    override fun off(scanDeviceBean: ScanDeviceBean?, long: Long): Int {
        return -1
    }

    override fun on(scanDeviceBean: ScanDeviceBean?, long: Long): Int {
        return -1
    }

    override fun reverse(scanDeviceBean: ScanDeviceBean?, long: Long): Int {
        return -1
    }

    override fun sendData(scanDeviceBean: ScanDeviceBean?, bytes: ByteArray?, long: Long): Int {
        return -1
    }

    /**
     * A null bean yields false; otherwise the result is SupportType.isSupportBW applied to its
     * flag.
     */
    override fun supportPreCtrl(scanDeviceBean: ScanDeviceBean?): Boolean {
        var result = false
        scanDeviceBean?.let {
            result = SupportType.isSupportBW(it.flag)
        }
        return result
    }

    /**
     * Nothing returns from here, so a frame that cannot be built is skipped without the caller
     * learning of it.
     */
    fun wake(mac: String, delay: Long) {
        // Command 3 is the wake command; the payload is left at its default
        bwAdvTransmitter.advertise(mac, 3, delay = delay)
    }

}
