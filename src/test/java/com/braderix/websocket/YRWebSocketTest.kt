/*
 * Exercises the yrwebsocket middle service against a local WebSocketStandIn server. setUp
 * registers two listeners on the main thread for the test identifier. One collects connection
 * states and the other collects received message bodies, both only from answers with code 1000.
 * Tests drive connect, send, queryinfo and disconnect through call, which turns requestAsync into
 * a blocking call with a five-second limit. They then poll the server until the collected lists
 * show the expected event. tearDown disconnects the identifier before the server is closed.
 */
package com.braderix.websocket

import androidx.test.platform.app.InstrumentationRegistry
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.websocket.WebSocketStandIn
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** yrcx://yrwebsocket against the WebSocket stand-in, after the program's start. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRWebSocketTest {
    private lateinit var server: WebSocketStandIn
    /**
     * The same identifier keys both listeners and every request, so all events of one test land in
     * the same lists.
     */
    private val id = "ws-test"
    /**
     * Thread-safe lists, because listener callbacks add to them while the test thread polls them.
     */
    private val states = CopyOnWriteArrayList<String>()
    private val messages = CopyOnWriteArrayList<String>()
    /**
     * The owner object the two listener registrations are tied to.
     */
    private val owner = Any()

    @Before
    fun setUp() {
        server = WebSocketStandIn().start()
        val params = mapOf<String, Any?>("identifier" to id)
        // Listener registration runs on the main thread and returns only after both registrations
        // are done.
        onMain {
            YRMiddleServiceManager.listening("yrcx://yrwebsocket/connectstate/add", owner, params, YRMiddleServiceListener { r ->
                if (r.code == 1000) ((r.responsed as? Map<*, *>)?.get("state") as? String)?.let { states.add(it) }
            })
            YRMiddleServiceManager.listening("yrcx://yrwebsocket/receivemsg/add", owner, params, YRMiddleServiceListener { r ->
                if (r.code == 1000) ((r.responsed as? Map<*, *>)?.get("data") as? String)?.let { messages.add(it) }
            })
        }
    }

    @After
    fun tearDown() {
        call("yrcx://yrwebsocket/disconnect", mapOf("identifier" to id))
        server.close()
    }

    /**
     * Entries in extra replace defaults with the same key, because map plus keeps the right-hand
     * value; for example, a timeout in extra replaces 3.
     */
    private fun connect(url: String, extra: Map<String, Any?> = emptyMap()): YRMiddleServiceResponse<*> =
        call("yrcx://yrwebsocket/connect", mapOf("identifier" to id, "url" to url, "timeout" to 3,
            "header" to mapOf("api_token" to "tok-1")) + extra)

    @Test
    fun connectSendsAndReceivesAPushedMessage() {
        assertEquals(true, connect(server.url).responsed)
        assertTrue(server.await { "connected" in states })
        // The header given to connect must reach the server as a handshake header.
        assertEquals("tok-1", server.openConnections().single().headers["api_token"])
        val info = YRMiddleServiceManager.request("yrcx://yrwebsocket/queryinfo", mapOf("identifier" to id))
        assertEquals("connected", (info.responsed as Map<*, *>)["state"])

        // atr.set is answered by the server with what it stored, under the same msg_id.
        val sent = call("yrcx://yrwebsocket/send", mapOf("identifier" to id, "data" to mapOf(
            "method" to "atr.set", "msg_id" to "m-1", "uuid" to "cam-1", "data" to mapOf("light" to 1))))
        assertEquals(true, sent.responsed)
        // runCatching skips messages that are not JSON objects instead of failing the poll.
        assertTrue(server.await { messages.any { runCatching { JSONObject(it).optString("msg_id") }.getOrNull() == "m-1" } })
        assertEquals(1, server.deviceAttributes["cam-1"]!!.getInt("light"))

        // A device message pushed by the server reaches the receivemsg listener.
        server.push(JSONObject().put("method", "event.motion").put("uuid", "cam-1").put("msg_id", "p-7"))
        assertTrue(server.await { messages.any { runCatching { JSONObject(it).optString("msg_id") }.getOrNull() == "p-7" } })

        call("yrcx://yrwebsocket/disconnect", mapOf("identifier" to id))
        assertTrue(server.await { server.openConnections().isEmpty() })
        // Filtering down to the state key means an empty map proves queryinfo reports no state
        // once the socket is closed.
        assertEquals(emptyMap<String, Any>(), (YRMiddleServiceManager.request("yrcx://yrwebsocket/queryinfo",
            mapOf("identifier" to id)).responsed as Map<*, *>).filterKeys { it == "state" })
    }

    @Test
    fun serverClosingTheSocketIsReportedAndTheClientReconnects() {
        // A retry count of 3 with a 1 s interval lets the client reconnect after the server drops
        // it.
        connect(server.url, mapOf("retryCount" to 3, "retryInterval" to 1))
        assertTrue(server.await { "connected" in states })
        // Clearing the states means the next checks only see events after the drop.
        states.clear()
        server.dropAll()
        assertTrue(server.await { "disconnected" in states })
        // An acceptedCount of 2 is the first connection plus one reconnect, and the wait is up to
        // 5000 ms.
        assertTrue(server.await(5000) { server.acceptedCount == 2 && "connected" in states })
        assertEquals(1, server.openConnections().size)
    }

    @Test
    fun withTheSocketDownAnAttributeQueryGoesThroughTheHttpFallback() {
        val cloud = com.mivizo.business.testsupport.CloudProgram.start()
        try {
            cloud.state["rtc.device_attrs"] = mapOf("cam-9" to mapOf("FirmwareVer" to "2.1", "ProductName" to "Cam"))
            // Starting a server and closing it at once gives a URL with nothing listening on it.
            val gone = WebSocketStandIn().start().also { it.close() }
            // With isSupportHttp true, send can still answer through the cloud over HTTP while the
            // socket is down.
            connect(gone.url, mapOf("isSupportHttp" to true))
            assertTrue(server.await { "disconnected" in states })
            val sent = call("yrcx://yrwebsocket/send", mapOf("identifier" to id, "data" to mapOf(
                "method" to "atr.get", "msg_id" to "h-1", "uuid" to "cam-9", "data" to listOf("FirmwareVer"))))
            assertEquals(true, sent.responsed)
            assertTrue(messages.toString(), server.await { messages.any { it.contains("h-1") } })
            // The listener gets the cloud's answer body (the gateway's "data"), holding the device message.
            val reply = JSONObject(messages.first { it.contains("h-1") })
            assertEquals(1000, reply.getInt("code"))
            // The device attributes sit two levels down, under data in the cloud body and data in
            // the device message.
            assertEquals("2.1", reply.getJSONObject("data").getJSONObject("data").getString("FirmwareVer"))
            assertTrue(cloud.received.any { it.path.endsWith("device/attr/get") })
        } finally {
            // The cloud is closed even when an assertion fails, and this test's own server is left
            // for tearDown.
            cloud.close()
        }
    }

    @Test
    fun unknownFunctionAndBadParametersAreRefused() {
        assertEquals(1001, call("yrcx://yrwebsocket/nothing", mapOf("identifier" to id)).code)
        // connect without a url answers false rather than an error code, and so does send without
        // data.
        assertEquals(false, call("yrcx://yrwebsocket/connect", mapOf("identifier" to id)).responsed)
        assertEquals(false, call("yrcx://yrwebsocket/send", mapOf("identifier" to id)).responsed)
    }

    @Test
    fun aServerThatIsGoneReportsTheConnectFailure() {
        val gone = WebSocketStandIn().start().also { it.close() }
        connect(gone.url)
        // A failed connect shows up as the disconnected state on the listener.
        assertTrue(server.await { "disconnected" in states })
    }

    private fun call(url: String, params: Map<String, Any?>): YRMiddleServiceResponse<*> {
        val latch = CountDownLatch(1)
        var answer: YRMiddleServiceResponse<*>? = null
        YRMiddleServiceManager.requestAsync(url, params, YRMiddleServiceListener { answer = it; latch.countDown() })
        // This fails with the URL named when no answer comes within 5 s, instead of failing on
        // answer!! below.
        assertTrue("no answer to $url", latch.await(5, TimeUnit.SECONDS))
        return answer!!
    }

    /**
     * runOnMainSync runs the block on the main thread and waits for it to finish.
     */
    private fun onMain(block: () -> Unit) = InstrumentationRegistry.getInstrumentation().runOnMainSync(block)
}
