package com.braderix.xplayer.ui.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.xplayer.MediaStoreUtilTest
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.YRProgressView
import com.braderix.xplayer.widget.dialog.YRSmartKeyBackDialog
import com.braderix.xuser.RouteTap
import com.mivizo.quickui.R as QuickuiR
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.dorbevo.sdk.device.bean.RecordFragment
import com.dorbevo.sdk.device.bean.SDCardInfo
import com.braderix.YRCXSDK
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.business.testsupport.CloudProgram.onMain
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
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import com.liulishuo.okdownload.OkDownloadProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.time.Duration
import standin.camera.CameraStandIn
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import standin.cloud.HomePaths

/** The P2P playback screen (SD card) opened through yrcx://yrxplayer/open_page, for a camera the home has listed and connected. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXP2PPlaybackPlayerActivityTest {

    private lateinit var cloud: CloudStandIn

    // yesterday 00:00:00 UTC: the date bar offers the last seven days
    private val day = System.currentTimeMillis() / 1000 / 86_400 * 86_400 - 86_400

    @Before
    fun start() {
        cloud = CloudProgram.start()
        // the recording lists come from the gateway's file host, which earlier tests may have left on their closed stand-ins
        CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to cloud.baseUrl))
        YRCXSDK.setUserAccount("cam@home.test")
        // an id no other class places: the player keeps each camera's command profile for the life of the process
        CameraSdkPaths.devices(cloud)["PB100"] = linkedMapOf("uuid" to "PB100", "name" to "Porch", "type" to "PC420", "online" to 1, "open_status" to 1, "version" to "1.0.0")
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("PB100")
        // two recordings that day, one the day before
        CameraStandIn.get().put("PB100", "Records", arrayOf(record(day - 81_400, 45), record(day + 3600, 60), record(day + 7200, 30)))
        // the camera's alarms during the two (motion, sound), as the cloud keeps its messages
        cloud.state["player.events"] = mapOf("PB100" to listOf(
            mapOf("device_time" to day + 3610, "type" to 8, "ai_types" to listOf<Int>()),
            mapOf("device_time" to day + 7205, "type" to 9, "ai_types" to listOf(9))))
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // the home connects the listed cameras
        val listed = CloudProgram.request("yrcx://yripc/getdevicelistorigindata").responsed
        CloudProgram.requestAsync("yrcx://yripc/connect", mapOf("deviceList" to Gson().toJson(listed)))
    }

    @After
    fun stop() = cloud.close()

    private fun record(start: Long, len: Int) = RecordFragment().apply { this.start = start.toInt(); this.len = len }

    /** `yrcx://yrxplayer/open_page` (playback_p2p_page), as the other modules open the screen; then the screen it started. */
    private fun open(timestamp: Long, playMode: Int = 1): YRXP2PPlaybackPlayerActivity {
        val app = CloudProgram.startProgram()
        // the phone is on the internet
        val net = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(net).setNetworkCapabilities(net.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        CloudProgram.launchSplash()
        val answer = CloudProgram.requestAsync("yrcx://yrxplayer/open_page", mapOf("pageKey" to "playback_p2p_page",
            "data" to mapOf("modelId" to "PC420", "deviceId" to "PB100", "timestamp" to timestamp, "playMode" to playMode)))
        assertEquals(1000, answer.code)
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == YRXP2PPlaybackPlayerActivity::class.java.name }
        val controller = onMain { Robolectric.buildActivity(YRXP2PPlaybackPlayerActivity::class.java, started).create().start().postCreate(null) }
        // the window gives the player view its drawing surface before the screen shows
        onMain {
            val holder = shadowOf(surfaceIn(controller.get().binding.xpPlaybackPlayerP2p.playerView!!)!!).fakeSurfaceHolder
            holder.callbacks.forEach { it.surfaceCreated(holder) }
            controller.resume().visible()
        }
        return controller.get()
    }

    private fun surfaceIn(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surfaceIn(view.getChildAt(it)) }
        else -> null
    }

    private fun list(screen: YRXP2PPlaybackPlayerActivity) = screen.findViewById<RecyclerView>(R.id.yr_xplayer_playback_video_list_rv)!!

    private fun rows(screen: YRXP2PPlaybackPlayerActivity): Int = onMain { list(screen).adapter?.itemCount ?: -1 }

    /** The screen with an SD card in the camera, once it has listed the day's two records. */
    private fun openWithCard(): YRXP2PPlaybackPlayerActivity {
        CameraStandIn.get().put("PB100", "SdCardInfo", SDCardInfo().apply { formatStatus = 0; free = 400_000; total = 1_000_000 })
        val screen = open(day + 3600)
        waitFor("the day's records on the event bar") {
            YREventBarViewRepository.sourcePlaybackVideoList.map { it.reallyStartTime } == listOf(day + 7200, day + 3600)
        }
        waitFor("the day's two rows") { rows(screen) == 2 }
        return screen
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(150) { if (onMain(check)) return; Thread.sleep(100) }
        error("timed out waiting for $what; camera calls ${CameraStandIn.get().calls().filter { it.startsWith("PB100") }}")
    }

    @Test
    fun theScreenOpensWithItsLayoutAndForACameraWithoutAnSdCardShowsTheSdStateAndListsNothing() {
        val screen = open(day + 3600)
        assertNotNull(screen.findViewById(R.id.xp_playback_player_date_panel_date_bar))
        assertNotNull(screen.findViewById(R.id.xp_playback_player_playback_panel_event_bar))
        // yripc asks the camera for its SD card; this one has none
        waitFor("the SD card asked") { screen.p2pPlayerComponent.playerViewModel.cloudInitLiveData.value == true }
        waitFor("the SD state shown") { screen.findViewById<View>(R.id.xp_playback_player_status)!!.visibility == View.VISIBLE }
        assertEquals(1, screen.currentPlayMode)
        assertEquals(true, CameraStandIn.get().calls().contains("PB100 connect"))
        assertEquals(true, CameraStandIn.get().calls().contains("PB100 nativeDeviceGetSdCardInfo"))
        assertEquals(false, CameraStandIn.get().calls().any { it.contains("SDRecords") || it.contains("RecList") })
        assertEquals(0, rows(screen))
    }

    @Test
    fun withAnSdCardInTheCameraTheScreenListsTheDaysTwoRecords() {
        // the screen asks the camera for the day's records, puts the two on its event bar and lists them with their alarms
        val screen = openWithCard()
        assertEquals(true, CameraStandIn.get().calls().contains("PB100 nativeDeviceSDRecords $day"))
        assertEquals(listOf(day + 7200, day + 3600), onMain { (0..1).map { (list(screen).adapter as MultiTypeAdapter).items[it] as RecFragment }.map { it.reallyStartTime } })
    }

    @Test
    fun unselectingAnEventTypeInTheFilterDialogDropsItsRecordsFromTheList() {
        val screen = openWithCard()
        onMain { screen.findViewById<View>(R.id.yr_xplayer_player_date_panel_playback_event_icon)!!.performClick() }
        lateinit var dialog: YREventTypeDialogFragment
        waitFor("the event type dialog") { screen.supportFragmentManager.fragments.filterIsInstance<YREventTypeDialogFragment>().firstOrNull()?.takeIf { it.isResumed }?.also { dialog = it } != null }
        // the sound row is unselected, then confirmed: the 02:00 record goes
        val sound = screen.getString(R.string.yr_xplayer_event_ai_sound)
        onMain {
            val types = (dialog.binding.root as ViewGroup).let { root -> generateSequence(listOf<View>(root)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }.flatten().filterIsInstance<RecyclerView>().first() }
            (0 until types.childCount).map { types.getChildAt(it) }
                .first { row -> row.findViewById<TextView>(R.id.yr_xplayer_event_type_bar_title)!!.text == sound }
                .performClick()
            dialog.binding.filterConfirm.performClick()
        }
        waitFor("one row left") { rows(screen) == 1 }
        assertEquals(day + 3600, onMain { ((list(screen).adapter as MultiTypeAdapter).items[0] as RecFragment).reallyStartTime })
    }

    /** The playback help dialog showing [content] on [screen], once it is there. */
    private fun helpDialog(screen: YRXP2PPlaybackPlayerActivity, content: Int): YRSmartKeyBackDialog {
        var found: YRSmartKeyBackDialog? = null
        waitFor("the dialog saying ${screen.getString(content)}") {
            found = screen.supportFragmentManager.fragments.filterIsInstance<YRSmartKeyBackDialog>().firstOrNull { dialog ->
                dialog.isResumed && dialog.requireView().findViewById<TextView>(QuickuiR.id.txt_content)!!.text == screen.getString(content)
            }
            found != null
        }
        return found!!
    }

    private fun tap(dialog: YRSmartKeyBackDialog, button: Int) = onMain { dialog.requireView().findViewById<View>(button)!!.performClick() }

    @Test
    fun thePlaybackHelpIsOfferedUntilTheUserOpensIt() {
        // a signed-in user, as the gateway hands the user to the program
        CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf(
            "token_uid_paramters" to mapOf("uid" to "u-help", "api-token" to "at-help"), "refresh_token" to "rt-help"))
        try {
            // skipped: a second dialog says where the help is; its button closes it
            val first = openWithCard()
            val offer = helpDialog(first, R.string.yr_xplayer_playback_help_open_content)
            tap(offer, QuickuiR.id.ll_negative)
            val skipped = helpDialog(first, R.string.yr_xplayer_playback_help_ignore)
            tap(skipped, QuickuiR.id.ll_positive)
            waitFor("both closed") { !offer.isAdded && !skipped.isAdded }

            // offered again; opened: the help panel opens
            val second = openWithCard()
            val call = RouteTap.around(setOf("yrxpanel")) {
                tap(helpDialog(second, R.string.yr_xplayer_playback_help_open_content), QuickuiR.id.ll_positive)
                waitFor("the help panel asked for") { RouteTap.calls.isNotEmpty() }
                RouteTap.calls.single()
            }
            assertEquals("yrcx://yrxpanel/openpage", call.url)
            assertEquals("YRHelpPannel", call.params!!["uiid"])
            assertEquals(1, (call.params!!["requestParam"] as Map<*, *>)["type"])

            // not offered again to this user
            val third = openWithCard()
            onMain { third.supportFragmentManager.executePendingTransactions() }
            assertEquals(true, onMain { third.supportFragmentManager.fragments.none { it is YRSmartKeyBackDialog } })
        } finally {
            // the player's settings outlive the test in this process; the other tests start as before
            XpConfigureManager.playbackGuideList = null
        }
    }

    @Test
    fun tappingARowPlaysThatRecordFromTheCamerasSdCard() {
        val screen = openWithCard()
        assertEquals(false, CameraStandIn.get().calls().contains("PB100 sdPlayback ${day + 7200}"))
        // the list shows in the event view mode; the row of 02:00 is the first (latest first)
        onMain { screen.findViewById<View>(R.id.yr_xplayer_player_date_panel_playback_view_mode_icon)!!.performClick() }
        onMain { list(screen).scrollToPosition(0); list(screen).measure(0, 0); list(screen).layout(0, 0, 1080, 1920) }
        onMain { list(screen).findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        waitFor("the camera asked to play 02:00") { CameraStandIn.get().calls().contains("PB100 sdPlayback ${day + 7200}") }
    }

    @Test
    fun theDateBarsBackArrowAsksTheCameraForTheDayBefore() {
        val screen = openWithCard()
        onMain { screen.findViewById<View>(R.id.xp_date_bar_back)!!.performClick() }
        // the player is stopped, and the screen goes on half a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // the camera is asked for the day before's records, and its one record takes the event bar
        waitFor("the day before's record on the event bar") {
            YREventBarViewRepository.sourcePlaybackVideoList.map { it.reallyStartTime } == listOf(day - 81_400)
        }
        assertEquals(true, CameraStandIn.get().calls().contains("PB100 nativeDeviceSDRecords ${day - 86_400}"))
        // the day before that has none: the screen says so
        onMain { screen.findViewById<View>(R.id.xp_date_bar_back)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("the camera asked for two days before") { CameraStandIn.get().calls().contains("PB100 nativeDeviceSDRecords ${day - 172_800}") }
        waitFor("no recording shown") {
            screen.findViewById<View>(R.id.xp_playback_player_status)!!.visibility == View.VISIBLE &&
                screen.findViewById<TextView>(R.id.tv_status)!!.text == screen.getString(R.string.yr_xplayer_no_recording)
        }
        assertEquals(0, YREventBarViewRepository.sourcePlaybackVideoList.size)
    }

    @Test
    fun theNavigationBarsCloudLabelListsTheDaysCloudRecordingsAndItsSdLabelTheCardsAgain() {
        // the camera also has a cloud plan and one cloud recording that day
        HomePaths.packs(cloud)["PB100"] = linkedMapOf("end_time" to day + 7 * 86_400, "file_time" to 7, "status" to 1, "is_event" to 0, "level" to "1", "zone" to "0")
        cloud.state["player.recordings"] = mapOf("PB100" to listOf(mapOf("start" to day + 5400, "length" to 20)))
        // the home lists its cameras again and learns the plan
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        val screen = openWithCard()
        waitFor("the cloud plan known") { screen.checkCloudEnable() }
        // the bar's labels take taps half a second apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { screen.findViewById<View>(R.id.xp_playback_header_bar_nav_cloud)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // the cloud's fragments count from the day's start
        waitFor("the cloud recording on the event bar") {
            YREventBarViewRepository.sourcePlaybackVideoList.map { it.dayStartTime + it.startTime } == listOf(day + 5400)
        }
        assertEquals(2, screen.currentPlayMode)
        val asked = CameraStandIn.get().calls().count { it == "PB100 nativeDeviceSDRecords $day" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { screen.findViewById<View>(R.id.xp_playback_header_bar_nav_sd)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("the card's records on the event bar again") {
            YREventBarViewRepository.sourcePlaybackVideoList.map { it.reallyStartTime } == listOf(day + 7200, day + 3600)
        }
        assertEquals(1, screen.currentPlayMode)
        assertEquals(asked + 1, CameraStandIn.get().calls().count { it == "PB100 nativeDeviceSDRecords $day" })
    }

    @Test
    fun withoutACloudPlanTheCloudLabelOffersThePlanAndListsNothing() {
        val screen = openWithCard()
        waitFor("the cloud plan asked") { screen.checkHasQueryCloudInfo() == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        onMain { screen.findViewById<View>(R.id.xp_playback_header_bar_nav_cloud)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("the cloud offer shown") { screen.findViewById<View>(R.id.xp_playback_player_cloud_bug)!!.visibility == View.VISIBLE }
        assertEquals(2, screen.currentPlayMode)
        assertEquals(0, YREventBarViewRepository.sourcePlaybackVideoList.size)
        // the cloud is not asked for the day's recordings
        assertEquals(false, screen.checkHasQueryCloudList())
    }

    @Test
    fun openedForTheCloudTheScreenPlaysTheCloudRecordingAndAnHourTappedOnTheBarSeeksIt() {
        // a cloud plan and two cloud recordings that day (motion), which the home learns by listing its cameras again
        HomePaths.packs(cloud)["PB100"] = linkedMapOf("end_time" to day + 7 * 86_400, "file_time" to 7, "status" to 1, "is_event" to 0, "level" to "1", "zone" to "0")
        cloud.state["player.recordings"] = mapOf("PB100" to listOf(
            mapOf("start" to day + 5400, "length" to 20, "e" to mapOf("m" to 1)), mapOf("start" to day + 9000, "length" to 30, "e" to mapOf("m" to 1))))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        val screen = open(day + 5400, playMode = 2)
        // the player plays the day's cloud recordings from 01:30 (seconds into the day)
        waitFor("the cloud recording played") { CameraStandIn.get().calls().contains("PB100 cloudPlayback 5400") }
        assertEquals(2, screen.currentPlayMode)
        waitFor("the first frame") { screen.isPlaying && screen.p2pPlayerComponent.playerViewModel.dateLiveData.value == "start_video" }
        // the hour bar's 2:00 (the hour of the second recording): the playing recording seeks to 02:30
        lateinit var hour: View
        waitFor("the 2:00 hour on the bar") {
            val bar = screen.binding.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar.findViewById<RecyclerView>(R.id.yr_xplayer_time_selecting_bar_list)!!
            val position = (bar.adapter as MultiTypeAdapter).items.indexOfFirst { (it as YRPlayerTimeSelectingModel).let { h -> h.time == 2L && h.enable } }
            if (position < 0) return@waitFor false
            bar.scrollToPosition(position)
            bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            bar.layout(0, 0, 1080, 1920)
            bar.findViewHolderForAdapterPosition(position)?.itemView?.also { hour = it } != null
        }
        val started = CameraStandIn.get().calls().count { it == "PB100 playerStart" }
        onMain { hour.performClick() }
        waitFor("the player sought to 02:30") { CameraStandIn.get().calls().contains("PB100 cloudPlayback 9000") }
        assertEquals(started, CameraStandIn.get().calls().count { it == "PB100 playerStart" })
    }

    @Test
    fun aCloudRecordingsDownloadShowsHowMuchOfItHasComeInItsRow() {
        val app = CloudProgram.startProgram()
        // the downloader's and the gallery's providers, which the device has from the start
        try { Robolectric.setupContentProvider(OkDownloadProvider::class.java, "${app.packageName}.com.liulishuo.okdownload") } catch (_: Exception) { }
        Robolectric.setupContentProvider(MediaStoreUtilTest.GalleryStandIn::class.java, MediaStore.AUTHORITY)
        // the cloud's file store over a slow link: a 384 KB clip in 16 KB parts, stalling when half of it has come
        val clip = ByteArray(384 * 1024) { (it % 251).toByte() }
        val stalled = CountDownLatch(1)
        val rest = CountDownLatch(1)
        val store = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            createContext("/PB100/clip.mp4") { ex ->
                // the downloader first asks for byte 0 alone, then for the whole clip
                val body = if (ex.requestHeaders.getFirst("Range") == "bytes=0-0") clip.copyOf(1) else clip
                ex.responseHeaders.add("Content-Range", "bytes 0-${body.size - 1}/${clip.size}")
                ex.sendResponseHeaders(206, body.size.toLong())
                ex.responseBody.use { out ->
                    if (body.size == 1) return@use out.write(body)
                    for (part in 0 until 192 * 1024 step 16_384) { out.write(body, part, 16_384); out.flush(); Thread.sleep(30) }
                    stalled.countDown()
                    rest.await(30, TimeUnit.SECONDS)
                    out.write(body, 192 * 1024, body.size - 192 * 1024)
                }
            }
            start()
        }
        try {
            HomePaths.packs(cloud)["PB100"] = linkedMapOf("end_time" to day + 7 * 86_400, "file_time" to 7, "status" to 1, "is_event" to 0, "level" to "1", "zone" to "0")
            cloud.state["player.recordings"] = mapOf("PB100" to listOf(mapOf("start" to day + 5400, "length" to 20, "e" to mapOf("m" to 1),
                "url" to "http://${store.address.hostString}:${store.address.port}/PB100/clip.mp4")))
            CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
            // the phone has room for the file (Robolectric reports no free space otherwise)
            val folder = File(PlayerFileUtil.getDownloadFolder(app, "PB100", true)!!).apply { mkdirs() }
            ShadowStatFs.registerStats(folder, 100_000, 100_000, 100_000)
            ShadowStatFs.registerStats(File(folder, PlayerFileUtil.buildUtcTimestampFileName((day + 5400) * 1000L, "mp4")), 100_000, 100_000, 100_000)
            val screen = open(day + 5400, playMode = 2)
            waitFor("the cloud recording's row") { rows(screen) == 1 }
            // the day's recordings as a list, whose row offers the download
            onMain { screen.binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.performClick() }
            val row = {
                list(screen).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list(screen).layout(0, 0, 1080, 1920)
                list(screen).findViewHolderForAdapterPosition(0)?.itemView
            }
            waitFor("the row's download button") { row()?.findViewById<View>(R.id.yr_xplayer_event_item_download)?.isShown == true }
            onMain { row()!!.findViewById<View>(R.id.yr_xplayer_event_item_download)!!.performClick() }
            assertTrue(stalled.await(30, TimeUnit.SECONDS))
            // the row's progress bar shows about half of the clip
            waitFor("the row's progress at about half") {
                row()?.findViewById<YRProgressView>(R.id.yr_xplayer_event_item_download_process)?.let { it.isShown && it.max == 100 && it.progress in 40..50 } == true
            }
            rest.countDown()
            waitFor("the clip saved") {
                row()?.findViewById<ImageView>(R.id.yr_xplayer_event_item_download)?.let { shadowOf(it.drawable).createdFromResId } == R.drawable.xp_event_download_finish
            }
        } finally {
            rest.countDown()
            store.stop(0)
        }
    }
}
