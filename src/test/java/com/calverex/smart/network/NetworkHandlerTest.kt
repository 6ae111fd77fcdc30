/*
 * Covers the network-error handler module. Routing "gotoCheckNetwork" from a host activity must
 * start the unavailable-network guide, whose text is built from the steps string resource. The
 * error handler service, found through MicroServiceManager, must still show a tip after its
 * onDestroy has run.
 */
package com.calverex.smart.network

import android.app.Activity
import android.widget.TextView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService
import com.calverex.smart.network.error.handler.R
import com.calverex.smart.network.error.handler.activity.NetworkUnavailableGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** gotoCheckNetwork: the guide to a network that is unavailable. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NetworkHandlerTest {

    @Test
    fun theCheckNetworkRouteOpensTheGuideWithItsStepsApart() {
        SmartProgram().use { p ->
            val guide = p.onMain {
                // Clears intents started earlier, so nextStartedActivity below returns the one
                // this route started and not a leftover.
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "gotoCheckNetwork"))
                val intent = shadowOf(p.app).nextStartedActivity ?: error("gotoCheckNetwork started nothing")
                assertEquals(NetworkUnavailableGuideActivity::class.java.name, intent.component?.className)
                // Robolectric records started intents but does not launch them, so the guide is
                // built from the captured intent.
                Robolectric.buildActivity(NetworkUnavailableGuideActivity::class.java, intent).setup().get()
            }
            val text = p.onMain { guide.findViewById<TextView>(R.id.tv_network_unavailable_guide)!!.text.toString() }
            // The steps are split on "<&&>" and joined with blank lines. Example: a resource
            // "A<&&>B" must show as "A\n\nB" in the guide's text view.
            val steps = p.app.getString(R.string.network_disconnect_guide_content_ios).split("<&&>")
            assertEquals(steps.joinToString("\n\n"), text)
            assertEquals(p.app.getString(R.string.network_disconnect_guide_page_title), p.onMain { guide.title.toString() })
        }
    }

    @Test
    fun anErrorTipIsStillShownAfterTheHandlerServiceIsDestroyed() {
        SmartProgram().use { p ->
            val service = MicroServiceManager.getInstance().findServiceByInterface<AbsNetworkErrorHandlerService>(AbsNetworkErrorHandlerService::class.java.name)
            val shown = p.onMain {
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                // The tip is asked for only after onDestroy, and showErrorTip's Boolean result
                // must still be true.
                service.onDestroy()
                service.showErrorTip(host, "SERVER_BUSY", "The server is busy")
            }
            assertTrue(shown)
        }
    }
}
