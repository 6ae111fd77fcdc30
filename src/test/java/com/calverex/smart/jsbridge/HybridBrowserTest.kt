/*
 * Drives the hybrid browser end to end under Robolectric. Each test signs a user in through
 * SmartProgram, then opens pages either through UrlRouter routes or through the H5Service held by
 * MicroServiceManager. A started activity is popped from a shadow's next-started queue and built
 * with Robolectric, so the route or service call must run before its intent is read. Robolectric's
 * web view does no engine work, so the test does it by hand: it calls the client's onPageStarted,
 * invokes the bridge object's call method by reflection and passes a prompt to the chrome client.
 * The pages built in the first and last tests are torn down in finally blocks.
 */
package com.calverex.smart.jsbridge

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.H5Service
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.jsbridge.base.webview.WebInterceptActivity
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils
import com.calverex.smart.jsbridge.view.ThingWebview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * The hybrid browser: its route opens a page in the web container, a page of the cloud's allow list gets the
 * signed-in user's web token and the bridge to the app's JS components; other sites are asked about or refused.
 * Robolectric's web view runs no page: the test does the engine's part (the client's page start, the page's calls).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HybridBrowserTest {

    /**
     * Polls the condition every 20 ms on the calling thread and fails with a message naming what
     * after 15 seconds; the condition is not run on the main thread, so a caller that reads views
     * wraps its check in onMain itself.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun SmartProgram.signIn() {
        // Added before login, so the allow list fetched when the user signs in already holds the
        // wildcard pattern for example.com.
        cloud.webAllowedHosts += "*.example.com"
        login("u-web")
        // the sign-in event fetches the allow list and the web token (HyBridBrowserApp)
        waitFor("the allow list and the token") {
            // Both checks must hold: a non-null include part means the allow list has arrived, and
            // the token is checked separately.
            WhiteListDataManageUtils.getCurrentWhiteListData().include != null && TokenUtil.checkTokenValidated()
        }
    }

    @Test
    fun theRouteOpensAnAllowedPageWithTheUsersTokenAndItsBridgeReachesTheAppsComponents() = SmartProgram().use { p ->
        p.signIn()
        val url = "https://help.example.com/faq"
        // The thingweb route takes the address under url and the title under Title; the title
        // comes back as a navTitle query parameter on the loaded address.
        p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "thingweb", Bundle().apply { putString("url", url); putString("Title", "Help") })) }
        // nextStartedActivity removes the intent from the queue, so it is read once and reused to
        // build the page.
        val intent = p.onMain { shadowOf(p.app).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = p.onMain { Robolectric.buildActivity(WebViewActivity::class.java, intent).setup() }
        try {
            // The web view is taken as the first child of the thing_browser frame; the cast fails
            // if any other view is there.
            val web = p.onMain { page.get().findViewById<FrameLayout>(R.id.thing_browser)!!.getChildAt(0) } as ThingWebview
            // The load can come after setup returns, so the test polls until the shadow has
            // recorded a loaded address.
            waitFor("the page's load") { p.onMain { shadowOf(web).lastLoadedUrl } != null }
            val loaded = p.onMain { shadowOf(web).lastLoadedUrl }
            // Only the prefix is checked, so anything after navTitle=Help is not tested; the
            // loaded address is the failure message.
            assertTrue(loaded, loaded.startsWith("$url?navTitle=Help"))
            // The token header must equal the token the cloud issued to u-web during signIn.
            assertEquals(p.cloud.webTokens["u-web"], p.onMain { shadowOf(web).lastAdditionalHttpHeaders }["token"])
            // The cookie is read from the process-wide CookieManager by bare host name.
            assertTrue(CookieManager.getInstance().getCookie("help.example.com").contains("countryCode=1"))

            // the page starts: the app's JS components are given to it, and its calls reach them
            p.onMain { shadowOf(web).webViewClient.onPageStarted(web, loaded, null) }
            // Read from the shadow's registered JavaScript interfaces by name; if it is null, the
            // reflective lookup below throws.
            val bridge = p.onMain { shadowOf(web).getJavascriptInterface("_dsbridge") }
            // call is found by its two String parameters, the method name and its JSON arguments,
            // and returns a JSON string; setAccessible lets it be invoked whatever its visibility.
            val call = bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            // Arguments go in wrapped as a data object; the ipc component must answer with code 0
            // and data.success true.
            val answer = JSON.parseObject(call.invoke(bridge, "plugin.ipc.isSupportAICloud", "{\"data\":{}}") as String)
            assertEquals(0, answer.getIntValue("code"))
            assertTrue(answer.getJSONObject("data").getBooleanValue("success"))
            // A name no component answers to, plugin.weather here, must come back as code -1
            // rather than an exception.
            assertEquals(-1, JSON.parseObject(call.invoke(bridge, "plugin.weather.today", "{}") as String).getIntValue("code"))

            // a hybrid:// call through prompt() reaches the component too; its answer is fired to the page under the call's token
            val receiver = Class.forName("android.webkit.JsResult\$ResultReceiver")
            // JsPromptResult has no public constructor, so its hidden ResultReceiver interface is
            // loaded by name and met with a proxy whose every method returns null.
            val result = JsPromptResult::class.java.getDeclaredConstructor(receiver).apply { isAccessible = true }
                .newInstance(java.lang.reflect.Proxy.newProxyInstance(receiver.classLoader, arrayOf(receiver)) { _, _, _ -> null })
            // The prompt text carries component plugin.ipc, call token 7, method
            // isSupportBirdFeeder and empty JSON arguments; onJsPrompt must return true to show
            // that the chrome client took the call.
            val handled = p.onMain { shadowOf(web).webChromeClient.onJsPrompt(web, loaded, "hybrid://plugin.ipc:7/isSupportBirdFeeder?{}", "", result) }
            assertTrue(handled)
            val fired = p.onMain { shadowOf(web).lastEvaluatedJavascript }
            // The last evaluated script must fire under token 7 and carry success true.
            assertTrue(fired, fired.contains("fireEvent('7'") && fired.contains("\"success\":true"))
        } finally {
            // Runs even when an assertion above fails, so the web view is never left undestroyed.
            p.onMain { page.pause().stop().destroy() }
        }
    }

    /**
     * The hybrid_browser route takes the address under Uri, not url, and works with the
     * application as its context rather than an activity.
     */
    @Test
    fun theHybridBrowserRouteOpensThePageFromTheApplicationContext() = SmartProgram().use { p ->
        p.signIn()
        val url = "https://help.example.com/faq"
        p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "hybrid_browser", Bundle().apply { putString("Uri", url) })) }
        val intent = p.onMain { shadowOf(p.app).nextStartedActivity }
        // The ?. chain turns a missing intent into an assertion failure instead of an exception.
        assertEquals(WebViewActivity::class.java.name, intent?.component?.className)
        // The address reaches the page unchanged.
        assertEquals(url, intent.getStringExtra("Uri"))
    }

    /**
     * Checks that detaching and reattaching the fragment keeps the same ThingWebview and that only
     * destroying the activity destroys it.
     */
    @Test
    fun thePageStillShowsItsWebViewWhenTheFragmentsViewIsBuiltAgain() = SmartProgram().use { p ->
        p.signIn()
        // Built directly from an intent with no route, so only the Uri extra reaches the page.
        val intent = android.content.Intent(p.app, WebViewActivity::class.java).putExtra("Uri", "https://help.example.com/faq")
        val page = p.onMain { Robolectric.buildActivity(WebViewActivity::class.java, intent).setup() }
        val web = p.onMain { page.get().findViewById<FrameLayout>(R.id.thing_browser)!!.getChildAt(0) } as ThingWebview
        // the fragment's view is taken down and built again, as when it is detached and attached
        p.onMain {
            // webViewFragment is the activity's own field; commitNow runs each transaction at
            // once, so the view is taken down and rebuilt before the checks.
            val fragment = page.get().webViewFragment
            page.get().supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            page.get().supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        }
        // === compares identity, so a new web view, even one showing the same page, fails here.
        assertTrue(web === p.onMain { page.get().findViewById<FrameLayout>(R.id.thing_browser)!!.getChildAt(0) })
        // Detaching must not have destroyed the web view.
        assertTrue(!p.onMain { shadowOf(web).wasDestroyCalled() })
        p.onMain { page.pause().stop().destroy() }
        // Destroying the activity must destroy the web view.
        assertTrue(p.onMain { shadowOf(web).wasDestroyCalled() })
    }

    /**
     * Matching *.example.com must ignore case: Help.Example.com goes straight to WebViewActivity
     * with no intercept page.
     */
    @Test
    fun anAllowedSiteWrittenWithCapitalsOpensWithoutBeingAskedAbout() = SmartProgram().use { p ->
        p.signIn()
        // H5Service is looked up in the micro-service registry by its interface name; the cast
        // fails if the registry holds another type under it.
        val h5 = MicroServiceManager.getInstance().findServiceByInterface(H5Service::class.java.name) as H5Service
        p.onMain { h5.execute(p.app, "https://Help.Example.com/faq") }
        assertEquals(WebViewActivity::class.java.name, p.onMain { shadowOf(p.app).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aSiteOutsideTheAllowListIsAskedAboutAndOneThatIsNoWebPageIsRefused() = SmartProgram().use { p ->
        p.signIn()
        val h5 = MicroServiceManager.getInstance().findServiceByInterface(H5Service::class.java.name) as H5Service
        // elsewhere.org matches no allow-list pattern, so the service starts the intercept page
        // instead of the browser.
        p.onMain { h5.execute(p.app, "https://elsewhere.org/offer") }
        val ask = p.onMain { shadowOf(p.app).nextStartedActivity }
        assertEquals(WebInterceptActivity::class.java.name, ask.component!!.className)
        val askPage = p.onMain { Robolectric.buildActivity(WebInterceptActivity::class.java, ask).setup() }
        // The confirm button starts the browser from the intercept page, so the intent is read
        // from that activity's shadow, not the application's.
        p.onMain { askPage.get().findViewById<android.view.View>(R.id.thing_web_url_intercept_confirm)!!.performClick() }
        val opened = p.onMain { shadowOf(askPage.get()).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        // The address passes through the intercept page unchanged in the Uri extra.
        assertEquals("https://elsewhere.org/offer", opened.getStringExtra("Uri"))
        p.onMain { askPage.pause().stop().destroy() }

        // opened, the outside page gets no token and no bridge objects
        val page = p.onMain { Robolectric.buildActivity(WebViewActivity::class.java, opened).setup() }
        try {
            val web = p.onMain { page.get().findViewById<FrameLayout>(R.id.thing_browser)!!.getChildAt(0) } as ThingWebview
            waitFor("the page's load") { p.onMain { shadowOf(web).lastLoadedUrl } != null }
            // Indexing the header map with a missing key yields null, which is what the check
            // expects.
            assertNull(p.onMain { shadowOf(web).lastAdditionalHttpHeaders }["token"])
            // onPageStarted is driven by hand for the outside address, so the lookup below runs
            // after the point where an allowed page would get its components.
            p.onMain { shadowOf(web).webViewClient.onPageStarted(web, "https://elsewhere.org/offer", null) }
            assertNull(web.getJavascriptObject("plugin.ipc"))
        } finally {
            p.onMain { page.pause().stop().destroy() }
        }

        // A javascript: address is refused outright: H5Service shows the black-list tip as a toast
        // and starts no activity.
        p.onMain { h5.execute(p.app, "javascript:alert(1)") }
        assertEquals(p.app.getString(R.string.thing_web_url_intercept_black_list_tip), p.onMain { ShadowToast.getTextOfLatestToast() })
        assertNull(p.onMain { shadowOf(p.app).nextStartedActivity })
    }
}
