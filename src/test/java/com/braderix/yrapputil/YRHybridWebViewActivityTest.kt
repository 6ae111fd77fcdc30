/*
 * Opens the hybrid web page under Robolectric and checks its layout, the address it loads, and its
 * reply to a user-info request. It also checks the WeChat H5 pay helper on its own. onMain runs
 * view work on the main thread, which the instrumentation-test looper mode keeps apart from the
 * test thread. It then rethrows any failure on the test thread.
 */
package com.braderix.yrapputil

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.manager.YRCXSDKConfigure
import com.braderix.yrapputil.widget.hybrid.INTENT_KEY_WEB_LOAD_URL
import com.braderix.yrapputil.widget.hybrid.INTENT_KEY_WEB_PAGE_TITLE
import com.braderix.yrapputil.widget.hybrid.webview.YRHybridWebViewActivity
import com.braderix.yrapputil.widget.hybrid.wx.WXH5PayHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The hybrid web page opens with its own layout and loads the address it is given. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRHybridWebViewActivityTest {

    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        // runOnMainSync returns after the block, so result is set. getOrThrow brings main-thread
        // failures back here.
        return result!!.getOrThrow()
    }

    @Test
    fun opensWithItsLayoutAndLoadsTheAddress() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, YRHybridWebViewActivity::class.java)
            .putExtra(INTENT_KEY_WEB_LOAD_URL, "http://127.0.0.1:9/help/faq")
            .putExtra(INTENT_KEY_WEB_PAGE_TITLE, "Help")
        val activity = onMain { Robolectric.buildActivity(YRHybridWebViewActivity::class.java, intent).setup().get() }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The page's own layout stands in the window (under the toolbar the base screen adds).
        var parent = activity.binding.root.parent
        while (parent != null && parent !== content) parent = parent.parent
        assertSame(content, parent)
        val web = activity.findViewById<WebView>(R.id.yr_x_widget_hybrid_web_view)!!
        // startsWith leaves room for anything added after the address.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("http://127.0.0.1:9/help/faq"))
    }

    @Test
    fun thePageAskingForTheUserGetsTheAppIdOfTheHeaders() {
        // appid is global on YRCXSDKConfigure. The old value is saved and restored in finally, so
        // later tests see it unchanged even if this one fails.
        val appid = YRCXSDKConfigure.appid
        YRCXSDKConfigure.appid = "app-3"
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, YRHybridWebViewActivity::class.java)
                .putExtra(INTENT_KEY_WEB_LOAD_URL, "http://127.0.0.1:9/help/faq")
            val activity = onMain { Robolectric.buildActivity(YRHybridWebViewActivity::class.java, intent).setup().get() }
            val web = activity.findViewById<WebView>(R.id.yr_x_widget_hybrid_web_view)!!
            onMain { shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mivizo://getuid") }
            val answer = shadowOf(web).lastLoadedUrl
            // The reply is loaded as a javascript: URL calling returnUserInfo, with JSON that
            // carries the app id set above.
            assertTrue(answer, answer.startsWith("javascript:returnUserInfo(") && answer.contains("\"appId\":\"app-3\""))
        } finally {
            YRCXSDKConfigure.appid = appid
        }
    }

    @Test
    fun weChatPayLinksAreRecognised() {
        // The static check matches the tenpay checkmweb address and rejects an ordinary one.
        assertTrue(WXH5PayHandler.isH5PayUrl("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1"))
        assertFalse(WXH5PayHandler.isH5PayUrl("https://example.org/"))
        val handler = WXH5PayHandler()
        assertTrue(handler.isWXPayUrl("weixin://wap/pay?prepayid=1"))
        handler.handleH5PayUrl("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?redirect_url=https%3A%2F%2Fshop.test%2Fdone")
        assertTrue(handler.isRedirectUrl("https://shop.test/done?ok=1"))
        // handleRedirect answers false here. After it runs, the same redirect address no longer
        // matches.
        assertEquals(false, handler.handleRedirect())
        assertFalse(handler.isRedirectUrl("https://shop.test/done"))
    }
}
