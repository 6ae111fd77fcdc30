/*
 * Keeps an in-memory cache that maps hostnames to IP addresses fetched from an HTTP resolution
 * endpoint, and answers lookups from that cache. getIpDnsResolution skips literal IPs and starts
 * an asynchronous request when the entry is missing, empty or close to expiry. It then returns
 * whatever IP is cached at that moment, so a first lookup returns null unless the response has
 * already been stored. Two concurrent maps are shared: one holds HostNameIpModel entries, and the
 * other flags hostnames with a request in flight so that only one asynchronous request per
 * hostname is started. A response with code 1000 and a non-empty ip overwrites the cached entry.
 */
package com.mivizo.business.apisdk.client.proxy

import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.NetUtil
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.business.apisdk.utils.YRApiSdkUtil
import com.dylanc.longan.application
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object YRDnsHelper {

    private val TAG: String = this::class.java.simpleName
    /**
     * Keyed by hostname; entries are replaced on each successful response and are not removed
     * anywhere in this object.
     */
    private val hostNameIpModelMap: MutableMap<String, HostNameIpModel> = ConcurrentHashMap()
    /**
     * True while an asynchronous request for that hostname is outstanding; every exit path of
     * requestDnsResolutionAsync sets it back to false.
     */
    private val hostNameRequestTaskMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    /**
     * Blocking variant with up to two attempts; the loop stops as soon as a body parses to a
     * non-null ApiResponse, even when its code is not 1000, and any exception from execute ends
     * both attempts at once.
     */
    private fun requestDnsResolution(hostname: String, phoneCode: String, tagId: String = ""): Unit{
        try {
            var url = "https://ip/dnsResolution".toHttpUrlOrNull()
            var builder = url?.newBuilder()
            builder?.addQueryParameter("domain",hostname)
            builder?.addQueryParameter("phone_code",phoneCode)
            builder?.addQueryParameter("net",getNetworkType())
            if (builder == null) {
                return
            }
            var suc: Boolean = false
            var count: Int = 1//未拿到有效响应时重试，最多请求2次
            while(!suc && count <= 2){
                var request = Request.Builder()
                    .url(builder.build())
                    .addHeader("timestamp", YRApiConfigure.getServerTimeValue().toString())
                    .build()
                var response = YROkHttpHelper.getOkHttpClient().newCall(request).execute()

                // For a non-successful status an empty string is parsed instead of the body; the
                // response is closed once the body has been read.
                var respContent = if (response.isSuccessful) response.body?.string() else ""
                response.close()
                val apiResponse = JsonConvertUtil.convertData<ApiResponse<IpDnsResolution>>(respContent, object : TypeToken<ApiResponse<IpDnsResolution>>() {})
                if (apiResponse != null) {
                    suc = true
                    if (apiResponse.code == 1000 && !apiResponse.data?.ip.isNullOrEmpty()) {
                        val ttl: Int = apiResponse.data?.ttl ?: 0
                        var ipModel = HostNameIpModel(hostname, apiResponse.data?.ip ?: "")
                        if (ttl > 0) {
                            // 取ttl的0.7 失效时间
                            ipModel.expireTime = System.currentTimeMillis() / 1000 + (ttl * 0.7f).toLong()
                        } else {
                            // 取默认14小时 失效时间
                            ipModel.expireTime = System.currentTimeMillis() / 1000 + 14 * 60 * 60
                            ipModel.forever = true
                        }
                        this.addHostNameIpModel(hostname, ipModel)
                    }
                }
                count++
            }

        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * The callback gets (status, responded): status 0 means a request was already running, 1 means
     * the request was enqueued, and 2 means building or enqueueing threw; responded is true only
     * when onResponse ran.
     */
    private fun requestDnsResolutionAsync(hostname: String, phoneCode: String, tagId: String = "", callback: (Int, Boolean) -> Unit): Unit{
        var requestStatus: Int = 0
        if (this.checkHostNameRequestTaskRunning(hostname)) {
            callback.invoke(requestStatus, false)
            return
        }
        // Set before any network work, so a second call for the same hostname returns with status
        // 0 until this one finishes.
        this.updateHostNameRequestTask(hostname, true)

        requestStatus = 1

        try {
            var url = "${YRApiConfigure.getDnsUrlValue()}dnsResolution".toHttpUrlOrNull()
            var builder = url?.newBuilder()
            builder?.addQueryParameter("domain",hostname)
            builder?.addQueryParameter("phoneCode",phoneCode)
            builder?.addQueryParameter("net",getNetworkType())
            // A DNS base URL that cannot be parsed leaves builder null, which ends the call with
            // status 2.
            if (builder == null) {
                requestStatus = 2
                this.updateHostNameRequestTask(hostname, false)
                callback.invoke(requestStatus, false)
                return
            }
            var request = Request.Builder()
                .url(builder.build())
                .addHeader("timestamp", YRApiConfigure.getServerTimeValue().toString())
                .build()

            // OkHttp runs these callbacks on its dispatcher thread, so the cache write and the
            // flag reset happen off the calling thread and outside the lock on getIpDnsResolution.
            YROkHttpHelper.getOkHttpClient().newCall(request).enqueue(object : Callback{
                override fun onFailure(call: Call, e: IOException) {
                    this@YRDnsHelper.updateHostNameRequestTask(hostname, false)
                    // requestStatus is still 1 here, so a network failure reports (1, false).
                    callback.invoke(requestStatus, false)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        var respContent = if (response.isSuccessful) response.body?.string() else ""
                        response.close()
                        val apiResponse = JsonConvertUtil.convertData<ApiResponse<IpDnsResolution>>(respContent, object : TypeToken<ApiResponse<IpDnsResolution>>() {})
                        if (apiResponse != null) {
                            if (apiResponse.code == 1000 && !apiResponse.data?.ip.isNullOrEmpty()) {
                                val ttl: Int = apiResponse.data?.ttl ?: 0
                                var ipModel = HostNameIpModel(hostname, apiResponse.data?.ip ?: "")
                                if (ttl > 0) {
                                    // 取ttl作为失效时间
                                    ipModel.expireTime = System.currentTimeMillis() / 1000 + ttl
                                } else {
                                    // 取默认7天 失效时间
                                    ipModel.expireTime = System.currentTimeMillis() / 1000 + 7 * 24 * 60 * 60
                                    ipModel.forever = true
                                }
                                this@YRDnsHelper.addHostNameIpModel(hostname, ipModel)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Reached even when parsing threw or the code was not 1000, so the flag is
                    // always cleared and the callback still reports true.
                    this@YRDnsHelper.updateHostNameRequestTask(hostname, false)
                    callback.invoke(requestStatus, true)
                }
            })


        } catch (e: Exception) {
            requestStatus = 2
            e.printStackTrace();
            this.updateHostNameRequestTask(hostname, false)
            callback.invoke(requestStatus, false)
        }
    }

    fun addHostNameIpModel(hostname: String, model: HostNameIpModel): Unit {
        if (hostname.isEmpty()) {
            return
        }
        hostNameIpModelMap.put(hostname, model)
    }

    /**
     * Only a non-empty IP is required; expiry is not checked, so an expired entry keeps being
     * returned until a refresh replaces it.
     */
    fun checkHostNameIpModelValid(hostname: String): Boolean {
        var ipModel = this.getHostNameIpModel(hostname)
        return ipModel != null && ipModel.ip.isNotEmpty()//Host对应的IP不为空即可使用
    }

    fun checkHostNameRequestTaskRunning(hostname: String): Boolean {
        return (hostname.isNotEmpty() && hostNameRequestTaskMap.get(hostname) == true)
    }

    fun checkHostNameUpdatable(hostname: String): Boolean {
        var ipModel = this.getHostNameIpModel(hostname)
        // Fewer than 60 seconds left means updatable; for example, expireTime 45 seconds ahead
        // gives 45 < 60, and an already expired entry gives a negative gap, so both are refreshed
        // unless forever is set.
        return ipModel == null || ipModel.ip.isEmpty() || ((ipModel.expireTime - System.currentTimeMillis() / 1000) < 60 && !ipModel.forever)//距失效不足1分钟时可以进行更新动作
    }

    fun getHostNameIpModel(hostname: String): HostNameIpModel? {
        // An empty hostname always yields null.
        return if (hostname.isNotEmpty() && hostNameIpModelMap.containsKey(hostname)) hostNameIpModelMap.get(hostname) else null
    }

    /**
     * Synchronized on the object, so lookups run one at a time; tagId is a fresh random value on
     * each call.
     */
    @Synchronized
    fun getIpDnsResolution(hostname: String, phoneCode: String): String? {
        val tagId = UUID.randomUUID().toString()

        // A hostname that is already an IP address returns null without touching the cache.
        if (YRApiSdkUtil.isValidateIP(hostname)) {
            return null//本来就是网络地址
        }

        if (checkHostNameUpdatable(hostname)) {
            // Fire-and-forget: the result of the request is ignored, and the cache is read right
            // after enqueueing.
            requestDnsResolutionAsync(hostname, phoneCode, tagId) { _, _ ->
            }
        }

        if (checkHostNameIpModelValid(hostname)) {
            var model = getHostNameIpModel(hostname)
            return model?.ip
        }

        return null
    }

    fun getNetworkType(): String {
        // Sent as the net query parameter.
        return if (NetUtil.isWifi(application)) "wifi" else "mobile"
    }

    fun updateHostNameRequestTask(hostname: String, value: Boolean) {
        // Null or empty hostnames are ignored, so they never get a flag.
        if (!hostname.isNullOrEmpty()) {
            hostNameRequestTaskMap.put(hostname, value)
        }
    }

}
