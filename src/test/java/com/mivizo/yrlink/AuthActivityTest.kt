/*
 * Follows an account-linking link from the manifest's intent filter to the skills panel.
 * RouteTap.around records the router calls to the named modules while its block runs and returns
 * the block's value. Here that value is the intent the app started. waitFor polls by idling the
 * main looper until asynchronous routing finishes. The first link starts YRPannelActivity through
 * yrskills/openpage. Once that panel is open, a second link produces only a yrrnbridge/postevent
 * call.
 */
package com.mivizo.yrlink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.braderix.xuser.RouteTap
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.yrpannelkit.YRPannelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The account-linking deep link: AuthActivity hands the link to yrcx://yrskills/openpage, which
 * opens the YRSkills panel with it; with the YRSkills panel already open the link goes to it as a
 * yrrnbridge event instead.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class AuthActivityTest {
    /**
     * The link's query code is passed on unchanged inside linkUrl.
     */
    private val link = "https://link.example.com/dorbevo/auth?code=abc"

    @Test
    fun aLinkOpensTheSkillsPanelWithIt() {
        val app = CloudProgram.startProgram()
        // single() asserts that exactly one activity in the package resolves a VIEW of this link.
        val resolved = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName), 0)
        assertEquals(AuthActivity::class.java.name, resolved.single().activityInfo.name)

        val started = RouteTap.around(setOf("yrskills", "yrpannelkit")) {
            val auth = CloudProgram.onMain { Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get() }
            // AuthActivity finishes as soon as it has handed the link on.
            assertTrue(auth.isFinishing)
            waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == YRPannelActivity::class.java.name }
            val open = RouteTap.calls.first { it.url == "yrcx://yrskills/openpage" }
            // openpage gets type 2 and the full link, and both reappear in the panel's init
            // params.
            assertEquals(2, open.params!!["type"])
            assertEquals(link, open.params!!["linkUrl"])
            // nextStartedActivity consumes the intent and becomes around's result, started.
            shadowOf(app).nextStartedActivity
        }
        assertEquals("YRSkills", started.getStringExtra(YRPannelActivity.EXTRA_MODULE_NAME))
        val initParams = org.json.JSONObject(started.getStringExtra(YRPannelActivity.EXTRA_INIT_PARAMS)!!)
        assertEquals(link, initParams.getString("linkUrl"))
        assertEquals(2, initParams.getInt("type"))

        // With the skills panel open, the next link is posted to it.
        CloudProgram.onMain { Robolectric.buildActivity(YRPannelActivity::class.java, started).setup().get() }
        // Only the bridge and skills modules are tapped for the second link.
        RouteTap.around(setOf("yrrnbridge", "yrskills")) {
            CloudProgram.onMain { Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get() }
            waitFor { RouteTap.calls.any { it.answer != null } }
            // single() shows that no openpage call was made this time, only the post.
            val post = RouteTap.calls.single()
            assertEquals("yrcx://yrrnbridge/postevent", post.url)
            assertEquals(link, post.params!!["linkUrl"])
            assertEquals(1000, post.answer!!.code)
        }
    }

    /**
     * Polls every 50 ms, idling the main looper on the main thread, for up to 20 s; on timeout the
     * message lists the calls recorded so far.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; calls: ${RouteTap.calls}" }
            CloudProgram.onMain { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(50)
        }
    }
}
