package com.braderix.xuser.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.xuser.R
import com.braderix.xuser.RouteTap
import com.braderix.xuser.ui.activity.YRStartBootingActivity
import com.braderix.xuser.ui.helper.XUserConfigureManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The first-start screen: its own layout, the terms and privacy page, then the guide and the home page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRStartBootingActivityTest {

    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        // runOnMainSync waits for the block, so result is set. getOrThrow rethrows any exception
        // or assertion failure from the main thread.
        return result!!.getOrThrow()
    }

    // The flag lives in XUserConfigureManager's store, which outlives this test's Application: later classes start as a fresh install.
    @After
    fun tearDown() = XUserConfigureManager.setAppIsStarted2(false)

    @Test
    fun agreeingShowsTheGuideAndNextOpensTheHomePage() {
        // Getting the Application first makes sure it exists before the flag store is touched.
        RuntimeEnvironment.getApplication()
        // Clears the flag before the screen is built, in case an earlier test left it set, so the
        // screen starts as on a fresh install.
        XUserConfigureManager.setAppIsStarted2(false)
        val activity = onMain { Robolectric.buildActivity(YRStartBootingActivity::class.java).setup().get() }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The binding's root must be the window content's first child.
        assertSame(activity.binding.root, content.getChildAt(0))
        val text = activity.findViewById<TextView>(R.id.yr_start_booting_privacy_content_tv)!!.text.toString()
        // The text itself is the failure message, so a failed check shows what the screen
        // displayed.
        assertTrue(text, text.contains(activity.getString(R.string.yr_xuser_terms_service)))
        assertTrue(text, text.contains(activity.getString(R.string.yr_xuser_privacy_policy)))
        // Before agreeing, only the privacy part is shown and the guide is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.yr_start_booting_guide_container)!!.visibility)

        onMain { activity.findViewById<View>(R.id.yr_start_booting_privacy_agree_btn)!!.performClick() }
        assertTrue(XUserConfigureManager.getAppIsStarted2())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.yr_start_booting_privacy_container)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.yr_start_booting_guide_container)!!.visibility)

        val open = RouteTap.around(setOf("yrxhome")) {
            onMain { activity.findViewById<View>(R.id.yr_start_booting_guide_next_btn)!!.performClick() }
            // single demands exactly one yrxhome call from the tap.
            RouteTap.calls.single()
        }
        assertEquals("yrcx://yrxhome/open_page", open.url)
        assertEquals("home_page", open.params!!["pageKey"])
        assertNotNull(activity)
    }
}
