package com.braderix.yrdokit

import com.braderix.xuser.utils.ReportExceptionHelper
import com.mivizo.base.middleservice.YRMiddleServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The bug catcher yrcx://yrdokit as ReportExceptionHelper uses it, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRDoKitTest {

    @Test
    fun startIsAskedAndConfigured() {
        // Getting the Application runs the program's start, and the BugCatcher checks below depend
        // on that.
        RuntimeEnvironment.getApplication()
        // The program's start asked initbugcatch; its answer went on to bugcatchconfig.
        assertTrue(BugCatcher.started)
        val settings = BugCatcher.snapshot()
        assertEquals(true, settings["isCrashDebug"])
        assertTrue((settings["model"] as String).contains("/"))

        ReportExceptionHelper.postUidConfig("u-7")
        assertEquals("u-7", BugCatcher.snapshot()["uid"])
    }

    @Test
    fun anActionItDoesNotHaveIsRefused() {
        RuntimeEnvironment.getApplication()
        assertEquals(1001, YRMiddleServiceManager.request("yrcx://yrdokit/init", emptyMap()).code)
    }
}
