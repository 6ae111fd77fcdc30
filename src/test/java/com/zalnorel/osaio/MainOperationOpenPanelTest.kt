/*
 * Drives the main_operation route end to end under Robolectric. The first test starts the program,
 * records outgoing yrnative requests with RouteTap, and then pumps the main looper until an
 * activity start appears. It checks both halves of open_panel: the forwarded openpage call with
 * type RN, and the YRPannelActivity intent whose extras carry the module name and the params as
 * JSON. The second test checks that an unknown action or panel key is not reported as a plain
 * success.
 */
package com.zalnorel.osaio

import android.os.Looper
import com.braderix.xuser.RouteTap
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.yrpannelkit.YRPannelActivity
import com.zalnorel.osaio.test.TestPanelModelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** yrcx://yrmainapp/main_operation {action: open_panel} opens the panel of the product key (RNManager.openPanelPage). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MainOperationOpenPanelTest {

    @Test
    fun openPanelStartsTheHostForTheKitOfThePanelKey() {
        val app = CloudProgram.startProgram()
        // A TestPanelModelActivity is built and set up on the main thread before the request is
        // sent.
        CloudProgram.onMain { Robolectric.buildActivity(TestPanelModelActivity::class.java).setup().get() }
        // RouteTap.around records the calls to the yrnative host while the block runs. single()
        // requires exactly one such call, so a missing or repeated forward fails the test inside
        // the block.
        val answer = RouteTap.around(setOf("yrnative")) {
            val answer = CloudProgram.requestAsync(
                "yrcx://yrmainapp/main_operation",
                mapOf("action" to "open_panel", "panel_key" to "app_smart", "params" to mapOf("from" to "home"), "model" to "")
            )
            val open = RouteTap.calls.single()
            assertEquals("yrcx://yrnative/openpage", open.url)
            assertEquals("RN", open.params!!["type"])
            answer
        }
        // The answer is checked only after the tap block returns: code 1000 and a response whose
        // text contains true.
        assertEquals(1000, answer.code)
        assertTrue(answer.responsed.toString(), answer.responsed.toString().contains("true"))
        // The activity start can come after the answer. The loop idles the main looper every 50
        // ms, and check throws after 20 seconds if nothing has started.
        val end = System.currentTimeMillis() + 20000
        while (shadowOf(app).peekNextStartedActivity() == null) {
            check(System.currentTimeMillis() < end)
            CloudProgram.onMain { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(50)
        }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(YRPannelActivity::class.java.name, started.component!!.className)
        // For panel key app_smart the started panel must get module name YRSkills, and the params
        // map {from=home} must arrive as the compact JSON {"from":"home"}.
        assertEquals("YRSkills", started.getStringExtra(YRPannelActivity.EXTRA_MODULE_NAME))
        assertEquals("{\"from\":\"home\"}", started.getStringExtra(YRPannelActivity.EXTRA_INIT_PARAMS))
    }

    @Test
    fun unknownActionsAndKeysAreRefused() {
        CloudProgram.startProgram()
        // An action with no handler, here fly, must answer code 1002.
        assertEquals(1002, CloudProgram.requestAsync("yrcx://yrmainapp/main_operation", mapOf("action" to "fly")).code)
        val noKit = CloudProgram.requestAsync("yrcx://yrmainapp/main_operation", mapOf("action" to "open_panel", "panel_key" to "no_such_key"))
        // Either a code other than 1000 or a response text containing false passes, so the test
        // does not pin down how the unknown key is refused.
        assertTrue(noKit.toString(), noKit.code != 1000 || noKit.responsed.toString().contains("false"))
    }
}
