/*
 * Runs the program's start on a fresh install, from the splash's launch intent to the panel host.
 * The test calls handleLaunchState on the splash inside RouteTap.around. It waits until
 * YRPannelActivity is started and checks the yrnative and yrpannelkit calls on the way. It then
 * builds the host from that intent and checks its title and the problem it reports.
 */
package com.mivizo.yrpannelkit

import android.content.Intent
import android.os.Looper
import com.braderix.xuser.RouteTap
import com.braderix.xuser.app.YRApplication
import com.braderix.xuser.ui.activity.YRSplashActivity
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The program's start on a fresh install: the splash's default route (yrxpanel/openpage for
 * YRHomePannel) goes through yrnative/openpage and yrpannelkit/loadpannel/v2 and ends in the panel
 * host started for YRHomePannel, which reports that the bundled zip is not in this tree.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PanelHostStartTest {

    @Test
    fun defaultRouteEndsInThePanelHostForYRHomePannel() {
        // The Application is taken directly from Robolectric, without CloudProgram.startProgram.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is YRApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = CloudProgram.onMain { Robolectric.buildActivity(YRSplashActivity::class.java, launch).setup().get() }

        val started = RouteTap.around(setOf("yrnative", "yrpannelkit")) {
            // This launch-state map is what sets off the route checked below.
            CloudProgram.onMain { splash.handleLaunchState(mapOf("state" to 3)) }
            waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == YRPannelActivity::class.java.name }
            assertTrue(RouteTap.calls.any { it.url == "yrcx://yrnative/openpage" })
            val load = RouteTap.calls.first { it.url == "yrcx://yrpannelkit/loadpannel/v2" }
            assertEquals("YRHomePannel", load.params!!["uiid"])
            // The bundled zip's version, 5.1.46, reappears in the JS path checked below.
            assertEquals("assets://YRHomePannel_v5.1.46.zip", load.params!!["localJsBundleZipPath"])
            shadowOf(app).nextStartedActivity
        }
        assertEquals("YRHomePannel", started.getStringExtra(YRPannelActivity.EXTRA_MODULE_NAME))
        // The JS path ends in a folder named for the panel and that version.
        assertTrue(started.getStringExtra(YRPannelActivity.EXTRA_JS_PATH)!!.endsWith("YRPannel/YRHomePannel/5.1.46/index.android.bundle"))

        // A copy of the started intent builds the host, so the consumed intent is left untouched.
        val host = CloudProgram.onMain { Robolectric.buildActivity(YRPannelActivity::class.java, Intent(started)).setup().get() }
        assertEquals("YRHomePannel", host.title.toString())
        assertNotNull(host.problem)
        // The problem text is also the failure message, so a mismatch shows what the host
        // reported.
        assertTrue(host.problem!!, host.problem!!.contains("not on the phone"))
    }

    /**
     * Like the poll in AuthActivityTest, but with a seconds parameter that defaults to 20.
     */
    private fun waitFor(seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; calls: ${RouteTap.calls}" }
            CloudProgram.onMain { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(50)
        }
    }
}
