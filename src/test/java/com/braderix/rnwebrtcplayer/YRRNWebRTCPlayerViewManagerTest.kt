package com.braderix.rnwebrtcplayer

import android.app.Application
import android.view.View
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Collections

/**
 * The WebRTC player view as JavaScript drives it: the initCamera and startLive commands reach the
 * player (yrcx://yrwebrtc create_player_view and connect), and the player's events come back to
 * JavaScript as onRecvData view events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class YRRNWebRTCPlayerViewManagerTest {

    /** Stands in for the WebRTC module: records calls, hands out a plain view, keeps the player listener. */
    class FakeWebRtc : YRMiddleService() {
        override fun registerSelf(application: Application?) {}
        override fun request(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
            val name = protocol?.get("YRMiddleServiceFunctionName")
            calls.add("$name" to parameters.orEmpty().filterKeys { it != "scCallBack_" })
            return if (name == "create_player_view") okResponse(View(RuntimeEnvironment.getApplication()).also { created = it }) else okResponse(true)
        }
        override fun requestAsync(protocol: Map<String, String?>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            listener?.onCall(request(protocol, parameters))
        }
        override fun listening(protocol: Map<String, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            calls.add("listen ${protocol?.get("YRMiddleServiceFunctionName")}" to parameters.orEmpty().filterKeys { it == "deviceId" })
            playerListener = listener
        }
        companion object {
            val calls: MutableList<Pair<String, Map<String, Any?>>> = Collections.synchronizedList(mutableListOf())
            var playerListener: YRMiddleServiceListener? = null
            var created: View? = null
        }
    }

    @Test
    fun commandsReachThePlayerAndItsEventsReachJavaScript() {
        val app = RuntimeEnvironment.getApplication()
        com.tencent.mmkv.MMKV.initialize(app)
        YRMiddleServiceManager.registerServiceClass("yrwebrtc", FakeWebRtc::class.java.name, "test")
        val context = ThemedReactContext(ReactTestHost.newContext(app), app)
        val manager = YRRNWebRTCPlayerViewManager()
        val view = manager.createView(42, context, null, null, JSResponderHandler())
        val commands = manager.commandsMap!!

        manager.receiveCommand(view, commands.getValue("initCamera").toString(), JavaOnlyArray.of(JavaOnlyMap.of("deviceId", "cam-1", "model", "M1")))
        assertEquals("create_player_view" to mapOf("modelId" to "M1", "deviceId" to "cam-1"), FakeWebRtc.calls[0])
        assertEquals("listen player_listen" to mapOf("deviceId" to "cam-1"), FakeWebRtc.calls[1])
        assertSame(view, FakeWebRtc.created!!.parent)

        manager.receiveCommand(view, commands.getValue("startLive").toString(), null)
        assertEquals("connect" to mapOf("deviceId" to "cam-1", "action" to 0, "timestamp" to 0), FakeWebRtc.calls.last())

        FakeWebRtc.playerListener!!.onCall(YRMiddleService.okResponse(mapOf("event" to "onConnectState", "state" to 2)))
        val event = ReactTestHost.jsCalls.single { it.method == "receiveEvent" }
        assertEquals(listOf(42, "onRecvData", mapOf("event" to "onConnectState", "state" to 2)), event.args)
    }
}
