/*
 * Drives the multi-live screen end to end under Robolectric. setUp starts a local websocket server
 * and the cloud program, reads the websocket address from the base-url answer, and connects
 * yrwebsocket to it. Each test then asks yrxmultilive to open its page through openAndReadTiles
 * and reads the tile names off the RecyclerView. openAndReadTiles stores the activity and its
 * controller in the shared fields opened and screen, so it has to run before createSurfaces or any
 * use of screen. tearDown ends each camera call that still has connection info, then the websocket
 * connection, and only then closes both servers.
 */
package com.braderix.yrxmultilive

import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.YRCXSDK
import com.braderix.messagepush.push.firebase.SmartFirebaseMessagingService
import com.braderix.xuser.RouteTap
import com.braderix.yrxmultilive.ui.activity.YRXMultiPlayerActivity
import com.braderix.yrxmultilive.util.MultiEventTrack
import com.dorbevo.sdk.device.DeviceCmdService
import com.google.firebase.messaging.RemoteMessage
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.camera.CameraPeerStandIn
import standin.camera.CameraStandIn
import standin.cloud.CloudStandIn
import standin.websocket.WebSocketStandIn

/** yrcx://yrxmultilive/open_page after the program's start: the multi-live screen with a tile for each of the stand-in's cameras. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXMultiLiveTest {
    /**
     * Its state map is seeded in setUp before any request reaches the cloud.
     */
    private lateinit var cloud: CloudStandIn
    private lateinit var ws: WebSocketStandIn
    /**
     * setUp passes this to YRCXSDK as the identifier, and tearDown disconnects the websocket under
     * the same string.
     */
    private val channel = "rtc-channel"

    @Before
    fun setUp() {
        // The websocket server starts first because its url is written into the cloud's state two
        // lines below.
        ws = WebSocketStandIn().start()
        cloud = CloudProgram.start()
        cloud.state["rtc.ws_url"] = ws.url
        // These two ids are the WebRTC cameras whose calls tearDown later looks up and ends.
        cloud.state["rtc.devices"] = listOf("cam-1", "cam-2")
        YRCXSDK.setIdentifier(channel)
        // The websocket address sits two levels deep in the answer, under data and then data
        // again, in its ws field.
        val baseUrl = CloudProgram.requestAsync("yrcx://yrbusiness/network/get",
            mapOf("path" to "account/get-baseurl", "version" to "v2", "requestParam" to mapOf("account" to "a", "country" to "US")))
        val wsUrl = JSONObject(baseUrl.responsed.toString()).getJSONObject("data").getJSONObject("data").getString("ws")
        CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getChannel(), "url" to wsUrl, "timeout" to 3))
        // Exactly one open connection is expected, so a connection left over from an earlier test
        // or a second connect would fail here.
        assertTrue(ws.await { ws.openConnections().size == 1 })
    }

    @After
    fun tearDown() {
        // Release the tiles' calls (their stand-in peer connections stop sending frames).
        for (deviceId in listOf("cam-1", "cam-2")) {
            // This is a synchronous request. A non-null responsed means a tile opened a call to
            // that device, so only those devices get a disconnect.
            val info = YRMiddleServiceManager.request("yrcx://yrwebrtc/get_connection_info", mapOf("uuid" to deviceId)).responsed
            if (info != null) CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to deviceId, "action" to -1))
        }
        // The client disconnects before the server closes under it.
        CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to channel))
        ws.close()
        cloud.close()
    }

    @Test
    fun openPageShowsATileForEachCameraAndTheTilesCallThem() {
        // The camera peers attach to the websocket before the page opens, so they record every
        // offer the tiles send.
        val cameras = listOf("cam-1", "cam-2").map { CameraPeerStandIn(it, ws).attach() }
        // The splash runs first, and openAndReadTiles skips any activity it started.
        CloudProgram.launchSplash()
        val devices = """[{"uuid":"cam-1","name":"Front door","online":true,"extra":{"online_type":1}},
            {"uuid":"cam-2","name":"Garden","online":true,"extra":{"online_type":1}},
            {"uuid":"p2p-1","name":"Garage","online":true,"extra":{"online_type":0}}]"""
        // Two devices have online_type 1 and one has online_type 0. The names come back in the
        // order of this JSON array.
        val names = openAndReadTiles(devices)
        // A P2P camera's tile stands beside the WebRTC ones.
        assertEquals(listOf("Front door", "Garden", "Garage"), names)
        // Each WebRTC tile starts its camera's live view through yrwebrtc: the offer reaches the camera stand-in.
        assertTrue(ws.await(8000) { cameras.all { it.offers.isNotEmpty() } })
    }

    @Test
    fun moduleOperationKeepsTheTileConnectionTypeAndRefusesOtherActions() {
        // This test needs neither the splash nor the screen: the operation only records
        // connectType and sessionId for the uuid in MultiEventTrack.
        val kept = CloudProgram.requestAsync("yrcx://yrxmultilive/module_operation",
            mapOf("action" to "updateDeviceConnectionType", "uuid" to "cam-1", "connectType" to 2, "sessionId" to 7))
        assertEquals(true, kept.responsed)
        assertEquals(2, MultiEventTrack.getConnectType("cam-1"))
        assertEquals(7, MultiEventTrack.getSessionID("cam-1"))
        val other = CloudProgram.requestAsync("yrcx://yrxmultilive/module_operation", mapOf("action" to "nothing"))
        // Any action other than updateDeviceConnectionType is expected to answer with a code other
        // than 1000.
        assertTrue(other.code != 1000)
    }

    @Test
    fun tilesFollowTheSavedOrderWithoutTheRemovedCameras() {
        // The panel's sort page saves both lists in yrnative's cache under the user's prefix.
        val prefix = YRCXSDK.getCacheKeyPrefix()
        // Two cache entries are written, for example prefix_YR_MULTI_PLAYER_ACTIVE_LIST holding
        // {"uuids":["cam-b","cam-a"]} and the REMOVED list holding cam-c.
        for ((list, ids) in listOf("ACTIVE" to "[\"cam-b\",\"cam-a\"]", "REMOVED" to "[\"cam-c\"]")) {
            // This is a synchronous setcache call, stored under the module name YRHomePannel.
            CloudProgram.request("yrcx://yrnative/setcache", mapOf("moduleName" to "YRHomePannel",
                "key" to "${prefix}_YR_MULTI_PLAYER_${list}_LIST", "value" to "{\"uuids\":$ids}"))
        }
        CloudProgram.launchSplash()
        val devices = """[{"uuid":"cam-a","name":"Front door","online":true,"extra":{"online_type":1}},
            {"uuid":"cam-b","name":"Garden","online":true,"extra":{"online_type":1}},
            {"uuid":"cam-c","name":"Porch","online":true,"extra":{"online_type":1}}]"""
        // The saved lists keep only the ids of the user's devices (deviceIdList).
        assertEquals(listOf("Garden", "Front door"), openAndReadTiles(devices, """["cam-a","cam-b","cam-c"]"""))
    }

    @Test
    fun aP2PTileStartsItsCamerasPlayerOnceItsSurfaceExists() {
        // Registering p2p-1 lets CameraStandIn record the player calls made for it.
        CameraStandIn.get().addCamera("p2p-1")
        CloudProgram.launchSplash()
        assertEquals(listOf("Garage"), openAndReadTiles("""[{"uuid":"p2p-1","name":"Garage","online":true,"extra":{"online_type":0}}]"""))
        // The P2P player starts only on a ready surface; Robolectric's SurfaceView never creates one, so the test
        // hands the tile's SurfaceView its surface as the system would.
        val deadline = System.currentTimeMillis() + 8000
        // The loop polls for up to 8 seconds. Each round fakes the surfaces on the main thread and
        // then advances the main looper by 200 ms. It stops as soon as "p2p-1 playerStart" is
        // recorded.
        while (CameraStandIn.get().calls().none { it == "p2p-1 playerStart" } && System.currentTimeMillis() < deadline) {
            // Calling it again every round also reaches SurfaceViews that were added to the view
            // tree since the previous round.
            CloudProgram.onMain { createSurfaces(opened!!.window.decorView) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertTrue(CameraStandIn.get().calls().contains("p2p-1 playerStart"))
    }

    @Test
    fun aP2PTilesPlayTimeStopCarriesTheEventIdOfItsStart() {
        // The home side hands the player its devices and links the camera.
        CameraStandIn.get().addCamera("p2p-1")
        // Unlike the tile lists, this device JSON has online set to 1 and online_type at the top
        // level. It goes to yrxplayer and yripc, not to open_page.
        val device = """[{"uuid":"p2p-1","name":"Garage","type":"PC420","version":"1.0.0","online":1,"online_type":0}]"""
        // The order is init, then transformdevice, then connect, and all of it happens before the
        // splash and the page open.
        CloudProgram.requestAsync("yrcx://yrxplayer/init")
        CloudProgram.requestAsync("yrcx://yrxplayer/transformdevice", mapOf("data" to device))
        CloudProgram.requestAsync("yrcx://yripc/connect", mapOf("deviceList" to device))
        CloudProgram.launchSplash()
        // Calls routed to yrwebrtc inside the block are recorded. The block's last expression, the
        // params of every play_event_track call, becomes tracks.
        val tracks = RouteTap.around(setOf("yrwebrtc")) {
            openAndReadTiles("""[{"uuid":"p2p-1","name":"Garage","online":true,"extra":{"online_type":0}}]""")
            // The test treats type 1 as a start and type 2 as a stop.
            fun sent(type: Int) = RouteTap.calls.any { it.url.endsWith("/play_event_track") && it.params!!["type"] == type }
            // One 8-second deadline is shared by both waits below.
            val deadline = System.currentTimeMillis() + 8000
            while (!sent(1) && System.currentTimeMillis() < deadline) {
                CloudProgram.onMain { createSurfaces(opened!!.window.decorView) }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            }
            // The camera's link drops, as the P2P layer reports it.
            CloudProgram.onMain { DeviceCmdService.getInstance(opened).onDisconnected("p2p-1") }
            // This loop only sleeps and does not idle the main looper, unlike the start loop.
            while (!sent(2) && System.currentTimeMillis() < deadline) Thread.sleep(50)
            RouteTap.calls.filter { it.url.endsWith("/play_event_track") }.map { it.params!! }
        }
        // The stop names the measurement last started.
        val start = tracks.last { it["type"] == 1 }
        val stop = tracks.first { it["type"] == 2 }
        // Requiring a non-empty id keeps two empty ids from passing the equality check below.
        assertTrue(start["eventId"].toString().isNotEmpty())
        assertEquals(start["eventId"], stop["eventId"])
    }

    @Test
    @Config(qualifiers = "land")
    fun detectionWarningsStillShowAfterAPermissionPromptPausedTheScreen() {
        // The account is set before message push init, which must answer 1000.
        YRCXSDK.setUserAccount("cam@home.test")
        assertEquals(1000, CloudProgram.requestAsync("yrcx://yrmessagepush/init", emptyMap()).code)
        CloudProgram.launchSplash()
        openAndReadTiles("""[{"uuid":"p2p-1","name":"Garage","online":true,"extra":{"online_type":0}}]""")
        // The mic asks for the audio permission; the system's prompt pauses the screen, which then resumes.
        CloudProgram.onMain { screen!!.get().checkAudioPermission { } }
        // pause().resume() on the controller stands in for the screen losing focus to the
        // permission prompt and getting it back.
        CloudProgram.onMain { screen!!.pause().resume() }
        // A motion alert for the camera is pushed.
        val service = CloudProgram.onMain { Robolectric.buildService(SmartFirebaseMessagingService::class.java).create().get() }
        val alert = RemoteMessage.Builder("app@push").addData("code", "2001").addData("user_account", YRCXSDK.getUserPassword())
            .addData("device", "p2p-1").addData("device_id", "p2p-1").build()
        CloudProgram.onMain { service.onMessageReceived(alert) }
        // The warning container is looked up once. Its visibility is then polled for up to 3
        // seconds from the test thread, and each read runs on the main thread.
        val warning = CloudProgram.onMain { screen!!.get().findViewById<View>(R.id.yr_multi_player_detection_warning_container)!! }
        val deadline = System.currentTimeMillis() + 3000
        while (CloudProgram.onMain { warning.visibility != View.VISIBLE } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(View.VISIBLE, CloudProgram.onMain { warning.visibility })
    }

    /**
     * This walks the view tree depth first. For every SurfaceView it calls surfaceCreated on each
     * callback registered with its fake holder, passing the view's holder.
     */
    private fun createSurfaces(view: View) {
        if (view is SurfaceView) shadowOf(view).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(view.holder) }
        if (view is ViewGroup) for (i in 0 until view.childCount) createSurfaces(view.getChildAt(i))
    }

    /**
     * Both fields stay null until openAndReadTiles runs, so the !! uses in the tests depend on it
     * being called first.
     */
    private var opened: YRXMultiPlayerActivity? = null
    private var screen: ActivityController<YRXMultiPlayerActivity>? = null

    /** Opens the screen as the router does and reads the names on its tiles. */
    private fun openAndReadTiles(devices: String, deviceIds: String = "[]"): List<String> {
        // deviceIds defaults to an empty JSON array. Only the saved-order test passes real ids.
        val answer = CloudProgram.requestAsync("yrcx://yrxmultilive/open_page",
            mapOf("pageKey" to "multi_live", "data" to mapOf("deviceListJsonStr" to devices, "deviceIdList" to deviceIds)))
        // open_page must answer 1000 before the started activity is looked for.
        assertEquals(1000, answer.code)

        // The sequence pulls started intents until it finds the one for YRXMultiPlayerActivity. If
        // the queue runs dry first, the sequence ends and first throws NoSuchElementException.
        val app = CloudProgram.startProgram()
        // (the splash may have routed first)
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRXMultiPlayerActivity::class.java.name }
        // setup() drives the activity built from that intent through create, start and resume, and
        // makes it visible.
        screen = CloudProgram.onMain { Robolectric.buildActivity(YRXMultiPlayerActivity::class.java, intent).setup() }
        val activity = screen!!.get()
        opened = activity
        return CloudProgram.onMain {
            val list = activity.findViewById<RecyclerView>(R.id.rvDeviceList)!!
            // measure(0, 0) passes unspecified specs, and layout then gives the list 1080x1920.
            // Only the children laid out in that area are read, so tiles below it would not be
            // counted.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() }
        }
    }
}
