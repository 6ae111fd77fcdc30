/*
 * Installs an MP4 encoder through RecordToMp4Test, registers and connects camera cam-p2p in
 * CameraStandIn, starts the program and puts a P2P player view from the manager into a Robolectric
 * activity. Commands go in through receiveCommand on the main thread. Results come back as
 * receiveEvent calls in jsCalls, which the events helper reads and waitFor polls. The test checks
 * that live video starts and that startRecording reports success with an .mp4 path. The player is
 * always destroyed and the windows closed at the end.
 */
package com.braderix.rnp2pplayer

import android.app.Activity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.dorbevo.sdk.mp4.RecordToMp4Test
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn

/** The P2P player view as JavaScript drives it: the camera stand-in's stream, and the player's events back as view events. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class YRRNP2PPlayerViewManagerTest {

    @Test
    fun startRecordingRecordsTheLiveVideo() {
        RecordToMp4Test().installEncoder()
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("cam-p2p").connect("cam-p2p")
        val app = CloudProgram.startProgram()
        val manager = YRRNP2PPlayerViewManager()
        // the screen showing the player
        val screen = CloudProgram.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
        val player = CloudProgram.onMain { manager.createView(44, ThemedReactContext(ReactTestHost.newContext(app), screen), null, null, JSResponderHandler()).also { screen.setContentView(it) } }
        val commands = manager.commandsMap!!
        // The list is read under its own lock because events may be added while the test reads.
        // The result is the payload maps of receiveEvent calls with the given event name.
        val events = { name: String -> synchronized(ReactTestHost.jsCalls) { ReactTestHost.jsCalls.filter { it.method == "receiveEvent" && it.args[1] == name }.map { it.args[2] as Map<*, *> } } }
        // Polls every 20 ms for up to 10 s and returns the condition's last value, so an assertion
        // fails with the events seen so far instead of hanging.
        val waitFor = { condition: () -> Boolean -> val end = System.currentTimeMillis() + 10_000; while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20); condition() }
        try {
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("initCamera").toString(), JavaOnlyArray.of(JavaOnlyMap.of("deviceId", "cam-p2p", "model", "M1"))) }
            // the window gives the player its drawing surface
            CloudProgram.onMain { shadowOf(surfaceIn(player)!!).fakeSurfaceHolder.let { h -> h.callbacks.forEach { it.surfaceCreated(h) } } }
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("startLive").toString(), null) }
            // Recording is only asked for once onVideoStart has arrived.
            assertTrue(events("onRecvData").toString(), waitFor { events("onRecvData").any { it["listener"] == "onVideoStart" } })

            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("startRecording").toString(), null) }
            assertTrue(events("onRecvData").toString(), waitFor { events("onRecvData").any { it["listener"] == "onRecordStart" && it["result"] == true } })
            // single also requires that exactly one onStartRecording event was sent.
            assertTrue(events("onStartRecording").toString(), events("onStartRecording").single()["path"].toString().endsWith(".mp4"))
        } finally {
            // destroyData is sent even after a failed assertion, before the windows are closed.
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("destroyData").toString(), null) }
            CloudProgram.closeWindows()
        }
    }

    /**
     * Depth-first search that returns the first SurfaceView found in the player's view tree. Its
     * fake holder is what the surfaceCreated callbacks above are given.
     */
    private fun surfaceIn(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surfaceIn(view.getChildAt(it)) }
        else -> null
    }
}
