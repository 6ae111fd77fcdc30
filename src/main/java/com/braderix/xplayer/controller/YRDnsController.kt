/*
 * Resolves hostnames to IP addresses through a remote DNS-resolution endpoint and keeps the
 * answers in an in-memory cache keyed by hostname. Callers pass a bare hostname or a URL. The URL
 * variants strip the scheme, path and port first. The lookup then checks whether the cached entry
 * is missing or near expiry, starts requestDnsResolution if so, and answers from whatever the
 * cache holds at that point. Responses become a HostNameIpModel with an expiry in epoch seconds
 * and are stored via putHostModel, while per-host resolving flags stop a second request for a host
 * already in flight.
 */
package com.braderix.xplayer.controller

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.IpUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.NetUtil
import com.mivizo.base.utils.ReflectionMapHelper
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.google.gson.reflect.TypeToken
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.ui.repository.WebApi
import java.util.UUID

object YRDnsController {

    private val tag = YRDnsController::class.java.simpleName

    /**
     * Maps hostname to its resolved ip. It is written from response callbacks and read, both
     * under the object lock.
     */
    private val hostModelCache = mutableMapOf<String, HostNameIpModel>()

    // hostnames with a resolution request in flight
    private val resolvingFlags = mutableMapOf<String, Boolean>()

    /**
     * Empty hostnames are ignored, so the cache never holds an empty key; a later put for the same
     * host replaces the earlier entry.
     */
    @Synchronized
    fun putHostModel(hostname: String, hostNameIpModel: HostNameIpModel) {
        if (hostname.isEmpty()) {
            return
        }
        hostModelCache[hostname] = hostNameIpModel
    }

    @Synchronized
    fun getHostModel(hostname: String): HostNameIpModel? {
        return if (hostname.isEmpty() || !hostModelCache.containsKey(hostname)) {
            null
        } else {
            hostModelCache[hostname]
        }
    }

    /**
     * An entry is usable while it has an ip and is either forever or no more than 60 seconds past
     * expireTime (epoch seconds). Example: expireTime = now - 30 gives -30 + 60 = 30 > 0, so
     * valid; now - 61 gives -1, so invalid.
     */
    fun isIpCacheValid(hostname: String): Boolean {
        val model = getHostModel(hostname)
        if (model != null && model.ip.isNotEmpty() && (model.forever || (model.expireTime - (System.currentTimeMillis() / 1000)) + 60 > 0)) {
            return true
        }
        return false
    }


    /**
     * Returns null for empty input and for input that is already an IP literal. The refresh
     * callback is empty, so the answer comes only from the cache as it stands after the request is
     * issued: the first lookup of a host returns null unless the response was already stored by
     * then. The tagId only ties this call's log lines to the response log.
     */
    @Synchronized
    fun getIpDnsResolution(hostname: String, phoneCode: String): String? {
        val tagId = UUID.randomUUID().toString()
        YRLog.e(tag, "-->> getIpDnsResolution $tagId hostname $hostname start")
        if (hostname.isEmpty()) {
            return null
        }
        if (IpUtil.isValidateIP(hostname)) {
            return null
        }
        if (isRefreshNeeded(hostname)) {
            requestDnsResolution(hostname, phoneCode, tagId) { ip, success ->

            }
        }
        // Refresh starts 60 seconds before expiry while validity lasts until 60 seconds after it,
        // so an entry expiring in 30 seconds both triggers a refresh and is still returned here.
        if (isIpCacheValid(hostname)) {
            YRLog.e(tag, "-->> getIpDnsResolution hostname $hostname model \n${getHostModel(hostname)}")
            return getHostModel(hostname)?.ip
        }

        YRLog.e(tag, "-->> getIpDnsResolution $tagId hostname $hostname end")

        return null
    }

