package com.braderix.rnwebrtcplayer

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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraPeerStandIn
import standin.websocket.WebSocketStandIn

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
        cloud.state["rtc.ws_url"] = ws.url
        cloud.state["rtc.devices"] = listOf("cam-1")
        YRCXSDK.setIdentifier("rtc-channel")
        val manager = YRRNWebRTCPlayerViewManager()
        var view: YRRNWebRTCPlayer? = null
        try {
            assertEquals(true, CloudProgram.requestAsync("yrcx://yrwebsocket/connect",
                mapOf("identifier" to YRCXSDK.getChannel(), "url" to ws.url, "timeout" to 3)).responsed)
            val camera = CameraPeerStandIn("cam-1", ws).attach()
            val app = CloudProgram.startProgram()
            val player = CloudProgram.onMain { manager.createView(42, ThemedReactContext(ReactTestHost.newContext(app), app), null, null, JSResponderHandler()) }
            view = player
            val commands = manager.commandsMap!!

            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("initCamera").toString(), JavaOnlyArray.of(JavaOnlyMap.of("deviceId", "cam-1", "model", "M1"))) }
            assertSame(player, player.playerView!!.parent)
            CloudProgram.onMain { manager.receiveCommand(player, commands.getValue("startLive").toString(), null) }

            val events = { synchronized(ReactTestHost.jsCalls) { ReactTestHost.jsCalls.filter { it.method == "receiveEvent" && it.args[1] == "onRecvData" }.map { (it.args[2] as Map<*, *>)["event"] } } }
            assertTrue(events().toString(), ws.await(8000) { "onReceiveFirstFrame" in events() })
            assertEquals(1, camera.offers.size)
            assertTrue(cloud.received.any { it.path.endsWith("webrtcsession/user/videocall") })
        } finally {
            view?.let { CloudProgram.onMain { manager.receiveCommand(it, manager.COMMAND_DESTROYDATA.toString(), null) } }
            CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to "cam-1", "action" to -1))
            CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to YRCXSDK.getChannel()))
            ws.close()
            cloud.close()
        }
    }
}
