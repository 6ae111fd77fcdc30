/*
 * Shows a web page in a WebView inside an activity and routes the page's navigations through
 * native handling. onViewCreated copies the URL and cache flag from the intent, then initView sets
 * the title and calls setupWebView, which configures the WebView, attaches clients and loads the
 * URL with signed headers. Each navigation goes through shouldOverrideUrlLoading into handleWxUrl,
 * which sends custom-scheme URLs to YRHybridAppModule, WXH5PayHandler or an ACTION_VIEW intent.
 * Actions from the page can change the title and mCurrentPageGoBack, and that field decides what
 * handleBack does on a back press.
 */
package com.braderix.yrapputil.widget.hybrid.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.LanguageUtil
import com.mivizo.base.utils.getCompatColor
import com.mivizo.business.apisdk.utils.encrypt.EncryptUtil
import com.mivizo.logger.YRLog
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.mivizo.yruibusiness.ui.toolbar.updateToolbar
import com.dylanc.longan.intentExtras
import com.braderix.YRCXSDK
import com.braderix.yrapputil.R
import com.braderix.yrapputil.databinding.YrXAppUtilActivityHybridWebViewBinding
import com.braderix.yrapputil.widget.hybrid.INTENT_KEY_WEB_IS_CACHE
import com.braderix.yrapputil.widget.hybrid.INTENT_KEY_WEB_IS_SHOW_TITLE
import com.braderix.yrapputil.widget.hybrid.INTENT_KEY_WEB_IS_UPDATE_REMOTE_TITLE
import com.braderix.yrapputil.widget.hybrid.INTENT_KEY_WEB_LOAD_URL
import com.braderix.yrapputil.widget.hybrid.INTENT_KEY_WEB_PAGE_TITLE
import com.braderix.yrapputil.widget.hybrid.entity.UserInfo
import com.braderix.yrapputil.widget.hybrid.helper.HybridHelper
import com.braderix.yrapputil.widget.hybrid.module.YRHybridAppModule
import com.braderix.yrapputil.widget.hybrid.wx.WXH5PayHandler

class YRHybridWebViewActivity : BaseComponentActivity<YrXAppUtilActivityHybridWebViewBinding>() {
    private val TAG = YRHybridWebViewActivity::class.java.simpleName

    /**
     * Copied from loadUrlExtra in onViewCreated; used for the first load and as the reference host
     * for the getuid action.
     */
    private var url: String? = null
    /**
     * Must be assigned before setupWebView runs; false switches the WebView to LOAD_NO_CACHE.
     */
    private var mIsCache = false
    /**
     * Created in onViewCreated, recreated on demand in handleWxUrl if null, and cleared in
     * onDestroy.
     */
    private var mWXH5PayHandler: WXH5PayHandler? = null
    private val loadUrlExtra: String? by intentExtras(INTENT_KEY_WEB_LOAD_URL)
    private val pageTitleExtra: String? by intentExtras(INTENT_KEY_WEB_PAGE_TITLE)
    private val isCacheExtra: Boolean by intentExtras(INTENT_KEY_WEB_IS_CACHE, false)
    private val isShowTitleExtra: Boolean by intentExtras(INTENT_KEY_WEB_IS_SHOW_TITLE, false)
    private val isUpdateRemoteTitle: Boolean by intentExtras(INTENT_KEY_WEB_IS_UPDATE_REMOTE_TITLE, false)
    /**
     * "1" (case-insensitive) makes back close the activity; any other value lets back step through
     * WebView history first. Only the page_goback action changes it.
     */
    private var mCurrentPageGoBack="1"

    private val canGoBack: Boolean
        get() = binding.yrXWidgetHybridWebView.canGoBack()

    private fun onWebPageFinished(url: String) {
        if (isDestroyed) {
            return
        }
    }

    private fun onWebPageStarted(url: String) {
        if (isDestroyed) {
            return
        }
    }

    private fun goWebViewBack() {
        binding.yrXWidgetHybridWebView.goBack()
    }

