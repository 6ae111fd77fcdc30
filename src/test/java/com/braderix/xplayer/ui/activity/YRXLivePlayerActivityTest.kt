/*
 * Drives YRXLivePlayerActivity end to end under Robolectric against a local WebSocket server and
 * cloud. setUp starts both, seeds the cloud's state and connects the SDK's channel socket; each
 * test then opens the live screen through openLive and checks views, the cloud's received requests
 * and the commands the camera peer records. In instrumentation looper mode the main looper runs on
 * its own thread, so view work goes through CloudProgram.onMain while the test thread polls with
 * ws.await. Main-clock timers move only when a test calls idleFor. Cloud state and any home socket
 * must be set up before openLive, because the screen reads them as it opens.
 */
package com.braderix.xplayer.ui.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.YRCXSDK
import com.braderix.webrtc.connection.WebRtcConnectionManager
import com.braderix.xuser.RouteTap
import com.braderix.xplayer.R
import com.braderix.xplayer.util.PlayerFileUtil
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.yrpannelkit.YRPannelActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import standin.camera.CameraPeerStandIn
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import standin.cloud.LiveLogPaths
import standin.websocket.WebSocketStandIn
import java.io.File
import java.time.Duration
import java.util.zip.ZipInputStream

/** The WebRTC live screen opened after the program's start, reaching its camera through yrwebrtc and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXLivePlayerActivityTest {
    /**
     * Made fresh in setUp and closed in tearDown. Tests seed its state map before the screen opens
     * and read back the requests it received, matched by path.
     */
    private lateinit var cloud: CloudStandIn
    /**
     * Local WebSocket server. Its await polls a condition and returns whether it held within the
     * timeout in milliseconds. Its open connections number one after setUp and two once
     * connectHomeSocket runs.
     */
    private lateinit var ws: WebSocketStandIn
    /**
     * Given to YRCXSDK as its identifier in setUp. tearDown disconnects the socket by this same
     * value.
     */
    private val channel = "rtc-channel"

    @Before
    fun setUp() {
        // Started before the cloud so that its url can be put into the cloud's state at the next
        // step.
        ws = WebSocketStandIn().start()
        cloud = CloudProgram.start()
        // Seeded before any request is made, so every answer the cloud gives in this run carries
        // this server's url.
        cloud.state["rtc.ws_url"] = ws.url
        // Only the devices listed here get a WebRTC session from the cloud (see the cam-x test).
        // Tests for other cameras replace this list before they open the screen.
        cloud.state["rtc.devices"] = listOf("cam-1")
        YRCXSDK.setIdentifier(channel)
        // Asks the cloud for the account's base URLs in the way the app asks for them. The socket
        // url is read out of this answer rather than taken from ws.url.
        val baseUrl = CloudProgram.requestAsync("yrcx://yrbusiness/network/get",
            mapOf("path" to "account/get-baseurl", "version" to "v2", "requestParam" to mapOf("account" to "a", "country" to "US")))
        // The url sits two data levels deep. A missing key throws JSONException, which fails setUp
        // before any test runs.
        val wsUrl = JSONObject(baseUrl.responsed.toString()).getJSONObject("data").getJSONObject("data").getString("ws")
        CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getChannel(), "url" to wsUrl, "timeout" to 3))
        // Exactly one connection must be open before a test starts. connectHomeSocket counts on
        // this when it waits for two.
        assertTrue(ws.await { ws.openConnections().size == 1 })
    }

    @After
    fun tearDown() {
        // Windows are closed first, so no activity still uses a call or socket while they are torn
        // down below.
        CloudProgram.closeWindows()
        // Covers every device id any test uses. Only ids that still have connection info (a
        // non-null state) get a disconnect, so cameras a test never called are skipped.
        for (deviceId in listOf("cam-1", "cam-x", "cam-light", "cam-white", "cam-sleep", "cam-mute", "cam-lit")) {
            if (state(deviceId) != null) CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to deviceId, "action" to -1))
        }
        // The channel socket is disconnected before the server and the cloud close, so the SDK
        // does not try to reach a closed server.
        CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to channel))
        ws.close()
        cloud.close()
    }

    /**
     * Reads the yrwebrtc connection's state synchronously. It returns null when the answer is not
     * a map or has no state, which tearDown uses to mean no connection. Tests poll it until it
     * reads "connected".
     */
    private fun state(deviceId: String): String? =
        (YRMiddleServiceManager.request("yrcx://yrwebrtc/get_connection_info", mapOf("uuid" to deviceId)).responsed as? Map<*, *>)?.get("state") as String?

    /** Opens the live screen for [deviceId] as the device panel does: the device list, then yrxplayer/open_live. */
    private fun openLive(deviceId: String, name: String, model: String = "m1", open: Int = 1): YRXLivePlayerActivity {
        // The returned application is the one whose shadow lists the activities the route started,
        // read back below.
        val app = CloudProgram.startProgram()
        // One device in the list format the panel uses. open_status defaults to 1; the sleep test
        // passes 0, and type carries the model that decides which control buttons show.
        val devices = """[{"uuid":"$deviceId","type":"$model","name":"$name","online":1,"bind_type":1,"open_status":$open,"online_type":1}]"""
        // Sent before open_live so the player already knows the device. The name given here is
        // what deviceName later returns, for example "Front door".
        CloudProgram.requestAsync("yrcx://yrxplayer/transformdevice", mapOf("data" to devices))
        // The panel readies the call before it opens the live page (answered only once the call ends connected or failed).
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/init_connect", mapOf("modelId" to model, "deviceId" to deviceId)) { }
        // open_live answers true once it has started the live activity. Any other answer fails the
        // helper at once.
        val answer = CloudProgram.requestAsync("yrcx://yrxplayer/open_live", mapOf("modelId" to model, "deviceId" to deviceId))
        assertEquals(true, answer.responsed)
        // Drains the started activities until the player's intent is found. If none matches, the
        // sequence ends at null and first throws NoSuchElementException.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRXLivePlayerActivity::class.java.name }
        // setup() runs create, start and resume on the main thread, so the returned activity
        // already has its views and has begun its call.
        return CloudProgram.onMain { Robolectric.buildActivity(YRXLivePlayerActivity::class.java, intent).setup().get() }
    }

    @Test
    fun liveScreenReachesItsCameraAndSavesASnapshot() {
        // Attached before the screen opens so that the call's offer finds a peer that answers.
        // offers counts the SDP offers it has received.
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        // Its own layout, with the WebRTC player view in its container.
        CloudProgram.onMain {
            assertNotNull(activity.findViewById<View>(R.id.xp_live_player_control_panel))
            assertEquals("Front door", activity.deviceName)
        }
        // Allows 8 s for the call. The failure message shows the last state seen.
        assertTrue("state ${state("cam-1")}", ws.await(8000) { state("cam-1") == "connected" })
        // One offer means the screen connected on its first try, with no retry.
        assertEquals(1, camera.offers.size)
        // The WebRTC player view is added as the container's only child once the call plays.
        assertTrue(ws.await { CloudProgram.onMain { activity.binding.playerContainer.childCount } == 1 })

        // The folder path is taken before the tap; the !! fails the test if the util gives no
        // folder for the device.
        val folder = File(PlayerFileUtil.getScreenshotFolder(activity, "cam-1")!!)
        // The panel's buttons take a tap a second after the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain {
            activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_screenshot)!!.performClick()
        }
        // Only a non-empty file counts, since an empty file may still be being written.
        assertTrue(ws.await(5000) { folder.listFiles().orEmpty().any { it.length() > 0 } })
        // The picture is the camera's frame, at the size the call answered.
        val shot = BitmapFactory.decodeFile(folder.listFiles()!!.first { it.length() > 0 }.path)
        // Compares width and height as one pair, so a wrong size shows both numbers in the
        // failure.
        assertEquals(1280 to 720, shot.width to shot.height)
    }

    @Test
    fun recordingThenStoppingSavesTheVideoInTheDevicesRecordingFolder() {
        // Every camera in these tests is attached before launchSplash and openLive, for the reason
        // given in the first test.
        CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        assertTrue(ws.await(8000) { CloudProgram.onMain { activity.binding.playerContainer.childCount } == 1 })
        // single() below needs this folder to hold exactly one file after the first tap.
        val folder = File(PlayerFileUtil.getRecordingFolder(activity, "cam-1")!!)
        val record = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { record.performClick() }
        // isRecordingItemOn is read on the main thread, as the control panel is a view.
        assertTrue(ws.await(5000) { CloudProgram.onMain { activity.isRecordingItemOn() } })
        val video = folder.listFiles()!!.single()
        // The file exists from the start of recording, before any frame is written.
        assertTrue(video.name.endsWith(".mp4"))
        // The platform's decoder would give the clip's frame one second in (the stand-in writes no real video).
        ShadowMediaMetadataRetriever.addFrame(video.path, 1_000_000L, Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888))
        // Real time, not main-clock time, so the call has time to deliver the frames counted in
        // the file at the end.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { record.performClick() }
        val saved = activity.getString(R.string.yr_xplayer_recording_success)
        // The screen checks the saved file half a second after the stop: the test runs the main clock.
        assertTrue(ws.await(5000) {
            // Each poll moves the main clock 100 ms, so the half-second check runs after about
            // five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            CloudProgram.onMain { texts(activity.window.decorView).contains(saved) }
        })
        // The call's frames went into the file, and the button is ready for the next recording.
        assertTrue(video.readText(), Regex("frames=([1-9][0-9]*)").containsMatchIn(video.readText()))
        CloudProgram.onMain {
            assertFalse(activity.isRecordingItemOn())
            // The button is enabled again after a stop that saved the file.
            assertTrue(record.isEnabled)
        }
    }

    @Test
    fun theUploadLogButtonPutsTheZippedLogAndReportsItForTheCall() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The upload button is on the screen itself, not in the control panel, and takes the same
        // one-second wait.
        CloudProgram.onMain { activity.binding.uploadLogView.performClick() }
        val sent = activity.getString(R.string.yr_xplayer_feedback_success)
        // Success is seen as the feedback text appearing somewhere in the window's views.
        assertTrue(ws.await(8000) { CloudProgram.onMain { texts(activity.window.decorView).contains(sent) } })
        // The report names the device, the call and the log put on the cloud.
        val report = LiveLogPaths.reports(cloud).single()
        assertEquals("cam-1", report["uuid"])
        // call_id must be the camera's current call, so the report belongs to this call and not an
        // earlier one.
        assertEquals(camera.activeCall, report["call_id"])
        // log_url is the uploaded log's path on the cloud. With "/logs/" removed it is the key of
        // the zip in the cloud's logs, and getValue throws if no log was put there.
        val zip = LiveLogPaths.logs(cloud).getValue(report["log_url"].toString().removePrefix("/logs/"))
        // The zip holds the app's log of this run.
        val logs = ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }.filter { it.name.substringAfterLast('/').startsWith("yrlog_") }
                .map { input.readBytes().toString(Charsets.UTF_8) }.toList()
        }
        // The log of this run names the device, as the screen writes when its view is created for
        // it.
        assertTrue(logs.any { it.contains("onViewCreated device cam-1") })
    }

    @Test
    fun theSirenButtonTurnsTheCamerasSirenOnAndOff() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        // A T1 has a siren; the owner gets its button.
        val activity = openLive("cam-1", "Front door", model = "T1")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val siren = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_alarm)!!
        assertEquals(View.VISIBLE, CloudProgram.onMain { siren.visibility })
        // Lists the Enable value of each AlarmOnOff command the camera received, in order; a
        // command without Enable gives -1.
        val sent = { camera.commands.filter { it.optString("method") == "service.AlarmOnOff" }.map { it.getJSONObject("data").optInt("Enable", -1) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { siren.performClick() }
        // alarmOnOffState turns 1 only after the camera has received the command.
        assertTrue(ws.await(5000) { activity.alarmOnOffState == 1 })
        // Exactly one command so far: the first tap sent Enable 1 and nothing else.
        assertEquals(listOf(1), sent())
        // A second one-second wait, since the second tap comes less than a second after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { siren.performClick() }
        assertTrue(ws.await(5000) { activity.alarmOnOffState == 0 })
        // The second tap sent Enable 0, appended after the first command.
        assertEquals(listOf(1, 0), sent())
    }

    @Test
    fun theDaysMessagesAreListedAndDeletingOneSendsItsIdAndDropsItsRowUnlessTheCloudRefuses() {
        CameraPeerStandIn("cam-1", ws).attach()
        // device_time is in seconds, so both messages fall within today.
        val now = System.currentTimeMillis() / 1000L
        // Message 102 is 60 s old and 101 is 120 s old, so newest first gives ["102", "101"].
        cloud.state["player.events"] = mapOf("cam-1" to listOf(
            mapOf("id" to 101, "device_time" to now - 120, "type" to 8, "ai_types" to emptyList<Int>()),
            mapOf("id" to 102, "device_time" to now - 60, "type" to 9, "ai_types" to emptyList<Int>())))
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val list = activity.findViewById<RecyclerView>(R.id.yr_xplayer_playback_video_list_rv)!!
        // Reads the message ids the view model holds, as strings. The list adapter's count is
        // checked next to it so that the rows on screen match.
        val shown = { CloudProgram.onMain { activity.p2pPlayerComponent.playerViewModel.eventAllLiveData.value.orEmpty().map { it.msgId } } }
        // Newest first.
        assertTrue(ws.await(5000) { shown() == listOf("102", "101") && CloudProgram.onMain { list.adapter?.itemCount } == 2 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain {
            // Row 0 is message 102, the newest. Tapping it picks it, which the delete button then
            // acts on.
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_delete)!!.performClick()
        }
        // The screen asks first; the message goes once the user confirms.
        val confirm = CloudProgram.onMain { activity.supportFragmentManager.fragments.filterIsInstance<SmartDialog>().single() }
        // No /msg/del request may reach the cloud before the user confirms.
        assertTrue(cloud.received.none { it.path == "/msg/del" })
        // ll_positive is the confirm button inside the dialog's own window.
        CloudProgram.onMain { confirm.dialog!!.window!!.decorView.findViewById<View>(com.mivizo.quickui.R.id.ll_positive)!!.performClick() }
        assertTrue(ws.await(5000) { shown() == listOf("101") && CloudProgram.onMain { list.adapter?.itemCount } == 1 })
        val delete = cloud.received.single { it.path == "/msg/del" }
        // The request carries the picked message's id and the device's uuid.
        assertEquals("102" to "cam-1", delete.param("id") to delete.param("uuid"))
        // The live picture plays again after the delete.
        assertTrue(ws.await(8000) {
            // Main-clock time has to move on each poll for the live picture to play again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            state("cam-1") == "connected" && CloudProgram.onMain { activity.binding.playerContainer.childCount } == 1
        })
        // 101 is gone from the cloud already (deleted on another phone): the cloud refuses, the row and its delete stay.
        cloud.state["player.events"] = mapOf("cam-1" to emptyList<Map<String, Any>>())
        val deleteButton = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_delete)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain {
            // Row 0 is now message 101, the only one left.
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            deleteButton.performClick()
        }
        // last() rather than single(), since the first confirm dialog may still be in the fragment
        // list.
        val again = CloudProgram.onMain { activity.supportFragmentManager.fragments.filterIsInstance<SmartDialog>().last() }
        CloudProgram.onMain { again.dialog!!.window!!.decorView.findViewById<View>(com.mivizo.quickui.R.id.ll_positive)!!.performClick() }
        // Waits for the second /msg/del to be sent and for loading to end, so the refusal has been
        // handled before the checks below.
        assertTrue(ws.await(5000) {
            cloud.received.count { it.path == "/msg/del" } == 2 && CloudProgram.onMain { activity.p2pPlayerComponent.playerViewModel.loadingLiveData.value } == false
        })
        // A short real-time pause, so a wrong late removal of the row would show up before the
        // check.
        Thread.sleep(300)
        assertEquals(listOf("101"), shown())
        // After a refused delete, the row and the delete button stay on screen.
        CloudProgram.onMain { assertTrue(list.adapter?.itemCount == 1 && deleteButton.visibility == View.VISIBLE) }
    }

    /** The home's WebSocket, which the player's device commands (yrxplayer WebSocketApi) go through, opened as the home opens it. */
    private fun connectHomeSocket() {
        // Connects straight to this run's server url under YRCXSDK's identifier. It expects two
        // connections, so it runs once per test, after setUp.
        CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getIdentifier(), "url" to ws.url, "timeout" to 3))
        assertTrue(ws.await { ws.openConnections().size == 2 })
    }

    @Test
    fun theDirectionPanelTurnsTheCamerasHeadAndStopsItOnRelease() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        connectHomeSocket()
        // A GL1 turns its head.
        val activity = openLive("cam-1", "Front door", model = "GL1")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        // The rocker is the direction pad. It shows only after the ptz button in the control panel
        // is tapped.
        val rocker = activity.findViewById<View>(R.id.xp_live_player_ptz_control_panel)!!
        val ptz = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_ptz)!!
        // The ptz button must be both shown for this model and enabled by the call before it is
        // tapped.
        assertTrue(ws.await(5000) { CloudProgram.onMain { ptz.visibility == View.VISIBLE && ptz.isEnabled } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { ptz.performClick() }
        CloudProgram.onMain {
            assertTrue(rocker.isShown)
            // Pressed above the centre, then let go.
            rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rocker.width / 2f, rocker.height / 4f, 0))
            rocker.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, rocker.width / 2f, rocker.height / 4f, 0))
        }
        // optInt gives 0 when a MovePTZ command has no direction. The expected [3, 0] is the up
        // move sent on the press, then the 0 sent on the release.
        val moves = { camera.commands.filter { it.optString("method") == "service.MovePTZ" }.map { it.getJSONObject("data").optInt("direction") } }
        assertTrue("${moves()}", ws.await(5000) { moves() == listOf(3, 0) })
    }

    @Test
    fun aCameraThatOnlyPansGetsNoUpMoveAndTheScreenSaysSo() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        connectHomeSocket()
        // An SC100 turns left and right only.
        val activity = openLive("cam-1", "Hall", model = "SC100")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val rocker = activity.findViewById<View>(R.id.xp_live_player_ptz_control_panel)!!
        // The controls come on with the call's first frame.
        assertTrue(ws.await(5000) { CloudProgram.onMain { rocker.isEnabled } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain {
            activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_ptz)!!.performClick()
            // The tap and the press run in one main-thread block, right after the single
            // one-second wait.
            rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rocker.width / 2f, rocker.height / 4f, 0))
        }
        val tip = activity.getString(R.string.yr_xplayer_ptz_vertical_direction_unsupported_tips)
        assertTrue(ws.await(5000) { CloudProgram.onMain { texts(activity.window.decorView).contains(tip) } })
        // Neither the up move nor a stop may be sent for this model, and the tip is shown instead.
        assertTrue(camera.commands.none { it.optString("method") == "service.MovePTZ" })
    }

    @Test
    fun theLightButtonTurnsTheCamerasLightOnAndOff() {
        // A camera no earlier test opened: the player keeps one command handler per camera for the
        // process, listening on the home socket of its time (each test's cloud has another address).
        cloud.state["rtc.devices"] = listOf("cam-light")
        CameraPeerStandIn("cam-light", ws).attach()
        CloudProgram.launchSplash()
        connectHomeSocket()
        // A GL1 has a light.
        val activity = openLive("cam-light", "Porch", model = "GL1")
        assertTrue(ws.await(8000) { state("cam-light") == "connected" })
        val light = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_light_sw)!!
        assertTrue(ws.await(5000) { CloudProgram.onMain { light.visibility == View.VISIBLE && light.isEnabled } })
        // Reads LightSW from the attributes the server holds for the device after a set; -1 means
        // it was never set.
        val lightOnCamera = { ws.deviceAttributes["cam-light"]?.optInt("LightSW", -1) }
        // checkItemIsOn reads the panel's on state for the item key, here "light_switch".
        val shownOn = { CloudProgram.onMain { activity.binding.controlPanel.checkItemIsOn("light_switch") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { light.performClick() }
        // The screen's state and the button's shown state must both change. The camera's attribute
        // is checked after them.
        assertTrue(ws.await(5000) { activity.lightState == 1 && shownOn() })
        assertEquals(1, lightOnCamera())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { light.performClick() }
        assertTrue(ws.await(5000) { activity.lightState == 0 && !shownOn() })
        assertEquals(0, lightOnCamera())
    }

    @Test
    fun aLightSwitchNoOneAnswersLeavesTheLightShownOff() {
        // No connectHomeSocket here, unlike the light test above.
        CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        // No home socket: the switch goes to the cloud over HTTP, which has no answer for it.
        val activity = openLive("cam-1", "Porch", model = "GL1")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val light = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_light_sw)!!
        assertTrue(ws.await(5000) { CloudProgram.onMain { light.isEnabled } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { light.performClick() }
        // The command's wait for an answer runs out after 10 s.
        assertTrue(ws.await(3000) { cloud.received.any { it.path == "/device/attr/set" } })
        // 11 s of main-clock time goes past the 10 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        CloudProgram.onMain {
            // The light stays off in both the screen's state and the panel, since nothing
            // confirmed the switch.
            assertEquals(0, activity.lightState)
            assertFalse(activity.binding.controlPanel.checkItemIsOn("light_switch"))
        }
    }

    @Test
    fun theWhiteLightButtonTurnsTheCamerasWhiteLightOn() {
        // Its own camera, as in the light test.
        cloud.state["rtc.devices"] = listOf("cam-white")
        CameraPeerStandIn("cam-white", ws).attach()
        CloudProgram.launchSplash()
        connectHomeSocket()
        // A GK2 has a white light.
        val activity = openLive("cam-white", "Garage", model = "GK2")
        assertTrue(ws.await(8000) { state("cam-white") == "connected" })
        val whiteLight = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_white_light_sw)!!
        assertTrue(ws.await(5000) { CloudProgram.onMain { whiteLight.visibility == View.VISIBLE && whiteLight.isEnabled } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { whiteLight.performClick() }
        assertTrue(ws.await(5000) { activity.whiteLightState == 1 })
        // WhiteLightSw on the camera is 1 after the tap; -1 would mean it was never set.
        assertEquals(1, ws.deviceAttributes["cam-white"]?.optInt("WhiteLightSw", -1))
    }

    @Test
    fun theTalkButtonOnceTheMicIsAllowedTalksThroughTheCamerasSpeaker() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val talk = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_talk)!!
        // Lists the data of each Talk command the camera received.
        val talks = { camera.commands.filter { it.optString("method") == "service.Talk" }.map { it.getJSONObject("data") } }
        assertTrue(ws.await(5000) { CloudProgram.onMain { talk.isEnabled } })
        // Without the microphone the screen asks for it first and sends nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // RECORD_AUDIO has not been granted yet, so this tap only asks for it.
        CloudProgram.onMain { talk.performClick() }
        val askMic = activity.getString(R.string.yr_xplayer_permission_microphone_title)
        // The request is found as any fragment whose view shows the microphone permission title.
        assertTrue(ws.await(5000) { CloudProgram.onMain { activity.supportFragmentManager.fragments.any { f -> f.view?.let { texts(it).contains(askMic) } == true } } })
        assertTrue(talks().isEmpty())
        // The user allowed the microphone, as the system's permission dialog would.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { talk.performClick() }
        assertTrue(ws.await(5000) { CloudProgram.onMain { activity.binding.controlPanel.checkItemIsOn("talk") } })
        // The camera's speaker plays what the phone's mic takes; the phone is in a call.
        val sent = talks().single()
        // EnableSpeaker true with EnableMic false means the camera plays the phone's audio.
        assertEquals(true to false, sent.getBoolean("EnableSpeaker") to sent.getBoolean("EnableMic"))
        val audio = activity.getSystemService(AudioManager::class.java)!!
        // The phone switches its audio mode to a call while the talk is on.
        assertTrue(ws.await(5000) { audio.mode == AudioManager.MODE_IN_COMMUNICATION })
    }

    @Test
    fun theSpeakerButtonTurnsTheCallsSoundOnAndOff() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        // The remote audio track of the device's connection. It is null until the connection and
        // its delegate exist.
        val sound = { WebRtcConnectionManager.getConnection("cam-1")?.connectionDelegate?.remoteAudioTrack }
        // The call's sound is muted until the speaker is turned on.
        assertTrue(ws.await(5000) { sound()?.enabled() == false })
        val speaker = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_waveout)!!
        // Lists EnableMic from each Talk command. For the speaker button, true means the camera's
        // microphone is sent to the phone.
        val mics = { camera.commands.filter { it.optString("method") == "service.Talk" }.map { it.getJSONObject("data").getBoolean("EnableMic") } }
        val on = { CloudProgram.onMain { activity.binding.controlPanel.checkItemIsOn("waveout") } }
        assertTrue(ws.await(5000) { CloudProgram.onMain { speaker.isEnabled } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { speaker.performClick() }
        // Both the track and the button are on after the tap.
        assertTrue(ws.await(5000) { sound()!!.enabled() && on() })
        assertEquals(listOf(true), mics())
        // The choice is kept for the camera: a new call turns the sound on again at its first frame.
        camera.endCall()
        val play = activity.binding.centerControlView.findViewById<View>(R.id.yr_xplayer_live_player_play)!!
        // The play button comes back once the camera has ended the call.
        assertTrue(ws.await(5000) { CloudProgram.onMain { play.visibility == View.VISIBLE } })
        CloudProgram.onMain { play.performClick() }
        assertTrue(ws.await(8000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Two offers mean a second call. Its first frame sends EnableMic true again with no
            // tap, and the button shows on.
            camera.offers.size == 2 && mics() == listOf(true, true) && on()
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { speaker.performClick() }
        assertTrue(ws.await(5000) { !sound()!!.enabled() && !on() })
        // Turning the speaker off sends EnableMic false and mutes the track.
        assertEquals(listOf(true, true, false), mics())
    }

    @Test
    fun aCameraTheCloudGivesNoCallLeavesTheControlsOffAndSaysSo() {
        CloudProgram.launchSplash()
        // cam-x is not among the cloud's WebRTC cameras: its session is refused.
        val activity = openLive("cam-x", "Shed")
        val notAvailable = activity.getString(R.string.yr_xplayer_network_not_available)
        // The refusal is seen as the network-not-available text on screen.
        assertTrue(ws.await(8000) { CloudProgram.onMain { texts(activity.window.decorView).contains(notAvailable) } })
        CloudProgram.onMain {
            assertFalse(activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_screenshot)!!.isEnabled)
            assertFalse(activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!.isEnabled)
        }
        // With no home socket, the only open connection is the channel socket. It carried no
        // SdpOffer, so no call was attempted.
        assertTrue(ws.openConnections().single().received.none { it.contains("SdpOffer") })
    }

    @Test
    fun aRecordingThatFailsToStartLeavesTheButtonReadyForTheNext() {
        CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        assertTrue(ws.await(8000) { CloudProgram.onMain { activity.binding.playerContainer.childCount } == 1 })
        // A file stands where the device's recording folder goes: no video can be written there.
        val folder = File(PlayerFileUtil.getRecordingFolder(activity, "cam-1")!!)
        // Whatever the earlier tests left is removed first, so the path can then be taken by a
        // plain file.
        folder.deleteRecursively()
        folder.parentFile!!.mkdirs()
        // A plain file now sits at the folder's path, so the folder cannot be created.
        folder.writeText("in the way")
        val record = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { record.performClick() }
        val failed = activity.getString(R.string.yr_xplayer_recording_fail)
        assertTrue(ws.await(5000) { CloudProgram.onMain { texts(activity.window.decorView).contains(failed) } })
        CloudProgram.onMain {
            assertFalse(activity.isRecordingItemOn())
            // A failed start leaves the button enabled and the item off.
            assertTrue(record.isEnabled)
        }
        // Once the folder can be made, the same button records.
        folder.delete()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { record.performClick() }
        assertTrue(ws.await(5000) { CloudProgram.onMain { activity.isRecordingItemOn() } })
    }

    @Test
    fun thePanelShowsWhatTheCameraHasAndDeleteOnceAMessageIsPicked() {
        CameraPeerStandIn("cam-1", ws).attach()
        val now = System.currentTimeMillis() / 1000L
        // One message, so the list holds a single row to pick.
        cloud.state["player.events"] = mapOf("cam-1" to listOf(mapOf("id" to 101, "device_time" to now - 60, "type" to 8, "ai_types" to emptyList<Int>())))
        CloudProgram.launchSplash()
        // A GK2 turns, has a siren and a white light; its owner opens it.
        val activity = openLive("cam-1", "Front door", model = "GK2")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        // Pairs each panel item's key with its button id, in a fixed order. The filter below keeps
        // this order, so the expected lists follow it.
        val items = listOf(
            "light_switch" to R.id.xp_player_control_panel_light_sw, "white_light_switch" to R.id.xp_player_control_panel_white_light_sw,
            "ptz" to R.id.xp_player_control_panel_ptz, "alarm" to R.id.xp_player_control_panel_alarm,
            "recording" to R.id.xp_player_control_panel_recording, "screen_shot" to R.id.xp_player_control_panel_screenshot,
            "talk" to R.id.xp_player_control_panel_talk, "waveout" to R.id.xp_player_control_panel_waveout,
            "speed" to R.id.xp_player_control_panel_speed, "download" to R.id.xp_player_control_panel_download,
            "delete" to R.id.xp_player_control_panel_delete, "orientation" to R.id.xp_player_control_panel_orientation)
        // Keeps the keys whose button is VISIBLE in the given panel; a missing id throws through
        // !!.
        val shown = { panel: View -> CloudProgram.onMain { items.filter { panel.findViewById<View>(it.second)!!.visibility == View.VISIBLE }.map { it.first } } }
        // For a GK2 the portrait panel has no light_switch, and speed, download, delete and
        // orientation stay hidden until a message is picked.
        assertEquals(listOf("white_light_switch", "ptz", "alarm", "recording", "screen_shot", "talk", "waveout"), shown(activity.binding.controlPanel))
        // The landscape panel shows the same items without ptz.
        assertEquals(listOf("white_light_switch", "alarm", "recording", "screen_shot", "talk", "waveout"), shown(activity.binding.controlPanelLandSpace))
        // Picking a message brings the owner's delete.
        val list = activity.findViewById<RecyclerView>(R.id.yr_xplayer_playback_video_list_rv)!!
        assertTrue(ws.await(5000) { CloudProgram.onMain { list.adapter?.itemCount } == 1 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Picking the only row should make delete both visible and enabled.
        CloudProgram.onMain { list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val delete = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_delete)!!
        CloudProgram.onMain { assertTrue(delete.visibility == View.VISIBLE && delete.isEnabled) }
    }

    @Test
    fun aCallTheCameraEndsTurnsTheControlsOffAndThePlayButtonCallsAgain() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        val record = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!
        val play = activity.binding.centerControlView.findViewById<View>(R.id.yr_xplayer_live_player_play)!!
        // The first frame has come and the controls are on.
        assertTrue(ws.await(8000) { CloudProgram.onMain { activity.playerComponent.playerVM.dateLiveData.value == "start_video" && record.isEnabled } })
        // The camera ends the call from its side.
        camera.endCall()
        assertTrue(ws.await(5000) { CloudProgram.onMain { play.visibility == View.VISIBLE } })
        // The controls go off with the call.
        CloudProgram.onMain { assertFalse(record.isEnabled) }
        // The play button calls the camera again.
        CloudProgram.onMain { play.performClick() }
        assertTrue(ws.await(8000) {
            // Two offers mean a new call. When it connects, recording comes back on and the play
            // button is GONE.
            camera.offers.size == 2 && state("cam-1") == "connected" && CloudProgram.onMain { record.isEnabled && play.visibility == View.GONE }
        })
    }

    @Test
    fun theShareButtonOpensTheDevicesSharePage() {
        CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        // The share button is in the navigation bar, not the control panel.
        val share = activity.binding.navigationBar.findViewById<View>(R.id.xp_playback_header_bar_nav_share)!!
        assertEquals(View.VISIBLE, CloudProgram.onMain { share.visibility })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // open is the block's result: the only call RouteTap.calls holds after the tap.
        val open = RouteTap.around(setOf("yrxpanel")) {
            CloudProgram.onMain { share.performClick() }
            assertTrue(ws.await(5000) { RouteTap.calls.isNotEmpty() })
            RouteTap.calls.single()
        }
        // The camera's settings panel, at its share page (6), for this device.
        assertEquals("yrcx://yrxpanel/openpage" to "YRCameraSettingKit", open.url to open.params!!["uiid"])
        val request = open.params!!["requestParam"] as Map<*, *>
        // The request carries the device id and the page type.
        assertEquals(listOf("cam-1", 6), listOf(request["deviceId"], request["type"]))
        // The panel host starts with that panel (the home panel of the start may come too).
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(ws.await(8000) {
            // Drains all the activities started in the run, looking for a panel host that carries
            // the YRCameraSettingKit module.
            generateSequence { app.nextStartedActivity }.any {
                it.component?.className == YRPannelActivity::class.java.name && it.getStringExtra(YRPannelActivity.EXTRA_MODULE_NAME) == "YRCameraSettingKit"
            }
        })
    }

    @Test
    fun aSleepingCameraShowsTheSleepCoverAndItsSwitchWakesItOnce() {
        // A camera of its own, as in the light test.
        cloud.state["rtc.devices"] = listOf("cam-sleep")
        val camera = CameraPeerStandIn("cam-sleep", ws).attach()
        CloudProgram.launchSplash()
        connectHomeSocket()
        // The wake goes through yripc's settings: the signed-in account's camera, online over WebRTC.
        YRCXSDK.setUserAccount("cam@home.test")
        // The settings device list has the camera with open_status 0, matching the sleep state
        // openLive passes below.
        CameraSdkPaths.devices(cloud)["cam-sleep"] = linkedMapOf("uuid" to "cam-sleep", "name" to "Porch", "type" to "m1", "online" to 1, "online_type" to 1, "open_status" to 0, "bind_type" to 1)
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // The finally block resets the account even when an assertion fails, so later tests do not
        // run as this user.
        try {
            val activity = openLive("cam-sleep", "Porch", open = 0)
            val switch = activity.binding.centerControlView.findViewById<View>(R.id.yr_xplayer_live_player_sleep_switch)!!
            // The sleep switch shows as soon as the screen opens, before any call.
            CloudProgram.onMain { assertEquals(View.VISIBLE, switch.visibility) }
            // Offers counted before the wake, so that later counts are relative to it.
            val offers = camera.offers.size
            CloudProgram.onMain { switch.performClick() }
            // The camera's CameraOnOff is set to 1 (leave sleep), then the screen calls it.
            assertTrue("${ws.deviceAttributes["cam-sleep"]}", ws.await(5000) { ws.deviceAttributes["cam-sleep"]?.optInt("CameraOnOff", -1) == 1 })
            // The call comes only after the wake, as a new offer that then connects.
            assertTrue(ws.await(8000) { camera.offers.size > offers && state("cam-sleep") == "connected" })
            // Awake now: after a dropped call (once its first frame came) the play button calls the camera again, with no second wake.
            val play = activity.binding.centerControlView.findViewById<View>(R.id.yr_xplayer_live_player_play)!!
            assertTrue(ws.await(8000) { CloudProgram.onMain { activity.playerComponent.playerVM.dateLiveData.value == "start_video" } })
            camera.endCall()
            assertTrue(ws.await(5000) { CloudProgram.onMain { play.visibility == View.VISIBLE } })
            CloudProgram.onMain { play.performClick() }
            // offers + 2 counts the call after the wake and the call from the play button.
            assertTrue(ws.await(8000) { camera.offers.size == offers + 2 && state("cam-sleep") == "connected" })
            // Counts attribute sets naming CameraOnOff across all connections: only the first call
            // woke the camera.
            assertEquals(1, ws.connections.sumOf { c -> c.received.count { it.contains("atr.set") && it.contains("CameraOnOff") } })
        } finally {
            YRCXSDK.setUserAccount("")
        }
    }

    @Test
    fun aCallNoCameraAnswersEndsWithTheControlsOffAndThePlayButton() {
        // The cloud gives cam-mute a call, but no camera answers its offer.
        cloud.state["rtc.devices"] = listOf("cam-mute")
        CloudProgram.launchSplash()
        val activity = openLive("cam-mute", "Garage")
        // First waits for the offer to be sent, so the 10 s wait for an answer has started.
        assertTrue(ws.await(8000) { ws.openConnections().any { c -> c.received.any { it.contains("SdpOffer") } } })
        // The call's answer time (10 s) runs out on the main clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val finished = activity.getString(R.string.yr_xplayer_playback_finish)
        val play = activity.binding.centerControlView.findViewById<View>(R.id.yr_xplayer_live_player_play)!!
        // The finish text and the play button show together once the time is up.
        assertTrue(ws.await(5000) { CloudProgram.onMain { texts(activity.window.decorView).contains(finished) && play.visibility == View.VISIBLE } })
        CloudProgram.onMain { assertFalse(activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!.isEnabled) }
        // The play button calls the camera again.
        val offers = { ws.openConnections().sumOf { c -> c.received.count { it.contains("SdpOffer") } } }
        CloudProgram.onMain { play.performClick() }
        // Two offers: the first call and the one from the play button.
        assertTrue(ws.await(8000) { offers() == 2 })
    }

    @Test
    fun theCamerasWhiteLightAndSirenShowAsItHasThemAndATapTurnsTheLightOff() {
        // Its own camera (as in the light test), with its white light and siren on.
        cloud.state["rtc.devices"] = listOf("cam-lit")
        CameraPeerStandIn("cam-lit", ws).attach()
        // Seeded before launchSplash so the screen reads these values when it opens.
        ws.deviceAttributes["cam-lit"] = JSONObject().put("WhiteLightSw", 1).put("AlarmOnOff", 1)
        CloudProgram.launchSplash()
        connectHomeSocket()
        val activity = openLive("cam-lit", "Yard", model = "GK2")
        val panel = activity.binding.controlPanel
        // Both items show as on from the camera's attributes, with no tap.
        assertTrue(ws.await(8000) { CloudProgram.onMain { panel.checkItemIsOn("white_light_switch") && panel.checkItemIsOn("alarm") } })
        // So the white light's button turns it off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { panel.findViewById<View>(R.id.xp_player_control_panel_white_light_sw)!!.performClick() }
        // The tap sets WhiteLightSw to 0 on the camera and in the screen's state.
        assertTrue(ws.await(5000) { ws.deviceAttributes["cam-lit"]?.optInt("WhiteLightSw", -1) == 0 && activity.whiteLightState == 0 })
    }

    @Test
    fun pullingUpTheMessageListLoadsTheNextPageAfterItsLastMessage() {
        // device_time is now - 5 * (223 - id): id 222 is 5 s old and id 201 is 110 s old, so a
        // higher id is newer.
        CameraPeerStandIn("cam-1", ws).attach()
        val now = System.currentTimeMillis() / 1000L
        // 22 messages of today, 222 the newest: the first page holds 20 (222 .. 203).
        cloud.state["player.events"] = mapOf("cam-1" to (201..222).map { mapOf("id" to it, "device_time" to now - 5 * (223 - it), "type" to 8, "ai_types" to emptyList<Int>()) })
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        val list = activity.findViewById<RecyclerView>(R.id.yr_xplayer_playback_video_list_rv)!!
        val shown = { CloudProgram.onMain { activity.p2pPlayerComponent.playerViewModel.eventAllLiveData.value.orEmpty().map { it.msgId } } }
        // The first page is the 20 newest ids, 222 down to 203.
        assertTrue(ws.await(8000) { shown() == (222 downTo 203).map { "$it" } })
        // autoLoadMore starts the load that a pull-up on the list would.
        CloudProgram.onMain { activity.findViewById<SmartRefreshLayout>(R.id.yr_xplayer_playback_video_list_refresh)!!.autoLoadMore() }
        assertTrue("${shown()}", ws.await(5000) {
            // Main-clock time has to move for the next page to be shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // All 22 ids are listed, newest first, and the adapter shows 22 rows.
            shown() == (222 downTo 201).map { "$it" } && CloudProgram.onMain { list.adapter?.itemCount } == 22
        })
        // The last list request starts after 203, the oldest message on the first page.
        assertEquals("203", cloud.received.last { it.path == "/msg/device/all" }.param("start_id"))
    }

    /**
     * Collects the text of every TextView under the view, depth first. Callers use contains on
     * this list, so a text matches only when a whole TextView equals it, not a part of it.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
