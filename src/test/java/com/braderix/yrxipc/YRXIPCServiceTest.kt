package com.braderix.yrxipc

import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.YRCXSDK
import com.braderix.yrxipc.ui.activity.YRCameraSortActivity
import com.braderix.yrxipc.ui.activity.YRDetectListActivity
import com.braderix.yrxipc.ui.activity.YRLearnMoreActivity
import com.braderix.yrxipc.ui.activity.YRLearnMoreFor4gActivity
import com.braderix.xuser.RouteTap
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import standin.cloud.HomePaths

/** yrcx://yrxipc after the program's start: a camera tile's click reaches its target. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXIPCServiceTest {
    /**
     * Rebuilt for every test in start and closed in stop; tests reach its device table through
     * CameraSdkPaths.devices and its pack table through HomePaths.packs.
     */
    private lateinit var cloud: CloudStandIn

    /**
     * The order matters: the account is set and C200 added before init_data and getdevicelist run,
     * so the list fetched with isRequestHttp true already holds C200 when a test begins.
     */
    @Before
    fun start() {
        cloud = CloudProgram.start()
        YRCXSDK.setUserAccount("cam@home.test")
        // The type PC530 given here is what the first test expects back as deviceModel.
        CameraSdkPaths.devices(cloud)["C200"] = linkedMapOf("uuid" to "C200", "name" to "Gate", "type" to "PC530", "online" to 1, "version" to "1.2.0")
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun stop() = cloud.close()

    /**
     * A click_event request for a cached camera should produce a yrmainapp route and no answer of
     * its own to check.
     */
    @Test
    fun cameraSettingsClickOpensTheSettingPanel() {
        // Only yrmainapp calls are gathered; single() fails the test if the click sent none or
        // more than one.
        val call = RouteTap.around(setOf("yrmainapp")) {
            CloudProgram.requestAsync("yrcx://yrxipc/click_event", mapOf("uuid" to "C200", "value" to 5))
            RouteTap.calls.single()
        }
        assertEquals("yrcx://yrmainapp/main_operation", call.url)
        assertEquals("device_camera_setting", call.params!!["panel_key"])
        // deviceModel PC530 can only come from C200's entry in the fetched list, so the click
        // looks the camera up by its uuid.
        assertEquals(mapOf("type" to 3, "deviceId" to "C200", "deviceModel" to "PC530"), call.params!!["params"])
    }

    @Test
    fun cameraSortPageOpensWithTheCachedCameras() {
        // C201 is added after start, so the list is fetched again to bring it into the cache
        // before the page opens.
        CameraSdkPaths.devices(cloud)["C201"] = linkedMapOf("uuid" to "C201", "name" to "Yard", "type" to "PC420", "online" to 1, "version" to "1.0.0")
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        assertEquals(true, CloudProgram.requestAsync("yrcx://yrxipc/open_page", mapOf("pageKey" to "camera_sort_page")).responsed)
        // Started Intents are drained from the application shadow until the sort activity's one
        // appears; any other screen started on the way is skipped.
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRCameraSortActivity::class.java.name }
        val page = CloudProgram.onMain { Robolectric.buildActivity(YRCameraSortActivity::class.java, started).setup().get() }
        val list = page.findViewById<RecyclerView>(R.id.rvDeviceList)!!
        // Measuring and laying the list out at 1080x1920 makes it create its rows, since nothing
        // else lays it out here; both rows fit at that height.
        CloudProgram.onMain { list.measure(0, 0); list.layout(0, 0, 1080, 1920) }
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDeviceName)!!.text.toString() }
        // Compared as sets because this test checks which cameras are shown, not their order.
        assertEquals(setOf("Gate", "Yard"), names.toSet())
    }

    @Test
    fun aCameraDraggedOnTheSortPageKeepsItsPlaceWhenTheListIsScrolled() {
        // Cameras C31 to C311 plus C200 make twelve rows, more than fit in the 600-pixel height
        // below, so the list can scroll and recycle rows.
        for (i in 1..11) CameraSdkPaths.devices(cloud)["C3$i"] = linkedMapOf("uuid" to "C3$i", "name" to "Cam $i", "type" to "PC420", "online" to 1, "version" to "1.0.0")
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        CloudProgram.requestAsync("yrcx://yrxipc/open_page", mapOf("pageKey" to "camera_sort_page"))
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRCameraSortActivity::class.java.name }
        val page = CloudProgram.onMain { Robolectric.buildActivity(YRCameraSortActivity::class.java, started).setup().get() }
        val list = page.findViewById<RecyclerView>(R.id.rvDeviceList)!!
        // layout re-measures at 600 pixels high, names reads the first two rows on screen, and
        // touch sends a single-pointer MotionEvent at x 100 straight to the list.
        fun layout() = CloudProgram.onMain { list.measure(0, 0); list.layout(0, 0, 1080, 600) }
        fun names() = CloudProgram.onMain { (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDeviceName)!!.text.toString() } }
        fun touch(action: Int, y: Float) = CloudProgram.onMain { list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
        layout()
        val shown = names()
        // The first row is held and dragged down past the second.
        val height = CloudProgram.onMain { list.getChildAt(0).height }.toFloat()
        touch(MotionEvent.ACTION_DOWN, height / 2)
        CloudProgram.onMain { list.getChildAt(0).findViewById<android.view.View>(R.id.container)!!.performLongClick() }
        // Each move goes a quarter row further down: after six steps the pointer is at 0.5 + 6 ×
        // 0.25 = 2 row heights, past the second row, and a layout before each move lets the list
        // show any swap.
        for (step in 1..6) { layout(); touch(MotionEvent.ACTION_MOVE, height / 2 + step * height / 4) }
        touch(MotionEvent.ACTION_UP, height * 2)
        layout()
        assertEquals(shown.reversed(), names())
        // Scrolled to the end and back, the rows are bound again from the adapter.
        CloudProgram.onMain { list.scrollBy(0, 5000); list.scrollBy(0, -5000) }
        layout()
        // The same reversed order after the rows are bound again shows the move was kept in the
        // adapter's data, not only in the views.
        assertEquals(shown.reversed(), names())
    }

    @Test
    fun detectListShowsTheCamerasWithDetectionOffAndATapOpensTheSettingPanel() {
        // C200 keeps its detection on; C202 has an event cloud-storage pack but its motion detection is off.
        CameraSdkPaths.devices(cloud)["C202"] = linkedMapOf("uuid" to "C202", "name" to "Shed", "type" to "PC420", "online" to 1, "version" to "1.0.0",
            "device_config" to mapOf("MotionDetectSW" to 0))
        // end_time is in epoch seconds, one day (86,400 s) after now, so the pack is still running
        // during the test.
        HomePaths.packs(cloud)["C202"] = linkedMapOf("end_time" to System.currentTimeMillis() / 1000 + 86_400, "is_event" to 1, "status" to 1, "zone" to 0)
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        CloudProgram.onMain { YRDetectListActivity.start("Motion") }
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRDetectListActivity::class.java.name }
        val page = CloudProgram.onMain { Robolectric.buildActivity(YRDetectListActivity::class.java, started).setup().get() }
        val list = page.findViewById<RecyclerView>(R.id.rvDeviceList)!!
        val deadline = System.currentTimeMillis() + 10_000
        // Rows arrive asynchronously, so the test polls every 50 ms, for up to ten seconds, until
        // the adapter holds exactly one item and that item has view type 0.
        while (CloudProgram.onMain { list.adapter!!.itemCount != 1 || list.adapter!!.getItemViewType(0) != 0 } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        CloudProgram.onMain { list.measure(0, 0); list.layout(0, 0, 1080, 1920) }
        val row = CloudProgram.onMain { list.getChildAt(0) }
        assertEquals("Shed", row.findViewById<TextView>(R.id.tvDeviceName)!!.text.toString())
        val call = RouteTap.around(setOf("yrmainapp")) {
            CloudProgram.onMain { row.findViewById<TextView>(R.id.tvGoSetting)!!.performClick() }
            // The route can be sent after performClick returns, so the loop waits on the same
            // deadline; single picks the one main_operation call and ignores any other yrmainapp
            // call.
            while (RouteTap.calls.none { it.url.endsWith("/main_operation") } && System.currentTimeMillis() < deadline) Thread.sleep(50)
            RouteTap.calls.single { it.url.endsWith("/main_operation") }
        }
        assertEquals("yrcx://yrmainapp/main_operation", call.url)
        assertEquals("device_camera_setting", call.params!!["panel_key"])
        assertEquals("C202", (call.params!!["params"] as Map<*, *>)["deviceId"])
    }

    @Test
    fun offlineHelpRemoveDeletesTheCameraAndTellsTheMainApp() {
        // Signed in: the gateway's setting carries the account's uid and token.
        CloudProgram.pointAt(cloud, mapOf("token_uid_paramters" to mapOf("uid" to "u-9", "api-token" to "tok-9")))
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        // The four arguments go to the activity's own start method exactly as written.
        CloudProgram.onMain { YRLearnMoreActivity.start("C200", "PC530", false, true) }
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRLearnMoreActivity::class.java.name }
        val page = CloudProgram.onMain { Robolectric.buildActivity(YRLearnMoreActivity::class.java, started).setup().get() }
        // The help text must contain the send-us-a-message string before the delete flow is tried.
        assertTrue(page.binding.textView8.text.contains(app.getString(R.string.yr_yrxipc_send_us_message)))
        val event = RouteTap.around(setOf("yrmainapp")) {
            CloudProgram.onMain { page.binding.linearLayoutDelete.performClick() }
            // The delete tap shows a dialog; the most recent one is taken and its btnOk pressed to
            // confirm.
            val dialog = CloudProgram.onMain { ShadowDialog.getLatestDialog() }
            CloudProgram.onMain { dialog.findViewById<Button>(R.id.btnOk)!!.performClick() }
            val deadline = System.currentTimeMillis() + 10_000
            // The event is posted after the cloud answers, so the loop waits up to ten seconds for
            // it.
            while (RouteTap.calls.none { it.url.endsWith("/main_post_event") } && System.currentTimeMillis() < deadline) Thread.sleep(50)
            RouteTap.calls.single { it.url.endsWith("/main_post_event") }
        }
        assertEquals("ipc_device_remove", event.params!!["event"])
        // The camera is gone from the cloud's device table as well as announced.
        assertEquals(false, CameraSdkPaths.devices(cloud).containsKey("C200"))
        // The screen finishes right after it posts the event, on the thread of the cloud's answer.
        val deadline = System.currentTimeMillis() + 5_000
        // isFinishing is polled rather than read once, because finish happens on another thread.
        while (!page.isFinishing && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(page.isFinishing)
    }

    @Test
    fun offlineHelpFor4gChargeOpensTheSimSubscriberPanel() {
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        // SIM-7 is passed in here and must come back unchanged as simId in the panel's params.
        CloudProgram.onMain { YRLearnMoreFor4gActivity.start("C200", "PC530", false, true, "SIM-7") }
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRLearnMoreFor4gActivity::class.java.name }
        val page = CloudProgram.onMain { Robolectric.buildActivity(YRLearnMoreFor4gActivity::class.java, started).setup().get() }
        val call = RouteTap.around(setOf("yrmainapp")) {
            CloudProgram.onMain { page.binding.tvCharge.performClick() }
            val deadline = System.currentTimeMillis() + 10_000
            // Waits for the first gathered call, since the charge tap's route can be sent after
            // performClick returns.
            while (RouteTap.calls.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            RouteTap.calls.single()
        }
        assertEquals("yrcx://yrmainapp/main_operation", call.url)
        assertEquals("app_sim_subscriber", call.params!!["panel_key"])
        assertEquals("SIM-7", (call.params!!["params"] as Map<*, *>)["simId"])
    }

    @Test
    fun clickOnAnUnknownDeviceAnswersFalse() {
        // Both yrmainapp and yrxplayer are watched, so a route sent to either module would be
        // caught.
        val answer = RouteTap.around(setOf("yrmainapp", "yrxplayer")) {
            CloudProgram.requestAsync("yrcx://yrxipc/click_event", mapOf("uuid" to "NOPE", "value" to 5)).also {
                // Checked inside the block, while the gathered calls can still be read; the
                // failure message lists them.
                assertTrue("requests ${RouteTap.calls}", RouteTap.calls.isEmpty())
            }
        }
        // The request is still answered with code 1000, and its data is false instead of a route
        // being sent.
        assertEquals(1000, answer.code)
        assertEquals(false, (answer.responsed as Map<*, *>)["data"])
    }
}
