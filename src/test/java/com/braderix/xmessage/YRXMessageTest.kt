/*
 * Tests the message module after the cloud program starts and the account is set. signIn saves
 * login data through yrxuser and returns the answer to the yrxmessage/init request that saving
 * triggers, as captured by RouteTap. push puts a payload in the form a RemoteMessage reads into a
 * Bundle. It hands the Bundle to a freshly created SmartFirebaseMessagingService on the main
 * thread. Tests then look at the requests RouteTap captured, or at the notifications the
 * NotificationManager shadow holds, to see what the push led to. The open_message_page tests check
 * which panel page and parameters each push code maps to.
 */
package com.braderix.xmessage

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.braderix.YRCXSDK
import com.braderix.messagepush.push.firebase.SmartFirebaseMessagingService
import com.braderix.xuser.RouteTap
import com.braderix.xuser.ui.activity.YRSplashActivity
import com.google.firebase.messaging.RemoteMessage
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudStandIn

/**
 * yrcx://yrxmessage after the program's start and a sign-in: pushes handed to the messaging service
 * as the push service would, notifications, and the message page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXMessageTest {
    /**
     * The same account is set on the SDK and sent as user_account in pushes.
     */
    private val account = "door@home.test"
    private lateinit var cloud: CloudStandIn

    @Before
    fun start() {
        cloud = CloudProgram.start()
        YRCXSDK.setUserAccount(account)
    }

    @After
    fun stop() = cloud.close()

    /** Signs in as the program does; answers the yrxmessage/init request the sign-in made. */
    private fun signIn(): YRMiddleServiceResponse<*> = RouteTap.around(setOf("yrxmessage")) {
        // Saving login data triggers yrxmessage/init, and single fails unless exactly one such
        // request was recorded.
        val saved = CloudProgram.requestAsync("yrcx://yrxuser/updatelogindata", mapOf("loginData" to
            mapOf("uid" to "u-8", "api_token" to "tok-8", "refresh_token" to "ref-8", "expire_time" to 3600)))
        assertEquals(true, saved.responsed)
        RouteTap.calls.single { it.url == "yrcx://yrxmessage/init" }.answer!!
    }

    /** Hands a push to the messaging service; [notification] title and body as the push service sends them. */
    private fun push(data: Map<String, String>, notification: Pair<String, String>? = null) {
        val bundle = Bundle()
        data.forEach { (k, v) -> bundle.putString(k, v) }
        // The keys RemoteMessage reads its notification part from; gcm.n.e set to 1 marks the
        // bundle as carrying one.
        notification?.let { bundle.putString("gcm.n.e", "1"); bundle.putString("gcm.n.title", it.first); bundle.putString("gcm.n.body", it.second) }
        // A new service instance is created for each push and built on the main thread.
        val service = CloudProgram.onMain { Robolectric.buildService(SmartFirebaseMessagingService::class.java).create().get() }
        CloudProgram.onMain { service.onMessageReceived(RemoteMessage(bundle)) }
        CloudProgram.onMain { } // the push listeners run in a task posted to the main thread
    }

    private fun notifications(): List<Notification> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every notification posted so far in the test, not only the last one.
        return shadowOf(manager).allNotifications
    }

    @Test
    fun signInThenADoorbellCallPushOpensTheCallPage() {
        assertEquals(1000, signIn().code)
        val call = RouteTap.around(setOf("yrxplayer")) {
            // Code 2023 with a msg_id of 77 should make the receiver open the player's call page.
            push(mapOf("code" to "2023", "user_account" to account, "uuid" to "C300", "model" to "DB1", "msg_id" to "77"))
            val end = System.currentTimeMillis() + 15000
            // The open_page request may arrive later, so the test polls every 20 ms for up to 15 s
            // before single checks it.
            while (RouteTap.calls.none { it.url == "yrcx://yrxplayer/open_page" } && System.currentTimeMillis() < end) Thread.sleep(20)
            RouteTap.calls.single { it.url == "yrcx://yrxplayer/open_page" }
        }
        assertEquals("call_p2p_page", call.params!!["pageKey"])
        val data = call.params!!["data"] as Map<*, *>
        // msg_id is sent as the string 77 and arrives as the Long 77.
        assertEquals(listOf("C300", "DB1", 77L), listOf(data["deviceId"], data["modelId"], data["msgId"]))
    }

    @Test
    fun aPushOfAnUnknownTypeIsOnlyNotified() {
        signIn()
        val calls = RouteTap.around(setOf("yrxplayer", "yrxpanel", "yrmainapp", "yrrnbridge")) {
            push(mapOf("code" to "4242", "user_account" to account, "uuid" to "C300"), "News" to "Something new")
            RouteTap.calls.map { it.url }
        }
        // None of the receiver's pages or events (the sign-in's own requests may still run).
        val opened = calls.filter { it.substringAfterLast('/') in setOf("open_page", "openpage", "main_post_event", "postevent") }
        assertTrue("requests $calls", opened.isEmpty())
        val shown = notifications().single { it.extras.getString(Notification.EXTRA_TITLE) == "News" }
        assertEquals("Something new", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aDataPushKeepsItsOwnTitleAndIsNotified() {
        signIn()
        // No notification part is given, so the title and text come from msgTitle and msgContent.
        push(mapOf("code" to "4242", "user_account" to account, "uuid" to "C300", "msgTitle" to "Parcel", "msgContent" to "At the door"))
        val shown = notifications().single { it.extras.getString(Notification.EXTRA_TITLE) == "Parcel" }
        assertEquals("At the door", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun showNotificationPostsOneThatOpensTheSplash() {
        signIn()
        val shown = CloudProgram.requestAsync("yrcx://yrxmessage/show_notification",
            mapOf("account" to account, "title" to "Signed in elsewhere", "content" to "on another phone"))
        assertEquals(true, shown.responsed)
        val posted = notifications().single { it.extras.getString(Notification.EXTRA_TITLE) == "Signed in elsewhere" }
        // The notification's pending intent opens the splash, carrying msg_protocol so that the
        // message page can open after it.
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(YRSplashActivity::class.java.name, intent.component?.className)
        assertEquals("yrcx://yrxmessage/open_message_page", intent.getStringExtra("msg_protocol"))
    }

    @Test
    fun openMessagePageOfAnArmAlarmOpensTheArmPanel() {
        val call = RouteTap.around(setOf("yrxpanel")) {
            // No sign-in happens here; push code 2912 maps to the arm panel with type 6 and alarm
            // status 3.
            CloudProgram.requestAsync("yrcx://yrxmessage/open_message_page", mapOf("pushCode" to 2912, "uuid" to "C300", "deviceName" to "Hall"))
            RouteTap.calls.single()
        }
        assertEquals("yrcx://yrxpanel/openpage", call.url)
        assertEquals("YRArmPannel", call.params!!["uiid"])
        val request = call.params!!["requestParam"] as Map<*, *>
        assertEquals(listOf("C300", "Hall", 6, 3), listOf(request["uuid"], request["cameraName"], request["type"], request["alarmStatus"]))
    }

    @Test
    fun openMessagePageOfADeviceMessageOpensTheHomePanel() {
        val call = RouteTap.around(setOf("yrxpanel")) {
            // Code 2001 with msgType device opens the home panel, where deviceId is passed on as
            // uuid with type 2.
            CloudProgram.requestAsync("yrcx://yrxmessage/open_message_page", mapOf("pushCode" to 2001, "msgType" to "device", "deviceId" to "C300"))
            RouteTap.calls.single()
        }
        assertEquals("YRHomePannel", call.params!!["uiid"])
        val request = call.params!!["requestParam"] as Map<*, *>
        assertEquals(listOf("C300", 2), listOf(request["uuid"], request["type"]))
    }
}
