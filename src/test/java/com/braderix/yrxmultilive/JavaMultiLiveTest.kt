/*
 * Opens the multi-live activities, their sort screen and the landscape live under Robolectric, and
 * checks their tiles, their calls to cameras and their teardown. setUp starts a websocket server
 * and the cloud, stores the server's address in the cloud's rtc settings, reads the ws address
 * back through the yrbusiness base-url route and connects yrwebsocket to it, so every test begins
 * with one open connection. tearDown disconnects any WebRTC session still open, then the
 * websocket, then closes both servers. Each screen is reached through open, which keeps its
 * activity controller in screen for leave; playback is started by firing surfaceCreated on every
 * SurfaceView while the main looper is idled in a loop.
 */
package com.braderix.yrxmultilive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.YRCXSDK
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.yrxmultilive.ui.activity.DorbevoLandscapeLiveActivity
import com.braderix.yrxmultilive.ui.activity.DorbevoMultiLiveActivity
import com.braderix.yrxmultilive.ui.activity.DorbevoMultiLiveSortActivity
import com.braderix.yrxmultilive.ui.activity.WebrtcMultiLiveActivity
import com.braderix.yrxmultilive.ui.adapter.DorbevoMultiLiveAdapter
import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras
import com.braderix.yrxmultilive.ui.event.DorbevoMultiPushEvent
import com.braderix.yrxmultilive.util.DorbevoMultiPushView
import com.dorbevo.common.base.SDKGlobalData
import com.dorbevo.sdk.db.dao.DeviceCacheService
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONObject
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import standin.camera.CameraPeerStandIn
import standin.camera.CameraStandIn
import standin.cloud.CloudStandIn
import standin.websocket.WebSocketStandIn