    @Synchronized
    fun getIpDnsResolutionByUrl(url: String, phoneCode: String): String? {
        var modifyUrl = url
        YRLog.e(tag, "-->> getIpDnsResolutionByUrl url $modifyUrl")
        if (modifyUrl.isEmpty()) {
            return null
        }
        if (isHttpUrl(modifyUrl)){
            when {
                modifyUrl.startsWith("https://", true) -> {
                    modifyUrl = modifyUrl.replace("https://", "", true)
                }
                modifyUrl.startsWith("http://", true) -> {
                    modifyUrl = modifyUrl.replace("http://", "", true)
                }
                modifyUrl.startsWith("ws://", true) -> {
                    modifyUrl = modifyUrl.replace("ws://", "", true)
                }
                modifyUrl.startsWith("wss://", true) -> {
                    modifyUrl = modifyUrl.replace("wss://", "", true)
                }
            }
        }
        if (modifyUrl.contains("/")) {
            modifyUrl = modifyUrl.substringBefore("/")
        }
        if (modifyUrl.contains(":")) {
            modifyUrl = modifyUrl.substringBefore(":")
        }
        YRLog.e(tag, "-->> getIpDnsResolutionByUrl hostname $modifyUrl")

        return getIpDnsResolution(modifyUrl, phoneCode)
    }


    /**
     * Same flow as getIpDnsResolution, except a valid cached model is returned as the map built by
     * ReflectionMapHelper.toMap rather than just its ip.
     */
    @Synchronized
    fun getIpDnsResolutionModel(hostname: String, phoneCode: String): Map<String, Any?>? {
        val tagId = UUID.randomUUID().toString()
        YRLog.e(tag, "-->> getIpDnsResolutionModel $tagId hostname $hostname start")
        if (hostname.isEmpty()) {
            return null
        }
        if (IpUtil.isValidateIP(hostname)) {
            return null
        }
        if (isRefreshNeeded(hostname)) {
            requestDnsResolution(hostname, phoneCode, tagId) { ip, success ->

            }
        }
        if (isIpCacheValid(hostname)) {
            YRLog.e(tag, "-->> getIpDnsResolutionModel hostname $hostname model \n${getHostModel(hostname)}")
            return getHostModel(hostname)?.let { ReflectionMapHelper.toMap(it) }
        }

        YRLog.e(tag, "-->> getIpDnsResolutionModel $tagId hostname $hostname end")

        return null
    }

    /**
     * Same host extraction as getIpDnsResolutionModelByUrl's sibling for plain ips, then delegates
     * to getIpDnsResolutionModel; the nested synchronized call re-enters the monitor this thread
     * already holds.
     */
    @Synchronized
    fun getIpDnsResolutionModelByUrl(url: String, phoneCode: String): Map<String, Any?>? {
        var modifyUrl = url
        YRLog.e(tag, "-->> getIpDnsResolutionModelByUrl url $modifyUrl")
        if (modifyUrl.isEmpty()) {
            return null
        }
        if (isHttpUrl(modifyUrl)){
            when {
                modifyUrl.startsWith("https://", true) -> {
                    modifyUrl = modifyUrl.replace("https://", "", true)
                }
                modifyUrl.startsWith("http://", true) -> {
                    modifyUrl = modifyUrl.replace("http://", "", true)
                }
                modifyUrl.startsWith("ws://", true) -> {
                    modifyUrl = modifyUrl.replace("ws://", "", true)
                }
                modifyUrl.startsWith("wss://", true) -> {
                    modifyUrl = modifyUrl.replace("wss://", "", true)
                }
            }
        }
        if (modifyUrl.contains("/")) {
            modifyUrl = modifyUrl.substringBefore("/")
        }
        if (modifyUrl.contains(":")) {
            modifyUrl = modifyUrl.substringBefore(":")
        }
        YRLog.e(tag, "-->> getIpDnsResolutionModelByUrl hostname $modifyUrl")
        return getIpDnsResolutionModel(modifyUrl, phoneCode)
    }

    /**
     * A host with no flag entry, or an empty name, reads as not resolving.
     */
    @Synchronized
    fun isResolving(hostname: String): Boolean {
        if (hostname.isNotEmpty()) {
            return resolvingFlags[hostname] == true
        }
        return false
    }

    @Synchronized
    fun setResolving(hostname: String, value: Boolean) {
        if (hostname.isNotEmpty()) {
            resolvingFlags[hostname] = value
        }
    }

    /**
     * Any state other than Wi-Fi, including no connection, reports mobile; the value is sent as
     * the net request parameter.
     */
    fun getNetType(): String {
        return if (NetUtil.isWifi(application)) {
            "wifi"
        } else {
            "mobile"
        }
    }

