/*
 * Runs the panel common service's pre-panel steps against a FragmentActivity host. The host
 * implements the guide and authorize callbacks and keeps each offered object in a volatile field.
 * openPanel builds a host and notifies the service, then waitFor polls those fields. The cloud's
 * product agreements, guardian products, parent authorizations and panel guides decide which step
 * is offered. An accepted agreement leads through onNeedCheckGuide to the guide offer, and the
 * guide opens an image or a video page.
 */
package com.calverex.smart.panel.common

import android.os.Bundle
import android.widget.CheckBox
import android.view.TextureView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.guide.PanelImageGuideActivity
import com.calverex.smart.panel.common.guide.PanelVideoGuideActivity
import com.calverex.smart.panel.common.policyAuthorize.PolicyAuthorizeDialog
import com.calverex.smart.panel.commons.R
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn.Agreement

/** The panel service's steps before a panel: the device's privacy agreements, a guardian's verification, the guide page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PanelPolicyGuideTest {

    /** A panel host as the service expects one: it keeps what the service offers and follows the agreement to the guide check. */
    class PanelHost : FragmentActivity(), PanelGuideSupport, PanelCommonService.AuthorizeCallback {
        /**
         * These fields are volatile because they are set in the service's callbacks and read by
         * waitFor on the test thread.
         */
        @Volatile var agree: PanelCommonService.PanelPolicyAuthorize? = null
        @Volatile var certification: PanelCommonService.PanelPolicyAuthorize? = null
        @Volatile var guide: PanelCommonService.PanelGuider? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme runs before super.onCreate so that the AppCompat theme is in place before
            // any view or dialog fragment is created on this host.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        /**
         * The cloud data in the tests is keyed on these ids: yrx_plug for agreements, guides and
         * guardian products, and plug-1 in the acceptance key "user-policy/plug-1".
         */
        override fun provideDeviceId() = "plug-1"
        override fun provideProductId() = "yrx_plug"
        override fun onPanelPolicyTipAvailable(deviceId: String, pid: String, guide: PanelCommonService.PanelGuider) {}
        override fun onPanelPolicyAgreeFinish(deviceId: String, pid: String) {}
        override fun onPanelPolicyAgreeAvailable(deviceId: String, pid: String, authorize: PanelCommonService.PanelPolicyAuthorize) { agree = authorize }
        override fun onPanelChildCertificationAvailable(deviceId: String, pid: String, authorize: PanelCommonService.PanelPolicyAuthorize) { certification = authorize }
        override fun onPanelGuideAvailable(deviceId: String, pid: String, guide: PanelCommonService.PanelGuider) { this.guide = guide }
        /**
         * Asks the stored agreement object to check the guide for the same ids. It fails on the !!
         * if no agreement was offered first.
         */
        override fun onNeedCheckGuide() { agree!!.checkGuide("plug-1", "yrx_plug", this) }
    }

    /**
     * A getter, so each use looks the service up again rather than holding one instance.
     */
    private val service get() = MicroServiceManager.getInstance().findServiceByInterface<PanelCommonService>(PanelCommonService::class.java.name)!!

    /**
     * Returns the first non-null value. Between polls it waits for the main looper to go idle and
     * then sleeps 20 ms. After 20 s it throws an AssertionError naming what.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            value()?.let { return it }
            InstrumentationRegistry.getInstrumentation().waitForIdleSync()
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    private fun SmartProgram.openPanel(): PanelHost = onMain {
        // Each call builds a new host, so a test can open the panel several times and see what
        // each host is offered.
        Robolectric.buildActivity(PanelHost::class.java).setup().get().also { service.notifyPanelCreated(it) }
    }

    @Test
    fun anAgreementTheUserAcceptsIsRecordedAndThePanelsGuidePageFollows() {
        SmartProgram().use { p ->
            p.login("user-policy")
            // Agreement ai_device at version "2" is what the device's record must hold once the
            // agreement is accepted.
            p.cloud.productAgreements["yrx_plug"] = listOf(Agreement("ai_device", "2", "AI device agreement", "What the assistant hears", null))
            p.cloud.panelGuides["yrx_plug"] = JSONObject(mapOf("isShow" to true, "type" to 0, "triggerType" to 0,
                "imageItemVo" to listOf(mapOf("imageUrl" to "file:///guide-1.png"), mapOf("imageUrl" to "file:///guide-2.png"))))
            val host = p.openPanel()
            val authorize = waitFor("agreement offered") { host.agree }
            p.onMain { authorize.startAiPolicyAuthorize(host) }
            val dialog = waitFor("agreement dialog") { p.onMain { host.supportFragmentManager.findFragmentByTag("dialog") as? PolicyAuthorizeDialog } }
            val view = waitFor("dialog view") { dialog.view }
            p.onMain {
                assertEquals("AI device agreement", view.findViewById<TextView>(R.id.tv_tittle)!!.text.toString())
                val proceed = view.findViewById<ThingCommonButton>(R.id.bt_confirm_check)!!
                assertFalse(proceed.isEnabled) // not before the box is ticked
                view.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
                // Ticking cb_agree enables the confirm button. Clicking it leads on to the guide
                // offer awaited below.
                proceed.performClick()
            }
            val guide = waitFor("guide offered") { host.guide }
            // Acceptances are keyed by user and device id joined with a slash, and map each
            // agreement id to its version.
            assertEquals(mapOf("ai_device" to "2"), p.cloud.deviceAgreements["user-policy/plug-1"])

            assertTrue(p.onMain { guide.startGuide(host) })
            val started = shadowOf(host).nextStartedActivity
            assertEquals(PanelImageGuideActivity::class.java.name, started.component!!.className)
            val page = p.onMain { Robolectric.buildActivity(PanelImageGuideActivity::class.java, started).setup().get() }
            p.onMain {
                // two images, one sentinel copy at each end so the pager loops
                assertEquals(4, page.findViewById<ViewPager2>(R.id.pager)!!.adapter!!.itemCount)
                page.findViewById<android.view.View>(R.id.close)!!.performClick()
                assertTrue(page.isFinishing)
            }
        }
    }

    @Test
    fun aVideoGuideOpensItsPlayerPageForTheCloudsVideo() {
        SmartProgram().use { p ->
            p.login("user-video")
            p.cloud.panelGuides["yrx_plug"] = JSONObject(mapOf("isShow" to true, "type" to 1, "triggerType" to 0, "videoUrl" to "file:///guide.mp4"))
            val host = p.openPanel()
            val guide = waitFor("guide offered") { host.guide }
            assertTrue(p.onMain { guide.startGuide(host) })
            val started = shadowOf(host).nextStartedActivity
            // The video URL travels as the "v" extra of the player page's intent.
            assertEquals(listOf(PanelVideoGuideActivity::class.java.name, "file:///guide.mp4"), listOf(started.component!!.className, started.getStringExtra("v")))
            val page = p.onMain { Robolectric.buildActivity(PanelVideoGuideActivity::class.java, started).setup() }
            try {
                p.onMain {
                    assertTrue(page.get().findViewById<android.view.View>(R.id.player_surface) is TextureView)
                    page.get().findViewById<android.view.View>(R.id.close)!!.performClick()
                    assertTrue(page.get().isFinishing)
                }
            } finally {
                // The finally block takes the page through its end even when an assertion fails.
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun aProductAskingForAGuardianStopsThePanelUntilAVerificationThatHasNotExpired() {
        SmartProgram().use { p ->
            p.login("user-child")
            p.cloud.childCertifiedProducts += "yrx_plug"
            val first = p.openPanel()
            // With no parent authorization recorded, a product listed in childCertifiedProducts is
            // offered the guardian verification.
            waitFor("verification asked") { first.certification }

            p.cloud.parentAuthorizations["user-child"] = 2 to System.currentTimeMillis() - 60_000 // a time-limited one, expired
            val expired = p.openPanel()
            waitFor("verification asked again") { expired.certification }

            // An authorization that ends an hour from now is still valid, so the third panel goes
            // straight to the guide and its certification field stays null.
            p.cloud.parentAuthorizations["user-child"] = 2 to System.currentTimeMillis() + 3_600_000
            p.cloud.panelGuides["yrx_plug"] = JSONObject(mapOf("isShow" to true, "type" to 4, "triggerType" to 0, "h5Url" to "https://guide.example/plug"))
            val verified = p.openPanel()
            waitFor("guide offered") { verified.guide }
            assertNull(verified.certification)
        }
    }
}
