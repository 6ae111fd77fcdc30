/*
 * Calls the share kit's share API on a host activity and checks what each request starts. Plain
 * text goes to a chooser that wraps it, and a message goes to an smsto intent for its recipients.
 * A mini-program sent to the chooser starts nothing and is answered through the error callback.
 * Each call is made on the main thread without waiting, and the test then polls with waitFor until
 * the expected intent or failure appears.
 */
package com.calverex.android.universal.apimanager

import android.app.Activity
import android.content.Intent
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The mini-app share kit over the app's local share service (sharemanager's LocalShareServiceImpl). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppLocalShareTest {

    /**
     * Polls the condition every 20 ms on the test thread and fails with IllegalStateException
     * naming the awaited thing after 15 s.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theMiniAppShareKitHandsTextToTheChooserAndAMessageToItsRecipients() = SmartProgram().use { p ->
        val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
        try {
            val ctx = TUNIContext(page.get(), TUNIChannelType.MiniApp)
            // the kit answers once the chooser's page returns: the call is made and not waited on
            fun share(vararg fields: Pair<String, Any?>) = p.onMain { TUNIApiManager.call(ctx, "TUNIShareManager", "share",
                bean("tunisharemanager.bean.ShareInformationBean", *fields), ITUNIChannelCallback<Any> { }, ITUNIChannelCallback<Any> { }) }
            // nextStartedActivity removes the intent it returns, so each read gives a newly
            // started intent or null.
            fun started(): Intent? = p.onMain { shadowOf(page.get()).nextStartedActivity }

            share("type" to "More", "contentType" to "text", "message" to "hello")
            var chooser: Intent? = null
            // The lambda assigns the found intent to the outer var, so it survives the loop.
            waitFor("the chooser") { chooser = started(); chooser != null }
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            // The shared text is in EXTRA_TEXT of the intent wrapped in the chooser's
            // EXTRA_INTENT.
            assertEquals("hello", chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

            share("type" to "Message", "message" to "hi", "recipients" to listOf("555", "777"))
            var sms: Intent? = null
            waitFor("the message") { sms = started(); sms != null }
            // Each recipient is followed by ";" after "smsto:", so "555" and "777" give
            // "smsto:555;777;", and the body travels in "sms_body".
            assertEquals("smsto:555;777;" to "hi", sms!!.dataString to sms!!.getStringExtra("sms_body"))
        } finally {
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun aMiniProgramSentToTheChooserIsAnsweredWithAFailure() = SmartProgram().use { p ->
        val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
        try {
            // The error callback sets failed, and waitFor keeps reading it until it is not null.
            var failed: Any? = null
            val program = mapOf("userName" to "gh_plug", "hdImagePath" to "/sdcard/plug.png", "webPageUrl" to "https://plug.example.com")
            p.onMain { TUNIApiManager.call(TUNIContext(page.get(), TUNIChannelType.MiniApp), "TUNIShareManager", "share",
                bean("tunisharemanager.bean.ShareInformationBean", "type" to "More", "contentType" to "miniProgram", "miniProgramInfo" to program),
                ITUNIChannelCallback<Any> { }, ITUNIChannelCallback<Any> { failed = it }) }
            waitFor("the failure") { failed != null }
            // The failure's text contains "EUNSUPPORTED"; the full text is the assertion message.
            assertTrue(failed.toString(), failed.toString().contains("EUNSUPPORTED"))
            // No page is started for the refused share.
            assertNull(p.onMain { shadowOf(page.get()).nextStartedActivity })
        } finally {
            p.onMain { page.pause().stop().destroy() }
        }
    }
}