    /**
     * Callback status 0 means a request for this host is already in flight and nothing is sent.
     * Status 1 means a response arrived, with the flag true when its code is 1000 even if no ip
     * was stored. Status 2 means building or sending the request threw. Each path that reaches the
     * callback after setResolving(true) clears the flag first, so a later lookup can retry.
     */
    fun requestDnsResolution(hostname: String, phoneCode: String, tag: String, callback: ((status: Int, flag:Boolean) -> Unit)) {
        if (isResolving(hostname)) {
            callback.invoke(0, false)
            return
        }
        // Set before sending so lookups made while this request is pending skip a duplicate
        // request.
        setResolving(hostname, true)

        try {
            val request: MutableMap<String, String> = mutableMapOf()
            request["domain"] = hostname
            request["phoneCode"] = phoneCode
            request["net"] = getNetType()

            WebApi.requestGetNoneFull(XpConfigureManager.buildDnsResolutionUrl(XpConfigureManager.getPlayerDisplayText()), request, mapOf(), { rsp ->
                YRLog.e(YRDnsController.tag, "-->> requestDnsResolutionAsync $tag response success $rsp ")
                if (rsp.code == 1000) {
                    try {
                        // The body is read as a JSON object whose data.data map holds ip and ttl;
                        // any parse failure is printed and skipped, leaving the previous cache
                        // entry untouched.
                        val responseTransferHashMap = JsonConvertUtil.convertData(DataFormatUtil.parseString(rsp.responsed), object : TypeToken<Map<String, Any>>() {})
                        val responseContent = DataFormatUtil.parseParamAsMap(responseTransferHashMap, "data")
                        val contentNest = DataFormatUtil.parseParamAsMap(responseContent, "data")
                        YRLog.e(YRDnsController.tag, "-->> requestDnsResolutionAsync $tag responseContent $contentNest ")

                        val ip = DataFormatUtil.parseParamAsString(contentNest, "ip")
                        // ttl is read as a double and truncated to whole seconds.
                        val ttl = DataFormatUtil.parseParamAsDouble(contentNest, "ttl").toLong()
                        YRLog.e(YRDnsController.tag, "-->> requestDnsResolutionAsync $tag apiResponse ip $ip ttl $ttl")
                        if (ip.isNotEmpty()) {
                            val hostNameIpModel = HostNameIpModel(hostname, ip)
                            // Example: ttl 300 at now = 1000 gives expireTime 1300. Refresh starts
                            // once fewer than 60 seconds remain, at 1241, and the entry stays
                            // valid until just before 1360.
                            if (ttl > 0) {
                                hostNameIpModel.expireTime = (System.currentTimeMillis() / 1000) + ttl
                            } else {
                                // no ttl given: keep the ip for a week and treat it as permanent
                                hostNameIpModel.expireTime = (System.currentTimeMillis() / 1000) + 7 * 24 * 3600L
                                // With forever set, isIpCacheValid and isRefreshNeeded both ignore
                                // expireTime, so the entry is served and never refreshed while its
                                // ip is non-empty.
                                hostNameIpModel.forever = true
                            }
                            putHostModel(hostname, hostNameIpModel)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    setResolving(hostname, false)
                    callback.invoke(1, true)
                } else {
                    setResolving(hostname, false)
                    callback.invoke(1, false)
                }
            })
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            setResolving(hostname, false)
            callback.invoke(2, false)
        }
    }

    /**
     * True when there is no entry or its ip is empty. It is also true when a non-forever entry has
     * fewer than 60 seconds left or is already past expiry.
     */
    fun isRefreshNeeded(hostname: String): Boolean {
        val cachedModel = getHostModel(hostname)
        if (cachedModel == null || cachedModel.ip.isEmpty() || ((cachedModel.expireTime - (System.currentTimeMillis() / 1000)) < 60 && !cachedModel.forever)) {
            return true
        }
        return false
    }

    fun isHttpUrl(url: String): Boolean {
        if (url.isNotEmpty()){
            return (url.startsWith("http://", true) || url.contains("https://", true)
                    || url.startsWith("ws://", true) || url.contains("wss://", true))
        }
        return false
    }

}
