/*
 * Checks the app upgrade module from a started program, against a CloudProgram cloud whose state
 * the test fills in. The first test builds the boot activity and fires the upgrade check. It then
 * polls the main thread until a dialog is showing and reads the dialog's text and the version the
 * cloud received. The second test sets and reads the red point flag through the router. It also
 * checks the code an unknown function gets.
 */
package com.braderix.yrxappupgrade

import android.app.Dialog
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.xuser.ui.activity.YRStartBootingActivity
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** yrcx://yrxappupgrade from the program's start: the version check against the cloud and the update dialog. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRAppUpgradeTest {

    /**
     * Runs block on the main thread and waits for it. The Result carries any exception back, so it
     * is rethrown on the test thread instead of being lost on the main one.
     */
    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    /**
     * Collects the text of every TextView under view, depth first, joined by spaces; other leaf
     * views add an empty string.
     */
    private fun allText(view: android.view.View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { allText(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun aForcedUpgradeShowsTheUpdateDialog() {
        val cloud = CloudProgram.start()
        try {
            // The values the dialog is expected to show come from this cloud state.
            cloud.state["latest_version"] = "9.1.0"
            cloud.state["force_upgrade"] = true
            cloud.state["latest_log"] = "Fixes and speed"
            onMain { Robolectric.buildActivity(YRStartBootingActivity::class.java).setup().get() }
            // The answer is ignored; the test watches for the dialog instead.
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrxappupgrade/checkappupgrade",
                mapOf("platform" to "osaio", "version" to "1.0.0", "isFromAbout" to false)
            ) { }
            var dialog: Dialog? = null
            // Polls every 100 ms for up to 15 seconds of real time, since the dialog appears only
            // after the check has gone to the cloud and back.
            val deadline = System.currentTimeMillis() + 15_000
            while (dialog == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(100)
                // A dialog that exists but is not showing does not count.
                dialog = onMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            }
            // On failure the message lists every request the cloud received, to show how far the
            // check got.
            assertNotNull("received: ${cloud.received}", dialog)
            val text = onMain { allText(dialog!!.window!!.decorView) }
            assertTrue(text, text.contains("9.1.0"))
            assertTrue(text, text.contains("Fixes and speed"))
            // Finds the check's request by its path ending, then reads the version the app
            // reported.
            val sent = cloud.received.first { it.path.endsWith("version/soft") }
            assertEquals("1.0.0", sent.param("version"))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun redPointIsSetAndRead() {
        CloudProgram.startProgram()
        val set = CloudProgram.requestAsync("yrcx://yrxappupgrade/setpointstatus", mapOf("isShowRedPoint" to true))
        // Setting the flag answers true as its responsed value.
        assertEquals(true, set.responsed)
        assertEquals(true, CloudProgram.requestAsync("yrcx://yrxappupgrade/getpointstatus").responsed)
        CloudProgram.requestAsync("yrcx://yrxappupgrade/setpointstatus", mapOf("isShowRedPoint" to false))
        assertEquals(false, CloudProgram.requestAsync("yrcx://yrxappupgrade/getpointstatus").responsed)
        // An unknown function of the module answers 1001.
        assertEquals(1001, CloudProgram.requestAsync("yrcx://yrxappupgrade/nothing").code)
    }
}
