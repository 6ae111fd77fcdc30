/*
 * Pairs Bluetooth devices through ActiveManagerImpl after the kit's scan manager offers them, with
 * BleDeviceStandIn objects answering the phone's GATT link under Robolectric.
 * signedInWithBluetooth signs in, adds a home and the plug_pid pairing kind, grants the Bluetooth
 * permissions and enables the adapter. offered hands a scan result to every registered LE scan
 * callback and returns the first device the kit reports, and linkable lets a device accept the
 * GATT connection. Each test starts pairing in one mode with an Outcome as listener and waits with
 * waitFor, which advances the main looper. It then checks the bytes the device received and the
 * cloud's binding, and stops the manager.
 */
package com.calverex.smart.activator

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveScanListener
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.ble.BleDeviceStandIn
import standin.smartcloud.SmartCloudStandIn
import unnamed.ActiveManagerImpl
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/** Bluetooth pairing: a device the kit's Bluetooth scan offers, paired through the pairing core's chain. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class BlePairingTest {

    @Test
    fun aBluetoothDeviceTheScanOffersIsLinkedAgreesAndJoinsTheHome() {
        SmartProgram().use { p ->
            val home = signedInWithBluetooth(p, "user-ble-1")
            // The uuids the tests expect are the address without colons, so 00:11:22:33:44:88
            // becomes 001122334488. The service data carries plug_pid, the pid of the pairing kind
            // added at sign-in.
            val plug = BleDeviceStandIn("00:11:22:33:44:88", "plug", serviceData = "plug_pid".toByteArray())
            val offered = offered(p, plug, answers = true)
            // The scan offers single-Bluetooth pairing as the device's only mode, and the test
            // pairs with that first mode.
            assertEquals(listOf(ThingDeviceActiveModeEnum.SINGLE_BLE), offered.supprotActivatorTypeList)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            // startActive runs on the main thread, with the offered bean, the home as relation id
            // and Outcome as listener.
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(offered.supprotActivatorTypeList.first())
                    .setThingActivatorScanDeviceBean(offered).setRelationId(home.homeId).setTimeOut(30)
                    .setContext(p.app).setListener(outcome))
            }
            // The first event is the result. The cast fails if an error or limit bean arrives
            // instead, or if nothing arrives within 15 s.
            val device = waitFor(p) { outcome.events.poll() } as DeviceBean
            // the device heard the request to pair (command 1, its id) and agreed; the cloud bound it into the home
            assertEquals(listOf<Byte>(1) + "001122334488".toByteArray().toList(), plug.received.single().toList())
            assertEquals(listOf("device_connected", "device_agreed"), outcome.steps)
            assertEquals("Smart plug" to home.homeId, device.name to p.cloud.devices.getValue(device.devId).homeId)
            // The SDK's home device list holds just the new device, so the binding reached the
            // phone's cache as well as the cloud.
            assertEquals(listOf(device.devId), ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId })
            p.onMain { manager.stopActive() }
        }
    }

    @Test
    fun aDeviceThatDoesNotAnswerTheLinkEndsInItsTimeout() {
        SmartProgram().use { p ->
            val home = signedInWithBluetooth(p, "user-ble-2")
            val plug = BleDeviceStandIn("00:11:22:33:44:99", "plug", serviceData = "plug_pid".toByteArray())
            // With answers false, linkable is skipped and the device never takes the GATT link.
            val offered = offered(p, plug, answers = false)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                // The short timeout makes the error arrive before waitFor gives up after 15 s.
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.SINGLE_BLE)
                    .setThingActivatorScanDeviceBean(offered).setRelationId(home.homeId).setTimeOut(3)
                    .setContext(p.app).setListener(outcome))
            }
            val error = waitFor(p) { outcome.events.poll() } as ThingDeviceActiveErrorBean
            // The error bean carries the kit's code, the mode tried, and the device's uuid, which
            // is the address without colons.
            assertEquals(Triple("1006", ThingDeviceActiveModeEnum.SINGLE_BLE, "001122334499"), Triple(error.errCode, error.mode, error.id))
            assertEquals(emptyList<String>(), outcome.steps)
            // No step was reported and no cloud device has that uuid, so nothing was bound.
            assertNull(p.cloud.devices.values.firstOrNull { it.meta["uuid"] == "001122334499" })
            p.onMain { manager.stopActive() }
        }
    }

    @Test
    fun aZigbeeSubDeviceHeardOverBluetoothJoinsTheGatewaysNetworkAndIsBoundUnderIt() {
        SmartProgram().use { p ->
            val home = signedInWithBluetooth(p, "user-ble-3")
            // The hub is added to the home first, so gw-ble-3 is a device the cloud knows when the
            // sub-device is bound under it.
            p.cloud.addDevice(home.homeId, "gw-ble-3", "Hub", "hub_pid")
            val sensor = BleDeviceStandIn("00:11:22:33:44:AA", "sensor", serviceData = "plug_pid".toByteArray())
            val offered = offered(p, sensor, answers = true)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                // In ZIGBEE_SUB mode, setGwId names the gateway whose id is sent to the device and
                // which the cloud records as its parentId.
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
                    .setThingActivatorScanDeviceBean(offered).setGwId("gw-ble-3").setRelationId(home.homeId).setTimeOut(30)
                    .setContext(p.app).setListener(outcome))
            }
            val device = waitFor(p) { outcome.events.poll() } as DeviceBean
            // the device was asked to join the gateway's network (command 2, the gateway's id)
            assertEquals(listOf<Byte>(2) + "gw-ble-3".toByteArray().toList(), sensor.received.single().toList())
            val bound = p.cloud.devices.getValue(device.devId)
            assertEquals(home.homeId to "gw-ble-3", bound.homeId to bound.meta["parentId"])
            p.onMain { manager.stopActive() }
        }
    }

    @Test
    fun aBluetoothAndWifiDeviceIsHandedTheNetworkOverBluetoothAndBindsItselfWithTheToken() {
        SmartProgram().use { p ->
            val home = signedInWithBluetooth(p, "user-ble-4")
            // onJoinWifi checks the device's password against this entry, so the camera only binds
            // if the phone hands it Home and home-secret.
            p.cloud.wifiNetworks["Home"] = "home-secret"
            val camera = BleDeviceStandIn("00:11:22:33:44:BB", "camera", serviceData = "plug_pid".toByteArray())
            // the device joins a network it is given the right password of, then binds itself with the token
            camera.onJoinWifi = { ssid, pwd, token ->
                if (p.cloud.wifiNetworks[ssid] == pwd) p.cloud.bindWithToken(token,
                    SmartCloudStandIn.Device("bw-cam-4", "Camera", "plug_pid", 0L, meta = linkedMapOf("uuid" to "0011223344bb")))
            }
            val offered = offered(p, camera, answers = true)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI)
                    .setThingActivatorScanDeviceBean(offered).setSsid("Home").setPassword("home-secret")
                    .setRelationId(home.homeId).setTimeOut(30).setContext(p.app).setListener(outcome))
            }
            val device = waitFor(p) { outcome.events.poll() } as DeviceBean
            // The device id is the one the camera bound itself with, bw-cam-4, and the cloud
            // placed it in the phone's home.
            assertEquals("bw-cam-4" to home.homeId, device.devId to p.cloud.devices.getValue("bw-cam-4").homeId)
            // The message the camera received is one command byte followed by JSON; drop(1)
            // removes the byte before parsing.
            val handed = com.alibaba.fastjson.JSON.parseObject(String(camera.received.single().drop(1).toByteArray()))
            assertEquals(listOf(3.toByte(), "Home", "home-secret"), listOf(camera.received.single()[0], handed["ssid"], handed["pwd"]))
            assertEquals(listOf("bw-cam-4"), ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId })
            p.onMain { manager.stopActive() }
        }
    }

    @Test
    fun aBluetoothFirstDeviceIsBoundByThePhoneOnceItTakesTheNetwork() {
        SmartProgram().use { p ->
            val home = signedInWithBluetooth(p, "user-ble-6")
            // it never binds itself with the token: the phone binds it over Bluetooth
            val lamp = BleDeviceStandIn("00:11:22:33:44:CC", "lamp", serviceData = "plug_pid".toByteArray())
            val offered = offered(p, lamp, answers = true)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
                    .setThingActivatorScanDeviceBean(offered).setSsid("Home").setPassword("home-secret")
                    .setRelationId(home.homeId).setTimeOut(30).setContext(p.app).setListener(outcome))
            }
            // With no onJoinWifi, the camera-style self-binding never happens, so the success here
            // comes from the phone's binding.
            val device = waitFor(p) { outcome.events.poll() } as DeviceBean
            val handed = com.alibaba.fastjson.JSON.parseObject(String(lamp.received.single().drop(1).toByteArray()))
            assertEquals(listOf(3.toByte(), "Home", "home-secret"), listOf(lamp.received.single()[0], handed["ssid"], handed["pwd"]))
            val bound = p.cloud.devices.getValue(device.devId)
            // The bound record carries the lowercase uuid: 00:11:22:33:44:CC becomes 0011223344cc.
            assertEquals("0011223344cc" to home.homeId, bound.meta["uuid"] to bound.homeId)
            p.onMain { manager.stopActive() }
        }
    }

    private fun signedInWithBluetooth(p: SmartProgram, uid: String): SmartCloudStandIn.Home {
        p.login(uid)
        val home = p.cloud.addHome(uid, "Home")
        // This pairing kind supplies the name Smart plug that the first test expects on the paired
        // device.
        p.cloud.pairingKinds += SmartCloudStandIn.PairingKind("electrical", "cz", "plug_pid", name = "Smart plug")
        shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION)
        // this test's adapter, which the pairing kit's Bluetooth check also reads (it keeps the first it meets)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The field is static, so set(null, …) writes it for every caller. It is set before any
        // pairing starts.
        BluetoothUtils::class.java.getDeclaredField("mBluetoothClassicAdapter").apply { isAccessible = true }.set(null, adapter)
        // The shadow adapter starts disabled; enabling it lets the Bluetooth checks and scans go
        // ahead.
        shadowOf(adapter).setEnabled(true)
        return home
    }

    /**
     * [standIn] advertising near the phone, as the kit's Bluetooth scan (started as the discovery manager starts it)
     * offers it; when [answers], it takes the phone's GATT link.
     */
    private fun offered(p: SmartProgram, standIn: BleDeviceStandIn, answers: Boolean): ThingActivatorScanDeviceBean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(standIn.address)
        // The interceptor is in place before the scan, so it is ready by the time the kit opens a
        // link.
        if (answers) linkable(standIn)
        val found = LinkedBlockingQueue<ThingActivatorScanDeviceBean>()
        // onMain returns the block's value, here the scan key that is later passed to stopScan.
        val key = p.onMain {
            ThingActivatorCoreKit.getScanDeviceManager().startScan(ThingActivatorScanBuilder()
                .setScanTypeList(listOf(ThingActivatorScanType.BLUETOOTH)).setBlueScanDeviceTypeList(blueScanDefaultTypeList)
                .setMillisTimeOut(30_000), object : ThingActivatorScanCallback {
                override fun deviceFound(device: ThingActivatorScanDeviceBean) = found.put(device)
                override fun deviceRepeat(device: ThingActivatorScanDeviceBean) {}
                override fun deviceUpdate(device: ThingActivatorScanDeviceBean) {}
                override fun scanFailure(thingActivatorScanFailureBean: ThingActivatorScanFailureBean) {}
                override fun scanFinish() {}
            })
        }
        p.onMain {
            // The result is handed by hand to every callback the shadow scanner holds, which is
            // how the kit's scan hears the device.
            shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
                it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, standIn.scanResult(device))
            }
        }
        // The first device found is returned, and the scan is stopped with its key. !! fails the
        // test if none was found within 15 s.
        return waitFor(p) { found.poll() }!!.also { p.onMain { ThingActivatorCoreKit.getScanDeviceManager().stopScan(key) } }
    }

    /** [standIn] takes the phone's GATT link when the phone opens one. */
    private fun linkable(standIn: BleDeviceStandIn) {
        // Runs when the phone opens GATT to this address: it exposes the device's services, allows
        // notifications on its notify characteristic, and wires the device to the phone's GATT
        // callback.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(standIn.address)).setGattConnectionInterceptor { gatt ->
            val phone = shadowOf(gatt)
            standIn.services().forEach { service ->
                phone.addDiscoverableService(service)
                service.getCharacteristic(standIn.notifyUuid)?.let { phone.allowCharacteristicNotification(it) }
            }
            phone.setGattCallback(standIn.link(gatt, phone.gattCallback))
            // The connection is posted to the main looper rather than reported at once, so it
            // lands after the interceptor returns; waitFor's looper idling then delivers it.
            Handler(Looper.getMainLooper()).post { phone.notifyConnection(standIn.address) }
        }
    }

    @Test
    fun theBluetoothDeviceAQrCodeNamesIsPickedOutOfThoseHeardAndPaired() {
        SmartProgram().use { p ->
            val home = signedInWithBluetooth(p, "user-ble-5")
            val plug = BleDeviceStandIn("00:11:22:33:44:DD", "plug", serviceData = "plug_pid".toByteArray())
            val other = BleDeviceStandIn("00:11:22:33:44:EE", "other", serviceData = "plug_pid".toByteArray())
            // Both devices can take a link, so other receiving nothing shows that the uuid and mac
            // chose the device, not which one answered.
            linkable(plug)
            linkable(other)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                // BT_QRCODE is started with no scanned bean, only the uuid and mac a code would
                // name.
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BT_QRCODE)
                    .setUuid("0011223344dd").setMac("00:11:22:33:44:DD").setRelationId(home.homeId).setTimeOut(30)
                    .setContext(p.app).setListener(outcome))
            }
            val adapter = BluetoothAdapter.getDefaultAdapter()
            p.onMain {
                shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
                    // other is heard before plug, so pairing plug shows the choice does not follow
                    // the order heard.
                    it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, other.scanResult(adapter.getRemoteDevice(other.address)))
                    it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, plug.scanResult(adapter.getRemoteDevice(plug.address)))
                }
            }
            val device = waitFor(p) { outcome.events.poll() } as DeviceBean
            val bound = p.cloud.devices.getValue(device.devId)
            assertEquals("0011223344dd" to home.homeId, bound.meta["uuid"] to bound.homeId)
            // other never received a message, so the phone did not write to it.
            assertEquals(emptyList<ByteArray>(), other.received.toList())
            p.onMain { manager.stopActive() }
        }
    }

    /** What [block] answers once it answers non-null (15 s at most), the main looper's clock run on meanwhile. */
    private fun <T> waitFor(p: SmartProgram, block: () -> T?): T? {
        val until = System.currentTimeMillis() + 15_000
        // The block is tried once before the loop, so an answer already present returns at once.
        var answer = block()
        while (answer == null && System.currentTimeMillis() < until) {
            // Each round advances the main looper's clock by 200 ms, running its due tasks, then
            // sleeps 50 ms of real time so other threads can progress.
            p.onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(50)
            answer = block()
        }
        // Null is returned after 15 s without an answer; the callers' casts or !! then fail.
        return answer
    }

    /** What a Bluetooth pairing tells its listener: the steps, then a paired DeviceBean or an error bean. */
    private class Outcome : IThingDeviceActiveScanListener {
        /**
         * events receives one entry per outcome (success, error or limit bean), which waitFor
         * polls.
         */
        val events = LinkedBlockingQueue<Any>()
        val steps = mutableListOf<String?>()
        /**
         * Steps are kept in the order reported; the uuid passed with each is not kept.
         */
        override fun onStep(step: String?, uuid: String?) { steps += step }
        override fun onActiveSuccess(deviceBean: DeviceBean) = events.put(deviceBean)
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) = events.put(errorBean)
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) = events.put(limitBean)
        /**
         * onFind and onBind are not recorded.
         */
        override fun onFind(devId: String) {}
        override fun onBind(devId: String) {}
    }
}
