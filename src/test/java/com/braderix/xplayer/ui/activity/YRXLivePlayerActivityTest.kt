package com.braderix.xplayer.ui.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.YRCXSDK
import com.braderix.webrtc.connection.WebRtcConnectionManager
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.dialog.PlaySpeedDialogFragment
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import standin.camera.CameraPeerStandIn
import standin.cloud.CloudStandIn
import standin.cloud.PlivePaths
import standin.websocket.WebSocketStandIn
import java.io.File
import java.time.Duration
import java.util.zip.ZipInputStream

/** The WebRTC live screen opened after the program's start, reaching its camera through yrwebrtc and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXLivePlayerActivityTest {
    private lateinit var cloud: CloudStandIn
    private lateinit var ws: WebSocketStandIn
    private val channel = "rtc-channel"

    @Before
    fun setUp() {
        ws = WebSocketStandIn().start()
        cloud = CloudProgram.start()
        cloud.state["rtc.ws_url"] = ws.url
        cloud.state["rtc.devices"] = listOf("cam-1")
        YRCXSDK.setIdentifier(channel)
        val baseUrl = CloudProgram.requestAsync("yrcx://yrbusiness/network/get",
            mapOf("path" to "account/get-baseurl", "version" to "v2", "requestParam" to mapOf("account" to "a", "country" to "US")))
        val wsUrl = JSONObject(baseUrl.responsed.toString()).getJSONObject("data").getJSONObject("data").getString("ws")
        CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getChannel(), "url" to wsUrl, "timeout" to 3))
        assertTrue(ws.await { ws.openConnections().size == 1 })
    }

    @After
    fun tearDown() {
        for (deviceId in listOf("cam-1", "cam-x")) {
            if (state(deviceId) != null) CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to deviceId, "action" to -1))
        }
        CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to channel))
        ws.close()
        cloud.close()
    }

    private fun state(deviceId: String): String? =
        (YRMiddleServiceManager.request("yrcx://yrwebrtc/get_connection_info", mapOf("uuid" to deviceId)).responsed as? Map<*, *>)?.get("state") as String?

    /** Opens the live screen for [deviceId] as the device panel does: the device list, then yrxplayer/open_live. */
    private fun openLive(deviceId: String, name: String, model: String = "m1"): YRXLivePlayerActivity {
        val app = CloudProgram.startProgram()
        val devices = """[{"uuid":"$deviceId","type":"$model","name":"$name","online":1,"bind_type":1,"open_status":1,"online_type":1}]"""
        CloudProgram.requestAsync("yrcx://yrxplayer/transformdevice", mapOf("data" to devices))
        // The panel readies the call before it opens the live page (answered only once the call ends connected or failed).
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/init_connect", mapOf("modelId" to model, "deviceId" to deviceId)) { }
        val answer = CloudProgram.requestAsync("yrcx://yrxplayer/open_live", mapOf("modelId" to model, "deviceId" to deviceId))
        assertEquals(true, answer.responsed)
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRXLivePlayerActivity::class.java.name }
        return CloudProgram.onMain { Robolectric.buildActivity(YRXLivePlayerActivity::class.java, intent).setup().get() }
    }

    @Test
    fun liveScreenReachesItsCameraAndSavesASnapshot() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        // Its own layout, with the WebRTC player view in its container.
        CloudProgram.onMain {
            assertNotNull(activity.findViewById<View>(R.id.xp_live_player_control_panel))
            assertEquals("Front door", activity.deviceName)
        }
        assertTrue("state ${state("cam-1")}", ws.await(8000) { state("cam-1") == "connected" })
        assertEquals(1, camera.offers.size)
        assertTrue(ws.await { CloudProgram.onMain { activity.binding.playerContainer.childCount } == 1 })

        val folder = File(PlayerFileUtil.getScreenshotFolder(activity, "cam-1")!!)
        // The panel's buttons take a tap a second after the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain {
            activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_screenshot)!!.performClick()
        }
        assertTrue(ws.await(5000) { folder.listFiles().orEmpty().any { it.length() > 0 } })
        // The picture is the camera's frame, at the size the call answered.
        val shot = BitmapFactory.decodeFile(folder.listFiles()!!.first { it.length() > 0 }.path)
        assertEquals(1280 to 720, shot.width to shot.height)
    }

    @Test
    fun recordingThenStoppingSavesTheVideoInTheDevicesRecordingFolder() {
        CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        assertTrue(ws.await(8000) { CloudProgram.onMain { activity.binding.playerContainer.childCount } == 1 })
        val folder = File(PlayerFileUtil.getRecordingFolder(activity, "cam-1")!!)
        val record = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { record.performClick() }
        assertTrue(ws.await(5000) { CloudProgram.onMain { activity.isRecordingItemOn() } })
        val video = folder.listFiles()!!.single()
        assertTrue(video.name.endsWith(".mp4"))
        // The platform's decoder would give the clip's frame one second in (the stand-in writes no real video).
        ShadowMediaMetadataRetriever.addFrame(video.path, 1_000_000L, Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888))
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { record.performClick() }
        val saved = activity.getString(R.string.yr_xplayer_recording_success)
        // The screen checks the saved file half a second after the stop: the test runs the main clock.
        assertTrue(ws.await(5000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            CloudProgram.onMain { texts(activity.window.decorView).contains(saved) }
        })
        // The call's frames went into the file, and the button is ready for the next recording.
        assertTrue(video.readText(), Regex("frames=([1-9][0-9]*)").containsMatchIn(video.readText()))
        CloudProgram.onMain {
            assertFalse(activity.isRecordingItemOn())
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
        CloudProgram.onMain { activity.binding.uploadLogView.performClick() }
        val sent = activity.getString(R.string.yr_xplayer_feedback_success)
        assertTrue(ws.await(8000) { CloudProgram.onMain { texts(activity.window.decorView).contains(sent) } })
        // The report names the device, the call and the log put on the cloud.
        val report = PlivePaths.reports(cloud).single()
        assertEquals("cam-1", report["uuid"])
        assertEquals(camera.activeCall, report["call_id"])
        val zip = PlivePaths.logs(cloud).getValue(report["log_url"].toString().removePrefix("/logs/"))
        // The zip holds the app's log of this run.
        val logs = ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }.filter { it.name.substringAfterLast('/').startsWith("yrlog_") }
                .map { input.readBytes().toString(Charsets.UTF_8) }.toList()
        }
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
        val sent = { camera.commands.filter { it.optString("method") == "service.AlarmOnOff" }.map { it.getJSONObject("data").optInt("Enable", -1) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { siren.performClick() }
        assertTrue(ws.await(5000) { activity.alarmOnOffState == 1 })
        assertEquals(listOf(1), sent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { siren.performClick() }
        assertTrue(ws.await(5000) { activity.alarmOnOffState == 0 })
        assertEquals(listOf(1, 0), sent())
    }

    @Test
    fun theDaysMessagesAreListedAndDeletingOneSendsItsIdAndDropsItsRow() {
        CameraPeerStandIn("cam-1", ws).attach()
        val now = System.currentTimeMillis() / 1000L
        cloud.state["player.events"] = mapOf("cam-1" to listOf(
            mapOf("id" to 101, "device_time" to now - 120, "type" to 8, "ai_types" to emptyList<Int>()),
            mapOf("id" to 102, "device_time" to now - 60, "type" to 9, "ai_types" to emptyList<Int>())))
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val list = activity.findViewById<RecyclerView>(R.id.yr_xplayer_playback_video_list_rv)!!
        val shown = { CloudProgram.onMain { activity.p2pPlayerComponent.playerViewModel.eventAllLiveData.value.orEmpty().map { it.msgId } } }
        // Newest first.
        assertTrue(ws.await(5000) { shown() == listOf("102", "101") && CloudProgram.onMain { list.adapter?.itemCount } == 2 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain {
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_delete)!!.performClick()
        }
        // The screen asks first; the message goes once the user confirms.
        val confirm = CloudProgram.onMain { activity.supportFragmentManager.fragments.filterIsInstance<SmartDialog>().single() }
        assertTrue(cloud.received.none { it.path == "/msg/del" })
        CloudProgram.onMain { confirm.dialog!!.window!!.decorView.findViewById<View>(com.mivizo.quickui.R.id.ll_positive)!!.performClick() }
        assertTrue(ws.await(5000) { shown() == listOf("101") && CloudProgram.onMain { list.adapter?.itemCount } == 1 })
        val delete = cloud.received.single { it.path == "/msg/del" }
        assertEquals("102" to "cam-1", delete.param("id") to delete.param("uuid"))
        // The live picture plays again after the delete.
        assertTrue(ws.await(8000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            state("cam-1") == "connected" && CloudProgram.onMain { activity.binding.playerContainer.childCount } == 1
        })
    }

    @Test
    fun theTalkButtonOnceTheMicIsAllowedTalksThroughTheCamerasSpeaker() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val talk = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_talk)!!
        val talks = { camera.commands.filter { it.optString("method") == "service.Talk" }.map { it.getJSONObject("data") } }
        // Without the microphone the screen asks for it first and sends nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { talk.performClick() }
        val askMic = activity.getString(R.string.yr_xplayer_permission_microphone_title)
        assertTrue(ws.await(5000) { CloudProgram.onMain { activity.supportFragmentManager.fragments.any { f -> f.view?.let { texts(it).contains(askMic) } == true } } })
        assertTrue(talks().isEmpty())
        // The user allowed the microphone, as the system's permission dialog would.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { talk.performClick() }
        assertTrue(ws.await(5000) { talks().isNotEmpty() })
        // The camera's speaker plays what the phone's mic takes; the phone is in a call.
        val sent = talks().single()
        assertEquals(true to false, sent.getBoolean("EnableSpeaker") to sent.getBoolean("EnableMic"))
        val audio = activity.getSystemService(AudioManager::class.java)!!
        assertTrue(ws.await(5000) { audio.mode == AudioManager.MODE_IN_COMMUNICATION })
    }

    @Test
    fun theSpeakerButtonTurnsTheCallsSoundOnAndOff() {
        val camera = CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        val sound = { WebRtcConnectionManager.getConnection("cam-1")?.connectionDelegate?.remoteAudioTrack }
        // The call's sound is muted until the speaker is turned on.
        assertTrue(ws.await(5000) { sound()?.enabled() == false })
        val speaker = activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_waveout)!!
        val mics = { camera.commands.filter { it.optString("method") == "service.Talk" }.map { it.getJSONObject("data").getBoolean("EnableMic") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { speaker.performClick() }
        assertTrue(ws.await(5000) { sound()!!.enabled() })
        assertEquals(listOf(true), mics())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { speaker.performClick() }
        assertTrue(ws.await(5000) { !sound()!!.enabled() })
        assertEquals(listOf(true, false), mics())
    }

    @Test
    fun aSpeedChosenInThePanelsDialogReachesTheCamera() {
        CameraPeerStandIn("cam-1", ws).attach()
        CloudProgram.launchSplash()
        // The device commands of the player go through the home's WebSocket.
        CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to XpConfigureManager.getSdkKeyValue(), "url" to ws.url, "timeout" to 3))
        val activity = openLive("cam-1", "Front door")
        assertTrue(ws.await(8000) { state("cam-1") == "connected" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CloudProgram.onMain { activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_speed)!!.performClick() }
        val dialog = CloudProgram.onMain { activity.supportFragmentManager.fragments.filterIsInstance<PlaySpeedDialogFragment>().single() }
        // 0.5, 1.0, 1.5, 2.0, 4.0: the fourth is 2x.
        CloudProgram.onMain { dialog.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.performClick() }
        val sets = {
            ws.openConnections().flatMap { it.received }.map { JSONObject(it) }
                .filter { it.optString("method") == "atr.set" && it.optString("uuid") == "cam-1" }.map { it.getJSONObject("data") }
        }
        assertTrue(ws.await(5000) { sets().isNotEmpty() })
        val set = sets().single()
        assertEquals("MovePTZ", set.getString("func"))
        assertEquals(2.0, set.getJSONObject("param").getDouble("direction"), 0.0)
        // Chosen, the dialog closes.
        assertTrue(ws.await(5000) { CloudProgram.onMain { activity.supportFragmentManager.fragments.none { it is PlaySpeedDialogFragment } } })
    }

    @Test
    fun aCameraTheCloudGivesNoCallLeavesTheControlsOffAndSaysSo() {
        CloudProgram.launchSplash()
        // cam-x is not among the cloud's WebRTC cameras: its session is refused.
        val activity = openLive("cam-x", "Shed")
        val notAvailable = activity.getString(R.string.yr_xplayer_network_not_available)
        assertTrue(ws.await(8000) { CloudProgram.onMain { texts(activity.window.decorView).contains(notAvailable) } })
        CloudProgram.onMain {
            assertFalse(activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_screenshot)!!.isEnabled)
            assertFalse(activity.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!.isEnabled)
        }
        assertTrue(ws.openConnections().single().received.none { it.contains("SdpOffer") })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
