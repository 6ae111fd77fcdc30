/*
 * Opens YRHomeActivity the way the React Native side does, through the yrnative openpage route,
 * and checks the screen against a CloudProgram cloud. openHome starts the program and splash and
 * sends the open request. It then takes the home intent from the application's started activities
 * and builds the activity from that intent on the main thread. waitFor advances the main looper's
 * clock until an expected value appears. The tests cover tabs and the camera list, resume
 * requests, the activity message dialog, the remembered tab, double back exit, a posted
 * subscription, the network report and websocket hand-on after destroy.
 */
package com.braderix.yrxhome

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.braderix.YRCXSDK
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.adapter.YRSmartDeviceCamAdapter
import com.braderix.yrxhome.ui.activity.YRHomeActivity
import com.braderix.yrxhome.ui.fragment.YRSmartDeviceFragment
import com.braderix.yrxhome.ui.fragment.YRSmartMeFragment
import com.braderix.yrxhome.ui.fragment.YRSmartMessageFragment
import com.braderix.yrxhome.ui.fragment.YRSmartTyFragment
import com.braderix.yrxhome.ui.repository.YRXHomeRepository
import com.braderix.yrxhome.websocket.WebSocketReceiveMsgManager
import com.braderix.yrxhome.websocket.WebsocketReceiveMsgManagerCallback
import com.braderix.yrxhome.widget.YRActiveMsgSmartDialog
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import java.time.Duration

