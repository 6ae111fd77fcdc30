package com.calverex.smart.rnplugin

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctblemanager.TRCTBLEManager
import com.facebook.react.bridge.Callback
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.ble.BleDeviceStandIn
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The panel's BLE channel module (TYRCTBLEManager), made by the panel host and called as a bundle would, over the phone's radio and a device stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNBleChannelModuleTest {

    /**
     * Collects every argument passed to it across all calls, each converted by ReactTestHost.plain
     * so it can be compared with plain lists and maps.
     */
    private class Answer : Callback {
        val args = mutableListOf<Any?>()
        override fun invoke(vararg args: Any?) { this.args.addAll(args.map(ReactTestHost::plain)) }
    }

    /**
     * Returns the first non-null value. Between tries it moves the main looper's clock 200 ms
     * forward on the main thread, so delayed Bluetooth callbacks run, and it gives up after 15
     * seconds.
     */
    private fun <T : Any> SmartProgram.waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(20)
        }
    }

    /**
     * Returns the arguments of the latest emit with this event name, or null if there is none; the
     * payload is the second argument. The list is read under its own lock.
     */
    private fun event(name: String): List<Any?>? =
        synchronized(ReactTestHost.jsCalls) { ReactTestHost.jsCalls.lastOrNull { it.method == "emit" && it.args[0] == name }?.args }

    /** Signs in, adds the band to a home on the cloud stand-in and returns the panel's BLE module and the band stand-in. */
    private fun panelWithBand(p: SmartProgram): Pair<TRCTBLEManager, BleDeviceStandIn> {
        p.login("user-rn-ble")
        val homeId = p.cloud.addHome("user-rn-ble", "Home").homeId
        // The device is stored with the band's MAC and a BLE link type; that MAC is the one whose
        // GATT connection is intercepted below.
        p.cloud.addDevice(homeId, "band-rn", "Band", "band_pid", online = false, meta = mapOf("mac" to BAND, "linkType" to "ble"))
        val loaded = CountDownLatch(1)
        // The home detail is loaded before the module is made, so the SDK knows the device by the
        // time the module is asked for "band-rn".
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
        // The connect and scan permissions and an enabled adapter are set before any connect, so
        // the module's Bluetooth calls can go ahead.
        shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val band = BleDeviceStandIn(BAND, "band")
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BAND)).setGattConnectionInterceptor { gatt ->
            val phone = shadowOf(gatt)
            band.services().forEach { service ->
                phone.addDiscoverableService(service)
                service.getCharacteristic(band.notifyUuid)?.let { phone.allowCharacteristicNotification(it) }
            }
            phone.setGattCallback(band.link(gatt, phone.gattCallback))
            // The connection notice is posted instead of sent at once, so it arrives after the
            // connect call has returned on the main thread.
            Handler(Looper.getMainLooper()).post { phone.notifyConnection(BAND) }
        }
        val context = ReactTestHost.newContext(p.app)
        val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
        // MainReactPackage is left out and only the host's own packages are asked for modules.
        // single fails unless exactly one module has this name.
        return host.packages.filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
            .single { it.name == "TYRCTBLEManager" } as TRCTBLEManager to band
    }

    @Test
    fun thePanelLinksTheDeviceHearsItsStateAndItsAnswerToDataAndRefusesAnUnknownDevice() {
        SmartProgram().use { p ->
            val (ble, band) = panelWithBand(p)
            val linked = Answer()
            p.onMain {
                // Both subscriptions come before the connect, so the status change and the data
                // report are emitted to JS.
                ble.subscribeBleConnectStatus("band-rn")
                ble.subscribeBleTransparentDataReport("band-rn")
                ble.connectBleDevice("band-rn", linked, Answer())
            }
            p.waitFor("the band linked") { linked.args.takeIf { it.isNotEmpty() } }
            assertEquals(listOf(""), linked.args)
            // The status payload maps the device id to its state.
            assertEquals(mapOf("band-rn" to "CONNECTED"), p.waitFor("its state") { event("bleConnectStatusChange") }[1])

            val sent = Answer()
            // The hex string "0102" reaches the band as the bytes 1 and 2, as the next wait
            // checks.
            p.onMain { ble.publishBleTransparentData("band-rn", "0102", sent, Answer()) }
            assertEquals(listOf(""), sent.args)
            p.waitFor("the data written") { band.received.lastOrNull()?.takeIf { it.contentEquals(byteArrayOf(1, 2)) } }
            assertEquals(mapOf("devId" to "band-rn", "data" to "8102"), p.waitFor("its answer") { event("bleTransparentDataReport") }[1])

            val unknown = Answer()
            // Called off the main thread. An unknown id fails before any Bluetooth work, so the
            // failure callback has already run when the call returns.
            ble.connectBleDevice("no-such-device", Answer(), unknown)
            assertEquals(listOf("error"), unknown.args)

            // The band is disconnected at the end of the test.
            p.onMain { ble.disconnectBleDevice("band-rn", Answer(), Answer()) }
        }
    }

    @Test
    fun aPacketIsReportedOnceUnderTheDeviceThatSentIt() {
        SmartProgram().use { p ->
            val (ble, band) = panelWithBand(p)
            val linked = Answer()
            p.onMain {
                ble.subscribeBleTransparentPackReport("band-rn")
                // A second id is subscribed that never connects; the packet must still be reported
                // only once and only under the band that sent it.
                ble.subscribeBleTransparentPackReport("other-band")
                ble.connectBleDevice("band-rn", linked, Answer())
            }
            p.waitFor("the band linked") { linked.args.takeIf { it.isNotEmpty() } }
            p.onMain { ble.publishBleTransparentData("band-rn", "0102", Answer(), Answer()) }
            p.waitFor("the data written") { band.received.lastOrNull()?.takeIf { it.contentEquals(byteArrayOf(1, 2)) } }
            p.waitFor("its packet") { event("bleTransparentPackReport") }
            // A further 500 ms lets any second emission of the same packet arrive before the emits
            // are counted.
            p.onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
            val packets = synchronized(ReactTestHost.jsCalls) {
                ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "bleTransparentPackReport" }.map { it.args[1] }
            }
            // Exactly one entry means no duplicate report and no report under "other-band".
            assertEquals(listOf(mapOf("devId" to "band-rn", "data" to "8102")), packets)
            p.onMain {
                ble.unsubscribeBleTransparentPackReport("band-rn")
                ble.unsubscribeBleTransparentPackReport("other-band")
                ble.disconnectBleDevice("band-rn", Answer(), Answer())
            }
        }
    }

    private companion object {
        const val BAND = "00:11:22:33:44:E1"
    }
}
