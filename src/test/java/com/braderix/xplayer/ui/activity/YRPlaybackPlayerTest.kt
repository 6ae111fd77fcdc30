package com.braderix.xplayer.ui.activity

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.view.SurfaceView
import android.view.View
import android.provider.MediaStore
import android.widget.ImageView
import com.braderix.xplayer.MediaStoreUtilTest
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import com.drakeet.multitype.MultiTypeAdapter
import com.braderix.xplayer.widget.YRProgressView
import com.liulishuo.okdownload.OkDownloadProvider
import com.sun.net.httpserver.HttpServer
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView
import com.braderix.YRCXSDK
import com.braderix.xplayer.R
import com.braderix.xplayer.widget.dialog.PlaySpeedDialogFragment
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.dialog.YRSDCardHelperDialog
import com.mivizo.quickui.R as QuickuiR
import com.mivizo.quickui.superdialog.SmartDialog
import com.braderix.xuser.RouteTap
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.business.testsupport.CloudProgram.onMain
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.calendarview.MaterialCalendarView
import com.mivizo.quickui.calendarview.spans.DotSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.threeten.bp.LocalDate
import java.time.Duration
import standin.camera.CameraStandIn
import standin.camera.CameraPeerStandIn
import standin.websocket.WebSocketStandIn
import org.json.JSONObject
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import standin.cloud.HomePaths
import standin.cloud.FreeCloudPaths

