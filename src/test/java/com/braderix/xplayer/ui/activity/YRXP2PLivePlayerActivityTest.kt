/*
 * Drives the P2P live screen end to end under Robolectric, with the test body on its own thread
 * and view work marshalled through onMain. Most tests register a camera with CameraStandIn and
 * seed cloud.state, open the page with openLivePage through the yrcx routes, tap controls, and
 * poll with waitFor or waitForValue until camera calls, cloud requests or views match. start runs
 * before each test and stop after it. Because the main looper's clock moves only when idleFor is
 * called, tests advance it by hand before taps and inside polls. Process-wide settings a test
 * changes are put back in finally blocks.
 */
package com.braderix.xplayer.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.provider.Settings
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.widget.dialog.YRPlayGuideDialog
import com.braderix.xplayer.widget.dialog.YRSmartLandScapeDialog
import com.mivizo.quickui.R as QuickuiR
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.braderix.xplayer.widget.dialog.YRDownloadDialog
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.drakeet.multitype.MultiTypeAdapter
import com.liulishuo.okdownload.OkDownloadProvider
import com.sun.net.httpserver.HttpServer
import com.braderix.YRCXSDK
import com.braderix.xplayer.R
import com.braderix.xplayer.advertisement.dialog.YRCloudActiveDialog
import com.braderix.xplayer.MediaStoreUtilTest
import com.braderix.xplayer.util.PlayerFileUtil
import com.dorbevo.sdk.mp4.RecordToMp4Test
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.business.testsupport.CloudProgram.onMain
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.yrpannelkit.YRPannelActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import standin.camera.CameraStandIn
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import standin.cloud.HomePaths