    /**
     * Settings and clients are applied before loadUrl, so the first page load already uses them.
     */
    private fun setupWebView() {
        val binding = binding
        binding.yrXWidgetHybridWebView.settings.javaScriptEnabled = true
        binding.yrXWidgetHybridWebView.settings.allowContentAccess = true
        binding.yrXWidgetHybridWebView.settings.allowFileAccess = true
        binding.yrXWidgetHybridWebView.settings.allowFileAccessFromFileURLs = true
        if (!mIsCache) {
            binding.yrXWidgetHybridWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        binding.yrXWidgetHybridWebView.settings.loadWithOverviewMode = true
        binding.yrXWidgetHybridWebView.settings.useWideViewPort = true
        binding.yrXWidgetHybridWebView.settings.pluginState = WebSettings.PluginState.ON
        binding.yrXWidgetHybridWebView.settings.domStorageEnabled = true
        binding.yrXWidgetHybridWebView.settings.userAgentString = ""
        binding.yrXWidgetHybridWebView.setBackgroundColor(CompatUtil.getColor(application, R.color.transparent))
        setWebClients(binding.yrXWidgetHybridWebView)
        // Whole seconds: for example, 12345678 ms becomes 12345. The same value is signed and sent
        // in the timestamp header.
        val timestamp = System.currentTimeMillis() / 1000L
        val sdk = YRCXSDK
        // Sign with the token only when both the user and the token are present
        val sign = if (sdk.getCountryCode()?.isNotEmpty() == true && sdk.getClientKey()?.isNotEmpty() == true) {
            EncryptUtil.signWithToken(sdk.getUid(), sdk.getClientSecret(), timestamp, sdk.getCountryCode(), sdk.getClientKey())
        } else {
            EncryptUtil.signWithoutToken(sdk.getUid(), sdk.getClientSecret(), timestamp)
        }
        // The map is passed to this one loadUrl call only, so it goes with the initial request.
        val extraHeaders: MutableMap<String, String?> = HashMap()
        extraHeaders["appid"] = sdk.getClientSecret()
        extraHeaders["timestamp"] = timestamp.toString()
        extraHeaders["uid"] = sdk.getCountryCode()
        extraHeaders["api-token"] = sdk.getClientKey()
        extraHeaders["sign"] = sign
        val url = url
        // onViewCreated already finishes on a null or empty URL; a null here loads nothing.
        if (url != null) {
            binding.yrXWidgetHybridWebView.loadUrl(url, extraHeaders)
        }
    }

    /**
     * The only caller passes the binding's WebView, so both clients end up on the same view.
     */
    private fun setWebClients(webView: WebView?) {
        if (webView == null) {
            return
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Page callbacks can arrive after the activity is destroyed, so they stop here in
                // that case.
                if (isDestroyed) {
                    return
                }
                onWebPageFinished(url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (isDestroyed) {
                    return
                }
                onWebPageStarted(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The superclass result is computed first and is returned unchanged for ordinary
                // network URLs.
                return handleWxUrl(view, url, super.shouldOverrideUrlLoading(view, url))
            }
        }
        binding.yrXWidgetHybridWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                YRLog.d(TAG, "-->> YRHybridWebViewActivity onReceivedTitle title=$title")
                // The page's own title is shown only when the intent asked for remote titles;
                // updateTitle then blanks it unless titles are shown.
                if (isUpdateRemoteTitle) {
                    updateTitle(title)
                }
            }
        }
    }

    private fun showWXUninstallDialog() {
        SmartDialog.build(supportFragmentManager, this)
                .setTitle(getString(R.string.yr_app_util_dialog_tip_title))
                .setContentText(getString(R.string.yr_app_util_hybrid_wx_uninstall_content))
                .setPositiveTextName(getString(R.string.yr_app_util_hybrid_wx_uninstall_install))
                .setOnPositive {
                    it.dismiss()
                }
                .show()
    }

    private fun initView() {
        // The title from the intent is set before loading, so it stays until a remote title
        // replaces it.
        updateTitle(pageTitleExtra)
        setupWebView()
    }

    /**
     * The WebView goes back only when mCurrentPageGoBack is not "1" and history exists. For
     * example, "0" with history goes back, "0" without history finishes, and "1" always finishes.
     */
    fun handleBack() {
        if (!("1".equals(mCurrentPageGoBack, ignoreCase = true) ||
                        !canGoBack)) {
            goWebViewBack()
        } else {
            finish()
        }
    }

    private fun updateTitle(title: String?) {
        if (isDestroyed) {
            return
        }
        updateToolbar {
            // When isShowTitleExtra is false, every title, including remote ones, is shown as
            // blank.
            this.title = if (isShowTitleExtra) title else ""
        }
    }

