/*
 * Checks that ReportExceptionHelper's uncaught-exception handler saves a crash's message in
 * lastExceptionData and passes the crash on to the handler that was default when it was installed.
 * It also checks that reportSavedException then posts the saved crash to the cloud, which lists
 * each post as a JSON string under state["exceptions"], and that the saved text is cleared once
 * the cloud has answered. Each test swaps the default handler only around the install and the
 * crash, restores it in a finally, and closes its cloud in another finally.
 */
package com.braderix.yrdokit

import com.braderix.xuser.utils.ReportExceptionHelper
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** A crash is kept by ReportExceptionHelper's handler and reaches the report it sends to the cloud. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CrashReportTest {

    @Test
    fun aCrashReachesTheReport() {
        val cloud = CloudProgram.start()
        try {
            val passedOn = mutableListOf<Throwable>()
            val before = Thread.getDefaultUncaughtExceptionHandler()
            // This recorder is set before installUncaughtHandler, so it is the handler that the
            // installed one forwards to.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e) }
            ReportExceptionHelper.installUncaughtHandler()
            try {
                val crash = IllegalStateException("boom in account test")
                // The test calls the installed handler directly instead of throwing, so the test
                // thread keeps running.
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
                // In the foreground the crash goes on to the handler that was there before.
                assertEquals(listOf<Throwable>(crash), passedOn)
            } finally {
                Thread.setDefaultUncaughtExceptionHandler(before)
            }
            assertTrue(ReportExceptionHelper.lastExceptionData!!.contains("boom in account test"))

            ReportExceptionHelper.reportSavedException()
            val deadline = System.currentTimeMillis() + 15_000
            // The report is sent off the test thread, so this polls every 100 ms, for at most 15
            // s, until the cloud has any exceptions entry.
            while (cloud.state["exceptions"] == null && System.currentTimeMillis() < deadline) Thread.sleep(100)
            val reports = cloud.state["exceptions"] as? List<*>
            assertTrue("received: ${cloud.received}", reports != null)
            // Each entry is a post's JSON body as a string, and the first one is the crash sent
            // above.
            val report = org.json.JSONObject(reports!!.first() as String)
            assertEquals(2000, report.getInt("errorCode"))
            assertTrue(report.getJSONObject("data").getString("message").contains("boom in account test"))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aCrashTheCloudTookIsNotKeptForTheNextLaunch() {
        val cloud = CloudProgram.start()
        try {
            val before = Thread.getDefaultUncaughtExceptionHandler()
            // A do-nothing previous handler, so the forwarded crash goes nowhere.
            Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
            ReportExceptionHelper.installUncaughtHandler()
            try {
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom sent once"))
            } finally {
                Thread.setDefaultUncaughtExceptionHandler(before)
            }
            ReportExceptionHelper.reportSavedException()
            // Once the cloud has answered, the saved crash is cleared, so the next launch sends nothing.
            val deadline = System.currentTimeMillis() + 15_000
            while (ReportExceptionHelper.lastExceptionData != "" && System.currentTimeMillis() < deadline) Thread.sleep(100)
            assertEquals(1, (cloud.state["exceptions"] as List<*>).size)
            assertEquals("", ReportExceptionHelper.lastExceptionData)
        } finally {
            cloud.close()
        }
    }
}
