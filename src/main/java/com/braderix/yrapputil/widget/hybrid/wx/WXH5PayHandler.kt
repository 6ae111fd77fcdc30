package com.braderix.yrapputil.widget.hybrid.wx

import android.content.Intent
import android.net.Uri
import android.webkit.WebView

/**
 * WeChat H5 payment inside the hybrid web page: the web page goes to WeChat's H5 pay page, which
 * hands over to the WeChat app through a `weixin://` link; afterwards the page comes back by its
 * redirect address. Nothing is paid here: the WeChat app (absent under test) does the payment.
 */
class WXH5PayHandler {

    /** The redirect address of the pay page under way, from its `redirect_url` parameter. */
    private var redirectUrl: String? = null

    /** Keeps the pay page's redirect address; the page itself is loaded by the web view. */
    fun handleH5PayUrl(url: String): Boolean {
        redirectUrl = Uri.parse(url).getQueryParameter("redirect_url")
        return false
    }

    fun isWXPayUrl(url: String?): Boolean = url?.startsWith(WX_PAY_SCHEME) == true

    /** Hands the `weixin://` link to the WeChat app; false when no app takes it. */
    fun startWXPay(view: WebView, url: String): Boolean = try {
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: Exception) {
        false
    }

    fun isRedirectUrl(url: String?): Boolean {
        val redirect = redirectUrl ?: return false
        return url != null && url.startsWith(redirect)
    }

    /** The page is back from the payment: the redirect is done. */
    fun handleRedirect(): Boolean {
        redirectUrl = null
        return false
    }

    companion object {
        private const val WX_PAY_SCHEME = "weixin://wap/pay"
        private const val H5_PAY_PREFIX = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb"

        @JvmStatic
        fun isH5PayUrl(url: String?): Boolean = url?.startsWith(H5_PAY_PREFIX) == true
    }
}
