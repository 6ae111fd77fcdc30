/*
 * Drives the WebRTC middle service end to end. Each setUp starts a WebSocketStandIn server and the
 * cloud program. It tells the cloud which WebSocket URL, devices and SDP answer timeout to hand
 * out, then opens the yrwebsocket channel that signalling travels over. A CameraPeerStandIn
 * attached to the same server records the offers, candidates and commands it receives and answers
 * them. Tests fire init_connect without waiting, call connect, then poll get_connection_info
 * through state until the call is connected or failed. tearDown releases any call still known
 * before closing the channel and both servers.
 */
package com.braderix.webrtc

import android.graphics.BitmapFactory
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.braderix.YRCXSDK
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.camera.CameraPeerStandIn
import standin.cloud.CloudStandIn
import standin.websocket.WebSocketStandIn
import java.io.File
import java.nio.file.Files

/** yrcx://yrwebrtc after the program's start: session from the cloud stand-in, signalling over the WebSocket stand-in to a camera stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRWebRtcTest {
    /**
     * Set in setUp; tests read cloud.received to see which cloud paths the service called.
     */
    private lateinit var cloud: CloudStandIn
    /**
     * The server's open connections show what the service sent over signalling.
     */
    private lateinit var ws: WebSocketStandIn
    /**
     * Used as the SDK identifier and as the identifier for closing the WebSocket channel in
     * tearDown.
     */
    private val channel = "rtc-channel"

    @Before
    fun setUp() {
        ws = WebSocketStandIn().start()
        cloud = CloudProgram.start()
        // The cloud hands this URL back, so the channel connects to this server.
        cloud.state["rtc.ws_url"] = ws.url
        // Only cam-1 and cam-mute are known devices, so a session request for cam-x is refused.
        cloud.state["rtc.devices"] = listOf("cam-1", "cam-mute")
        // Session answer timeout in seconds; the failed-call test advances the main looper past
        // it.
        cloud.state["rtc.sdpanswertimeout"] = 2
        // Set before the channel is connected, which uses YRCXSDK.getChannel() as its identifier.
        YRCXSDK.setIdentifier(channel)
        // The WebSocket URL comes from the cloud's base-URL answer.
        val baseUrl = CloudProgram.requestAsync("yrcx://yrbusiness/network/get",
            mapOf("path" to "account/get-baseurl", "version" to "v2", "requestParam" to mapOf("account" to "a", "country" to "US")))
        // In the base-URL answer, the URL sits two levels down, under data then data, in the ws
        // field.
        val wsUrl = JSONObject(baseUrl.responsed.toString()).getJSONObject("data").getJSONObject("data").getString("ws")
        val connected = CloudProgram.requestAsync("yrcx://yrwebsocket/connect",
            mapOf("identifier" to YRCXSDK.getChannel(), "url" to wsUrl, "timeout" to 3))
        // The connect call answers true only after being accepted.
        assertEquals(true, connected.responsed)
        // The test waits until the server holds exactly one connection, so signalling has a socket
        // before any test starts.
        assertTrue(ws.await { ws.openConnections().size == 1 })
    }

    @After
    fun tearDown() {
        // Release the calls (their stand-in peer connections stop sending frames).
        for (deviceId in listOf("cam-1", "cam-mute", "cam-x")) {
            // A non-null state means the service still holds a call for that device, so only those
            // calls are disconnected, with action -1.
            if (state(deviceId) != null) {
                CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to deviceId, "action" to -1))
            }
        }
        CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to channel))
        ws.close()
        cloud.close()
    }

    /**
     * Gives null when get_connection_info answers with no map or no state, which is what a device
     * without a call yields.
     */
    private fun state(deviceId: String): String? =
        (YRMiddleServiceManager.request("yrcx://yrwebrtc/get_connection_info", mapOf("uuid" to deviceId)).responsed as? Map<*, *>)?.get("state") as String?

    @Test
    fun connectReachesConnectedThroughSignallingThenSnapshotAndRecord() {
        // The camera is attached before connect so it is listening when the offer arrives.
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        initConnectLater("cam-1")
        val connect = CloudProgram.requestAsync("yrcx://yrwebrtc/connect", mapOf("modelId" to "m1", "deviceId" to "cam-1", "action" to 0))
        assertEquals(true, connect.responsed)
        // The state is polled for up to 8000 ms, and the message carries the last state seen to
        // help diagnose a timeout.
        assertTrue("state ${state("cam-1")}", ws.await(8000) { state("cam-1") == "connected" })
        // Exactly one offer must reach the camera, and at least one ICE candidate must follow it.
        // The cloud must also have been asked for the videocall session.
        assertEquals(1, camera.offers.size)
        assertTrue(camera.candidates.isNotEmpty())
        assertTrue(cloud.received.any { it.path.endsWith("webrtcsession/user/videocall") })

        val dir = Files.createTempDirectory("shots").toFile()
        // screen_shot answers with the path of the image it wrote into the given directory. The
        // snapshot is expected at 1280 by 720.
        val shot = CloudProgram.requestAsync("yrcx://yrwebrtc/screen_shot", mapOf("deviceId" to "cam-1", "path" to dir.path))
        val file = File(shot.responsed as String)
        assertTrue(file.isFile)
        val bitmap = BitmapFactory.decodeFile(file.path)
        assertEquals(1280, bitmap.width)
        assertEquals(720, bitmap.height)

        // start_record answers with the recording file's path, and the file already exists at that
        // point.
        val start = CloudProgram.requestAsync("yrcx://yrwebrtc/start_record", mapOf("deviceId" to "cam-1", "path" to dir.path))
        val recording = File(start.responsed as String)
        assertTrue(recording.isFile)
        // Letting frames arrive for 1.2 s gives the recording some content before it is stopped.
        Thread.sleep(1200)
        val stop = CloudProgram.requestAsync("yrcx://yrwebrtc/stop_record", mapOf("deviceId" to "cam-1"))
        // stop_record answers with the same path, and the file text must report a frame count.
        assertEquals(recording.path, stop.responsed)
        assertTrue(recording.readText().contains("frames="))
    }

    @Test
    fun firstFrameIsHeardAndDeviceCommandsReachTheCamera() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        initConnectLater("cam-1")
        // A thread-safe list, because the listener adds to it on another thread while the test
        // thread reads it.
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        val owner = Any()
        // The player listener is registered on the main thread, with owner keeping the
        // registration apart from others.
        CloudProgram.onMain {
            YRMiddleServiceManager.listening("yrcx://yrwebrtc/player_listen/add", owner, mapOf("deviceId" to "cam-1")) { r ->
                ((r.responsed as? Map<*, *>)?.get("event") as? String)?.let { events.add(it) }
            }
        }
        CloudProgram.requestAsync("yrcx://yrwebrtc/connect", mapOf("modelId" to "m1", "deviceId" to "cam-1", "action" to 0))
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        assertTrue(events.toString(), ws.await { "onReceiveFirstFrame" in events })

        assertEquals(true, CloudProgram.requestAsync("yrcx://yrwebrtc/talk_and_waveout",
            mapOf("deviceId" to "cam-1", "enableSpeaker" to true, "enableMic" to true)).responsed)
        assertEquals(true, CloudProgram.requestAsync("yrcx://yrwebrtc/switch_alarm", mapOf("deviceId" to "cam-1", "enableAlarm" to true)).responsed)
        assertEquals(true, CloudProgram.requestAsync("yrcx://yrwebrtc/seek_video", mapOf("deviceId" to "cam-1", "timestamp" to 1700000000L)).responsed)
        // associateBy keeps the last command for each method name, so each lookup sees the most
        // recent Talk, AlarmOnOff or Seek.
        val sent = camera.commands.associateBy { it.getString("method") }
        assertEquals(true, sent.getValue("service.Talk").getJSONObject("data").getBoolean("EnableSpeaker"))
        // The boolean enableAlarm true reaches the camera as the integer 1.
        assertEquals(1, sent.getValue("service.AlarmOnOff").getJSONObject("data").getInt("Enable"))
        assertEquals(1700000000L, sent.getValue("service.Seek").getJSONObject("data").getLong("Timestamp"))

        // The SD-card list comes with the camera's GetLocalVideoTimeResp (the first answer is the command's acceptance).
        camera.recordings.add(1700000000L to 60L)
        camera.recordings.add(1700000600L to 30L)
        val lists = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        // The window starts at 1699999999 and lasts 3600 s, so both clips (1 s and 601 s after its
        // start) fall inside. The callback runs twice, first for acceptance and then with the
        // list.
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/get_sd_video_list",
            mapOf("deviceId" to "cam-1", "timestamp" to 1699999999L, "duration" to 3600, "order" to 0, "limited" to 10)) { lists.add(it.responsed) }
        assertTrue(ws.await { lists.size == 2 })
        val clips = ((lists.last() as Map<*, *>)["data"] as Map<*, *>)["videoInfoList"] as List<*>
        // Lengths arrive as doubles and in the order the camera holds them, so the expected list
        // is 60.0 then 30.0.
        assertEquals(listOf(60.0, 30.0), clips.map { (it as Map<*, *>)["length"] })

        assertEquals(true, CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to "cam-1", "action" to -1)).responsed)
        // After disconnect answers true, the call is gone at once, while the Close command reaches
        // the camera later.
        assertEquals(null, state("cam-1"))
        assertTrue(ws.await { camera.commands.any { it.getString("method") == "service.Close" } })
    }

    @Test
    fun aCameraThatDoesNotAnswerEndsFailed() {
        // No camera is attached for cam-mute, so the offer is never answered.
        initConnectLater("cam-mute")
        val connect = CloudProgram.requestAsync("yrcx://yrwebrtc/connect", mapOf("modelId" to "m1", "deviceId" to "cam-mute", "action" to 0))
        assertEquals(true, connect.responsed)
        assertTrue(ws.await { state("cam-mute") == "connecting" })
        // The offer goes out but no answer comes back; past the session's sdpanswertimeout (2 s) the call fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue("state ${state("cam-mute")}", ws.await { state("cam-mute") == "failed" })
        // Snapshots need a connected call.
        val shot = CloudProgram.requestAsync("yrcx://yrwebrtc/screen_shot", mapOf("deviceId" to "cam-mute", "path" to Files.createTempDirectory("x").toString()))
        assertEquals("", shot.responsed)
    }

    @Test
    fun anUnknownCameraGetsNoSession() {
        initConnectLater("cam-x")
        CloudProgram.requestAsync("yrcx://yrwebrtc/connect", mapOf("modelId" to "m1", "deviceId" to "cam-x", "action" to 0))
        // The cloud refuses the session (10003), so no offer is sent and the call fails.
        assertTrue("state ${state("cam-x")}", ws.await { state("cam-x") == "failed" })
        // The single channel connection must never have carried an SdpOffer for the refused
        // device.
        assertTrue(ws.openConnections().single().received.none { it.contains("SdpOffer") })
    }

    /** init_connect answers only once the call ends connected or failed, so it is not waited for here. */
    private fun initConnectLater(deviceId: String) {
        // The empty callback drops the answer, so the test goes on at once.
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/init_connect", mapOf("modelId" to "m1", "deviceId" to deviceId)) { }
    }
}
