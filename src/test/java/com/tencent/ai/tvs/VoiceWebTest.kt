/*
 * Tests the voice web pages in Robolectric's WebView. The offline template manager loads a
 * template folder from files storage and serves its file through the WebView client. The
 * prompt-based JS bridge of TMSWebView and TVSWebController is also covered. Bridge calls go
 * straight to the web chrome client's onJsPrompt as a scheme followed by a JSON array of method
 * name and parameters, and answers are read back from the last JavaScript the shadow WebView
 * evaluated. The last test checks that bridge messages reach the listener only for a page on a
 * listed site.
 */
package com.tencent.ai.tvs

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.tencent.ai.tvs.core.common.TVSDevice
import com.tencent.ai.tvs.core.common.TVSCallback1
import com.tencent.ai.tvs.env.EnvManager
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp
import com.tencent.ai.tvs.offlinewebtemplate.IOfflineWebUniAccessCallback
import com.tencent.ai.tvs.offlinewebtemplate.OfflineWebCallback
import com.tencent.ai.tvs.offlinewebtemplate.OfflineWebManager
import com.tencent.ai.tvs.web.TVSWebController
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener
import com.tencent.ai.tvs.web.tms.TMSWebView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy

/** The voice web pages: an offline template served to the page's WebView, and the page's JS bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceWebTest {

    /**
     * A fixed GET main-frame request for url, which is enough for shouldInterceptRequest and
     * interceptRequest to look up a template file.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun pageLoadsItsOfflineTemplate() {
        val app = RuntimeEnvironment.getApplication()
        // Lays out nativeweb/webtemplate with a config naming version 3, template t1 and the
        // preload URL, plus the template's file under t1/tmpl.example/index.html.
        val root = File(app.filesDir, "nativeweb")
        val templates = File(root, "webtemplate")
        File(templates, "t1/tmpl.example").mkdirs()
        // The preload URL ends with _tid=, and the web view is pointed at it with t1 appended, as
        // the url checked below shows.
        File(templates, "nativewebconfig.xml").writeText(
            """<config><version>3</version><templateidlist><templateid>t1</templateid></templateidlist>""" +
                """<preloadurl>https://tmpl.example/index.html?_tid=</preloadurl></config>"""
        )
        File(templates, "t1/tmpl.example/index.html").writeText("<html><body>weather card</body></html>")

        val manager = OfflineWebManager.getInstance()
        manager.context = app
        manager.rootPath = root.absolutePath
        // The callback is set inside the call, before loadTemplates, so onTemplateLoaded's answer
        // is captured.
        val ready = awaitAnswer<Boolean> { answer ->
            manager.callback = object : OfflineWebCallback {
                override fun onTemplateLoaded(templateReady: Boolean) = answer(templateReady)
                override fun onResult(domain: String?, intent: String?, blobInfo: String?, tag: String?, callback: IOfflineWebUniAccessCallback?) {}
            }
            manager.loadTemplates()
        }
        assertTrue(ready)
        // localVersion is the config's version text.
        assertEquals("3", manager.localVersion)

        // The template web view was pointed at the template, and its client serves the file for it.
        val webView = manager.templateWebView
        val url = "https://tmpl.example/index.html?_tid=t1"
        assertEquals(url, shadowOf(webView as WebView).lastLoadedUrl)
        val client = shadowOf(webView as WebView).webViewClient
        // Intercepting the template's URL returns the file's contents from disk.
        val response = client.shouldInterceptRequest(webView, request(url))
        assertNotNull(response)
        assertEquals("<html><body>weather card</body></html>", response!!.data.readBytes().toString(Charsets.UTF_8))
        // A path outside the template folder is not served.
        assertNull(manager.interceptRequest(webView, request("https://tmpl.example/../../../../../secret.html?_tid=t1")))
    }

    @Test
    fun bridgeAnswersThePageCall() {
        val app = RuntimeEnvironment.getApplication()
        EnvManager.getInstance().init(app)
        val webView = TMSWebView(app)
        val controller = TVSWebController(webView)
        controller.useLoadUrl = false
        controller.setDeviceInfo(TVSDevice().apply { productID = "speaker-app-key:speaker-token"; dsn = "dsn-0042" })
        controller.loadRelativeUrl("/v2m/usercenter")
        // Runs pending main-looper work before webView.url is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(webView.url!!.startsWith(EnvManager.getInstance().userCenterBaseUrl))

        // The page calls DDApi.getAccountInfo through the prompt bridge; the answer goes to its callback.
        val call = "tmsjsbridge://" + JSONArray().put("DDApi.getAccountInfo")
            .put(JSONObject().put("callback", "onAccount").put("id", "7"))
        // Calls go straight to the chrome client's onJsPrompt, as the page's prompt() would; the
        // result's receiver ignores completion.
        val chrome = shadowOf(webView as WebView).webChromeClient
        val result = android.webkit.JsPromptResult(object : android.webkit.JsResult.ResultReceiver {
            override fun onJsResultComplete(result: android.webkit.JsResult) {}
        })
        // true means the bridge handled the call; the answer is evaluated in the page as
        // javascript:onAccount(json, '7').
        val handled = chrome.onJsPrompt(webView, webView.url, "", call, result)
        assertTrue(handled)
        val script = shadowOf(webView as WebView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("javascript:onAccount("))
        // Strips the callback wrapper and the trailing id argument, leaving the account JSON,
        // which carries the device's productID as productid and its dsn as devid.
        val json = JSONObject(script.removePrefix("javascript:onAccount(").substringBeforeLast(", '7')"))
        assertEquals("speaker-app-key:speaker-token", json.getString("productid"))
        assertEquals("dsn-0042", json.getString("devid"))

        // Third-party authorisation: the page asks for the QQ Music sign-in; the agent the app
        // registered answers, and its tokens go back to the page.
        TVSThirdPartyAuth.setup()
        TVSThirdPartyAuth.registerAgent(ThirdPartyCp.QQ_MUSIC, object : CpAuthAgent {
            override fun requestAuth(configuration: CpConfiguration, callback: TVSCallback1<String>) {
                // The agent answers at once, keyed by the configuration's openIdKey, and the page
                // then receives status 0, that JSON and id '8'.
                callback.onSuccess(JSONObject().put(configuration.openIdKey, "music-open-1").toString())
            }
        })
        val cpCall = "tmsjsbridge://" + JSONArray().put("DDApi.reqCpAuth")
            .put(JSONObject().put("cp", "QQ_MUSIC").put("callback", "onCpAuth").put("id", "8"))
        assertTrue(chrome.onJsPrompt(webView, webView.url, "", cpCall, result))
        val cpScript = shadowOf(webView as WebView).lastEvaluatedJavascript
        assertEquals("javascript:onCpAuth(0, {\"QQMusicOpenId\":\"music-open-1\"}, '8')", cpScript)

        // A call whose method names no module is left to the web view.
        val bare = "tmsjsbridge://" + JSONArray().put("getAccountInfo").put(JSONObject().put("id", "9"))
        // false leaves the prompt to the web view's default handling.
        assertFalse(chrome.onJsPrompt(webView, webView.url, "", bare, result))
    }

    @Test
    fun bridgeMessagesReachTheListenerOnlyFromListedSites() {
        val webView = TMSWebView(RuntimeEnvironment.getApplication())
        val heard = mutableListOf<String>()
        // A dynamic proxy implements ITMSWebViewListener: it records onJsBridgeMessage's first
        // argument, and returns true for boolean methods and null for any other method.
        webView.setListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ITMSWebViewListener::class.java)) { _, method, args ->
            if (method.name == "onJsBridgeMessage") heard.add(args[0] as String)
            if (method.returnType == java.lang.Boolean.TYPE) true else null
        } as ITMSWebViewListener)
        val message = "jsbridge://" + JSONArray().put("pageReady").put(JSONObject())
        val chrome = shadowOf(webView as WebView).webChromeClient
        val result = android.webkit.JsPromptResult(object : android.webkit.JsResult.ResultReceiver {
            override fun onJsResultComplete(result: android.webkit.JsResult) {}
        })

        // Each page is loaded before its prompt, so the web view's current URL is that page when
        // the message arrives.
        for (page in listOf("https://ddsdk.html5.qq.com/v2m/usercenter", "https://news.example.com/today")) {
            webView.loadUrl(page)
            chrome.onJsPrompt(webView, page, "", message, result)
        }
        // only the page on a listed site was heard
        assertEquals(listOf("pageReady"), heard)
    }
}
