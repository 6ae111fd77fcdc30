/*
 * Calls YRCloudHelperActivity.start() while a bare FragmentActivity is the current screen. It
 * reads the Intent that this caller started, builds the help activity from that Intent, checks its
 * layout, and presses back to confirm the screen finishes.
 */
package com.braderix.xplayer.ui.activity

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.braderix.xplayer.R
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.business.testsupport.CloudProgram.onMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The cloud help screen, opened as the playback screens open it (YRCloudHelperActivity.start()). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRCloudHelperActivityTest {

    @Test
    fun startOpensTheHelpScreenWithItsLayoutFromTheCurrentScreen() {
        CloudProgram.startProgram()
        val caller = onMain { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

        // start() takes no context, yet the Intent is read from the shadow of the caller built
        // just above. The test therefore expects it to start from that screen, and to return true.
        assertTrue(YRCloudHelperActivity.start())

        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(YRCloudHelperActivity::class.java.name, intent.component!!.className)
        // Robolectric only records started intents, so the help activity is built here from the
        // recorded Intent.
        val screen = onMain { Robolectric.buildActivity(YRCloudHelperActivity::class.java, intent).setup().get() }
        assertNotNull(screen.findViewById(R.id.tv_tip))
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(content.childCount > 0)
        // Back closes the screen.
        onMain { screen.onBackPressedDispatcher.onBackPressed() }
        assertTrue(screen.isFinishing)
    }
}