/**
 * The older Java multi-live screens. No route, handler or menu of the program opens them (yrxmultilive's
 * open_page opens YRXMultiPlayerActivity), so each is started after the program's start by the Intent its
 * own code builds: `WebrtcMultiLiveActivity.toWebrtcMultiLiveActivity` / `DorbevoMultiLiveActivity.toDorbevoMultiLiveActivity`
 * from the running activity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class JavaMultiLiveTest {
    private lateinit var cloud: CloudStandIn
    private lateinit var ws: WebSocketStandIn
    /**
     * Set as the SDK identifier in setUp and used again to disconnect the websocket in tearDown.
     */
    private val channel = "rtc-channel"

    @Before
    fun setUp() {
        ws = WebSocketStandIn().start()
        cloud = CloudProgram.start()
        cloud.state["rtc.ws_url"] = ws.url
        // These two ids are the ones tearDown checks for an open WebRTC session.
        cloud.state["rtc.devices"] = listOf("cam-1", "cam-2")
        YRCXSDK.setIdentifier(channel)
        val baseUrl = CloudProgram.requestAsync("yrcx://yrbusiness/network/get",
            mapOf("path" to "account/get-baseurl", "version" to "v2", "requestParam" to mapOf("account" to "a", "country" to "US")))
        // The address is read from the answer's data.data.ws path, two data levels deep.
        val wsUrl = JSONObject(baseUrl.responsed.toString()).getJSONObject("data").getJSONObject("data").getString("ws")
        CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getChannel(), "url" to wsUrl, "timeout" to 3))
        // setUp fails here unless the server sees exactly one open connection.
        assertTrue(ws.await { ws.openConnections().size == 1 })
    }

    @After
    fun tearDown() {
        for (deviceId in listOf("cam-1", "cam-2")) {
            val info = YRMiddleServiceManager.request("yrcx://yrwebrtc/get_connection_info", mapOf("uuid" to deviceId)).responsed
            // Only a camera whose get_connection_info answer is non-null is disconnected, so tests
            // that never opened a session skip this step.
            if (info != null) CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to deviceId, "action" to -1))
        }
        CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to channel))
        ws.close()
        cloud.close()
    }

    /**
     * The WebRTC screen should show one tile per camera and send an offer to each.
     */
    @Test
    fun webrtcMultiLiveShowsATileForEachCameraAndEachTileCallsItsCamera() {
        // Each camera id gets a peer attached to the websocket server that records the offers it
        // receives.
        val cameras = listOf("cam-1", "cam-2").map { CameraPeerStandIn(it, ws).attach() }
        val devices = """[{"uuid":"cam-1","name":"Front door","online":true,"extra":{"online_type":1}},
            {"uuid":"cam-2","name":"Garden","online":true,"extra":{"online_type":1}}]"""
        // The device list is a JSON string; both entries use online_type 1, while the P2P tests
        // below use 0.
        val activity = open(WebrtcMultiLiveActivity::class.java) { WebrtcMultiLiveActivity.toWebrtcMultiLiveActivity(it, devices) }
        assertNotNull(CloudProgram.onMain { activity.findViewById(R.id.dorbevoMultiPushView) })
        assertEquals(listOf("Front door", "Garden"), tileNames(activity))
        // 200 ms after the screen shows, the visible tiles start their camera's live view through yrwebrtc: the offer
        // reaches each camera stand-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Waits up to 8000 ms until every camera peer has received at least one offer.
        assertTrue(ws.await(8000) { cameras.all { it.offers.isNotEmpty() } })
    }

    @Test
    fun p2pMultiLiveShowsItsTilesAndTheSortScreenReturnsTheNewOrder() {
        val devices = """[{"uuid":"p2p-a","name":"Garage","online":true,"extra":{"online_type":0,"open_status":true}},
            {"uuid":"p2p-b","name":"Porch","online":true,"extra":{"online_type":0,"open_status":true}},
            {"uuid":"p2p-c","name":"Yard","online":true,"extra":{"online_type":0,"open_status":true}}]"""
        val live = open(DorbevoMultiLiveActivity::class.java) { DorbevoMultiLiveActivity.toDorbevoMultiLiveActivity(it, devices) }
        assertEquals(listOf("Garage", "Porch", "Yard"), tileNames(live))

        // The edit button opens the sort screen for a result; there the first camera is taken off and the order confirmed.
        CloudProgram.onMain { live.findViewById<TextView>(R.id.tvRight)!!.performClick() }
        // nextStartedActivityForResult returns the request together with its Intent, which is used
        // again below to deliver the result back.
        val forSort = shadowOf(live).nextStartedActivityForResult
        assertEquals(DorbevoMultiLiveSortActivity::class.java.name, forSort.intent.component?.className)
        // Built from that Intent, the sort screen starts with the same three cameras.
        val sort = CloudProgram.onMain { Robolectric.buildActivity(DorbevoMultiLiveSortActivity::class.java, forSort.intent).setup().visible().get() }
        CloudProgram.onMain {
            val shown = sort.findViewById<RecyclerView>(R.id.add_rv)!!
            // A forced 1080x1920 layout creates the rows, so row 0 exists to be clicked.
            shown.measure(0, 0); shown.layout(0, 0, 1080, 1920)
            assertEquals(3, shown.adapter!!.itemCount)
            // ivOperate on row 0 takes p2p-a off, and ivRightDrag confirms, which must finish with
            // RESULT_OK.
            shown.getChildAt(0).findViewById<android.view.View>(R.id.ivOperate)!!.performClick()
            sort.findViewById<android.view.View>(R.id.ivRightDrag)!!.performClick()
        }
        assertEquals(Activity.RESULT_OK, shadowOf(sort).resultCode)
        val result = shadowOf(sort).resultIntent
        // Extra 2 holds the kept uuids in order and extra 3 the removed ones, each as a JSON
        // object with a uuids array, which ids unpacks.
        assertEquals(listOf("p2p-b", "p2p-c"), ids(result.getStringExtra("INTENT_KEY_DATA_PARAM_2")))
        assertEquals(listOf("p2p-a"), ids(result.getStringExtra("INTENT_KEY_DATA_PARAM_3")))

        // Back on the multi-live, the tiles follow the returned order.
        CloudProgram.onMain { shadowOf(live).receiveResult(forSort.intent, Activity.RESULT_OK, result) }
        val deadline = System.currentTimeMillis() + 8000
        // A removed tile on screen leaves by its item animation first: the animation is run to its end.
        while (tileNames(live) != listOf("Porch", "Yard") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            CloudProgram.onMain { live.findViewById<RecyclerView>(R.id.rvDeviceList)!!.itemAnimator?.endAnimations() }
            Thread.sleep(20)
        }
        assertEquals(listOf("Porch", "Yard"), tileNames(live))
    }

    @Test
    fun aPlayingTileTheSortScreenTakesOffStopsItsLive() {
        SDKGlobalData.getInstance().setAccount("cam@home.test")
        for (id in listOf("p2p-a", "p2p-b")) {
            // Each camera is cached under the signed-in account with online and open status 1,
            // then added and connected on CameraStandIn, so its tile can play.
            DeviceCacheService.getInstance().saveDeviceInfo("cam@home.test", id, Bundle().apply {
                putString("KEY_NAME", id); putString("KEY_MODEL", "PC420"); putString("KEY_VERSION", "1.0.0")
                putInt("KEY_ONLINE", 1); putInt("KEY_OPEN_STATUS", 1)
            })
            CameraStandIn.get().addCamera(id).connect(id)
        }
        val devices = """[{"uuid":"p2p-a","name":"Garage","online":true,"extra":{"online_type":0,"open_status":true}},
            {"uuid":"p2p-b","name":"Porch","online":true,"extra":{"online_type":0,"open_status":true}}]"""
        val live = open(DorbevoMultiLiveActivity::class.java) { DorbevoMultiLiveActivity.toDorbevoMultiLiveActivity(it, devices) }
        assertEquals(listOf("Garage", "Porch"), tileNames(live))
        // Garage's player view is kept so its state can still be read after its tile has left the
        // list.
        val garage = CloudProgram.onMain { live.findViewById<RecyclerView>(R.id.rvDeviceList)!!.getChildAt(0).findViewById<DorbevoMediaPlayer>(R.id.player)!! }
        var deadline = System.currentTimeMillis() + 8000
        // Each pass fires surfaceCreated on every SurfaceView and idles the looper for 200 ms, for
        // up to 8 s, until the player reports isPlayingng.
        while (!CloudProgram.onMain { garage.isPlayingng } && System.currentTimeMillis() < deadline) {
            CloudProgram.onMain { createSurfaces(live.window.decorView) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertTrue(CloudProgram.onMain { garage.isPlayingng })
        // The sort screen answers that the garage camera is taken off.
        CloudProgram.onMain { live.findViewById<TextView>(R.id.tvRight)!!.performClick() }
        // The result is written by hand in the sort screen's format, so the sort screen itself is
        // never built in this test.
        val result = Intent().putExtra("INTENT_KEY_DATA_PARAM_2", """{"uuids":["p2p-b"]}""").putExtra("INTENT_KEY_DATA_PARAM_3", """{"uuids":["p2p-a"]}""")
        CloudProgram.onMain { shadowOf(live).receiveResult(shadowOf(live).nextStartedActivityForResult.intent, Activity.RESULT_OK, result) }
        deadline = System.currentTimeMillis() + 8000
        while (tileNames(live) != listOf("Porch") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            CloudProgram.onMain { live.findViewById<RecyclerView>(R.id.rvDeviceList)!!.itemAnimator?.endAnimations() }
        }
        assertEquals(listOf("Porch"), tileNames(live))
        // The same player object is checked after its tile left, so the live was stopped and not
        // just hidden.
        assertEquals(false, CloudProgram.onMain { garage.isPlayingng })
    }

    @Test
    fun aPlayingTilePutInTheRemoveListStopsItsLiveWhenScrolledAway() {
        SDKGlobalData.getInstance().setAccount("cam@home.test")
        val ids = listOf("tile-1", "tile-2", "tile-3", "tile-4")
        for (id in ids) {
            DeviceCacheService.getInstance().saveDeviceInfo("cam@home.test", id, Bundle().apply {
                putString("KEY_NAME", id); putString("KEY_MODEL", "PC420"); putString("KEY_VERSION", "1.0.0")
                putInt("KEY_ONLINE", 1); putInt("KEY_OPEN_STATUS", 1)
            })
            CameraStandIn.get().addCamera(id).connect(id)
        }
        // Four tiles in the same JSON form, each named after its own id.
        val devices = ids.joinToString(",", "[", "]") { """{"uuid":"$it","name":"$it","online":true,"extra":{"online_type":0,"open_status":true}}""" }
        val live = open(DorbevoMultiLiveActivity::class.java) { DorbevoMultiLiveActivity.toDorbevoMultiLiveActivity(it, devices) }
        val list = CloudProgram.onMain { live.findViewById<RecyclerView>(R.id.rvDeviceList)!! }
        val first = CloudProgram.onMain { list.getChildAt(0).findViewById<DorbevoMediaPlayer>(R.id.player)!! }
        val deadline = System.currentTimeMillis() + 8000
        while (!CloudProgram.onMain { first.isPlayingng } && System.currentTimeMillis() < deadline) {
            CloudProgram.onMain { createSurfaces(live.window.decorView) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertTrue(CloudProgram.onMain { first.isPlayingng })
        // The first camera is put in the remove list while it plays, then its tile is scrolled out of the list.
        CloudProgram.onMain { (list.adapter as DorbevoMultiLiveAdapter).setRemoveData(listOf("tile-1")); list.scrollToPosition(ids.size - 1) }
        // A tile still counts as shown while any child row holds the same player object, compared
        // by identity.
        val shown = { CloudProgram.onMain { (0 until list.childCount).any { list.getChildAt(it).findViewById<DorbevoMediaPlayer>(R.id.player) === first } } }
        // This loop may run up to 8 s past the earlier deadline.
        while (shown() && System.currentTimeMillis() < deadline + 8000) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(false, shown())
        assertEquals(false, CloudProgram.onMain { first.isPlayingng })
    }

    @Test
    fun thePushStackResetAfterItsReleaseStillShowsTheNextPush() {
        val devices = """[{"uuid":"p2p-a","name":"Garage","online":true,"extra":{"online_type":0,"open_status":true}}]"""
        val live = open(DorbevoMultiLiveActivity::class.java) { DorbevoMultiLiveActivity.toDorbevoMultiLiveActivity(it, devices) }
        val pushes = CloudProgram.onMain { live.findViewById<DorbevoMultiPushView>(R.id.dorbevoMultiPushView)!! }
        // release followed by reset is the order under test, done before any push arrives.
        CloudProgram.onMain { pushes.release(); pushes.reset() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val message = MultiPushDetectMessageExtras().apply { device = "Garage"; device_id = "p2p-a" }
        CloudProgram.onMain { pushes.addPush(DorbevoMultiPushEvent(0, 0, message)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The push must fill slot 0: its device-name text and its visible container.
        assertEquals("Garage", CloudProgram.onMain { pushes.findViewById<TextView>(R.id.tvDeviceName0)!!.text.toString() })
        assertEquals(View.VISIBLE, CloudProgram.onMain { pushes.findViewById<View>(R.id.containerPush0)!!.visibility })
    }

    @Test
    fun leavingTheLandscapeLiveWhileASnapshotsThumbnailWaitsToBeDismissedKeepsTheAppRunning() {
        val live = snapshotOnTheLandscapeLive()
        // The thumbnail has shrunk and is dismissed two seconds later; the user leaves before that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        leave(live)
    }

    @Test
    fun leavingTheLandscapeLiveWhileASnapshotsThumbnailAnimatesKeepsTheAppRunning() {
        // Leaves at once, while the thumbnail is still animating.
        leave(snapshotOnTheLandscapeLive())
    }

    /** Opens the P2P landscape live of a camera bound to the account, online and linked, and taps its snapshot button. */
    private fun snapshotOnTheLandscapeLive(): Activity {
        SDKGlobalData.getInstance().setAccount("cam@home.test")
        DeviceCacheService.getInstance().saveDeviceInfo("cam@home.test", "p2p-a", Bundle().apply {
            putString("KEY_NAME", "Garage"); putString("KEY_MODEL", "PC420"); putString("KEY_VERSION", "1.0.0")
            putInt("KEY_ONLINE", 1); putInt("KEY_OPEN_STATUS", 1)
        })
        CameraStandIn.get().addCamera("p2p-a").connect("p2p-a")
        val devices = """[{"uuid":"p2p-a","name":"Garage","online":true,"extra":{"online_type":0,"open_status":true}}]"""
        val live = open(DorbevoLandscapeLiveActivity::class.java) { DorbevoLandscapeLiveActivity.toDorbevoLandscapeLiveActivity(it, devices, "p2p-a") }
        // The media permissions from PermissionHelper are granted before the snapshot tap, so the
        // tap does not wait on a permission prompt.
        shadowOf(live.application).grantPermissions(*PermissionHelper.getMediaPermissions().toTypedArray())
        val deadline = System.currentTimeMillis() + 8000
        // Polls CameraStandIn's call log for p2p-a playerStart, firing surfaces each pass, so the
        // snapshot is taken from a started player.
        while (CameraStandIn.get().calls().none { it == "p2p-a playerStart" } && System.currentTimeMillis() < deadline) {
            CloudProgram.onMain { createSurfaces(live.window.decorView) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        CloudProgram.onMain { live.findViewById<View>(R.id.ivSnapShotLand)!!.performClick() }
        // The snapshot's result is handled and its thumbnail starts to show.
        CloudProgram.onMain { }
        // The snapshot reached the camera as the call p2p-a playerSnapShot.
        assertTrue(CameraStandIn.get().calls().contains("p2p-a playerSnapShot"))
        return live
    }

    private fun leave(live: Activity) {
        // Uses the controller saved by open and drives the screen through pause, stop and destroy
        // on the main thread.
        CloudProgram.onMain { screen!!.pause().stop().destroy() }
        // Idling 3000 ms goes past the thumbnail's two-second dismissal, so any delayed thumbnail
        // work runs after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(CloudProgram.onMain { live.isDestroyed })
    }

    private fun createSurfaces(view: View) {
        // Walks the view tree depth first and, for every SurfaceView, calls surfaceCreated on each
        // callback registered with its Robolectric fake holder.
        if (view is SurfaceView) shadowOf(view).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(view.holder) }
        if (view is ViewGroup) for (i in 0 until view.childCount) createSurfaces(view.getChildAt(i))
    }

    /**
     * Controller of the screen last built by open; leave reads it, so leave only works after open.
     */
    private var screen: ActivityController<out Activity>? = null

    private fun ids(json: String?): List<String> {
        // A null extra or a missing uuids array throws here, which fails the test.
        val uuids = JSONObject(json!!).getJSONArray("uuids")
        return (0 until uuids.length()).map { uuids.getString(it) }
    }

    /** Starts the program, lets the running activity build the screen's Intent, and starts the screen from it. */
    private fun <T : Activity> open(screen: Class<T>, start: (Activity) -> Unit): T {
        val splash = CloudProgram.launchSplash()
        val app = CloudProgram.startProgram()
        // The activity returned by launchSplash is handed to start, so the screen's own static
        // helper builds the Intent from it.
        CloudProgram.onMain { start(splash) }
        // Started Intents are drained until one targets screen; any others are skipped.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == screen.name }
        // visible() attaches the window so the views can be laid out; the controller is kept in
        // the screen field for leave.
        return CloudProgram.onMain { Robolectric.buildActivity(screen, intent).setup().visible().also { this.screen = it }.get() }
    }

    private fun tileNames(activity: Activity): List<String> = CloudProgram.onMain {
        val list = activity.findViewById<RecyclerView>(R.id.rvDeviceList)!!
        // A forced 1080x1920 layout creates the rows; only rows on screen are read, in child
        // order, from their tvName.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() }
    }
}
