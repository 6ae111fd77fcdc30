/*
 * Turns a MAC address, a command and an optional payload into an encrypted advertising frame and
 * hands it to the shared advertise helper. advertise asks the lazily created BWDataFactory for the
 * frame, logs it in hex, and passes it to transmit together with this object's own callback, which
 * only logs the outcome.
 */
package com.calverex.sdk.ble.core.bw

import com.calverex.sdk.bluetooth.AdvTransmitter
import com.calverex.sdk.bluetooth.BleAdvertiseHelper
import com.calverex.sdk.bluetooth.BleAdvertiseManager
import com.calverex.sdk.bluetooth.ByteUtils
import com.calverex.smart.android.common.utils.L

public class BWAdvTransmitter : AdvTransmitter {
    private final val tag: String =
        "BeaconAdvTransmitter"

    private final val dataFactory: Lazy<BWDataFactory> = lazy {
        BWDataFactory()
    }

    /**
     * Only success and error results are logged; text passed to onMessage is ignored.
     */
    public final val callback: BleAdvertiseManager.IResultCallback = object : BleAdvertiseManager.IResultCallback {

        override fun onSuccess() {
            L.d(tag, "[BEACON_ADV] BleAdvertiseManager.IResultCallback onSuccess")
        }

        override fun onMessage(s: String?) {

        }

        override fun onError(s: String?) {
            L.d(tag, "[BEACON_ADV] BleAdvertiseManager.IResultCallback onError ${s}")
        }
    }

    fun getDataFactory(): BWDataFactory = dataFactory.value

    /**
     * Null or empty data, such as the null that buildAdvData returns after a failure, is dropped
     * silently, so no advertising starts and the callback is never invoked.
     */
    fun transmit(data: ByteArray?, delay: Int, callback: BleAdvertiseManager.IResultCallback?) {
        if (data != null && data.size > 0) {
            BleAdvertiseHelper.getInstance().startAdvertise(
                2,
                data,
                delay,
                callback
            )
        }
    }

    override fun advertise(mac: String, cmd: Int, data: ByteArray?, delay: Long) {
        L.d(tag, "[BEACON_ADV] advertise, mac:$mac, cmd:$cmd")
        val advData: ByteArray? = getDataFactory().buildAdvData(mac, cmd, data)
        L.d(tag, "assembleData : ${ByteUtils.bytesToHex(advData)}")
        // delay.toInt() keeps only the low 32 bits of the Long.
        transmit(advData, delay.toInt(), callback)
    }
}
