package com.calverex.stencil

import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.base.activity.BrowserActivity
import com.calverex.stencil.component.media.PlayMediaService
import com.calverex.stencil.component.webview.ThingWebViewSDK
import com.calverex.stencil.component.webview.webview.ThingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The web container: the "browser" route opens a page in it, and the page's bridge calls reach the container's plugins. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class WebContainerTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theBrowserRouteLoadsALocalPageWhoseBridgeCallsReachTheirPlugins() = SmartProgram().use { p ->
        // the program's start ran the web SDK's start (PreInitWebPipeLine: ThingWebViewSDK.init, which registers the container's own plugins)
        assertTrue(ThingWebViewSDK.isInitialized())
        val page = File(p.app.filesDir, "web/help.html").apply { parentFile!!.mkdirs(); writeText("<html><body>Help</body></html>") }
        val uri = "file://${page.path}"
        p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "browser", Bundle().apply { putString("url", uri); putString("Title", "Help") })) }
        val intent = p.onMain { shadowOf(p.app).nextStartedActivity }
        val browser = p.onMain { Robolectric.buildActivity(BrowserActivity::class.java, intent).setup() }
        try {
            val web = browser.get().webView
            val loaded = p.onMain { shadowOf(web).lastLoadedUrl }
            assertTrue(loaded, loaded.startsWith(uri))
            assertEquals("Help", p.onMain { browser.get().title.toString() })
            assertTrue(web.settings.userAgentString, web.settings.userAgentString.contains("ThingApp(${p.app.packageName}/"))

            // the page's script calls the bridge through the object the container gave it
            val bridge = p.onMain { shadowOf(web).getJavascriptInterface("ThingWebView_Native") } as ThingWebView.ThingWebViewNative
            bridge.callMethod("UIToast", "toast", """{"message":"Saved","duration":0}""", "1")
            waitFor("the toast") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Saved" }
            bridge.callMethod("Weather", "today", "{}", "2")
            waitFor("the page's answer") { p.onMain { shadowOf(web).lastEvaluatedJavascript }.orEmpty().contains("THING_NO_HANDLER") }
        } finally {
            p.onMain { browser.pause().stop().destroy() }
        }
    }

    @Test
    fun theMediaServiceVibratesInTheGivenPatternUntilItStops() = SmartProgram().use { p ->
        val pattern = longArrayOf(0, 200, 100, 200)
        val service = Robolectric.buildService(PlayMediaService::class.java, Intent(p.app, PlayMediaService::class.java)
            .putExtra(PlayMediaService.INTENT_MEDIA_SHAKE, 1).putExtra(PlayMediaService.INTENT_MEDIA_PATTERN, pattern))
        p.onMain { service.create().startCommand(0, 1) }
        val vibrator = shadowOf(p.app.getSystemService(Vibrator::class.java))
        try {
            waitFor("the vibration") { p.onMain { vibrator.pattern?.contentEquals(pattern) == true && vibrator.isVibrating } }
        } finally {
            p.onMain { service.destroy() }
        }
        assertTrue(p.onMain { vibrator.isCancelled }) // the service stopped: so does its vibration
    }
}
