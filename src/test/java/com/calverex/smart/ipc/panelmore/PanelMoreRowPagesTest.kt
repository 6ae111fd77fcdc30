/*
 * Drives the camera settings pages under Robolectric against a SmartProgram whose cloud holds a
 * device built from given data-point values and a JSON schema. Each test checks both directions:
 * the rows a page renders from the device's values, and the values the cloud holds after a row is
 * switched, ticked, slid or clicked. A test opens the program with use, registers its devices,
 * builds the page from the page's own intent factory, and reads rows as adapter items or as
 * laid-out views. Because each cloud change is expected only some time after the UI call returns,
 * tests poll for it with waitFor. Pages are torn down in finally blocks before the program closes.
 */
package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraAddNoDisturbActivity
import com.calverex.smart.ipc.panelmore.activity.CameraIPCGateWayActivity
import com.calverex.smart.ipc.panelmore.activity.CameraIPCPIRActivity
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverDisturbSetActivity
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSelectSirenSoundActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSelectStationDetectionAlarmActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSoundCheckActivity
import com.calverex.smart.ipc.panelmore.activity.CameraStationDetectionActivity
import com.calverex.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSelectStationDoorbellRingtoneActivity
import com.calverex.smart.ipc.panelmore.activity.ReceiverNoDisturbTimerOptionActivity
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The pages the camera settings list's rows open, started by the intents the list's presenter makes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PanelMoreRowPagesTest {

    /**
     * Registers devId in a new home "Home" under the "pm-rows" login, with the given data-point
     * values, the schema JSON and a p2pId meta of "p2p-" plus the id. It then sends the
     * gettuyalist request with category plug. Tests call it before building their page, so the
     * device and its values already exist when the page starts. Dps are keyed by the schema's
     * numeric id as a string, for example "140" for decibel_sensitivity.
     */
    private fun SmartProgram.camera(devId: String, dps: Map<String, Any?>, schema: String) {
        login("pm-rows")
        val home = cloud.addHome("pm-rows", "Home")
        cloud.addDevice(home.homeId, devId, "Camera", "cam_product", dps, schema, meta = mapOf("p2pId" to "p2p-$devId"))
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /**
     * Snapshot of the adapter items behind rv_common_list. It is copied with toList, so later
     * adapter updates do not change a list already asserted on. The cast is unchecked because the
     * adapter's item type is erased at run time. A missing view or null items fails with a
     * NullPointerException through the !! operators. Each call reads afresh, which is why tests
     * call it again after every change instead of reusing one result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun SmartProgram.rows(page: Activity): List<IDisplayableItem<*>> = onMain {
        (page.findViewById<RecyclerView>(R.id.rv_common_list)!!.adapter as ListDelegationAdapter<List<IDisplayableItem<*>>>).items!!.toList()
    }

    /**
     * Titles of NormaItem rows only; filterIsInstance also keeps any subclass of NormaItem, so
     * rows of other types drop out.
     */
    private fun SmartProgram.titles(page: Activity) = rows(page).filterIsInstance<NormaItem>().map { it.title }

    /**
     * Polls condition every 20 ms until it holds or 15000 ms have passed, so at most about 750
     * checks. On time-out, check throws IllegalStateException with "timed out waiting for" plus
     * what. The condition runs on the calling thread, so conditions here that touch views go
     * through onMain or rows.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * The sound detection page starts with decibel_switch on and decibel_sensitivity "1", which it
     * shows as High ticked after an unticked Low. Ticking the first row must publish "0".
     * Switching off must publish false and remove every sensitivity CheckItem from the list.
     */
    @Test
    fun theSoundDetectionPageShowsItsSensitivityWhileOnAndItsSwitchPublishes() {
        SmartProgram().use { p ->
            p.camera("cam-snd", mapOf("139" to true, "140" to "1"), """[
                {"id":139,"code":"decibel_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":140,"code":"decibel_sensitivity","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1"]}}]""")
            // Built inside onMain with setup, which takes the activity through create, start and
            // resume; the intent comes from the page's factory with the device id.
            val screen = p.onMain {
                Robolectric.buildActivity(CameraSoundCheckActivity::class.java,
                    CameraSoundCheckActivity.getGotoSoundCheckActivityIntent("cam-snd", p.app)).setup()
            }
            try {
                val page = screen.get()
                assertEquals(true, p.rows(page).filterIsInstance<SwitchItem>().single().isOpen)
                assertEquals(listOf("Low" to false, "High" to true), p.rows(page).filterIsInstance<CheckItem>().map { it.title to it.isChecked })
                // Calls the page's onChecked directly with a row id from a fresh snapshot, so no
                // view has to be laid out or clicked.
                p.onMain { page.onChecked(p.rows(page).filterIsInstance<CheckItem>()[0].id, true) }
                waitFor("the low sensitivity on the camera") { p.cloud.devices.getValue("cam-snd").dps["140"] == "0" }
                p.onMain { page.onSwitched(p.rows(page).filterIsInstance<SwitchItem>().single().id, false) }
                waitFor("sound detection off on the camera") { p.cloud.devices.getValue("cam-snd").dps["139"] == false }
                waitFor("the sensitivity rows gone") { p.rows(page).filterIsInstance<CheckItem>().isEmpty() }
            } finally {
                // Torn down in finally, so a failed assertion still pauses, stops and destroys the
                // activity before use closes the program.
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The PIR page reads ipc_pir_sensitivity 40 into a slider whose bounds 0 and 100 match the
     * schema's min and max. Moving it to 70 must publish the integer 70 to dp 171. Switching
     * ipc_pir_switch off must publish false to dp 170 and drop the slider row.
     */
    @Test
    fun theCameraPirPageShowsItsSensitivityFromTheSchemaAndItsSliderPublishes() {
        SmartProgram().use { p ->
            p.camera("cam-pir", mapOf("170" to true, "171" to 40), """[
                {"id":170,"code":"ipc_pir_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":171,"code":"ipc_pir_sensitivity","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":10,"unit":"%"}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraIPCPIRActivity::class.java,
                    CameraIPCPIRActivity.getGotoIPCPIRActivityIntent("cam-pir", p.app)).setup()
            }
            try {
                val page = screen.get()
                // single() also asserts there is exactly one slider while PIR is on.
                val slider = p.rows(page).filterIsInstance<SeekBarWithTitleItem>().single()
                assertEquals(40, slider.progress)
                assertEquals(0 to 100, slider.min to slider.max)
                p.onMain { page.onProgressChanged(slider.id, 70) }
                waitFor("the new sensitivity on the camera") { p.cloud.devices.getValue("cam-pir").dps["171"] == 70 }
                p.onMain { page.onSwitched(p.rows(page).filterIsInstance<SwitchItem>().single().id, false) }
                waitFor("the camera's PIR off") { p.cloud.devices.getValue("cam-pir").dps["170"] == false }
                waitFor("the slider gone") { p.rows(page).filterIsInstance<SeekBarWithTitleItem>().isEmpty() }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The common enum page gets its title, device id, dp code and a label map for the enum values
     * from extras. With the camera at "1", Middle is the only ticked row. Ticking the third row
     * publishes "2" and moves the tick to High.
     */
    @Test
    fun theCommonEnumPageTicksTheCamerasValueByItsLabelsAndPublishesTheChosenOne() {
        SmartProgram().use { p ->
            p.camera("cam-enum", mapOf("180" to "1"), """[
                {"id":180,"code":"record_speaker_vol","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}}]""")
            // hashMapOf gives a java.util.HashMap, which is Serializable and so fits
            // putSerializable; its keys match the schema's range values "0" to "2".
            val extras = android.os.Bundle().apply {
                putString("activity_name", "Speaker volume")
                putString("extra_camera_uuid", "cam-enum")
                putString("dpCode", "record_speaker_vol")
                putSerializable("dp_language", hashMapOf("0" to "Low", "1" to "Middle", "2" to "High"))
            }
            val screen = p.onMain {
                Robolectric.buildActivity(CameraSettingCommonEnumActivity::class.java,
                    CameraSettingCommonEnumActivity.getCameraSettingCommonEnumActivityIntent(p.app, extras)).setup()
            }
            try {
                val page = screen.get()
                val checks = p.rows(page).filterIsInstance<CheckItem>()
                // The expected order is that of the schema range; a HashMap has no defined
                // iteration order, so the map alone cannot be relied on for it.
                assertEquals(listOf("Low", "Middle", "High"), checks.map { it.title })
                assertEquals(listOf(false, true, false), checks.map { it.isChecked })
                p.onMain { page.onChecked(checks[2].id, true) }
                waitFor("High on the camera") { p.cloud.devices.getValue("cam-enum").dps["180"] == "2" }
                waitFor("High ticked") { p.rows(page).filterIsInstance<CheckItem>().map { it.isChecked } == listOf(false, false, true) }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The station detection page shows two sliders. One is station_siren_volume at its raw value
     * 30. The other is station_siren_interval at 1, the index of "60" in the range
     * ["30","60","120"]. Sliding the first to 80 publishes 80, while sliding the second to 2
     * publishes the range entry at index 2, the string "120". The alarm sound row must start
     * CameraSelectStationDetectionAlarmActivity.
     */
    @Test
    fun theStationDetectionPageShowsItsAlarmRowsItsVolumePublishesAndItsSoundRowOpensTheChoice() {
        SmartProgram().use { p ->
            p.camera("station-1", mapOf("190" to true, "191" to 30, "192" to "sound_2", "193" to "60"), """[
                {"id":190,"code":"station_siren_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":191,"code":"station_siren_volume","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1,"unit":""}},
                {"id":192,"code":"station_siren_sound","type":"obj","mode":"rw","property":{"type":"enum","range":["sound_1","sound_2"]}},
                {"id":193,"code":"station_siren_interval","type":"obj","mode":"rw","property":{"type":"enum","range":["30","60","120"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraStationDetectionActivity::class.java,
                    CameraStationDetectionActivity.getCameraStationDetectionIntent("station-1", p.app)).setup()
            }
            try {
                val page = screen.get()
                val sliders = p.rows(page).filterIsInstance<SeekBarWithTitleItem>()
                assertEquals(listOf(30, 1), sliders.map { it.progress })
                p.onMain { page.onProgressChanged(sliders[0].id, 80) }
                waitFor("the alarm volume on the station") { p.cloud.devices.getValue("station-1").dps["191"] == 80 }
                p.onMain { page.onProgressChanged(sliders[1].id, 2) }
                waitFor("the alarm interval on the station") { p.cloud.devices.getValue("station-1").dps["193"] == "120" }
                // Matched by prefix, so any text after "Alarm sound" in the row's title does not
                // matter.
                val sound = p.rows(page).filterIsInstance<NormaItem>().first { it.title.startsWith("Alarm sound") }
                // Clearing the recorded starts first means the peek below can only see a start
                // caused by this click.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); page.onClick(sound.id) }
                // Polled rather than read at once, so a start that happens after onClick returns
                // is still caught; nextStartedActivity then consumes the recorded intent.
                waitFor("the sound choice opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                assertEquals(CameraSelectStationDetectionAlarmActivity::class.java.name,
                    p.onMain { shadowOf(p.app).nextStartedActivity }.component!!.className)
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The doorbell settings page shows an on Doorbell switch, sliders for volume 40 and duration
     * 10, and a ringtone row whose subtitle shows "ring_2" as Ringtone 2. Switching off publishes
     * false. The ringtone row opens a choice page, built here from the recorded intent. That page
     * ticks Ringtone 2 and publishes "ring_1" when its first row is ticked.
     */
    @Test
    fun theStationDoorbellPageShowsTheDoorbellsRowsItsSwitchPublishesAndItsRingtoneChoiceTicksAndPublishesOne() {
        SmartProgram().use { p ->
            p.camera("station-2", mapOf("195" to true, "196" to 40, "197" to "ring_2", "198" to 10), """[
                {"id":195,"code":"station_doorbell_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":196,"code":"station_doorbell_volume","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1,"unit":""}},
                {"id":197,"code":"station_doorbell_ringtone","type":"obj","mode":"rw","property":{"type":"enum","range":["ring_1","ring_2"]}},
                {"id":198,"code":"station_doorbell_duration","type":"obj","mode":"rw","property":{"type":"value","min":5,"max":30,"step":1,"unit":"s"}}]""")
            // With activity checking on, Robolectric fails a start whose intent does not resolve
            // to a declared activity, so the ringtone click below also shows its target resolves.
            shadowOf(p.app).checkActivities(true)
            val screen = p.onMain {
                Robolectric.buildActivity(CameraStationDoorbellSetActivity::class.java,
                    CameraStationDoorbellSetActivity.getCameraStationDoorbellSetIntent("station-2", p.app)).setup()
            }
            try {
                val page = screen.get()
                assertEquals(listOf("Doorbell" to true), p.rows(page).filterIsInstance<SwitchItem>().map { it.title to it.isOpen })
                assertEquals(listOf(40, 10), p.rows(page).filterIsInstance<SeekBarWithTitleItem>().map { it.progress })
                val ringtone = p.rows(page).filterIsInstance<CheckClickItem>().single()
                assertEquals("Doorbell ringtone" to "Ringtone 2", ringtone.title to ringtone.subTitle)
                p.onMain { page.onSwitched(p.rows(page).filterIsInstance<SwitchItem>().single().id, false) }
                waitFor("the doorbell off on the station") { p.cloud.devices.getValue("station-2").dps["195"] == false }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); page.onClick(ringtone.id) }
                waitFor("the ringtone choice opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                // The recorded intent is used as it is, so the choice page receives whatever
                // extras the doorbell page put in it.
                val choice = p.onMain { Robolectric.buildActivity(CameraSelectStationDoorbellRingtoneActivity::class.java, shadowOf(p.app).nextStartedActivity).setup() }
                try {
                    fun ticks() = p.rows(choice.get()).filterIsInstance<CheckItem>().map { it.title to it.isChecked }
                    assertEquals(listOf("Ringtone 1" to false, "Ringtone 2" to true), ticks())
                    p.onMain { choice.get().onChecked(p.rows(choice.get()).filterIsInstance<CheckItem>()[0].id, true) }
                    waitFor("ringtone 1 on the station") { p.cloud.devices.getValue("station-2").dps["197"] == "ring_1" }
                    waitFor("ringtone 1 ticked") { ticks().map { it.second } == listOf(true, false) }
                } finally {
                    p.onMain { choice.pause().stop().destroy() }
                }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The gateway page is expected to list Front door and Garden, the devices whose parentId meta
     * is gw-1, and not the gateway itself or the plug. Opening the right swipe menu on Garden and
     * clicking Delete must remove sub-b from the cloud and leave only Front door listed. Devices
     * are added by hand because the camera helper registers only one.
     */
    @Test
    fun theGatewayPageListsItsSubDevicesAndItsSwipeMenuRemovesOne() {
        SmartProgram().use { p ->
            p.login("pm-rows")
            val home = p.cloud.addHome("pm-rows", "Home")
            p.cloud.addDevice(home.homeId, "gw-1", "Gateway", "cam_product", meta = mapOf("p2pId" to "p2p-gw-1"))
            p.cloud.addDevice(home.homeId, "sub-a", "Front door", "sub_product", meta = mapOf("parentId" to "gw-1", "nodeId" to "1"))
            p.cloud.addDevice(home.homeId, "sub-b", "Garden", "sub_product", meta = mapOf("parentId" to "gw-1", "nodeId" to "2"))
            p.cloud.addDevice(home.homeId, "plug-1", "Plug", "plug_product")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val screen = p.onMain {
                Robolectric.buildActivity(CameraIPCGateWayActivity::class.java,
                    CameraIPCGateWayActivity.getGotoCameraIPCGateWayActivityIntent("gw-1", p.app)).setup()
            }
            try {
                // Forces a measure and layout at 1080 by 1920 on every call, so the RecyclerView
                // has laid-out children to read or click.
                fun list() = screen.get().findViewById<SwipeMenuRecyclerView>(R.id.rv_main)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
                fun names() = p.onMain { list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() } } }
                // Sorted because only the set of names is checked here; the index lookup next uses
                // the children's own order.
                waitFor("the gateway's sub-devices") { names().sorted() == listOf("Front door", "Garden") }
                val row = names().indexOf("Garden")
                p.onMain {
                    // The swipe menu is expected to show as a PopupWindow whose content view holds
                    // one TextView per action; the Delete one is found by its text.
                    list().smoothOpenRightMenu(row)
                    val bar = shadowOf(p.app).latestPopupWindow!!.contentView as android.view.ViewGroup
                    (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text.toString() == "Delete" }.performClick()
                }
                waitFor("the sub-device removed on the cloud") { !p.cloud.devices.containsKey("sub-b") }
                waitFor("the list without it") { names() == listOf("Front door") }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The receiver no-disturb page lists the two periods stored as a JSON string in
     * ipc_receiver_disturb. A long click on the first row opens a dialog whose Delete text removes
     * that row. Afterwards the stored list holds only the 12:00 period and one row remains.
     * Clicking sw_no_disturb must then flip ipc_receiver_switch from false to true.
     */
    @Test
    fun theReceiverNoDisturbPageListsThePeriodsDeletesOneAndItsSwitchPublishes() {
        SmartProgram().use { p ->
            p.camera("cam-rcv", mapOf("200" to false, "201" to """[{"startTime":"22:00","endTime":"06:00","loops":"1111111"},{"startTime":"12:00","endTime":"13:00","loops":"0111110"}]"""), """[
                {"id":200,"code":"ipc_receiver_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":201,"code":"ipc_receiver_disturb","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraIndoorReceiverDisturbSetActivity::class.java,
                    CameraIndoorReceiverDisturbSetActivity.gotoIndoorReceiverDisturbSetActivityIntent("cam-rcv", p.app)).setup()
            }
            try {
                fun list() = screen.get().findViewById<RecyclerView>(R.id.rv_periods)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
                waitFor("the two periods") { p.onMain { list().childCount } == 2 }
                p.onMain { list().getChildAt(0).performLongClick() }
                p.onMain {
                    val texts = mutableListOf<TextView>()
                    // Walks the dialog's view tree depth first and collects every TextView, since
                    // the Delete entry is found only by its text.
                    fun find(v: android.view.View) { if (v is TextView) texts += v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { find(g.getChildAt(it)) } } }
                    find(org.robolectric.shadows.ShadowDialog.getLatestDialog()!!.window!!.decorView)
                    texts.first { it.text.toString() == "Delete" }.performClick()
                }
                waitFor("the night period removed on the camera") {
                    // Parses the stored string with fastjson and compares start times only, so the
                    // check holds whatever the remaining period's other fields are.
                    com.alibaba.fastjson.JSON.parseArray(p.cloud.devices.getValue("cam-rcv").dps["201"].toString()).map { (it as Map<*, *>)["startTime"] } == listOf("12:00")
                }
                waitFor("one period listed") { p.onMain { list().childCount } == 1 }
                p.onMain { screen.get().findViewById<android.widget.CompoundButton>(R.id.sw_no_disturb)!!.performClick() }
                waitFor("no-disturb on on the camera") { p.cloud.devices.getValue("cam-rcv").dps["200"] == true }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The receiver settings page shows Receiver light and Do not disturb rows; with no periods and
     * ipc_receiver_switch false, the no-disturb row's subtitle reads Off. Switching the light on
     * publishes true to dp 210 and turns the row on. Clicking the no-disturb row starts
     * CameraIndoorReceiverDisturbSetActivity with the device id under extra_camera_uuid.
     */
    @Test
    fun theReceiverPageShowsTheDoorbellsReceiverRowsItsLightSwitchPublishesAndNoDisturbOpensItsPage() {
        SmartProgram().use { p ->
            p.camera("cam-rset", mapOf("210" to false, "211" to false, "212" to "[]"), """[
                {"id":210,"code":"ipc_receiver_light","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":211,"code":"ipc_receiver_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":212,"code":"ipc_receiver_disturb","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraIndoorReceiverSetActivity::class.java,
                    CameraIndoorReceiverSetActivity.gotoIndoorReceiverSetActivityIntent("cam-rset", p.app)).setup()
            }
            try {
                val page = screen.get()
                // Waited for rather than asserted, since the rows are expected to appear some time
                // after setup.
                waitFor("the receiver rows") { p.titles(page) == listOf("Receiver light", "Do not disturb") }
                assertEquals("Off", p.rows(page).filterIsInstance<CheckClickItem>().single().subTitle)
                p.onMain { page.onSwitched(p.rows(page).filterIsInstance<SwitchItem>().single().id, true) }
                waitFor("the receiver light on on the doorbell") { p.cloud.devices.getValue("cam-rset").dps["210"] == true }
                waitFor("the light row on") { p.rows(page).filterIsInstance<SwitchItem>().single().isOpen }
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); page.onClick(p.rows(page).filterIsInstance<CheckClickItem>().single().id) }
                waitFor("the no-disturb page opened") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
                val next = p.onMain { shadowOf(p.app).nextStartedActivity }
                assertEquals(CameraIndoorReceiverDisturbSetActivity::class.java.name, next.component!!.className)
                assertEquals("cam-rset", next.getStringExtra("extra_camera_uuid"))
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * Adding a period goes through three pages: the list page starts the add page, and the add
     * page's repeat row starts the day picker for a result. Clicking rows 1 to 5 of the picker
     * yields "0111110", with positions 0 and 6 left at "0", and the add page labels that with the
     * weekday string. Saving appends a 23:00 to 07:00 period after the existing 22:00 one. The
     * test never sets those times.
     */
    @Test
    fun addingANoDisturbPeriodWithItsRepeatDaysPublishesTheListWithItAndThePageListsIt() {
        SmartProgram().use { p ->
            p.camera("cam-rcv-add", mapOf("200" to true, "201" to """[{"startTime":"22:00","endTime":"06:00","loops":"1111111"}]"""), """[
                {"id":200,"code":"ipc_receiver_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
                {"id":201,"code":"ipc_receiver_disturb","type":"obj","mode":"rw","property":{"type":"string"}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraIndoorReceiverDisturbSetActivity::class.java,
                    CameraIndoorReceiverDisturbSetActivity.gotoIndoorReceiverDisturbSetActivityIntent("cam-rcv-add", p.app)).setup()
            }
            try {
                fun list() = screen.get().findViewById<RecyclerView>(R.id.rv_periods)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
                waitFor("the one period") { p.onMain { list().childCount } == 1 }
                // The start is read at once, without waitFor, so this click is expected to start
                // the add page before it returns.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); screen.get().findViewById<TextView>(R.id.tv_add_period)!!.performClick() }
                val addIntent = p.onMain { shadowOf(p.app).nextStartedActivity }
                assertEquals(CameraAddNoDisturbActivity::class.java.name, addIntent.component!!.className)
                val add = p.onMain { Robolectric.buildActivity(CameraAddNoDisturbActivity::class.java, addIntent).setup() }
                fun repeat() = p.onMain { add.get().findViewById<TextView>(R.id.tv_add_period_repeat_setting)!!.text.toString() }
                assertEquals(p.app.getString(R.string.clock_timer_once), repeat())
                p.onMain { add.get().findViewById<android.view.View>(R.id.fl_add_period_repeat)!!.performClick() }
                // Read from the add page's shadow as a start for a result; its intent is handed to
                // receiveResult below, so the result matches this request.
                val dayIntent = p.onMain { shadowOf(add.get()).nextStartedActivityForResult }
                assertEquals(ReceiverNoDisturbTimerOptionActivity::class.java.name, dayIntent.intent.component!!.className)
                val days = p.onMain { Robolectric.buildActivity(ReceiverNoDisturbTimerOptionActivity::class.java, dayIntent.intent).setup() }
                val chosen = p.onMain {
                    val rv = days.get().findViewById<RecyclerView>(R.id.lv_choose_clock_day)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
                    (1..5).forEach { rv.getChildAt(it).performClick() }
                    // The result is read only after back is pressed, so the picker is expected to
                    // have set it by then.
                    days.get().onBackPressed()
                    shadowOf(days.get()).resultIntent
                }
                assertEquals("0111110", chosen.getStringExtra(ReceiverNoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY))
                // Hands the picker's result to the add page as if the picker had finished with
                // RESULT_OK for the recorded request.
                p.onMain { shadowOf(add.get()).receiveResult(dayIntent.intent, Activity.RESULT_OK, chosen) }
                assertEquals(p.app.getString(R.string.weekday), repeat())
                p.onMain { add.get().findViewById<TextView>(R.id.tv_save)!!.performClick() }
                waitFor("the weekday night period added on the camera") {
                    com.alibaba.fastjson.JSON.parseArray(p.cloud.devices.getValue("cam-rcv-add").dps["201"].toString())
                        .map { (it as Map<*, *>).let { m -> "${m["startTime"]}-${m["endTime"]}/${m["loops"]}" } } == listOf("22:00-06:00/1111111", "23:00-07:00/0111110")
                }
                waitFor("the add page closed") { p.onMain { add.get().isFinishing } }
                // The list is expected to show the new period only after the page passes through
                // pause and resume.
                p.onMain { screen.pause().resume() }
                waitFor("two periods listed") { p.onMain { list().childCount } == 2 }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The chime tune page ticks Ringtone 1 for chime_ring_tune "1" out of three tunes. Ticking the
     * third row publishes "3" and moves the tick there.
     */
    @Test
    fun theChimeTunePageTicksTheCamerasTuneAndATickedTunePublishes() {
        SmartProgram().use { p ->
            p.camera("cam-tune", mapOf("220" to "1"), """[
                {"id":220,"code":"chime_ring_tune","type":"obj","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraSelectBellRingSoundActivity::class.java,
                    CameraSelectBellRingSoundActivity.getGotoCameraSelectBellRingSoundActivityIntent("cam-tune", p.app)).setup()
            }
            try {
                val page = screen.get()
                fun tunes() = p.rows(page).filterIsInstance<CheckItem>().map { it.title to it.isChecked }
                waitFor("the three tunes") { tunes() == listOf("Ringtone 1" to true, "Ringtone 2" to false, "Ringtone 3" to false) }
                p.onMain { page.onChecked(p.rows(page).filterIsInstance<CheckItem>()[2].id, true) }
                waitFor("tune 3 on the doorbell") { p.cloud.devices.getValue("cam-tune").dps["220"] == "3" }
                waitFor("tune 3 ticked") { tunes().map { it.second } == listOf(false, false, true) }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }

    /**
     * The siren sound page ticks the first of two rows for "siren_1". Ticking the second publishes
     * "siren_2" and moves the tick, which is checked by tick states alone.
     */
    @Test
    fun theSirenSoundPageTicksTheCamerasSoundAndATickedSoundPublishes() {
        SmartProgram().use { p ->
            p.camera("cam-siren", mapOf("230" to "siren_1"), """[
                {"id":230,"code":"siren_sound","type":"obj","mode":"rw","property":{"type":"enum","range":["siren_1","siren_2"]}}]""")
            val screen = p.onMain {
                Robolectric.buildActivity(CameraSelectSirenSoundActivity::class.java,
                    CameraSelectSirenSoundActivity.getCameraSelectSirenSoundActivityIntent("cam-siren", p.app)).setup()
            }
            try {
                val page = screen.get()
                fun ticks() = p.rows(page).filterIsInstance<CheckItem>().map { it.isChecked }
                waitFor("the two sounds") { ticks() == listOf(true, false) }
                p.onMain { page.onChecked(p.rows(page).filterIsInstance<CheckItem>()[1].id, true) }
                waitFor("sound 2 on the camera") { p.cloud.devices.getValue("cam-siren").dps["230"] == "siren_2" }
                waitFor("sound 2 ticked") { ticks() == listOf(false, true) }
            } finally {
                p.onMain { screen.pause().stop().destroy() }
            }
        }
    }
}
