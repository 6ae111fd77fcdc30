/*
 * Tests BLE and Sig mesh calls to TUNIBluetoothManager against Robolectric's Bluetooth shadows and
 * BleDeviceStandIn objects. The Kit class prepares each test: it signs in, adds an offline BLE
 * lamp and an offline mesh node, loads the home, and grants permissions. It also enables the
 * adapter, collects the channel's events, and drops any links left in the SDK. onRadio makes a
 * device object answer GATT connections to its address. call and event both wait by advancing the
 * paused main looper in 200 ms steps, so timers inside the kit (connection, scan interval) run
 * while the test thread waits. Tests call close at the end because SDK links outlive a single
 * test.
 */
package com.calverex.android.universal.apimanager

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.tunibluetoothmanager.bean.FileTransferProgressResult
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEConnectStatusEvent
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanDeviceEvent
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLETransparentDataBean
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.ble.BleDeviceStandIn
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The BLE and mesh kit, called by its API names as a mini-app's engine calls it, over the phone's radio and the device stand-ins. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppBluetoothKitTest {

    /**
     * The constructor does all of the setup, so each test builds one Kit right after opening its
     * SmartProgram.
     */
    private class Kit(val p: SmartProgram, uid: String) {
        val ctx: TUNIContext
        /**
         * Every event posted on the context's channel is queued here in arrival order, and event
         * and the progress and scan checks consume it.
         */
        val events = LinkedBlockingQueue<TUNIEvent<*>>()
        private val host = Observer<TUNIEvent<*>> { events.add(it) }
        val homeId: Long

        init {
            p.login(uid)
            homeId = p.cloud.addHome(uid, "Home").homeId
            // Both devices start offline, so a later local-online state can only come from a link
            // the kit makes.
            p.cloud.addDevice(homeId, "lamp-kit", "Lamp", "lamp_pid", online = false, meta = mapOf("mac" to LAMP, "linkType" to "ble"))
            p.cloud.addDevice(homeId, "node-kit", "Mesh light", "light_pid", online = false,
                meta = mapOf("mac" to NODE, "linkType" to "sigmesh", "meshId" to "mesh-kit", "nodeId" to "01"))
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))
            // Without these permissions and an enabled adapter, the kit's radio calls would not
            // reach the shadows.
            shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            // observeForever has to run on the main thread, and the observer is never removed, so
            // it keeps collecting for the whole test.
            p.onMain { ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java).observeForever(host) }
            // The SDK keeps links for the process, so links from an earlier test are dropped
            // before this one starts.
            close()
        }

        /** The device's GATT side is the stand-in: it serves its service and acknowledges each write. */
        fun onRadio(device: BleDeviceStandIn) {
            // The interceptor runs when the phone opens GATT to this address. It lays out the
            // device's services and hands the device the phone's callback.
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address)).setGattConnectionInterceptor { gatt ->
                val phone = shadowOf(gatt)
                device.services().forEach { service ->
                    phone.addDiscoverableService(service)
                    // Notifications are allowed only on the device's notify characteristic, and
                    // only in the services that have it.
                    service.getCharacteristic(device.notifyUuid)?.let { phone.allowCharacteristicNotification(it) }
                }
                // device.link wraps the phone's callback, so the device sees each write and can
                // answer through it.
                phone.setGattCallback(device.link(gatt, phone.gattCallback))
                // The connection is reported in a later main-looper task rather than inside the
                // interceptor, so it arrives after the connect call has returned.
                Handler(Looper.getMainLooper()).post { phone.notifyConnection(device.address) }
            }
        }

        /** Calls the kit on the main thread and waits (the main looper's clock running) for its answer. */
        fun call(method: String, params: String? = null): Pair<String, Map<*, *>> {
            // Both callbacks parse the answer as JSON and push "success" or "error" with it. The
            // first one to arrive is returned.
            val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
            p.onMain { TUNIApiManager.call(ctx, "TUNIBluetoothManager", method, params,
                ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it.toString())) },
                ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it.toString())) }) }
            // The kit answers on the main looper, so the wait has to keep advancing it rather than
            // simply block.
            return waitFor("an answer to $method") { answer.poll() }
        }

        fun <T : Any> waitFor(what: String, value: () -> T?): T {
            // Each wait has its own 15 s wall-clock deadline, checked after each attempt.
            val end = System.currentTimeMillis() + 15000
            while (true) {
                value()?.let { return it }
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                // Advances the main looper's clock by 200 ms and runs what fell due. For example,
                // a 3000 ms scan interval ends after about 15 passes.
                p.onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
                Thread.sleep(20)
            }
        }

        /**
         * Events with other names are polled and discarded while waiting. This consumes them, so
         * later reads of events only see what came after the match.
         */
        fun event(name: String): Any = waitFor(name) { events.poll()?.takeIf { it.eventName == "TUNIBluetoothManager.$name" }?.data }

        /** The phone holds no link to the devices (the SDK keeps its links for the process). */
        fun close() {
            // Disconnects both devices by id whether or not they are linked.
            p.onMain { ThingHomeSdk.getBleManager().disconnectBleDevice(listOf("lamp-kit", "node-kit").map { BleConnectBuilder().setDevId(it) }) }
        }
    }

    /**
     * A Device bean carrying only the deviceId, used by the connect, state and subscribe calls.
     */
    private fun device(id: String) = bean("tunibluetoothmanager.bean.Device", "deviceId" to id)

    @Test
    fun theKitLinksTheDeviceTellsItsStateAndDropsItsLink() {
        SmartProgram().use { p ->
            val kit = Kit(p, "u-ble-kit-1")
            kit.onRadio(BleDeviceStandIn(LAMP, "lamp"))
            assertEquals("success", kit.call("subscribeBLEConnectStatus", device("lamp-kit")).first)
            assertEquals("success", kit.call("connectBLEDevice", device("lamp-kit")).first)
            // A plain BLE device reports its status as the text "CONNECTED".
            val linked = kit.event("onBLEConnectStatusChange") as ThingBLEConnectStatusEvent
            assertEquals("lamp-kit" to "CONNECTED", linked.deviceId to linked.status)
            assertEquals(true, (kit.call("getBLEOnlineState", device("lamp-kit")).second["data"] as Map<*, *>)["isOnline"])

            assertEquals("success", kit.call("disconnectBLEDevice", device("lamp-kit")).first)
            // After the disconnect the kit answers offline, and the SDK's device bean no longer
            // counts it as locally online.
            assertEquals(false, (kit.call("getBLEOnlineState", device("lamp-kit")).second["data"] as Map<*, *>)["isOnline"])
            assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("lamp-kit")!!.getIsLocalOnline())
            kit.close()
        }
    }

    @Test
    fun dataPassesToTheLinkedDeviceAndItsAnswerComesBack() {
        SmartProgram().use { p ->
            val kit = Kit(p, "u-ble-kit-2")
            val lamp = BleDeviceStandIn(LAMP, "lamp")
            kit.onRadio(lamp)
            assertEquals("success", kit.call("connectBLEDevice", device("lamp-kit")).first)
            // takeIf turns false into null, so waitFor keeps polling until the SDK marks the lamp
            // locally online.
            kit.waitFor("the lamp linked") { ThingHomeSdk.getDataInstance().getDeviceBean("lamp-kit")!!.getIsLocalOnline().takeIf { it } }
            assertEquals("success", kit.call("subscribeBLETransparentDataReport", device("lamp-kit")).first)
            assertEquals("success", kit.call("publishBLETransparentData",
                bean("tunibluetoothmanager.bean.ThingBLETransparentDataBean", "deviceId" to "lamp-kit", "data" to "0102")).first)
            // The hex string "0102" is written to the lamp as the bytes 1 and 2.
            kit.waitFor("the data written") { lamp.received.lastOrNull()?.takeIf { it.contentEquals(byteArrayOf(1, 2)) } }
            val report = kit.event("onBLETransparentDataReport") as ThingBLETransparentDataBean
            // The lamp's answer comes back as a report event holding its data as hex, "8102".
            assertEquals("lamp-kit" to "8102", report.deviceId to report.data)

            // a file goes in 128-byte pieces, each acknowledged
            val file = File(p.app.cacheDir, "fw.bin").apply { writeBytes(ByteArray(300) { it.toByte() }) }
            // A 300-byte file of the bytes 0, 1, 2 and so on, sent as firmware file id 7.
            val sent = kit.call("postBLEFileTransfer", bean("tunibluetoothmanager.bean.ThingBLEFileTransferParams",
                "deviceId" to "lamp-kit", "fileId" to 7, "fileIdentifier" to "fw", "fileVersion" to "1.0", "filePath" to file.path))
            assertEquals("success" to true, sent.first to (sent.second["data"] as Map<*, *>)["result"])
            // Only the lamp's writes whose first byte is 0x0F carry file data. Other writes are
            // left out.
            val pieces = lamp.received.filter { it[0] == 0x0F.toByte() }
            // Each piece is one leading byte plus up to 128 data bytes, so 300 bytes give 128, 128
            // and 44 data bytes, or 129, 129 and 45 in all.
            assertEquals(listOf(129, 129, 45), pieces.map { it.size })
            // Dropping each piece's first byte and joining the rest gives back the file exactly,
            // in order.
            assertArrayEquals(file.readBytes(), pieces.flatMap { it.drop(1) }.toByteArray())
            // Progress is the bytes sent so far over 300, truncated: 128 gives 42, 256 gives 85,
            // and 300 gives 100. Events of other types are skipped.
            assertEquals(listOf(42, 85, 100), generateSequence { kit.events.poll() }.mapNotNull { it.data as? FileTransferProgressResult }.map { it.progress }.toList())
            kit.close()
        }
    }

    @Test
    fun theBindScanTellsTheAccountsDevicesHeardNearThePhone() {
        SmartProgram().use { p ->
            val kit = Kit(p, "u-ble-kit-3")
            // Declaring BLE support lets the power and scan calls go ahead on the shadow package
            // manager.
            shadowOf(p.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            // The adapter was enabled in the Kit's setup, so power reads true.
            assertEquals(true, kit.call("bluetoothIsPowerOn").second["data"])
            val answer = LinkedBlockingQueue<String>()
            // Called directly rather than through Kit.call, because the answer arrives only when
            // the scan ends, and scan results must be fed in while the call is still pending.
            p.onMain { TUNIApiManager.call(kit.ctx, "TUNIBluetoothManager", "startBLEScanBindDevice",
                bean("tunibluetoothmanager.bean.ThingBLEScanParams", "interval" to 3000, "scanType" to "SINGLE"),
                ITUNIChannelCallback<Any> { answer.add("success") }, ITUNIChannelCallback<Any> { answer.add("error $it") }) }
            val adapter = BluetoothAdapter.getDefaultAdapter()
            p.onMain {
                // Each heard device is delivered to every registered scan callback. The lamp
                // belongs to the account, and the second address does not.
                for (heard in listOf(BleDeviceStandIn(LAMP, "lamp"), BleDeviceStandIn("00:11:22:33:44:EE", "stranger"))) {
                    shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
                        it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard.scanResult(adapter.getRemoteDevice(heard.address)))
                    }
                }
            }
            // The lamp's address is matched back to its device id lamp-kit.
            assertEquals("lamp-kit", (kit.event("onBLEScanBindDevice") as ThingBLEScanDeviceEvent).deviceId)
            // the scan ends after its interval, which answers the call
            assertEquals("success", kit.waitFor("the scan's end") { answer.poll() })
            // No second scan event is queued, so the unknown address produced none.
            assertEquals(null, generateSequence { kit.events.poll() }.firstOrNull { it.eventName == "TUNIBluetoothManager.onBLEScanBindDevice" })
        }
    }

    @Test
    fun theMeshNodeIsLinkedAndItsProxySwitched() {
        SmartProgram().use { p ->
            val kit = Kit(p, "u-ble-kit-4")
            val node = BleDeviceStandIn(NODE, "node")
            kit.onRadio(node)
            val meshDevice = bean("tunibluetoothmanager.bean.BleMeshLowPowerConnectionParams", "deviceId" to "node-kit")
            // The mesh link is opened by device id, and the kit finds the node through its meshId
            // and nodeId meta.
            assertEquals("success", kit.call("startBLEMeshLowPowerConnection", meshDevice).first)
            val linked = kit.event("onBLEConnectStatusChange") as ThingBLEConnectStatusEvent
            // A mesh node reports its status as "1" for linked, unlike the "CONNECTED" text of a
            // plain BLE device.
            assertEquals("node-kit" to "1", linked.deviceId to linked.status)

            assertEquals("success", kit.call("updateMeshProxyState",
                bean("tunibluetoothmanager.bean.MeshProxyOrRelayStateParams", "deviceId" to "node-kit", "isOpen" to true)).first)
            // The proxy switch reaches the node as one write, compared byte for byte with the
            // expected frame.
            assertArrayEquals(byteArrayOf(0x09, 2, '0'.code.toByte(), '1'.code.toByte(), 1), node.received.last())
            // The SDK's device bean records the proxy as open after the write.
            assertTrue(ThingHomeSdk.getDataInstance().getDeviceBean("node-kit")!!.isProxyOpen())
            assertEquals("success", kit.call("publishMeshCustomDataEvent", bean("tunibluetoothmanager.bean.ThingMeshVendorControlEventParams",
                "meshId" to "mesh-kit", "nodeId" to "01", "opCode" to 3, "payloadHexString" to "ff")).first)
            // The vendor data event is written to the same node, and only its leading byte is
            // checked.
            assertEquals(0x0B.toByte(), node.received.last()[0])

            assertEquals("success", kit.call("stopBLEMeshLowPowerConnection", meshDevice).first)
            val dropped = kit.event("onBLEConnectStatusChange") as ThingBLEConnectStatusEvent
            // Stopping the low-power link reports status "0" for the node.
            assertEquals("node-kit" to "0", dropped.deviceId to dropped.status)
            // no node of the mesh is linked now: the switch is refused
            val refused = kit.call("updateMeshRelayState",
                bean("tunibluetoothmanager.bean.MeshProxyOrRelayStateParams", "deviceId" to "node-kit", "isOpen" to true))
            // With no node of the mesh linked, the relay switch fails, and its nested error code
            // is "-1".
            assertEquals("error" to "-1", refused.first to (refused.second["innerError"] as Map<*, *>)["errorCode"])
            kit.close()
        }
    }

    @Test
    fun anUnknownDeviceNoDeviceIdAndAnUnlinkedDeviceAreRefused() {
        SmartProgram().use { p ->
            val kit = Kit(p, "u-ble-kit-5")
            // An id the home does not hold has no device model, so the call is refused.
            assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code, kit.call("connectBLEDevice", device("ghost")).second["errorCode"])
            // A Device bean without deviceId is refused before any device lookup.
            assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code,
                kit.call("getBLEOnlineState", bean("tunibluetoothmanager.bean.Device")).second["errorCode"])
            // lamp-kit exists but was never linked in this test, so the data cannot be written.
            val unlinked = kit.call("publishBLETransparentData",
                bean("tunibluetoothmanager.bean.ThingBLETransparentDataBean", "deviceId" to "lamp-kit", "data" to "01"))
            assertEquals(TUNIPluginError.DEVICEKIT_PUBLISH_ThingBLE_DATA_ERROR.code, unlinked.second["errorCode"])
        }
    }

    private companion object {
        /**
         * The MAC addresses the cloud records and the BleDeviceStandIn objects share. A link is
         * found by matching them.
         */
        const val LAMP = "00:11:22:33:44:D1"
        const val NODE = "00:11:22:33:44:D2"
    }
}
