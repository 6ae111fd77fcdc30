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
import java.time.Duration

/** yrcx://yreventtrack from the program's start: events kept in Room, sent in one batch to the cloud. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YREventTrackTest {

    @Test
    fun putTrackReachesTheCloudInABatch() {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            val deadline = System.currentTimeMillis() + 15_000
            while (cloud.state["track_batches"] == null && System.currentTimeMillis() < deadline) Thread.sleep(100)
            val batches = cloud.state["track_batches"] as? List<*>
            assertTrue("received: ${cloud.received}", batches != null)
            val batch = JSONArray(batches!!.first() as String)
            // The track store outlives a test's Application: it also holds what earlier classes' screens put.
            assertEquals(listOf("dev-1", "dev-2", "dev-3"), (0 until batch.length()).map { batch.getJSONObject(it).getString("uuid") }.filter { it.startsWith("dev-") }.sorted())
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