/**
 * The playback screens opened through yrcx://yrxplayer/open_page (playback_page, day_playback_page) after the
 * program's start, for cameras whose cloud plan and recordings are on the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRPlaybackPlayerTest {
    private lateinit var cloud: CloudStandIn
    private val today = DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L
    private val yesterday = today - 86_400L

    @Before
    fun start() {
        cloud = CloudProgram.start()
        CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to cloud.baseUrl))
        YRCXSDK.setUserAccount("cam@home.test")
        val now = System.currentTimeMillis() / 1000
        for (uuid in listOf("cam-1", "cam-2", "cam-3")) {
            CameraSdkPaths.devices(cloud)[uuid] = linkedMapOf("uuid" to uuid, "name" to "Yard", "type" to "PC420", "online" to 1, "version" to "1.0.0")
            // cam-3's plan ended yesterday
            val end = if (uuid == "cam-3") now - 86_400 else now + 86_400
            HomePaths.packs(cloud)[uuid] = linkedMapOf("end_time" to end, "file_time" to 7, "status" to 1, "is_event" to 0, "level" to "1", "zone" to "0")
        }
        cloud.state["player.recordings"] = mapOf(
            "cam-1" to listOf(
                // event clips (motion, sound), as an event-recording plan keeps them
                mapOf("start" to today + 3_600L, "length" to 60L, "e" to mapOf("m" to 1)),
                mapOf("start" to today + 7_200L, "length" to 30L, "e" to mapOf("s" to 1)),
                mapOf("start" to yesterday + 3_600L, "length" to 45L, "e" to mapOf("m" to 1)),
            )
        )
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
    }

    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun stop() {
        // a destroyed screen leaves the program's activity stack, so the next test's screens start afresh
        screens.forEach { onMain { it.pause().stop().destroy() } }
        cloud.close()
        // the screens kept each camera's sound as on, in the player's store that outlives the test: later classes find them unseen
        XpConfigureManager.kv.clearAll()
    }

    /** open_page through the router, as the other modules ask for a player screen; the screen it starts. */
    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> open(pageKey: String, deviceId: String, timestamp: Long, playMode: Int = 2): A {
        // the program as it starts: its launcher screen is the one the page is opened from
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        val answer = CloudProgram.requestAsync("yrcx://yrxplayer/open_page", mapOf("pageKey" to pageKey,
            "data" to mapOf("modelId" to "PC420", "deviceId" to deviceId, "timestamp" to timestamp, "playMode" to playMode)))
        assertEquals(1000, answer.code)
        // the screens started so far (the splash moves on to its next screen too); the player screen among them
        val intent = onMain { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.contains("PlaybackPlayer") == true } }
        assertNotNull("open_page answered ${answer.responsed}", intent)
        val screen = Class.forName(intent!!.component!!.className) as Class<A>
        return onMain { Robolectric.buildActivity(screen, intent).setup().also { screens += it }.get() }
    }

    private fun open(deviceId: String): YRXPlaybackPlayerActivity = open("playback_page", deviceId, today + 3_610L)

    private fun <T : Any> waitFor(get: () -> T?): T {
        repeat(300) { onMain(get)?.let { return it }; Thread.sleep(100) }
        error("not there in 30 s; the cloud got ${cloud.received.map { "${it.method} ${it.path}" }}")
    }

    private fun rows(screen: YRXPlaybackPlayerActivity): RecyclerView =
        screen.findViewById<View>(R.id.yr_xplayer_playback_player_playback_panel_video_list)!!
            .let { list -> (list as android.view.ViewGroup).findRecycler()!! }

    private fun android.view.ViewGroup.findRecycler(): RecyclerView? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RecyclerView) return child
            if (child is android.view.ViewGroup) child.findRecycler()?.let { return it }
        }
        return null
    }

    private fun surfaceIn(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surfaceIn(view.getChildAt(it)) }
        else -> null
    }

    private fun fileDates() = cloud.received.filter { it.path == "/app/fetch/file_event" }.map { it.param("filedate") }

    @Test
    fun theDaysCloudRecordingsAreListed() {
        val screen = open("cam-1")
        assertNotNull(screen.findViewById(R.id.xp_playback_player_playback_panel_event_bar))
        assertEquals(2, waitFor { rows(screen).adapter?.itemCount?.takeIf { it > 0 } })
        assertEquals(DateTimeUtil.getUtcTimeString(today * 1000L, "yyyyMMdd"), fileDates().last())
        // this screen has no day mode (checkIsSupportDorbevoDay): its day playback button stays hidden
        assertEquals(View.GONE, onMain { screen.binding.yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn.visibility })

    }

    /**
     * The cloud's file store, where a pre-signed address points: a plain file server answering byte ranges. With [hold],
     * a slow link: it sends the clip in 16 KB parts up to [holdAt], counts down [stalled], and waits for [hold] before
     * the rest.
     */
    private fun fileStore(clip: ByteArray, holdAt: Int = 0, stalled: CountDownLatch? = null, hold: CountDownLatch? = null): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        if (hold != null) executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
        createContext("/cam-1/clip.mp4") { ex ->
            val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
            val from = range?.groupValues?.get(1)?.toInt() ?: 0
            val to = range?.groupValues?.get(2)?.toIntOrNull() ?: (clip.size - 1)
            val body = clip.copyOfRange(from, to + 1)
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/${clip.size}")
            val head = ex.requestMethod == "HEAD"
            ex.sendResponseHeaders(if (range != null) 206 else 200, if (head) -1 else body.size.toLong())
            if (!head) ex.responseBody.use { out ->
                var sent = 0
                if (hold != null && body.size > holdAt) {
                    while (sent < holdAt) { out.write(body, sent, 16_384); out.flush(); sent += 16_384; Thread.sleep(30) }
                    stalled?.countDown()
                    hold.await(30, TimeUnit.SECONDS)
                }
                out.write(body, sent, body.size - sent)
            } else ex.close()
        }
        createContext("/") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        start()
    }

    /** The download button of the row of the recording starting at [start], laid out on the screen (main thread). */
    private fun downloadButton(screen: YRXPlaybackPlayerActivity, start: Long): ImageView? {
        val list = rows(screen)
        val position = (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { i ->
            ((list.adapter as MultiTypeAdapter).items[i] as RecFragment).let { it.dayStartTime + it.startTime == start }
        } ?: return null
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.yr_xplayer_event_item_download)
    }

    private fun icon(button: ImageView?) = button?.let { shadowOf(it.drawable).createdFromResId }

    @Test
    fun aRecordingsDownloadButtonSavesItToTheGalleryAndAFailedOneSaysSo() {
        val app = CloudProgram.startProgram()
        // the downloader's and the gallery's providers, which the device has from the start
        try { Robolectric.setupContentProvider(OkDownloadProvider::class.java, "${app.packageName}.com.liulishuo.okdownload") } catch (_: Exception) { }
        MediaStoreUtilTest.GalleryStandIn.entries.clear()
        Robolectric.setupContentProvider(MediaStoreUtilTest.GalleryStandIn::class.java, MediaStore.AUTHORITY)
        val clip = ByteArray(48 * 1024) { (it % 247).toByte() }
        val store = fileStore(clip)
        val address = "http://${store.address.hostString}:${store.address.port}/cam-1"
        try {
            cloud.state["player.recordings"] = mapOf("cam-1" to listOf(
                mapOf("start" to today + 3_600L, "length" to 60L, "e" to mapOf("m" to 1), "url" to "$address/clip.mp4"),
                mapOf("start" to today + 7_200L, "length" to 30L, "e" to mapOf("m" to 1), "url" to "$address/gone.mp4")))
            // the phone has room for the files (Robolectric reports no free space otherwise)
            val folder = File(PlayerFileUtil.getDownloadFolder(app, "cam-1", true)!!).apply { mkdirs() }
            ShadowStatFs.registerStats(folder, 100_000, 100_000, 100_000)
            val names = listOf(today + 3_600L, today + 7_200L).map { PlayerFileUtil.buildUtcTimestampFileName(it * 1000L, "mp4") }
            names.forEach { ShadowStatFs.registerStats(File(folder, it), 100_000, 100_000, 100_000) }
            val screen = open("cam-1")
            waitFor { rows(screen).adapter?.itemCount?.takeIf { it == 2 } }
            // the day's recordings as a list: the date panel's view-mode icon
            onMain { screen.binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.performClick() }

            val saved = waitFor { downloadButton(screen, today + 3_600L) }
            assertTrue(onMain { saved.isShown })
            onMain { saved.performClick() }
            val entry = waitFor { MediaStoreUtilTest.GalleryStandIn.entries.values.firstOrNull()?.takeIf { it.length() == clip.size.toLong() } }
            assertTrue(entry.readBytes().contentEquals(clip))
            val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
            assertEquals(names[0], values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            assertEquals("video/mp4", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
            waitFor { icon(downloadButton(screen, today + 3_600L)).takeIf { it == R.drawable.xp_event_download_finish } }

            // the second recording's file is not in the store: nothing more is saved, and once the download has
            // failed the row offers it again (a later tap asks for the file anew)
            val asked = { cloud.received.count { it.path == "/fileget_presignurl" } }
            val until = System.currentTimeMillis() + 20_000
            while (asked() < 3 && System.currentTimeMillis() < until) {
                onMain { downloadButton(screen, today + 7_200L)?.performClick() }
                Thread.sleep(200)
            }
            assertEquals(3, asked())
            assertEquals(R.drawable.xp_event_download, onMain { icon(downloadButton(screen, today + 7_200L)) })
            assertEquals(1, MediaStoreUtilTest.GalleryStandIn.entries.size)
        } finally {
            store.stop(0)
        }
    }

    @Test
    fun aLargeRecordingsDownloadShowsHowMuchOfItHasComeInItsRow() {
        val app = CloudProgram.startProgram()
        try { Robolectric.setupContentProvider(OkDownloadProvider::class.java, "${app.packageName}.com.liulishuo.okdownload") } catch (_: Exception) { }
        Robolectric.setupContentProvider(MediaStoreUtilTest.GalleryStandIn::class.java, MediaStore.AUTHORITY)
        // a 384 KB clip over a slow link that stalls when half of it has come
        val clip = ByteArray(384 * 1024) { (it % 251).toByte() }
        val stalled = CountDownLatch(1)
        val rest = CountDownLatch(1)
        val store = fileStore(clip, 192 * 1024, stalled, rest)
        try {
            cloud.state["player.recordings"] = mapOf("cam-1" to listOf(mapOf("start" to today + 3_600L, "length" to 60L,
                "e" to mapOf("m" to 1), "url" to "http://${store.address.hostString}:${store.address.port}/cam-1/clip.mp4")))
            val folder = File(PlayerFileUtil.getDownloadFolder(app, "cam-1", true)!!).apply { mkdirs() }
            ShadowStatFs.registerStats(folder, 100_000, 100_000, 100_000)
            ShadowStatFs.registerStats(File(folder, PlayerFileUtil.buildUtcTimestampFileName((today + 3_600L) * 1000L, "mp4")), 100_000, 100_000, 100_000)
            val screen = open("cam-1")
            waitFor { rows(screen).adapter?.itemCount?.takeIf { it == 1 } }
            onMain { screen.binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.performClick() }
            val button = waitFor { downloadButton(screen, today + 3_600L) }
            onMain { button.performClick() }
            assertTrue(stalled.await(30, TimeUnit.SECONDS))
            // the row's progress bar shows about half of the clip
            val progress = waitFor {
                (downloadButton(screen, today + 3_600L)?.parent as? View)?.findViewById<YRProgressView>(R.id.yr_xplayer_event_item_download_process)
                    ?.takeIf { it.isShown && it.progress >= 40 }
            }
            assertEquals(100, onMain { progress.max })
            assertTrue(onMain { progress.progress } <= 50)
            rest.countDown()
            waitFor { icon(downloadButton(screen, today + 3_600L)).takeIf { it == R.drawable.xp_event_download_finish } }
        } finally {
            rest.countDown()
            store.stop(0)
        }
    }

    @Test
    fun theDayBeforeOnTheDateBarListsThatDaysRecordings() {
        val screen = open("cam-1")
        waitFor { rows(screen).adapter?.itemCount?.takeIf { it == 2 } }
        onMain { screen.findViewById<View>(R.id.xp_date_bar_back)!!.performClick() }
        // the player is released, then the day's list is asked for 500 ms later
        onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
        waitFor { fileDates().lastOrNull()?.takeIf { it == DateTimeUtil.getUtcTimeString(yesterday * 1000L, "yyyyMMdd") } }
        assertEquals(1, waitFor { rows(screen).adapter?.itemCount?.takeIf { it > 0 } })
    }

    @Test
    fun theCalendarMarksTheDaysWithRecordings() {
        val screen = open("cam-1")
        // the cloud's answer for the plan's days has come in
        waitFor { screen.getRecordDays().takeIf { it.isNotEmpty() } }
        onMain { screen.findViewById<View>(R.id.xp_date_bar_date)!!.performClick() }
        val calendar = onMain { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<MaterialCalendarView>(R.id.calendarView)!! }
        val month = onMain { calendar.currentDate.date }
        val marked = onMain {
            (1..month.lengthOfMonth()).map { CalendarDay.from(month.withDayOfMonth(it)) }
                .filter { (calendar.getDayView(it)!!.text as Spanned).getSpans(0, 1, DotSpan::class.java).isNotEmpty() }
        }
        val recordDays = listOf(yesterday, today).map { CalendarDay.from(LocalDate.ofEpochDay(it / 86_400L)) }
        assertEquals(recordDays.filter { it.date.month == month.month }, marked)
    }

    @Test
    fun aSpeedPickedInTheSpeedDialogReachesThePlayer() {
        val screen = open("cam-1")
        // the window gives the player view its drawing surface
        onMain {
            val holder = shadowOf(surfaceIn(screen.p2pPlayerComponent.mediaPlayer!!)!!).fakeSurfaceHolder
            holder.callbacks.forEach { it.surfaceCreated(holder) }
        }
        // in cloud playback the panel's talk item is the speed button, enabled once the video plays
        val speedButton = waitFor { screen.binding.controlPanel.findViewById<View>(R.id.xp_player_control_panel_talk)?.takeIf { it.isShown && it.isEnabled } }
        // the panel's buttons drop taps within a second of the last one, by the time since boot; run the clock past it
        onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        onMain { speedButton.performClick() }
        val dialog = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<PlaySpeedDialogFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // the rows are 0.5x, 1.0x, 1.5x, 2.0x, 4.0x
        onMain { dialog.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.performClick() }
        waitFor { CameraStandIn.get().calls().firstOrNull { it == "cam-1 PlayerSpeed 2.0" } }
        assertEquals(2.0f, onMain { screen.p2pPlayerComponent.playerViewModel.progressLiveData.value })
    }

    @Test
    fun unselectingAnEventTypeInTheFilterDialogDropsItsRecordingsFromTheList() {
        val screen = open("cam-1")
        waitFor { rows(screen).adapter?.itemCount?.takeIf { it == 2 } }
        onMain { screen.findViewById<View>(R.id.yr_xplayer_player_date_panel_playback_event_icon)!!.performClick() }
        val dialog = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<YREventTypeDialogFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // the day's types, all chosen: motion and sound; the sound row is unselected, then confirmed
        val sound = screen.getString(R.string.yr_xplayer_event_ai_sound)
        onMain {
            val types = (dialog.binding.root as android.view.ViewGroup).findRecycler()!!
            (0 until types.childCount).map { types.getChildAt(it) }
                .first { row -> row.findViewById<android.widget.TextView>(R.id.yr_xplayer_event_type_bar_title)!!.text == sound }
                .performClick()
            dialog.binding.filterConfirm.performClick()
        }
        assertEquals(1, waitFor { rows(screen).adapter?.itemCount?.takeIf { it < 2 } })
    }

    @Test
    fun aDayWithoutCloudRecordingsShowsTheNoRecordingPanel() {
        val screen = open("cam-2")
        waitFor { fileDates().lastOrNull() }
        waitFor { screen.binding.statusView.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(0, onMain { rows(screen).adapter?.itemCount ?: 0 })
        assertTrue(onMain { screen.binding.videoNotView.visibility == View.VISIBLE })
    }

    @Test
    fun theNoRecordingPanelOpensTheHelpDialog() {
        val screen = open("cam-2")
        val panel = waitFor { screen.binding.statusView.takeIf { it.visibility == View.VISIBLE } }
        onMain { panel.performClick() }
        val help = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<YRSDCardHelperDialog>().firstOrNull { it.isResumed } }
        // in cloud playback the help tells about cloud recordings; its one button closes it
        val text = { id: Int -> onMain { help.requireView().findViewById<android.widget.TextView>(id)!!.text.toString() } }
        assertEquals(screen.getString(R.string.yr_xplayer_playback_empty_help), text(QuickuiR.id.txt_title))
        assertEquals(screen.getString(R.string.yr_xplayer_cloud_empty_content), text(QuickuiR.id.txt_content))
        onMain { help.requireView().findViewById<View>(QuickuiR.id.ll_negative)!!.performClick() }
        waitFor { onMain { help.isAdded }.takeIf { !it } }
    }

    @Test
    fun withoutACloudPlanTheScreenOffersOneAndFetchesNoRecordings() {
        val screen = open("cam-3")
        waitFor { screen.binding.cloudBuyView.takeIf { it.visibility == View.VISIBLE } }
        assertTrue(fileDates().isEmpty())
    }

    @Test
    fun theOwnersOneDayFreeCloudOfferOpensTheCloudStoreOnClaim() {
        // cam-4, the user's own (a camera no other test opens, so the player holds no earlier copy of it), its
        // plan ended; the user holds an AB subscription and the cloud has a free day for it
        val now = System.currentTimeMillis() / 1000
        CameraSdkPaths.devices(cloud)["cam-4"] = linkedMapOf("uuid" to "cam-4", "name" to "Gate", "type" to "PC420", "online" to 1, "version" to "1.0.0", "bind_type" to 1)
        HomePaths.packs(cloud)["cam-4"] = linkedMapOf("end_time" to now - 86_400, "file_time" to 7, "status" to 1, "is_event" to 0, "level" to "1", "zone" to "0")
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // the home's device cache has taken the new list in (the player reads the device from it)
        waitFor {
            val device = CloudProgram.requestAsync("yrcx://yripc/getdeviceinfo", mapOf("deviceId" to "cam-4", "isRequestHttp" to false)).responsed as? Map<*, *>
            (device?.get("bind_type") as? Number)?.takeIf { it.toInt() == 1 }
        }
        CameraSdkPaths.users(cloud)["cam@home.test"] = linkedMapOf("account" to "cam@home.test",
            "ab_subscribe_cloud_info" to mapOf("is_delete" to 0, "end_time" to now + 86_400))
        FreeCloudPaths.pending(cloud) += "cam-4"
        val screen = open("cam-4")
        val claim = waitFor { screen.findViewById<View>(R.id.xp_cloud_bug_one_day_button)?.takeIf { it.isShown } }
        onMain { claim.performClick() }
        val dialog = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<SmartDialog>().firstOrNull { it.isResumed } }
        val title = onMain { dialog.requireView().findViewById<android.widget.TextView>(QuickuiR.id.txt_title)!!.text.toString() }
        assertEquals(screen.getString(R.string.yr_xplayer_free_trial_title), title)
        // claim: the dialog closes and the cloud store (the cloud panel) opens for the device
        val call = RouteTap.around(setOf("yrxpanel")) {
            onMain { dialog.requireView().findViewById<View>(QuickuiR.id.ll_positive)!!.performClick() }
            waitFor { RouteTap.calls.firstOrNull() }
        }
        assertEquals("yrcx://yrxpanel/openpage", call.url)
        assertEquals("YRCloudKit", call.params!!["uiid"])
        assertEquals("cam-4", (call.params!!["requestParam"] as Map<*, *>)["uuid"])
        waitFor { onMain { dialog.isAdded }.takeIf { !it } }
    }

    @Test
    fun dayPlaybackFetchesTheDaysCloudRecordings() {
        val screen: YRDayPlaybackPlayerActivity = open("day_playback_page", "cam-1", yesterday)
        assertNotNull(screen.findViewById(R.id.yr_xplayer_day_playback_player_date_panel_date_bar))
        waitFor { fileDates().lastOrNull()?.takeIf { it == DateTimeUtil.getUtcTimeString(yesterday * 1000L, "yyyyMMdd") } }
        assertEquals(1, waitFor { screen.p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList?.size })
    }
    /** The day playback screen opened for [day] with its player view given its drawing surface, as the window gives it. */
    private fun openDay(deviceId: String, day: Long): YRDayPlaybackPlayerActivity {
        val screen: YRDayPlaybackPlayerActivity = open("day_playback_page", deviceId, day)
        onMain {
            val holder = shadowOf(surfaceIn(screen.p2pPlayerComponent.mediaPlayer!!)!!).fakeSurfaceHolder
            holder.callbacks.forEach { it.surfaceCreated(holder) }
        }
        return screen
    }

    @Test
    fun dayPlaybackPlaysTheDaysRecordingsAtTwiceTheSpeed() {
        CameraStandIn.get().reset()
        openDay("cam-1", yesterday)
        // the day's recording plays; once its first frame shows, the screen runs it at 2x
        waitFor { CameraStandIn.get().calls().takeIf { "cam-1 PlayerSpeed 2.0" in it } }
        assertTrue(CameraStandIn.get().calls().indexOf("cam-1 playerStart") < CameraStandIn.get().calls().indexOf("cam-1 PlayerSpeed 2.0"))
    }

    @Test
    fun dayPlaybacksForwardArrowPlaysTheNextDaysRecordings() {
        val screen = openDay("cam-1", yesterday)
        waitFor { screen.p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList?.size?.takeIf { it == 1 } }
        onMain { screen.findViewById<View>(R.id.xp_date_bar_forward)!!.performClick() }
        // the player is stopped, and the next day asked for 500 ms later
        onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
        waitFor { fileDates().lastOrNull()?.takeIf { it == DateTimeUtil.getUtcTimeString(today * 1000L, "yyyyMMdd") } }
        assertEquals(2, waitFor { screen.p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList?.size?.takeIf { it != 1 } })
    }

    @Test
    fun dayPlaybackOfADayWithoutRecordingsSaysNoVideoWasFound() {
        val screen = openDay("cam-2", today)
        val none = screen.getString(R.string.yr_xplayer_no_video_found)
        waitFor { onMain { texts(screen.window.decorView) }.takeIf { none in it } }
    }

    @Test
    fun dayPlaybacksFullScreenButtonTurnsTheScreenAndItsCloseButtonLeaves() {
        val screen = openDay("cam-1", yesterday)
        val fullScreen = screen.findViewById<View>(R.id.yr_xplayer_day_playback_player_control_land_scape_orientation)!!
        onMain { fullScreen.performClick() }
        onMain {
            assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
            // across the screen: no date panel, no close button, the bar hidden until the picture is tapped
            assertEquals(View.GONE, screen.binding.datePanel.visibility)
            assertEquals(View.GONE, screen.binding.closePage.visibility)
            assertEquals(View.GONE, screen.binding.navigationBar.visibility)
            screen.binding.screenMask.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            assertEquals(View.VISIBLE, screen.binding.navigationBar.visibility)
        }
        onMain { fullScreen.performClick() }
        onMain {
            assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
            assertEquals(View.VISIBLE, screen.binding.datePanel.visibility)
            screen.binding.closePage.performClick()
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun dayPlaybackSaysWhenTheDaysRecordingsHavePlayedThrough() {
        // yesterday holds one 3 s clip: at 2x it has played through in about 1.5 s
        cloud.state["player.recordings"] = mapOf("cam-1" to listOf(mapOf("start" to yesterday + 3_600L, "length" to 3L, "e" to mapOf("m" to 1))))
        val screen = openDay("cam-1", yesterday)
        val finished = screen.getString(R.string.yr_xplayer_playback_finish)
        waitFor { onMain { texts(screen.window.decorView) }.takeIf { finished in it } }
        // the player was stopped
        assertTrue(waitFor { onMain { !screen.isPlaying }.takeIf { it } })
    }

    @Test
    fun theNavigationBarsSdLabelShowsTheCamerasCardRecordingsAndItsCloudLabelTheCloudOnesAgain() {
        // a camera no other test opened (the player keeps one command handler per camera, on the socket of its time)
        CameraSdkPaths.devices(cloud)["cam-4"] = linkedMapOf("uuid" to "cam-4", "name" to "Gate", "type" to "PC420", "online" to 1, "open_status" to 1, "bind_type" to 1, "version" to "1.0.0")
        HomePaths.packs(cloud)["cam-4"] = linkedMapOf("end_time" to today + 2 * 86_400L, "file_time" to 7, "status" to 1, "is_event" to 0, "level" to "1", "zone" to "0")
        cloud.state["player.recordings"] = mapOf("cam-4" to listOf(mapOf("start" to today + 3_600L, "length" to 60L, "e" to mapOf("m" to 1))))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // the camera, with a card holding two of today's recordings, reached through the home's WebSocket
        val ws = WebSocketStandIn().start()
        try {
            val camera = CameraPeerStandIn("cam-4", ws).attach()
            ws.deviceAttributes["cam-4"]!!.put("SdCardInfo", JSONObject().put("Status", 1))
            camera.recordings += listOf(today + 600L to 60L, today + 5_400L to 45L)
            YRCXSDK.setIdentifier("playback-home")
            CloudProgram.startProgram()
            CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getIdentifier(), "url" to ws.url, "timeout" to 3))
            assertTrue(ws.await { ws.openConnections().size == 1 })

            val screen: YRXPlaybackPlayerActivity = open("playback_page", "cam-4", today + 3_610L)
            waitFor { rows(screen).adapter?.itemCount?.takeIf { it == 1 } }
            val sd = screen.findViewById<View>(R.id.xp_playback_header_bar_nav_sd)!!
            assertTrue(onMain { sd.isShown })
            // the bar's labels take a tap half a second after the last one, by the time since boot
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            onMain { sd.performClick() }
            // the cloud player is stopped, then the card's list asked for 500 ms later
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
            val asked = waitFor { camera.commands.firstOrNull { it.optString("method") == "service.GetLocalVideoTime" } }
            assertEquals(today, asked.getJSONObject("data").getLong("Start"))
            // the card's recordings on the time bar (plain recordings without events, which the event list leaves out)
            waitFor { onMain { YREventBarViewRepository.sourcePlaybackVideoList.map { it.dayStartTime + it.startTime }.sorted() }.takeIf { it == listOf(today + 600L, today + 5_400L) } }
            assertEquals(1, onMain { screen.currentPlayMode })

            val fetched = fileDates().size
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            onMain { screen.findViewById<View>(R.id.xp_playback_header_bar_nav_cloud)!!.performClick() }
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
            waitFor { fileDates().size.takeIf { it > fetched } }
            assertEquals(1, waitFor { rows(screen).adapter?.itemCount?.takeIf { it > 0 } })
            assertEquals(2, onMain { screen.currentPlayMode })
        } finally {
            // the card's playback call and the home's socket end with the test
            CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to "cam-4", "action" to -1))
            CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to "playback-home"))
            ws.close()
        }
    }

    @Test
    fun theCardsRecordingPlaysOverAWebRtcCallAndAnHourTappedOnTheBarSeeksTheCamera() {
        // a camera no other test opened, with a card holding two of today's recordings (hour 0 and hour 1)
        CameraSdkPaths.devices(cloud)["cam-5"] = linkedMapOf("uuid" to "cam-5", "name" to "Porch", "type" to "PC420", "online" to 1, "open_status" to 1, "bind_type" to 1, "version" to "1.0.0")
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        val ws = WebSocketStandIn().start()
        cloud.state["rtc.ws_url"] = ws.url
        cloud.state["rtc.devices"] = listOf("cam-5")
        try {
            val camera = CameraPeerStandIn("cam-5", ws).attach()
            ws.deviceAttributes["cam-5"]!!.put("SdCardInfo", JSONObject().put("Status", 1))
            camera.recordings += listOf(today + 600L to 60L, today + 5_400L to 45L)
            // the home's socket (device commands) and the WebRTC engine's channel (the call's signalling)
            YRCXSDK.setIdentifier("card-playback")
            CloudProgram.startProgram()
            for (identifier in listOf(YRCXSDK.getIdentifier(), YRCXSDK.getChannel())) {
                CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to identifier, "url" to ws.url, "timeout" to 3))
            }
            assertTrue(ws.await { ws.openConnections().size == 2 })

            // the card's playback, opened at a minute into the first recording
            val screen: YRXPlaybackPlayerActivity = open("playback_page", "cam-5", today + 610L, playMode = 1)
            // the call's offer asks the camera for its card's playback (action 1) from there
            val offer = waitFor { camera.commands.firstOrNull { it.optString("method") == "service.SdpOffer" } }.getJSONObject("data")
            assertEquals(1, offer.getInt("Action"))
            assertEquals(today + 610L, offer.getLong("Timestamp"))
            // the call's first frame reaches the screen, which plays
            waitFor { onMain { screen.playerComponent.playerVM.dateLiveData.value }?.takeIf { it == "start_video" } }
            assertTrue(onMain { screen.isPlaying })

            // the hour bar's 1:00 (the hour of the second recording) seeks the camera to that recording's start
            val hour = waitFor {
                val bar = screen.binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.findRecycler()!!
                val position = (bar.adapter as MultiTypeAdapter).items.indexOfFirst { (it as YRPlayerTimeSelectingModel).let { h -> h.time == 1L && h.enable } }
                if (position < 0) return@waitFor null
                bar.scrollToPosition(position)
                bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                bar.layout(0, 0, 1080, 1920)
                bar.findViewHolderForAdapterPosition(position)?.itemView
            }
            onMain { hour.performClick() }
            val seek = waitFor { camera.commands.firstOrNull { it.optString("method") == "service.Seek" } }
            assertEquals(today + 5_400L, seek.getJSONObject("data").getLong("Timestamp"))
            assertEquals(today + 5_400L, onMain { screen.getCurrentTimestamp() })
        } finally {
            CloudProgram.requestAsync("yrcx://yrwebrtc/disconnect", mapOf("deviceId" to "cam-5", "action" to -1))
            for (identifier in listOf(YRCXSDK.getIdentifier(), YRCXSDK.getChannel())) {
                CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to identifier))
            }
            ws.close()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
