/*
 * Tests the robot's transfer module by calling its bundle methods by name through reflection. A
 * process-wide camera double plays the robot, and its album holds the map and path files. Each
 * test resets that double, adds a device whose meta carries a p2pId, and waits for the home detail
 * so the SDK knows the device. It builds the module, resumes a panel activity carrying devId, and
 * then calls initP2PSDK, connectDeviceByP2P and the observer methods in that order. Results come
 * back in two ways: RecordingPromise settles, and "emit" JS calls are recorded by ReactTestHost
 * and read back by files().
 */
package com.calverex.smart.rnplugin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ReactTestHost.RecordingPromise
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The robot vacuum's transfer module (TYTRCTTransferManager), made by the panel host and called by method name as a bundle would, over the camera P2P stand-in as the robot. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNTransferModuleTest {

    /**
     * Polls value until it is non-null. Between polls it idles the main looper by 200 ms of
     * virtual time, so delayed work posted there gets to run. After 15 s of wall-clock time it
     * throws IllegalStateException.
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

    /** Calls the module's bundle method of that name, as the bridge does. */
    private fun SmartProgram.call(module: NativeModule, name: String, vararg args: Any?) = onMain {
        // Runs on the main thread, as the bridge does. There must be exactly one public
        // @ReactMethod with the name, or single throws. The args go in unconverted, so their
        // runtime types must match the parameters; for example, an Int is passed for the observe
        // type.
        module.javaClass.methods.single { it.name == name && it.isAnnotationPresent(ReactMethod::class.java) }.invoke(module, *args)
    }

    /**
     * Returns the promise once it has settled. Its rejected field is null on resolve and holds the
     * rejection message otherwise.
     */
    private fun SmartProgram.settled(what: String, promise: RecordingPromise) = waitFor(what) { promise.takeIf { it.settled } }

    private fun files(): List<Any?> =
        synchronized(ReactTestHost.jsCalls) { ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "onMapDataReceiveByP2P" }.map { it.args[1] } }

    @Test
    fun theRobotsMapAndPathComeOverP2PAndARewrittenMapAgainAndAnUnknownOrUnlinkedRobotIsRefused() {
        // The camera double outlives a single SmartProgram, so it is reset first. This keeps
        // cameras and files from another test out of this one.
        CameraStandIn.get().reset()
        SmartProgram().use { p ->
            p.login("user-rn-sweeper")
            val homeId = p.cloud.addHome("user-rn-sweeper", "Home").homeId
            p.cloud.addDevice(homeId, "robot-1", "Robot", "sweeper_pid", meta = mapOf("category" to "sd", "p2pId" to "p2p-robot"))
            val loaded = CountDownLatch(1)
            // onError throws on the callback thread and the latch is never counted down. The await
            // then fails after 20 s rather than hanging.
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))
            // Both files go into the ALBUM folder of the robot's camera. The map bytes 1, 2, 0x7f
            // and the path bytes 0x10, 0x20 are checked later as hex.
            CameraStandIn.get().addCamera("p2p-robot")
                .putAlbumFile("p2p-robot", ALBUM, CameraStandIn.AlbumFile("map.bin", "", 1000, 0, 0, byteArrayOf(1, 2, 0x7f), ByteArray(0)))
                .putAlbumFile("p2p-robot", ALBUM, CameraStandIn.AlbumFile("cleanPath.bin", "", 1000, 0, 0, byteArrayOf(0x10, 0x20), ByteArray(0)))

            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val transfer = host.packages.filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
                .single { it.name == "TYTRCTTransferManager" }
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "robot-1")).setup().get() }
            // onHostResume gives the React context this activity as its current one, with the
            // devId extra.
            p.onMain { context.onHostResume(panel) }

            p.call(transfer, "initP2PSDK", "robot-1")
            val linked = RecordingPromise()
            p.call(transfer, "connectDeviceByP2P", "robot-1", linked)
            assertNull(p.settled("the robot linked", linked).rejected)
            val watching = RecordingPromise()
            p.call(transfer, "startObserverSweeperDataByP2P", "robot-1", 1, watching)
            // The wait ends at two emits. It does not rely on their order.
            p.waitFor("the map and the path") { files().takeIf { it.size >= 2 } }
            // Each file's bytes come out as lowercase hex, for example {1, 2, 0x7f} becomes
            // "01027f". map.bin comes out as type 0 and cleanPath.bin as type 1. A set is compared
            // because the emit order is not fixed.
            assertEquals(setOf(mapOf("type" to 0, "data" to "01027f"), mapOf("type" to 1, "data" to "1020")), files().toSet())

            // the robot rewrites its map: the still watching fetches it again, the path (unchanged) not
            CameraStandIn.get().putAlbumFile("p2p-robot", ALBUM, CameraStandIn.AlbumFile("map.bin", "", 1060, 0, 0, byteArrayOf(3, 4), ByteArray(0)))
            p.waitFor("the new map") { files().takeIf { it.size >= 3 } }
            // The third emit is the new map, {3, 4} as "0304". The unchanged path is not sent
            // again.
            assertEquals(mapOf("type" to 0, "data" to "0304"), files()[2])
            val stopped = RecordingPromise()
            p.call(transfer, "stopObserverSweeperDataByP2P", stopped)
            assertNull(p.settled("the watching stopped", stopped).rejected)
            // Stopping resolves the stop promise. The promise of the first start stays unrejected.
            assertNull(watching.rejected)

            val unknown = RecordingPromise()
            p.call(transfer, "startObserverSweeperDataByP2P", "no-such-robot", 1, unknown)
            // A device id the home does not know is rejected with exactly this message.
            assertEquals("device no found", p.settled("the unknown robot refused", unknown).rejected)

            p.call(transfer, "deInitP2PSDK", "robot-1")
            val unlinked = RecordingPromise()
            p.call(transfer, "startObserverSweeperDataByP2P", "robot-1", 0, unlinked)
            // After deInitP2PSDK, the link is gone, so the start fails at the album index query.
            // The count stays 3, which shows nothing was emitted after the stop.
            assertEquals("-10001 queryAlbumFileIndex error", p.settled("the unlinked robot refused", unlinked).rejected)
            assertEquals(3, files().size)
        }
    }

    @Test
    fun closingThePanelJustAfterTheWatchingStartsEndsItQuietly() {
        CameraStandIn.get().reset()
        SmartProgram().use { p ->
            p.login("user-rn-sweeper-2")
            val homeId = p.cloud.addHome("user-rn-sweeper-2", "Home").homeId
            p.cloud.addDevice(homeId, "robot-2", "Robot", "sweeper_pid", meta = mapOf("category" to "sd", "p2pId" to "p2p-robot-2"))
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))
            CameraStandIn.get().addCamera("p2p-robot-2")
                .putAlbumFile("p2p-robot-2", ALBUM, CameraStandIn.AlbumFile("map.bin", "", 1000, 0, 0, byteArrayOf(1), ByteArray(0)))
            val context = ReactTestHost.newContext(p.app)
            val transfer = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages.filter { it !is MainReactPackage }
                .flatMap { it.createNativeModules(context) }.single { it.name == "TYTRCTTransferManager" }
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "robot-2")).setup().get() }
            p.onMain { context.onHostResume(panel) }
            p.call(transfer, "initP2PSDK", "robot-2")
            val linked = RecordingPromise()
            p.call(transfer, "connectDeviceByP2P", "robot-2", linked)
            assertNull(p.settled("the robot linked", linked).rejected)

            // the panel starts watching and is closed before the main thread takes the first look
            p.onMain {
                fun call(name: String, vararg args: Any?) =
                    transfer.javaClass.methods.single { it.name == name && it.isAnnotationPresent(ReactMethod::class.java) }.invoke(transfer, *args)
                call("startObserverSweeperDataByP2P", "robot-2", 1, RecordingPromise())
                call("deInitP2PSDK", "robot-2")
            }
            // Idles 6000 ms of virtual time, so any delayed first look the start scheduled has its
            // chance to run.
            p.onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * 2000)) }
            // The data "01" would be the hex of the seeded map byte. Its absence shows the closed
            // panel fetched nothing.
            assertTrue(files().none { (it as Map<*, *>)["data"] == "01" })
        }
    }

    /** Setting the robot's P2P up clears the map files cached before; the cache folder stays. */
    @Test
    fun settingUpTheRobotsP2PClearsTheCachedMapFiles() {
        // No home or device is seeded here. initP2PSDK clears the cache even for a device id the
        // session does not know.
        SmartProgram().use { p ->
            p.login("user-rn-sweeper-cache")
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val transfer = host.packages.filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
                .single { it.name == "TYTRCTTransferManager" }
            // The cache lives under the app's files folder at Sweeper/Cache/map. The old file is
            // written there before the call.
            val cache = File(p.app.filesDir, "Sweeper/Cache/map").apply { mkdirs() }
            val old = File(cache, "map.bin").apply { writeBytes(byteArrayOf(1, 2)) }
            p.call(transfer, "initP2PSDK", "robot-1")
            assertFalse(old.exists())
            assertTrue(cache.isDirectory)
        }
    }

    private companion object {
        /**
         * This is the album folder the robot's map and path files are put in.
         */
        const val ALBUM = "ipc_sweeper_robot"
    }
}
