/*
 * Two tests drive the WebRTC player view through the manager's commands. Each first starts a
 * WebSocketStandIn and a CloudProgram cloud that holds the server's URL and the device cam-1, and
 * opens a WebSocket connection under YRCXSDK's channel. The first test checks that the player view
 * is attached, that live video reaches onReceiveFirstFrame, that the camera peer saw exactly one
 * offer and that the cloud got a videocall request. The second records, stops and checks the
 * gallery insert. Both tear down in finally: player, WebRTC link, WebSocket link, then the server
 * and the cloud.
 */
package com.braderix.rnwebrtcplayer

import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.braderix.YRCXSDK
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraPeerStandIn
import standin.websocket.WebSocketStandIn
import java.time.Duration

/**
 * The WebRTC player view as JavaScript drives it, after the program's start: initCamera gets the
 * player's view from yrcx://yrwebrtc, startLive calls the camera (session from the cloud stand-in,
 * signalling over the WebSocket stand-in to a camera peer stand-in), and the player's events come
 * back to JavaScript as onRecvData view events.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class YRRNWebRTCPlayerViewManagerTest {

    @Test
    fun commandsReachThePlayerAndItsEventsReachJavaScript() {
        val ws = WebSocketStandIn().start()
        val cloud = CloudProgram.start()
        // cloud.state gives the cloud the signalling server's URL and a device list holding only
        // cam-1.
        cloud.state["rtc.ws_url"] = ws.url
        cloud.state["rtc.devices"] = listOf("cam-1")
        // The identifier is set before any getChannel call below, so connect and disconnect use
        // the same channel.
        YRCXSDK.setIdentifier("rtc-channel")
        val manager = YRRNWebRTCPlayerViewManager()
        var view: YRRNWebRTCPlayer? = null
        try {
            // The WebSocket connection must answer true before the camera peer attaches and before
            // startLive.
            assertEquals(true, CloudProgram.requestAsync("yrcx://yrwebsocket/connect",
                mapOf("identifier" to YRCXSDK.getChannel(), "url" to ws.url, "timeout" to 3)).responsed)
            // The peer joins the same server as cam-1 and keeps the offers it receives in offers.
            val camera = CameraPeerStandIn("cam-1", ws).attach()
            val app = CloudProgram.startProgram()
            val player = CloudProgram.onMain { manager.createView(42, ThemedReactContext(ReactTestHost.newContext(app), app), null, null, JSResponderHandler()) }
            view = player
            val commands = manager.commandsMap!!

            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("initCamera").toString(), JavaOnlyArray.of(JavaOnlyMap.of("deviceId", "cam-1", "model", "M1"))) }
            // initCamera must have put the player's view directly inside the React view.
            assertSame(player, player.playerView!!.parent)
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("startLive").toString(), null) }

            val events = { synchronized(ReactTestHost.jsCalls) { ReactTestHost.jsCalls.filter { it.method == "receiveEvent" && it.args[1] == "onRecvData" }.map { (it.args[2] as Map<*, *>)["event"] } } }
            // ws.await polls the condition for up to 8000 ms.
            assertTrue(events().toString(), ws.await(8000) { "onReceiveFirstFrame" in events() })
            // One startLive must lead to exactly one offer at the peer.
            assertEquals(1, camera.offers.size)
            assertTrue(cloud.received.any { it.path.endsWith("webrtcsession/user/videocall") })
        } finally {
            // view stays null if setup failed before the view was made, in which case there is
            // nothing to destroy.
            view?.let { CloudProgram.onMain { manager.receiveCommand(it, manager.COMMAND_DESTROYDATA.toString(), null) } }
            CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to "cam-1", "action" to -1))
            CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to YRCXSDK.getChannel()))
            ws.close()
            cloud.close()
        }
    }

    @Test
    fun aStoppedRecordingGoesToTheGalleryAsAVideoInTheRecordingFolder() {
        val ws = WebSocketStandIn().start()
        val cloud = CloudProgram.start()
        cloud.state["rtc.ws_url"] = ws.url
        cloud.state["rtc.devices"] = listOf("cam-1")
        YRCXSDK.setIdentifier("rtc-channel")
        val manager = YRRNWebRTCPlayerViewManager()
        var view: YRRNWebRTCPlayer? = null
        try {
            CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getChannel(), "url" to ws.url, "timeout" to 3))
            CameraPeerStandIn("cam-1", ws).attach()
            val app = CloudProgram.startProgram()
            // the activity hosting the React Native screen
            CloudProgram.onMain { Robolectric.buildActivity(AppCompatActivity::class.java).setup() }
            val player = CloudProgram.onMain { manager.createView(43, ThemedReactContext(ReactTestHost.newContext(app), app), null, null, JSResponderHandler()) }
            view = player
            val commands = manager.commandsMap!!
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("initCamera").toString(), JavaOnlyArray.of(JavaOnlyMap.of("deviceId", "cam-1", "model", "M1"))) }
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("startLive").toString(), null) }
            val events = { name: String -> synchronized(ReactTestHost.jsCalls) { ReactTestHost.jsCalls.filter { it.method == "receiveEvent" && it.args[1] == name }.map { it.args[2] as Map<*, *> } } }
            // Recording is only started once the first frame has arrived.
            assertTrue(ws.await(8000) { events("onRecvData").any { it["event"] == "onReceiveFirstFrame" } })

            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("startRecording").toString(), null) }
            // This ws.await call passes no timeout, so it uses its own default. A non-empty path
            // in onStartRecording marks the recording as started.
            assertTrue(ws.await { events("onStartRecording").any { (it["path"] as String).isNotEmpty() } })
            // Leaves 1.2 s of wall-clock time between the start and the stop of the recording.
            Thread.sleep(1200)
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("stopRecording").toString(), null) }
            // the gallery copy is made half a second (on the main clock) after the stop's answer
            val inserts = { shadowOf(app.contentResolver).insertStatements }
            // Each check first advances the paused main looper by 100 ms, so the delayed gallery
            // copy can run, and then looks for an insert.
            assertTrue(ws.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); inserts().isNotEmpty() })
            // single requires exactly one insert, into the external video collection.
            val insert = inserts().single()
            assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
            assertEquals("video/mp4", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
            // The relative path puts the device id under a recording folder named after the app's
            // label.
            assertEquals("Movies/${app.applicationInfo.loadLabel(app.packageManager)}/recording/cam-1",
                insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        } finally {
            view?.let { CloudProgram.onMain { manager.receiveCommand(it, manager.COMMAND_DESTROYDATA.toString(), null) } }
            CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to "cam-1", "action" to -1))
            CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to YRCXSDK.getChannel()))
            CloudProgram.closeWindows()
            ws.close()
            cloud.close()
        }
    }
}
