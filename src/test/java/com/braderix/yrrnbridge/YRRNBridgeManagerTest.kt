/*
 * Drives YRRNBridgeManager as JavaScript would and checks both directions of the bridge. setUp
 * registers EchoHandler under the module name bridgetest and registers YRRNBridge with the
 * application. It then builds the module on a fresh ReactTestHost context, so each test starts
 * with an emptied record of JS calls. The request and requestAsyn tests check the maps their
 * promises resolve with. The listening test checks its promise, then fires the listener
 * EchoHandler kept and expects an EventReminder emit. A postevent request sent through
 * YRMiddleServiceManager must also reach JavaScript, and it is read only after the main looper is
 * idled.
 */
package com.braderix.yrrnbridge

import android.app.Application
import android.os.Looper
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.facebook.react.bridge.JavaOnlyMap
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The RN bridge as JavaScript calls it: NativeModules.YRRNBridgeManager.request / requestAsyn /
 * listening onto the yrcx:// router, and yrcx://yrrnbridge/postevent reaching JavaScript as an
 * "EventReminder" event. The test does the React Native host's part (ReactTestHost).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class YRRNBridgeManagerTest {

    /** A module "bridgetest": echo answers its parameters; ping/add keeps the listener to call it later. */
    class EchoHandler : YRMiddleService() {
        /**
         * Nothing to register here, because setUp adds this class to YRMiddleServiceManager by its
         * class name.
         */
        override fun registerSelf(application: Application?) {}
        /**
         * Only the function name echo is answered, with the name parameter under got: name lamp
         * gives responsed {got: lamp}. Any other function, ping included, gets
         * errorNoFunctionResponse.
         */
        override fun request(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> =
            if (protocol?.get("YRMiddleServiceFunctionName") == "echo") okResponse(mapOf("got" to parameters?.get("name"))) else errorNoFunctionResponse()
        override fun requestAsync(protocol: Map<String, String?>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            // Answers on the caller's thread with the same response request would give, so the
            // asynchronous path needs no waiting in the test.
            listener?.onCall(request(protocol, parameters))
        }
        override fun listening(protocol: Map<String, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            // Kept in the companion field so a test can fire it after listening has answered. The
            // scCallBack_ listener, when the parameters carry one, is told okResponse(true).
            pingListener = listener
            (parameters?.get("scCallBack_") as? YRMiddleServiceListener)?.onCall(okResponse(true))
        }
        companion object {
            /**
             * Shared by every EchoHandler instance and never cleared, so it holds the listener of
             * the latest listening call.
             */
            var pingListener: YRMiddleServiceListener? = null
        }
    }

    private lateinit var module: YRRNBridgeManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Registered by class name, so the router builds the handler itself when the bridgetest
        // module is first asked.
        YRMiddleServiceManager.registerServiceClass("bridgetest", EchoHandler::class.java.name, "test")
        // Registers the bridge's own service, which the postevent test reaches through the router
        // rather than through the module.
        YRRNBridge().registerSelf(app)
        // newContext clears ReactTestHost.jsCalls and nativeModules, so each test sees only the JS
        // calls it caused.
        module = YRRNBridgeManager(ReactTestHost.newContext(app))
        module.initialize()
    }

    @Test
    fun requestAndRequestAsynReachTheHandlerAndResolveThePromise() {
        val promise = ReactTestHost.RecordingPromise()
        // JavaOnlyMap keeps the parameters in Java, so the bridge can read name without React
        // Native's native code.
        module.request("yrcx://bridgetest/echo", JavaOnlyMap.of("name", "lamp"), promise)
        // RecordingPromise stores what it is given after passing it through plain, so a native map
        // arrives here as a plain Map.
        val answer = promise.resolved as Map<*, *>
        assertEquals(1000, answer["code"])
        assertEquals(mapOf("got" to "lamp"), answer["responsed"])

        val asyncPromise = ReactTestHost.RecordingPromise()
        // An unknown module still resolves the promise, not rejects it, with code 1003 in the
        // answer map.
        module.requestAsyn("yrcx://nosuchmodule/echo", null, asyncPromise)
        assertEquals(1003, (asyncPromise.resolved as Map<*, *>)["code"])
    }

    @Test
    fun listeningAnswersAndLaterCallsBecomeEventReminderEvents() {
        val promise = ReactTestHost.RecordingPromise()
        // The last string, page-1, comes back as lifeCycle in every event this subscription later
        // produces.
        module.listening("yrcx://bridgetest/ping/add", JavaOnlyMap.of("deviceId", "d1"), "page-1", promise)
        assertEquals(1000, (promise.resolved as Map<*, *>)["code"])

        // Fires the kept listener as its module would on a later change; this is what must become
        // the event below.
        EchoHandler.pingListener!!.onCall(YRMiddleService.okResponse(mapOf("battery" to 80)))
        // single fails if the listener produced no emit, or more than one.
        val event = ReactTestHost.jsCalls.single { it.method == "emit" }
        assertEquals("EventReminder", event.args[0])
        val body = event.args[1] as Map<*, *>
        assertEquals("yrcx://bridgetest/ping/add", body["protocol"])
        assertEquals("page-1", body["lifeCycle"])
        // responseMap holds the whole response map, and its responsed value is the map given to
        // okResponse.
        assertEquals(mapOf("battery" to 80), (body["responseMap"] as Map<*, *>)["responsed"])
    }

    @Test
    fun posteventReachesJavaScriptAsEventReminder() {
        val answer = YRMiddleServiceManager.request("yrcx://yrrnbridge/postevent", mapOf("type" to "pay", "url" to "https://pay.example/done"))
        assertEquals(1000, answer.code)
        // The emit is looked up only after the main looper is idled, so any work the service
        // posted to it has run.
        shadowOf(Looper.getMainLooper()).idle()
        val event = ReactTestHost.jsCalls.last { it.method == "emit" }
        assertEquals("EventReminder", event.args[0])
        // The request's parameters arrive unchanged as the event body.
        assertEquals(mapOf("type" to "pay", "url" to "https://pay.example/done"), event.args[1])

        // The count before the unknown function is called, so the check after idling shows it sent
        // nothing to JavaScript.
        val sent = ReactTestHost.jsCalls.size
        assertEquals(1001, YRMiddleServiceManager.request("yrcx://yrrnbridge/nosuch", emptyMap()).code)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sent, ReactTestHost.jsCalls.size)
    }
}
