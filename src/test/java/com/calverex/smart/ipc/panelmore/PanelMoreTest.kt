/*
 * Robolectric tests for the camera settings list and its row functions, run against the cloud held
 * by SmartProgram. Each test logs in as pm-user, adds a home and a camera with data-point values
 * and a schema, then runs the device-list request. It then either builds a row function straight
 * over an MqttIPCCameraDeviceManager, or routes "camera_panel_more", captures the
 * CameraSettingActivity intent and builds that activity. Results are read from the cloud's data
 * points, from message codes a main-looper Handler receives, and from the list adapter's items. In
 * INSTRUMENTATION_TEST looper mode the main looper runs on its own thread, so UI work goes through
 * onMain, and the test thread waits by polling or by a blocking queue.
 */
package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.panelmore.activity.CameraFunctionActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncBaseMotionMonitor
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundSensitivity
import com.calverex.smart.ipc.panelmore.func.FuncChangeChime
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem
import com.calverex.smart.ipc.panelmore.func.FuncMsgMotionDetectionCheck
import com.calverex.smart.ipc.panelmore.func.FuncSDCardStorage
import com.calverex.smart.ipc.panelmore.func.RingToneFun
import com.calverex.smart.ipc.panelmore.func.ScreenAutoWakeFun
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The camera settings list's rows over a camera's schema and data points on the smart cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PanelMoreTest {

    /**
     * One read-write bool data point, id 120, coded turn_off_screen. The row helper seeds it true,
     * so the switch starts on.
     */
    private val schema = """[{"id":120,"code":"turn_off_screen","type":"obj","mode":"rw","property":{"type":"bool"}}]"""

    /** The settings model's auto screen-off row for camera "cam-pm", its handler's answers in [answers]. */
    private fun SmartProgram.row(answers: LinkedBlockingQueue<Int>): Pair<FuncCommonSwitchItem, Handler> {
        // The home and device below are added for this same user.
        login("pm-user")
        val home = cloud.addHome("pm-user", "Home")
        // The p2pId meta is built from the device id, as in the camera helper further down.
        cloud.addDevice(home.homeId, "cam-pm", "Camera", "cam_product", mapOf("120" to true), schema, meta = mapOf("p2pId" to "p2p-cam-pm"))
        // Every setup here runs this request after the device is on the cloud and before a manager
        // or the list is built. The unknown-device test skips both steps.
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
        // The function gets the manager for cam-pm, the title resource, the data-point code it
        // must match in the schema, and the dynamic item name.
        val func = FuncCommonSwitchItem(MqttIPCCameraDeviceManager("cam-pm", this), R.string.turn_off_the_screen_automatically,
            "turn_off_screen", DynamicSettingItemName.AUTO_TURN_OFF_SCREEN.getName())
        // Each message's what goes into the queue, and returning true marks the message handled.
        // Because the handler runs on the main looper thread, the test thread reads the answers
        // with a timed poll.
        return func to Handler(Looper.getMainLooper()) { answers.put(it.what); true }
    }

    @Test
    fun aSwitchRowShowsItsDataPointAndItsSwitchPublishesIt() {
        SmartProgram().use { p ->
            val answers = LinkedBlockingQueue<Int>()
            val (func, handler) = p.row(answers)
            // The schema carries turn_off_screen, so the function must report support for it.
            assertTrue(func.isSupport())
            // single() fails unless the function yields exactly one item, and the cast fails
            // unless that item is a SwitchItem.
            val row = func.getDisplayableItemClassType(RuntimeEnvironment.getApplication()).single() as SwitchItem
            assertEquals("Turn off the screen automatically", row.title)
            // The switch mirrors the seeded value 120 = true.
            assertTrue(row.isOpen)
            func.onOperate(row.id, ICameraFunc.OPERATE_TYPE.SWITCH, false, handler)
            // poll returns null after 15 s with no answer, and null does not equal 1327, so a
            // missing answer fails here rather than hanging.
            assertEquals(1327, answers.poll(15, TimeUnit.SECONDS))
            // The switch's false value must now be stored on the cloud under id 120.
            assertEquals(false, p.cloud.devices.getValue("cam-pm").dps["120"])
        }
    }

    @Test
    fun aSwitchAnOfflineCameraRejectsReportsTheFailureAndLeavesTheDataPoint() {
        SmartProgram().use { p ->
            val answers = LinkedBlockingQueue<Int>()
            val (func, handler) = p.row(answers)
            // The flag is changed under the cloud's lock because the program's other threads read
            // the same device.
            synchronized(p.cloud) { p.cloud.devices.getValue("cam-pm").online = false }
            func.onOperate(func.id, ICameraFunc.OPERATE_TYPE.SWITCH, false, handler)
            // With the camera offline the handler gets 1328, not the 1327 of the accepted case.
            assertEquals(1328, answers.poll(15, TimeUnit.SECONDS))
            // The data point keeps its seeded true value.
            assertEquals(true, p.cloud.devices.getValue("cam-pm").dps["120"])
        }
    }

    /** Camera [devId] with [dps] over its data point 200, [code] of [property], on the cloud stand-in, as its rows see it. */
    private fun SmartProgram.camera(devId: String, dps: Map<String, Any?>, code: String, property: String): MqttIPCCameraDeviceManager {
        login("pm-user")
        val home = cloud.addHome("pm-user", "Home")
        // Each camera built here has one data point, id 200, with the caller's code and property
        // JSON.
        val schema = """[{"id":200,"code":"$code","type":"obj","mode":"rw","property":$property}]"""
        cloud.addDevice(home.homeId, devId, "Camera", "cam_product", dps, schema, meta = mapOf("p2pId" to "p2p-$devId"))
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
        // A new manager is returned on each call, and each test wraps it in the function under
        // test.
        return MqttIPCCameraDeviceManager(devId, this)
    }

    private val bool = """{"type":"bool"}"""

    @Test
    fun theDetectionEntryShowsForACameraWhoseOnlyDetectionIsItsSoundDetectionSwitchedOff() {
        SmartProgram().use { p ->
            assertTrue(FuncBaseMotionMonitor(0, p.camera("cam-snd", mapOf("200" to false), "decibel_switch", bool)).isSupport())
        }
    }

    @Test
    fun theScreenWakeRowOfACameraThatHasNotReportedItShowsItOff() {
        SmartProgram().use { p ->
            val row = ScreenAutoWakeFun(p.camera("cam-wake", emptyMap(), "screen_auto_awake", bool))
                .getDisplayableItemClassType(RuntimeEnvironment.getApplication()).single() as SwitchItem
            assertFalse(row.isOpen)
        }
    }

    @Test
    fun theRingtoneRowOfAChimeThatHasNotReportedItShowsNoRingtone() {
        SmartProgram().use { p ->
            val row = RingToneFun(0, p.camera("cam-tune", emptyMap(), "vth_chime_ring_tune", """{"type":"enum","range":["1","2"]}"""))
                .getDisplayableItemClassType(RuntimeEnvironment.getApplication()).single() as CheckClickItem
            assertEquals("Ringtone" to null, row.title to row.subTitle)
        }
    }

    @Test
    fun theChimeTypesOfADoorbellThatHasNotReportedItsChimeTickNone() {
        SmartProgram().use { p ->
            val rows = FuncChangeChime(p.camera("cam-chime", emptyMap(), "chime_settings", """{"type":"enum","range":["0","1","2"]}"""))
                .getDisplayableItemClassType(RuntimeEnvironment.getApplication())
            assertEquals(listOf(false, false, false), rows.map { (it as CheckItem).isChecked })
        }
    }

    @Test
    fun theSoundSensitivityRowOfACameraThatHasNotReportedItShowsNoLevel() {
        SmartProgram().use { p ->
            val row = FuncBaseSoundSensitivity(0, p.camera("cam-sens", emptyMap(), "decibel_sensitivity", """{"type":"enum","range":["0","1"]}"""))
                .getDisplayableItemClassType(RuntimeEnvironment.getApplication()).single() as CheckClickItem
            // No reported level leaves the subtitle null.
            assertEquals(null, row.subTitle)
        }
    }

    @Test
    fun theStorageRowsOfACardReportingAFourthFieldShowItsSpace() {
        SmartProgram().use { p ->
            val rows = FuncSDCardStorage(p.camera("cam-sd4", mapOf("200" to "31457280|10485760|20971520|1"), "sd_storge", """{"type":"string"}"""))
                .getDisplayableItemClassType(RuntimeEnvironment.getApplication())
            // filterIsInstance keeps only the CheckClickItem rows, so any other item type in the
            // list is left out of the comparison.
            assertEquals(listOf("30.00 GB", "10.00 GB", "20.00 GB"), rows.filterIsInstance<CheckClickItem>().map { it.subTitle })
        }
    }

    @Test
    fun aSensitivityAnOfflineDoorbellRejectsShowsTheListAgain() {
        SmartProgram().use { p ->
            val func = FuncMsgMotionDetectionCheck(p.camera("cam-bell", mapOf("200" to "2"), "doorbell_sensitivity", """{"type":"enum","range":["1","2","3"]}"""))
            synchronized(p.cloud) { p.cloud.devices.getValue("cam-bell").online = false }
            val answers = LinkedBlockingQueue<Int>()
            // The id passed is the function id with "3" appended, picking the range value other
            // than the stored "2".
            func.onOperate(func.id + "3", ICameraFunc.OPERATE_TYPE.CHECK, true, Handler(Looper.getMainLooper()) { answers.put(it.what); true })
            // The offline answer is 1678, and the stored value must still be "2".
            assertEquals(1678, answers.poll(15, TimeUnit.SECONDS))
            assertEquals("2", p.cloud.devices.getValue("cam-bell").dps["200"])
        }
    }

    /**
     * Reads the settings list's adapter items on the main thread. toList copies them, so later
     * updates on the main thread do not change the list the test holds. Each !! fails the test if
     * the view or its items are missing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun SmartProgram.rows(page: Activity): List<IDisplayableItem<*>> = onMain {
        (page.findViewById<RecyclerView>(R.id.rv_common_list)!!.adapter as ListDelegationAdapter<List<IDisplayableItem<*>>>).items!!.toList()
    }

    /**
     * Polls every 20 ms for up to 20 s. When the deadline passes, check throws
     * IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The last activity the program asked to start, if it is of [type]. */
    private fun SmartProgram.startedIntent(type: Class<*>): Intent? = onMain {
        // nextStartedActivity removes each recorded start, so this loop drains the queue. Only the
        // last intent whose component class matches [type] is kept, and all others are dropped.
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == type.name) intent = next
        }
        intent
    }

    /**
     * The schema has 120 turn_off_screen and 101 basic_indicator, both seeded true. The test
     * checks the rows, a switch publish and the Basic settings route.
     */
    @Test
    fun theSettingsListShowsTheCamerasRowsFromItsSchemaASwitchPublishesAndAPageRowOpensItsRoute() {
        SmartProgram().use { p ->
            p.login("pm-user")
            val home = p.cloud.addHome("pm-user", "Home")
            p.cloud.addDevice(home.homeId, "cam-list", "Porch camera", "cam_product", mapOf("120" to true, "101" to true),
                """[{"id":120,"code":"turn_off_screen","type":"obj","mode":"rw","property":{"type":"bool"}},
                    {"id":101,"code":"basic_indicator","type":"obj","mode":"rw","property":{"type":"bool"}}]""",
                meta = mapOf("p2pId" to "p2p-cam-list"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val intent = p.onMain {
                shadowOf(p.app).checkActivities(true) // a page the manifest does not declare would not start
                // Earlier recorded starts are cleared, so only the router's start is found below.
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                // The router is given the camera uuid under extra_camera_uuid, and the intent it
                // starts is captured rather than followed.
                UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_panel_more").putString("extra_camera_uuid", "cam-list"))
                p.startedIntent(CameraSettingActivity::class.java)
            } ?: error("the settings list was not started")
            // The captured intent is handed to Robolectric to build and set up the activity, so
            // the page sees the uuid extra.
            val screen = p.onMain { Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup() }
            try {
                val page = screen.get()
                fun titles() = p.rows(page).filterIsInstance<NormaItem>().map { it.title }
                // Rows arrive asynchronously, so the test waits until the switch title appears
                // before it reads anything else.
                waitFor("the camera's rows") { "Turn off the screen automatically" in titles() }
                // The device name "Porch camera" must be among the NormaItem titles. On failure
                // the message shows the titles actually present.
                assertTrue(titles().toString(), "Porch camera" in titles())
                val switch = p.rows(page).filterIsInstance<SwitchItem>().first { it.title == "Turn off the screen automatically" }
                assertTrue(switch.isOpen)
                // Turning the switch off goes through the page's own switch callback on the main
                // thread.
                p.onMain { page.onSwitched(switch.id, false) }
                waitFor("the switch's data point on the camera") { p.cloud.devices.getValue("cam-list").dps["120"] == false }
                val basic = p.rows(page).filterIsInstance<CheckClickItem>().first { it.title == "Basic settings" }
                // Starts are cleared just before the click, so the peek below can only see a start
                // caused by this click.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); page.onClick(basic.id) }
                waitFor("the basic settings opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                // The Basic settings row must open CameraFunctionActivity, and that intent must
                // carry the same camera uuid.
                val next = p.startedIntent(CameraFunctionActivity::class.java) ?: error("the basic settings were not opened")
                assertEquals("cam-list", next.getStringExtra("extra_camera_uuid"))
            } finally {
                // The activity is torn down on the main thread even when an assertion above fails.
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun theSettingsListOfADeviceTheSdkDoesNotKnowFinishesWithNoRows() {
        // No home, device or list request here, so cam-unknown is not known to the program.
        SmartProgram().use { p ->
            p.login("pm-user")
            val intent = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_panel_more").putString("extra_camera_uuid", "cam-unknown"))
                p.startedIntent(CameraSettingActivity::class.java)
            } ?: error("the settings list was not started")
            val screen = p.onMain { Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup() }
            try {
                // The page must already be finishing right after setup, and its adapter must hold
                // no rows.
                assertTrue(p.onMain { screen.get().isFinishing })
                assertEquals(emptyList<IDisplayableItem<*>>(), p.rows(screen.get()))
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun eachCommonSwitchRowOfTheListPublishesOnlyItsOwnDataPoint() {
        SmartProgram().use { p ->
            p.login("pm-user")
            val home = p.cloud.addHome("pm-user", "Home")
            // This local helper shadows the bool property and builds one bool schema entry for a
            // given id and code.
            fun bool(id: Int, code: String) = """{"id":$id,"code":"$code","type":"obj","mode":"rw","property":{"type":"bool"}}"""
            // Three switches, 120, 130 and 131, all seeded true.
            p.cloud.addDevice(home.homeId, "cam-car", "Car camera", "cam_product", mapOf("120" to true, "130" to true, "131" to true),
                "[${bool(120, "turn_off_screen")},${bool(130, "car_ahead")},${bool(131, "traffic_light_reco")}]", meta = mapOf("p2pId" to "p2p-cam-car"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val intent = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_panel_more").putString("extra_camera_uuid", "cam-car"))
                p.startedIntent(CameraSettingActivity::class.java)
            } ?: error("the settings list was not started")
            val screen = p.onMain { Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup() }
            try {
                val page = screen.get()
                fun switch(title: String) = p.rows(page).filterIsInstance<SwitchItem>().firstOrNull { it.title == title }
                // Both car rows must be listed before one of them is switched.
                waitFor("the camera's switch rows") { switch("Car ahead starting") != null && switch("Traffic light recognition") != null }
                p.onMain { page.onSwitched(switch("Car ahead starting")!!.id, false) }
                waitFor("the row's data point on the camera") { p.cloud.devices.getValue("cam-car").dps["130"] == false }
                // The extra second lets any further publish reach the cloud before the count
                // below.
                Thread.sleep(1000)
                // Exactly one publish request must exist, and its dps must hold only 130 = false.
                assertEquals(listOf(mapOf("130" to false)), p.cloud.received.filter { it.api == "thing.m.device.dp.publish" }
                    .map { com.alibaba.fastjson.JSON.parseObject(it.postData.getString("dps")).toMap() })
                // The other two switches keep their seeded true values.
                assertEquals(true to true, p.cloud.devices.getValue("cam-car").dps.let { it["120"] to it["131"] })
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun theSleepSwitchPutsTheListIntoPrivacyModeOnceTheCameraTakesIt() {
        SmartProgram().use { p ->
            p.login("pm-user")
            val home = p.cloud.addHome("pm-user", "Home")
            // Only data point 105, basic_private, seeded false, so the camera starts awake.
            p.cloud.addDevice(home.homeId, "cam-sleep", "Porch camera", "cam_product", mapOf("105" to false),
                """[{"id":105,"code":"basic_private","type":"obj","mode":"rw","property":{"type":"bool"}}]""",
                meta = mapOf("p2pId" to "p2p-cam-sleep"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val intent = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_panel_more").putString("extra_camera_uuid", "cam-sleep"))
                p.startedIntent(CameraSettingActivity::class.java)
            } ?: error("the settings list was not started")
            val screen = p.onMain { Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup() }
            try {
                val page = screen.get()
                fun basic() = p.rows(page).filterIsInstance<CheckClickItem>().any { it.title == "Basic settings" }
                // Both Basic settings and the Sleep switch must be listed before switching, so the
                // later drop of Basic settings shows a real change.
                waitFor("the online rows") { basic() && p.rows(page).filterIsInstance<SwitchItem>().any { it.title == "Sleep" } }
                val sleep = p.rows(page).filterIsInstance<SwitchItem>().first { it.title == "Sleep" }
                // Turning Sleep on goes through the page's switch callback on the main thread.
                p.onMain { page.onSwitched(sleep.id, true) }
                waitFor("the sleep data point on the camera") { p.cloud.devices.getValue("cam-sleep").dps["105"] == true }
                // the camera's answer reaches this list, which keeps only what a sleeping camera offers
                waitFor("the privacy mode rows") { !basic() }
                // After the switch to privacy mode, exactly one Sleep switch remains and it shows
                // on.
                assertTrue(p.rows(page).filterIsInstance<SwitchItem>().single { it.title == "Sleep" }.isOpen)
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }
}
