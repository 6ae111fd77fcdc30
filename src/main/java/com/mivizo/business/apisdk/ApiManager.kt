/*
 * Fronts the API SDK: init starts YRApiManager with request, response and DNS proxies, services
 * come from YRApiManager, global observers go to YRApiObserverManager, and the environment map
 * held by YRApiConfigure is read, cleared, restored or updated, with updateEnvMap also pushing its
 * base URL to YRHttpClientManager.
 */
package com.mivizo.business.apisdk

import com.mivizo.apisdk.YRApiManager
import com.mivizo.apisdk.api.IYRApiRequest
import com.mivizo.apisdk.client.YRHttpClientManager
import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.business.apisdk.client.observer.IApiGlobalObserver
import com.mivizo.business.apisdk.client.observer.YRApiObserverManager
import com.mivizo.business.apisdk.client.proxy.YRDnsProxy
import com.mivizo.business.apisdk.client.proxy.YRInterceptRequestProxy
import com.mivizo.business.apisdk.client.proxy.YRInterceptResponseProxy

object ApiManager {

    const val TAG = "YRBusiness"

    val apiRequestService: IYRApiRequest
        get() = YRApiManager.apiRequest

    /**
     * Read from YRApiConfigure on each access, so it reflects the latest update or clear.
     */
    val envMap: Map<String, Any?>?
        get() = YRApiConfigure.getEnvMap()

    fun clearEnv() {
        debugInfo("before clearEnv")
        YRApiConfigure.clearEnvParam()
        debugInfo("after clearEnv")
    }

    fun debugInfo(tag: String? = "") {
    }

    fun <T> getService(serviceClass: Class<T>): T {
        return YRApiManager.createService(serviceClass)
    }

    /**
     * Each call builds fresh proxy instances; debug defaults to true.
     */
    fun init(baseUrl: String, debug: Boolean = true) {
        YRApiManager.initialize(
            baseUrl,
            YRInterceptRequestProxy(),
            YRInterceptResponseProxy(),
            YRDnsProxy(), debug
        )
    }

    fun registerGlobalObserver(observer: IApiGlobalObserver) {
        YRApiObserverManager.registerGlobalObserver(observer)
    }

    fun restoreEnvMap(): Map<String, Any>? {
        debugInfo("before restoreEnvMap")
        val data = YRApiConfigure.restoreEnvData()
        debugInfo("after restoreEnvMap")
        return data
    }

    fun unregisterGlobalObserver() {
        YRApiObserverManager.unregisterGlobalObserver()
    }

    fun updateEnvMap(envMap: Map<String, Any>?): ApiManager {
        debugInfo("before updateEnvMap")
        YRApiConfigure.updateEnvMap(envMap ?: emptyMap())
        // The env map's "baseurl" is the host the requests go to: the client resolves against it.
        YRApiConfigure.getBaseUrlValue().takeIf { it.startsWith("http://", true) || it.startsWith("https://", true) }
            ?.let { YRHttpClientManager.setBaseUrl(it) }
        debugInfo("after updateEnvMap")
        return this
    }
}
