/*
 * Checks the personal-centre service that MicroServiceManager finds by its interface name. The
 * first test checks that the home device limit the service reports is the one PersonalCore stores.
 * It also checks that the Echo and Google routes the service returns lead to a miniApp page whose
 * nested URL carries a platformCode. The second test checks that the rating guide stays hidden
 * until the fifth app entry. After that, a positive answer leads to a second dialog, and that
 * dialog's positive button sends the host activity to the store's details page. Each test runs
 * inside a SmartProgram, and every UI call goes through onMain.
 */
package com.calverex.smart.personal

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personalcenter.api.PersonalService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * The personal centre's service, looked up by its interface as the device list (home device limit) and the
 * camera settings (Echo row) do.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PersonalServiceTest {

    /**
     * The service is looked up again on every call rather than kept in a field, so each assertion
     * talks to whatever instance the manager holds at that moment.
     */
    private fun service() = MicroServiceManager.getInstance()
        .findServiceByInterface<PersonalService>(PersonalService::class.java.name)

    @Test
    fun theServiceAnswersTheHomesDeviceLimitAndTheEchoPage() {
        SmartProgram().use { p ->
            PersonalCore.updateHomeDeviceLimit(mapOf("home-1" to "50"))
            assertEquals("50", service().homeDeviceLimit?.get("home-1"))
            // UrlBuilder splits the route string the service returns into a target page and a
            // bundle of parameters.
            val echo = UrlBuilder(p.app, service().getEchoUrl("Amazon Echo"))
            assertEquals("miniApp", echo.target)
            // The Echo page's own address is nested in the "url" parameter, so it is parsed a
            // second time to read its query.
            val page = Uri.parse(echo.params.getString("url"))
            assertEquals("alexa", page.getQueryParameter("platformCode"))
            assertEquals("google", Uri.parse(UrlBuilder(p.app, service().getGoogleUrl("Google")).params.getString("url"))
                .getQueryParameter("platformCode"))
        }
    }

    @Test
    fun theRatingGuideComesAfterFiveEntriesAndALikeOpensTheStorePage() {
        SmartProgram().use { p ->
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            // Four entries are one short of the guide's threshold, so the check that follows must
            // leave the latest dialog untouched.
            repeat(4) { service().addEnterAppMessage() }
            // This snapshot is whatever dialog was latest before the guide could appear, possibly
            // none; assertSame and assertNotSame compare against it by identity.
            val before = p.onMain { ShadowDialog.getLatestDialog() }
            p.onMain { service().checkGuideScore(host) }
            assertSame(before, p.onMain { ShadowDialog.getLatestDialog() })
            // The fifth entry is the one that lets the next check show the guide.
            service().addEnterAppMessage()
            p.onMain { service().checkGuideScore(host) }
            val guide = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            assertNotSame(before, guide)
            assertEquals("I like it", p.onMain { guide.getButton(DialogInterface.BUTTON_POSITIVE).text.toString() })
            p.onMain { guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            val rate = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            assertNotSame(guide, rate)
            p.onMain { rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The store intent is recorded on the host activity's shadow, because the dialog
            // starts it from that activity.
            val market = p.onMain { shadowOf(host).nextStartedActivity }
            assertEquals(Intent.ACTION_VIEW, market.action)
            // The store page is addressed by the app's own package name, so the URI follows
            // whatever package the test application runs under.
            assertEquals("market://details?id=" + p.app.packageName, market.dataString)
            // Shown once: the next check starts counting the entries again.
            p.onMain { service().checkGuideScore(host) }
            // Identity with the rate dialog proves the third check showed nothing new, even though
            // five entries had been counted before it.
            assertSame(rate, p.onMain { ShadowDialog.getLatestDialog() })
        }
    }
}
