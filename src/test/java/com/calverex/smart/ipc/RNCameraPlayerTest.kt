/*
 * Robolectric tests of the React Native camera player view manager (TRCTCameraPlayer) as a bundle
 * drives it. Each test adds a camera to the program's cloud, loads the device list, makes a React
 * context resumed with a plain Activity whose intent carries the devId, and picks the view manager
 * by name from the host's non-main packages. The view is then driven through updateProperties,
 * clicks and touches. Results are read from CameraStandIn's call log, ReactTestHost.jsCalls or the
 * cloud's data points. answer turns the camera SDK's callback into an Int, and waitFor polls a
 * main-thread read until it gives the expected value.
 */
package com.calverex.smart.ipc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctcameraplayer.TRCTCameraPlayer
import com.facebook.react.bridge.JavaOnlyMap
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The RN camera panel's player view (TYRCTCameraPlayer), made by the RN host from the camera's package, as a bundle uses it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
/**
 * All three tests build the panel the same way: cloud product, login, home, device, device list,
 * then the context resumed with the panel. The view manager is looked up only after that.
 */
class RNCameraPlayerTest {

    /**
     * Blocks the test thread until the SDK answers: 0 for onSuccess, the error code for onFailure.
     * If neither comes within 15 s, get throws a TimeoutException and the test fails.
     */
    private fun answer(step: (OperationDelegateCallBack) -> Unit): Int {
        val done = CompletableFuture<Int>()
        step(object : OperationDelegateCallBack {
            // The session, request id and data are ignored; success only maps to 0, so a caller
            // compares the result with 0.
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) { done.complete(0) }
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) { done.complete(errCode) }
        })
        // The callback may run on any thread; the CompletableFuture hands its value to the test
        // thread that waits here.
        return done.get(15, TimeUnit.SECONDS)
    }

    /**
     * The panel's camera plays the camera stand-in's live stream into the player's video: the bundle's devId binds
     * the view's surface to the panel's camera, which the camera module connects and previews; a tap and the zoom
     * go to the bundle.
     */
    @Test
    fun thePlayerViewPlaysThePanelsCameraFromTheStandInAndTellsTheBundleOfATapAndItsZoom() {
        // Clears the call log from earlier tests so the contains checks below see only this test's
        // calls.
        CameraStandIn.get().reset()
        // Registers the p2p id that the device's meta points at, so connect and liveStream reach a
        // camera that answers.
        CameraStandIn.get().addCamera("p2p-rn-live")
        SmartProgram().use { p ->
            p.cloud.addProduct("rn_cam_pid", "rncam_1.0", "RN")
            p.login("ipc-rn-player")
            val home = p.cloud.addHome("ipc-rn-player", "Home")
            // The p2pId meta links the cloud's device to the camera registered above; category sp
            // goes with it as meta.
            p.cloud.addDevice(home.homeId, "rn-live", "Garden camera", "rn_cam_pid", meta = mapOf("category" to "sp", "p2pId" to "p2p-rn-live"))
            // Loads the home's devices so the panel's devId resolves to this camera before the
            // context and view are made.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val context = ReactTestHost.newContext(p.app)
            // The devId extra marks this Activity as the panel of rn-live.
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "rn-live")).setup() }
            // Resuming the host gives the React context a current Activity, which the view and the
            // camera linker use.
            p.onMain { context.onHostResume(panel.get()) }
            // The linker's camera for rn-live is the object the camera module would drive; the
            // test calls it directly to stand for the bundle's connect and preview.
            val camera = RNCameraLinker.getInstance().getCamera("rn-live")
            try {
                // Only the app's own packages are searched (MainReactPackage is filtered out), and
                // single fails the test if there is no TYRCTCameraPlayer manager or more than one.
                val player = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                    .filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTCameraPlayer" } as TRCTCameraPlayer
                val video = p.onMain {
                    player.createViewInstance(ThemedReactContext(context, panel.get())).also {
                        // Setting it as content view attaches the view to a window, so it gets a
                        // surface to bind to.
                        panel.get().setContentView(it)
                        // devId binds the view to the panel's camera; scalable with
                        // maxScaleMultiple 2.0 caps later zooms at twice the size.
                        player.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("devId", "rn-live", "scalable", true, "maxScaleMultiple", 2.0)))
                    }
                }
                // Runs the work the view posted to the main looper, so its inner video view exists
                // before the next check.
                p.onMain { shadowOf(android.os.Looper.getMainLooper()).idle() }
                assertTrue(p.onMain { video.createdView() } is View)
                // the camera module's steps on the panel's camera: it plays the stand-in's stream into the bound view
                assertEquals(0, answer { camera.connect("rn-live", it) })
                // Preview with definition 4; the call log is expected to show the matching
                // liveStream 4.
                assertEquals(0, answer { camera.startPreview(4, it) })
                assertTrue(CameraStandIn.get().calls().contains("p2p-rn-live liveStream 4"))
                // the bundle's action 0 binds the view again: the playing stream moves to it
                p.onMain { player.updateProperties(video, ReactStylesDiffMap(JavaOnlyMap.of("action", 0.0))) }
                // The whole call log is the failure message, so a missing PlayerUpdateSurface
                // shows what was called instead.
                assertTrue(CameraStandIn.get().calls().toString(), CameraStandIn.get().calls().any { it.endsWith(" PlayerUpdateSurface") })

                // Clears the JS event log so only the tap and zoom events that follow are
                // compared.
                ReactTestHost.jsCalls.clear()
                p.onMain {
                    video.performClick()
                    // Asks for 3.0 although maxScaleMultiple is 2.0; the view is expected to stop
                    // at 2.0, as the scaleX check and the zoomFree event show.
                    player.updateProperties(video, ReactStylesDiffMap(JavaOnlyMap.of("scaleMultiple", 3.0)))
                }
                // scaleX of the created video view, read on the main thread, is the cap of 2.0,
                // not the requested 3.0.
                assertEquals(2f, p.onMain { (video.createdView() as View).scaleX })
                assertEquals(listOf(
                    "RCTDeviceEventEmitter.emit[didTapVideoView, {devId=rn-live}]",
                    "RCTDeviceEventEmitter.emit[zoomFree, {zoomStatus=1, scaleStatus=-2.0, currentVideoScale=2.0}]"
                ), ReactTestHost.jsCalls.map { it.toString() })
            } finally {
                // Disconnects whether or not the asserts passed; the answer's value is not checked
                // here.
                answer { camera.disconnect(it) }
                // Runs the host and Activity teardown in lifecycle order on the main thread.
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }

    /** The bundle's rocker turns a PTZ camera: holding an offered arrow publishes its ptz_control move, letting go ptz_stop. */
    @Test
    fun theRockerTurnsThePanelsCameraTheWayHeldAndStopsItWhenLetGo() {
        // The device has no p2pId, so nothing here connects a stream; only the rocker's data point
        // publishes are checked.
        SmartProgram().use { p ->
            p.cloud.addProduct("rn_cam_pid", "rncam_1.0", "RN")
            p.login("ipc-rn-rocker")
            val home = p.cloud.addHome("ipc-rn-rocker", "Home")
            // Two writable data points: ptz_control (id 119), an enum over "0", "2", "4" and "6",
            // and ptz_stop (id 116), a bool.
            val schema = """[{"id":119,"code":"ptz_control","type":"enum","mode":"rw","property":{"type":"enum","range":["0","2","4","6"]}},""" +
                """{"id":116,"code":"ptz_stop","type":"bool","mode":"rw","property":{"type":"bool"}}]"""
            p.cloud.addDevice(home.homeId, "rn-ptz", "Yard camera", "rn_cam_pid", meta = mapOf("category" to "sp"), schema = schema)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val context = ReactTestHost.newContext(p.app)
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "rn-ptz")).setup() }
            p.onMain { context.onHostResume(panel.get()) }
            try {
                // Same lookup as in the first test: the one TYRCTCameraPlayer manager among the
                // app's packages.
                val player = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                    .filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTCameraPlayer" } as TRCTCameraPlayer
                val video = p.onMain {
                    player.createViewInstance(ThemedReactContext(context, panel.get())).also {
                        // Offers only left and right; up and down are false, so their arrows are
                        // expected to stay hidden.
                        player.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("setAvailableRockerDirections",
                            JavaOnlyMap.of("rockerEnabled", true, "showIndicator", true, "left", true, "right", true, "up", false, "down", false))))
                    }
                }
                // Depth-first search of the player view for a TextView whose text equals the given
                // one; the !! fails the test if no such arrow exists.
                fun arrow(text: String): View = p.onMain {
                    fun find(v: View): View? = if (v is android.widget.TextView && v.text == text) v
                        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                    find(video)!!
                }
                // A touch at (0, 0) in the arrow's own coordinates; only the action matters for
                // the rocker.
                fun touch(v: View, action: Int) = p.onMain { v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0f, 0f, 0)) }
                // An arrow of a direction set false is GONE.
                assertEquals(View.GONE, p.onMain { arrow("\u25B2").visibility })
                val left = arrow("\u25C0")
                touch(left, android.view.MotionEvent.ACTION_DOWN)
                // Holding the left arrow publishes ptz_control "6", polled until the cloud's data
                // point reads it or 15 s pass.
                assertEquals("6", p.waitFor("6") { p.cloud.devices.getValue("rn-ptz").dps["119"] })
                touch(left, android.view.MotionEvent.ACTION_UP)
                // Letting go publishes ptz_stop true (id 116).
                assertEquals(true, p.waitFor(true) { p.cloud.devices.getValue("rn-ptz").dps["116"] })
            } finally {
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }

    /**
     * A camera of two lenses (config skill video_segmentation 2) gets the split view: its small area hides as the bundle
     * asks, and with binocular linkage a touch on the main area is published as the place to look (ipc_multi_locate_coor).
     */
    @Test
    fun aTwoLensCamerasPlayerSplitsItsVideoAndPublishesWhereItsMainAreaIsTouched() {
        // Checks the split view: the small area hidden on request, and a touch on the main area
        // published as a percentage position.
        SmartProgram().use { p ->
            p.cloud.addProduct("rn_cam_pid", "rncam_1.0", "RN")
            p.login("ipc-rn-split")
            val home = p.cloud.addHome("ipc-rn-split", "Home")
            // One writable string data point, ipc_multi_locate_coor (id 203), which receives the
            // touched position.
            val schema = """[{"id":203,"code":"ipc_multi_locate_coor","type":"string","mode":"rw","property":{"type":"string"}}]"""
            p.cloud.addDevice(home.homeId, "rn-split", "Porch camera", "rn_cam_pid", schema = schema,
                meta = mapOf("category" to "sp", "skill" to """{"video_segmentation":2}"""))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val context = ReactTestHost.newContext(p.app)
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "rn-split")).setup() }
            p.onMain { context.onHostResume(panel.get()) }
            try {
                val player = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                    .filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTCameraPlayer" } as TRCTCameraPlayer
                val video = p.onMain {
                    player.createViewInstance(ThemedReactContext(context, panel.get())).also {
                        // smallVideoViewsHidden hides the second area;
                        // enableBinocularCameraLinkage makes a touch on the main area publish a
                        // position.
                        player.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("smallVideoViewsHidden", true, "enableBinocularCameraLinkage", true)))
                        // An exact 1000 x 1000 measure and layout gives the areas real sizes,
                        // since the touch below is placed as a fraction of the main area's width
                        // and height.
                        it.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
                        it.layout(0, 0, 1000, 1000)
                    } as com.calverex.smart.camera.middleware.widget.ThingMultiCameraView
                }
                // The two video areas; index 0 is the main one and index 1 the small one.
                val areas = p.onMain { video.createdViews() }
                assertEquals(2, areas.size)
                // The small area's parent, not the area itself, is hidden.
                assertEquals(View.GONE, p.onMain { (areas[1].parent as View).visibility })
                p.onMain {
                    val main = areas[0]
                    // An ACTION_UP at 45.6% of the main area's width and 10% of its height; the
                    // published text is "45,10", so the fraction is cut to a whole percent, not
                    // rounded.
                    main.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, main.width * 0.456f, main.height * 0.1f, 0))
                }
                assertEquals("45,10", p.waitFor("45,10") { p.cloud.devices.getValue("rn-split").dps["203"] })
            } finally {
                p.onMain { context.onHostDestroy(); panel.pause().stop().destroy() }
            }
        }
    }

    /**
     * Polls read on the main thread every 50 ms for up to 15 s and returns the last value seen, so
     * a timeout makes the caller's assertEquals show the value actually read.
     */
    private fun <T> SmartProgram.waitFor(expected: T, read: () -> T): T {
        val end = System.currentTimeMillis() + 15000
        var seen = onMain(read)
        while (seen != expected && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            seen = onMain(read)
        }
        return seen
    }
}
