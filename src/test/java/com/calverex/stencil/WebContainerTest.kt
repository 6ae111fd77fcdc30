/*
 * Checks the web container in three areas. First, the "browser" route opens BrowserActivity on a
 * local file, and its JavaScript bridge sends calls to plugins. Second, PlayMediaService vibrates
 * in a given pattern and handles refused audio focus. Third, the URL cache downloads files matched
 * by rules fetched from a configuration address. Robolectric shadows expose what the WebView
 * loaded and evaluated, the vibrator's state and the audio focus requests, while a local
 * HttpServer counts hits per path and records validators. Each test closes its SmartProgram
 * through use and destroys its activity or service in a finally block.
 */
package com.calverex.stencil

import android.content.Intent
import android.media.AudioManager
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
import com.calverex.stencil.component.webview.cache.CacheManager
import com.calverex.stencil.component.webview.config.ThingAppParams
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertFalse
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** The web container: the "browser" route opens a page in it, and the page's bridge calls reach the container's plugins. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class WebContainerTest {

    /**
     * Polls every 20 ms for up to 15 seconds and throws IllegalStateException naming what on
     * timeout.
     */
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
        // The page is written under the app's files directory, creating the web folder first.
        val page = File(p.app.filesDir, "web/help.html").apply { parentFile!!.mkdirs(); writeText("<html><body>Help</body></html>") }
        val uri = "file://${page.path}"
        // The route gets the file URI as "url" and the page title as "Title".
        p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "browser", Bundle().apply { putString("url", uri); putString("Title", "Help") })) }
        val intent = p.onMain { shadowOf(p.app).nextStartedActivity }
        val browser = p.onMain { Robolectric.buildActivity(BrowserActivity::class.java, intent).setup() }
        try {
            val web = browser.get().webView
            val loaded = p.onMain { shadowOf(web).lastLoadedUrl }
            // Only the prefix is checked, since the loaded URL may carry more after the file URI.
            assertTrue(loaded, loaded.startsWith(uri))
            assertEquals("Help", p.onMain { browser.get().title.toString() })
            // The user agent must contain "ThingApp(" followed by the app's package name and a
            // slash.
            assertTrue(web.settings.userAgentString, web.settings.userAgentString.contains("ThingApp(${p.app.packageName}/"))

            // the page's script calls the bridge through the object the container gave it
            val bridge = p.onMain { shadowOf(web).getJavascriptInterface("ThingWebView_Native") } as ThingWebView.ThingWebViewNative
            // The call names the plugin UIToast and its action toast, with a JSON message and
            // callback id "1". The toast that appears must carry that message.
            bridge.callMethod("UIToast", "toast", """{"message":"Saved","duration":0}""", "1")
            waitFor("the toast") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Saved" }
            bridge.callMethod("Weather", "today", "{}", "2")
            // No plugin is registered for "Weather", so the answer evaluated back into the page
            // contains THING_NO_HANDLER. orEmpty covers the time before any script has run.
            waitFor("the page's answer") { p.onMain { shadowOf(web).lastEvaluatedJavascript }.orEmpty().contains("THING_NO_HANDLER") }
        } finally {
            p.onMain { browser.pause().stop().destroy() }
        }
    }

    @Test
    fun theMediaServiceVibratesInTheGivenPatternUntilItStops() = SmartProgram().use { p ->
        val pattern = longArrayOf(0, 200, 100, 200)
        // The shake flag 1 and the pattern are passed as intent extras.
        val service = Robolectric.buildService(PlayMediaService::class.java, Intent(p.app, PlayMediaService::class.java)
            .putExtra(PlayMediaService.INTENT_MEDIA_SHAKE, 1).putExtra(PlayMediaService.INTENT_MEDIA_PATTERN, pattern))
        p.onMain { service.create().startCommand(0, 1) }
        val vibrator = shadowOf(p.app.getSystemService(Vibrator::class.java))
        try {
            // Passes only once the shadow vibrator holds exactly the given pattern and is
            // vibrating.
            waitFor("the vibration") { p.onMain { vibrator.pattern?.contentEquals(pattern) == true && vibrator.isVibrating } }
        } finally {
            p.onMain { service.destroy() }
        }
        assertTrue(p.onMain { vibrator.isCancelled }) // the service stopped: so does its vibration
    }

    @Test
    fun theMediaServicePlaysTheNextAlertAfterOneThatGotNoAudioFocus() = SmartProgram().use { p ->
        val pattern = longArrayOf(0, 300)
        fun alert(pattern: LongArray) = Intent(p.app, PlayMediaService::class.java)
            .putExtra(PlayMediaService.INTENT_MEDIA_SHAKE, 1).putExtra(PlayMediaService.INTENT_MEDIA_PATTERN, pattern)
        // The first alert uses the pattern [0, 100]; its focus request is set up to be refused.
        val service = Robolectric.buildService(PlayMediaService::class.java, alert(longArrayOf(0, 100)))
        val audio = shadowOf(p.onMain { service.get().getSystemService(AudioManager::class.java) })
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED) // e.g. during a phone call
        p.onMain { service.create().startCommand(0, 1) }
        val vibrator = shadowOf(p.app.getSystemService(Vibrator::class.java))
        try {
            // Waits until the refused focus request has been made before letting the next one
            // succeed.
            waitFor("the refused request") { audio.lastAudioFocusRequest != null }
            audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            p.onMain { service.withIntent(alert(pattern)).startCommand(0, 2) }
            // Only the second pattern counts, which shows the refused first alert did not block
            // the service.
            waitFor("the next alert") { p.onMain { vibrator.pattern?.contentEquals(pattern) == true && vibrator.isVibrating } }
        } finally {
            p.onMain { service.destroy() }
        }
    }

    @Test
    fun theUrlCacheFetchesWhatItsRulesCoverOnceAndThenOnlyAsksWhetherThePageChanged() = SmartProgram().use { p ->
        val hits = ConcurrentHashMap<String, AtomicInteger>()
        val pageValidators = CopyOnWriteArrayList<String>()
        // Port 0 lets the system pick a free port, which is read back to build base.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        val files = mapOf("/web/index.html" to ("text/html; charset=utf-8" to "<html><script src='app.js'></script></html>"),
            "/web/app.js" to ("application/javascript" to "start()"),
            "/config/cacheRule.json" to ("application/json" to """{"success":true,"data":{"urlcache":{"$base/web/":{"cp":1,"tp":"page","v":"1"}}}}"""))
        server.createContext("/") { ex ->
            hits.computeIfAbsent(ex.requestURI.path) { AtomicInteger() }.incrementAndGet()
            val file = files[ex.requestURI.path]
            // Only validators for index.html are recorded, with "" when the request had none.
            val validator = ex.requestHeaders.getFirst("If-None-Match")
            if (ex.requestURI.path == "/web/index.html") pageValidators.add(validator.orEmpty())
            when {
                file == null -> ex.sendResponseHeaders(404, -1)
                // Any request carrying the ETag this server hands out gets 304 with no body;
                // unknown paths get 404; all others get 200 with the ETag "v1".
                validator == "\"v1\"" -> ex.sendResponseHeaders(304, -1)
                else -> {
                    val body = file.second.toByteArray()
                    ex.responseHeaders.add("Content-Type", file.first)
                    ex.responseHeaders.add("ETag", "\"v1\"")
                    ex.sendResponseHeaders(200, body.size.toLong())
                    ex.responseBody.write(body)
                }
            }
            // Each exchange is closed, or the client would keep waiting for the response to end.
            ex.close()
        }
        server.start()
        val page = "$base/web/index.html"
        val browser = try {
            // an app that gives the web SDK a configuration address: its start fetches the URL cache's rules from there
            ThingWebViewSDK.init(p.app, ThingAppParams(p.app.packageName, "1.0", "$base/config/"))
            // The rules are fetched in the background, so this waits until a URL under /web/
            // counts as cached.
            waitFor("the cache rules") { CacheManager.getInstance().isCacheEnabled("$base/web/app.js") }
            assertFalse(CacheManager.getInstance().isCacheEnabled("$base/other/app.js"))
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "browser", Bundle().apply { putString("url", page) })) }
            p.onMain { Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(p.app).nextStartedActivity).setup() }
        } catch (e: Throwable) {
            // If setup fails, the server is stopped here, because the later finally block is never
            // reached.
            server.stop(0); throw e
        }
        try {
            val web = browser.get().webView
            val client = p.onMain { shadowOf(web).webViewClient }
            // the web engine's requests, made off the main thread: the answer's stream waits for the download
            fun load(url: String): String? = client.shouldInterceptRequest(web, url)?.data?.readBytes()?.let { String(it) }
            assertEquals("start()", load("$base/web/app.js"))
            assertEquals("start()", load("$base/web/app.js"))
            // The second load comes from the cache, so the server saw app.js only once.
            assertEquals(1, hits["/web/app.js"]!!.get()) // the second one came from the cache
            // gone.js matches the rule, but the server answers 404, so the body is an empty string
            // rather than null.
            assertEquals("", load("$base/web/gone.js")) // the server has none: the stream ends at once

            // Right after the page loads, the page itself is not held yet, so the request is not
            // intercepted.
            assertEquals(null, client.shouldInterceptRequest(web, page)) // not held yet: the engine fetches the page while the cache does too
            waitFor("the page in the cache") { CacheManager.getInstance().getFromCache(page) != null }
            assertEquals(files.getValue("/web/index.html").second, load(page))
            waitFor("the page's check") { pageValidators.size == 2 }
            // The first fetch had no validator. The check sent the held copy's "v1", and the
            // server answered 304.
            assertEquals(listOf("", "\"v1\""), pageValidators) // the held copy's tag: the server answered 304
            // The stored MIME type drops the charset parameter: "text/html; charset=utf-8" becomes
            // "text/html".
            assertEquals("text/html", CacheManager.getInstance().getFromCache(page)!!.mimeType)
        } finally {
            // Cleanup order: destroy the page, stop the server, then clear the web cache so later
            // tests start with no held files.
            p.onMain { browser.pause().stop().destroy() }
            server.stop(0)
            ThingWebViewSDK.clearCache(p.app)
        }
    }
}
