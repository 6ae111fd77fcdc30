/*
 * Checks the network-pairing pages in Robolectric after CloudProgram has started the program. One
 * test opens the switch-fail help page through the middle service. It finds the intent that was
 * started and builds the activity from it to check its type, title, tip and back button. The other
 * test builds the gateway-complete page directly and follows its Done button and device link,
 * through the camera guide, to the same help page. Activities are built and clicked inside
 * CloudProgram.onMain so that they run on the main thread.
 */
package com.braderix.xconfignet

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.braderix.xconfignet.ui.activity.AddGatewayCompleteActivity
import com.braderix.xconfignet.ui.activity.AddLpCameraActivity
import com.braderix.xconfignet.ui.activity.MatchLpCameraFailActivity
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** yrcx://yrxconfignet after the program's start: the pairing help page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXConfigNetTest {

    @Test
    fun switchFailHelpPageOpensWithItsLayout() {
        val app = CloudProgram.startProgram()
        CloudProgram.launchSplash()
        val answer = CloudProgram.requestAsync("yrcx://yrxconfignet/open_device_switch_fail_help_page", mapOf("type" to 2))
        assertEquals(true, answer.responsed)
        // Started intents are pulled one at a time, and others before it, such as the splash's,
        // are skipped. The sequence ends at null, so first throws if the help page was never
        // started.
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == MatchLpCameraFailActivity::class.java.name }
        // Built from the started intent, so the page receives the type 2 that was requested.
        val page = CloudProgram.onMain { Robolectric.buildActivity(MatchLpCameraFailActivity::class.java, started).setup().get() }
        assertEquals(2, page.type)
        assertEquals(app.getString(R.string.match_lp_camera_fail_title), page.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals(app.getString(R.string.match_lp_camera_fail_guide_tip), page.tvGuideTip.text.toString())
        // The back arrow in the title bar finishes the page.
        CloudProgram.onMain { page.findViewById<android.view.View>(R.id.ivLeft)!!.performClick() }
        assertTrue(page.isFinishing)
    }

    @Test
    fun gatewayCompleteDoneOpensTheCameraGuideWhoseLinkOpensTheHelpPage() {
        val app = CloudProgram.startProgram()
        // The start parameters go in as a bundle under INTENT_KEY_START_PARAM, with the model
        // inside it.
        val start = Intent(app, AddGatewayCompleteActivity::class.java).putExtra("INTENT_KEY_START_PARAM", bundleOf("model" to "PC420"))
        val complete = CloudProgram.onMain { Robolectric.buildActivity(AddGatewayCompleteActivity::class.java, start).setup().get() }
        assertEquals(app.getString(R.string.add_gateway_title), complete.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        CloudProgram.onMain { complete.findViewById<View>(R.id.btnDone)!!.performClick() }
        val guideIntent = shadowOf(complete).nextStartedActivity
        assertEquals(AddLpCameraActivity::class.java.name, guideIntent.component?.className)
        // Done passes the model on as a plain string extra to the camera guide.
        assertEquals("PC420", guideIntent.getStringExtra("model"))
        val guide = CloudProgram.onMain { Robolectric.buildActivity(AddLpCameraActivity::class.java, guideIntent).setup().get() }
        assertEquals(app.getString(R.string.add_lp_camera_title), guide.tvTitle.text.toString())
        // The guide's device-link text starts the switch-fail help page.
        CloudProgram.onMain { guide.tvDeviceLinkPage.performClick() }
        assertEquals(MatchLpCameraFailActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
    }
}
