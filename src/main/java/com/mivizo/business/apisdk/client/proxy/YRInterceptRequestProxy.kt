package com.mivizo.business.apisdk.client.proxy

import android.text.TextUtils
import com.mivizo.apisdk.client.proxy.AbstractInterceptRequestProxy
import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.business.apisdk.utils.encrypt.EncryptUtil
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Request hooks: convertRequest swaps the base URL for one chosen by name, processChain applies a
 * per-request timeout, and processRequest adds common headers and signing according to
 * ApiSignType.
 */
class YRInterceptRequestProxy: AbstractInterceptRequestProxy() {
    private fun getBaseUrl(): String {
        return YRApiConfigure.getBaseUrlValue()
    }
    private fun getGlobalUrl(): String {
        return YRApiConfigure.getBaseUrlValue()
    }
    private fun getS3Url(): String {
        return YRApiConfigure.getS3UrlValue()
    }
    private fun getWebUrl(): String {
        return YRApiConfigure.getWebUrlValue()
    }
    private fun getRequestUrl(urlName: String): String? {
        return YRApiConfigure.getUrlValue(urlName)
    }

    /**
     * Replaces every occurrence of the configured base URL within the full URL string; a URL that
     * does not contain it comes back unchanged.
     */
    private fun replaceRequestBaseUrl(request: Request?, baseUrl: String): Request? {
        request?.let {
            return it.newBuilder().url(it.url.toString().replace(this.getBaseUrl(), baseUrl).toHttpUrl()).build()
        }
        return null
    }

    /**
     * "global" resolves to the same base URL value, so the URL is unchanged; other unknown names
     * are looked up with getUrlValue, and a missing or empty value returns the request unchanged.
     */
    override fun convertRequest(baseUrlName: String?, request:Request?): Request? {
        if (baseUrlName.isNullOrEmpty()) {
            return request
        }
        var baseUrl = when (baseUrlName) {
            "global" -> getGlobalUrl()
            "s3" -> getS3Url()
            "web" -> getWebUrl()
            else -> { null }
        }
        if (baseUrl == null) {
            baseUrl = getRequestUrl(baseUrlName)
            if (baseUrl.isNullOrEmpty()) {
                return request
            }
        }
        return replaceRequestBaseUrl(request, baseUrl)
    }

    override fun processChain(chain: Interceptor.Chain): Interceptor.Chain {
        var newChain: Interceptor.Chain = chain

        try {
            // The timeout header is read in seconds and defaults to 10; for example, "45" is
            // capped to 30 below, and a non-numeric value throws, which is swallowed so the
            // original chain is returned.
            var timeout = if (TextUtils.isEmpty(chain.request().header("timeout"))) 10 else chain.request().header("timeout")!!.toInt()

            if (timeout > 30) {
                timeout = 30
            }
            newChain = newChain.withConnectTimeout(timeout, TimeUnit.SECONDS)
                .withReadTimeout(timeout, TimeUnit.SECONDS)
        } catch (e:Exception) {
        }

        return newChain
    }

    override fun processRequest(request: Request?): Request? {
        if (request == null) {
            return request
        }

        var signType: String? = request.header("ApiSignType")
        var urlValue: String = request.url.toString()
        if (signType == "2") {
            // The token refresh is invoked before the headers below read the uid and api token.
            YRRefreshTokenProxy.refreshToken(urlValue)
        }
        var builderRequest = request.newBuilder()

        // Extension headers go first; addHeader appends rather than replaces, so a name repeated
        // later carries both values.
        YRApiConfigure.getExtensionHeaders().map {
            builderRequest.addHeader(it.key, it.value)
        }

        // 添加公共请求头部
        with(YRApiConfigure) {
            builderRequest.addHeader("appid", getAppIdValue())
            builderRequest.addHeader("timestamp", getServerTimeValue().toString())

            // "1" signs without a token, "2" signs with uid and token and also sends both, and
            // "auth" sends Authorization; any other value adds no signing header.
            if (signType != null) {
                // 添加公共动态参数
                when (signType) {
                    "1" -> {
                        builderRequest.addHeader("sign", EncryptUtil.signWithoutToken(getAppSecretValue(), getAppIdValue(), getServerTimeValue()))
                    }
                    "2" -> {
                        builderRequest.addHeader("sign", EncryptUtil.signWithToken(getAppSecretValue(), getAppIdValue(), getServerTimeValue(), getUidValue(), getApiTokenValue()))
                        builderRequest.addHeader("uid", getUidValue())
                        builderRequest.addHeader("api-token", getApiTokenValue())
                    }
                    "auth" -> {
                        builderRequest.addHeader("Authorization", getHeaderAuthorizationValue())
                    }
                }
            }
        }

        if (request.method.equals("get", true)){
            // Applies only when both encodings appear; for example, ?q=a%3D1%26b%3D2 becomes
            // ?q=a=1&b=2, which turns the encoded pairs into separate query parameters.
            if (request.url.toString().contains("%26") && request.url.toString().contains("%3D")){
                var newUrl = request.url.toString().replace("%26", "&").replace("%3D", "=")
                builderRequest.url(newUrl.toHttpUrl())
            }
        }

        return builderRequest.build()
    }
}
