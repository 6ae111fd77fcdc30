package com.calverex.smart.ipc

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.push.DoorBellCallService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity
import androidx.appcompat.widget.Toolbar
import standin.smartcloud.SmartCloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.camera.CameraStandIn

/** The smart cameras' jobs that CameraPanelsTest does not take. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CameraJobsTest {

    /**
     * A doorbell call's reject: the ringing notification's reject button goes to the app's declared receiver,
     * which hands it to the ringing service; that turns the call down and stops ringing.
     */
    @Test
    fun aDoorbellCallsRejectStopsTheRing() {
        // use closes the program when the block ends, including when an assertion inside it
        // throws.
        SmartProgram().use { p ->
            p.login("ipc-reject")
            // addHome gets the id that just logged in. In the message center test, a home created
            // under another id holds a device that is only shared with this user, so this id is
            // what makes the home the user's own.
            val home = p.cloud.addHome("ipc-reject", "Home")
            // The device is added under the doorbell product id; the cloud is seeded before the
            // device list is asked for below.
            p.cloud.addDevice(home.homeId, "bell-r", "Front door", "doorbell_pid")
            // Every test here sends this request once its cloud is seeded and before any page or
            // service reads the device.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // The call's fields, carried in the params extra of the ringing intent: the device id
            // under both devId and extra_camera_uuid, the camera type, a message id, and the
            // notification's title and text.
            val call = Bundle().apply {
                putString("devId", "bell-r"); putString("extra_camera_uuid", "bell-r"); putString("extra_camera_type", "doorbell")
                putString("msgid", "call-r"); putString("title", "Front door"); putString("content", "Someone is at the door")
            }
            // This intent has params only and no url extra, unlike the tap test below, because
            // only the reject button is followed here.
            val ring = Intent(p.app, DoorBellCallService::class.java).putExtra("params", call)
            // startCommand(0, 1) hands onStartCommand flags 0 and start id 1. The controller is
            // kept so the finally block can destroy the service even when a check fails.
            val service = p.onMain { Robolectric.buildService(DoorBellCallService::class.java, ring).create().startCommand(0, 1) }
            try {
                // actions[0] is taken as the reject button. The shadow of its PendingIntent gives
                // back the Intent it wraps without sending it, so the test can route it by hand.
                val reject = p.onMain { shadowOf(shadowOf(service.get()).lastForegroundNotification!!.actions[0].actionIntent).savedIntent }
                assertEquals(DoorBellCallService.BROADCAST_ACTION_REJECT, reject.action)
                // delivered as the system delivers it: to the receiver the app's manifest declares for it
                val receiver = p.app.packageManager.getReceiverInfo(reject.component!!, 0).name
                // The receiver is built through its no-argument constructor and called on the main
                // thread with the app as its context, as the system would deliver it.
                p.onMain { (Class.forName(receiver).getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver).onReceive(p.app, reject) }
                // Both flags are read from the service's shadow. The first says its foreground
                // notification was removed; the second says the service stopped itself rather than
                // being stopped from outside.
                assertTrue(p.onMain { shadowOf(service.get()).isForegroundStopped })
                assertTrue(p.onMain { shadowOf(service.get()).isStoppedBySelf })
            } finally {
                // Destroyed in finally so a ringing service never outlives the test.
                p.onMain { service.destroy() }
            }
        }
    }

    /**
     * A doorbell call while the app is open: tapping the ringing notification opens the page the call names
     * through the router.
     */
    @Test
    fun aDoorbellCallsNotificationOpensTheCallPageWhileTheAppIsOpen() {
        SmartProgram().use { p ->
            p.login("ipc-tap")
            val home = p.cloud.addHome("ipc-tap", "Home")
            p.cloud.addDevice(home.homeId, "bell-t", "Front door", "doorbell_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // A set-up FragmentActivity means the app is open while the call rings. It is torn
            // down together with the service at the end.
            val host = p.onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
            val call = Bundle().apply {
                putString("devId", "bell-t"); putString("extra_camera_uuid", "bell-t"); putString("extra_camera_type", "doorbell")
                putString("msgid", "call-t"); putString("title", "Front door"); putString("content", "Someone is at the door")
            }
            // The url extra names the page a tap should open. The routed intent must carry the
            // same url back unchanged, along with the params bundle.
            val ring = Intent(p.app, DoorBellCallService::class.java).putExtra("url", "yrcx://doorbell_camera_panel?devId=bell-t").putExtra("params", call)
            val service = p.onMain { Robolectric.buildService(DoorBellCallService::class.java, ring).create().startCommand(0, 1) }
            try {
                // contentIntent is the tap on the notification itself; send() fires it as the
                // system would.
                p.onMain { shadowOf(service.get()).lastForegroundNotification!!.contentIntent.send() }
                // Drains the app's started activities until one carries the router action. If the
                // queue runs out first, generateSequence ends and first() throws
                // NoSuchElementException, failing the test.
                val opened = p.onMain { generateSequence { shadowOf(p.app).nextStartedActivity }.first { it.action == "com.calverex.smart.action.router" } }
                assertEquals("yrcx://doorbell_camera_panel?devId=bell-t", opened.getStringExtra("url"))
                // The call's bundle travels with the routed intent and is recognised by its msgid.
                assertEquals("call-t", opened.getBundleExtra("params")!!.getString("msgid"))
            } finally {
                p.onMain { service.destroy(); host.pause().stop().destroy() }
            }
        }
    }

    /**
     * The home's multi-camera view (its caller: the RN camera panel's multi button, with no sub-devices): a page
     * of the home's cameras, not its other devices, in the home's order; the room list narrows it to one room's cameras
     * in the room's order. A new order the room's page saves (RoomSettingModel.save: the room's devices, in order) is
     * the cloud's and, the home read again, the view's.
     */
    @Test
    fun theHomesMultiViewShowsItsCamerasInOrderAndARoomNarrowsThemInItsSavedOrder() {
        // CameraStandIn keeps its cameras across tests, so it is reset before this test adds its
        // three.
        CameraStandIn.get().reset()
        SmartProgram().use { p ->
            p.login("ipc-multi-home")
            val home = p.cloud.addHome("ipc-multi-home", "Home")
            // Each camera is known to CameraStandIn under the same p2pId its device meta carries,
            // and has category sp.
            for ((id, name) in listOf("cam-a" to "Shed", "cam-b" to "Garden gate", "cam-c" to "Hall")) {
                CameraStandIn.get().addCamera("p2p-$id")
                p.cloud.addDevice(home.homeId, id, name, "cam_pid", meta = mapOf("category" to "sp", "p2pId" to "p2p-$id"))
            }
            // The plug has category cz and must never appear among the view's cameras.
            p.cloud.addDevice(home.homeId, "plug-1", "Lamp", "plug_pid", meta = mapOf("category" to "cz"))
            // The home order c, a, b makes the expected first view Hall, Shed, Garden gate, not
            // the order in which the devices were added.
            p.cloud.homeOrders[home.homeId] = listOf("cam-c", "cam-a", "cam-b")
            // The room holds b, plug-1, a. Narrowed to it, the view therefore expects Garden gate
            // then Shed, with the plug dropped.
            val garden = p.cloud.addRoom(home.homeId, "Garden", "cam-b", "plug-1", "cam-a")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // Switches the current relation to this home before the view first opens.
            p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).shiftCurrentRelation(home.homeId, "Home") }
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            // open() routes from a plain host activity with cam-a and two null arguments, then
            // builds the host's next started intent into CameraMultiActivity.
            fun open() = p.onMain {
                UrlRouterUtils.gotoCameraMultiPanelActivity(host, "cam-a", null, null)
                Robolectric.buildActivity(CameraMultiActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            }
            // the cameras of the view's one page, in their order
            fun shown(m: Activity): List<String> = p.onMain {
                // The pager is measured and laid out at exactly 1080 by 608 so that it creates its
                // page views. Without a layout it has no children and shown() would read an empty
                // list.
                val pager = m.findViewById<ViewPager>(R.id.vp_main)!!
                pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(608, View.MeasureSpec.EXACTLY))
                pager.layout(0, 0, 1080, 608)
                (0 until pager.childCount).flatMap { (pager.getChildAt(it) as GridRecyclerView).multiCameraList.orEmpty() }.map { it.deviceBean.name }
            }
            // showRoom() taps the room name to open the popup and lays out the popup's list so its
            // rows exist. It then clicks the row whose name matches; first() throws if no row has
            // that name.
            fun showRoom(m: Activity, room: String) = p.onMain {
                m.findViewById<TextView>(R.id.tv_room_name)!!.performClick()
                val rv = shadowOf(p.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_main)!!
                rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name)!!.text == room }.performClick()
            }
            val page = open()
            try {
                val m = page.get()
                // waitFor returns the last value it read, so on a timeout assertEquals prints what
                // the view actually held.
                assertEquals(listOf("Hall", "Shed", "Garden gate"), p.waitFor(listOf("Hall", "Shed", "Garden gate")) { shown(m) })
                showRoom(m, "Garden")
                assertEquals(listOf("Garden gate", "Shed"), p.waitFor(listOf("Garden gate", "Shed")) { shown(m) })
                // After narrowing, the room name label shows the chosen room.
                assertEquals("Garden", p.onMain { m.findViewById<TextView>(R.id.tv_room_name)!!.text.toString() })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
            // Saves the new room order through the SDK's room instance, the same call the room
            // page's save makes.
            p.onMain { ThingHomeSdk.newRoomInstance(garden.roomId).saveDevices(listOf("cam-a", "plug-1", "cam-b"), null) }
            // The cloud is checked first: the room's devIds must be in the saved order a, plug-1,
            // b.
            assertEquals(listOf("cam-a", "plug-1", "cam-b"), p.waitFor(listOf("cam-a", "plug-1", "cam-b")) { p.cloud.rooms.getValue(garden.roomId).devIds.toList() })
            // Asked again before the view reopens, so the home is read again with the saved room
            // order.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val again = open()
            try {
                val m = again.get()
                // The whole home's order does not change with a room's save.
                assertEquals(listOf("Hall", "Shed", "Garden gate"), p.waitFor(listOf("Hall", "Shed", "Garden gate")) { shown(m) })
                showRoom(m, "Garden")
                // With a now ahead of b in the room, narrowing expects Shed then Garden gate.
                assertEquals(listOf("Shed", "Garden gate"), p.waitFor(listOf("Shed", "Garden gate")) { shown(m) })
            } finally {
                p.onMain { again.pause().stop().destroy() }
            }
        }
    }

    /**
     * The message center's error paths: a day without messages shows the empty view; the message of a camera
     * shared with the user, which only its owner may delete, stays listed (and on the cloud) when the cloud refuses.
     */
    @Test
    fun theMessageCenterShowsAnEmptyDayAndKeepsWhatTheCloudRefusesToDelete() {
        SmartProgram().use { p ->
            p.login("ipc-mc-err")
            val home = p.cloud.addHome("ipc-mc-err", "Home")
            p.cloud.addDevice(home.homeId, "quiet-cam", "Shed camera", "cam_pid")
            // lent-cam lives in a home created under another id and is only shared with this user.
            // That is the case in which the cloud refuses its delete.
            p.cloud.addDevice(p.cloud.addHome("ipc-mc-owner", "Their home").homeId, "lent-cam", "Their camera", "cam_pid").sharedWith += "ipc-mc-err"
            val now = System.currentTimeMillis() / 1000
            // old is two days back (now minus 2 × 86400 s), so quiet-cam has no message today.
            // lent is timed now, so it is listed for today.
            p.cloud.cameraMessages += listOf(SmartCloudStandIn.CameraMessage("old", "quiet-cam", now - 2 * 86400, "ipc_motion", "ipc_motion", "Long ago"),
                SmartCloudStandIn.CameraMessage("lent", "lent-cam", now, "ipc_motion", "ipc_motion", "Someone moved"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            fun open(devId: String) = p.onMain {
                UrlRouterUtils.gotoCameraMessageCenter(host, devId, "")
                Robolectric.buildActivity(IPCCameraMessageCenterActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            }
            val quiet = open("quiet-cam")
            try {
                // quiet-cam's only message falls on another day, so its day shows the empty view.
                assertEquals(View.VISIBLE, p.waitFor(View.VISIBLE) { quiet.get().findViewById<TextView>(R.id.empty_tv)!!.visibility })
            } finally {
                p.onMain { quiet.pause().stop().destroy() }
            }
            val page = open("lent-cam")
            try {
                val a = page.get()
                // messages() lays out the list and reads each row's trimmed content. It is only
                // called inside onMain or waitFor, so it always runs on the main thread.
                fun messages() = a.findViewById<RecyclerView>(R.id.camera_more_motion_rv)!!.let { rv ->
                    rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
                    (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_msg_content)!!.text.toString().trim() }
                }
                assertEquals(listOf("Someone moved"), p.waitFor(listOf("Someone moved")) { messages() })
                // Edit mode from the toolbar, then the only row chosen, then the delete confirm,
                // all in one main-thread step.
                p.onMain {
                    a.findViewById<Toolbar>(R.id.toolbar_top_view)!!.menu.performIdentifierAction(R.id.action_choice, 0)
                    a.findViewById<RecyclerView>(R.id.camera_more_motion_rv)!!.getChildAt(0).performClick()
                    a.findViewById<android.widget.Button>(R.id.camera_message_delete_confirm)!!.performClick()
                }
                // Waits until the remove request reaches the cloud. Without this wait, the checks
                // below could pass before any delete had been tried.
                assertEquals(true, p.waitFor(true) { p.cloud.received.any { it.api == "thing.m.ipc.msg.remove" } })
                // Gives the refused answer time to return and reach the list before the rows are
                // read once, without polling for a change.
                Thread.sleep(500)
                assertEquals(listOf("Someone moved"), p.onMain { messages() })
                // The cloud still holds the message under its id.
                assertEquals(listOf("lent"), p.cloud.cameraMessages.filter { it.devId == "lent-cam" }.map { it.id })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /** Waits (at most 15 s) until [read], run on the main thread, answers [expected]. */
    private fun <T> SmartProgram.waitFor(expected: T, read: () -> T): T {
        // The deadline is 15 000 ms of wall-clock time from the call.
        val end = System.currentTimeMillis() + 15000
        // Reads once before looping, so a value that already matches returns without any sleep.
        var seen = onMain(read)
        while (seen != expected && System.currentTimeMillis() < end) {
            // Rereads every 50 ms. The sleep happens on the test thread, so the main thread stays
            // free to run the page's work in between.
            Thread.sleep(50)
            seen = onMain(read)
        }
        // The last reading is returned whether or not it matched, leaving the verdict to the
        // caller's assertEquals.
        return seen
    }
}
