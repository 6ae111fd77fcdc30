/*
 * Installs crash capture with native and ANR capture switched off, registers a Java crash
 * callback, then hands an exception straight to the default uncaught-exception handler instead of
 * crashing a real thread. The test expects the handler installed before init to still receive the
 * exception. It also expects exactly one callback, typed "java", whose file lies under
 * filesDir/tombstones and holds both the exception line and the thread's name.
 */
package com.calverex.smart.crashcaught

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Crash capture: an uncaught Java exception is written to the crash log, told to the callbacks and passed on. */
@RunWith(RobolectricTestRunner::class)
class ThingCrashTest {

    @Test
    fun anUncaughtExceptionIsWrittenToTheCrashLogAndPassedOn() {
        val app = RuntimeEnvironment.getApplication()
        val original = Thread.getDefaultUncaughtExceptionHandler()
        val passedOn = mutableListOf<Throwable>()
        // Installed before init so that the capture set up by init can pass exceptions on to it;
        // passedOn records what arrives.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e) }
        try {
            ThingCrash.init(app, ThingCrashConfig.Builder().openNativeCrashCaught(false).openAnrCaught(false).build())
            val logs = mutableListOf<Pair<String, String>>()
            ThingCrash.registerJavaCrashCallback(object : ICrashCallback {
                override fun onResult(path: String, type: String, content: String) { logs.add(type to path) }
            })
            val crash = IllegalStateException("lock worker failed")
            // Thread("lock-worker") is never started; it only supplies the name that the log must
            // contain.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread("lock-worker"), crash)
            assertEquals(listOf<Throwable>(crash), passedOn)
            val (type, path) = logs.single()
            assertEquals("java", type)
            assertEquals(File(app.filesDir, "tombstones").path, File(path).parent)
            val log = File(path).readText()
            assertTrue(log, log.contains("java.lang.IllegalStateException: lock worker failed") && log.contains("lock-worker"))
        } finally {
            // Restores the process-wide handler so that later tests in the same JVM do not inherit
            // this one.
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
