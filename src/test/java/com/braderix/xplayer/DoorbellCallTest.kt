package com.braderix.xplayer

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.YRCXSDK
import com.braderix.messagepush.push.firebase.SmartFirebaseMessagingService
import com.braderix.xplayer.ui.activity.YRP2PCallPlayerActivity
import com.google.firebase.messaging.RemoteMessage
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import standin.cloud.DoorbellCallPaths
import java.time.Duration

/**
 * The doorbell call screen as the program opens it for a doorbell's call: the camera's picture
 * plays from the camera stand-in; accept, reject and a quick reply answer the call on the cloud;
 * talk reaches the camera; a call nobody answers, or answered elsewhere, ends the screen.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DoorbellCallTest {
    private val account = "door@home.test"
    private val bell = "DB100"
    private lateinit var cloud: CloudStandIn

    @Before
    fun start() {
        cloud = CloudProgram.start()
        YRCXSDK.setUserAccount(account)
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera(bell)
        CameraSdkPaths.devices(cloud)[bell] = linkedMapOf("uuid" to bell, "name" to "Front door", "type" to "DB1", "online" to 1,
            "bind_type" to 1, "open_status" to 1, "version" to "1.0.0")
        DoorbellCallPaths.calls(cloud)["77"] = mutableMapOf("uuid" to bell, "status" to 0, "nickname" to "Ann", "account" to account)
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // The home screen has the cameras it lists connected (P2P).
        CloudProgram.requestAsync("yrcx://yripc/connect", mapOf("deviceList" to
            org.json.JSONArray(listOf(org.json.JSONObject(CameraSdkPaths.devices(cloud)[bell]!!.plus("online_type" to 0)))).toString()))
        CloudProgram.launchSplash()
    }

    private var screen: ActivityController<YRP2PCallPlayerActivity>? = null

    @After
    fun stop() {
        screen?.let { CloudProgram.onMain { it.pause().stop().destroy() } }
        LooperClock.remove()
        cloud.close()
    }

    /** The call screen the program started (as the system would create it from the intent). */
    private fun startedCallScreen(): YRP2PCallPlayerActivity {
        val app = CloudProgram.startProgram()
        var started: Intent? = null
        waitFor("the call screen started") {
            started = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == YRP2PCallPlayerActivity::class.java.name }
            started != null
        }
        screen = CloudProgram.onMain { Robolectric.buildActivity(YRP2PCallPlayerActivity::class.java, started).setup() }
        val page = screen!!.get()
        // The shown window gives the picture its surface, as the system does.
        CloudProgram.onMain { surfaces(page.window.decorView).forEach { view ->
            shadowOf(view).fakeSurfaceHolder.let { holder -> holder.callbacks.forEach { it.surfaceCreated(holder) } } } }
        return page
    }

    private fun surfaces(view: View): List<SurfaceView> = when (view) {
        is SurfaceView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { surfaces(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Call 77 opened as a call page request from another module. */
    private fun openCall(): YRP2PCallPlayerActivity {
        val opened = CloudProgram.requestAsync("yrcx://yrxplayer/open_page",
            mapOf("pageKey" to "call_p2p_page", "data" to mapOf("deviceId" to bell, "modelId" to "DB1", "msgId" to 77L)))
        assertEquals(1000, opened.code)
        return startedCallScreen()
    }

    private fun waitFor(what: String, seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!CloudProgram.onMain(done)) {
            check(System.currentTimeMillis() < deadline) { "waited in vain for $what " + CameraStandIn.get().calls() }
            Thread.sleep(50)
        }
    }

    /** Moves the clock on a second at a time, letting the delays that fall due run. */
    private fun passSeconds(seconds: Int) = repeat(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(50)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun YRP2PCallPlayerActivity.tap(id: Int) = CloudProgram.onMain { findViewById<View>(id)!!.performClick() }

    private fun callStatus() = DoorbellCallPaths.calls(cloud)["77"]!!["status"]

    @Test
    fun aDoorbellPushOpensTheCallScreenAndAcceptAnswersTheCall() {
        // Signed in, the app takes the doorbell's call push (code 2023) as the push service hands it over.
        val saved = CloudProgram.requestAsync("yrcx://yrxuser/updatelogindata", mapOf("loginData" to
            mapOf("uid" to "u-8", "api_token" to "tok-8", "refresh_token" to "ref-8", "expire_time" to 3600)))
        assertEquals(true, saved.responsed)
        val push = Bundle().apply { mapOf("code" to "2023", "user_account" to account, "uuid" to bell, "model" to "DB1", "msg_id" to "77").forEach { (k, v) -> putString(k, v) } }
        val service = CloudProgram.onMain { Robolectric.buildService(SmartFirebaseMessagingService::class.java).create().get() }
        CloudProgram.onMain { service.onMessageReceived(RemoteMessage(push)) }
        val page = startedCallScreen()
        assertEquals(View.VISIBLE, CloudProgram.onMain { page.findViewById<View>(R.id.yr_xplayer_call_player_control_calling_panel)!!.visibility })
        waitFor("the camera's picture") { CameraStandIn.get().calls().containsAll(listOf("$bell connect", "$bell playerStart")) }
        waitFor("the picture's first frame") { page.findViewById<View>(R.id.yr_xplayer_call_player_control_talk_btn)!!.isEnabled }
        // The user has allowed the microphone, as the system keeps it.
        shadowOf(CloudProgram.startProgram()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        page.tap(R.id.yr_xplayer_call_player_control_calling_accept_btn)
        waitFor("the call accepted on the cloud") { callStatus() == 3 }
        waitFor("the calling panel to go") { page.findViewById<View>(R.id.yr_xplayer_call_player_control_calling_panel)!!.visibility == View.GONE }
        // Accepting opens talk with the doorbell.
        waitFor("the talk started on the doorbell") { "$bell PlayerStartTalk" in CameraStandIn.get().calls() }
        assertFalse(page.isFinishing)
        // Hanging up asks for the page the push named to go back to (home), then closes the screen.
        page.tap(R.id.yr_xplayer_call_player_control_stop_call_btn)
        waitFor("the screen to close") { page.isFinishing }
    }

    @Test
    fun rejectAnswersTheCallAndClosesTheScreen() {
        val page = openCall()
        page.tap(R.id.yr_xplayer_call_player_control_calling_reject_btn)
        waitFor("the call rejected on the cloud") { callStatus() == 2 }
        waitFor("the screen to close") { page.isFinishing }
    }

    @Test
    fun aQuickReplyOfTheOwnerAnswersTheCallAndClosesTheScreen() {
        DoorbellCallPaths.replies(cloud)[bell] = listOf(mapOf("name" to "Leave it at the door", "sort" to 5))
        val page = openCall()
        val list = page.findViewById<RecyclerView>(R.id.yr_xplayer_call_player_quick_message_list)!!
        // The two built-in replies, then the owner's.
        waitFor("the quick replies") { list.adapter!!.itemCount == 3 }
        page.tap(R.id.yr_xplayer_call_player_control_calling_quick_message_btn)
        CloudProgram.onMain { list.scrollToPosition(2); list.measure(0, 0); list.layout(0, 0, 1080, 1920) }
        CloudProgram.onMain { list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() }
        waitFor("the reply sent") { callStatus() == 4 }
        assertEquals(5, DoorbellCallPaths.calls(cloud)["77"]!!["reply"])
        waitFor("the screen to close") { page.isFinishing }
        assertTrue(cloud.received.any { it.path == "/quick/notice" })
    }

    @Test
    fun theTalkButtonTalksToTheDoorbell() {
        // The user has allowed the microphone, as the system keeps it.
        shadowOf(CloudProgram.startProgram()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = openCall()
        val talk = page.findViewById<View>(R.id.yr_xplayer_call_player_control_talk_btn)!!
        // Talk is usable from the picture's first frame.
        waitFor("the talk button enabled") { talk.isEnabled }
        page.tap(R.id.yr_xplayer_call_player_control_talk_btn)
        waitFor("the talk started on the doorbell") { "$bell PlayerStartTalk" in CameraStandIn.get().calls() }
    }

    @Test
    fun aCallNobodyAnswersEndsAfterThirtySeconds() {
        LooperClock.install()
        val page = openCall()
        // Each of the five 6 s ring rounds checks the call, then waits on its own thread: the clock
        // moves on only once the round's check is answered, so no round starts behind the clock.
        val answers = page.p2pPlayerComponent.playerViewModel.callingInfo
        var last: Map<String, Any>? = null
        for (round in 1..5) {
            waitFor("ring round $round's check answered") { answers.value !== last }
            last = answers.value
            passSeconds(if (round < 5) 6 else 5)
        }
        assertFalse(page.isFinishing)
        passSeconds(1)
        waitFor("the screen to close") { page.isFinishing }
        assertEquals(0, callStatus())
    }

    @Test
    fun aCallAnsweredElsewhereWhileRingingSaysHowAndClosesTheScreen() {
        LooperClock.install()
        for ((status, said) in listOf(3 to "Ann accepted the call", 2 to "Ann rejected the call", 4 to "Ann answered with a quick reply")) {
            DoorbellCallPaths.calls(cloud)["77"]!!["status"] = 0
            val page = openCall()
            waitFor("the ringing call's first check answered") { page.p2pPlayerComponent.playerViewModel.callingInfo.value != null }
            // Another member of the home answers the call on their phone; the next check (6 s) sees it.
            DoorbellCallPaths.calls(cloud)["77"]!!["status"] = status
            passSeconds(6)
            waitFor("the alert") { said in texts(page.window.decorView) }
            passSeconds(2)
            waitFor("the screen to close") { page.isFinishing }
            CloudProgram.onMain { screen!!.pause().stop().destroy() }
            screen = null
        }
    }
}
