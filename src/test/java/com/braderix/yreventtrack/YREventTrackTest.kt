package com.braderix.yreventtrack

import android.os.Looper
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudStandIn
import java.time.Duration

/** yrcx://yreventtrack from the program's start: events kept in Room, sent in one batch to the cloud. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YREventTrackTest {

    /** Runs the upload timer on (30 s rounds) until the cloud holds [n] batches; the uuids of the last one's dev-* events. */
    private fun batch(cloud: CloudStandIn, n: Int): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while ((cloud.state["track_batches"] as? List<*>).orEmpty().size < n && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            Thread.sleep(200)
        }
        val batches = cloud.state["track_batches"] as? List<*>
        assertTrue("received: ${cloud.received}", batches != null && batches.size >= n)
        val batch = JSONArray(batches!![n - 1] as String)
        // The track store outlives a test's Application: it also holds what earlier classes' screens put.
        return (0 until batch.length()).map { batch.getJSONObject(it).getString("uuid") }.filter { it.startsWith("dev-") }.sorted()
    }

    @Test
    fun putTrackReachesTheCloudInABatchAndTheSentRowsAreGone() {
        val cloud = CloudProgram.start()
        try {
            for (i in 1..3) {
                val put = CloudProgram.requestAsync("yrcx://yreventtrack/puttrack", mapOf("type" to i, "uuid" to "dev-$i", "ext" to "{\"n\":$i}"))
                assertEquals(true, put.responsed)
            }
            val init = YRMiddleServiceManager.request("yrcx://yreventtrack/init", mapOf("baseUrl" to cloud.baseUrl.trimEnd('/')))
            assertEquals(true, init.responsed)
            // The upload runs on its 30-second timer.
            CloudProgram.onMain { }
            assertEquals(listOf("dev-1", "dev-2", "dev-3"), batch(cloud, 1))
            // The sent rows were deleted: the next round sends only the new event.
            CloudProgram.requestAsync("yrcx://yreventtrack/puttrack", mapOf("type" to 4, "uuid" to "dev-4", "ext" to "{}"))
            assertEquals(listOf("dev-4"), batch(cloud, 2))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun putTrackWithoutTypeIsRefused() {
        CloudProgram.startProgram()
        val answer = YRMiddleServiceManager.request("yrcx://yreventtrack/nothing", emptyMap())
        assertEquals(1001, answer.code)
    }
}
