package com.calverex.smart.ipc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctcameramanager.TRCTCameraManager
import com.calverex.smart.rnplugin.trctcameratimelineviewmanager.TRCTCameraTimeLineViewManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The RN camera panel's camera module (TYRCTCameraManager), made by the RN host from the camera's package, as a bundle calls it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNCameraModuleTest {

    /** What the bundle's callbacks were given: "ok [args]" from the success callback, "error [args]" from the error one. */
    private fun call(step: (Callback, Callback) -> Unit): String {
        val done = CompletableFuture<String>()
        step(Callback { done.complete("ok " + it.map(ReactTestHost::plain)) }, Callback { done.complete("error " + it.map(ReactTestHost::plain)) })
        return done.get(15, TimeUnit.SECONDS)
    }

    private fun ask(step: (Callback) -> Unit): Any? {
        val done = CompletableFuture<Any?>()
        step(Callback { done.complete(it.firstOrNull()) })
        return done.get(15, TimeUnit.SECONDS)
    }

    private fun SmartProgram.panel(devId: String, p2pId: String, preConnected: Boolean = true, meta: Map<String, Any> = emptyMap()): Triple<TRCTCameraManager, ReactApplicationContext, ActivityController<Activity>> {
        cloud.addProduct("rn_cam_pid", "rncam_1.0", "RN")
        login("ipc-rn-module-$devId")
        val home = cloud.addHome("ipc-rn-module-$devId", "Home")
        cloud.addDevice(home.homeId, devId, "Hall camera", "rn_cam_pid",
            meta = mapOf("category" to "sp", "p2pId" to p2pId) + meta)
        if (preConnected) {
            // the home's camera is pre-connected once its devices are loaded (the cloud's switch may answer after the first list)
            val end = System.currentTimeMillis() + 15000
            do {
                requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            } while (!CameraStandIn.get().isConnected(p2pId) && System.currentTimeMillis() < end)
            assertTrue("the pre-connection", CameraStandIn.get().isConnected(p2pId))
        } else {
            requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
        }
        val context = ReactTestHost.newContext(app)
        val panel = onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", devId)).setup() }
        onMain { context.onHostResume(panel.get()) }
        val module = ThingReactNativeHost(app, false, Bundle(), ThingBundleInfo()).packages
            .filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }
            .single { it.name == "TYRCTCameraManager" } as TRCTCameraManager
        module.initialize()
        return Triple(module, context, panel)
    }

    /**
     * The bundle's connect takes the session the connect optimizer opened ahead (the camera is connected once), plays
     * the camera (at the bitrate its player reports), takes a snapshot into the camera's album folder and talks; leaving
     * the panel ends the connection.
     */
    @Test
    fun theModuleConnectsThePanelsCameraOncePlaysItSnapshotsAndTalks() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-rn-module")
        SmartProgram().use { p ->
            val (module, context, panel) = p.panel("rn-module", "p2p-rn-module")
            try {
                assertEquals("ok []", call(module::connect))
                assertEquals("ok []", call(module::connectIPC))
                assertEquals(true, ask(module::isConnected))
                assertEquals("ok []", call { ok, error -> module.startPreviewWithDefinition(2, ok, error) })
                assertTrue(CameraStandIn.get().calls().contains("p2p-rn-module liveStream 2"))
                assertEquals(true, ask(module::isPreviewOn))
                assertEquals(false, ask(module::isHDOn))

                val shot = call(module::snapShoot)
                val album = File(IPCCameraUtils.recordSnapshotPath("rn-module"))
                assertTrue(shot, shot.startsWith("ok [" + album.path))
                assertEquals(1, album.listFiles()!!.size)
                // the player's bitrate report: the stand-in's frames, 320x240 I420 at 15 a second, in KB/s
                assertEquals(1728.0, ask(module::getVideoBitRateKBPS))

                assertEquals("ok []", call(module::startTalk))
                assertEquals(true, ask(module::isTalkBacking))
                assertEquals("ok []", call(module::stopTalk))
            } finally {
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
            assertEquals(listOf("p2p-rn-module connect"), CameraStandIn.get().calls().filter { it.endsWith(" connect") })
            assertEquals(false, CameraStandIn.get().isConnected("p2p-rn-module"))
        }
    }

    /** A camera that does not answer fails the bundle's connect with the SDK's code; with no stream a snapshot fails too. */
    @Test
    fun aCameraThatDoesNotConnectAnswersTheBundlesErrorCallback() {
        CameraStandIn.get().reset()
        SmartProgram().use { p ->
            val (module, context, panel) = p.panel("rn-gone", "p2p-rn-gone", preConnected = false)
            try {
                assertEquals("error [{errCode=-3, errMsg=connect failed}]", call(module::connect))
                assertEquals(false, ask(module::isConnected))
                assertEquals(false, ask(module::isConnecting))
                assertTrue(call(module::snapShoot).startsWith("error [{errCode=-10001"))
            } finally {
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }


    /** The bundle asks whether the camera has cloud storage (the cloud's service state) and opens its message center. */
    @Test
    fun theBundleAsksTheCamerasCloudStorageAndOpensItsMessageCenter() {
        SmartProgram().use { p ->
            val (module, context, panel) = p.panel("rn-pages", "p2p-rn-pages", preConnected = false, meta = mapOf("cloudStatus" to 10010))
            try {
                assertEquals(true, ask(module::isSupportedCloudStorage))
                p.onMain { module.gotoCameraMessageCenterPanel() }
                val end = System.currentTimeMillis() + 15000
                var started: Intent? = null
                while (started == null && System.currentTimeMillis() < end) {
                    started = p.onMain { shadowOf(panel.get()).nextStartedActivity }
                    if (started == null) Thread.sleep(50)
                }
                assertEquals(IPCCameraMessageCenterActivity::class.java.name, started!!.component!!.className)
                assertEquals("rn-pages", started.getStringExtra("extra_camera_uuid"))
            } finally {
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }
    /**
     * The bundle plays the camera's cloud recording of a day from a time in it (the player's cloud source, from the
     * recordings the cloud holds), mutes and stops it; a day the cloud holds no recording of answers -10002.
     */
    @Test
    fun theBundlePlaysTheCamerasCloudRecordings() {
        CameraStandIn.get().reset()
        val day = java.util.Calendar.getInstance().apply { set(2026, 10, 3, 0, 0, 0); set(java.util.Calendar.MILLISECOND, 0) }.timeInMillis / 1000
        SmartProgram().use { p ->
            val (module, context, panel) = p.panel("rn-cloud", "p2p-rn-cloud", preConnected = false,
                meta = mapOf("cloudStatus" to 10010, "cloudRecords" to listOf(mapOf("start" to day + 3600, "length" to 600))))
            try {
                assertEquals("ok []", call { ok, error -> module.configCloudDataV2("{}", ok, error) })
                assertEquals("ok []", call { ok, error -> module.cloudPlaybackStart("{}", "${day + 3660}", false, "", "{}", ok, error) })
                assertTrue(CameraStandIn.get().calls().contains("rn-cloud cloudPlayback 3660"))
                assertEquals("ok [0]", call { ok, error -> module.enableCloudMute(false, ok, error) })
                assertEquals("ok []", call(module::cloudPlaybackStop))
                assertEquals("error [{errCode=-10002, errMsg=cloud playback failed}]",
                    call { ok, error -> module.cloudPlaybackStart("{}", "${day + 86400 + 3660}", false, "", "{}", ok, error) })
            } finally {
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }

    /**
     * The playback's time line shows the day's recordings the bundle gives; a drag tells the bundle its start and where
     * it moves, and one let go between two recordings moves on to the next and tells the bundle to play it from its start.
     */
    @Test
    fun theTimeLineTellsTheBundleOfADragAndTheRecordingWhereItEnds() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val manager = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                    .filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTCameraTimeLineView" } as TRCTCameraTimeLineViewManager
                val ruler = p.onMain {
                    manager.createViewInstance(ThemedReactContext(context, panel.get())).also {
                        it.id = 7
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of(
                            "timePieceList", JavaOnlyArray.of(JavaOnlyMap.of("startTime", 1_700_000_000, "endTime", 1_700_000_600),
                                JavaOnlyMap.of("startTime", 1_700_003_000, "endTime", 1_700_003_600)),
                            "currentTime", "1700000300")))
                        it.measure(View.MeasureSpec.makeMeasureSpec(3600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
                        it.layout(0, 0, 3600, 100)
                    }
                }
                ReactTestHost.jsCalls.clear()
                // one pixel is a second: dragging 1000 px to the left moves the time 1000 s on, past the first recording
                p.onMain {
                    fun touch(action: Int, x: Float) = ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0))
                    touch(MotionEvent.ACTION_DOWN, 2000f)
                    touch(MotionEvent.ACTION_MOVE, 1500f)
                    touch(MotionEvent.ACTION_MOVE, 1000f)
                    touch(MotionEvent.ACTION_UP, 1000f)
                }
                assertEquals(listOf(
                    "RCTEventEmitter.receiveEvent[7, topChange, {key=dragStart}]",
                    "RCTDeviceEventEmitter.emit[timeLineChange, {key=dragMove, time=1700000800}]",
                    "RCTDeviceEventEmitter.emit[timeLineChange, {key=dragMove, time=1700001300}]",
                    "RCTEventEmitter.receiveEvent[7, topChange, {selectTime=1700003000, startTime=1700003000, stopTime=1700003600, isEmpty=0, isSeek=1}]"
                ), ReactTestHost.jsCalls.map { it.toString() })
            } finally {
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }
}