/**
 * The P2P live screen opened as the program opens it: the home side has put the camera online
 * (yrcx://yripc/connect), then yrcx://yrxplayer/open_page asks for live_p2p_page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXP2PLivePlayerActivityTest {
    /**
     * Created in start and closed in stop; tests write its state map to shape what the cloud
     * answers and count its received requests to check what the page asked for.
     */
    private lateinit var cloud: CloudStandIn
    /**
     * Taken from CloudProgram.startProgram; permission grants, started activities and the storage
     * folders the tests read all go through it.
     */
    private lateinit var app: Application

    @Before
    fun start() {
        // The cloud is started before the program and the account is set before any route is
        // called. The shared CameraStandIn is reset because tests compare whole call lists, such
        // as ["4","5","4"] in the speaker test.
        cloud = CloudProgram.start()
        app = CloudProgram.startProgram()
        YRCXSDK.setUserAccount("cam@home.test")
        CameraStandIn.get().reset()
        // Storage, media and microphone permissions are granted up front so snapshot, record and
        // talk are not held up by a prompt. The storage test denies the storage and media ones
        // again itself, and RECORD_AUDIO stays granted there.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Controller of the page opened last. openLivePage overwrites it, so tests that open the page
     * twice destroy the first one themselves before reopening. It is null when a test failed
     * before the page opened, which the safe calls in stop allow.
     */
    private var screen: ActivityController<YRXP2PLivePlayerActivity>? = null

    @After
    fun stop() {
        // The screen is closed, so the next test's route does not start from it.
        onMain { screen?.pause()?.stop()?.destroy() }
        // Closed only after the screen is destroyed, so the screen's teardown still has its cloud.
        cloud.close()
    }

    /**
     * The home side hands the player its device list and puts the camera online, then the live page
     * is asked for through the route.
     */
    private fun openLivePage(uuid: String, model: String = "PC420"): YRXP2PLivePlayerActivity {
        // A one-element device list in the JSON the routes take, with uuid and model spliced in
        // and online set to 1; for openLivePage("C100") the entry's type is PC420.
        val device = "[{\"uuid\":\"$uuid\",\"name\":\"Porch\",\"type\":\"$model\",\"version\":\"1.0.0\"," +
            "\"online\":1,\"online_type\":0,\"bind_type\":1,\"open_status\":1}]"
        // Both requests go out before the page is asked for; their answers are not checked, only
        // the open_page answer below.
        CloudProgram.requestAsync("yrcx://yrxplayer/transformdevice", mapOf("data" to device))
        CloudProgram.requestAsync("yrcx://yripc/connect", mapOf("deviceList" to device))
        // The screen the user is on (the home screen) is what the controller starts the page from.
        val caller = onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
        // Under Robolectric a started activity is only recorded, not launched, so the Intent is
        // read back from the caller's shadow and the page is built from it by hand.
        val answer = CloudProgram.requestAsync(
            "yrcx://yrxplayer/open_page",
            mapOf("pageKey" to "live_p2p_page", "data" to mapOf("deviceId" to uuid, "modelId" to model))
        )
        // Checked before the intent is read, so a refused route fails here instead of as a missing
        // intent below.
        assertEquals(1000, answer.code)
        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(YRXP2PLivePlayerActivity::class.java.name, intent.component!!.className)
        // The lifecycle stops at postCreate; resume and visible wait until the player's surface
        // exists.
        val controller = onMain { Robolectric.buildActivity(YRXP2PLivePlayerActivity::class.java, intent).create().start().postCreate(null) }
        screen = controller
        // The window gives the player view its drawing surface before the screen shows.
        onMain {
            // surfaceIn must find a SurfaceView somewhere in the player view, or the !! fails the
            // test. The fake holder's callbacks are fired by hand because the shadow surface does
            // not report creation by itself.
            val player = controller.get().binding.xpLivePlayerP2p.playerView!!
            val surface = surfaceIn(player)!!
            val holder = shadowOf(surface).fakeSurfaceHolder
            holder.callbacks.forEach { it.surfaceCreated(holder) }
            controller.resume().visible()
        }
        return controller.get()
    }

    /**
     * Depth-first search that returns the first SurfaceView found, or null when the tree holds
     * none.
     */
    private fun surfaceIn(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surfaceIn(view.getChildAt(it)) }
        else -> null
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        // Adapts a boolean check to waitForValue by turning false into null, so it returns as soon
        // as the check is true.
        waitForValue(what) { if (check()) true else null }
    }

    /**
     * Polls value every 100 ms on the calling thread for up to 15 s and returns the first non-null
     * result. Callers wrap view reads in onMain themselves.
     */
    private fun <T : Any> waitForValue(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            // The value is checked before the deadline, so a result that shows up on the last poll
            // still counts.
            value()?.let { return it }
            // On timeout the failure message lists the camera calls without the ones containing "
            // log ", which shows how far the camera got.
            assertTrue("waited for $what; camera calls ${CameraStandIn.get().calls().filter { !it.contains(" log ") }}",
                System.currentTimeMillis() < end)
            Thread.sleep(100)
        }
    }

    @Test
    fun livePageConnectsToTheCameraAndStartsItsPlayer() {
        CameraStandIn.get().addCamera("C100")
        val screen = openLivePage("C100")

        // Its own layout: the P2P player container and the control panel of this screen.
        assertNotNull(screen.findViewById(R.id.xp_live_player_p2p))
        assertNotNull(screen.findViewById(R.id.xp_live_player_control_panel))
        // The connect call is checked only after playerStart has been seen, so it does not need
        // its own poll.
        waitFor("the player start") { CameraStandIn.get().calls().contains("C100 playerStart") }
        assertTrue(CameraStandIn.get().calls().contains("C100 connect"))
    }

    @Test
    fun theSnapshotButtonSavesTheCamerasPicture() {
        CameraStandIn.get().addCamera("C100")
        // The phone's shared storage volume, which the screen's storage check reads.
        ShadowEnvironment.addExternalDir("sdcard")
        val screen = openLivePage("C100")
        // The screenshot control stays disabled until a frame arrives, so its enabled state is
        // used as the first-frame signal.
        val shot = screen.binding.xpLivePlayerControlPanel.findViewById<View>(R.id.xp_player_control_panel_screenshot)!!
        waitFor("the first frame") { onMain { shot.isEnabled } }
        // The screen keeps a preview picture of the camera in the same folder (named by the second).
        val folder = File(PlayerFileUtil.getScreenshotFolder(app, "C100")!!)
        // Records each file's modification time before the tap. written then looks for a non-empty
        // file that is new or was rewritten, so the preview picture already in the folder does not
        // count unless it changes.
        val before = folder.listFiles().orEmpty().associateWith { it.lastModified() }
        val written = { folder.listFiles().orEmpty().firstOrNull { it.length() > 0 && it.lastModified() != before[it] } }
        Thread.sleep(50)
        // Moving the main looper's clock on by a second lets any posts due within it run before
        // the tap; the later tests do the same before each click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { shot.performClick() }
        val saved = screen.getString(R.string.yr_xplayer_screen_shot_success)
        // The success text is looked for among every TextView under the window's decor view,
        // collected by texts.
        waitFor("the screen saying so") { onMain { texts(screen.window.decorView).contains(saved) } }
        waitFor("the picture in ${folder.path}") { written() != null }
        // The picture is the camera's frame.
        val picture = BitmapFactory.decodeFile(written()!!.path)
        // The saved file is decoded and must be 320 by 240, the frame size this test expects from
        // the camera.
        assertEquals(320 to 240, picture.width to picture.height)
    }

    @Test
    fun aPopupWaitingForTheLivePageShowsOnItAndGoesWhenTheScreenTurnsLandscape() {
        CameraStandIn.get().addCamera("C100")
        // One popup whose location is "live" and which has a single button; the cloud answers the
        // fetch below with this list.
        cloud.state["ad.popups"] = listOf(mapOf("code" to "live-1", "name" to "Offer", "location" to "live",
            "content" to "<p>Cloud plan</p>", "buttons" to listOf(mapOf("name" to "Later", "event_type" to 2, "click_type" to 0, "click_url" to ""))))
        // The app fetches the popups after the sign-in (XUserHelper.fetchPopupAdvertisement).
        CloudProgram.requestAsync("yrcx://yrxadvertisement/fetch/popup")
        val screen = openLivePage("C100")
        val popup = { onMain { screen.supportFragmentManager.fragments.filterIsInstance<YRCloudActiveDialog>().firstOrNull() } }
        waitFor("the popup on the live page") { popup()?.dialog?.isShowing == true }
        // The Dialog itself is kept, so its isShowing can still be read after its fragment has
        // gone.
        val dialog = popup()!!.dialog!!

        // The landscape button turns the screen; the system then tells it its new configuration.
        val land = screen.findViewById<View>(R.id.xp_live_player_control_land_scape_orientation)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { land.performClick() }
        // Robolectric does not rotate the screen for the click, so a landscape copy of the current
        // configuration is delivered through the controller.
        onMain {
            val config = Configuration(screen.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
            this.screen!!.configurationChange(config)
        }
        waitFor("the popup dismissed") { onMain { !dialog.isShowing } }
        // The screen handled the turn itself (it was not made anew).
        assertSame(screen, this.screen!!.get())
    }

    @Test
    fun theRecordButtonRecordsTheCameraIntoTheGalleryUntilTappedAgain() {
        RecordToMp4Test().installEncoder()
        // The gallery's entry list is emptied before the provider is registered, so only this
        // test's inserts are seen.
        val gallery = MediaStoreUtilTest.GalleryStandIn.entries.apply { clear() }
        // Registered under MediaStore.AUTHORITY, so the screen's MediaStore inserts reach this
        // provider.
        onMain { Robolectric.setupContentProvider(MediaStoreUtilTest.GalleryStandIn::class.java, MediaStore.AUTHORITY) }
        CameraStandIn.get().addCamera("C100")
        ShadowEnvironment.addExternalDir("sdcard")
        val screen = openLivePage("C100")
        val record = screen.binding.xpLivePlayerControlPanel.findViewById<View>(R.id.xp_player_control_panel_recording)!!
        waitFor("the first frame") { onMain { record.isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { record.performClick() }
        waitFor("the recording on") { onMain { screen.isRecordingOn() } }
        // Leaves the recording on for real time before the second tap, so the video has content to
        // check.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { record.performClick() }
        // The screen reports the stop 500 ms after the player's answer.
        val stopped = screen.getString(R.string.xp_video_recording_stop)
        // Each poll moves the main looper's clock 100 ms, so the toast posted 500 ms after the
        // player's answer comes due after about five polls.
        waitFor("the toast saying so") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            onMain { ShadowToast.showedToast(stopped) }
        }
        // The camera's frames are handed to the phone's gallery as a video.
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()
        // The gallery holds uri and file pairs; a video counts once it is under the video
        // collection's URI and its file is not empty.
        waitFor("the video in the gallery") { gallery.any { (uri, file) -> uri.toString().startsWith(videos) && file.length() > 0 } }
    }

    @Test
    fun theTalkButtonOpensTalkToTheCamera() {
        CameraStandIn.get().addCamera("C100")
        val screen = openLivePage("C100")
        val talk = screen.binding.xpLivePlayerControlPanel.findViewById<View>(R.id.xp_player_control_panel_talk)!!
        waitFor("the first frame") { onMain { talk.isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { talk.performClick() }
        // Checks that the tap reached the camera before checking that the panel's talk item
        // switched on.
        waitFor("the talk started on the camera") { "C100 PlayerStartTalk" in CameraStandIn.get().calls() }
        waitFor("the talk item on") { onMain { screen.binding.xpLivePlayerControlPanel.checkItemIsOn("talk") } }
    }

    @Test
    fun theSpeakerButtonTurnsTheCamerasSoundOffAndOn() {
        CameraStandIn.get().addCamera("C100")
        val screen = openLivePage("C100")
        val panel = screen.binding.xpLivePlayerControlPanel
        val speaker = panel.findViewById<View>(R.id.xp_player_control_panel_waveout)!!
        // The last word of every PlayerWaveoutState call, in order, so the list is the whole
        // history: on, off, on gives ["4","5","4"].
        val sound = { CameraStandIn.get().calls().filter { it.contains("PlayerWaveoutState") }.map { it.substringAfterLast(' ') } }
        waitFor("the first frame") { onMain { speaker.isEnabled } }
        // A camera seen for the first time plays with its sound on, 500 ms after the first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first "4" comes without any tap, once the looper has run the post that follows the
        // first frame.
        waitFor("the sound on") { sound() == listOf("4") && onMain { panel.checkItemIsOn("waveout") } }

        onMain { speaker.performClick() }
        // Both the camera's history and the panel's item are checked, so a panel that changed
        // without the call fails.
        waitFor("the sound off") { sound() == listOf("4", "5") && onMain { !panel.checkItemIsOn("waveout") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { speaker.performClick() }
        waitFor("the sound on again") { sound() == listOf("4", "5", "4") && onMain { panel.checkItemIsOn("waveout") } }
    }

    @Test
    fun theSirenButtonSoundsTheCamerasAlarmAndStopsIt() {
        // A GK2's model settings offer the siren (and the direction panel) to its owner.
        CameraStandIn.get().addCamera("G200")
        // Opened as a GK2, because the default PC420 does not offer the siren or the direction
        // panel.
        val screen = openLivePage("G200", "GK2")
        val panel = screen.binding.xpLivePlayerControlPanel
        val siren = panel.findViewById<View>(R.id.xp_player_control_panel_alarm)!!
        // The camera stores the alarm setting as an IntArray, null until it is first set; toList
        // lets it be compared with ==.
        val sound = { (CameraStandIn.get().get("G200", "DeviceAlarmSound") as IntArray?)?.toList() }
        waitFor("the first frame") { onMain { siren.isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { siren.performClick() }
        // Where the camera's sound is on, it is turned off first and the siren goes 1.5 s later (main looper clock).
        waitFor("the siren on the camera") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            sound() == listOf(1, 0, 60, 1) && onMain { panel.checkItemIsOn("alarm") }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { siren.performClick() }
        // Stopping writes all four values as 0.
        waitFor("the siren stopped") { sound() == listOf(0, 0, 0, 0) && onMain { !panel.checkItemIsOn("alarm") } }
    }

    @Test
    fun theWhiteLightButtonSwitchesTheCamerasLightOnAndOff() {
        CameraStandIn.get().addCamera("G200")
        val screen = openLivePage("G200", "GK2")
        val panel = screen.binding.xpLivePlayerControlPanel
        val light = panel.findViewById<View>(R.id.xp_player_control_panel_white_light_sw)!!
        // The camera SDK's light status: 4 on, 5 off.
        val status = { CameraStandIn.get().get("G200", "Light") }
        waitFor("the first frame") { onMain { light.isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { light.performClick() }
        // The light test clicks twice and reads the same status field, which must read 4 and then
        // 5.
        waitFor("the light on") { status() == 4 && onMain { panel.checkItemIsOn("white_light_switch") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { light.performClick() }
        waitFor("the light off") { status() == 5 && onMain { !panel.checkItemIsOn("white_light_switch") } }
    }

    @Test
    fun theDirectionPanelTurnsTheCameraWhileHeld() {
        CameraStandIn.get().addCamera("G200")
        val screen = openLivePage("G200", "GK2")
        val panel = screen.binding.xpLivePlayerControlPanel
        val ptz = panel.findViewById<View>(R.id.xp_player_control_panel_ptz)!!
        val rocker = panel.findViewById<View>(R.id.xp_live_player_ptz_control_panel)!!
        val move = { CameraStandIn.get().get("G200", "DevicePTZControl") }
        waitFor("the first frame") { onMain { ptz.isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { ptz.performClick() }
        // Read straight after the click with no wait, so the rocker must be shown by the click
        // itself.
        assertEquals(View.VISIBLE, onMain { rocker.visibility })
        // A finger above the centre of the panel: up; lifted: stop.
        onMain {
            // The touch lands on the centre column at least 100 px above the centre, even if the
            // panel's height is 0: with height 200 the point is (100, -100).
            val x = rocker.width / 2f
            val y = rocker.height / 2f - maxOf(rocker.height, 100)
            // obtain takes down time, event time, action, x, y and meta state; the ACTION_DOWN
            // comes first, so the rocker starts a press.
            rocker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        }
        waitFor("the camera turning up") { move() == com.dorbevo.sdk.device.bean.PTZControlType.PTZ_MOVE_TOP.intValue }
        // The ACTION_UP at (0,0) ends the press wherever it lands; move() holds only the latest
        // command, which must then be the stop value.
        onMain { rocker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0)) }
        waitFor("the camera stopped") { move() == com.dorbevo.sdk.device.bean.PTZControlType.PTZ_MOVE_STOP.intValue }
    }

    /** The cloud knows a newer firmware (1.2.0) for the camera's model than the camera runs (1.0.0). */
    private fun newerFirmwareOnTheCloud() {
        // Keyed by model, so only PC420 cameras see this firmware; the map is mutable for the
        // cloud to read and change.
        cloud.state["home.firmware"] = mutableMapOf("PC420" to mutableMapOf<String, Any?>("version_code" to "1.2.0", "log" to "Night mode fixed"))
    }

    /**
     * The first SmartDialog whose dialog is showing, or null while none is.
     */
    private fun upgradeOffer(screen: YRXP2PLivePlayerActivity) =
        onMain { screen.supportFragmentManager.fragments.filterIsInstance<SmartDialog>().firstOrNull { it.dialog?.isShowing == true } }

    /**
     * Matches on the path's ending, so any request path that ends in "version/hard" counts.
     */
    private fun asked(path: String) = cloud.received.count { it.path.endsWith(path) }

    @Test
    fun theOwnerIsOfferedANewerFirmwareAndUpgradeOpensTheCamerasSettings() {
        CameraStandIn.get().addCamera("C100")
        newerFirmwareOnTheCloud()
        val screen = openLivePage("C100")
        waitFor("the upgrade offer") { upgradeOffer(screen) != null }
        val offer = upgradeOffer(screen)!!.dialog!!
        onMain {
            assertEquals(screen.getString(R.string.yr_xplayer_upgrade_title), offer.findViewById<TextView>(com.mivizo.quickui.R.id.txt_title)!!.text.toString())
            assertEquals("New firmware 1.2.0: Night mode fixed", offer.findViewById<TextView>(com.mivizo.quickui.R.id.txt_content)!!.text.toString())
            offer.findViewById<View>(com.mivizo.quickui.R.id.ll_positive)!!.performClick()
        }
        // The camera's settings panel opens for this camera.
        val started = waitForValue("the settings panel") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == YRPannelActivity::class.java.name } }
        assertEquals("YRCameraSettingKit", started.getStringExtra(YRPannelActivity.EXTRA_MODULE_NAME))
        val init = JSONObject(started.getStringExtra(YRPannelActivity.EXTRA_INIT_PARAMS)!!)
        // The settings panel is opened with the device id and the model read from the page's data.
        assertEquals("C100" to "PC420", init.getString("deviceId") to init.getString("model"))
        assertFalse(onMain { offer.isShowing })
    }

    @Test
    fun dontRemindMeStopsTheUpgradeOfferOnTheNextOpen() {
        CameraStandIn.get().addCamera("C100")
        newerFirmwareOnTheCloud()
        try {
            val first = openLivePage("C100")
            waitFor("the upgrade offer") { upgradeOffer(first) != null }
            val offer = upgradeOffer(first)!!.dialog!!
            onMain {
                // "Remind" is ticked before the negative button, so the choice is set when the
                // dialog closes.
                offer.findViewById<View>(com.mivizo.quickui.R.id.root_remind)!!.performClick()
                offer.findViewById<View>(com.mivizo.quickui.R.id.ll_negative)!!.performClick()
            }
            assertFalse(onMain { offer.isShowing })
            // The first screen is destroyed here because openLivePage below overwrites the field
            // that stop would destroy.
            onMain { screen?.pause()?.stop()?.destroy() }

            // Opened again: the upgrade state is checked, but the newer firmware is not asked for nor offered.
            val statusChecks = asked("device/upgrade-status")
            val next = openLivePage("C100")
            waitFor("the owner check on resume") { asked("device/upgrade-status") > statusChecks }
            // Leaves time for any late firmware request; version/hard stays at the one request
            // made by the first open.
            Thread.sleep(1000)
            assertEquals(1, asked("version/hard"))
            assertNull(upgradeOffer(next))
        } finally {
            // The player's store outlives the test within the JVM.
            XpConfigureManager.ignoreUpdateInfo = false
        }
    }

    /**
     * Depth-first list of every TextView's text under view, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLivePageListsTheDaysEventMessagesNewestFirstEachTimeItOpens() {
        CameraStandIn.get().addCamera("C110")
        // two events of today, whatever the hour
        val now = System.currentTimeMillis() / 1000
        val today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()
        cloud.state["player.events"] = mapOf("C110" to listOf(
            mapOf("id" to 11, "device_time" to today + (now - today) / 3, "type" to 8, "ai_types" to listOf<Int>()),
            mapOf("id" to 12, "device_time" to today + (now - today) * 2 / 3, "type" to 9, "ai_types" to listOf<Int>())
        ))
        // The page shows the list and starts its pull-down, which asks the cloud for the day's messages.
        val first = openLivePage("C110")
        // Newest first, so the later event, 12, is listed before 11.
        assertEquals(listOf("12", "11"), listedMessages(first))
        assertEquals(View.VISIBLE, onMain { first.binding.xpPlayerBackEventMsgList.visibility })
        assertEquals(2, onMain { first.findViewById<RecyclerView>(R.id.yr_xplayer_playback_video_list_rv)!!.adapter?.itemCount })
        // Opened again, the page takes the modes it kept for the camera and lists the messages again.
        onMain { screen?.pause()?.stop()?.destroy() }
        val next = openLivePage("C110")
        assertEquals(listOf("12", "11"), listedMessages(next))
        // Exactly two requests for this camera, one for each open.
        assertEquals(2, cloud.received.count { it.path == "/msg/device/all" && it.param("uuids") == "C110" })
    }

    /**
     * Each poll moves the looper clock 300 ms and reads the view model's live data on the main
     * thread. An empty or unset list counts as not loaded, and the result is mapped to message
     * ids.
     */
    private fun listedMessages(screen: YRXP2PLivePlayerActivity) = waitForValue("the day's messages") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        onMain { screen.p2pPlayerComponent.playerViewModel.eventAllLiveData.value }?.takeIf { it.isNotEmpty() }
    }.map { it.msgId }

    @Test
    fun aPickedMessagePlaysItsCloudRecordingAndDownloadSavesIt() {
        // the downloader's provider, which the device has from the start
        try { Robolectric.setupContentProvider(OkDownloadProvider::class.java, "${app.packageName}.com.liulishuo.okdownload") } catch (_: Exception) { }
        // 48 KiB, 49152 bytes of varied values, so the saved file can be checked byte for byte
        // against it.
        val clip = ByteArray(48 * 1024) { (it % 251).toByte() }
        val store = fileStore("/C120/clip.mp4", clip)
        // Port 0 lets the system choose a free loopback port, which the server reports in its
        // address.
        val url = "http://${store.address.hostString}:${store.address.port}/C120/clip.mp4"
        // Kept so the finally block can point the file host back; null becomes "".
        val s3 = com.mivizo.business.apisdk.client.configure.YRApiConfigure.getS3UrlValue()
        try {
            // the cloud's recording lists come from its file host, the stand-in too (set back afterwards)
            CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to cloud.baseUrl))
            CameraStandIn.get().addCamera("C120")
            val now = System.currentTimeMillis() / 1000
            // The camera has a cloud plan, which the home learns when it lists its cameras, and a recording with the message in it.
            CameraSdkPaths.devices(cloud)["C120"] = linkedMapOf("uuid" to "C120", "name" to "Porch", "type" to "PC420", "online" to 1, "open_status" to 1, "version" to "1.0.0")
            // The plan ends seven days (604800 s) from now.
            HomePaths.packs(cloud)["C120"] = linkedMapOf("end_time" to now + 7 * 86_400, "file_time" to 7, "status" to 1, "is_event" to 0, "level" to "1", "zone" to "0")
            // The message at now-55 falls inside the recording below, which runs from now-60 to
            // now-40 (length 20).
            cloud.state["player.events"] = mapOf("C120" to listOf(mapOf("id" to 21, "device_time" to now - 55, "type" to 8, "ai_types" to listOf<Int>())))
            cloud.state["player.recordings"] = mapOf("C120" to listOf(mapOf("start" to now - 60, "length" to 20, "e" to mapOf("m" to 1), "url" to url)))
            // init_data and then getdevicelist come before the page opens, so the camera's plan is
            // known when the page checks it.
            CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
            CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
            val screen = openLivePage("C120")
            assertEquals(listOf("21"), listedMessages(screen))
            waitFor("the cloud plan") { onMain { screen.checkCloudEnable() } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            onMain {
                val list = screen.findViewById<RecyclerView>(R.id.yr_xplayer_playback_video_list_rv)!!
                // Finds the message's row in the adapter items; if it is missing, the index is -1,
                // no holder is found and the !! fails.
                val row = (list.adapter as MultiTypeAdapter).items.indexOfFirst { (it as? EventAllMsgItemModel)?.msgId == "21" }
                list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            }
            // The day's cloud recordings are asked for, then the address of the one holding the message, which the player plays.
            waitFor("the message's recording played") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                // Each poll moves the looper clock 300 ms. The page must be in play mode 3 and
                // have the recording's URL on the picked message.
                onMain { screen.currentPlayMode == 3 && screen.currentMsgItemModel?.videoUrl == url }
            }
            val asked = cloud.received.single { it.path == "/fileget_presignurl" }
            // The presign request names the camera and the start of the recording that holds the
            // message, now-60.
            assertEquals("C120" to "${now - 60}", asked.param("deviceid") to asked.param("starttime"))

            // The panel's download saves the recording into the camera's download folder; its progress dialog closes.
            val folder = File(PlayerFileUtil.getDownloadFolder(app, "C120", true)!!).apply { mkdirs() }
            // Registers 100000 blocks total, free and available for the folder, so a free-space
            // check on it sees room.
            ShadowStatFs.registerStats(folder, 100_000, 100_000, 100_000)
            val download = screen.binding.xpLivePlayerControlPanel.findViewById<View>(R.id.xp_player_control_panel_download)!!
            waitFor("the download button") { onMain { download.isShown && download.isEnabled } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            onMain { download.performClick() }
            // The saved file is found by its size, 49152 bytes, before its content is compared.
            val saved = waitForValue("the recording saved") { folder.listFiles()?.firstOrNull { it.length() == clip.size.toLong() } }
            assertTrue(saved.readBytes().contentEquals(clip))
            waitFor("the progress dialog closed") { onMain { screen.supportFragmentManager.fragments.none { it is YRDownloadDialog } } }
        } finally {
            // Runs even when the test fails, so the port is freed and the file host setting does
            // not carry over.
            store.stop(0)
            CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to (s3 ?: "")))
        }
    }

    /** A file store holding one file at [path], which answers ranges as the downloader asks them. */
    private fun fileStore(path: String, clip: ByteArray): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Serves only requests under path. A Range header's start is honoured and its end ignored:
        // "bytes=1000-" gives 206, Content-Range "bytes 1000-49151/49152" and the last 48152
        // bytes; with no header the whole clip goes with 200.
        createContext(path) { ex ->
            val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
            val from = range?.groupValues?.get(1)?.toInt() ?: 0
            val body = clip.copyOfRange(from, clip.size)
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-${clip.size - 1}/${clip.size}")
            // A HEAD request gets its headers with length -1, meaning no body, and the exchange is
            // closed without writing.
            val head = ex.requestMethod == "HEAD"
            ex.sendResponseHeaders(if (range != null) 206 else 200, if (head) -1 else body.size.toLong())
            if (!head) ex.responseBody.use { it.write(body) } else ex.close()
        }
        // Started before the server is returned, so the page can reach it at once.
        start()
    }

    @Test
    fun aCameraThatRefusesTheConnectionIsNotPlayed() {
        // No camera with this uid is reachable: the connection is refused.
        val screen = openLivePage("C404")
        waitFor("the player start") { CameraStandIn.get().calls().contains("C404 playerStart") }
        assertTrue(CameraStandIn.get().calls().contains("C404 connect"))
        assertFalse(CameraStandIn.get().isConnected("C404"))
        // The controls stay disabled: no first frame came.
        Thread.sleep(1000)
        assertFalse(onMain { screen.binding.yrXplayerP2pLivePlayerSwitchQualityBtn.isEnabled })
    }
    /** The dialog of [type] shown on [screen] (resumed), once it is there. */
    private fun <D : androidx.fragment.app.Fragment> shown(screen: YRXP2PLivePlayerActivity, type: Class<D>): D {
        var found: D? = null
        waitFor("a ${type.simpleName}") { found = onMain { screen.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.isResumed } }; found != null }
        return found!!
    }

    /**
     * Reads a TextView's text from the dialog's own view on the main thread; the !! fails if id is
     * not in it.
     */
    private fun textOf(dialog: androidx.fragment.app.Fragment, id: Int) = onMain { dialog.requireView().findViewById<TextView>(id)!!.text.toString() }

    @Test
    fun theFirstLiveScreenShowsThePlayGuideOnlyOnce() {
        CameraStandIn.get().addCamera("C100")
        // as on a fresh install
        XpConfigureManager.hasShowPlayGuide = false
        val first = openLivePage("C100")
        val guide = shown(first, YRPlayGuideDialog::class.java)
        onMain { guide.requireView().findViewById<View>(R.id.xp_play_guide_try_now)!!.performClick() }
        waitFor("the guide closed") { onMain { !guide.isAdded } }
        onMain { screen?.pause()?.stop()?.destroy() }

        try {
            val again = openLivePage("C100")
            // Runs pending fragment transactions first, so a guide that was only queued would be
            // found by the check.
            onMain { again.supportFragmentManager.executePendingTransactions() }
            assertTrue(onMain { again.supportFragmentManager.fragments.none { it is YRPlayGuideDialog } })
        } finally {
            // the player's settings outlive the test in this process; the other tests start as before
            XpConfigureManager.hasShowPlayGuide = false
        }
    }

    @Test
    fun withoutStorageTheSnapshotExplainsAsksAndARefusalLeadsToTheAppSettings() {
        CameraStandIn.get().addCamera("C100")
        ShadowEnvironment.addExternalDir("sdcard")
        // no all-files access, and the media permissions not (yet) given
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        shadowOf(app).denyPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
        )
        val screen = openLivePage("C100")
        val shot = screen.binding.xpLivePlayerControlPanel.findViewById<View>(R.id.xp_player_control_panel_screenshot)!!
        waitFor("the first frame") { onMain { shot.isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { shot.performClick() }

        // First the screen says why it needs the storage; "allow" asks the system.
        val explain = shown(screen, YRSmartLandScapeDialog::class.java)
        assertEquals(screen.getString(R.string.yr_xplayer_permission_storage_title), textOf(explain, QuickuiR.id.txt_title))
        onMain { explain.requireView().findViewById<View>(QuickuiR.id.ll_positive)!!.performClick() }
        var ask: Intent? = null
        // The system prompt goes out as an activity started for a result, read back from the
        // screen's shadow.
        waitFor("the system's permission dialog") { ask = onMain { shadowOf(screen).nextStartedActivityForResult?.intent }; ask != null }
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask!!.action)
        val asked = ask!!.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // The user refuses.
        onMain {
            // The answer is RESULT_OK, but every permission is marked denied in the results extra,
            // which is what a refusal looks like.
            shadowOf(screen).receiveResult(ask!!, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { PackageManager.PERMISSION_DENIED }))
        }
        // The explanation has closed; the next dialog points to the app's settings, which "settings" opens.
        var blocked: YRSmartLandScapeDialog? = null
        waitFor("the blocked dialog") {
            // The explanation dialog is excluded, so only a second dialog counts.
            blocked = onMain { screen.supportFragmentManager.fragments.filterIsInstance<YRSmartLandScapeDialog>().firstOrNull { it.isResumed && it !== explain } }
            blocked != null
        }
        assertFalse(onMain { explain.isAdded })
        assertEquals(screen.getString(R.string.yr_xplayer_permission_lose), textOf(blocked!!, QuickuiR.id.txt_content))
        onMain { blocked!!.requireView().findViewById<View>(QuickuiR.id.ll_positive)!!.performClick() }
        var settings: Intent? = null
        waitFor("the app's settings") { settings = onMain { shadowOf(app).nextStartedActivity }; settings != null }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings!!.action)
        // The settings intent targets this package's details page.
        assertEquals("package:${app.packageName}", settings!!.dataString)
        assertFalse(onMain { blocked!!.isAdded })
    }

    @Test
    fun aQualityPickedInTheQualityDialogRestartsTheCameraInItAndTheButtonShowsIt() {
        // An IPC300's model settings offer two qualities (0 full HD, 1 HD); it starts in full HD.
        CameraStandIn.get().addCamera("Q300")
        val screen = openLivePage("Q300", "IPC300")
        val button = screen.binding.yrXplayerP2pLivePlayerSwitchQualityBtn
        waitFor("the first frame") { onMain { button.isEnabled } }
        assertEquals(View.VISIBLE, onMain { button.visibility })
        assertEquals(screen.getString(R.string.yr_xplayer_quality_fhd), onMain { button.text.toString() })
        // The first stream asked for is 0, matching the full HD label above.
        assertTrue("Q300 liveStream 0" in CameraStandIn.get().calls())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { button.performClick() }
        val dialog = shown(screen, com.braderix.xplayer.widget.dialog.PlayerQualityDialogFragment::class.java)
        // Row 1 is HD.
        onMain { dialog.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
        // The player is stopped, and 500 ms later (main looper clock) started again on the camera's HD stream.
        waitFor("the HD stream asked for") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            "Q300 liveStream 1" in CameraStandIn.get().calls()
        }
        waitFor("the button saying HD") { onMain { button.text.toString() } == screen.getString(R.string.yr_xplayer_quality_hd) }
    }

    @Test
    fun aSpeedPickedInCloudPlaybackOnTheLivePageReachesThePlayer() {
        // A recording of today on the cloud; the cloud's file store is the stand-in (its address is
        // set back afterwards: the gateway's settings outlive the test, and this cloud closes).
        val s3 = com.mivizo.business.apisdk.client.configure.YRApiConfigure.getS3UrlValue()
        CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to cloud.baseUrl))
        try {
            // Start of today in UTC, turned from milliseconds to seconds; the recording starts 60
            // s after it and lasts 600 s.
            val today = com.mivizo.base.utils.DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L
            cloud.state["player.recordings"] = mapOf("S100" to listOf(mapOf("start" to today + 60L, "length" to 600L, "e" to mapOf("m" to 1))))
            CameraStandIn.get().addCamera("S100")
            val screen = openLivePage("S100")
            val panel = screen.binding.xpLivePlayerControlPanel
            waitFor("the first frame") { onMain { panel.findViewById<View>(R.id.xp_player_control_panel_screenshot)!!.isEnabled } }
            val speed = panel.findViewById<View>(R.id.xp_player_control_panel_speed)!!
            // Live, neither speed nor (a PC420's model lists no qualities) quality is offered.
            assertFalse(onMain { speed.isShown })
            assertEquals(View.GONE, onMain { screen.binding.yrXplayerP2pLivePlayerSwitchQualityBtn.visibility })
            // Once the page's event list has loaded (its pull-down ended), the header's play-mode
            // button turns it into the cloud's timeline and plays it.
            waitFor("the event list loaded") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                cloud.received.any { it.path == "/msg/device/all" } && onMain {
                    screen.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.yr_xplayer_playback_video_list_refresh)!!.state ==
                        com.scwang.smart.refresh.layout.constant.RefreshState.None
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            onMain { screen.findViewById<View>(R.id.xp_playback_header_bar_nav_play_mode)!!.performClick() }
            waitFor("the speed button of cloud playback") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                onMain { speed.isShown && speed.isEnabled }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            onMain { speed.performClick() }
            val dialog = shown(screen, com.braderix.xplayer.widget.dialog.PlaySpeedDialogFragment::class.java)
            // the rows are 0.5x, 1.0x, 1.5x, 2.0x, 4.0x
            onMain { dialog.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.performClick() }
            waitFor("the player at 2x") { "S100 PlayerSpeed 2.0" in CameraStandIn.get().calls() }
            // At a speed other than 1x there is no recording nor sound; back at 1x both are offered again.
            val recordAndSpeaker = { onMain { listOf(R.id.xp_player_control_panel_recording, R.id.xp_player_control_panel_waveout).map { panel.findViewById<View>(it)!!.isEnabled } } }
            waitFor("record and speaker disabled") { recordAndSpeaker() == listOf(false, false) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            onMain { speed.performClick() }
            val again = shown(screen, com.braderix.xplayer.widget.dialog.PlaySpeedDialogFragment::class.java)
            // Row 1 is 1.0x; once the player is back at 1x, both buttons must be enabled again.
            onMain { again.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
            waitFor("the player at 1x") { "S100 PlayerSpeed 1.0" in CameraStandIn.get().calls() }
            waitFor("record and speaker enabled") { recordAndSpeaker() == listOf(true, true) }
        } finally {
            CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to (s3 ?: "")))
        }
    }
}
