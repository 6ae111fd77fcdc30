/*
 * Robolectric tests of the camera settings pages, each driven against one camera on the program's
 * cloud. A test first calls camera to log in, add a home and the device with its data point values
 * and schema, and load the device list. It then opens the page by its UrlRouter route (route) or
 * by the page's own intent builder. Rows are read from the page's list adapter (rows), and the
 * test acts through the page's onChecked, onSwitched, onClick or onProgressChanged callbacks or
 * through touches on its views. waitFor then polls the cloud's data points, toasts or rows until
 * the change shows. Every page is paused, stopped and destroyed on the main thread in a finally
 * block.
 */
package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraAntiFlickerActivity
import com.calverex.smart.ipc.panelmore.activity.CameraAutoLockScreenActivity
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity
import com.calverex.smart.ipc.panelmore.activity.CameraElectricActivity
import com.calverex.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity
import com.calverex.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity
import com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity
import com.calverex.smart.camera.uiview.view.SETimerPicker
import com.calverex.smart.camera.uiview.view.ScreenNapShotView
import com.calverex.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity
import com.calverex.smart.ipc.panelmore.activity.CameraFunctionActivity
import com.calverex.smart.ipc.panelmore.activity.CameraInfoActivity
import com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity
import com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraObjectOutlineActivity
import com.calverex.smart.ipc.panelmore.activity.CameraNightVisionModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsCrossLineSetActivity
import com.calverex.smart.ipc.panelmore.activity.CameraMultiCrossLineActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonCacheEnumActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangeAuthenticationActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraWorkModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraVideoLayoutActivity
import com.calverex.smart.ipc.panelmore.activity.CameraTalkModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraPIRActivity
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneActivity
import com.calverex.smart.ipc.panelmore.activity.CameraPIRAlarmIntervalActivity
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordMaxDayActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordModeTimingSettingActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordSettingActivity
import com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity
import com.calverex.smart.camera.uiview.adapter.item.ButtonItem
import com.calverex.smart.ipc.panelmore.view.RecordPlanCalendarView
import com.calverex.smart.ipc.panelmore.activity.CameraRecordingTimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraReversalActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageLengthActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellNotDisturbSetActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity
import com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity
import com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity
import com.calverex.smart.ipc.panelmore.activity.SelectRingToneActivity
import com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.alibaba.fastjson.JSON
import com.calverex.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingChimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSirenAdjustActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSelectSirenSoundActivity
import com.calverex.smart.camera.uiview.adapter.item.SeekBarItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAudioRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** The camera settings pages, opened by their routes for a camera on the smart cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PanelMorePagesTest {

    /**
     * Schema of one writable value data point, recording_length_set (id 150), from 5 to 60 in
     * steps of 5 seconds; the two fast-forward tests share it.
     */
    private val recordingLength =
        """[{"id":150,"code":"recording_length_set","type":"obj","mode":"rw","property":{"type":"value","min":5,"max":60,"step":5,"unit":"s"}}]"""

    /**
     * Always logs in as pm-pages (shown later as the device's owner) and adds the device under
     * product cam_product. meta always gets p2pId p2p-<devId>; a caller's meta is added after it,
     * so a key given by the caller wins. The device list request at the end makes the device known
     * before any page opens.
     */
    private fun SmartProgram.camera(devId: String, dps: Map<String, Any?>, schema: String, meta: Map<String, Any?> = emptyMap()) {
        login("pm-pages")
        val home = cloud.addHome("pm-pages", "Home")
        cloud.addDevice(home.homeId, devId, "Camera", "cam_product", dps, schema, meta = mapOf("p2pId" to "p2p-$devId") + meta)
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /** Opens the route for the camera from a plain screen, then builds and shows the page it started. */
    private fun <A : Activity> SmartProgram.route(path: String, devId: String, type: Class<A>): ActivityController<A> = onMain {
        // Forgets intents started earlier so the started lookup below sees only what this route
        // started.
        shadowOf(app).clearNextStartedActivities()
        // A plain resumed Activity serves as the context the router starts the page from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The camera's devId travels as extra_camera_uuid, the extra the pages read it from.
        UrlRouter.execute(UrlRouter.makeBuilder(host, path).putString("extra_camera_uuid", devId))
        // Called on the main thread inside onMain; started then builds and shows the started page.
        started(type)
    }

    /** The last activity of [type] the program asked to start, built and shown. */
    private fun <A : Activity> SmartProgram.started(type: Class<A>): ActivityController<A> = onMain {
        // Drains the whole queue of started intents and keeps the last one of the wanted class;
        // other intents are dropped, so nothing is left to peek at afterwards.
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == type.name) intent = next
        }
        // setup takes the page through create, start and resume; if no matching intent was queued
        // the test fails with the page's simple name.
        Robolectric.buildActivity(type, intent ?: error("${type.simpleName} was not started")).setup()
    }

    /**
     * The page's list is the RecyclerView rv_common_list backed by a ListDelegationAdapter; toList
     * copies its items, so a later change in the adapter does not alter the list returned.
     */
    @Suppress("UNCHECKED_CAST")
    private fun SmartProgram.rows(page: Activity): List<IDisplayableItem<*>> = onMain {
        (page.findViewById<RecyclerView>(R.id.rv_common_list)!!.adapter as ListDelegationAdapter<List<IDisplayableItem<*>>>).items!!.toList()
    }

    /**
     * Checks condition on the calling thread every 20 ms and throws IllegalStateException naming
     * what after 15 s. A condition that reads views must wrap the read in onMain itself, as the
     * callers do.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * The page shows recording_length_set as a slider with the schema's 5 to 60 range. Moving it
     * to 30 publishes 30 to data point 150.
     */
    @Test
    fun theRecordingSettingsPageShowsTheFastForwardTimeAndItsSliderPublishesIt() {
        SmartProgram().use { p ->
            p.camera("cam-pb", mapOf("150" to 10), recordingLength)
            val screen = p.route("ipc_recording_forward_rewind_config", "cam-pb", PlayBackSettingActivity::class.java)
            val page = screen.get()
            try {
                val slider = p.rows(page).filterIsInstance<SeekBarWithTitleItem>().single()
                assertEquals("Fast forward and rewind time", slider.title)
                assertEquals(10, slider.progress)
                // min and max come from the schema's property, not from the data point's value.
                assertEquals(5 to 60, slider.min to slider.max)
                // The page's slider callback is called directly with the row's id, as a drag that
                // ends at 30 would call it.
                p.onMain { page.onProgressChanged(slider.id, 30) }
                waitFor("the new time on the camera") { p.cloud.devices.getValue("cam-pb").dps["150"] == 30 }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * A camera that goes offline after the page opened refuses the publish. The page shows Failed
     * and keeps showing the old value.
     */
    @Test
    fun anOfflineCameraRefusesTheNewTimeAndThePageSaysSoAndKeepsTheOldOne() {
        SmartProgram().use { p ->
            p.camera("cam-pb2", mapOf("150" to 10), recordingLength)
            val screen = p.route("ipc_recording_forward_rewind_config", "cam-pb2", PlayBackSettingActivity::class.java)
            val page = screen.get()
            try {
                // online is changed while holding p.cloud's monitor, the same lock other code that
                // synchronizes on p.cloud uses.
                synchronized(p.cloud) { p.cloud.devices.getValue("cam-pb2").online = false }
                // The row id is given here as the data point's code, recording_length_set.
                p.onMain { page.onProgressChanged("recording_length_set", 30) }
                waitFor("the failure said") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Failed" }
                // The cloud still holds 10 and the slider, read again from the adapter, still
                // shows 10.
                assertEquals(10, p.cloud.devices.getValue("cam-pb2").dps["150"])
                assertEquals(10, p.rows(page).filterIsInstance<SeekBarWithTitleItem>().single().progress)
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Screen settings: the bool data point 160 becomes a switch titled Wake the screen on motion,
     * and the value 161 becomes a slider at 50. Switching off publishes false to 160.
     */
    @Test
    fun theScreenSettingsPageShowsTheScreensSettingsAndItsSwitchPublishesIt() {
        SmartProgram().use { p ->
            p.camera("cam-scr", mapOf("160" to true, "161" to 50), """[
                {"id":160,"code":"screen_auto_awake","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":161,"code":"screen_lightness","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1,"unit":"%"}}]""")
            val screen = p.route("camera_screen_set", "cam-scr", ScreenSettingActivity::class.java)
            try {
                val rows = p.rows(screen.get())
                val wake = rows.filterIsInstance<SwitchItem>().single()
                assertEquals("Wake the screen on motion", wake.title)
                assertTrue(wake.isOpen)
                assertEquals(50, rows.filterIsInstance<SeekBarWithTitleItem>().single().progress)
                // onSwitched takes the switch's id and the new state.
                p.onMain { screen.get().onSwitched(wake.id, false) }
                waitFor("the switch off on the camera") { p.cloud.devices.getValue("cam-scr").dps["160"] == false }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The chime ringtone row shows the enum value "1" as Ringtone 1, and the volume row shows 40.
     * Tapping the ringtone row opens SelectRingToneActivity, where the third tone publishes "3".
     */
    @Test
    fun theRingtonePageShowsTheChimesRingtoneOpensItsChoiceAndAChosenOneIsPublished() {
        SmartProgram().use { p ->
            p.camera("cam-bell", mapOf("170" to "1", "171" to 40), """[
                {"id":170,"code":"vth_chime_ring_tune","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}},
                {"id":171,"code":"vth_chime_volume","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1}}]""")
            val settings = p.route("camera_ringtone_set", "cam-bell", RingToneSettingActivity::class.java)
            try {
                val rows = p.rows(settings.get())
                val ringtone = rows.filterIsInstance<CheckClickItem>().single()
                assertEquals("Ringtone" to "Ringtone 1", ringtone.title to ringtone.subTitle)
                assertEquals(40, rows.filterIsInstance<SeekBarWithTitleItem>().single().progress)
                // Clearing first means the peek below can only see the intent this click starts.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); settings.get().onClick(ringtone.id) }
                // The page may start its next page from a posted task, so the test waits for the
                // intent before started builds it.
                waitFor("the ringtone choice opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val choice = p.started(SelectRingToneActivity::class.java)
                try {
                    val tones = p.rows(choice.get()).filterIsInstance<CheckItem>()
                    // One tone per enum range value, in range order, with the camera's current "1"
                    // ticked.
                    assertEquals(listOf("Ringtone 1", "Ringtone 2", "Ringtone 3"), tones.map { it.title })
                    assertEquals(listOf(true, false, false), tones.map { it.isChecked })
                    // Ticking the third tone (range value "3") publishes it to data point 170.
                    p.onMain { choice.get().onChecked(tones[2].id, true) }
                    waitFor("the chosen ringtone on the camera") { p.cloud.devices.getValue("cam-bell").dps["170"] == "3" }
                } finally {
                    p.onMain { choice.pause().stop().destroy() }
                }
            } finally {
                p.onMain { settings.pause().stop().destroy() }
            }
        }
    }

    /**
     * Night vision: the enum range "0", "1" and "2" is listed as Automatic, Infrared and Full
     * colour in that order. The camera's "0" ticks the first; ticking the third publishes "2".
     */
    @Test
    fun theNightVisionModePageTicksTheCamerasModeAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-nv", mapOf("180" to "0"),
                """[{"id":180,"code":"nightvision_mode","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.route("camera_night_version_mode", "cam-nv", CameraNightVisionModeActivity::class.java)
            try {
                val modes = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Automatic", "Infrared", "Full colour"), modes.map { it.title })
                assertEquals(listOf(true, false, false), modes.map { it.isChecked })
                p.onMain { screen.get().onChecked(modes[2].id, true) }
                waitFor("full colour on the camera") { p.cloud.devices.getValue("cam-nv").dps["180"] == "2" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * PIR sensitivity: "1" ticks Low among Off, Low, Medium and High. With the camera offline,
     * ticking High shows Failed and the cloud keeps "1".
     */
    @Test
    fun thePirPageTicksTheCamerasSensitivityAndARefusedOneIsSaidAndNotKept() {
        SmartProgram().use { p ->
            p.camera("cam-pir", mapOf("190" to "1"),
                """[{"id":190,"code":"pir_switch","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2","3"]}}]""")
            val screen = p.route("camera_pir", "cam-pir", CameraPIRActivity::class.java)
            try {
                val modes = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Off", "Low", "Medium", "High"), modes.map { it.title })
                assertEquals(listOf(false, true, false, false), modes.map { it.isChecked })
                // The camera goes offline only after the page has read its rows, so the ticks
                // above show its real value.
                synchronized(p.cloud) { p.cloud.devices.getValue("cam-pir").online = false }
                p.onMain { screen.get().onChecked(modes[3].id, true) }
                waitFor("the failure said") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Failed" }
                assertEquals("1", p.cloud.devices.getValue("cam-pir").dps["190"])
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Infrared night vision on basic_nightvision (id 108): "0" ticks the first row and ticking the
     * third publishes "2".
     */
    @Test
    fun theInfraredNightVisionPageTicksTheCamerasStateAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-ir", mapOf("108" to "0"),
                """[{"id":108,"code":"basic_nightvision","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.route("camera_ir_night_vision", "cam-ir", CameraNightModeActivity::class.java)
            try {
                val states = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf(true, false, false), states.map { it.isChecked })
                p.onMain { screen.get().onChecked(states[2].id, true) }
                waitFor("infrared on at the camera") { p.cloud.devices.getValue("cam-ir").dps["108"] == "2" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Motion sensitivity (id 106): Low, Medium and High map to "0", "1" and "2"; ticking High
     * publishes "2".
     */
    @Test
    fun theMotionSensitivityPageTicksTheCamerasLevelAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-ms", mapOf("106" to "0"),
                """[{"id":106,"code":"motion_sensitivity","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.route("camera_motion_sensitivity", "cam-ms", CameraMotionSensitivityActivity::class.java)
            try {
                val levels = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Low", "Medium", "High"), levels.map { it.title })
                assertEquals(listOf(true, false, false), levels.map { it.isChecked })
                p.onMain { screen.get().onChecked(levels[2].id, true) }
                waitFor("high sensitivity on the camera") { p.cloud.devices.getValue("cam-ms").dps["106"] == "2" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The flip page is built from its own intent builder instead of a route, as the basic settings
     * page opens it. "0" ticks Off, and ticking Horizontal publishes "1".
     */
    @Test
    fun thePictureFlipPageOpenedAsTheBasicSettingsOpenItTicksTheCamerasFlipAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-flip", mapOf("103" to "0"),
                """[{"id":103,"code":"ipc_flip","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraReversalActivity::class.java,
                    CameraReversalActivity.getGotoCameraReversalActivityIntent("cam-flip", p.app)).setup()
            }
            try {
                val flips = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Off", "Horizontal", "Vertical"), flips.map { it.title })
                assertEquals(listOf(true, false, false), flips.map { it.isChecked })
                p.onMain { screen.get().onChecked(flips[1].id, true) }
                waitFor("the horizontal flip on the camera") { p.cloud.devices.getValue("cam-flip").dps["103"] == "1" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Anti-flicker from its intent builder: "1" ticks 50 Hz among Off, 50 Hz and 60 Hz. Ticking 60
     * Hz publishes "2".
     */
    @Test
    fun theAntiFlickerPageOpenedAsTheBasicSettingsOpenItTicksTheCamerasFrequencyAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-af", mapOf("188" to "1"),
                """[{"id":188,"code":"basic_anti_flicker","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraAntiFlickerActivity::class.java,
                    CameraAntiFlickerActivity.getGotoAntiFlickerActivityIntent("cam-af", p.app)).setup()
            }
            try {
                val modes = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Off", "50 Hz", "60 Hz"), modes.map { it.title })
                assertEquals(listOf(false, true, false), modes.map { it.isChecked })
                p.onMain { screen.get().onChecked(modes[2].id, true) }
                waitFor("60 Hz on the camera") { p.cloud.devices.getValue("cam-af").dps["188"] == "2" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Basic settings: the two bool data points are switches in schema order, and ipc_flip is a row
     * whose subtitle names the mode ("1" is Horizontal). Switching the watermark off publishes
     * false and shows Done, and the flip row starts CameraReversalActivity.
     */
    @Test
    fun theBasicSettingsPageShowsTheCamerasBasicRowsASwitchPublishesItsDataPointAndTheFlipRowOpensItsPage() {
        SmartProgram().use { p ->
            p.camera("cam-basic", mapOf("101" to true, "104" to true, "103" to "1"), """[
                {"id":101,"code":"basic_indicator","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":104,"code":"basic_osd","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":103,"code":"ipc_flip","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.route("camera_base_setting", "cam-basic", CameraFunctionActivity::class.java)
            try {
                val rows = p.rows(screen.get())
                val switches = rows.filterIsInstance<SwitchItem>()
                // Titles and states of both switches, in the order 101 then 104.
                assertEquals(listOf("Status indicator" to true, "Time watermark" to true), switches.map { it.title to it.isOpen })
                val flip = rows.filterIsInstance<CheckClickItem>().single { it.title == "Flip picture" }
                assertEquals("Horizontal", flip.subTitle)
                p.onMain { screen.get().onSwitched(switches[1].id, false) }
                waitFor("the watermark off on the camera") { p.cloud.devices.getValue("cam-basic").dps["104"] == false }
                // The Done toast comes after the publish succeeds, so the test waits for both.
                waitFor("the change said done") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Done" }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(flip.id) }
                waitFor("the flip page opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                // started fails the test unless a CameraReversalActivity was started; the page is
                // then closed at once, since only the start is checked.
                p.started(CameraReversalActivity::class.java).also { p.onMain { it.pause().stop().destroy() } }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Display adjust: brightness and contrast rows show their values with the schema's % unit.
     * With no sharpness data point in the schema, the sharpness row is GONE. A touch on the
     * contrast bar publishes its maximum.
     */
    @Test
    fun theDisplayAdjustPageShowsTheCamerasBrightnessAndContrastAndASliderPublishesItsValue() {
        SmartProgram().use { p ->
            p.camera("cam-disp", mapOf("201" to 40, "202" to 50), """[
                {"id":201,"code":"ipc_bright","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1,"unit":"%"}},
                {"id":202,"code":"ipc_contrast","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":80,"step":1,"unit":"%"}}]""")
            val screen = p.route("camera_display_adjust", "cam-disp", CameraDisplayAdjustActivity::class.java)
            try {
                val page = screen.get()
                // Rows are plain views found by id, not list items; each has a left title and a
                // right value text.
                fun row(id: Int): View = page.findViewById(id)!!
                fun shown(id: Int) = p.onMain { row(id).findViewById<TextView>(R.id.left_tv)!!.text.toString() to row(id).findViewById<TextView>(R.id.right_tv)!!.text.toString() }
                assertEquals("Brightness" to "40%", shown(R.id.display_bright_Ll))
                assertEquals("Contrast" to "50%", shown(R.id.display_contrast_Ll))
                assertEquals(View.GONE, p.onMain { row(R.id.display_sharpness_Ll).visibility })
                p.onMain {
                    // An ACTION_UP far past the right end (x = 100000) puts the contrast bar at
                    // its maximum, which is 80 in the schema, so 80 is published and shown as 80%.
                    val now = SystemClock.uptimeMillis()
                    row(R.id.display_contrast_Ll).findViewById<View>(R.id.camera_seekBar)!!
                        .onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100000f, 1f, 0))
                }
                waitFor("the highest contrast on the camera") { p.cloud.devices.getValue("cam-disp").dps["202"] == 80 }
                // The value text changes to the published 80%.
                assertEquals("Contrast" to "80%", shown(R.id.display_contrast_Ll))
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Recording length: "1" ticks 1 minute, and 2 minutes publishes "2". Once the camera is
     * offline, ticking 3 minutes shows Failed and the cloud keeps "2".
     */
    @Test
    fun theRecordingLengthPageTicksTheCamerasLengthAndARefusedOneIsSaidAndNotKept() {
        SmartProgram().use { p ->
            p.camera("cam-rt", mapOf("210" to "1"),
                """[{"id":210,"code":"recording_time","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]""")
            val screen = p.route("camera_recording_time", "cam-rt", CameraSingleRecordingTimeActivity::class.java)
            try {
                val lengths = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("1 minute", "2 minutes", "3 minutes"), lengths.map { it.title })
                assertEquals(listOf(true, false, false), lengths.map { it.isChecked })
                p.onMain { screen.get().onChecked(lengths[1].id, true) }
                waitFor("two minutes on the camera") { p.cloud.devices.getValue("cam-rt").dps["210"] == "2" }
                synchronized(p.cloud) { p.cloud.devices.getValue("cam-rt").online = false }
                // The rows list was read before the first tick, but the ids in it still name the
                // same rows.
                p.onMain { screen.get().onChecked(lengths[2].id, true) }
                waitFor("the failure said") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Failed" }
                assertEquals("2", p.cloud.devices.getValue("cam-rt").dps["210"])
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Do not disturb: the bool data point 220 is a single switch, off at first. Switching it on
     * publishes true, and the rows read again show it on.
     */
    @Test
    fun theDoorbellsNoDisturbPageShowsItsSwitchAndASwitchPublishesIt() {
        SmartProgram().use { p ->
            p.camera("cam-nd", mapOf("220" to false),
                """[{"id":220,"code":"ipc_doorbell_disturb","type":"obj","mode":"rw","property":{"type":"bool"}}]""")
            val screen = p.route("ipc_doorbell_disturb_config", "cam-nd", DoorbellNotDisturbSetActivity::class.java)
            try {
                val switch = p.rows(screen.get()).filterIsInstance<SwitchItem>().single()
                assertEquals("Do not disturb" to false, switch.title to switch.isOpen)
                p.onMain { screen.get().onSwitched(switch.id, true) }
                waitFor("no-disturb on at the doorbell") { p.cloud.devices.getValue("cam-nd").dps["220"] == true }
                // rows is read anew on each poll, since the switch's state in the list changes
                // only once the page takes in the change.
                waitFor("the switch shown on") { p.rows(screen.get()).filterIsInstance<SwitchItem>().single().isOpen }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Collision alert: the switch is on and a sensitivity row opens
     * CameraCollisionSensitiveActivity with "2" ticked as the middle level. Switching the alert
     * off publishes false and removes the sensitivity row.
     */
    @Test
    fun theCollisionAlertPageShowsItsSwitchAndSensitivityWhichOpensItsChoiceAndASwitchOffPublishesAndHidesIt() {
        SmartProgram().use { p ->
            p.camera("cam-col", mapOf("230" to true, "231" to "2"), """[
                {"id":230,"code":"ipc_collision_alert","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":231,"code":"collision_sensitive","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]""")
            val screen = p.route("camera_collision_alert", "cam-col", CameraCollisionAlertActivity::class.java)
            try {
                val rows = p.rows(screen.get())
                val alert = rows.filterIsInstance<SwitchItem>().single()
                assertEquals("Collision alert" to true, alert.title to alert.isOpen)
                val sensitivity = rows.filterIsInstance<CheckClickItem>().single()
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(sensitivity.id) }
                waitFor("the sensitivity choice opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val choice = p.started(CameraCollisionSensitiveActivity::class.java)
                try {
                    // The choice page is only checked for its ticks and then closed; it publishes
                    // nothing here.
                    assertEquals(listOf(false, true, false), p.rows(choice.get()).filterIsInstance<CheckItem>().map { it.isChecked })
                } finally {
                    p.onMain { choice.pause().stop().destroy() }
                }
                p.onMain { screen.get().onSwitched(alert.id, false) }
                waitFor("the alert off on the camera") { p.cloud.devices.getValue("cam-col").dps["230"] == false }
                // With the alert off, the page's list holds no CheckClickItem at all.
                waitFor("the sensitivity row hidden") { p.rows(screen.get()).none { it is CheckClickItem } }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Parking mode: the switch and three rows, where the recording method choice publishes "3".
     * Each sensitivity choice shows the camera's level and publishes "1". Switching parking off
     * publishes false and hides all three rows.
     */
    @Test
    fun theParkingModePageShowsItsRowsItsRecordingMethodOpensItsChoiceWhichPublishesAndASwitchOffHidesThem() {
        SmartProgram().use { p ->
            p.camera("cam-park", mapOf("240" to true, "241" to "1", "242" to "2", "243" to "3"), """[
                {"id":240,"code":"ipc_parking_video","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":241,"code":"ipc_parking_select","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}},
                {"id":242,"code":"ipc_cv_sensitive","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}},
                {"id":243,"code":"parking_sensitive","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]""")
            // All four data points are set, so all three rows below the switch appear.
            val screen = p.route("camera_park_mode", "cam-park", CameraParkingModeActivity::class.java)
            try {
                val rows = p.rows(screen.get())
                val parking = rows.filterIsInstance<SwitchItem>().single()
                assertEquals("Parking surveillance" to true, parking.title to parking.isOpen)
                val entries = rows.filterIsInstance<CheckClickItem>()
                assertEquals(listOf("Recording method", "Event detection sensitivity", "Parking collision sensitivity"), entries.map { it.title })
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(entries[0].id) }
                waitFor("the recording method opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val choice = p.started(CameraParkingRecordModeActivity::class.java)
                try {
                    val methods = p.rows(choice.get()).filterIsInstance<CheckItem>()
                    assertEquals(listOf(true, false, false), methods.map { it.isChecked })
                    p.onMain { choice.get().onChecked(methods[2].id, true) }
                    // The third recording method, time-lapse, is range value "3".
                    waitFor("time-lapse on the camera") { p.cloud.devices.getValue("cam-park").dps["241"] == "3" }
                } finally {
                    p.onMain { choice.pause().stop().destroy() }
                }
                // The two sensitivity rows open their own choices, each ticking the camera's level and publishing the one chosen.
                listOf(Triple(1, CameraCVSensitiveActivity::class.java, "242"), Triple(2, CameraParkingSensitiveActivity::class.java, "243")).forEach { (row, page, dp) ->
                    p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(entries[row].id) }
                    waitFor("the sensitivity $dp opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                    val levels = p.started(page)
                    try {
                        val ticks = p.rows(levels.get()).filterIsInstance<CheckItem>()
                        // The ticked row's index maps back to a range value. For 242 = "2", index
                        // 1 gives "2"; for 243 = "3", index 2 gives "3". The ticks are the failure
                        // message.
                        assertEquals(ticks.toString(), p.cloud.devices.getValue("cam-park").dps[dp], listOf("1", "2", "3")[ticks.indexOfFirst { it.isChecked }])
                        p.onMain { levels.get().onChecked(ticks[0].id, true) }
                        // The first row of each choice publishes "1" to its own data point.
                        waitFor("level 1 of $dp on the camera") { p.cloud.devices.getValue("cam-park").dps[dp] == "1" }
                    } finally {
                        p.onMain { levels.pause().stop().destroy() }
                    }
                }
                p.onMain { screen.get().onSwitched(parking.id, false) }
                // The switch's id from the first read still works after the choice pages have come
                // and gone.
                waitFor("parking off on the camera") { p.cloud.devices.getValue("cam-park").dps["240"] == false }
                // With parking off, none of the three rows remain.
                waitFor("the parking rows hidden") { p.rows(screen.get()).none { it is CheckClickItem } }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Battery: level 67 is shown as 70%, power mode "0" as Battery, and the alert level 20 as 20%.
     * The alert row opens a dialog whose picker offers 10 to 50, and confirming 40 publishes it
     * and shows 40%.
     */
    @Test
    fun theBatteryPageShowsLevelSourceAndAlertLevelAndTheAlertDialogPublishesTheLevelChosen() {
        SmartProgram().use { p ->
            p.camera("cam-bat", mapOf("250" to 67, "251" to "0", "252" to 20), """[
                {"id":250,"code":"wireless_electricity","type":"obj","mode":"ro","property":{"type":"value","min":0,"max":100}},
                {"id":251,"code":"wireless_powermode","type":"obj","mode":"ro","property":{"type":"enum","range":["0","1"]}},
                {"id":252,"code":"wireless_lowpower","type":"obj","mode":"rw","property":{"type":"value","min":10,"max":50,"step":10}}]""")
            val screen = p.route("camera_electric", "cam-bat", CameraElectricActivity::class.java)
            try {
                val rows = p.rows(screen.get()).filterIsInstance<CheckClickItem>()
                assertEquals(listOf("Battery level" to "70%", "Power source" to "Battery", "Low battery alert" to "20%"),
                    rows.map { it.title to it.subTitle })
                // The row's click shows a DialogFragment tagged lowPowerTipDialog.
                p.onMain { screen.get().onClick(rows[2].id) }
                val dialog = p.onMain {
                    // Running pending fragment transactions makes the dialog fragment findable by
                    // its tag now, not after the next main loop turn.
                    screen.get().supportFragmentManager.executePendingTransactions()
                    (screen.get().supportFragmentManager.findFragmentByTag("lowPowerTipDialog") as DialogFragment).requireView()
                }
                p.onMain {
                    val picker = dialog.findViewById<NumberPicker>(R.id.np_electric_low_power)!!
                    // One picker value per step from the schema's min 10 to max 50 in steps of 10;
                    // the index of the camera's 20 is 1.
                    assertEquals(listOf("10", "20", "30", "40", "50") to 1, picker.displayedValues.toList() to picker.value)
                    // Calls the picker's listener directly to move from index 1 to 3. Index 3 of
                    // 10, 20, 30, 40 and 50 is 40, which confirm then publishes.
                    shadowOf(picker).onValueChangeListener.onValueChange(picker, 1, 3)
                    dialog.findViewById<View>(R.id.btn_confirm_low_power_tip)!!.performClick()
                }
                waitFor("the alert level on the camera") { p.cloud.devices.getValue("cam-bat").dps["252"] == 40 }
                // The third row's subtitle follows the published level.
                waitFor("the new level shown") { p.rows(screen.get()).filterIsInstance<CheckClickItem>()[2].subTitle == "40%" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /** A second tap on the alert row keeps the one dialog, so the dialog closes once the level is published. */
    @Test
    fun theBatteryPagesAlertRowTappedTwiceShowsOneDialogThatClosesOnceTheLevelIsPublished() {
        // The same battery camera as the test above, opened again on a fresh program.
        SmartProgram().use { p ->
            p.camera("cam-bat", mapOf("250" to 67, "251" to "0", "252" to 20), """[
                {"id":250,"code":"wireless_electricity","type":"obj","mode":"ro","property":{"type":"value","min":0,"max":100}},
                {"id":251,"code":"wireless_powermode","type":"obj","mode":"ro","property":{"type":"enum","range":["0","1"]}},
                {"id":252,"code":"wireless_lowpower","type":"obj","mode":"rw","property":{"type":"value","min":10,"max":50,"step":10}}]""")
            val screen = p.route("camera_electric", "cam-bat", CameraElectricActivity::class.java)
            try {
                val row = p.rows(screen.get()).filterIsInstance<CheckClickItem>()[2]
                // Commits any pending fragment transaction, then lists every fragment tagged
                // lowPowerTipDialog, so a second dialog would show up as a second entry.
                fun dialogs() = p.onMain {
                    screen.get().supportFragmentManager.executePendingTransactions()
                    screen.get().supportFragmentManager.fragments.filter { it.tag == "lowPowerTipDialog" }
                }
                // Two taps, each followed by a commit, are expected to leave one dialog fragment;
                // single fails the test otherwise.
                repeat(2) { p.onMain { screen.get().onClick(row.id) }; dialogs() }
                val dialog = dialogs().single() as DialogFragment
                p.onMain {
                    val picker = dialog.requireView().findViewById<NumberPicker>(R.id.np_electric_low_power)!!
                    shadowOf(picker).onValueChangeListener.onValueChange(picker, 1, 3)
                    dialog.requireView().findViewById<View>(R.id.btn_confirm_low_power_tip)!!.performClick()
                }
                waitFor("the alert level on the camera") { p.cloud.devices.getValue("cam-bat").dps["252"] == 40 }
                // After confirm, no fragment with the tag remains.
                waitFor("the dialog closed") { dialogs().isEmpty() }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Message settings: three bool data points become switches and doorbell_sensitivity becomes
     * three ticked levels. Switching notifications on publishes true to 261, and ticking High
     * publishes "3" to 263.
     */
    @Test
    fun theMessageSettingsPageShowsTheDoorbellsSwitchesAndSensitivityAndPublishesASwitchAndALevel() {
        SmartProgram().use { p ->
            p.camera("cam-msg", mapOf("260" to true, "261" to false, "262" to true, "263" to "2"), """[
                {"id":260,"code":"ipc_doorbell_push","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":261,"code":"ipc_doorbell_message","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":262,"code":"doorbell_pir_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":263,"code":"doorbell_sensitivity","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]""")
            val screen = p.route("camera_message_setting", "cam-msg", CameraMsgPushActivity::class.java)
            try {
                val rows = p.rows(screen.get())
                val switches = rows.filterIsInstance<SwitchItem>()
                // The first switch (doorbell call push) is checked by title only; the notification
                // and PIR switches are checked with their states.
                assertEquals(listOf("Notifications" to false, "PIR detection" to true), switches.drop(1).map { it.title to it.isOpen })
                assertEquals("Doorbell call push", switches[0].title)
                val levels = rows.filterIsInstance<CheckItem>()
                // Range "1", "2" and "3" read as Low, Medium and High; the camera's "2" ticks
                // Medium.
                assertEquals(listOf("Low" to false, "Medium" to true, "High" to false), levels.map { it.title to it.isChecked })
                p.onMain { screen.get().onSwitched(switches[1].id, true) }
                waitFor("notifications on at the doorbell") { p.cloud.devices.getValue("cam-msg").dps["261"] == true }
                // The notification switch, second in the list, is read again until the page shows
                // it on.
                waitFor("the switch shown on") { p.rows(screen.get()).filterIsInstance<SwitchItem>()[1].isOpen }
                p.onMain { screen.get().onChecked(levels[2].id, true) }
                waitFor("high sensitivity at the doorbell") { p.cloud.devices.getValue("cam-msg").dps["263"] == "3" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * ONVIF with a password already changed (271 true): switching on publishes true at once. The
     * rows show IP mode 0 as Dynamic, the read-only IP address, and auth method "0" as Digest. The
     * authentication row opens a choice where WS-UsernameToken publishes "1".
     */
    @Test
    fun theOnvifPageShowsItsSettingsItsSwitchPublishesAndTheAuthenticationRowOpensItsChoiceWhichPublishes() {
        SmartProgram().use { p ->
            p.camera("cam-onvif", mapOf("270" to false, "271" to true, "272" to "10.0.0.5", "273" to 0, "274" to "0"), """[
                {"id":270,"code":"onvif_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":271,"code":"onvif_pw_changed","type":"obj","mode":"ro","property":{"type":"bool"}},
                {"id":272,"code":"onvif_ip_addr","type":"obj","mode":"ro","property":{"type":"string"}},
                {"id":273,"code":"onvif_iptype_config","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":1}},
                {"id":274,"code":"onvif_auth_method","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1"]}}]""")
            val screen = p.route("camera_onvif", "cam-onvif", CameraOnVifActivity::class.java)
            try {
                val rows = p.rows(screen.get())
                val onvif = rows.filterIsInstance<SwitchItem>().single()
                assertEquals("ONVIF" to false, onvif.title to onvif.isOpen)
                val entries = rows.filterIsInstance<CheckClickItem>()
                assertEquals(listOf("IP address mode" to "Dynamic", "IP address" to "10.0.0.5", "Authentication" to "Digest"),
                    entries.map { it.title to it.subTitle })
                // The page's IP query answers with the camera's state; its answer is to land before the switch.
                waitFor("the IP query answered") { Thread.getAllStackTraces().keys.none { it.name == "camera-dp-query" } }
                // onSwitched is called only after no camera-dp-query thread is left, as the
                // comment above explains.
                p.onMain { screen.get().onSwitched(onvif.id, true) }
                waitFor("ONVIF on at the camera") { p.cloud.devices.getValue("cam-onvif").dps["270"] == true }
                waitFor("the switch shown on") { p.rows(screen.get()).filterIsInstance<SwitchItem>().single().isOpen }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(entries[2].id) }
                waitFor("the authentication choice opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val choice = p.started(CameraOnvifChangeAuthenticationActivity::class.java)
                try {
                    val methods = p.rows(choice.get()).filterIsInstance<CheckItem>()
                    assertEquals(listOf("Digest" to true, "WS-UsernameToken" to false), methods.map { it.title to it.isChecked })
                    p.onMain { choice.get().onChecked(methods[1].id, true) }
                    // The second method, WS-UsernameToken, is range value "1" of
                    // onvif_auth_method.
                    waitFor("WS authentication at the camera") { p.cloud.devices.getValue("cam-onvif").dps["274"] == "1" }
                } finally {
                    p.onMain { choice.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * ONVIF schema for the password and IP mode tests: it has onvif_change_pwd (275) but no auth
     * method data point.
     */
    private val onvif = """[
        {"id":270,"code":"onvif_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
        {"id":271,"code":"onvif_pw_changed","type":"obj","mode":"ro","property":{"type":"bool"}},
        {"id":272,"code":"onvif_ip_addr","type":"obj","mode":"ro","property":{"type":"string"}},
        {"id":273,"code":"onvif_iptype_config","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":1}},
        {"id":275,"code":"onvif_change_pwd","type":"obj","mode":"rw","property":{"type":"string"}}]"""

    /**
     * With the first password still in place (271 false), switching ONVIF on does not publish. It
     * opens CameraOnvifChangePwdActivity for a result without the current password row. Saving
     * publishes old and new passwords as JSON on 275, and the result sent back to the page then
     * switches ONVIF on.
     */
    @Test
    fun switchingOnvifOnWithTheCamerasFirstPasswordAsksANewOneSendsItWithTheFirstAndThenSwitchesOn() {
        SmartProgram().use { p ->
            p.camera("cam-onvif-pw", mapOf("270" to false, "271" to false, "272" to "10.0.0.5", "273" to 0, "275" to ""), onvif)
            val screen = p.route("camera_onvif", "cam-onvif-pw", CameraOnVifActivity::class.java)
            try {
                // Makes Robolectric check that each activity this app starts is declared in its
                // manifest.
                shadowOf(p.app).checkActivities(true)
                val rows = p.rows(screen.get())
                assertTrue(rows.filterIsInstance<CheckClickItem>().any { it.title == "Change ONVIF password" })
                waitFor("the IP query answered") { Thread.getAllStackTraces().keys.none { it.name == "camera-dp-query" } }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onSwitched(rows.filterIsInstance<SwitchItem>().single().id, true) }
                waitFor("the password page opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                // The intent with its request code, taken from the page's pending results, is
                // needed to hand the password page's result back below.
                val asked = p.onMain { shadowOf(screen.get()).peekNextStartedActivityForResult()!!.intent }
                // Nothing was published yet: the switch waits for the new password.
                assertEquals(false, p.cloud.devices.getValue("cam-onvif-pw").dps["270"])
                val pwd = p.started(CameraOnvifChangePwdActivity::class.java)
                try {
                    assertEquals(View.GONE, p.onMain { pwd.get().findViewById<View>(R.id.ll_current_pass)!!.visibility })
                    p.onMain {
                        (pwd.get().findViewById<android.view.ViewGroup>(R.id.input_new_pass_layout)!!.getChildAt(0) as TextView).text = "n3w-Secret"
                        pwd.get().findViewById<View>(R.id.tv_change_pass)!!.performClick()
                    }
                    waitFor("the password page done") { p.onMain { pwd.get().isFinishing } }
                    // The password page sends admin as the old password and the typed one as the
                    // new, as a JSON object string on 275.
                    assertEquals(mapOf("old_pwd" to "admin", "new_pwd" to "n3w-Secret"),
                        JSON.parseObject(p.cloud.devices.getValue("cam-onvif-pw").dps["275"] as String).toMap())
                    // Robolectric does not hand results between activities by itself, so the
                    // password page's result code is passed to the settings page here.
                    p.onMain { shadowOf(screen.get()).receiveResult(asked, shadowOf(pwd.get()).resultCode, null) }
                } finally {
                    p.onMain { pwd.pause().stop().destroy() }
                }
                // Only after the result does the page publish ONVIF on.
                waitFor("ONVIF on at the camera") { p.cloud.devices.getValue("cam-onvif-pw").dps["270"] == true }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * ONVIF IP mode: the mode row opens CameraOnvifModeActivity with 0 ticked as Dynamic, and
     * ticking Static publishes 1.
     */
    @Test
    fun theOnvifIpModeRowOpensTheModeChoiceWhichTicksTheCamerasModeAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-onvif-ip", mapOf("270" to true, "271" to true, "272" to "10.0.0.5", "273" to 0), onvif)
            val screen = p.route("camera_onvif", "cam-onvif-ip", CameraOnVifActivity::class.java)
            try {
                shadowOf(p.app).checkActivities(true)
                // first picks the row by title, since this page has several CheckClickItem rows.
                val mode = p.rows(screen.get()).filterIsInstance<CheckClickItem>().first { it.title == "IP address mode" }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(mode.id) }
                waitFor("the mode choice opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val choice = p.started(CameraOnvifModeActivity::class.java)
                try {
                    val modes = p.rows(choice.get()).filterIsInstance<CheckItem>()
                    assertEquals(listOf("Dynamic" to true, "Static" to false), modes.map { it.title to it.isChecked })
                    p.onMain { choice.get().onChecked(modes[1].id, true) }
                    // toString lets a 1 stored as a number or as a string both match.
                    waitFor("a static address at the camera") { p.cloud.devices.getValue("cam-onvif-ip").dps["273"].toString() == "1" }
                    // The choice page's ticks follow the published mode.
                    waitFor("static ticked") { p.rows(choice.get()).filterIsInstance<CheckItem>().map { it.isChecked } == listOf(false, true) }
                } finally {
                    p.onMain { choice.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /** Opens [route] for the camera as its row does, ticks the row titled [choose] and answers the ticks before and after. */
    private fun <A : Activity> SmartProgram.tick(route: String, devId: String, type: Class<A>, choose: String): Pair<List<Pair<String, Boolean>>, List<Pair<String, Boolean>>> {
        shadowOf(app).checkActivities(true)
        val screen = route(route, devId, type)
        try {
            // Each call reads the list anew, so before and after are separate snapshots.
            fun ticks() = rows(screen.get()).filterIsInstance<CheckItem>().map { it.title to it.isChecked }
            val before = ticks()
            onMain { (screen.get() as com.calverex.smart.camera.base.activity.BaseListActivity).onChecked(rows(screen.get()).filterIsInstance<CheckItem>().first { it.title == choose }.id, true) }
            // single expects exactly one ticked row, and it must be the chosen one.
            waitFor("$choose ticked") { ticks().single { it.second }.first == choose }
            return before to ticks()
        } finally {
            onMain { screen.pause().stop().destroy() }
        }
    }

    /**
     * Work mode "0" is Power saving; choosing Continuous recording publishes "1".
     */
    @Test
    fun theWorkModePageTicksTheCamerasModeAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-work", mapOf("280" to "0"), """[{"id":280,"code":"ipc_work_mode","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1"]}}]""")
            val (before, _) = p.tick("camera_work_mode", "cam-work", CameraWorkModeActivity::class.java, "Continuous recording")
            assertEquals(listOf("Power saving" to true, "Continuous recording" to false), before)
            assertEquals("1", p.cloud.devices.getValue("cam-work").dps["280"])
        }
    }

    /**
     * Video layout: range "0", "1" and "2" is Panorama and zoom, Panorama and Zoom, with "1"
     * ticked. Choosing Zoom publishes "2".
     */
    @Test
    fun theVideoLayoutPageTicksTheCamerasLayoutAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-layout", mapOf("281" to "1"), """[{"id":281,"code":"ipc_video_layout","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val (before, _) = p.tick("camera_video_layout", "cam-layout", CameraVideoLayoutActivity::class.java, "Zoom")
            assertEquals(listOf("Panorama and zoom" to false, "Panorama" to true, "Zoom" to false), before)
            assertEquals("2", p.cloud.devices.getValue("cam-layout").dps["281"])
        }
    }

    /**
     * Talk mode has no data point (the schema is empty), so neither mode is ticked at first.
     * Choosing One way ticks it and stores 1 under callmode in the camera's SharedPreferencesUtil.
     */
    @Test
    fun theTalkModePageKeepsTheModeChosenOnThePhoneWhereTheBasicSettingsRowReadsIt() {
        SmartProgram().use { p ->
            p.camera("cam-talk", emptyMap(), "[]")
            val (before, after) = p.tick("camera_talk_mode", "cam-talk", CameraTalkModeActivity::class.java, "One way")
            assertEquals(listOf("One way" to false, "Two way" to false), before)
            assertEquals(listOf("One way" to true, "Two way" to false), after)
            // The default -1 is returned only if callmode was never stored, so a match on 1 shows
            // the page wrote it.
            assertEquals(1, com.calverex.smart.camera.utils.SharedPreferencesUtil(p.app, "cam-talk").getIntValue("callmode", -1))
        }
    }

    /**
     * Auto lock from its intent builder: range "0", "60" and "3725" seconds read Never, 1min and
     * 1h2min5s. For example 3725 s is 3600 + 120 + 5, so 1 h 2 min 5 s. Ticking the third
     * publishes "3725" and ticks it.
     */
    @Test
    fun theAutoLockPageOpenedByItsIntentTicksTheScreensLockTimeAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-lock", mapOf("280" to "60"),
                """[{"id":280,"code":"ipc_auto_lock_screen","type":"obj","mode":"rw","property":{"type":"enum","range":["0","60","3725"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraAutoLockScreenActivity::class.java,
                    CameraAutoLockScreenActivity.getCameraAutoLockScreenActivityIntent("cam-lock", p.app)).setup()
            }
            try {
                val times = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Never" to false, "1min" to true, "1h2min5s" to false), times.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(times[2].id, true) }
                waitFor("the lock time on the camera") { p.cloud.devices.getValue("cam-lock").dps["280"] == "3725" }
                waitFor("the new time ticked") { p.rows(screen.get()).filterIsInstance<CheckItem>()[2].isChecked }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * PIR alarm interval: the schema range is "3", "1", "4" and "0", but the rows read 0s, 5s, 10s
     * and 60s. The camera's "1" ticks 10s, and ticking 60s publishes "3".
     */
    @Test
    fun thePirAlarmIntervalPageOpenedByItsIntentListsTheIntervalsInOrderAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-pint", mapOf("290" to "1"),
                """[{"id":290,"code":"pir_alarm_interval","type":"obj","mode":"rw","property":{"type":"enum","range":["3","1","4","0"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraPIRAlarmIntervalActivity::class.java,
                    CameraPIRAlarmIntervalActivity.getActivityIntent("cam-pint", p.app)!!).setup()
            }
            try {
                val intervals = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("0s" to false, "5s" to false, "10s" to true, "60s" to false), intervals.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(intervals[3].id, true) }
                waitFor("a minute's interval on the camera") { p.cloud.devices.getValue("cam-pint").dps["290"] == "3" }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Storage days: 7 shows as 7d. Dragging the bar to its far left publishes 0, which the row
     * shows as Unlimited.
     */
    @Test
    fun theStorageDaysPageOpenedByItsIntentShowsTheCamerasDaysAndItsSliderPublishesUnlimited() {
        SmartProgram().use { p ->
            p.camera("cam-days", mapOf("300" to 7),
                """[{"id":300,"code":"ipc_max_record","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":30,"step":1}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraRecordMaxDayActivity::class.java,
                    CameraRecordMaxDayActivity.gotoCameraRecordMaxDayActivity("cam-days", p.app)).setup()
            }
            try {
                val row = p.onMain { screen.get().findViewById<View>(R.id.record_max_storage_days_Ll)!! }
                fun shown() = p.onMain { row.findViewById<TextView>(R.id.left_tv)!!.text.toString() to row.findViewById<TextView>(R.id.right_tv)!!.text.toString() }
                assertEquals("Days kept" to "7d", shown())
                p.onMain {
                    val now = SystemClock.uptimeMillis()
                    // An ACTION_UP far left of the bar (x = -100000) takes it to the schema's min
                    // of 0.
                    row.findViewById<View>(R.id.camera_seekBar)!!.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -100000f, 1f, 0))
                }
                waitFor("unlimited days on the camera") { p.cloud.devices.getValue("cam-days").dps["300"] == 0 }
                assertEquals("Days kept" to "Unlimited", shown())
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Recording duration: range "1", "7" and "0" reads 10s, 15s and 20s, with "1" ticked as 20s.
     * Ticking 10s publishes "7".
     */
    @Test
    fun theRecordingDurationPageOpenedByItsIntentListsTheDurationsInOrderAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-dur", mapOf("310" to "1"),
                """[{"id":310,"code":"ipc_recording_time","type":"obj","mode":"rw","property":{"type":"enum","range":["1","7","0"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraRecordingTimeActivity::class.java,
                    CameraRecordingTimeActivity.getActivityIntent("cam-dur", p.app)!!).setup()
            }
            try {
                val durations = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("10s" to false, "15s" to false, "20s" to true), durations.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(durations[0].id, true) }
                waitFor("ten seconds on the camera") { p.cloud.devices.getValue("cam-dur").dps["310"] == "7" }
                waitFor("ten seconds ticked") { p.rows(screen.get()).filterIsInstance<CheckItem>()[0].isChecked }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Motion alarm interval: "1", "5" and "10" read 1, 5 and 10 minutes. Ticking 5 minutes
     * publishes "5" and ticks it.
     */
    @Test
    fun theMotionAlarmIntervalPageOpenedByItsIntentTicksTheCamerasIntervalAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-mint", mapOf("320" to "1"),
                """[{"id":320,"code":"motion_interval","type":"obj","mode":"rw","property":{"type":"enum","range":["1","5","10"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraMotionAlarmInterValActivity::class.java,
                    CameraMotionAlarmInterValActivity.getCameraMotionAlarmInterValActivityIntent("cam-mint", p.app)).setup()
            }
            try {
                val intervals = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("1 minute" to true, "5 minutes" to false, "10 minutes" to false), intervals.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(intervals[1].id, true) }
                waitFor("five minutes on the camera") { p.cloud.devices.getValue("cam-mint").dps["320"] == "5" }
                waitFor("five minutes ticked") { p.rows(screen.get()).filterIsInstance<CheckItem>()[1].isChecked }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Privacy zone: switching it on publishes true and brings the edit row. The editor shows the
     * camera's one zone, adds a second, and saves both as a JSON array on 331; the added zone has
     * corners 25 and 75.
     */
    @Test
    fun thePrivacyZonePageSwitchesTheZoneOnAndItsEditorSavesTheCamerasZonesWithOneAdded() {
        SmartProgram().use { p ->
            p.camera("cam-priv", mapOf("330" to false, "331" to """[{"ispoly":0,"points":[10,10,50,10,50,50,10,50]}]"""), """[
                {"id":330,"code":"ipc_privacy_zone","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":331,"code":"multi_privacy_area","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            // A 320 x 180 JPEG is written as thing_camera.jpg under the camera's silence snapshot
            // path before the editor opens.
            val picture = java.io.File(IPCCameraUtils.silenceSnapshotPath("cam-priv") + "thing_camera.jpg")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture)
            val screen = p.route("camera_private_zone", "cam-priv", CameraPrivacyZoneActivity::class.java)
            try {
                val zone = p.rows(screen.get()).filterIsInstance<SwitchItem>().single()
                assertEquals("Privacy zone" to false, zone.title to zone.isOpen)
                // With the zone off there is no edit row.
                assertTrue(p.rows(screen.get()).filterIsInstance<CheckClickItem>().isEmpty())
                p.onMain { screen.get().onSwitched(zone.id, true) }
                waitFor("the zone on at the camera") { p.cloud.devices.getValue("cam-priv").dps["330"] == true }
                // the page reads the zone's state again when it comes back; the camera's report may follow the publish
                waitFor("the edit row shown") {
                    p.onMain { screen.pause().resume() }
                    p.rows(screen.get()).filterIsInstance<CheckClickItem>().isNotEmpty()
                }
                // single fails if the page shows more than one edit row.
                val edit = p.rows(screen.get()).filterIsInstance<CheckClickItem>().single()
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(edit.id) }
                waitFor("the zone editor opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val editor = p.started(CameraPrivacyZoneSettingActivity::class.java)
                try {
                    // Names of the zone tabs that are VISIBLE, out of the three the editor has.
                    fun tabs() = p.onMain { listOf(R.id.et_area_1, R.id.et_area_2, R.id.et_area_3).map { editor.get().findViewById<TextView>(it)!! }
                        .filter { it.visibility == View.VISIBLE }.map { it.text.toString() } }
                    waitFor("the camera's zone shown") { tabs() == listOf("Zone 1") }
                    p.onMain { editor.get().findViewById<ImageView>(R.id.iv_area_add)!!.performClick() }
                    // The add button shows the second tab at once, on the same main-thread turn.
                    assertEquals(listOf("Zone 1", "Zone 2"), tabs())
                    p.onMain { editor.get().findViewById<TextView>(R.id.dtv_napshot_save)!!.performClick() }
                    // Polls until the data point differs from the camera's original single zone.
                    waitFor("the zones at the camera") { p.cloud.devices.getValue("cam-priv").dps["331"] != """[{"ispoly":0,"points":[10,10,50,10,50,50,10,50]}]""" }
                    val zones = JSON.parseArray(p.cloud.devices.getValue("cam-priv").dps["331"] as String)
                    // The first zone is kept as the camera sent it; the added one is the square
                    // from 25 to 75 on both axes.
                    assertEquals(listOf(listOf(10, 10, 50, 10, 50, 50, 10, 50), listOf(25, 25, 75, 25, 75, 75, 25, 75)),
                        zones.map { (it as com.alibaba.fastjson.JSONObject).getJSONArray("points").map { n -> (n as Number).toInt() } })
                    waitFor("the editor closed") { p.onMain { editor.get().isFinishing } }
                } finally {
                    p.onMain { editor.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The privacy zone editor opened by its intent: once the camera is offline, save shows Failed
     * and the editor stays open.
     */
    @Test
    fun thePrivacyZoneEditorSaysSoAndStaysOpenWhenAnOfflineCameraRefusesTheZones() {
        SmartProgram().use { p ->
            p.camera("cam-priv2", mapOf("331" to """[{"ispoly":0,"points":[10,10,50,10,50,50,10,50]}]"""),
                """[{"id":331,"code":"multi_privacy_area","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val picture = java.io.File(IPCCameraUtils.silenceSnapshotPath("cam-priv2") + "thing_camera.jpg")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture)
            val editor = p.onMain {
                Robolectric.buildActivity(CameraPrivacyZoneSettingActivity::class.java,
                    CameraPrivacyZoneSettingActivity.getCameraPrivacyZoneSettingActivityIntent("cam-priv2", p.app)).setup()
            }
            try {
                // The editor shows its first zone tab once it has read the camera's zones.
                waitFor("the camera's zone shown") { p.onMain { editor.get().findViewById<TextView>(R.id.et_area_1)!!.visibility == View.VISIBLE } }
                synchronized(p.cloud) { p.cloud.devices.getValue("cam-priv2").online = false }
                p.onMain { editor.get().findViewById<TextView>(R.id.dtv_napshot_save)!!.performClick() }
                waitFor("the failure said") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Failed" }
                // The editor does not finish after a refused save.
                assertTrue(p.onMain { !editor.get().isFinishing })
            } finally {
                p.onMain { editor.pause().stop().destroy() }
            }
        }
    }

    /**
     * Microphone sensitivity: "1" ticks Medium, and High publishes "2". Offline, ticking Low shows
     * Failed and the cloud keeps "2".
     */
    @Test
    fun theMicrophoneSensitivityPageOpenedByItsIntentTicksTheCamerasLevelAndARefusedOneIsSaidAndNotKept() {
        SmartProgram().use { p ->
            p.camera("cam-mic", mapOf("340" to "1"),
                """[{"id":340,"code":"mic_sensitivity","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraMicSensitivitySettingActivity::class.java,
                    CameraMicSensitivitySettingActivity.getJumpIntent(p.app, "cam-mic")).setup()
            }
            try {
                val levels = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Low" to false, "Medium" to true, "High" to false), levels.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(levels[2].id, true) }
                waitFor("high on the camera") { p.cloud.devices.getValue("cam-mic").dps["340"] == "2" }
                waitFor("high ticked") { p.rows(screen.get()).filterIsInstance<CheckItem>()[2].isChecked }
                synchronized(p.cloud) { p.cloud.devices.getValue("cam-mic").online = false }
                p.onMain { screen.get().onChecked(levels[0].id, true) }
                waitFor("the failure said") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Failed" }
                assertEquals("2", p.cloud.devices.getValue("cam-mic").dps["340"])
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Detection area editor from its intent: shows the camera's one area as Area 1, adds Area 2,
     * and saves both on 351 with the new one at 25 to 75.
     */
    @Test
    fun theDetectionAreaEditorOpenedByItsIntentShowsTheCamerasAreaAndSavesItWithOneAdded() {
        SmartProgram().use { p ->
            val area = """[{"ispoly":0,"points":[20,20,60,20,60,60,20,60]}]"""
            p.camera("cam-area", mapOf("350" to true, "351" to area), """[
                {"id":350,"code":"ipc_detection_area","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":351,"code":"multi_motion_area","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            // Same picture setup as the privacy zone tests, under this camera's snapshot path.
            val picture = java.io.File(IPCCameraUtils.silenceSnapshotPath("cam-area") + "thing_camera.jpg")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture)
            val editor = p.onMain {
                Robolectric.buildActivity(CameraMultiScreenNapShotActivity::class.java,
                    CameraMultiScreenNapShotActivity.getScreenNapShotActivityIntent("cam-area", p.app)).setup()
            }
            try {
                fun tabs() = p.onMain { listOf(R.id.et_area_1, R.id.et_area_2, R.id.et_area_3).map { editor.get().findViewById<TextView>(it)!! }
                    .filter { it.visibility == View.VISIBLE }.map { it.text.toString() } }
                waitFor("the camera's area shown") { tabs() == listOf("Area 1") }
                p.onMain { editor.get().findViewById<ImageView>(R.id.iv_area_add)!!.performClick() }
                assertEquals(listOf("Area 1", "Area 2"), tabs())
                p.onMain { editor.get().findViewById<TextView>(R.id.dtv_napshot_save)!!.performClick() }
                // Polls until 351 no longer equals the original one-area JSON.
                waitFor("the areas at the camera") { p.cloud.devices.getValue("cam-area").dps["351"] != area }
                val areas = JSON.parseArray(p.cloud.devices.getValue("cam-area").dps["351"] as String)
                assertEquals(listOf(listOf(20, 20, 60, 20, 60, 60, 20, 60), listOf(25, 25, 75, 25, 75, 75, 25, 75)),
                    areas.map { (it as com.alibaba.fastjson.JSONObject).getJSONArray("points").map { n -> (n as Number).toInt() } })
            } finally {
                p.onMain { editor.pause().stop().destroy() }
            }
        }
    }

    /**
     * Sound sensitivity: range "0" and "1" are listed High then Low. The camera's "0" ticks Low,
     * and ticking High publishes "1".
     */
    @Test
    fun theSoundSensitivityPageOpenedByItsIntentTicksTheCamerasLevelAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-snd", mapOf("360" to "0"),
                """[{"id":360,"code":"decibel_sensitivity","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraSoundSensitivityActivity::class.java,
                    CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent("cam-snd", p.app)).setup()
            }
            try {
                val levels = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("High: detects quieter sounds" to false, "Low: detects only loud sounds" to true), levels.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(levels[0].id, true) }
                waitFor("high on the camera") { p.cloud.devices.getValue("cam-snd").dps["360"] == "1" }
                waitFor("high ticked") { p.rows(screen.get()).filterIsInstance<CheckItem>()[0].isChecked }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Alarm schedule: 114 holds the window as start|end ("08:00|18:00"). Setting the start hour to
     * 9 and saving publishes "09:00|18:00" and closes the page, while motion_timer_switch stays
     * true.
     */
    @Test
    fun theAlarmSchedulePageOpenedByItsIntentShowsTheCamerasWindowAndSavesTheOneSet() {
        SmartProgram().use { p ->
            p.camera("cam-sched", mapOf("114" to "08:00|18:00", "135" to true), """[
                {"id":114,"code":"motion_timer_setting","type":"obj","mode":"rw","property":{"type":"string"}},
                {"id":135,"code":"motion_timer_switch","type":"obj","mode":"rw","property":{"type":"bool"}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraLocalAlarmOpenTimeActivity::class.java,
                    CameraLocalAlarmOpenTimeActivity.gotoCameraLocalAlarmOpenTimeActivity("cam-sched", p.app)).setup()
            }
            try {
                val picker = p.onMain { screen.get().findViewById<SETimerPicker>(R.id.motion_timepicker)!! }
                // The picker is shown only after the page has read the window.
                waitFor("the scheduled window shown") { p.onMain { picker.visibility == View.VISIBLE } }
                assertEquals("08:00" to "18:00", p.onMain { picker.startTime to picker.endTime })
                // The start time is the first child of the SETimerPicker, a TimePicker; only its
                // hour changes.
                p.onMain { (picker.getChildAt(0) as android.widget.TimePicker).hour = 9 }
                p.onMain {
                    // Save is the toolbar menu's action_save, run as if tapped.
                    screen.get().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_top_view)!!.menu.performIdentifierAction(R.id.action_save, 0)
                }
                waitFor("the new window on the camera") { p.cloud.devices.getValue("cam-sched").dps["114"] == "09:00|18:00" }
                waitFor("the page closed") { p.onMain { screen.get().isFinishing } }
                // The schedule switch (135) stays true after saving the window.
                assertEquals(true, p.cloud.devices.getValue("cam-sched").dps["135"])
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Detection rectangle: region0 holds x, y, xlen and ylen as percentages of the picture.
     * Dragging the rectangle down by a tenth of the height and saving publishes y 30 with x and
     * sizes unchanged, then closes the editor.
     */
    @Test
    fun theDetectionRectangleEditorOpenedByItsIntentShowsTheCamerasRectangleAndSavesItMoved() {
        SmartProgram().use { p ->
            val area = """{"num":1,"region0":{"x":10,"y":20,"xlen":50,"ylen":40}}"""
            p.camera("cam-rect", mapOf("168" to area),
                """[{"id":168,"code":"motion_area","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val picture = java.io.File(IPCCameraUtils.silenceSnapshotPath("cam-rect") + "thing_camera.jpg")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture)
            val editor = p.onMain {
                Robolectric.buildActivity(CameraScreenNapShotActivity::class.java,
                    CameraScreenNapShotActivity.getScreenNapShotActivityIntent("cam-rect", p.app)).setup()
            }
            try {
                val view = p.onMain { editor.get().findViewById<ScreenNapShotView>(R.id.snv_drag_view)!! }
                val metrics = android.content.res.Resources.getSystem().displayMetrics
                // w and h are the screen's long and short sides, the size the editor's view is
                // expected to span.
                val (w, h) = maxOf(metrics.widthPixels, metrics.heightPixels) to minOf(metrics.widthPixels, metrics.heightPixels)
                waitFor("the camera's rectangle shown") { p.onMain { !view.rect.isEmpty } }
                val shown = p.onMain { view.rect.run { listOf(left, top, right, bottom) } }
                // Each edge is a percentage of w or h, within 1 px for rounding. For x 10, y 20,
                // xlen 50, ylen 40: left is w/10, top h/5, right (10 + 50)% of w = 6w/10, and
                // bottom (20 + 40)% of h = 6h/10.
                listOf(w / 10, h / 5, w * 6 / 10, h * 6 / 10).zip(shown).forEach { (want, got) -> assertTrue("$shown", Math.abs(want - got) <= 1) }
                p.onMain {
                    val x = view.rect.exactCenterX(); val y = view.rect.exactCenterY(); val t = SystemClock.uptimeMillis()
                    // Down, move and up all at the rectangle's centre x, with the last two h/10
                    // lower. That is 10% of the height, so y moves from 20 to 30.
                    listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to h / 10f, MotionEvent.ACTION_UP to h / 10f).forEach { (action, dy) ->
                        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y + dy, 0))
                    }
                    editor.get().findViewById<TextView>(R.id.dtv_napshot_save)!!.performClick()
                }
                waitFor("the moved rectangle at the camera") { p.cloud.devices.getValue("cam-rect").dps["168"] != area }
                val region = JSON.parseObject(p.cloud.devices.getValue("cam-rect").dps["168"] as String).getJSONObject("region0")
                // getFloatValue and toInt accept the values whether sent as whole or fractional
                // numbers.
                assertEquals(listOf(10, 30, 50, 40), listOf("x", "y", "xlen", "ylen").map { region.getFloatValue(it).toInt() })
                waitFor("the editor closed") { p.onMain { editor.get().isFinishing } }
            } finally {
                p.onMain { editor.pause().stop().destroy() }
            }
        }
    }

    /**
     * Device info: the owner is the login name pm-pages, and the LAN address is shown with its
     * middle two parts as *. The devId, an empty time zone, and the SIM ICCID and MAC follow as
     * they are.
     */
    @Test
    fun theDeviceInfoPageShowsTheCamerasAddressIdSimCardAndMac() {
        SmartProgram().use { p ->
            p.camera("cam-info", mapOf("410" to "192.168.1.23", "411" to "89860012345678901234", "412" to "AA:BB:CC:DD:EE:FF"), """[
                {"id":410,"code":"ipc_lan_ip","type":"obj","mode":"ro","property":{"type":"string"}},
                {"id":411,"code":"ipc_sim_iccd","type":"obj","mode":"ro","property":{"type":"string"}},
                {"id":412,"code":"ipc_show_mac","type":"obj","mode":"ro","property":{"type":"string"}}]""")
            val screen = p.route("camera_panel_info", "cam-info", CameraInfoActivity::class.java)
            try {
                fun shown() = p.rows(screen.get()).filterIsInstance<CheckClickItem>().map { it.title to it.subTitle }
                val expected = listOf("Owner" to "pm-pages", "IP address" to "192.*.*.23", "Device ID" to "cam-info", "Time zone" to "",
                    "SIM card ICCID" to "89860012345678901234", "MAC address" to "AA:BB:CC:DD:EE:FF")
                // The rows are compared as a whole on each poll, since their values may arrive
                // after the page opens.
                waitFor("the camera's information shown") { shown() == expected }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Out of bounds: switching detection on publishes true and shows the line row. Its editor,
     * with the camera's picture shown, saves a line with corners 25 and 75 as a JSON object on 421
     * and closes.
     */
    @Test
    fun theOutOfBoundsPageSwitchesDetectionOnAndItsLineEditorSavesTheCamerasLine() {
        SmartProgram().use { p ->
            p.camera("cam-oob", mapOf("420" to false, "421" to ""), """[
                {"id":420,"code":"out_off_bounds","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":421,"code":"out_off_bounds_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val picture = java.io.File(IPCCameraUtils.silenceSnapshotPath("cam-oob") + "thing_camera.jpg")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture)
            val screen = p.onMain {
                Robolectric.buildActivity(CameraOutOffBoundsActivity::class.java,
                    CameraOutOffBoundsActivity.getCameraOutOffBoundsActivityIntent("cam-oob", p.app)).setup()
            }
            try {
                val switch = p.rows(screen.get()).filterIsInstance<SwitchItem>().single()
                assertEquals(false, switch.isOpen)
                assertTrue(p.rows(screen.get()).filterIsInstance<CheckClickItem>().isEmpty())
                p.onMain { screen.get().onSwitched(switch.id, true) }
                waitFor("detection on at the camera") { p.cloud.devices.getValue("cam-oob").dps["420"] == true }
                waitFor("the line row shown") { p.rows(screen.get()).filterIsInstance<CheckClickItem>().isNotEmpty() }
                val line = p.rows(screen.get()).filterIsInstance<CheckClickItem>().single()
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(line.id) }
                waitFor("the line editor opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val editor = p.started(CameraOutOffBoundsSetActivity::class.java)
                try {
                    // The editor has loaded the written picture once its ImageView has a drawable.
                    waitFor("the picture shown") { p.onMain { editor.get().findViewById<ImageView>(R.id.iv_nap_shot)!!.drawable } != null }
                    p.onMain { editor.get().findViewById<TextView>(R.id.dtv_napshot_save)!!.performClick() }
                    // 421 started as an empty string, so any saved line differs from it.
                    waitFor("the line at the camera") { p.cloud.devices.getValue("cam-oob").dps["421"] != "" }
                    val points = JSON.parseObject(p.cloud.devices.getValue("cam-oob").dps["421"] as String).getJSONArray("points")
                    // With no line on the camera, the saved points are the square from 25 to 75.
                    assertEquals(listOf(25, 25, 75, 25, 75, 75, 25, 75), points.map { (it as Number).toInt() })
                    waitFor("the editor closed") { p.onMain { editor.get().isFinishing } }
                } finally {
                    p.onMain { editor.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * No picture is written for this camera, and its existing line is saved back unchanged; the
     * editor still closes once the save is done.
     */
    @Test
    fun theLineEditorOfACameraWithoutASnapshotStillSavesTheCamerasLine() {
        SmartProgram().use { p ->
            val line = """{"ispoly":1,"points":[20,20,60,20,60,60,20,60]}"""
            p.camera("cam-nopic", mapOf("421" to line),
                """[{"id":421,"code":"out_off_bounds_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val editor = p.onMain {
                Robolectric.buildActivity(CameraOutOffBoundsSetActivity::class.java,
                    CameraOutOffBoundsSetActivity.getCameraOutOffBoundsSetActivityIntent("cam-nopic", p.app)).setup()
            }
            try {
                p.onMain { editor.get().findViewById<TextView>(R.id.dtv_napshot_save)!!.performClick() }
                waitFor("the editor closed once the line is saved") { p.onMain { editor.get().isFinishing } }
                assertEquals(listOf(20, 20, 60, 20, 60, 60, 20, 60), JSON.parseObject(p.cloud.devices.getValue("cam-nopic").dps["421"] as String)
                    .getJSONArray("points").map { (it as Number).toInt() })
            } finally {
                p.onMain { editor.pause().stop().destroy() }
            }
        }
    }

    /**
     * A camera with out_bounds_mro_set (422): the page's one row opens
     * CameraMultiCrossLineActivity instead of the line editor. It shows the camera's area, adds
     * one, and saves both as a JSON array on 422.
     */
    @Test
    fun theOutOfBoundsPageOfAMultiAreaCameraOpensTheAreasEditorWhichSavesTheCamerasAreaWithOneAdded() {
        SmartProgram().use { p ->
            val area = """[{"ispoly":1,"points":[20,20,60,20,60,60,20,60]}]"""
            p.camera("cam-mro", mapOf("420" to true, "421" to "", "422" to area), """[
                {"id":420,"code":"out_off_bounds","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":421,"code":"out_off_bounds_set","type":"obj","mode":"rw","property":{"type":"string"}},
                {"id":422,"code":"out_bounds_mro_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val picture = java.io.File(IPCCameraUtils.silenceSnapshotPath("cam-mro") + "thing_camera.jpg")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture)
            shadowOf(p.app).checkActivities(true)
            val screen = p.onMain {
                Robolectric.buildActivity(CameraOutOffBoundsActivity::class.java,
                    CameraOutOffBoundsActivity.getCameraOutOffBoundsActivityIntent("cam-mro", p.app)).setup()
            }
            try {
                // Detection is already on (420 true), so the row is there from the start.
                val set = p.rows(screen.get()).filterIsInstance<CheckClickItem>().single()
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(set.id) }
                waitFor("the areas editor opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val editor = p.started(CameraMultiCrossLineActivity::class.java)
                try {
                    fun tabs() = p.onMain { listOf(R.id.et_area_1, R.id.et_area_2, R.id.et_area_3).map { editor.get().findViewById<TextView>(it)!! }
                        .filter { it.visibility == View.VISIBLE }.map { it.text.toString() } }
                    waitFor("the camera's area shown") { tabs() == listOf("Area 1") }
                    p.onMain { editor.get().findViewById<ImageView>(R.id.iv_area_add)!!.performClick() }
                    assertEquals(listOf("Area 1", "Area 2"), tabs())
                    p.onMain { editor.get().findViewById<TextView>(R.id.dtv_napshot_save)!!.performClick() }
                    // toString compares the data point whatever type the cloud holds it as.
                    waitFor("the areas at the camera") { p.cloud.devices.getValue("cam-mro").dps["422"].toString() != area }
                    val areas = JSON.parseArray(p.cloud.devices.getValue("cam-mro").dps["422"].toString())
                    assertEquals(listOf(listOf(20, 20, 60, 20, 60, 60, 20, 60), listOf(25, 25, 75, 25, 75, 75, 25, 75)),
                        areas.map { (it as com.alibaba.fastjson.JSONObject).getJSONArray("points").map { n -> (n as Number).toInt() } })
                    waitFor("the editor closed") { p.onMain { editor.get().isFinishing } }
                } finally {
                    p.onMain { editor.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Smart frame settings: the show frame switch is off although 423 is true, and turning it on
     * brings the width and rate rows. The width choice ticks Thin and then Wide, while 424 at the
     * camera stays thin, so the choice is kept only on the phone.
     */
    @Test
    fun theSmartFrameSettingsShownOnThePhoneOfferTheFrameWidthWhoseChoiceIsKeptOnThePhone() {
        SmartProgram().use { p ->
            p.camera("cam-line", mapOf("420" to true, "423" to true, "424" to "thin", "425" to "not"), """[
                {"id":420,"code":"out_off_bounds","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":423,"code":"ipc_crossline_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":424,"code":"ipc_crossline_width","type":"obj","mode":"rw","property":{"type":"enum","range":["thin","middle","wide"]}},
                {"id":425,"code":"ipc_crossline_fps","type":"obj","mode":"rw","property":{"type":"enum","range":["not","low","high"]}}]""")
            shadowOf(p.app).checkActivities(true)
            val screen = p.onMain {
                Robolectric.buildActivity(CameraOutOffBoundsActivity::class.java,
                    CameraOutOffBoundsActivity.getCameraOutOffBoundsActivityIntent("cam-line", p.app)).setup()
            }
            try {
                // single with a title picks the smart frame row among the page's other rows.
                val line = p.rows(screen.get()).filterIsInstance<CheckClickItem>().single { it.title == "Smart frame settings" }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(line.id) }
                waitFor("the frame settings opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val frame = p.started(CameraOutOffBoundsCrossLineSetActivity::class.java)
                try {
                    fun titles() = p.rows(frame.get()).filterIsInstance<NormaItem>().map { it.title }
                    val shown = p.rows(frame.get()).filterIsInstance<SwitchItem>().single()
                    assertEquals("Show the smart frame" to false, shown.title to shown.isOpen)
                    // The titles are the failure message, so an unexpected width row shows what
                    // the page listed.
                    assertTrue(titles().toString(), "Frame width" !in titles())
                    p.onMain { frame.get().onSwitched(shown.id, true) }
                    waitFor("the width and rate rows") { titles().containsAll(listOf("Frame width", "Frame rate")) }
                    val width = p.rows(frame.get()).filterIsInstance<NormaItem>().first { it.title == "Frame width" }
                    p.onMain { shadowOf(p.app).clearNextStartedActivities(); frame.get().onClick(width.id) }
                    waitFor("the width choice opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                    val choice = p.started(CameraSettingCommonCacheEnumActivity::class.java)
                    try {
                        fun ticks() = p.rows(choice.get()).filterIsInstance<CheckItem>().map { it.title to it.isChecked }
                        assertEquals(listOf("Thin" to true, "Medium" to false, "Wide" to false), ticks())
                        p.onMain { choice.get().onChecked(p.rows(choice.get()).filterIsInstance<CheckItem>()[2].id, true) }
                        // The choice page shows Wide ticked although nothing is published.
                        waitFor("wide ticked") { ticks().map { it.second } == listOf(false, false, true) }
                        // The camera's ipc_crossline_width is still its first value.
                        assertEquals("thin", p.cloud.devices.getValue("cam-line").dps["424"])
                    } finally {
                        p.onMain { choice.pause().stop().destroy() }
                    }
                } finally {
                    p.onMain { frame.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Device sound: volume 5 in the schema's 1 to 10 range, and microphone sensitivity "1" as
     * Medium. Sliding to 8 publishes 8, and the microphone row starts
     * CameraMicSensitivitySettingActivity.
     */
    @Test
    fun theDeviceSoundPageShowsTheVolumeAndMicrophoneSensitivityItsSliderPublishesAndTheMicrophoneRowOpensItsPage() {
        SmartProgram().use { p ->
            p.camera("cam-vol", mapOf("160" to 5, "340" to "1"), """[
                {"id":160,"code":"basic_device_volume","type":"obj","mode":"rw","property":{"type":"value","min":1,"max":10,"step":1}},
                {"id":340,"code":"mic_sensitivity","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            val screen = p.route("camera_volume_adjust", "cam-vol", CameraVoiceVolumeAdjustActivity::class.java)
            try {
                val volume = p.rows(screen.get()).filterIsInstance<SeekBarWithTitleItem>().single()
                assertEquals(listOf("Device volume", 5, 1, 10), listOf(volume.title, volume.progress, volume.min, volume.max))
                val mic = p.rows(screen.get()).filterIsInstance<CheckClickItem>().single()
                assertEquals("Microphone sensitivity" to "Medium", mic.title to mic.subTitle)
                p.onMain { screen.get().onProgressChanged(volume.id, 8) }
                waitFor("the new volume on the camera") { p.cloud.devices.getValue("cam-vol").dps["160"] == 8 }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(mic.id) }
                waitFor("the microphone page opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                // Only the started intent's class is checked; the microphone page is not built.
                assertEquals(CameraMicSensitivitySettingActivity::class.java.name, p.onMain { shadowOf(p.app).nextStartedActivity.component?.className })
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * With extConfig isHideOutlineInSmartFrame true, the page lists only the Smart frame switch.
     * Switching it off publishes false to ipc_object_outline.
     */
    @Test
    fun theSmartFramePageHidesTheFrameDisplayAsTheProductSaysAndItsSwitchPublishesTheOutline() {
        SmartProgram().use { p ->
            p.camera("cam-frame", mapOf("430" to true),
                """[{"id":430,"code":"ipc_object_outline","type":"obj","mode":"rw","property":{"type":"bool"}}]""",
                meta = mapOf("abilities" to mapOf("ipc_setting" to mapOf("open" to true, "extConfig" to """{"isHideOutlineInSmartFrame":true}"""))))
            val screen = p.route("camera_smart_frame", "cam-frame", CameraObjectOutlineActivity::class.java)
            try {
                fun switches() = p.rows(screen.get()).filterIsInstance<SwitchItem>().map { it.title to it.isOpen }
                waitFor("the frame display hidden") { switches() == listOf("Smart frame" to true) }
                // The switch is named by its function key FuncObjectOutline instead of a row id
                // read from the list.
                p.onMain { screen.get().onSwitched("FuncObjectOutline", false) }
                waitFor("the outline off at the camera") { p.cloud.devices.getValue("cam-frame").dps["430"] == false }
                waitFor("the switch shown off") { switches() == listOf("Smart frame" to false) }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Record mode from its intent: "1", "2" and "3" are Event, Continuous and Scheduled recording.
     * Ticking Continuous publishes "2" and ticks it.
     */
    @Test
    fun theRecordModePageOpenedByItsIntentTicksTheCamerasModeAndPublishesTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-rmode", mapOf("440" to "1"),
                """[{"id":440,"code":"record_mode","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraRecordModeActivity::class.java,
                    CameraRecordModeActivity.gotoCameraRecordModeActivity("cam-rmode", p.app)).setup()
            }
            try {
                val modes = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("Event recording" to true, "Continuous recording" to false, "Scheduled recording" to false),
                    modes.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(modes[1].id, true) }
                waitFor("continuous on the camera") { p.cloud.devices.getValue("cam-rmode").dps["440"] == "2" }
                waitFor("continuous ticked") { p.rows(screen.get()).filterIsInstance<CheckItem>()[1].isChecked }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * A week's recording plan: seven strings of 24 hour digits, the first day all 1 and the rest
     * all 0. Scheduled mode "3" gives a schedule row that opens the plan page. Marking Monday's
     * first hour as event recording and saving publishes that day as "2" followed by 23 zeros.
     */
    @Test
    fun theRecordModesScheduleRowOpensTheWeeksPlanWhichShowsTheCamerasPlanAndSavesAnEventHourSet() {
        SmartProgram().use { p ->
            val none = "0".repeat(24)
            val plan = listOf("1".repeat(24)) + List(6) { none }
            p.camera("cam-plan", mapOf("440" to "3", "441" to JSON.toJSONString(plan)), """[
                {"id":440,"code":"record_mode","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}},
                {"id":441,"code":"record_timing_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val modes = p.onMain {
                Robolectric.buildActivity(CameraRecordModeActivity::class.java,
                    CameraRecordModeActivity.gotoCameraRecordModeActivity("cam-plan", p.app)).setup()
            }
            try {
                val schedule = p.rows(modes.get()).filterIsInstance<CheckClickItem>().single()
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); modes.get().onClick(schedule.id) }
                // started is called right after the click, so the page's start must be queued on
                // the same main-thread turn.
                val page = p.started(CameraRecordModeTimingSettingActivity::class.java)
                try {
                    val calendar = p.onMain { page.get().findViewById<RecordPlanCalendarView>(R.id.view_calendar)!! }
                    // The plan is compared only once the calendar has a width, since the touch
                    // below is placed by it.
                    waitFor("the camera's plan shown") { p.onMain { calendar.width > 0 && calendar.getData() == JSON.toJSONString(plan) } }
                    p.onMain {
                        page.get().findViewById<TextView>(R.id.tv_record_event)!!.performClick()
                        // Monday's first hour: the second day column (the grid starts 58dp in, 8dp from the right edge).
                        val dp = calendar.resources.displayMetrics.density
                        // The grid is width minus 58dp and 8dp, split into 7 columns; 1.5 columns
                        // in is the centre of the second. At width 700 px and density 1: 58 + (700
                        // - 66) / 7 × 1.5 ≈ 193.9 px. y 0 is the first hour's row.
                        val x = 58 * dp + (calendar.width - 66 * dp) / 7 * 1.5f; val y = 0f; val t = SystemClock.uptimeMillis()
                        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0)) }
                        // Save is the toolbar's action_choice.
                        page.get().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_top_view)!!.menu.performIdentifierAction(R.id.action_choice, 0)
                    }
                    waitFor("the new plan on the camera") { p.cloud.devices.getValue("cam-plan").dps["441"] != JSON.toJSONString(plan) }
                    // Day one keeps its 24 ones, day two's first hour becomes 2, and the last five
                    // days stay empty.
                    assertEquals(listOf("1".repeat(24), "2" + "0".repeat(23)) + List(5) { none },
                        JSON.parseArray(p.cloud.devices.getValue("cam-plan").dps["441"] as String).map { it.toString() })
                    waitFor("the page closed") { p.onMain { page.get().isFinishing } }
                } finally {
                    p.onMain { page.pause().stop().destroy() }
                }
            } finally {
                p.onMain { modes.pause().stop().destroy() }
            }
        }
    }

    /**
     * A plan given before the calendar has a size is returned unchanged both before and after it
     * is laid out at 700 x 1000.
     */
    @Test
    fun theWeeksPlanSetBeforeItsViewIsLaidOutIsShownOnceItIs() {
        SmartProgram().use { p ->
            val plan = JSON.toJSONString(listOf("1".repeat(24)) + List(6) { "0".repeat(24) })
            p.onMain {
                val calendar = RecordPlanCalendarView(p.app)
                calendar.setData(plan)
                assertEquals(plan, calendar.getData())
                calendar.layout(0, 0, 700, 1000)
                assertEquals(plan, calendar.getData())
            }
        }
    }

    @Test
    fun theRecordingSettingsPageShowsTheSwitchesAndModeAndASwitchOffPublishesAndHidesTheOthers() {
        SmartProgram().use { p ->
            // No storage card state: the page's card check (a query of all the camera's data points, answered when it
            // comes) would race the switch's publish and could bring back the value it replaced.
            p.camera("cam-rec", mapOf("150" to true, "151" to false, "152" to true, "153" to "2"), """[
                {"id":150,"code":"record_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":151,"code":"record_loop","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":152,"code":"ipc_mute_record","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":153,"code":"record_mode","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]""")
            // Recording settings opened by the camera_record_switch route.
            val screen = p.route("camera_record_switch", "cam-rec", CameraRecordSettingActivity::class.java)
            try {
                fun switches() = p.rows(screen.get()).filterIsInstance<SwitchItem>().map { it.title to it.isOpen }
                fun clicks() = p.rows(screen.get()).filterIsInstance<CheckClickItem>().map { it.title to it.subTitle }
                // The page fills its rows as the data points are read, so the test waits for all
                // three switches.
                waitFor("the recording rows") { switches().size == 3 }
                assertEquals(listOf("Local recording" to true, "Loop recording" to false, "Record sound" to true), switches())
                // record_mode "2" is shown as Continuous recording.
                assertEquals("Recording mode" to "Continuous recording", clicks().first())
                // Named by its function key, FuncSDCardRecordSwitch.
                p.onMain { screen.get().onSwitched("FuncSDCardRecordSwitch", false) }
                waitFor("recording off at the camera") { p.cloud.devices.getValue("cam-rec").dps["150"] == false }
                // With recording off only the recording switch remains, off, and the mode row is
                // gone.
                waitFor("the other rows hidden") { switches() == listOf("Local recording" to false) && clicks().none { it.first == "Recording mode" } }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Visitor message length: "20" ticks 20s. Ticking 30s publishes "30" and shows Done, but the
     * page closes only after the main looper runs for a while.
     */
    @Test
    fun theVisitorMessageLengthPageOpenedByItsIntentTicksTheDoorbellsLengthAndClosesOnceTheChosenOneIsPublished() {
        SmartProgram().use { p ->
            p.camera("cam-msglen", mapOf("231" to "20"),
                """[{"id":231,"code":"leave_message_length","type":"obj","mode":"rw","property":{"type":"enum","range":["10","20","30"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(DoorbellMessageLengthActivity::class.java,
                    DoorbellMessageLengthActivity.gotoDoorbellMessageActivityIntent("cam-msglen", p.app)).setup()
            }
            try {
                val lengths = p.rows(screen.get()).filterIsInstance<CheckItem>()
                assertEquals(listOf("10s" to false, "20s" to true, "30s" to false), lengths.map { it.title to it.isChecked })
                p.onMain { screen.get().onChecked(lengths[2].id, true) }
                waitFor("30 seconds on the doorbell") { p.cloud.devices.getValue("cam-msglen").dps["231"] == "30" }
                waitFor("the choice said") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Done" }
                // Right after the Done toast the page is still open.
                assertTrue(p.onMain { !screen.get().isFinishing })
                // Runs the main looper forward 1.1 s so the page's delayed close runs.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
                waitFor("the page closed") { p.onMain { screen.get().isFinishing } }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Storage card: sd_status 1 and sd_storge "total|used|free" show the space in GB. Each part is
     * divided by 1024 × 1024, so 31457280 → 30.00 GB, 10485760 → 10.00 GB and 20971520 → 20.00 GB.
     * The format button is shown as well.
     */
    @Test
    fun theStorageCardPageChecksTheCardAndShowsItsSpaceInGigabytesAndTheFormatButton() {
        SmartProgram().use { p ->
            p.camera("cam-sd", mapOf("110" to 1, "109" to "31457280|10485760|20971520", "111" to false), """[
                {"id":110,"code":"sd_status","type":"obj","mode":"ro","property":{"type":"value","min":1,"max":5}},
                {"id":109,"code":"sd_storge","type":"obj","mode":"ro","property":{"type":"string"}},
                {"id":111,"code":"sd_format","type":"obj","mode":"rw","property":{"type":"bool"}}]""")
            val screen = p.route("camera_storage", "cam-sd", CameraStorageCardActivity::class.java)
            try {
                fun space() = p.rows(screen.get()).filterIsInstance<CheckClickItem>().map { it.title to it.subTitle }
                // The space rows come after the card check answers.
                waitFor("the card's space") { space().isNotEmpty() }
                assertEquals(listOf("Total" to "30.00 GB", "Used" to "10.00 GB", "Free" to "20.00 GB"), space())
                // The one ButtonItem's text is the format prompt.
                assertEquals(listOf("Format the storage? All its recordings will be erased."),
                    p.rows(screen.get()).filterIsInstance<ButtonItem>().map { it.btText })
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Motion detection: with motion on, the human and pet filters show next to a package detection
     * switch read from the cloud's AI service (ai_package 0 is off). Package detection switched on
     * is written to the cloud's aiServices, not to a data point. Motion off publishes false and
     * hides the filters but not the package switch.
     */
    @Test
    fun theMotionDetectionPageShowsTheFiltersWhileMotionIsOnAndSwitchesTheCloudsPackageDetection() {
        SmartProgram().use { p ->
            p.camera("cam-motion", mapOf("134" to true, "170" to false, "171" to true), """[
                {"id":134,"code":"motion_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":170,"code":"humanoid_filter","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":171,"code":"pet_detection","type":"obj","mode":"rw","property":{"type":"bool"}}]""",
                meta = mapOf("abilities" to mapOf("ipc_setting" to mapOf("open" to true, "extConfig" to "IPC Settings parcel_cloud_ai")),
                    "aiServices" to mapOf("parcel_cloud_ai" to mapOf("ai_package" to 0))))
            val screen = p.route("camera_motion_monitor", "cam-motion", CameraMotionMonitorActivity::class.java)
            try {
                fun switches() = p.rows(screen.get()).filterIsInstance<SwitchItem>().map { it.title to it.isOpen }
                waitFor("the motion rows and the package detection") { switches() == listOf("Motion detection" to true,
                    "Human filter" to false, "Pet detection" to true, "Package detection" to false) }
                p.onMain { screen.get().onSwitched("FuncPackageDetection", true) }
                waitFor("package detection on at the cloud") {
                    (p.cloud.devices.getValue("cam-motion").meta["aiServices"] as Map<*, *>)["parcel_cloud_ai"] == mapOf("ai_package" to 1) }
                p.onMain { screen.get().onSwitched("FuncMotionMonitorSwitch", false) }
                waitFor("motion detection off at the camera") { p.cloud.devices.getValue("cam-motion").dps["134"] == false }
                // Package detection stays on and shown after motion is turned off.
                waitFor("the filters hidden") { switches() == listOf("Motion detection" to false, "Package detection" to true) }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /** The texts of the dialog shown last, and a click on the one that says [click] (run on the main thread). */
    private fun latestDialogTexts(click: String? = null): List<String> {
        // Collects each TextView in the latest dialog's window, buttons included, in tree order.
        // No dialog, or one not showing, gives an empty list.
        val texts = mutableListOf<TextView>()
        // Recurses only into ViewGroups; a TextView is collected.
        fun find(v: View) { if (v is TextView) texts += v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { find(g.getChildAt(it)) } } }
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { find(it.window!!.decorView) }
        // Clicks the first text that equals click exactly; first throws if none does.
        click?.let { c -> texts.first { it.text.toString() == c }.performClick() }
        // The texts are read after the click, from the views collected before it.
        return texts.map { it.text.toString() }
    }

    /**
     * Storage card format: the format button asks to confirm, and Confirm publishes sd_format
     * true. The progress dialog shows sd_format_state 40 as 40%, and when it reaches 100 the page
     * says Formatted and no dialog is left.
     */
    @Test
    fun theStorageCardsFormatIsConfirmedPublishedAndItsProgressFollowedToTheEnd() {
        SmartProgram().use { p ->
            p.camera("cam-format", mapOf("110" to 1, "109" to "31457280|10485760|20971520", "111" to false, "117" to 40), """[
                {"id":110,"code":"sd_status","type":"obj","mode":"ro","property":{"type":"value","min":1,"max":5}},
                {"id":109,"code":"sd_storge","type":"obj","mode":"ro","property":{"type":"string"}},
                {"id":111,"code":"sd_format","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":117,"code":"sd_format_state","type":"obj","mode":"ro","property":{"type":"value","min":-30000,"max":100}}]""")
            val screen = p.route("camera_storage", "cam-format", CameraStorageCardActivity::class.java)
            try {
                waitFor("the format button") { p.rows(screen.get()).any { it is ButtonItem } }
                p.onMain { screen.get().onClick(p.rows(screen.get()).filterIsInstance<ButtonItem>().single().id) }
                waitFor("the format asked") { p.onMain { "Format the storage? All its recordings will be erased." in latestDialogTexts() } }
                // latestDialogTexts runs on the main thread, as it touches views.
                p.onMain { latestDialogTexts(click = "Confirm") }
                waitFor("the format sent to the camera") { p.cloud.devices.getValue("cam-format").dps["111"] == true }
                val looper = shadowOf(android.os.Looper.getMainLooper())
                // Each poll runs the main looper 500 ms forward so the page's repeated progress
                // query runs and the dialog takes its answer.
                waitFor("the progress asked and shown") { looper.idleFor(java.time.Duration.ofMillis(500)); p.onMain { "40%" in latestDialogTexts() } }
                // Set under the cloud's lock, as the other cloud changes are; the next progress
                // query finds 100.
                synchronized(p.cloud) { p.cloud.devices.getValue("cam-format").dps["117"] = 100 }
                waitFor("the format's end said") { looper.idleFor(java.time.Duration.ofMillis(500)); p.onMain { ShadowToast.getTextOfLatestToast() } == "Formatted" }
                // An empty list means no dialog is showing.
                assertEquals(emptyList<String>(), p.onMain { latestDialogTexts() })
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * A camera with sd_status 5 gets a No storage card dialog instead of the space rows; Confirm
     * closes it.
     */
    @Test
    fun theStorageCardPageOfACameraWithoutACardSaysSo() {
        SmartProgram().use { p ->
            p.camera("cam-nocard", mapOf("110" to 5, "109" to "0|0|0"), """[
                {"id":110,"code":"sd_status","type":"obj","mode":"ro","property":{"type":"value","min":1,"max":5}},
                {"id":109,"code":"sd_storge","type":"obj","mode":"ro","property":{"type":"string"}}]""")
            val screen = p.route("camera_storage", "cam-nocard", CameraStorageCardActivity::class.java)
            try {
                waitFor("the no card notice") { p.onMain { "No storage card" in latestDialogTexts() } }
                p.onMain { latestDialogTexts(click = "Confirm") }
                assertEquals(emptyList<String>(), p.onMain { latestDialogTexts() })
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Visitor message voice: the doorbell's clips are listed and the one whose id matches 240's
     * JSON is ticked. Another device's clip is left out. Tapping the first voice publishes its id
     * and closes the page.
     */
    @Test
    fun theVisitorMessageVoicePageOpenedByItsIntentTicksTheDoorbellsVoiceAndClosesOnceTheChosenOneIsPublished() {
        SmartProgram().use { p ->
            p.camera("cam-voice", mapOf("240" to """{"code":"DoorbellVoice","id":2}"""),
                """[{"id":240,"code":"voice_message_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            // Clips 1 and 2 belong to cam-voice and clip 3 to cam-other, so only two rows are
            // expected.
            listOf(1 to "Welcome", 2 to "Leave a message", 3 to "Another camera's").forEach { (id, name) ->
                p.cloud.audioClips.add(standin.smartcloud.SmartCloudStandIn.AudioClip(id, if (id == 3) "cam-other" else "cam-voice",
                    "DoorbellVoice", name, 3000, 100, "key", "audio-$id"))
            }
            val screen = p.onMain {
                Robolectric.buildActivity(DoorbellVoiceSetActivity::class.java,
                    DoorbellVoiceSetActivity.gotoDoorbellVoiceSetActivityIntent("cam-voice", p.app)).setup()
            }
            try {
                fun rows() = p.onMain {
                    // The list is measured and laid out at 1080 x 1920 on each call so it holds
                    // its rows as child views to read.
                    val list = screen.get().findViewById<RecyclerView>(R.id.rv_main)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
                    (0 until list.childCount).map { list.getChildAt(it) }
                }
                // Each row gives its title and whether its iv_checked mark is VISIBLE.
                fun voices() = p.onMain { rows().map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() to (it.findViewById<View>(R.id.iv_checked)!!.visibility == View.VISIBLE) } }
                waitFor("the doorbell's voices") { voices() == listOf("Welcome" to false, "Leave a message" to true) }
                p.onMain { rows()[0].performClick() }
                waitFor("the first voice on the doorbell") {
                    (p.cloud.devices.getValue("cam-voice").dps["240"] as String).let { JSON.parseObject(it).getLongValue("id") } == 1L }
                waitFor("the page closed") { p.onMain { screen.get().isFinishing } }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Visitor message settings: five rows in order, with length "20" as 20s and the unanswered
     * slider at 30. Switching leave_message off publishes false and leaves only the switch and the
     * voice library. The library row starts DoorbellVoiceManagerActivity with the camera's id.
     */
    @Test
    fun theVisitorMessageSettingsShowTheDoorbellsRowsItsSwitchPublishesAndTheLibraryRowOpensTheVoices() {
        SmartProgram().use { p ->
            p.camera("cam-vmsg", mapOf("230" to true, "231" to "20", "232" to 30, "240" to """{"code":"DoorbellVoice","id":1}"""), """[
                {"id":230,"code":"leave_message","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":231,"code":"leave_message_length","type":"obj","mode":"rw","property":{"type":"enum","range":["10","20","30"]}},
                {"id":232,"code":"call_miss_timeout","type":"obj","mode":"rw","property":{"type":"value","min":10,"max":60,"step":5,"unit":"s"}},
                {"id":240,"code":"voice_message_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(DoorbellMessageActivity::class.java,
                    DoorbellMessageActivity.gotoDoorbellMessageSettingActivityIntent("cam-vmsg", p.app)).setup()
            }
            try {
                fun titles() = p.rows(screen.get()).map { (it as NormaItem).title }
                waitFor("the message rows") { titles() == listOf("Leave a message when no one answers", "Visitor message length",
                    "Unanswered after", "Voice library", "Visitor message voice") }
                val rows = p.rows(screen.get())
                assertEquals("20s", (rows[1] as CheckClickItem).subTitle)
                assertEquals(30, (rows[2] as SeekBarWithTitleItem).progress)
                // rows[0] is the leave message switch, cast to NormaItem for its id.
                p.onMain { screen.get().onSwitched((rows[0] as NormaItem).id, false) }
                waitFor("leave_message off on the doorbell") { p.cloud.devices.getValue("cam-vmsg").dps["230"] == false }
                waitFor("the rows that need it gone") { titles() == listOf("Leave a message when no one answers", "Voice library") }
                // rows[3] was read before the switch change; its id still names the voice library
                // row.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick((rows[3] as NormaItem).id) }
                waitFor("the voice library opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val next = p.onMain { shadowOf(p.app).nextStartedActivity }
                assertEquals(DoorbellVoiceManagerActivity::class.java.name, next.component!!.className)
                assertEquals("cam-vmsg", next.getStringExtra("extra_camera_uuid"))
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Voice library: lists the doorbell's three clips. Deleting the voice in use (id 2) is refused
     * with a toast and nothing is deleted on the cloud. Deleting clip 1 after confirming removes
     * it from the cloud and the list.
     */
    @Test
    fun theVoiceLibraryListsTheDoorbellsVoicesAndDeletesOneButNotTheVoiceInUse() {
        SmartProgram().use { p ->
            p.camera("cam-lib", mapOf("240" to """{"code":"DoorbellVoice","id":2}"""),
                """[{"id":240,"code":"voice_message_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            listOf(1 to "Welcome", 2 to "Leave a message", 3 to "Back soon").forEach { (id, name) ->
                p.cloud.audioClips.add(standin.smartcloud.SmartCloudStandIn.AudioClip(id, "cam-lib", "DoorbellVoice", name, 3000, 100, "key", "audio-$id"))
            }
            val screen = p.route("ipc_doorbell_voice_manager", "cam-lib", DoorbellVoiceManagerActivity::class.java)
            try {
                // Laid out again on each call so the list's children match its data.
                fun list() = screen.get().findViewById<SwipeMenuRecyclerView>(R.id.rv_main)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
                fun names() = p.onMain { list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() } } }
                // Opens the right swipe menu of a row and clicks the item titled item in the
                // latest popup window; first throws if there is none.
                fun menu(row: Int, item: String) = p.onMain {
                    list().smoothOpenRightMenu(row)
                    val bar = shadowOf(p.app).latestPopupWindow!!.contentView as android.view.ViewGroup
                    (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text.toString() == item }.performClick()
                }
                waitFor("the doorbell's voices") { names() == listOf("Welcome", "Leave a message", "Back soon") }
                menu(1, "Delete")
                waitFor("the voice in use kept") { p.onMain { ShadowToast.getTextOfLatestToast() } == "The voice in use cannot be deleted" }
                // All three clips of cam-lib are still on the cloud.
                assertEquals(3, p.cloud.audioClips.count { it.devId == "cam-lib" })
                menu(0, "Delete")
                // Deleting an unused voice first asks in a dialog, whose Delete button is clicked.
                p.onMain { latestDialogTexts(click = "Delete") }
                waitFor("the voice deleted on the cloud") { p.cloud.audioClips.none { it.id == 1 } }
                waitFor("the list without it") { names() == listOf("Leave a message", "Back soon") }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Voice library recording: one tap starts recording from tone, and a second tap more than 500
     * ms later stops it. The name dialog then uploads the file as a new DoorbellVoice clip. Its
     * size equals the file's length, and the upload, decrypted with the clip's key, equals the
     * file's bytes.
     */
    @Test
    fun theVoiceLibrarysRecordButtonRecordsANewVoiceWhichIsUploadedUnderTheNameGivenAndListed() {
        SmartProgram().use { p ->
            p.camera("cam-rec", mapOf("240" to """{"code":"DoorbellVoice","id":1}"""),
                """[{"id":240,"code":"voice_message_set","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            p.cloud.audioClips.add(standin.smartcloud.SmartCloudStandIn.AudioClip(1, "cam-rec", "DoorbellVoice", "Welcome", 3000, 100, "key", "audio-1"))
            // RECORD_AUDIO is granted first so recording can start without asking.
            shadowOf(p.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
            // Robolectric's AudioRecord reads its samples from tone; clearSource in finally
            // removes it for later tests.
            ShadowAudioRecord.setSource(tone())
            val screen = p.route("ipc_doorbell_voice_manager", "cam-rec", DoorbellVoiceManagerActivity::class.java)
            try {
                fun list() = screen.get().findViewById<SwipeMenuRecyclerView>(R.id.rv_main)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
                fun names() = p.onMain { list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() } } }
                waitFor("the doorbell's voice") { names() == listOf("Welcome") }
                val folder = java.io.File(com.calverex.smart.camera.audiomanager.utils.AudioFileUtils.getRecorderDir(p.app))
                // Files already in the recorder folder, so the new recording is the one file not
                // in this set.
                val before = folder.listFiles()!!.toSet()
                val record = screen.get().findViewById<View>(R.id.rpv_record)!!
                p.onMain { record.performClick() }
                // The microphone's sound reaches the file past its header before the second tap (a tap within 500 ms is dropped).
                waitFor("sound in the recording") { folder.listFiles()!!.any { it !in before && it.length() > 44 + 4000 } }
                // Runs the main looper 600 ms forward, past the 500 ms in which a second tap is
                // dropped.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
                p.onMain { record.performClick() }
                // single fails if the recording made no new file or more than one.
                val clip = folder.listFiles()!!.single { it !in before }
                p.onMain {
                    val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
                    fun edit(v: View): android.widget.EditText? = v as? android.widget.EditText
                        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
                    // The name is typed into the first EditText found in the dialog's window.
                    edit(dialog.window!!.decorView)!!.setText("Ring twice")
                    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                }
                waitFor("the new voice on the cloud") { p.cloud.audioClips.any { it.name == "Ring twice" } }
                val kept = p.cloud.audioClips.single { it.name == "Ring twice" }
                // The clip is stored under the camera with code DoorbellVoice and the recorded
                // file's length as its size.
                assertEquals(listOf("cam-rec", "DoorbellVoice", clip.length()), listOf(kept.devId, kept.code, kept.size))
                // The uploaded bytes, decrypted with the clip's key, must equal the recorded
                // file's bytes.
                assertTrue(com.calverex.smart.camera.utils.ImageEncryptionUtil.decrypt(p.cloud.uploads.getValue(kept.path), kept.key).contentEquals(clip.readBytes()))
                waitFor("the list with it") { names() == listOf("Welcome", "Ring twice") }
            } finally {
                // Clears the audio source before the page is torn down, even if the test failed.
                ShadowAudioRecord.clearSource()
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /** The phone's microphone: a 440 Hz tone, at the pace a microphone gives it (16000 bytes a second). */
    private fun tone() = object : ShadowAudioRecord.AudioRecordSource {
        // The sample counter persists across reads, so the wave goes on without a jump from one
        // read to the next.
        var sample = 0
        // Fills the buffer with 16-bit samples, two bytes each, and reports every requested byte
        // as read.
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            for (i in 0 until sizeInBytes / 2) {
                // 440 Hz at 8000 samples a second with an amplitude of 8000. For example, sample 0
                // is 0 and sample 5 is sin(2π × 440 × 5 / 8000) × 8000 ≈ 7804.
                val v = (Math.sin(2 * Math.PI * 440 * sample++ / 8000) * 8000).toInt()
                // Little-endian: the low byte first, then the high byte from v shr 8.
                audioData[offsetInBytes + 2 * i] = v.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
            }
            // 8000 samples of 2 bytes make 16000 bytes a second, so a read sleeps in proportion.
            // For example, 3200 bytes sleep 200 ms.
            Thread.sleep(sizeInBytes * 1000L / 16000)
            return sizeInBytes
        }
    }

    /**
     * Chime schema shared by the chime tests: chime type (250), ring present (251), ringtone
     * (252), ring volume 0 to 100 (253), and chime duration 1 to 10 s (254).
     */
    private val chime = """[
        {"id":250,"code":"chime_settings","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}},
        {"id":251,"code":"doorbell_ring_exist","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1"]}},
        {"id":252,"code":"chime_ring_tune","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2"]}},
        {"id":253,"code":"doorbell_ring_volume","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1}},
        {"id":254,"code":"chime_time","type":"obj","mode":"rw","property":{"type":"value","min":1,"max":10,"step":1,"unit":"s"}}]"""

    /**
     * Chime settings with a ring present (251 "1"): ringtone 1, volume 40 and a 5 s duration are
     * shown. Volume 70 and duration 8 are published. Remove ringtone publishes "0" and turns the
     * rows into the pairing offer, whose page publishes "1" and closes.
     */
    @Test
    fun theChimeSettingsShowTheDoorbellsRingPublishVolumeAndTimeAndARemovedRingOffersThePairingWhichBindsOne() {
        SmartProgram().use { p ->
            p.camera("cam-chime", mapOf("250" to "2", "251" to "1", "252" to "1", "253" to 40, "254" to 5), chime)
            val screen = p.route("camera_bell_settings", "cam-chime", CameraSettingChimeActivity::class.java)
            try {
                fun clicks() = p.rows(screen.get()).filterIsInstance<CheckClickItem>().map { it.title to it.subTitle }
                fun volume() = p.rows(screen.get()).filterIsInstance<SeekBarItem>().singleOrNull()?.progress
                // The Chime row's subtitle is empty.
                assertEquals(listOf("Chime" to "", "Choose a ringtone" to "Ringtone 1", "Chime duration" to "5s"), clicks())
                assertEquals(40, volume())
                // The volume is set through its function key FuncDoorBellRingVolume.
                p.onMain { screen.get().onProgressChanged("FuncDoorBellRingVolume", 70) }
                waitFor("the volume on the doorbell") { p.cloud.devices.getValue("cam-chime").dps["253"] == 70 }
                // The slider is read again until it shows the reported 70.
                waitFor("the reported volume shown") { volume() == 70 }
                // The duration row is clicked by its function key and shows a plain dialog, not a
                // fragment.
                p.onMain { screen.get().onClick("FuncChimeTime") }
                val dialog = p.onMain { ShadowDialog.getLatestDialog()!! }
                p.onMain {
                    // Sets the runtime picker to 8 directly, then confirms.
                    dialog.findViewById<NumberPicker>(R.id.np_chime_runtime)!!.value = 8
                    dialog.findViewById<View>(R.id.btn_confirm_chime_runtime)!!.performClick()
                }
                waitFor("the chime time on the doorbell") { p.cloud.devices.getValue("cam-chime").dps["254"] == 8 }
                // Both the dialog closing and the duration row's 8s are waited for in one
                // condition.
                waitFor("the dialog closed and the time shown") { p.onMain { !dialog.isShowing } && clicks().last() == ("Chime duration" to "8s") }
                val remove = p.rows(screen.get()).filterIsInstance<ButtonItem>().single()
                assertEquals("Remove ringtone", remove.btText)
                p.onMain { screen.get().onClick(remove.id) }
                waitFor("the ring removed on the doorbell") { p.cloud.devices.getValue("cam-chime").dps["251"] == "0" }
                waitFor("the pairing offered") { clicks() == listOf("Chime" to "", "Ringtone" to "") }
                // With no ring, the volume slider is gone.
                assertEquals(null, volume())
                // Row 1 is now the Ringtone row that offers pairing.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(p.rows(screen.get()).filterIsInstance<CheckClickItem>()[1].id) }
                // No waitFor before started, so the pairing page must be started on the same
                // main-thread turn as the click.
                val pairing = p.started(CameraMatchDoorBellRingActivity::class.java)
                try {
                    val button = pairing.get().findViewById<View>(R.id.btn_do_match_ring)!!
                    assertEquals(View.VISIBLE, button.visibility)
                    p.onMain { button.performClick() }
                    // The match button publishes ring present "1".
                    waitFor("the ring bound on the doorbell") { p.cloud.devices.getValue("cam-chime").dps["251"] == "1" }
                    waitFor("the pairing page closed") { p.onMain { pairing.get().isFinishing } }
                } finally {
                    p.onMain { pairing.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The Chime row opens CameraSelectBellChimeActivity, where "0", "1" and "2" are No, Mechanical
     * and Digital chime. The camera's "2" ticks Digital, and choosing Mechanical publishes "1" and
     * ticks it.
     */
    @Test
    fun theChimeRowOfTheChimeSettingsOpensTheChimeTypesWhichTickTheDoorbellsAndPublishTheOneChosen() {
        SmartProgram().use { p ->
            p.camera("cam-chtype", mapOf("250" to "2", "251" to "0"), chime)
            val screen = p.route("camera_bell_settings", "cam-chtype", CameraSettingChimeActivity::class.java)
            try {
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().onClick(p.rows(screen.get()).filterIsInstance<CheckClickItem>()[0].id) }
                val types = p.started(CameraSelectBellChimeActivity::class.java)
                try {
                    fun ticks() = p.rows(types.get()).filterIsInstance<CheckItem>().map { it.title to it.isChecked }
                    // The ticks follow 250's value "2".
                    assertEquals(listOf("No chime" to false, "Mechanical chime" to false, "Digital chime" to true), ticks())
                    p.onMain { types.get().onChecked(p.rows(types.get()).filterIsInstance<CheckItem>()[1].id, true) }
                    waitFor("the mechanical chime on the doorbell") { p.cloud.devices.getValue("cam-chtype").dps["250"] == "1" }
                    waitFor("the mechanical chime ticked") { ticks().map { it.second } == listOf(false, true, false) }
                } finally {
                    p.onMain { types.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Siren: the page reuses the display rows' ids for duration (30s) and volume (50, with no
     * unit). siren_2 shows as Sound 2. Moving the volume bar to its far right publishes 100, and
     * the sound row starts CameraSelectSirenSoundActivity with the camera's id.
     */
    @Test
    fun theSirenPageShowsTheSirensDurationVolumeAndSoundASliderPublishesAndTheSoundOpensItsChoice() {
        SmartProgram().use { p ->
            p.camera("cam-sirenadj", mapOf("260" to 30, "261" to 50, "262" to "siren_2"), """[
                {"id":260,"code":"siren_duration","type":"obj","mode":"rw","property":{"type":"value","min":10,"max":60,"step":5,"unit":"s"}},
                {"id":261,"code":"siren_volume","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1}},
                {"id":262,"code":"siren_sound","type":"obj","mode":"rw","property":{"type":"enum","range":["siren_1","siren_2"]}}]""")
            val screen = p.route("camera_siren_adjust", "cam-sirenadj", CameraSirenAdjustActivity::class.java)
            try {
                val page = screen.get()
                fun row(id: Int): View = page.findViewById(id)!!
                fun shown(id: Int) = p.onMain { row(id).findViewById<TextView>(R.id.left_tv)!!.text.toString() to row(id).findViewById<TextView>(R.id.right_tv)!!.text.toString() }
                // The duration row carries the id display_bright_Ll and the volume row
                // display_contrast_Ll.
                assertEquals("Siren duration" to "30s", shown(R.id.display_bright_Ll))
                assertEquals("Siren volume" to "50", shown(R.id.display_contrast_Ll))
                assertEquals("Sound 2", p.onMain { page.findViewById<TextView>(R.id.tv_siren_sub_title)!!.text.toString() })
                p.onMain {
                    val now = SystemClock.uptimeMillis()
                    row(R.id.display_contrast_Ll).findViewById<View>(R.id.camera_seekBar)!!
                        .onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100000f, 1f, 0))
                }
                waitFor("the loudest siren on the camera") { p.cloud.devices.getValue("cam-sirenadj").dps["261"] == 100 }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); row(R.id.rl_siren_choose).performClick() }
                // The row's click starts the next page on the same turn, so the queued intent is
                // read at once.
                val next = p.onMain { shadowOf(p.app).nextStartedActivity }
                assertEquals(CameraSelectSirenSoundActivity::class.java.name, next.component!!.className)
                assertEquals("cam-sirenadj", next.getStringExtra("extra_camera_uuid"))
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The chime route is opened for cam-unknown, which the cloud does not hold. The page finishes
     * at once and its list has no rows.
     */
    @Test
    fun theChimeSettingsOfADeviceTheSdkDoesNotKnowCloseWithoutRows() {
        SmartProgram().use { p ->
            p.camera("cam-known", mapOf("250" to "2", "251" to "1"), chime)
            val screen = p.route("camera_bell_settings", "cam-unknown", CameraSettingChimeActivity::class.java)
            try {
                // isFinishing is true right after setup, so the page chose to close while it was
                // being created.
                assertTrue(p.onMain { screen.get().isFinishing })
                assertEquals(emptyList<IDisplayableItem<*>>(), p.rows(screen.get()))
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }
}