    /**
     * Returns true to stop the WebView from loading the URL itself. A destroyed activity, a null
     * view, an empty or unparseable URL, and every non-network URL all return true.
     */
    fun handleWxUrl(view: WebView?, url: String?, superResult: Boolean): Boolean {
        if (isDestroyed) {
            return true
        }
        if (view == null || url == null || url.isEmpty()) {
            return true
        }
        val uri: Uri? = try {
            Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (uri == null) {
            return true
        }
        if (mWXH5PayHandler == null) {
            mWXH5PayHandler = WXH5PayHandler()
        }
        // A new module and callback are built on every navigation; the callback refers back to
        // this activity's state.
        val module: YRHybridAppModule = YRHybridAppModule(mCallback = object : YRHybridAppModule.YRHybridAppModuleCallback {
            override fun onAction(action: String?, url: String?) {
                if (isDestroyed) {
                    return
                }
                if (null == action || action.isEmpty()) {
                    return
                }
                // Answers only when the current page's host equals the launch URL's host, ignoring
                // case; a null host or a different host returns without calling JavaScript.
                if (action == "getuid") {
                    val pageHost = binding.yrXWidgetHybridWebView.url?.let { Uri.parse(it).host }
                    val loadHost = this@YRHybridWebViewActivity.url?.let { Uri.parse(it).host }
                    if (pageHost == null || !pageHost.equals(loadHost, ignoreCase = true)) {
                        return
                    }
                    val userInfo: UserInfo = UserInfo()
                    val sdk = YRCXSDK
                    userInfo.setAppId(sdk.getClientSecret())
                    userInfo.setUid(sdk.getCountryCode())
                    // A null JSON result becomes empty, so the script call is then
                    // returnUserInfo().
                    val result: String = JsonConvertUtil.convertToJson(userInfo) ?: ""
                    YRLog.d(TAG, "-->> YRHybridWebViewActivity onActionCallback returnUserInfo result=$result")
                    // A javascript: URL runs the call inside the currently loaded page rather than
                    // navigating.
                    binding.yrXWidgetHybridWebView.loadUrl("javascript:returnUserInfo($result)")
                } else if (action == "gohome") {
                    finish()
                } else if (action == "getregion") {
                    // Uses the language of the locale from LanguageUtil and falls back to "en"
                    // when it is empty.
                    var region = LanguageUtil.getLocal(applicationContext).getLanguage()
                    if (region.isEmpty()) {
                        region = "en"
                    }
                    YRLog.d(TAG, "-->> YRHybridWebViewActivity onActionCallback returnRegion region=$region")
                    binding.yrXWidgetHybridWebView.loadUrl("javascript:returnRegion('$region')")
                } else if (action.equals("update_title", ignoreCase = true)) {
                    if (url == null || url.isEmpty()) {
                        return
                    }
                    // The title comes from the query string, so for example ...?title=Help gives
                    // "Help". A missing parameter gives an empty title.
                    val title: String = HybridHelper.getUrlParam(url, "title") ?: ""
                    YRLog.d(TAG, "-->> YRHybridWebViewActivity onActionCallback update title title=$title")
                    if (isUpdateRemoteTitle) {
                        updateTitle(title)
                    }
                } else if (action.equals("page_goback", ignoreCase = true)) {
                    if (url == null || url.isEmpty()) {
                        return
                    }
                    val goback: String = HybridHelper.getUrlParam(url, "home") ?: ""
                     // A missing or empty home parameter resets to "1", so back closes the
                     // activity again; for example, ?home=0 lets back walk the history.
                     mCurrentPageGoBack = if (goback.isEmpty())  "1"  else goback
                    YRLog.d(TAG, "-->> YRHybridWebViewActivity onActionCallback page go back home=$mCurrentPageGoBack")
                }
            }
        })
        if (!URLUtil.isNetworkUrl(url)) {
            // The app module is tried first; if it claims the scheme, neither the pay handler nor
            // the intent is tried.
            if (!module.handleAppScheme(url)) {
                if (mWXH5PayHandler != null) {
                    if (mWXH5PayHandler!!.isWXPayUrl(url)) {
                        // If startWXPay returns false, the WebView steps back off the URL and the
                        // dialog is shown.
                        if (!mWXH5PayHandler!!.startWXPay(view, url)) {
                            view.goBack()
                            showWXUninstallDialog()
                        }
                        return true
                    }
                }
                // Other schemes are handed to the system; if starting the activity fails, the
                // exception is printed and true is still returned.
                try {
                    val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    view.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
        // The handler is non-null here because it was created above if missing.
        if (WXH5PayHandler.isH5PayUrl(url)) {
            return mWXH5PayHandler!!.handleH5PayUrl(url)
        }
        if (mWXH5PayHandler != null) {
            if (mWXH5PayHandler!!.isRedirectUrl(url)) {
                return mWXH5PayHandler!!.handleRedirect()
            }
        }
        // Network URLs that are not pay or redirect URLs keep the default WebView behaviour.
        return superResult
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * super.onDestroy runs before the WebView is destroyed; any exception from destroy is printed
     * rather than rethrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.yrXWidgetHybridWebView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mWXH5PayHandler != null) {
            mWXH5PayHandler = null
        }
    }

    /**
     * The URL and cache flag must be set before initView reads them. An empty URL finishes the
     * activity before any WebView setup.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        setToolbar {
            title = ""
            backgroundColor = getCompatColor(R.color.theme_background_color)
            navigationButton(R.drawable.ic_nav_return_off, {
                handleBack()
            })
        }
        val colorPrimaryDark = getCompatColor(R.color.theme_background_color)
        window.statusBarColor = colorPrimaryDark
        val colorTransparent = getCompatColor(R.color.theme_background_color)
        window.navigationBarColor = colorTransparent
        url = loadUrlExtra
        mIsCache = isCacheExtra
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        mWXH5PayHandler = WXH5PayHandler()
        initView()
    }
}
