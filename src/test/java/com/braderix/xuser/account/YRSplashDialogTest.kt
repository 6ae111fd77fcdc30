package com.braderix.xuser.account

import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.xuser.R
import com.braderix.xuser.RouteTap
import com.braderix.xuser.ui.activity.YRStartBootingActivity
import com.braderix.xuser.widget.YRSplashDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The privacy and terms dialog: its own layout; its links open the help panel with the document's key. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRSplashDialogTest {

    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        // runOnMainSync returns only after the block ran, so result is set. getOrThrow brings an
        // assertion failure from the main thread back to the test.
        return result!!.getOrThrow()
    }

    @Test
    fun privacyLinkOpensThePanel() {
        RuntimeEnvironment.getApplication()
        val host = onMain { Robolectric.buildActivity(YRStartBootingActivity::class.java).setup().get() }
        val dialog = onMain {
            YRSplashDialog().apply { showOnWindow(host.supportFragmentManager) }.also {
                // Runs the dialog's pending fragment transaction now, so requireView below finds
                // its view.
                host.supportFragmentManager.executePendingTransactions()
            }
        }
        val root = dialog.requireView()
        assertNotNull(root.findViewById<TextView>(R.id.txt_content))
        val calls = RouteTap.around(setOf("yrxpanel")) {
            onMain { root.findViewById<View>(R.id.txt_privacy_policy)!!.performClick() }
            // The calls are copied while still inside around, so the list checked below doesn't
            // change after around returns.
            ArrayList(RouteTap.calls)
        }
        assertEquals(1, calls.size)
        assertEquals("yrcx://yrxpanel/openpage", calls[0].url)
        val request = calls[0].params!!["requestParam"] as Map<*, *>
        // Only the presence of protocolType is checked, not its value.
        assertNotNull(request["protocolType"])
    }
}
