/*
 * Runs the BLE file push module the way a panel bundle would. linkedLock signs a user in with a
 * Bluetooth lock and links it to a BleDeviceStandIn through Robolectric's GATT shadows, and
 * pushModule takes the module from the panel host's packages. Each test then calls
 * postFileTransfer or cancelFileTransfer with Answer callbacks. Outcomes are read from three
 * places: the Answer lists, the frames the lock received, and the postFileProgress events that
 * ReactTestHost records from the bridge. The test body runs off the main thread in this looper
 * mode, so main-thread work goes through onMain, and waitFor idles the main looper's clock while
 * it polls.
 */
package com.calverex.smart.rnplugin

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctblefilepushmanager.TRCTBleFilePushManager
import com.calverex.smart.sdk.api.IResultCallback
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.ble.BleDeviceStandIn
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** The panel's BLE file push module (TYRCTBleFilePushManager), made by the panel host and called as a bundle would, over a device stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNBleFilePushModuleTest {

    /**
     * Keeps every argument of every call, each turned into plain values by ReactTestHost.plain; an
     * empty list means the callback has not run yet.
     */
    private class Answer : Callback {
        val args = mutableListOf<Any?>()
        /**
         * Writes lock the Answer itself, and readers copy the list under the same lock, because
         * the module may answer from a thread other than the test's.
         */
        override fun invoke(vararg args: Any?) { synchronized(this) { this.args.addAll(args.map(ReactTestHost::plain)) } }
    }

    /**
     * Calls value until it gives a non-null result and returns that result. It throws
     * IllegalStateException naming what once 20 seconds of real time have passed. Each round lets
     * 200 ms of main-looper time run, so delayed posts fire, and then sleeps 20 ms.
     */
    private fun <T : Any> SmartProgram.waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            value()?.let { return it }
            // The deadline is checked after the probe, so a value that appears just as time runs
            // out is still returned.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(20)
        }
    }

    /**
     * The payload maps of all postFileProgress events, in the order the bridge recorded them;
     * jsCalls is locked while it is read because the module may emit from another thread.
     */
    private fun progress(): List<Map<*, *>> = synchronized(ReactTestHost.jsCalls) {
        ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "postFileProgress" }.map { it.args[1] as Map<*, *> }
    }

    /** Signs user in with a home holding the Bluetooth lock devId at mac, linked over its stand-in (returned). */
    private fun SmartProgram.linkedLock(user: String, devId: String, mac: String): BleDeviceStandIn {
        login(user)
        val homeId = cloud.addHome(user, "Home").homeId
        // The lock starts offline, with its mac and linkType ble in its meta; the link made below
        // finds it by that mac.
        cloud.addDevice(homeId, devId, "Lock", "lock_pid", online = false, meta = mapOf("mac" to mac, "linkType" to "ble"))
        // The home detail has to load before connecting, so that the SDK holds the lock's device
        // data. An error answer throws inside the callback, and the await fails after 20 s if no
        // answer comes.
        val loaded = CountDownLatch(1)
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
        // Connect and scan permissions and an enabled adapter are set before any GATT connection
        // is tried.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val lock = BleDeviceStandIn(mac, "lock")
        // On every GATT connection to this mac, the phone's shadow GATT gets the lock's services
        // and may take notifications on the lock's notify characteristic. Its callback is wrapped
        // by lock.link so that frames pass both ways. The connection is announced through a
        // main-looper post, so it arrives after connectGatt has returned.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setGattConnectionInterceptor { gatt ->
            val phone = shadowOf(gatt)
            lock.services().forEach { service ->
                phone.addDiscoverableService(service)
                service.getCharacteristic(lock.notifyUuid)?.let { phone.allowCharacteristicNotification(it) }
            }
            phone.setGattCallback(lock.link(gatt, phone.gattCallback))
            Handler(Looper.getMainLooper()).post { phone.notifyConnection(mac) }
        }
        // Stays null until the SDK answers: it becomes an empty string on success or the error
        // code on failure, so a failed link shows its code in the assertion.
        var linked: String? = null
        onMain {
            PluginManager.service(IThingBlePlugin::class.java).thingBleManager.connectBleDevice(devId, 0, object : IResultCallback {
                override fun onError(code: String, error: String) { linked = code }
                override fun onSuccess() { linked = "" }
            })
        }
        assertEquals("", waitFor("the lock linked") { linked })
        return lock
    }

    /** The push module as the panel host makes it. */
    private fun pushModule(p: SmartProgram, context: ReactApplicationContext) = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
        .packages.filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
        .single { it.name == "TYRCTBleFilePushManager" } as TRCTBleFilePushManager

    @Test
    fun thePanelPushesAFileToTheLinkedDeviceInPiecesAndIsRefusedForADeviceNotLinked() {
        // use closes the SmartProgram when the test ends, whether the test passes or throws.
        SmartProgram().use { p ->
            val lock = p.linkedLock("user-rn-push", "lock-push", LOCK)

            // A seeded Random gives the same 900 lowercase letters on each run, so the packed file
            // and its piece count do not vary.
            val random = Random(51)
            val files = mapOf("fw.bin" to String(CharArray(900) { 'a' + random.nextInt(26) }))
            // The cloud serves the product's files packed, at the ui/lockfw.tar.gz address used
            // below; tarGz later packs the same map to give the bytes the lock should receive.
            p.cloud.addProduct("prod-push", "lockfw", files = files)
            val push = pushModule(p, ReactTestHost.newContext(p.app))

            val pushed = Answer()
            val failed = Answer()
            // The arguments are devId, fileId 3, fileIdentifier lock-fw, fileVersion 2, the
            // download URL, and then the success and failure callbacks. The last progress report
            // checked below repeats these same values.
            push.postFileTransfer("lock-push", 3, "lock-fw", 2, "${p.cloud.baseUrl}ui/lockfw.tar.gz", pushed, failed)
            // The Answer is copied under its own lock; takeIf gives null while it is empty, which
            // keeps waitFor polling.
            assertEquals(listOf(true), p.waitFor("the file pushed") { synchronized(pushed) { pushed.args.toList().takeIf { it.isNotEmpty() } } })
            assertEquals(emptyList<Any?>(), failed.args)
            // Only frames whose first byte is 0x0F count as file pieces; any other frame the lock
            // received is left out.
            val pieces = lock.received.filter { it[0] == 0x0F.toByte() }
            val file = p.cloud.tarGz(files)
            // Each piece carries at most 128 bytes, so the count is the file size divided by 128,
            // rounded up: a 300-byte archive gives (300 + 127) / 128 = 3 pieces.
            assertEquals((file.size + 127) / 128, pieces.size)
            // Each piece's first byte is dropped and the rest are joined in arrival order; the
            // result must rebuild the archive byte for byte, which also checks the order of the
            // pieces.
            assertArrayEquals(file, pieces.fold(ByteArray(0)) { all, piece -> all + piece.copyOfRange(1, piece.size) })
            val told = progress()
            // Progress is reported as 0 before the first piece and as 100 after the last.
            assertEquals(0, told.first()["progress"])
            assertEquals(100, told.last()["progress"])
            assertEquals(mapOf("progress" to 100, "fileId" to 3, "fileIdentifier" to "lock-fw", "fileVersion" to 2, "devId" to "lock-push"), told.last())
            // Modules that earlier tests made stay on the SDK's event bus and tell each piece again: count distinct reports.
            assertEquals(pieces.size + 1, told.distinct().size)

            val refused = Answer()
            // A device that was never linked is refused through the failure callback with code -1;
            // the fresh Answer given as its success callback is not checked.
            push.postFileTransfer("no-such-device", 4, "other-fw", 1, "${p.cloud.baseUrl}ui/lockfw.tar.gz", Answer(), refused)
            assertEquals(listOf(mapOf("code" to -1, "msg" to "device not connected")),
                p.waitFor("the push refused") { synchronized(refused) { refused.args.toList().takeIf { it.isNotEmpty() } } })
        }
    }

    @Test
    fun thePanelCancelsThePushOfADownloadedFileAndTheDeviceGetsNoMore() {
        SmartProgram().use { p ->
            val lock = p.linkedLock("user-rn-cancel", "lock-cancel", LOCK_CANCEL)
            val random = Random(55)
            p.cloud.addProduct("prod-cancel", "cancelfw", files = mapOf("fw.bin" to String(CharArray(900) { 'a' + random.nextInt(26) })))
            val context = ReactTestHost.newContext(p.app)
            // Unlike the first test, this one resumes the context on an activity before the module
            // is made.
            p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
            val push = pushModule(p, context)
            val url = "${p.cloud.baseUrl}ui/cancelfw.tar.gz"
            val pushed = Answer()
            push.postFileTransfer("lock-cancel", 5, "cancel-fw", 1, url, pushed, Answer())
            // The first push downloads the file and sends all of it; its piece count is the base
            // for the final comparison.
            p.waitFor("the file downloaded and pushed") { synchronized(pushed) { pushed.args.toList().takeIf { it.isNotEmpty() } } }
            val pieces = lock.received.count { it[0] == 0x0F.toByte() }

            // Pushed again from the cache: its first piece goes out at once, the device's answer waits for the main thread.
            val failed = Answer()
            val cancelled = Answer()
            // Both calls run in one main-thread block. The cancel is therefore made before the
            // main thread can handle the lock's answer to the first piece of the second push.
            p.onMain {
                push.postFileTransfer("lock-cancel", 5, "cancel-fw", 1, url, Answer(), failed)
                // One Answer serves as both callbacks of the cancel, so either result lands in the
                // same list.
                push.cancelFileTransfer("lock-cancel", 5, "cancel-fw", 1, url, cancelled, cancelled)
            }
            assertEquals(listOf(true), p.waitFor("the cancel answered") { synchronized(cancelled) { cancelled.args.toList().takeIf { it.isNotEmpty() } } })
            // The second push's failure callback then gets code 205155 and "file transfer
            // cancelled".
            assertEquals(listOf(mapOf("code" to 205155, "msg" to "file transfer cancelled")),
                p.waitFor("the push stopped") { synchronized(failed) { failed.args.toList().takeIf { it.isNotEmpty() } } })
            // Only one piece went out beyond those of the first push: the piece sent before the
            // cancel.
            assertEquals(pieces + 1, lock.received.count { it[0] == 0x0F.toByte() })
        }
    }

    /**
     * No device is linked here, so the first push is refused. A second push whose download fails
     * must still reach its own failure callback.
     */
    @Test
    fun aFailedDownloadIsToldToThePanelAfterAnEarlierPushToThatDeviceFailed() {
        SmartProgram().use { p ->
            p.login("user-rn-push-fail")
            p.cloud.addProduct("prod-fail", "failfw", files = mapOf("fw.bin" to "firmware"))
            val push = pushModule(p, ReactTestHost.newContext(p.app))
            val refused = Answer()
            push.postFileTransfer("lock-gone", 6, "fail-fw", 1, "${p.cloud.baseUrl}ui/failfw.tar.gz", Answer(), refused)
            p.waitFor("the push refused") { synchronized(refused) { refused.args.toList().takeIf { it.isNotEmpty() } } }

            var told = false
            // The URL names a file the cloud does not have. The failure callback only sets a flag,
            // which the polling below reads.
            push.postFileTransfer("lock-gone", 7, "gone-fw", 1, "${p.cloud.baseUrl}ui/no-such-file.tar.gz", Answer(), Callback { told = true })
            // takeIf turns false into null, so waitFor keeps polling until the flag is set.
            p.waitFor("the failed download told") { told.takeIf { it } }
        }
    }

    /**
     * Each test links its own lock by a distinct mac.
     */
    private companion object {
        const val LOCK = "00:11:22:33:44:F2"
        const val LOCK_CANCEL = "00:11:22:33:44:F3"
    }
}
