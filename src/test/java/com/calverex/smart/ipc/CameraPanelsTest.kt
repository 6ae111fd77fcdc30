/*
 * Opens the camera module's pages inside a running SmartProgram the way the app's own code reaches
 * them: through the panel caller service, UrlRouterUtils helpers, UrlRouter routes or intents
 * started by hand. It then checks what those pages show and what they send to the program's cloud
 * or to CameraStandIn. Each test seeds the cloud with a home, products and devices, with data
 * points given as a JSON schema and a map keyed by dp id. It asks for the device list, builds each
 * started intent into its activity with Robolectric, and tears the activity down in finally.
 * Routes are recorded by an interceptor, values are polled on the main thread, and views are found
 * by text or position.
 */
package com.calverex.smart.ipc

import android.app.Activity
import android.os.Bundle
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.ipc.ap.activity.CameraAPActivity
import com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.CameraTimeUtil
import standin.smartcloud.SmartCloudStandIn
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointActivity
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorBellCameraModel
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity
import com.dorbevo.sdk.device.bean.RecordFragment
import com.calverex.smart.camera.utils.IPCCameraUtils
import standin.camera.CameraStandIn
import android.view.View
import java.io.File
import org.junit.Assert.assertTrue
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockBindActivity
import com.calverex.smart.ipc.station.activity.CameraStationActivity
import com.calverex.smart.ipc.recognition.activity.FaceDetailActivity
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionActivity
import com.calverex.smart.ipc.station.activity.CameraStationDeviceStorageDetailActivity
import com.calverex.smart.ipc.station.activity.CameraStationDeviceStorageSelectActivity
import com.calverex.smart.ipc.station.activity.CameraStationStorageManageActivity
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiSetActivity
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView
import androidx.viewpager.widget.ViewPager
import android.view.ViewGroup
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The smart cameras' pages, each reached as the program's own callers reach it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CameraPanelsTest {

    /** Runs [block] with every route the program asks for (target and extras) put in the queue it gets. */
    private fun <T> SmartProgram.routes(block: (LinkedBlockingQueue<Pair<String, Bundle>>) -> T): T {
        // routes() collects every route the redirect service is asked for during block, as a pair
        // of its target and a copy of its params. The copy means later changes to the builder's
        // bundle cannot alter what was recorded.
        val asked = LinkedBlockingQueue<Pair<String, Bundle>>()
        // onContinue lets each route go on, so the activity it starts can still be read from the
        // host's shadow afterwards.
        val watch = RedirectService.UrlInterceptor { b: UrlBuilder, callback -> asked.put(b.target to Bundle(b.params)); callback.onContinue(b) }
        // The redirect service is looked up by its interface name in MicroServiceManager.
        val redirect = MicroServiceManager.getInstance().findServiceByInterface<RedirectService>(RedirectService::class.java.name)
        redirect.registerUrlInterceptor(watch)
        try {
            return block(asked)
        } finally {
            // Removed in finally, so the interceptor records only while block runs, even when
            // block throws.
            redirect.unregisterUrlInterceptor(watch)
        }
    }

    /**
     * The panel caller must open the doorbell's product (CameraPbList_1.0) on
     * doorbell_camera_panel and the base station's (ipcBaseStation_1.0) on ipc_base_station. Both
     * products are registered before the devices that use them.
     */
    @Test
    fun thePanelCallerOpensADoorbellAndABaseStationOnTheirOwnPages() {
        SmartProgram().use { p ->
            p.login("ipc-types")
            val home = p.cloud.addHome("ipc-types", "Home")
            p.cloud.addProduct("doorbell_pid", "CameraPbList_1.0", "NA")
            p.cloud.addProduct("station_pid", "ipcBaseStation_1.0", "NA")
            p.cloud.addDevice(home.homeId, "bell-1", "Front door", "doorbell_pid")
            p.cloud.addDevice(home.homeId, "station-1", "Base station", "station_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val caller = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            // One interceptor serves both devices. Routes are told apart by the extra_camera_uuid
            // they carry.
            p.routes { asked ->
                for ((devId, route) in listOf("bell-1" to "doorbell_camera_panel", "station-1" to "ipc_base_station")) {
                    // goPanel is given the device bean the SDK holds after the device list was
                    // asked.
                    p.onMain { caller.goPanel(host, ThingHomeSdk.getDataInstance().getDeviceBean(devId)) }
                    // Routes for other devices are skipped. Each poll waits up to 15 s, and a
                    // timeout raises an error that names the device still waiting.
                    val (target, _) = generateSequence { asked.poll(15, TimeUnit.SECONDS) ?: error("no route for $devId") }
                        .first { it.second.getString("extra_camera_uuid") == devId }
                    assertEquals(route, target)
                }
            }
        }
    }

    /** Waits (at most 15 s) until [read], run on the main thread, answers [expected]. */
    private fun <T> SmartProgram.waitFor(expected: T, read: () -> T): T {
        // Reads once first, then every 50 ms for up to 15 s. The last reading is returned whether
        // or not it matches, so the caller's assertEquals shows it.
        val end = System.currentTimeMillis() + 15000
        var seen = onMain(read)
        while (seen != expected && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            seen = onMain(read)
        }
        return seen
    }

    /** Clicks the view showing [text] in the dialog shown last (run on the main thread). */
    private fun clickInLatestDialog(text: String) {
        // Searches the latest dialog's decor view for the text, so it works for any dialog type
        // that has a window.
        val root = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        // find() searches depth first and returns the first TextView whose text equals the given
        // text exactly. Buttons are TextViews too, so button labels match.
        fun find(v: android.view.View): android.view.View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // With no match find() returns null and the !! throws, so a missing label fails the test
        // at this click.
        find(root)!!.performClick()
    }

    /** The texts of view [text] in the rows of the list [list] of [a] (run on the main thread). */
    private fun rowTexts(a: Activity, list: Int, text: Int): List<String> {
        // rowTexts() reads one text view's content from each row of the given list.
        val rv = a.findViewById<RecyclerView>(list)!!
        // Measured and laid out at 1080 by 1920 so the rows get view holders. A position beyond
        // that height has no holder and mapNotNull drops it, so a long list can read short.
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        // by adapter position: a row still animating out after a change is no row of the list
        return (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull {
            // A row without the text view, or without a holder, yields null and is left out.
            rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(text)?.text?.toString()
        }
    }

    /** Opens [route] for [devId] from a page of the program and builds the page it starts. */
    private fun <A : Activity> SmartProgram.openPage(route: String, devId: String, page: Class<A>) =
        onMain {
            // openPage() creates a fresh host activity for each call. The route carries only
            // extra_camera_uuid.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            UrlRouter.execute(UrlRouter.makeBuilder(host, route, Bundle().apply { putString("extra_camera_uuid", devId) }))
            // The host's next started intent is the one the route started; it is built and set up
            // into the given page class.
            Robolectric.buildActivity(page, shadowOf(host).nextStartedActivity).setup()
        }

    /**
     * The station's cameras are listed with an add row after them, and its siren writes dp 151
     * once confirmed.
     */
    @Test
    fun theBaseStationListsItsCamerasAndSoundsItsSiren() {
        SmartProgram().use { p ->
            p.login("ipc-station")
            val home = p.cloud.addHome("ipc-station", "Home")
            // siren_switch is dp 151, a writable bool that starts false in the values below.
            val schema = """[{"id":151,"code":"siren_switch","type":"bool","mode":"rw","property":{"type":"bool"}}]"""
            p.cloud.addDevice(home.homeId, "station-1", "Base station", "station_pid", mapOf("151" to false), schema, meta = mapOf("category" to "sp"))
            // its cameras (category sp) are listed, not its other sub-devices
            for ((id, name, category) in listOf(Triple("sub-1", "Front yard", "sp"), Triple("sub-2", "Back yard", "sp"), Triple("pir-1", "Motion sensor", "pir"))) {
                // Every sub-device names station-1 as its parentId and has its own nodeId. The pir
                // sensor must not be listed.
                p.cloud.addDevice(home.homeId, id, name, "sub_pid", meta = mapOf("parentId" to "station-1", "nodeId" to "n-$id", "category" to category))
            }
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("ipc_base_station", "station-1", CameraStationActivity::class.java)
            try {
                val a = page.get()
                // Sorted before comparing, because only the set of cameras is asserted, not its
                // order.
                assertEquals(listOf("Back yard", "Front yard"),
                    p.waitFor(listOf("Back yard", "Front yard")) { rowTexts(a, R.id.station_list, R.id.device_name_Txt).sorted() })
                // fewer than four cameras: the list ends with the row that adds one
                assertEquals(3, p.onMain { a.findViewById<RecyclerView>(R.id.station_list)!!.adapter!!.itemCount })
                // the siren asks first; confirmed, the station's siren is on
                p.onMain {
                    // The toolbar's state item opens the siren's confirm dialog, which is answered
                    // in the same main-thread step.
                    a.findViewById<Toolbar>(R.id.toolbar_top_view)!!.menu.performIdentifierAction(R.id.action_state, 0)
                    clickInLatestDialog("Confirm")
                }
                // The confirmed siren reaches the cloud as dp 151 true.
                assertEquals(true, p.waitFor(true) { p.cloud.devices.getValue("station-1").dps["151"] })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * The storage pages read and write dps 170 to 176 of the station.
     */
    @Test
    fun theStationsStoragePageChoosesItsDiskShowsItsSpaceAndUnmountsIt() {
        SmartProgram().use { p ->
            p.login("ipc-station-sd")
            val home = p.cloud.addHome("ipc-station-sd", "Home")
            // supported_storage 3 is 0b11, meaning disks 1 and 2, and current_storage 2 is disk 2.
            // sd_storge's three parts are 5242880, 1572864 and 3670016, that is 5 × 1024 × 1024,
            // 1.5 × 1024 × 1024 and their difference. These match the 5.00 GB and 1.50 GB the disk
            // page is expected to show.
            val schema = """[{"id":170,"code":"supported_storage","type":"value","mode":"ro","property":{"type":"value"}},""" +
                """{"id":171,"code":"current_storage","type":"value","mode":"rw","property":{"type":"value"}},""" +
                """{"id":172,"code":"storage_status","type":"value","mode":"ro","property":{"type":"value"}},""" +
                """{"id":173,"code":"sd_storge","type":"string","mode":"ro","property":{"type":"string"}},""" +
                """{"id":174,"code":"sd_umount","type":"bool","mode":"rw","property":{"type":"bool"}},""" +
                """{"id":175,"code":"sd_format","type":"bool","mode":"rw","property":{"type":"bool"}},""" +
                """{"id":176,"code":"format_status","type":"value","mode":"ro","property":{"type":"value"}}]"""
            // disks 1 and 2 supported, recording to disk 2 (bits), 5 GB of which 1.5 used
            p.cloud.addDevice(home.homeId, "station-sd", "Base station", "station_pid",
                mapOf("170" to 3, "171" to 2, "172" to 1, "173" to "5242880|1572864|3670016", "174" to false, "175" to false, "176" to 100), schema)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val manage = p.openPage("ipc_base_station_storage", "station-sd", CameraStationStorageManageActivity::class.java)
            try {
                val m = manage.get()
                // The manage page names the disk in use, following current_storage 2.
                assertEquals("Disk 2", p.waitFor("Disk 2") { m.findViewById<TextView>(R.id.storage_device_name)!!.text.toString() })
                // the choice lists the supported disks; choosing disk 1 sets the station to it
                val choose = p.onMain {
                    // The disk name row starts the choice page, which is built from the manage
                    // page's next started intent.
                    m.findViewById<android.view.View>(R.id.station_name_rl)!!.performClick()
                    Robolectric.buildActivity(CameraStationDeviceStorageSelectActivity::class.java, shadowOf(m).nextStartedActivity).setup()
                }
                try {
                    val c = choose.get()
                    // Only the disks set in supported_storage are offered, in disk order.
                    assertEquals(listOf("Disk 1", "Disk 2"), p.onMain { rowTexts(c, R.id.rv_dev_list, R.id.tv_dev_name) })
                    // Row 0 is disk 1. Choosing it must write 1 to current_storage, dp 171.
                    p.onMain { c.findViewById<RecyclerView>(R.id.rv_dev_list)!!.getChildAt(0).performClick() }
                    assertEquals(1, p.waitFor(1) { p.cloud.devices.getValue("station-sd").dps["171"] })
                    // The check mark moves to the chosen row once the station's answer is in.
                    assertEquals(android.view.View.VISIBLE, p.waitFor(android.view.View.VISIBLE) {
                        c.findViewById<RecyclerView>(R.id.rv_dev_list)!!.getChildAt(0).findViewById<android.view.View>(R.id.iv_checked_sd)!!.visibility
                    })
                } finally {
                    // The choice page is destroyed before the disk page opens from the manage
                    // page.
                    p.onMain { choose.pause().stop().destroy() }
                }
                // the disk's page shows its space; unmounting it tells the station and closes the page
                val detail = p.onMain {
                    // The disk row opens the detail page, built from the manage page's next
                    // started intent.
                    m.findViewById<android.view.View>(R.id.station_dev_rl)!!.performClick()
                    Robolectric.buildActivity(CameraStationDeviceStorageDetailActivity::class.java, shadowOf(m).nextStartedActivity).setup()
                }
                try {
                    val d = detail.get()
                    // Total and used space, as worked out from sd_storge above.
                    assertEquals("5.00 GB", p.waitFor("5.00 GB") { d.findViewById<TextView>(R.id.storage_total_value)!!.text.toString() })
                    assertEquals("1.50 GB", p.onMain { d.findViewById<TextView>(R.id.storage_used_value)!!.text.toString() })
                    // formatting (after its confirm) tells the station, follows its progress and says when it is done
                    p.onMain { d.findViewById<android.view.View>(R.id.storage_format)!!.performClick(); clickInLatestDialog("Confirm") }
                    assertEquals(true, p.waitFor(true) { p.cloud.devices.getValue("station-sd").dps["175"] })
                    // (its progress is asked every 3 s: the main looper's clock is moved on a second a look)
                    assertEquals("Formatted", p.waitFor("Formatted") {
                        // Each read runs inside onMain and moves the main looper's clock on by one
                        // second, running whatever fell due. The 3 s progress checks therefore
                        // happen well within waitFor's 15 s.
                        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                        // The text of the last toast shown is compared with the expected text.
                        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    })
                    // Unmounting writes dp 174 true and the detail page then finishes itself.
                    p.onMain { d.findViewById<android.view.View>(R.id.storage_umount)!!.performClick() }
                    assertEquals(true, p.waitFor(true) { p.cloud.devices.getValue("station-sd").dps["174"] })
                    assertEquals(true, p.waitFor(true) { d.isFinishing })
                } finally {
                    p.onMain { detail.pause().stop().destroy() }
                }
            } finally {
                // The manage page is torn down last, after both pages opened from it.
                p.onMain { manage.pause().stop().destroy() }
            }
        }
    }

    /**
     * The doorbell starts bound to lock-1 through its boundLocks meta; both locks have category
     * ms.
     */
    @Test
    fun theDoorbellsRemoteUnlockUnbindsItsLockAndBindsAnother() {
        SmartProgram().use { p ->
            p.login("ipc-unlock")
            val home = p.cloud.addHome("ipc-unlock", "Home")
            p.cloud.addDevice(home.homeId, "bell-u", "Front door", "doorbell_pid", meta = mapOf("boundLocks" to listOf("lock-1")))
            p.cloud.addDevice(home.homeId, "lock-1", "Front lock", "lock_pid", meta = mapOf("category" to "ms"))
            p.cloud.addDevice(home.homeId, "lock-2", "Back lock", "lock_pid", meta = mapOf("category" to "ms"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("ipc_doorbell_remote_unlock", "bell-u", DoorbellRemoteUnlockActivity::class.java)
            try {
                val a = page.get()
                // One button serves both actions; its label tells which action it will take.
                val button = p.onMain { a.findViewById<android.widget.Button>(R.id.bind_door_lock)!! }
                assertEquals(listOf("Front lock"), p.waitFor(listOf("Front lock")) { rowTexts(a, R.id.rv_lock, R.id.tv_lock_name) })
                // The button reads Unbind while a lock is bound.
                assertEquals("Unbind", p.onMain { button.text.toString() })
                // unbinding asks first; the cloud then holds no lock for the doorbell and the page offers to bind one
                p.onMain { button.performClick(); clickInLatestDialog("Confirm") }
                assertEquals("Bind a door lock", p.waitFor("Bind a door lock") { button.text.toString() })
                // The cloud keeps an empty boundLocks list rather than dropping the key.
                assertEquals(emptyList<Any>(), p.cloud.devices.getValue("bell-u").meta["boundLocks"])
                // With no lock bound, the same button starts the bind page for a result. The
                // intent is kept so the result can be handed back to the first page later.
                val bindIntent = p.onMain { button.performClick(); shadowOf(a).nextStartedActivityForResult.intent }
                val bind = p.onMain { Robolectric.buildActivity(DoorbellRemoteUnlockBindActivity::class.java, bindIntent).setup() }
                try {
                    val b = bind.get()
                    // The bind page offers both locks, lock-1 included now that it is free; sorted
                    // because order is not asserted.
                    assertEquals(listOf("Back lock", "Front lock"), p.waitFor(listOf("Back lock", "Front lock")) { rowTexts(b, R.id.rv_lock, R.id.tv_lock_name).sorted() })
                    p.onMain {
                        // Clicks the row named Back lock; first() throws if no such row is laid
                        // out.
                        val rv = b.findViewById<RecyclerView>(R.id.rv_lock)!!
                        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_lock_name)!!.text == "Back lock" }.performClick()
                    }
                    // Choosing a lock binds it and closes the bind page.
                    assertEquals(true, p.waitFor(true) { b.isFinishing })
                    assertEquals(listOf("lock-2"), p.cloud.devices.getValue("bell-u").meta["boundLocks"])
                } finally {
                    p.onMain { bind.pause().stop().destroy() }
                }
                // the bind page's answer reloads the bound locks
                p.onMain { shadowOf(a).receiveResult(bindIntent, Activity.RESULT_OK, null) }
                assertEquals(listOf("Back lock"), p.waitFor(listOf("Back lock")) { rowTexts(a, R.id.rv_lock, R.id.tv_lock_name) })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * Needs the camera known to CameraStandIn under the p2pId in the device meta before the page
     * connects.
     */
    @Test
    fun theDoorbellPanelConnectsToTheCameraShowsItsLiveViewAndItsBoardTakesASnapshotAndTalks() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-bell-live")
        SmartProgram().use { p ->
            p.login("ipc-bell")
            val home = p.cloud.addHome("ipc-bell", "Home")
            p.cloud.addDevice(home.homeId, "bell-live", "Front door", "doorbell_pid", meta = mapOf("p2pId" to "p2p-bell-live"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("doorbell_camera_panel", "bell-live", DoorBellCameraActivity::class.java)
            try {
                val a = page.get()
                // The toolbar title is the device's name.
                assertEquals("Front door", p.onMain { a.findViewById<TextView>(R.id.tb_title_view)!!.text.toString() })
                // the loading view goes once the camera stand-in's stream plays
                assertEquals(View.GONE, p.waitFor(View.GONE) { a.findViewById<View>(R.id.lv_video_loading)!!.visibility })
                assertTrue(CameraStandIn.get().isConnected("p2p-bell-live"))
                // The snapshot folder comes from IPCCameraUtils for this device id; it is read
                // after the tap.
                val album = File(IPCCameraUtils.recordSnapshotPath("bell-live"))
                p.onMain {
                    // The controller list's rows are TextViews found by their label. The cast
                    // throws if a row is any other view.
                    val rv = a.findViewById<RecyclerView>(R.id.rv_controller)!!
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    (0 until rv.childCount).map { rv.getChildAt(it) }.first { (it as TextView).text == "Screenshot" }.performClick()
                }
                // the picture lands in the camera's album folder
                assertEquals(true, p.waitFor(true) { album.listFiles()?.singleOrNull()?.let { it.name.endsWith(".jpg") && it.length() > 0 } == true })
                // with the microphone allowed, Speak talks to the camera (its talk channel opens) and a second tap ends it
                shadowOf(p.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
                // speak() lays out the controller list again before each tap, so the row exists
                // even after the page changed.
                fun speak() = p.onMain {
                    val rv = a.findViewById<RecyclerView>(R.id.rv_controller)!!
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    (0 until rv.childCount).map { rv.getChildAt(it) }.first { (it as TextView).text == "Speak" }.performClick()
                }
                speak()
                // Expects a count of exactly 1 under this key after one tap on Speak.
                assertEquals(1, p.waitFor(1) { CameraStandIn.get().setting("p2p-bell-live", "count PlayerStartTalk") })
                // DoorBellCameraModel.opened gives the model for the device's open panel; the !!
                // fails the test if none is open.
                assertEquals(true, p.waitFor(true) { DoorBellCameraModel.opened("bell-live")!!.isTalking })
                speak()
                // CameraStandIn's call log entries start with the p2pId, so the stop is matched by
                // its ending.
                assertEquals(true, p.waitFor(true) { CameraStandIn.get().calls().any { it.endsWith(" PlayerStopTalk") } })
                // Read once after the stop call was seen, with no polling.
                assertEquals(false, p.onMain { DoorBellCameraModel.opened("bell-live")!!.isTalking })
            } finally {
                // Destroying the page is what should drop the camera's connection, which is
                // checked right after.
                p.onMain { page.pause().stop().destroy() }
            }
            // leaving the page drops the connection
            assertEquals(false, p.waitFor(false) { CameraStandIn.get().isConnected("p2p-bell-live") })
        }
    }

    /**
     * CameraStandIn is reset without adding this camera, so the first connection attempt has
     * nothing to reach.
     */
    @Test
    fun aDoorbellThatDoesNotConnectSaysSoAndItsRetryPlaysItOnceItAnswers() {
        CameraStandIn.get().reset()
        SmartProgram().use { p ->
            p.login("ipc-bell-off")
            val home = p.cloud.addHome("ipc-bell-off", "Home")
            p.cloud.addDevice(home.homeId, "bell-off", "Front door", "doorbell_pid", meta = mapOf("p2pId" to "p2p-bell-off"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("doorbell_camera_panel", "bell-off", DoorBellCameraActivity::class.java)
            try {
                // The loading view is a ViewGroup whose children are read by index: child 1 is the
                // message and child 2 is the retry.
                val loading = p.onMain { page.get().findViewById<android.view.ViewGroup>(R.id.lv_video_loading)!! }
                // the camera stand-in holds no such camera yet: the video says so and offers a retry
                assertEquals("The camera did not connect", p.waitFor("The camera did not connect") { (loading.getChildAt(1) as TextView).text.toString() })
                val retry = loading.getChildAt(2)
                assertEquals(View.VISIBLE, p.onMain { retry.visibility })
                // The camera becomes reachable only now, so only the retry can succeed.
                CameraStandIn.get().addCamera("p2p-bell-off")
                p.onMain { retry.performClick() }
                // The whole loading view goes away once the retried stream plays.
                assertEquals(View.GONE, p.waitFor(View.GONE) { loading.visibility })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * The recording is stored on CameraStandIn's card before the page asks for the day's list.
     */
    @Test
    fun theDoorbellPlaybackListsTheDaysRecordingsOnItsCardAndPlaysOne() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-bell-sd")
        // a recording running now: it runs into today at any hour
        val start = (System.currentTimeMillis() / 1000).toInt() - 30
        // Start 30 s ago with a 60 s length. The length shows as 01:00.
        CameraStandIn.get().put("p2p-bell-sd", "Records", arrayOf(RecordFragment().apply { setStart(start); setLen(60) }))
        SmartProgram().use { p ->
            p.login("ipc-bell-sd")
            val home = p.cloud.addHome("ipc-bell-sd", "Home")
            p.cloud.addDevice(home.homeId, "bell-sd", "Front door", "doorbell_pid", meta = mapOf("p2pId" to "p2p-bell-sd"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("doorbell_camera_playback_panel", "bell-sd", DoorBellCameraPlayBackActivity::class.java)
            try {
                val a = page.get()
                assertEquals(listOf("01:00"), p.waitFor(listOf("01:00")) { rowTexts(a, R.id.rv_rec_timer, R.id.tv_record_length) })
                // Row 0 is the only recording of the day.
                p.onMain { a.findViewById<RecyclerView>(R.id.rv_rec_timer)!!.getChildAt(0).performClick() }
                // the card's recording plays from its start
                assertEquals(View.GONE, p.waitFor(View.GONE) { a.findViewById<View>(R.id.lv_video_loading)!!.visibility })
                // The log must hold an sdPlayback entry at exactly the recording's start second.
                assertTrue(CameraStandIn.get().calls().contains("p2p-bell-sd sdPlayback $start"))
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * Two days are picked back to back; the page must end on the second pick's list.
     */
    @Test
    fun theDoorbellPlaybackShowsTheDayPickedLastWhenTwoArePickedQuickly() {
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-bell-days")
        val start = (System.currentTimeMillis() / 1000).toInt() - 30
        // Same single recording as in the previous test: 60 s, started 30 s ago.
        CameraStandIn.get().put("p2p-bell-days", "Records", arrayOf(RecordFragment().apply { setStart(start); setLen(60) }))
        SmartProgram().use { p ->
            p.login("ipc-bell-days")
            val home = p.cloud.addHome("ipc-bell-days", "Home")
            p.cloud.addDevice(home.homeId, "bell-days", "Front door", "doorbell_pid", meta = mapOf("p2pId" to "p2p-bell-days"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("doorbell_camera_playback_panel", "bell-days", DoorBellCameraPlayBackActivity::class.java)
            try {
                val a = page.get()
                assertEquals(listOf("01:00"), p.waitFor(listOf("01:00")) { rowTexts(a, R.id.rv_rec_timer, R.id.tv_record_length) })
                // a day of no recordings is picked, then today again before the first day's answer is in
                val today = java.util.Calendar.getInstance()
                // A day ten days back, which has no recordings.
                val before = (today.clone() as java.util.Calendar).apply { add(java.util.Calendar.DAY_OF_MONTH, -10) }
                // Counts every record-list request CameraStandIn has logged for this camera.
                fun asked() = CameraStandIn.get().calls().count { it.startsWith("p2p-bell-days nativeCamGetRecList") }
                // The count before the picks, so only the two new asks are counted.
                val askedBefore = asked()
                p.onMain {
                    // Both picks happen in one main-thread step, so the second is made before the
                    // first day's answer can be handled.
                    for (day in listOf(before, today)) {
                        a.findViewById<View>(R.id.dtv_month)!!.performClick()
                        // Each tap on the month label shows a DatePickerDialog, which is read back
                        // as the latest dialog.
                        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
                        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
                        // The positive button applies the date the picker was set to.
                        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                    }
                }
                // both days are asked for, and today's recording is listed under today's date, not the other day's none
                assertEquals(askedBefore + 2, p.waitFor(askedBefore + 2) { asked() })
                // The no-data label stays hidden, so the empty answer for the day ten days back
                // did not take over.
                assertEquals(View.GONE, p.onMain { a.findViewById<View>(R.id.dtv_no_data)!!.visibility })
                // Today's recording is listed again, as for the first load.
                assertEquals(listOf("01:00"), p.waitFor(listOf("01:00")) { rowTexts(a, R.id.rv_rec_timer, R.id.tv_record_length) })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * dp 231 holds the camera's AP state as a JSON string, and dp 232 receives the switch request.
     */
    @Test
    fun theApPanelShowsTheCamerasHotspotAndStartsIt() {
        SmartProgram().use { p ->
            p.login("ipc-ap")
            val home = p.cloud.addHome("ipc-ap", "Home")
            val schema = """[{"id":231,"code":"ipc_ap_mode","type":"obj","mode":"rw","property":{"type":"string"}},""" +
                """{"id":232,"code":"ipc_ap_switch","type":"obj","mode":"rw","property":{"type":"string"}}]"""
            // The AP state already names the hotspot's ssid, CAM-AP-7, which the page must show.
            p.cloud.addDevice(home.homeId, "ap-cam", "Garden camera", "cam_pid",
                mapOf("231" to """{"is_ap":0,"ap_status":1,"ap_ssid":"CAM-AP-7"}"""), schema)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            // the settings page's AP row asks for the page so
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoCameraApPanel(host, "ap-cam") }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            // The route requested by UrlRouterUtils.gotoCameraApPanel.
            assertEquals("camera_ap_panel", target)
            val started = p.onMain { shadowOf(host).nextStartedActivityForResult }
            // The page is started for a result with request code 30003.
            assertEquals(30003, started.requestCode)
            val page = p.onMain { Robolectric.buildActivity(CameraAPActivity::class.java, started.intent).setup() }
            try {
                val activity = page.get()
                assertEquals("CAM-AP-7", p.waitFor("CAM-AP-7") { activity.findViewById<TextView>(R.id.txt_ssid)!!.text.toString() })
                p.onMain {
                    // The password and the action click run together on the main thread.
                    activity.findViewById<EditText>(R.id.camera_ap_password_et)!!.setText("secret123")
                    activity.findViewById<TextView>(R.id.camera_ap_action)!!.performClick()
                }
                // The online label changes once the switch request has been answered.
                assertEquals("Hotspot started", p.waitFor("Hotspot started") { activity.findViewById<TextView>(R.id.camera_txt_ap_online)!!.text.toString() })
                // dp 232 was written as a JSON string; it is parsed with fastjson to check each
                // field.
                val sent = JSON.parseObject(p.cloud.devices.getValue("ap-cam").dps["232"] as String)
                // ap_enable 1, with the page's ssid and the typed password.
                assertEquals(1, sent.getIntValue("ap_enable"))
                assertEquals("CAM-AP-7", sent.getString("ap_ssid"))
                assertEquals("secret123", sent.getString("ap_pwd"))
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * online = false marks the camera offline, and the page is started directly, without the
     * router.
     */
    @Test
    fun theApPanelOfAnOfflineCameraAsksItNothingAndItsDialogClosesThePage() {
        SmartProgram().use { p ->
            p.login("ipc-ap-off")
            val home = p.cloud.addHome("ipc-ap-off", "Home")
            val schema = """[{"id":231,"code":"ipc_ap_mode","type":"obj","mode":"rw","property":{"type":"string"}}]"""
            p.cloud.addDevice(home.homeId, "ap-off", "Shed camera", "cam_pid",
                mapOf("231" to """{"is_ap":0,"ap_status":1,"ap_ssid":"CAM-AP-9"}"""), schema, online = false)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val intent = android.content.Intent(p.app, CameraAPActivity::class.java).putExtra("extra_camera_uuid", "ap-off")
            // The page is set up from the intent at once, with only extra_camera_uuid set.
            val page = p.onMain { Robolectric.buildActivity(CameraAPActivity::class.java, intent).setup() }
            try {
                // Waits for any dialog that is showing.
                val dialog = p.waitFor(true) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
                assertEquals(true, dialog)
                p.onMain {
                    val shown = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    // The dialog is either an AppCompat or a framework AlertDialog, and each is
                    // asked for its positive button.
                    val ok = (shown as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                        ?: (shown as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                    ok.performClick()
                }
                // The dialog's OK closes the page.
                assertEquals(true, p.waitFor(true) { page.get().isFinishing })
                // The AP panel itself stays hidden for an offline camera.
                assertEquals(android.view.View.GONE, p.onMain { page.get().findViewById<android.view.View>(R.id.rl_ap_panel)!!.visibility })
                // No dp read was sent to the cloud for this camera.
                assertEquals(emptyList<Any>(), p.cloud.received.filter { it.api == "thing.m.device.dp.get" })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * Whether an old alarm opens cloud recordings or the card's playback depends on the device
     * meta cloudStatus, here 10010 on one camera only.
     */
    @Test
    fun anOldAlarmOpensTheCloudRecordingsOfACameraWithCloudStorageAndThePlaybackOfOneWithout() {
        SmartProgram().use { p ->
            p.login("ipc-msg")
            val home = p.cloud.addHome("ipc-msg", "Home")
            p.cloud.addDevice(home.homeId, "cloud-cam", "Porch camera", "cam_pid", meta = mapOf("cloudStatus" to 10010))
            p.cloud.addDevice(home.homeId, "local-cam", "Hall camera", "cam_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            // Ten minutes ago, in seconds, as the Int the router helper takes.
            val tenMinutesAgo = (System.currentTimeMillis() / 1000 - 600).toInt()
            // Each camera gets its own routes() call, so its queue holds only its own route.
            for ((devId, route) in listOf("cloud-cam" to "camera_cloud_panel", "local-cam" to "camera_playback_panel")) {
                val target = p.routes { asked ->
                    p.onMain { UrlRouterUtils.gotoCameraMessageRouter(host, devId, tenMinutesAgo, false) }
                    asked.poll(15, TimeUnit.SECONDS)
                }
                // cloud-cam must route to camera_cloud_panel and local-cam to
                // camera_playback_panel, each carrying its own id.
                assertEquals(route, target?.first)
                assertEquals(devId, target?.second?.getString("extra_camera_uuid"))
            }
        }
    }

    /**
     * dps 178 and 179 are enums with the range 1, 2, 3, which the page lists as three preset
     * points.
     */
    @Test
    fun thePresetPointsPageListsTheCamerasPointsAndItsPreviewTurnsToOneAndSavesIt() {
        SmartProgram().use { p ->
            p.login("ipc-preset")
            val home = p.cloud.addHome("ipc-preset", "Home")
            val schema = """[{"id":178,"code":"ipc_preset_set","type":"enum","mode":"rw","property":{"type":"enum","range":["1","2","3"]}},""" +
                """{"id":179,"code":"ipc_preset_action","type":"enum","mode":"rw","property":{"type":"enum","range":["1","2","3"]}}]"""
            p.cloud.addDevice(home.homeId, "ptz-cam", "Yard camera", "cam_pid", schema = schema)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            // the settings page's preset row asks for the page so
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoCameraPresetPointActivity(host, "ptz-cam") }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            assertEquals("camera_preset_point", target)
            // The route started the list page from the host, and its intent is built here.
            val listIntent = p.onMain { shadowOf(host).nextStartedActivity }
            val list = p.onMain { Robolectric.buildActivity(CameraPresetPointActivity::class.java, listIntent).setup() }
            try {
                val rows = p.onMain {
                    val rv = list.get().findViewById<RecyclerView>(R.id.rv_preset_point_list)!!
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_preset_point_title)!!.text.toString() }
                }
                // One row for each value of the enum range.
                assertEquals(listOf("Preset point 1", "Preset point 2", "Preset point 3"), rows)
                val previewIntent = p.onMain {
                    // Row 1 is the second point; clicking it starts the preview page, whose intent
                    // is read from the list page's shadow.
                    list.get().findViewById<RecyclerView>(R.id.rv_preset_point_list)!!.getChildAt(1).performClick()
                    shadowOf(list.get()).nextStartedActivity
                }
                val preview = p.onMain { Robolectric.buildActivity(CameraPresetPointPreviewActivity::class.java, previewIntent).setup() }
                try {
                    // opening the point turns the camera to it; the toolbar's save keeps the position under it
                    assertEquals("2", p.waitFor("2") { p.cloud.devices.getValue("ptz-cam").dps["179"] })
                    // the camera stand-in holds no such camera: the video says it did not connect
                    assertEquals("The camera did not connect", p.waitFor("The camera did not connect") {
                        preview.get().findViewById<TextView>(R.id.tv_camera_loading_msg)!!.text.toString()
                    })
                    // The toolbar's save item is tapped even though the video never connected.
                    p.onMain {
                        val bar = preview.get().findViewById<Toolbar>(R.id.toolbar_top_view)!!
                        bar.menu.performIdentifierAction(R.id.action_preset_point_save, 0)
                    }
                    // Saving writes the same point number to dp 178.
                    assertEquals("2", p.waitFor("2") { p.cloud.devices.getValue("ptz-cam").dps["178"] })
                } finally {
                    p.onMain { preview.pause().stop().destroy() }
                }
            } finally {
                p.onMain { list.pause().stop().destroy() }
            }
        }
    }

    /**
     * The recorder's cloud disk plan has two channels, and of its three channel cameras only the
     * first starts switched on.
     */
    @Test
    fun theCloudDiskPageShowsTheRecordersPlanAndSwitchesItsCamerasWithinItsChannels() {
        SmartProgram().use { p ->
            p.login("ipc-disk")
            val home = p.cloud.addHome("ipc-disk", "Home")
            // capacity 1099511627776 is 1024⁴ and used 274877906944 is 256 × 1024³. These show as
            // 256.00GB/1024.00GB. channels 2 with one camera on shows as Used 1/2.
            val disk = mapOf("status" to "activated", "name" to "Disk 1 TB", "end" to 4102488000000L,
                "capacity" to 1099511627776L, "used" to 274877906944L, "channels" to 2)
            p.cloud.addDevice(home.homeId, "nvr-1", "Recorder", "nvr_pid", meta = mapOf("cloudDisk" to disk))
            // Each camera names nvr-1 as its parentId, has its own nodeId, and starts on or off
            // through cloudDiskOpen.
            for ((n, open) in listOf(1 to true, 2 to false, 3 to false)) {
                p.cloud.addDevice(home.homeId, "nvr-cam-$n", "Channel $n", "cam_pid",
                    meta = mapOf("parentId" to "nvr-1", "nodeId" to "n$n", "cloudDiskOpen" to open))
            }
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoActivityWithDevId(host, "nvr-1", "camera_cloud_disk") }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            assertEquals("camera_cloud_disk", target)
            // The page is built from the host's next started intent once the route is confirmed.
            val page = p.onMain { Robolectric.buildActivity(CameraCloudDiskActivity::class.java, shadowOf(host).nextStartedActivity).setup() }
            try {
                val a = page.get()
                // text() reads a TextView on the page; it is called only inside onMain or waitFor.
                fun text(id: Int) = a.findViewById<TextView>(id)!!.text.toString()
                assertEquals("Used 1/2", p.waitFor("Used 1/2") { text(R.id.camera_cloud_disk_txt_left_ch) })
                assertEquals("Disk 1 TB", p.waitFor("Disk 1 TB") { text(R.id.camera_cloud_disk_txt_service_name) })
                assertEquals("Used 256.00GB/1024.00GB", p.onMain { text(R.id.camera_cloud_disk_capacity) })
                // switchOf(n) lays out the device list and returns row n−1's switch. It throws if
                // that row is not laid out.
                fun switchOf(n: Int) = p.onMain {
                    val rv = a.findViewById<RecyclerView>(R.id.camera_cloud_disk_rv_devices)!!
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    rv.getChildAt(n - 1).findViewById<android.widget.CompoundButton>(R.id.camera_cloud_disk_sb_device)!!
                }
                // Setting isChecked fires the switch's listener, as a user's toggle would.
                p.onMain { switchOf(2).isChecked = true }
                // Two of the two channels are now in use, and the cloud marks the second camera
                // on.
                assertEquals("Used 2/2", p.waitFor("Used 2/2") { text(R.id.camera_cloud_disk_txt_left_ch) })
                assertEquals(true, p.cloud.devices.getValue("nvr-cam-2").meta["cloudDiskOpen"])
                // a third camera is beyond the plan's two channels: the cloud refuses it and the page says so
                p.onMain { switchOf(3).isChecked = true }
                // A third camera exceeds the two channels. The refusal shows a dialog and leaves
                // the cloud unchanged.
                assertEquals(true, p.waitFor(true) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
                assertEquals(false, p.cloud.devices.getValue("nvr-cam-3").meta["cloudDiskOpen"])
                // The refused switch turns back off.
                assertEquals(false, p.waitFor(false) { switchOf(3).isChecked })
                // the plan's end date opens its manager page: its state, and its renewal page for this recorder
                val manager = p.onMain {
                    // The end-date label opens the manager page, built from the disk page's next
                    // started intent.
                    a.findViewById<View>(R.id.camera_cloud_disk_txt_expired_data)!!.performClick()
                    Robolectric.buildActivity(com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskManagerActivity::class.java,
                        shadowOf(a).nextStartedActivity).setup()
                }
                try {
                    val m = manager.get()
                    fun managerText(id: Int) = m.findViewById<TextView>(id)!!.text.toString()
                    assertEquals("Disk 1 TB", p.waitFor("Disk 1 TB") { managerText(R.id.camera_cloud_disk_txt_service_name) })
                    // The status text must equal the string resource ipc_ai_fr_renewal, and the
                    // end date is formatted as shown.
                    assertEquals(listOf(m.getString(R.string.ipc_ai_fr_renewal), "2100/01/01"), p.onMain {
                        listOf(managerText(R.id.camera_cloud_disk_txt_service_status), managerText(R.id.camera_cloud_disk_txt_expried_date)) })
                    // The renew button's route is caught with a new interceptor.
                    val renewal = p.routes { asked ->
                        p.onMain { m.findViewById<View>(R.id.camera_cloud_disk_txt_renew)!!.performClick() }
                        // Waits for the thingweb route and skips any other; a 15 s gap with no
                        // route raises an error.
                        generateSequence { asked.poll(15, TimeUnit.SECONDS) ?: error("no renewal page") }.first { it.first == "thingweb" }
                    }
                    // The web page's address arrives in the route's Uri extra.
                    val uri = renewal.second.getString("Uri")!!
                    // The address is the cloud's base URL switched to https with its trailing
                    // slash removed, followed by the instanceId query.
                    assertTrue(uri, uri.startsWith(p.cloud.baseUrl.replace("http://", "https://").removeSuffix("/") + "?instanceId="))
                    // The recorder's id appears as a query parameter between other parameters.
                    assertTrue(uri, uri.contains("&deviceId=nvr-1&"))
                } finally {
                    p.onMain { manager.pause().stop().destroy() }
                }
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * Three messages fall today in the camera's zone and one falls yesterday. The list shows
     * today's only, and a category narrows it.
     */
    @Test
    fun theMessageCenterListsTheDaysMessagesByCategoryAndDeletesOne() {
        SmartProgram().use { p ->
            p.login("ipc-mc")
            val home = p.cloud.addHome("ipc-mc", "Home")
            p.cloud.addDevice(home.homeId, "msg-cam", "Porch camera", "cam_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // today's messages in the camera's zone (none falls before midnight), and one of yesterday
            val now = System.currentTimeMillis() / 1000
            // Midnight of today in the camera's time zone, in seconds.
            val day = java.util.Calendar.getInstance(CameraTimeUtil.getTimeZone("msg-cam")).apply {
                timeInMillis = now * 1000; set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
            }.timeInMillis / 1000
            fun msg(id: String, time: Long, code: String, content: String) =
                SmartCloudStandIn.CameraMessage(id, "msg-cam", time, code, code, content)
            // maxOf keeps m2 and m3 inside today even right after midnight. For example, at
            // exactly midnight now − 1 would fall yesterday, so the message takes day itself.
            p.cloud.cameraMessages += listOf(msg("m1", now, "ipc_motion", "Someone moved"),
                msg("m2", maxOf(day, now - 1), "ipc_doorbell", "Someone rang"),
                msg("m3", maxOf(day, now - 2), "ipc_motion", "A cat passed"), msg("y1", day - 3600, "ipc_motion", "Yesterday"))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoCameraMessageCenter(host, "msg-cam", "") }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            // The route that UrlRouterUtils.gotoCameraMessageCenter asks for.
            assertEquals("camera_message_panel", target)
            val page = p.onMain { Robolectric.buildActivity(IPCCameraMessageCenterActivity::class.java, shadowOf(host).nextStartedActivity).setup() }
            try {
                val a = page.get()
                // (run on the main thread)
                fun rows(id: Int, text: Int): List<String> {
                    // rows() lays out the given list and reads one text from each laid-out child.
                    // It runs only on the main thread.
                    val rv = a.findViewById<RecyclerView>(id)!!
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(text)!!.text.toString() }
                }
                // Sorted and trimmed, because only which messages show is asserted, not their
                // order or padding.
                fun messages() = rows(R.id.camera_more_motion_rv, R.id.tv_msg_content).map { it.trim() }.sorted()
                assertEquals(listOf("A cat passed", "Someone moved", "Someone rang"),
                    p.waitFor(listOf("A cat passed", "Someone moved", "Someone rang")) { messages() })
                // the doorbell category lists its one message
                p.onMain { a.findViewById<TextView>(R.id.class_selector_tv)!!.performClick() }
                // The category list shows three rows once it opens.
                assertEquals(3, p.waitFor(3) { rows(R.id.message_center_type_rv, R.id.classify_name).size })
                // Picks the category row whose name is ipc_doorbell.
                p.onMain {
                    val rv = a.findViewById<RecyclerView>(R.id.message_center_type_rv)!!
                    (0 until rv.childCount).map { rv.getChildAt(it) }
                        .first { it.findViewById<TextView>(R.id.classify_name)!!.text == "ipc_doorbell" }.performClick()
                }
                // Only m2 has the doorbell code, so the narrowed day lists one message.
                assertEquals(listOf("Someone rang"), p.waitFor(listOf("Someone rang")) { messages() })
                // chosen in the edit mode and deleted: the cloud holds it no more, the day shows none of the category
                p.onMain {
                    // Edit mode, the only row chosen, then delete, all in one main-thread step.
                    a.findViewById<Toolbar>(R.id.toolbar_top_view)!!.menu.performIdentifierAction(R.id.action_choice, 0)
                    a.findViewById<RecyclerView>(R.id.camera_more_motion_rv)!!.getChildAt(0).performClick()
                    a.findViewById<android.widget.Button>(R.id.camera_message_delete_confirm)!!.performClick()
                }
                // Only m2 is gone from the cloud; the other three remain, yesterday's included.
                assertEquals(listOf("m1", "m3", "y1"), p.waitFor(listOf("m1", "m3", "y1")) { p.cloud.cameraMessages.map { it.id }.sorted() })
                // The narrowed category now has nothing today, so the empty view shows.
                assertEquals(android.view.View.VISIBLE, p.waitFor(android.view.View.VISIBLE) { a.findViewById<TextView>(R.id.empty_tv)!!.visibility })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * A message with the title Gate motion is stored on the cloud and opened through its media
     * link, and the picture page deletes it.
     */
    @Test
    fun aMessagesPictureOpensOnItsOwnPageWhichDeletesTheMessage() {
        SmartProgram().use { p ->
            p.login("ipc-mc-pic")
            val home = p.cloud.addHome("ipc-mc-pic", "Home")
            p.cloud.addDevice(home.homeId, "pic-cam", "Gate camera", "cam_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val now = System.currentTimeMillis() / 1000
            p.cloud.cameraMessages += SmartCloudStandIn.CameraMessage("p1", "pic-cam", now, "ipc_motion", "Gate motion", "Someone moved")
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            // a message's media link (type 2: its picture) asks for the page so
            val media = Bundle().apply {
                // type 2 marks a picture. Its mediaUrl points at a file that does not exist, so
                // the page must open without the image.
                putString("type", "2"); putString("devId", "pic-cam"); putString("mediaUrl", "file:///none/p1.jpg")
                putString("msgId", "p1"); putString("msgTitle", "Gate motion"); putString("msgTime", now.toString())
                // showDelete true asks for the delete button that this test taps.
                putString("showDelete", "true")
            }
            // Routes msg_media_play directly, with no interceptor, and reads the started page from
            // the host.
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(host, "msg_media_play", media)) }
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            // The route must start CameraPhotoActivity.
            assertEquals(CameraPhotoActivity::class.java.name, started.component?.className)
            val page = p.onMain { Robolectric.buildActivity(CameraPhotoActivity::class.java, started).setup() }
            try {
                val a = page.get()
                // The page's title is the msgTitle extra.
                assertEquals("Gate motion", p.onMain { a.findViewById<TextView>(R.id.album_title)!!.text.toString() })
                p.onMain { a.findViewById<android.view.View>(R.id.album_delete)!!.performClick() }
                // the confirmation's Delete
                p.onMain { clickInLatestDialog("Delete") }
                // The message's removal must reach the cloud, after which the page closes itself.
                assertEquals(emptyList<String>(), p.waitFor(emptyList<String>()) { p.cloud.cameraMessages.map { it.id } })
                assertEquals(true, p.waitFor(true) { a.isFinishing })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }
    /**
     * Face 101, named Alice, has one sighting by face-cam timed now. Face 102 has no name and must
     * be listed as Unnamed.
     */
    @Test
    fun theFacePageListsTheHomesFacesAndAFacesPageRenamesAndDeletesIt() {
        SmartProgram().use { p ->
            p.login("ipc-faces")
            val home = p.cloud.addHome("ipc-faces", "Home")
            p.cloud.addDevice(home.homeId, "face-cam", "Hall camera", "cam_pid")
            // A sighting record with its id, camera, time and two image urls.
            val seen = SmartCloudStandIn.FaceRecord("9", "face-cam", System.currentTimeMillis() / 1000, "file:///none/9.jpg", "file:///none/9f.jpg")
            p.cloud.cameraFaces += SmartCloudStandIn.CameraFace("101", home.homeId, "Alice", "file:///none/101.jpg", records = mutableListOf(seen))
            p.cloud.cameraFaces += SmartCloudStandIn.CameraFace("102", home.homeId, "", "file:///none/102.jpg")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("camera_face_recognition", "face-cam", FaceRecognitionActivity::class.java)
            try {
                val a = page.get()
                // names is passed to waitFor, which runs it on the main thread.
                val names = { rowTexts(a, R.id.record_face_list, R.id.tv_face_item) }
                assertEquals(listOf("Alice", "Unnamed"), p.waitFor(listOf("Alice", "Unnamed"), names))
                // a face opens its own page with its sightings of the day
                val asked = p.onMain {
                    // Row 0's avatar opens Alice's own page for a result.
                    a.findViewById<RecyclerView>(R.id.record_face_list)!!.getChildAt(0).findViewById<android.view.View>(R.id.iv_face_item_aver)!!.performClick()
                    // The intent is kept so the face page's results can be handed back to the list
                    // later.
                    shadowOf(a).nextStartedActivityForResult.intent
                }
                val face = p.onMain { Robolectric.buildActivity(FaceDetailActivity::class.java, asked).setup() }
                try {
                    val f = face.get()
                    // The one sighting of the day is listed.
                    assertEquals(1, p.waitFor(1) { f.findViewById<RecyclerView>(R.id.rv_face_list)!!.adapter?.itemCount ?: 0 })
                    // its menu renames it on the cloud, and the list takes the new name
                    p.onMain {
                        // The edit button shows a list dialog. Item 1 opens the rename dialog,
                        // whose first EditText takes the new name before its positive button.
                        f.findViewById<android.view.View>(R.id.iv_edit)!!.performClick()
                        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 1, 1)
                        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
                        firstEditText(dialog.window!!.decorView)!!.setText("Alice B.")
                        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                    }
                    // The new name reaches the cloud.
                    assertEquals("Alice B.", p.waitFor("Alice B.") { p.cloud.cameraFaces.first { it.id == "101" }.name })
                    // Waits up to 15 s for the page to set result code 201; the return value is
                    // not asserted.
                    p.waitFor(201) { shadowOf(f).resultCode }
                    // The result is handed to the list page by hand, as Robolectric does not pass
                    // it between separate controllers.
                    p.onMain { shadowOf(a).receiveResult(asked, shadowOf(f).resultCode, shadowOf(f).resultIntent) }
                    // The list shows the new name after the result.
                    assertEquals(listOf("Alice B.", "Unnamed"), p.waitFor(listOf("Alice B.", "Unnamed"), names))
                    // deleting it (after its confirm) removes it on the cloud, closes its page and its row
                    p.onMain {
                        // Item 2 of the same menu is the delete, confirmed by the dialog's Delete.
                        f.findViewById<android.view.View>(R.id.iv_edit)!!.performClick()
                        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 2, 2)
                        clickInLatestDialog("Delete")
                    }
                    // Only face 102 remains on the cloud.
                    assertEquals(listOf("102"), p.waitFor(listOf("102")) { p.cloud.cameraFaces.map { it.id } })
                    // The face page is already finishing when the cloud no longer holds the face.
                    assertEquals(true, p.onMain { f.isFinishing })
                    // The delete's result goes back the same way and removes the row.
                    p.onMain { shadowOf(a).receiveResult(asked, shadowOf(f).resultCode, shadowOf(f).resultIntent) }
                    assertEquals(listOf("Unnamed"), p.waitFor(listOf("Unnamed"), names))
                } finally {
                    p.onMain { face.pause().stop().destroy() }
                }
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * Opened with only extra_camera_uuid and no face, and with no login, the face page must finish
     * during setup.
     */
    @Test
    fun aFacesPageOpenedWithoutItsFaceClosesItself() {
        SmartProgram().use { p ->
            val intent = android.content.Intent(p.app, FaceDetailActivity::class.java).putExtra("extra_camera_uuid", "face-cam")
            val face = p.onMain { Robolectric.buildActivity(FaceDetailActivity::class.java, intent).setup() }
            try {
                // Checked right after setup, without waiting.
                assertEquals(true, p.onMain { face.get().isFinishing })
            } finally {
                p.onMain { face.pause().stop().destroy() }
            }
        }
    }

    /**
     * A doorbell call's accept: the ringing service's notification sends the router action with the call's url
     * (an AC doorbell's `camera_action_doorbell`), which the program's router activity takes and the doorbell's
     * panel opens, told to accept.
     */
    @Test
    fun aDoorbellCallsAcceptOpensTheDoorbellsPanelThroughTheRouter() {
        SmartProgram().use { p ->
            p.login("ipc-call")
            val home = p.cloud.addHome("ipc-call", "Home")
            p.cloud.addDevice(home.homeId, "bell-call", "Front door", "doorbell_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val call = Bundle().apply {
                putString("devId", "bell-call"); putString("extra_camera_uuid", "bell-call"); putString("extra_camera_type", "ac_doorbell")
                putString("msgid", "call-1"); putString("title", "Front door"); putString("content", "Someone is at the door")
            }
            // The service intent carries the router action, the call's params and a url built from
            // UrlRouter's scheme.
            val ring = android.content.Intent(p.app, com.calverex.smart.camera.push.DoorBellCallService::class.java)
                .setAction("com.calverex.smart.action.router").putExtra("params", call)
                .putExtra("url", UrlRouter.getScheme() + "://camera_action_doorbell?extra_camera_uuid=bell-call")
            val service = p.onMain { Robolectric.buildService(com.calverex.smart.camera.push.DoorBellCallService::class.java, ring).create().startCommand(0, 1) }
            try {
                // The ringing notification is read once and its actions are used after the
                // main-thread step.
                val shown = p.onMain { shadowOf(service.get()).lastForegroundNotification!! }
                // Clears earlier starts, so only the accept's start is seen below.
                p.onMain { shadowOf(p.app).clearNextStartedActivities() }
                // actions[1] is taken as the accept and is sent from the test thread.
                shown.actions[1].actionIntent.send()
                // peek leaves the intent queued for the read that follows.
                assertEquals(true, p.waitFor(true) { shadowOf(p.app).peekNextStartedActivity()?.action == "com.calverex.smart.action.router" })
                val accept = p.onMain { shadowOf(p.app).nextStartedActivity }
                // the app's manifest sends the action to its router activity, which opens the call's page
                val router = p.app.packageManager.resolveActivity(accept, 0)!!.activityInfo.name
                assertEquals(com.calverex.smart.api.router.RouterActivity::class.java.name, router)
                val routed = p.onMain {
                    // RouterActivity starts the routed page and finishes itself during setup.
                    val r = Robolectric.buildActivity(com.calverex.smart.api.router.RouterActivity::class.java, accept).setup()
                    assertTrue(r.get().isFinishing)
                    shadowOf(r.get()).nextStartedActivity
                }
                assertEquals(DoorBellCameraActivity::class.java.name, routed.component?.className)
                assertEquals("bell-call", routed.getStringExtra("extra_camera_uuid"))
                // The doorbell panel is started with the auto-accept flag set.
                assertTrue(routed.getBooleanExtra("extra_doorbell_auto_accept", false))
            } finally {
                p.onMain { service.destroy() }
            }
        }
    }

    /**
     * The camera's album on the phone (`ipc_album_panel`, as the multi-camera page's photo button opens it): the
     * camera's folder listed newest first by day; a clip's cover picture (its name but for the type) is not
     * listed and goes from the disk.
     */
    @Test
    fun theCamerasPhoneAlbumListsItsFilesByDayAndDropsAClipsCover() {
        // The album holds three files in the camera's phone folder: a picture, and a clip with its
        // cover picture a day later.
        SmartProgram().use { p ->
            p.login("ipc-album")
            val home = p.cloud.addHome("ipc-album", "Home")
            p.cloud.addDevice(home.homeId, "album-cam", "Porch camera", "cam_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // Storage permission is granted before the page lists the folder.
            shadowOf(p.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The folder path comes from IPCCameraUtils for this device id and is created if
            // missing.
            val folder = File(IPCCameraUtils.recordPathSupportQ("album-cam")).apply { mkdirs() }
            val noon = java.util.Calendar.getInstance().apply { set(2026, 2, 1, 12, 0, 0) }.timeInMillis
            // Each file holds three bytes and gets a chosen modified time, which the album groups
            // by day.
            fun file(name: String, time: Long) = File(folder, name).apply { writeBytes(byteArrayOf(1, 2, 3)); setLastModified(time) }
            file("snap.jpg", noon)
            // One day after the picture (86 400 000 ms), so clip.mp4 lands on the newer day.
            file("clip.mp4", noon + 86_400_000)
            // One second before the clip and sharing its name apart from the type, which makes it
            // the clip's cover.
            val cover = file("clip.jpg", noon + 86_399_000)
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoLocalVideoPhoto(host, "album-cam") }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            assertEquals("ipc_album_panel", target)
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            assertEquals(com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity::class.java.name, started.component?.className)
            val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity::class.java, started).setup() }
            try {
                val adapter = p.onMain { page.get().findViewById<RecyclerView>(com.calverex.smart.album.R.id.album_list)!!.adapter as com.calverex.smart.album.adapter.AlbumAdapter }
                // Four items: two day rows and two files.
                assertEquals(4, p.waitFor(4) { adapter.itemCount })
                // Only the clip and the picture are media, newest first; the cover is not one of
                // them.
                assertEquals(listOf("clip.mp4", "snap.jpg"), p.onMain { adapter.getAllMediaBean().map { it.name } })
                // Expected view types: 0 on each day row, 2 on the clip and 1 on the picture.
                assertEquals(listOf(0, 2, 0, 1), p.onMain { (0 until 4).map { adapter.getItemViewType(it) } })
                // The cover is removed from the disk.
                assertEquals(false, p.waitFor(false) { cover.exists() })
            } finally {
                p.onMain { page.pause().stop().destroy() }
                // The folder is deleted, so later runs start without these files.
                folder.deleteRecursively()
            }
        }
    }

    /**
     * New faces (face recognition's add): the face page tells of the faces the cameras saw that wait for the user;
     * its dialog opens the page that shows each, and agreeing adds it to the home's faces, which the list then shows.
     */
    @Test
    fun theFacePageOffersTheNewFacesAndAgreeingAddsOne() {
        // Face 202 is not yet confirmed, so it waits for the user and is not among the listed
        // faces.
        SmartProgram().use { p ->
            p.login("ipc-faces-new")
            val home = p.cloud.addHome("ipc-faces-new", "Home")
            p.cloud.addDevice(home.homeId, "face-cam-2", "Hall camera", "cam_pid")
            p.cloud.cameraFaces += SmartCloudStandIn.CameraFace("201", home.homeId, "Bob", "file:///none/201.jpg")
            p.cloud.cameraFaces += SmartCloudStandIn.CameraFace("202", home.homeId, "", "file:///none/202.jpg", confirmed = false)
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val page = p.openPage("camera_face_recognition", "face-cam-2", FaceRecognitionActivity::class.java)
            try {
                val a = page.get()
                val names = { rowTexts(a, R.id.record_face_list, R.id.tv_face_item) }
                // Only the confirmed face, Bob, is listed at first.
                assertEquals(listOf("Bob"), p.waitFor(listOf("Bob"), names))
                // the dialog tells of one new face and opens the page that shows it
                assertEquals(true, p.waitFor(true) { org.robolectric.shadows.ShadowDialog.getLatestDialog() is com.calverex.smart.ipc.recognition.widget.FaceAddDialog })
                // The new-face dialog's list entry starts the add page for a result.
                val asked = p.onMain {
                    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    dialog.findViewById<View>(R.id.tv_add_face_list)!!.performClick()
                    shadowOf(a).nextStartedActivityForResult.intent
                }
                val add = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity::class.java, asked).setup() }
                try {
                    val f = add.get()
                    // The add page's pager holds one face, the one waiting.
                    assertEquals(1, p.waitFor(1) { f.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpg_add_item)!!.adapter?.count ?: 0 })
                    // agreeing adds it to the home's faces; it was the last one, so the page closes
                    p.onMain { f.findViewById<View>(R.id.iv_camera_agree_add_person)!!.performClick() }
                    // Agreeing marks the face confirmed on the cloud.
                    assertEquals(true, p.waitFor(true) { p.cloud.cameraFaces.first { it.id == "202" }.confirmed })
                    assertEquals(true, p.waitFor(true) { f.isFinishing })
                    // The add page's result is handed to the list page by hand.
                    p.onMain { shadowOf(a).receiveResult(asked, shadowOf(f).resultCode, shadowOf(f).resultIntent) }
                } finally {
                    p.onMain { add.pause().stop().destroy() }
                }
                // Now both faces are listed; the new one is Unnamed because it has no name.
                assertEquals(listOf("Bob", "Unnamed"), p.waitFor(listOf("Bob", "Unnamed")) { names().sorted() })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * A message's MJPEG clip (`msg_media_play`, type 3) opens on its own page, which cuts the clip into its pictures
     * and lists them.
     */
    @Test
    fun aMessagesMjpegClipOpensOnItsOwnPageWhichListsItsPictures() {
        // The clip's file is two JPEGs written back to back and routed as msg_media_play type 3.
        SmartProgram().use { p ->
            p.login("ipc-mc-mjpeg")
            val home = p.cloud.addHome("ipc-mc-mjpeg", "Home")
            p.cloud.addDevice(home.homeId, "mjpeg-cam", "Yard camera", "cam_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // jpeg() encodes an 8 by 8 picture of one colour with ImageIO.
            fun jpeg(rgb: Int) = java.io.ByteArrayOutputStream().also { out ->
                val picture = java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB)
                for (x in 0 until 8) for (y in 0 until 8) picture.setRGB(x, y, rgb)
                javax.imageio.ImageIO.write(picture, "jpg", out)
            }.toByteArray()
            // Red then blue, so the clip holds two distinct pictures; the temp file is deleted
            // when the JVM exits.
            val clip = File.createTempFile("clip", ".mjpeg").apply { writeBytes(jpeg(0xff0000) + jpeg(0x0000ff)); deleteOnExit() }
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val media = Bundle().apply {
                putString("type", "3"); putString("devId", "mjpeg-cam"); putString("mediaUrl", "file://" + clip.path + "@key")
                putString("msgId", "j1"); putString("msgTitle", "Yard motion"); putString("msgTime", (System.currentTimeMillis() / 1000).toString())
            }
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(host, "msg_media_play", media)) }
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            // Type 3 must start CameraMJEPGActivity.
            assertEquals(com.calverex.smart.ipc.messagecenter.activity.CameraMJEPGActivity::class.java.name, started.component?.className)
            val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.messagecenter.activity.CameraMJEPGActivity::class.java, started).setup() }
            try {
                val a = page.get()
                // The page's subtitle is the msgTitle extra.
                assertEquals("Yard motion", p.onMain { a.findViewById<TextView>(R.id.tv_sub_title)!!.text.toString() })
                // Cutting the clip yields one item for each JPEG, two here.
                assertEquals(2, p.waitFor(2) { a.findViewById<RecyclerView>(R.id.rv_images)!!.adapter?.itemCount ?: 0 })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * Returns the first EditText found in a depth-first walk of the view tree, or null when there
     * is none.
     */
    private fun firstEditText(v: android.view.View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstEditText(g.getChildAt(it)) } }

    /** The thumbnail view of the device album's row showing [filename] (run on the main thread). */
    private fun itemOf(rv: RecyclerView, filename: String): View = (0 until rv.childCount)
        .mapNotNull { rv.getChildAt(it).findViewById<View>(R.id.photo_thumbnail_item) }
        .first { (it.tag as? com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean)?.filename == filename }

    /**
     * The device album (a driving recorder's files on its card): the page lists the album the camera keeps,
     * newest day first, and fetches the thumbnails it shows to the phone; a file's viewer downloads it whole to the
     * phone; a file chosen and deleted leaves the camera and the list.
     */
    @Test
    fun theDeviceAlbumListsTheCamerasFilesDownloadsOneAndDeletesOne() {
        // Encodes an 8 by 8 picture of one colour with ImageIO, so each file's bytes can be
        // compared later.
        fun jpeg(rgb: Int) = java.io.ByteArrayOutputStream().also { out ->
            val picture = java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 8) for (y in 0 until 8) picture.setRGB(x, y, rgb)
            javax.imageio.ImageIO.write(picture, "jpg", out)
        }.toByteArray()
        // A noon timestamp in seconds, used as the first file's time.
        val noon = java.util.Calendar.getInstance().apply { set(2026, 2, 1, 12, 0, 0) }.timeInMillis / 1000
        // a.jpg's bytes are kept so the phone's downloaded copy can be compared with them.
        val photo = jpeg(0xff0000)
        CameraStandIn.get().reset()
        // a.jpg at noon and b.jpg one day later (86 400 s), each with its own picture and
        // thumbnail colours. Both sit on CameraStandIn's card album.
        CameraStandIn.get().addCamera("p2p-recorder")
            .putAlbumFile("p2p-recorder", "card", CameraStandIn.AlbumFile("a.jpg", "a_t.jpg", noon, 0, 1, photo, jpeg(0x00ff00)))
            .putAlbumFile("p2p-recorder", "card", CameraStandIn.AlbumFile("b.jpg", "b_t.jpg", noon + 86_400, 0, 1, jpeg(0x0000ff), jpeg(0x00ffff)))
        SmartProgram().use { p ->
            p.login("ipc-recorder")
            val home = p.cloud.addHome("ipc-recorder", "Home")
            // its card is in order (sd_status 1)
            p.cloud.addDevice(home.homeId, "recorder-1", "Car recorder", "cam_pid", mapOf("110" to 1),
                """[{"id":110,"code":"sd_status","type":"obj","mode":"ro","property":{"type":"value","min":1,"max":5}}]""",
                meta = mapOf("p2pId" to "p2p-recorder"))
            // The recorder's sd_status is 1 from the dp map above; its p2pId links it to
            // CameraStandIn.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            shadowOf(p.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Thumbnails and downloaded originals go to separate folders named for this device.
            val thumbs = File(IPCCameraUtils.drivingRecorderThumbnailPath("recorder-1"))
            val origins = File(IPCCameraUtils.drivingRecorderOriginPath("recorder-1"))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoDrivingRecorderAlbumActivity(host, "recorder-1", "card", "Recorder", 0) }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            // The route UrlRouterUtils.gotoDrivingRecorderAlbumActivity asks for.
            assertEquals("ipc_device_album_panel", target)
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumActivity::class.java, started).setup() }
            try {
                val a = page.get()
                val rv = p.onMain { a.findViewById<RecyclerView>(R.id.album_list)!! }
                // The adapter is kept as the album's own type to read its media list.
                val adapter = rv.adapter as com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter
                // Four items: a day row and a file for each of two days.
                assertEquals(4, p.waitFor(4) { adapter.itemCount })
                // Newest day first, so b.jpg comes before a.jpg.
                assertEquals(listOf("b.jpg", "a.jpg"), p.onMain { adapter.getAllMediaBean().map { it.filename } })
                // Expected types: 0 on each day row and 1 on each picture.
                assertEquals(listOf(0, 1, 0, 1), p.onMain { (0 until 4).map { adapter.getItemViewType(it) } })
                // back on the laid-out page, the thumbnails it shows come from the camera
                p.onMain { rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920); page.pause().resume() }
                // Both thumbnails are fetched from the camera into the thumbnail folder.
                assertEquals(true, p.waitFor(true) { File(thumbs, "a_t.jpg").exists() && File(thumbs, "b_t.jpg").exists() })

                // a file opened in the viewer is downloaded whole to the phone
                p.onMain {
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    // Clicks a.jpg's thumbnail, found by the LocalAlbumBean tag it carries.
                    itemOf(rv, "a.jpg").performClick()
                }
                val viewerIntent = p.onMain { shadowOf(a).nextStartedActivity }
                // The viewer reads the shared list at its position extra, which must be a.jpg.
                assertEquals("a.jpg", p.onMain { (com.calverex.smart.ipc.localphotovideo.utils.ShareBeanListUtil.getData()!![viewerIntent.getIntExtra("position", -1)] as com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean).filename })
                val viewer = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity::class.java, viewerIntent).setup() }
                try {
                    // laid out and shown (Robolectric's windows are never visible, so the picture is told it shows)
                    p.onMain {
                        viewer.get().window.decorView.let { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
                        viewer.get().findViewById<View>(R.id.view_zoomable_image)!!.onVisibilityAggregated(true)
                    }
                    // The full file arrives in the origins folder, byte for byte equal to a.jpg on
                    // the card.
                    assertEquals(true, p.waitFor(true) { File(origins, "a.jpg").let { it.exists() && it.readBytes().contentEquals(photo) } })
                } finally {
                    p.onMain { viewer.pause().stop().destroy() }
                }

                // b.jpg chosen (a long press selects, a tap chooses) and deleted through the dialog
                p.onMain {
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    val item = itemOf(rv, "b.jpg")
                    // The long press enters selection and the tap chooses b.jpg. Delete and its
                    // dialog follow in the same step.
                    item.performLongClick()
                    item.performClick()
                    a.findViewById<View>(R.id.delete_files)!!.performClick()
                    clickInLatestDialog("Delete")
                }
                // The list keeps only a.jpg.
                assertEquals(listOf("a.jpg"), p.waitFor(listOf("a.jpg")) { adapter.getAllMediaBean().map { it.filename } })
                // The camera's card no longer holds b.jpg.
                assertEquals(listOf("a.jpg"), CameraStandIn.get().album("p2p-recorder", "card").map { it.filename })
                // b.jpg's thumbnail is removed from the phone too.
                assertEquals(false, File(thumbs, "b_t.jpg").exists())
            } finally {
                p.onMain { page.pause().stop().destroy() }
                // Removes the folder holding the thumbnail folder after the page is gone.
                thumbs.parentFile?.deleteRecursively()
            }
        }
    }

    /** A device album whose camera does not connect says so; its retry lists the album once the camera answers. */
    @Test
    fun aDeviceAlbumWhoseCameraDoesNotConnectSaysSoAndItsRetryListsTheAlbum() {
        // The album file is put on CameraStandIn's card, but the camera is not added, so the first
        // connection fails.
        CameraStandIn.get().reset()
        CameraStandIn.get().putAlbumFile("p2p-recorder-off", "card",
            CameraStandIn.AlbumFile("c.jpg", "c_t.jpg", 1_772_366_400, 0, 1, byteArrayOf(1), byteArrayOf(2)))
        SmartProgram().use { p ->
            p.login("ipc-recorder-off")
            val home = p.cloud.addHome("ipc-recorder-off", "Home")
            p.cloud.addDevice(home.homeId, "recorder-off", "Car recorder", "cam_pid", meta = mapOf("p2pId" to "p2p-recorder-off"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            p.onMain { UrlRouterUtils.gotoDrivingRecorderAlbumActivity(host, "recorder-off", "card", "Recorder", 0) }
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumActivity::class.java, started).setup() }
            try {
                val a = page.get()
                // The page's status line reports the failed connection.
                assertEquals("The camera did not connect", p.waitFor("The camera did not connect") { a.findViewById<TextView>(R.id.camera_local_photo_status_tv)!!.text.toString() })
                // the camera comes up; the page's reconnect dialog tries again
                CameraStandIn.get().addCamera("p2p-recorder-off")
                // The camera is reachable now, and the reconnect dialog's Retry tries again.
                p.onMain { clickInLatestDialog("Retry") }
                val adapter = p.onMain { a.findViewById<RecyclerView>(R.id.album_list)!!.adapter!! }
                // Two items: a day row and c.jpg.
                assertEquals(2, p.waitFor(2) { adapter.itemCount })
                // The list itself becomes visible after the retry.
                assertEquals(View.VISIBLE, p.onMain { a.findViewById<View>(R.id.album_list)!!.visibility })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /** A delete the camera refuses (the file already gone from its card) says so and leaves the album's list as it was. */
    @Test
    fun aDeviceAlbumDeleteTheCameraRefusesLeavesTheList() {
        // The file is listed first and removed from CameraStandIn's card only afterwards.
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-recorder-del")
            .putAlbumFile("p2p-recorder-del", "card", CameraStandIn.AlbumFile("d.jpg", "d_t.jpg", 1_772_366_400, 0, 1, byteArrayOf(1), byteArrayOf(2)))
        SmartProgram().use { p ->
            p.login("ipc-recorder-del")
            val home = p.cloud.addHome("ipc-recorder-del", "Home")
            p.cloud.addDevice(home.homeId, "recorder-del", "Car recorder", "cam_pid", meta = mapOf("p2pId" to "p2p-recorder-del"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            p.onMain { UrlRouterUtils.gotoDrivingRecorderAlbumActivity(host, "recorder-del", "card", "Recorder", 0) }
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumActivity::class.java, started).setup() }
            try {
                val a = page.get()
                val rv = p.onMain { a.findViewById<RecyclerView>(R.id.album_list)!! }
                val adapter = rv.adapter as com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter
                // Two items: a day row and d.jpg.
                assertEquals(2, p.waitFor(2) { adapter.itemCount })
                // The page still shows d.jpg, but the camera no longer has it.
                CameraStandIn.get().deleteAlbumFile("p2p-recorder-del", "card", "d.jpg")
                // Long press, tap, delete and confirm run in one main-thread step, as in the
                // device album test.
                p.onMain {
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    val item = itemOf(rv, "d.jpg")
                    item.performLongClick()
                    item.performClick()
                    a.findViewById<View>(R.id.delete_files)!!.performClick()
                    clickInLatestDialog("Delete")
                }
                // The refusal shows as this toast.
                assertEquals("Operation failed", p.waitFor("Operation failed") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })
                // Read once after the toast; the list still holds d.jpg.
                assertEquals(listOf("d.jpg"), p.onMain { adapter.getAllMediaBean().map { it.filename } })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /** A message's voice clip (the audio page): it opens by its route and plays through, the bar at its length. */
    @Test
    fun aMessagesAudioClipOpensOnItsOwnPageAndPlaysToItsEnd() {
        SmartProgram().use { p ->
            p.login("ipc-mc-audio")
            val home = p.cloud.addHome("ipc-mc-audio", "Home")
            p.cloud.addDevice(home.homeId, "audio-cam", "Gate camera", "cam_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // the player counts a clip's length in KB: 3000 KB play as 3 s
            val clip = File.createTempFile("clip", ".aac").apply { writeBytes(ByteArray(3000 * 1024)); deleteOnExit() }
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoCameraCloudAudioActivity(host, "audio-cam", "file://" + clip.path + "@key", "", "Gate voice", System.currentTimeMillis(), "v1") }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            assertEquals("camera_audio_panel", target)
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            // camera_audio_panel must start CameraAudioActivity.
            assertEquals(com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity::class.java.name, started.component?.className)
            val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity::class.java, started).setup() }
            try {
                val a = page.get()
                // The end time shows the clip's whole length.
                assertEquals("00:03", p.waitFor("00:03") { a.findViewById<View>(R.id.audio_player_controller)!!.findViewById<TextView>(R.id.end_time)!!.text.toString() })
                // The start time reaches the same value once it has played to the end.
                assertEquals("00:03", p.waitFor("00:03") { a.findViewById<View>(R.id.audio_player_controller)!!.findViewById<TextView>(R.id.start_time)!!.text.toString() })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /** A message's video clip (the video page): it opens by its route, plays through, and its download saves it. */
    @Test
    fun aMessagesVideoClipPlaysOnItsOwnPageAndItsDownloadSavesIt() {
        SmartProgram().use { p ->
            p.login("ipc-mc-video")
            val home = p.cloud.addHome("ipc-mc-video", "Home")
            p.cloud.addDevice(home.homeId, "video-cam", "Drive camera", "cam_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            shadowOf(p.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // 2000 × 1024 bytes counting up, which makes a 2 s clip, with content distinct enough
            // for a byte comparison.
            val clip = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(2000 * 1024) { it.toByte() }); deleteOnExit() }
            // The url without @key, which is also what names the saved file below.
            val url = "file://" + clip.path
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val target = p.routes { asked ->
                p.onMain { UrlRouterUtils.gotoCameraCloudVideoActivity(host, "video-cam", "$url@key", "", "Drive motion", System.currentTimeMillis(), "c1") }
                asked.poll(15, TimeUnit.SECONDS)?.first
            }
            // The route UrlRouterUtils.gotoCameraCloudVideoActivity asks for.
            assertEquals("camera_video_panel", target)
            val started = p.onMain { shadowOf(host).nextStartedActivity }
            assertEquals(com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity::class.java.name, started.component?.className)
            val page = p.onMain { Robolectric.buildActivity(com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity::class.java, started).setup() }
            // The download lands in IPCCameraUtils.DOWNLOAD_PATH, named by MD5Utils.str2md5 of the
            // url with .mp4 added.
            val saved = File(IPCCameraUtils.DOWNLOAD_PATH, com.calverex.smart.camera.utils.MD5Utils.str2md5(url) + ".mp4")
            try {
                val a = page.get()
                fun time(id: Int) = a.findViewById<View>(R.id.video_player_controller)!!.findViewById<TextView>(id)!!.text.toString()
                // The clip's length shows as the end time.
                assertEquals("00:02", p.waitFor("00:02") { time(R.id.end_time) })
                // played through: the page offers it again
                assertEquals(View.VISIBLE, p.waitFor(View.VISIBLE) { a.findViewById<View>(R.id.video_status)!!.visibility })
                // The download button saves the played clip.
                p.onMain { a.findViewById<View>(R.id.album_download)!!.performClick() }
                // The saved copy must match the source byte for byte.
                assertEquals(true, p.waitFor(true) { saved.exists() && saved.readBytes().contentEquals(clip.readBytes()) })
            } finally {
                p.onMain { page.pause().stop().destroy() }
                // The saved copy is deleted so later runs start without it.
                saved.delete()
            }
        }
    }

    /**
     * The base station's multi-camera view (its caller: the station page's multi button) shows its two
     * cameras on one page, both playing from the camera stand-in; a double tap on one shows it alone, and another
     * brings the page of both back.
     */
    @Test
    fun theBaseStationsMultiViewPlaysItsCamerasAndADoubleTapShowsOneAlone() {
        // Both cameras are known to CameraStandIn under the p2pIds their device meta names.
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("p2p-multi-1")
        CameraStandIn.get().addCamera("p2p-multi-2")
        SmartProgram().use { p ->
            p.login("ipc-multi")
            val home = p.cloud.addHome("ipc-multi", "Home")
            p.cloud.addDevice(home.homeId, "station-m", "Base station", "station_pid", meta = mapOf("category" to "sp"))
            for ((id, name) in listOf("multi-1" to "Front yard", "multi-2" to "Back yard")) {
                // Both cameras name the station as parentId and as parentDevId, and have category
                // sp.
                p.cloud.addDevice(home.homeId, id, name, "sub_pid",
                    meta = mapOf("parentId" to "station-m", "parentDevId" to "station-m", "nodeId" to "n-$id", "category" to "sp", "p2pId" to "p2p-$id"))
            }
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // Reached through the station page, whose multi button is this view's caller.
            val station = p.openPage("ipc_base_station", "station-m", CameraStationActivity::class.java)
            try {
                val s = station.get()
                assertEquals(listOf("Back yard", "Front yard"),
                    p.waitFor(listOf("Back yard", "Front yard")) { rowTexts(s, R.id.station_list, R.id.device_name_Txt).sorted() })
                val multi = p.onMain {
                    // The multi button starts the view from the station page.
                    s.findViewById<View>(R.id.multi_ll)!!.performClick()
                    Robolectric.buildActivity(CameraMultiActivity::class.java, shadowOf(s).nextStartedActivity).setup()
                }
                try {
                    val m = multi.get()
                    // the page shown: the one holding the camera in focus (laid out as on a phone's screen)
                    fun page(): GridRecyclerView? {
                        val pager = m.findViewById<ViewPager>(R.id.vp_main)!!
                        val exactly = View.MeasureSpec.EXACTLY
                        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(608, exactly))
                        pager.layout(0, 0, 1080, 608)
                        val focus = CameraCacheManager.getInstance().focusCameraBean
                        return (0 until pager.childCount).map { pager.getChildAt(it) as GridRecyclerView }
                            .firstOrNull { focus != null && it.multiCameraList?.contains(focus) == true }
                    }
                    // shown() returns the names on the focused page, sorted, or an empty list
                    // while nothing is in focus.
                    fun shown(): List<String> = p.onMain { page()?.multiCameraList?.map { it.deviceBean.name }?.sorted() ?: emptyList() }
                    // one page of four holds both cameras; both play from the stand-in
                    assertEquals(listOf("Back yard", "Front yard"), p.waitFor(listOf("Back yard", "Front yard")) { shown() })
                    // Both cameras connect to CameraStandIn.
                    assertEquals(true, p.waitFor(true) {
                        CameraStandIn.get().isConnected("p2p-multi-1") && CameraStandIn.get().isConnected("p2p-multi-2") })
                    // The focused cell reaches the preview state.
                    assertEquals(CameraStatus.STATUS_PREVIEW_UI, p.waitFor(CameraStatus.STATUS_PREVIEW_UI) { m.focusView?.status })
                    // a double tap on the back yard's camera shows it alone, in focus and playing (two taps within
                    // 500 ms of the clock, which starts near 0 here: moved on first, so the first tap is a single one)
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
                    p.onMain {
                        // Finds the cell whose MultiCameraView shows Back yard; first() throws if
                        // it is not on the page.
                        val grid = page()!!
                        val cell = (0 until grid.childCount).map { grid.getChildAt(it) as ViewGroup }
                            .first { (it.getChildAt(0) as MultiCameraView).cameraBean.deviceBean.name == "Back yard" }
                        // Two clicks in one main-thread step, with no clock moved between them,
                        // count as a double tap.
                        cell.performClick(); cell.performClick()
                    }
                    assertEquals(listOf("Back yard"), p.waitFor(listOf("Back yard")) { shown() })
                    // Shown alone, the view is on one channel.
                    assertEquals(1, p.onMain { m.channel })
                    assertEquals("Back yard", p.onMain { m.focusView!!.cameraBean.deviceBean.name })
                    assertEquals(CameraStatus.STATUS_PREVIEW_UI, p.waitFor(CameraStatus.STATUS_PREVIEW_UI) { m.focusView?.status })
                    // and another brings the page of both back
                    p.onMain {
                        // The only cell on the single page is tapped twice.
                        val cell = page()!!.getChildAt(0)
                        cell.performClick(); cell.performClick()
                    }
                    assertEquals(listOf("Back yard", "Front yard"), p.waitFor(listOf("Back yard", "Front yard")) { shown() })
                    // its settings button (shown: the station asked for it) opens the wake-up setting; turned off, the
                    // view no longer wakes sleeping cameras
                    val settings = p.onMain {
                        // The settings button opens CameraMultiSetActivity from the view.
                        m.findViewById<View>(R.id.camera_iv_setting)!!.performClick()
                        Robolectric.buildActivity(CameraMultiSetActivity::class.java, shadowOf(m).nextStartedActivity).setup()
                    }
                    try {
                        // Both flags are true before the switch is tapped.
                        assertEquals(listOf(true, true), p.onMain {
                            listOf(CameraMultiLifeCycleUtils.getInstance().isNeed, CameraMultiLifeCycleUtils.getInstance().isWakeup) })
                        p.onMain { settings.get().findViewById<android.widget.CompoundButton>(R.id.sb_switch)!!.performClick() }
                        // The switch turns off waking only; isNeed is not checked after it.
                        assertEquals(false, p.onMain { CameraMultiLifeCycleUtils.getInstance().isWakeup })
                    } finally {
                        p.onMain { settings.pause().stop().destroy() }
                    }
                } finally {
                    p.onMain { multi.pause().stop().destroy() }
                }
            } finally {
                p.onMain { station.pause().stop().destroy() }
            }
        }
    }

    /**
     * The RN camera panel: the panel caller takes a device of the camera category whose panel is an RN one through
     * its camera check (CameraRCTPackageCallerService) to the camera's RN panel route (rn_camera_panel, RnPanelApp)
     * with needCamera; that starts the camera's RN panel screen, the RN host's, which reports the panel package the
     * cloud has not (10010).
     */
    @Test
    fun thePanelCallerOpensACamerasRNPanelOnTheCameraPanelRoute() {
        // The RN product is registered before login and before the device that uses it.
        SmartProgram().use { p ->
            p.cloud.addProduct("rn_cam_pid", "rncam_1.0", "RN")
            p.login("ipc-rn")
            val home = p.cloud.addHome("ipc-rn", "Home")
            p.cloud.addDevice(home.homeId, "rn-cam", "Garden camera", "rn_cam_pid", meta = mapOf("category" to "sp"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // Switches the current relation to this home before the caller runs.
            p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).shiftCurrentRelation(home.homeId, "Home") }
            // Clears earlier starts, so the search below sees only starts from this call.
            val host = p.onMain { shadowOf(p.app).clearNextStartedActivities(); Robolectric.buildActivity(Activity::class.java).setup().get() }
            val caller = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            val args = p.routes { asked ->
                p.onMain { caller.goPanel(host, ThingHomeSdk.getDataInstance().getDeviceBean("rn-cam")) }
                // (the caller opens an RN panel 100 ms on: the main looper's clock is moved on while waiting)
                val end = System.currentTimeMillis() + 15000
                var route: Pair<String, Bundle>? = null
                // Polls 20 ms at a time. When nothing arrives, the main looper's clock moves 20 ms
                // so the delayed open can run.
                while (route?.first != "rn_camera_panel" && System.currentTimeMillis() < end) {
                    route = asked.poll(20, TimeUnit.MILLISECONDS)
                    if (route == null) p.onMain { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }
                }
                // A timeout lists every API the cloud received, to help read the failure.
                route?.takeIf { it.first == "rn_camera_panel" }?.second ?: error("no camera panel route: ${p.cloud.received.map { it.api }}")
            }
            // The route must ask for the camera and name the device.
            assertEquals(true, args.getBoolean("needCamera"))
            assertEquals("rn-cam", args.getString("devId"))
            val seen = mutableListOf<String>()
            val end = System.currentTimeMillis() + 15000
            var intent: android.content.Intent? = null
            // Reads the app's started activities until the RN panel screen appears, sleeping 20 ms
            // when none is waiting. Other starts are collected for the error message.
            while (intent == null && System.currentTimeMillis() < end) {
                val next = p.onMain { shadowOf(p.app).nextStartedActivity }
                if (next == null) Thread.sleep(20) else if (next.component?.className == TRCTSmartCameraPanelActivity::class.java.name) intent = next else seen += next.toString()
            }
            // Fails with the starts seen when the panel screen never appeared within 15 s.
            intent ?: error("no camera panel screen: $seen")
            assertEquals(true, intent.getBooleanExtra("needCamera", false))
            val panel = p.onMain { Robolectric.buildActivity(TRCTSmartCameraPanelActivity::class.java, intent).setup() }
            try {
                // The RN host's exception title names code 10010, which the panel reports.
                assertEquals("Loading failed, please try again later(10010)", p.waitFor("Loading failed, please try again later(10010)") {
                    panel.get().findViewById<TextView>(com.calverex.smart.panel.react_native.R.id.panel_exception_title)?.text?.toString() })
            } finally {
                p.onMain { panel.pause().stop().destroy() }
            }
        }
    }
}