/** The native home screen, opened as the React Native side opens a native page (yrcx://yrnative/openpage). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRHomeActivityTest {

    /** Runs the main looper's clock on (the screen's delayed steps) until [get] gives a value. */
    private fun <T> waitFor(what: String, timeoutMs: Long = 15_000, get: () -> T?): T {
        // The timeout is real time, while each round also advances the looper's own clock.
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            get()?.let { return it }
            // Each round runs 100 ms of the main looper's clock, which fires delayed steps, then
            // sleeps 20 ms of real time so work on other threads can land.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("no $what within $timeoutMs ms")
    }

    @After
    fun closeWindows() = CloudProgram.closeWindows()

    private fun openHome(cloud: CloudStandIn): YRHomeActivity {
        // Set before the program starts, so the resume ping goes to the loopback address, which
        // answers.
        YRXHomeRepository.pingAddresses = listOf("127.0.0.1")
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        val answer = CloudProgram.requestAsync("yrcx://yrnative/openpage", mapOf("type" to "Native",
            "page_parames" to mapOf("uiid" to YRHomeActivity::class.java.name)))
        // The answer is checked as text: its responsed value must contain a result of true.
        assertTrue("$answer", answer.responsed.toString().contains("\"result\":true"))
        // The home is not started for real, so its intent is drained from the application's queue
        // of started activities. generateSequence stops at the first null, and the first intent
        // naming YRHomeActivity wins.
        val started = waitFor<Intent>("home intent") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == YRHomeActivity::class.java.name }
        }
        // Built from the captured intent, so the activity receives exactly what the open request
        // sent.
        return CloudProgram.onMain { Robolectric.buildActivity(YRHomeActivity::class.java, started).setup().get() }
    }

    @Test
    fun homeOpensWithItsFourTabsAndShowsTheCloudsActivityMessage() {
        val cloud = CloudProgram.start()
        try {
            // One unread activity message with id 41. Its title and abstract should appear in the
            // dialog, and its id in the seen report.
            cloud.state["homescreens.active_msgs"] = mutableListOf(mapOf("message_user_id" to 41, "title" to "Spring offer",
                "abstract" to "Half off cloud plans", "button1" to "Learn more", "button2" to "Later", "is_exist" to true,
                "content_url" to "", "click_type" to 1, "click_url" to "", "click_level" to 1))
            // A signed-in user's camera, cached as the sign-in caches it.
            YRCXSDK.setUserAccount("cam@home.test")
            // The camera the device list request below fetches; the camera tab must list its uuid
            // C100.
            CameraSdkPaths.devices(cloud)["C100"] = linkedMapOf("uuid" to "C100", "name" to "Porch", "type" to "PC420", "online" to 1, "version" to "1.0.0")
            CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
            CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
            val home = openHome(cloud)

            val content = home.findViewById<ViewGroup>(android.R.id.content)!!
            // The binding's root is the first child of the content view, so the screen shows the
            // binding's layout.
            assertSame(home.binding.root, content.getChildAt(0))
            // Read on the main thread; the adapter's item order is the tab order.
            val pages = CloudProgram.onMain { (0 until home.mPagerAdapter!!.count).map { home.mPagerAdapter!!.getItem(it).javaClass } }
            assertEquals(listOf(YRSmartDeviceFragment::class.java, YRSmartTyFragment::class.java,
                YRSmartMessageFragment::class.java, YRSmartMeFragment::class.java), pages)
            // Every child of navBottomBar is expected to be a TextView, and the cast fails
            // otherwise.
            val tabs = CloudProgram.onMain { (0 until home.binding.navBottomBar.childCount).map { (home.binding.navBottomBar.getChildAt(it) as TextView).text.toString() } }
            assertEquals(listOf(R.string.yr_yrxhome_home_tab_label_camera, R.string.yr_yrxhome_home_tab_label_device,
                R.string.yr_yrxhome_home_tab_label_message, R.string.yr_yrxhome_home_tab_label_me).map { home.getString(it) }, tabs)

            // The camera tab lists the cached camera.
            val cameras = home.mPagerAdapter!!.getItem(0) as YRSmartDeviceFragment
            val listed = waitFor("camera row") {
                // Null until the adapter exists and holds at least one row, so waitFor keeps
                // going.
                CloudProgram.onMain { (cameras.binding.rvSmartDeviceList.adapter as? YRSmartDeviceCamAdapter)?.data?.map { it.uuid }?.takeIf { it.isNotEmpty() } }
            }
            assertEquals(listOf("C100"), listed)

            // On resume: the upgrade check, then the activity message, shown and reported seen.
            waitFor("upgrade check") { cloud.received.firstOrNull { it.path == "/version/soft" } }
            val asked = waitFor("activity message request") { cloud.received.firstOrNull { it.path == "/activity-msg/get-last-active/unread" } }
            // Robolectric's default locale is English, so the request asks for en.
            assertEquals("en", asked.param("language_code"))
            // Only a dialog fragment whose dialog is showing counts.
            val dialog = waitFor("activity message dialog") {
                CloudProgram.onMain { home.supportFragmentManager.fragments.filterIsInstance<YRActiveMsgSmartDialog>().firstOrNull { it.dialog?.isShowing == true } }
            }
            val texts = CloudProgram.onMain { allText(dialog.dialog!!.window!!.decorView) }
            assertTrue(texts, texts.contains("Spring offer") && texts.contains("Half off cloud plans"))
            val seen = waitFor("seen report") { cloud.received.firstOrNull { it.path == "/activity-msg/status" } }
            // The seen report names the message shown, 41, as a string parameter.
            assertEquals("41", seen.param("message_user_ids"))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aTabChosenLoadsItsPanelAndTheNextHomeOpensOnIt() {
        val cloud = CloudProgram.start()
        try {
            val home = openHome(cloud)
            val events = java.util.Collections.synchronizedList(mutableListOf<Map<String, Any>>())
            // Added after the home opened, so it hears only what the tab click causes.
            YRXHomeHelper.addMainEventListener(this) { if (it != null) events.add(it) }
            // The third button, index 2, is the message tab.
            CloudProgram.onMain { home.binding.navBottomBar.getChildAt(2).performClick() }
            assertEquals(2, CloudProgram.onMain { home.binding.viewPage.currentItem })
            waitFor("tab events") { events.takeIf { e -> e.any { it["event"] == "tabChange" } } }
            // Only YRXHome's loadPanel and tabChange events are compared, in order. Choosing index
            // 2 first loads the YRActivityKit panel, then reports position 2.
            assertEquals(listOf("loadPanel" to mapOf("panel" to "YRActivityKit"), "tabChange" to mapOf("position" to 2)),
                events.filter { it["module_name"] == "YRXHome" && it["event"] in setOf("loadPanel", "tabChange") }.map { it["event"] to it["data"] })
            // Removed before the second home opens, so that home's events are not collected.
            YRXHomeHelper.removeMainEventListener(this) {}
            CloudProgram.onMain { home.finish() }

            // A new home, opened after the first one finished, starts on tab 2, so the choice
            // outlived the activity.
            val next = openHome(cloud)
            assertEquals(2, CloudProgram.onMain { next.binding.viewPage.currentItem })
            // Back on a tab asks once (the exit tip), and a second back within two seconds closes the home.
            val back = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)
            // The first back shows the exit tip as a toast and keeps the activity open.
            CloudProgram.onMain { next.onKeyDown(back.keyCode, back) }
            assertEquals(next.getString(R.string.yr_yrxhome_exit_app_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            assertEquals(false, next.isFinishing)
            CloudProgram.onMain { next.onKeyDown(back.keyCode, back) }
            assertTrue(next.isFinishing)
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aSubscriptionThePanelPostsMarksTheUserSubscribed() {
        val cloud = CloudProgram.start()
        try {
            // The account is set before the home opens; the subscribed set is later checked for
            // YRCXSDK.getUid.
            YRCXSDK.setUserAccount("sub@home.test")
            val home = openHome(cloud)
            // The React Native panel reports the purchase through yrcx://yrrnbridge/postevent.
            CloudProgram.requestAsync("yrcx://yrrnbridge/postevent", mapOf("type" to "SubscriptionSuccess"))
            // The MMKV store with id YRXHome, where subscribedSet is read.
            val kv = com.tencent.mmkv.MMKV.mmkvWithID("YRXHome")
            // Null until the set exists and contains the current uid.
            val subscribed = waitFor("subscribed user") { kv.decodeStringSet("subscribedSet", null)?.takeIf { it.contains(YRCXSDK.getUid()) } }
            assertTrue(subscribed.isNotEmpty())
            CloudProgram.onMain { home.finish() }
        } finally {
            cloud.close()
        }
    }

    @Test
    fun theNetworkCheckReportsTheNetworkWhenTheAddressAnswersAndNoneWhenItDoesNot() {
        val cloud = CloudProgram.start()
        // Keeps the inner data value of each networkChange event, which is true or false.
        val reported = java.util.Collections.synchronizedList(mutableListOf<Any?>())
        // Added before the home opens, so the report from the first resume is heard.
        YRXHomeHelper.addMainEventListener(this) { if (it?.get("event") == "networkChange") reported.add((it["data"] as? Map<*, *>)?.get("data")) }
        try {
            // Each resume pings pingAddresses: 127.0.0.1 answers.
            val home = openHome(cloud)
            waitFor("network reported") { reported.firstOrNull { it == true } }
            // A name no resolver knows does not answer: the next resume reports no network.
            YRXHomeRepository.pingAddresses = listOf("nohost.invalid")
            val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
            // Pause then resume on the main thread triggers a new ping with the unreachable
            // address.
            CloudProgram.onMain { instrumentation.callActivityOnPause(home); instrumentation.callActivityOnResume(home) }
            waitFor("no network reported") { reported.firstOrNull { it == false } }
            CloudProgram.onMain { home.finish() }
        } finally {
            // Restores the listener and the address, because both are global and later tests rely
            // on the loopback ping.
            YRXHomeHelper.removeMainEventListener(this) {}
            YRXHomeRepository.pingAddresses = listOf("127.0.0.1")
            cloud.close()
        }
    }

    @Test
    fun aClosedHomeHandsOnNoMoreWebsocketMessages() {
        val cloud = CloudProgram.start()
        val ws = standin.websocket.WebSocketStandIn().start()
        val arrived = java.util.concurrent.CopyOnWriteArrayList<String>()
        val handedOn = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        // The test's own callback, keyed by the test, counts the msg_id values the message manager
        // hands on.
        WebSocketReceiveMsgManager.callbacks[this] = object : WebsocketReceiveMsgManagerCallback {
            override fun onMessage(data: Map<*, *>?) { handedOn.add(data?.get("msg_id")) }
        }
        val channel = mapOf("identifier" to "home-ws")
        try {
            // Subscribes on the main thread; arrived records each delivered message as text.
            CloudProgram.onMain { YRMiddleServiceManager.listening("yrcx://yrwebsocket/receivemsg/add", this, channel) { arrived.add("${it.responsed}") } }
            // Connects under the same identifier, so pushed messages reach the listener above.
            CloudProgram.requestAsync("yrcx://yrwebsocket/connect", channel + mapOf("url" to ws.url, "timeout" to 3))
            assertTrue(ws.await { ws.openConnections().size == 1 })
            // How many listeners hand a pushed message on to the home's message manager.
            fun handOns(id: String): Int {
                ws.push(org.json.JSONObject().put("method", "event.motion").put("msg_id", id))
                assertTrue(ws.await { arrived.any { it.contains(id) } })
                // An empty main thread block, so any hand-on queued there has run before counting.
                CloudProgram.onMain { }
                return handedOn.count { it == id }
            }
            // The count with no home open; a destroyed home must not add to it.
            val before = handOns("m-1")
            val home = openHome(cloud)
            // Destroys the home through instrumentation, after which m-2 must be handed on exactly
            // as often as m-1 was.
            CloudProgram.onMain { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home) }
            assertEquals(before, handOns("m-2"))
        } finally {
            WebSocketReceiveMsgManager.callbacks.remove(this)
            // Undoes the subscription, then disconnects and closes both servers, so no listener
            // outlives the test.
            CloudProgram.onMain { YRMiddleServiceManager.listening("yrcx://yrwebsocket/receivemsg/remove", this, channel) { } }
            CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", channel)
            ws.close()
            cloud.close()
        }
    }

    /**
     * Same depth-first text collection as in the upgrade test, joined by spaces.
     */
    private fun allText(view: android.view.View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { allText(view.getChildAt(it)) }
        else -> ""
    }
}
