package com.braderix.xplayer.ui.viewmodel

import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudStandIn

/**
 * The playback screens' cloud recording list (YRBasePlayerComponentViewModel.loadCloudVideoList through
 * YRPlatformApi and the gateway's S3 host) against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CloudRecordingListTest {

    private var cloud: CloudStandIn? = null

    @After
    fun stop() {
        cloud?.close()
    }

    private fun load(deviceId: String, timestamp: Long): PlaybackVideoListResponse {
        val cloud = CloudProgram.start().also { cloud = it }
        CloudProgram.pointAt(cloud, mapOf("s3_baseurl" to cloud.baseUrl))
        // Starts and lengths are in seconds: cam-1's recordings cover 1_700_006_400 to +60 and
        // 1_700_010_000 to +30.
        cloud.state["player.recordings"] = mapOf(
            "cam-1" to listOf(mapOf("start" to 1_700_006_400L, "length" to 60L), mapOf("start" to 1_700_010_000L, "length" to 30L))
        )
        val viewModel = CloudProgram.onMain { YRBasePlayerComponentViewModel() }
        CloudProgram.onMain { viewModel.loadCloudVideoList(deviceId, timestamp, isOwner = true) }
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 50 ms; if the value is still null at the deadline, the error lists every
        // request the cloud received.
        while (viewModel.cloudVideoListLiveData.value == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return viewModel.cloudVideoListLiveData.value ?: error("no recording list; the cloud got ${cloud.received}")
    }

    @Test
    fun theDaysRecordingsAreListedAndTheSeekFindsTheOneAtTheTime() {
        // the first recording starts at 2023-11-15 00:00:00 UTC, the time asked for is 20 s into it
        val answer = load("cam-1", 1_700_006_420L)
        assertEquals(1, answer.state)
        val periods = answer.videoList!!.map { it as PeriodTime }
        // Seconds become milliseconds: 1_700_006_400 × 1000. The list is sorted first, so the
        // order of the answer is not checked.
        assertEquals(listOf(1_700_010_000_000L, 1_700_006_400_000L), periods.map { it.startTime.timeInMillis }.sortedDescending())
        // 1_700_006_420 lies 20 s into the 60 s recording at 1_700_006_400, so the seek lands
        // there and the video counts as found.
        assertEquals(1_700_006_420L, answer.seekTime)
        assertTrue(answer.videoIsFound)
        assertEquals("GET /app/fetch/file_event", cloud!!.received.last().let { "${it.method} ${it.path}" })
        assertEquals("20231115", cloud!!.received.last().param("filedate"))
    }

    @Test
    fun aDeviceWithoutRecordingsGetsAnEmptyListAndNoSeek() {
        // cam-2 has no entry in the seeded recordings.
        val answer = load("cam-2", 1_700_006_420L)
        assertEquals(1, answer.state)
        assertTrue(answer.videoList.isNullOrEmpty())
        assertEquals(0L, answer.seekTime)
        assertFalse(answer.videoIsFound)
    }
}
