/*
 * Exercises the yrbluetooth and yrxbluetooth routes through YRMiddleServiceManager, with
 * Robolectric's Bluetooth shadows on the phone side and a BleDeviceStandIn on the device side.
 * Helpers turn the callback APIs into blocking steps: call waits for one async answer, listen
 * returns a queue of listener events, and onMain runs a block on the main thread and rethrows its
 * failure there. onTheAir and advertise make a device connectable and visible to running scans.
 * passTime moves the main looper's clock, which scan batches and posted GATT events wait for.
 * Every test starts and ends by stopping the scan.
 */
package com.mivizo.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.ble.BleDeviceStandIn
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** yrcx://yrbluetooth and yrcx://yrxbluetooth after the program's start; the phone's radio is Robolectric's, the device a stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRBluetoothTest {
    /**
     * A getter, so each use reads the current default adapter.
     */
    private val adapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()

    /** Lets the phone's clock run (the main looper's clock moves only when told to). */
    private fun passTime(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * runOnMainSync returns no value, so the block's outcome is kept in a Result and rethrown on
     * the test thread.
     */
    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    /**
     * The answer arrives on a callback; after five seconds with none, the test fails and names the
     * URL.
     */
    private fun call(url: String, params: Map<String, Any?>): YRMiddleServiceResponse<*> {
        val answers = LinkedBlockingQueue<YRMiddleServiceResponse<*>>()
        YRMiddleServiceManager.requestAsync(url, params) { answers.put(it) }
        return answers.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no answer to $url")
    }

    /**
     * The queue is returned before any event arrives, so the caller registers first and triggers
     * events afterwards.
     */
    private fun listen(url: String, owner: Any, params: Map<String, Any?> = emptyMap()): LinkedBlockingQueue<YRMiddleServiceResponse<*>> {
        val events = LinkedBlockingQueue<YRMiddleServiceResponse<*>>()
        YRMiddleServiceManager.listening(url, owner, params, YRMiddleServiceListener { events.put(it) })
        return events
    }

    /** The stand-in on the air: its device object as the phone sees it, answering a GATT connection. */
    private fun onTheAir(standIn: BleDeviceStandIn): BluetoothDevice {
        val device = adapter.getRemoteDevice(standIn.address)
        shadowOf(device).setName(standIn.name)
        // Runs when the app connects to this device: it offers the device's services, allows
        // notification on each notify characteristic, and routes the app's GATT callback through
        // standIn.link so that writes reach the device.
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val phone = shadowOf(gatt)
            standIn.services().forEach { service ->
                phone.addDiscoverableService(service)
                service.getCharacteristic(standIn.notifyUuid)?.let { phone.allowCharacteristicNotification(it) }
            }
            phone.setGattCallback(standIn.link(gatt, phone.gattCallback))
            // Posting delivers the connection after connectGatt has returned, and only once the
            // main looper runs.
            Handler(Looper.getMainLooper()).post { phone.notifyConnection(standIn.address) }
        }
        return device
    }

    /**
     * The phone hears the advertisement and reports it to every running scan (the shadow scanner itself
     * reports only to scans whose filter list is not empty, where Android reads an empty list as "all").
     */
    private fun advertise(standIn: BleDeviceStandIn, device: BluetoothDevice) = onMain {
        // Only scans already running at this moment hear the advertisement; a scan started later
        // hears nothing.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, standIn.scanResult(device))
        }
    }


    /**
     * Running both before and after each test stops any scan left from earlier; call waits for
     * stopscan's answer.
     */
    @org.junit.Before
    @After
    fun stopScan() {
        call("yrcx://yrbluetooth/stopscan", emptyMap())
    }

    @Test
    fun scanFindsTheStandInThenConnectWriteAndReceive() {
        shadowOf(adapter).setEnabled(true)
        val standIn = BleDeviceStandIn("C0:FF:EE:00:00:01", "YR-8ed5-01")
        val device = onTheAir(standIn)
        val owner = Any()

        val found = listen("yrcx://yrbluetooth/scanresult/add", owner)
        assertEquals(true, call("yrcx://yrbluetooth/startscan", mapOf("scanTimeOut" to 5)).responsed)
        advertise(standIn, device)
        passTime(1100) // the scanner reports its batch each second
        @Suppress("UNCHECKED_CAST")
        val seen = (found.poll(5, TimeUnit.SECONDS)!!.responsed as List<Map<String, Any?>>).single()
        assertEquals(standIn.address, seen["peripheralID"])
        assertEquals("YR-8ed5-01", seen["name"])

        val ids = mapOf("peripheralIDs" to listOf(standIn.address))
        val states = listen("yrcx://yrbluetooth/connectstate/add", owner, ids)
        val data = listen("yrcx://yrbluetooth/receivedata/add", owner, ids)
        assertEquals(true, (call("yrcx://yrbluetooth/connect", mapOf("peripheralID" to standIn.address)).responsed as Map<*, *>)["state"])
        // The sequence pulls states until "connected" or a five-second timeout (null ends it), and
        // takeWhile drops "connected"; with events connecting and connected this gives
        // [connecting], then "connected" is appended.
        val seenStates = generateSequence { (states.poll(5, TimeUnit.SECONDS)?.responsed as Map<*, *>?)?.get("state") }
            .takeWhile { it != "connected" }.toList() + states.isEmpty().let { "connected" }
        assertEquals(listOf("connecting", "connected"), seenStates)

        val write = mapOf(
            "peripheralID" to standIn.address, "serviceID" to standIn.serviceUuid.toString(),
            "characteristicID" to standIn.writeUuid.toString(), "byteString" to "0102a0"
        )
        // The link is up once the services are discovered and the notifications are on.
        var written: Map<*, *> = emptyMap<String, Any>()
        // Up to 30 tries, 100 ms of looper time apart, with about three seconds in all, because
        // writing fails until the link is up.
        for (attempt in 1..30) {
            written = call("yrcx://yrbluetooth/write", write).responsed as Map<*, *>
            if (written["state"] == true) break
            passTime(100)
        }
        assertEquals(true, written["state"])
        // Each written packet is one byte array; "%02x" gives two lowercase hex digits per byte,
        // so 0x01 0x02 0xa0 becomes "0102a0".
        assertEquals("0102a0", standIn.received.single().joinToString("") { "%02x".format(it) })
        val answer = data.poll(5, TimeUnit.SECONDS)!!.responsed as Map<*, *>
        // Compared in lowercase, so the letter case of the reported hex does not matter.
        assertEquals("8102a0", answer["byteString"].toString().lowercase())
        assertEquals(standIn.notifyUuid.toString(), answer["characteristicID"])
        assertEquals("notify", answer["characteristicProperties"])
        assertEquals(true, (call("yrcx://yrbluetooth/disconnect", mapOf("peripheralID" to standIn.address)).responsed as Map<*, *>)["state"])
    }

    @Test
    fun yrxbluetoothKeepsOnlyTheOwnDevices() {
        shadowOf(adapter).setEnabled(true)
        val own = BleDeviceStandIn("C0:FF:EE:00:00:02", "YR-0c02-07")
        // The foreign device has an empty name and one byte of service data.
        val foreign = BleDeviceStandIn("12:34:56:78:9A:BC", "", serviceData = byteArrayOf(9))
        val ownDevice = onTheAir(own)
        // The foreign device does not go through onTheAir, so it has no name set and no GATT
        // interceptor.
        val foreignDevice = adapter.getRemoteDevice(foreign.address)

        val found = listen("yrcx://yrxbluetooth/scanresult/add", Any())
        assertEquals(1000, call("yrcx://yrxbluetooth/show", emptyMap()).code)
        assertEquals(true, call("yrcx://yrxbluetooth/startscan", mapOf("scanTimeOut" to 5)).responsed)
        advertise(foreign, foreignDevice)
        advertise(own, ownDevice)
        passTime(1100)
        // yrxbluetooth answers with a JSON string that holds a bleDeviceBean, where yrbluetooth
        // answers with a list of maps.
        val kept = JSONObject(found.poll(5, TimeUnit.SECONDS)!!.responsed as String).getJSONObject("bleDeviceBean")
        assertEquals(own.address, kept.getString("peripheralID"))
        assertEquals("P1(BLE+Wi-Fi)", kept.getString("productName"))
        // After another second, nothing more arrives within 500 ms: the kept device is not
        // reported again, and the foreign one is never reported.
        passTime(1100)
        assertEquals(null, found.poll(500, TimeUnit.MILLISECONDS))
        assertEquals(true, call("yrcx://yrxbluetooth/stopscan", emptyMap()).responsed)
    }

    @Test
    fun yrxbluetoothReportsADeviceWhoseNameHasOneHyphen() {
        shadowOf(adapter).setEnabled(true)
        // A name with only one hyphen after the prefix must still be reported.
        val own = BleDeviceStandIn("C0:FF:EE:00:00:03", "YR-0c02")
        val ownDevice = onTheAir(own)

        val found = listen("yrcx://yrxbluetooth/scanresult/add", Any())
        assertEquals(1000, call("yrcx://yrxbluetooth/show", emptyMap()).code)
        assertEquals(true, call("yrcx://yrxbluetooth/startscan", mapOf("scanTimeOut" to 5)).responsed)
        advertise(own, ownDevice)
        passTime(1100)
        val kept = JSONObject(found.poll(5, TimeUnit.SECONDS)!!.responsed as String).getJSONObject("bleDeviceBean")
        assertEquals(own.address, kept.getString("peripheralID"))
    }

    @Test
    fun bluetoothOffIsReported() {
        shadowOf(adapter).setEnabled(false)
        // getblestate is answered synchronously through request and follows the shadow adapter's
        // enabled flag.
        assertEquals("off", YRMiddleServiceManager.request("yrcx://yrbluetooth/getblestate", emptyMap()).responsed)
        shadowOf(adapter).setEnabled(true)
        assertEquals("on", YRMiddleServiceManager.request("yrcx://yrbluetooth/getblestate", emptyMap()).responsed)
        // A device no scan has seen cannot be connected.
        val answer = call("yrcx://yrbluetooth/connect", mapOf("peripheralID" to "00:11:22:33:44:55")).responsed as Map<*, *>
        assertEquals(false, answer["state"])
    }
}
