/*
 * Holds one process-wide API environment map and reads base URLs, credentials, short-URL lists and
 * response-code tables from it through typed getters. Each getter returns an empty value instead
 * of throwing when a key is missing or has another type. The check methods build on those getters
 * to classify request URLs and host tags. A few values are also kept outside the map: uid,
 * apiToken, webUrl and s3Url as plain fields, which storeEnvData copies out of the map and
 * restoreEnvData merges back in, plus a gap-time pair stored through MMKV. The map has to be
 * filled through updateEnvMap before any getter returns something non-empty.
 */
package com.mivizo.business.apisdk.client.configure

import com.mivizo.base.MMKVOwner
import com.mivizo.base.MMKVProperty
import com.mivizo.base.mmkvBool
import com.mivizo.base.mmkvLong
import com.mivizo.business.apisdk.client.bean.YRApiConfigureModel
import com.mivizo.logger.YRLog
import com.tencent.mmkv.MMKV

/**
 * Being a Kotlin object, a single instance and a single env map are shared by every caller of
 * these methods.
 */
object YRApiConfigure : MMKVOwner {

    /**
     * Never reassigned; its envMap may be null until updateEnvMap first creates it, and while it
     * is null every getter falls back to its empty default.
     */
    private val apiConfigureModel = YRApiConfigureModel()

    // 两个固定字段值得保存
    var uid: String? = ""
    /**
     * These are plain memory fields and are not persisted here: storeEnvData copies them from the
     * map, and restoreEnvData puts them back when the map lacks them.
     */
    var apiToken: String? = ""

    // 本地地域信息
    var webUrl: String? = ""
    /**
     * These are filled by storeEnvData and read back by restoreEnvData when the map has no
     * web_baseurl or s3_baseurl.
     */
    var s3Url: String? = ""

    // ---------------------- 持久化字段 -----------------------------
    override val kv: MMKV = MMKV.mmkvWithID("yrbusiness")
    /**
     * Kept in MMKV, so unlike the env map it survives a restart; in this code it is written only
     * through updateGapTime and updateGapTimeValid.
     */
    var gapTime by mmkvLong()
    var gapTimeValid by mmkvBool()

    /*
     * 根据请求URL来判断是否缩短
     */
    fun checkIsGlobalShortUrl(url: String): Boolean {
        // Compares the whole lowercased url with each entry of the "global_url" list; an absent or
        // non-list entry gives an empty list and therefore false.
        return checkIsUrlInShortUrls(url, YRApiConfigure.getGlobalShortUrls())
    }

    fun checkIsGlobalShortUrlByHost(hostTag: String): Boolean {
        // Case-insensitive equality with one fixed tag, so "BaseUrl" matches but "baseurl2" does
        // not; the other ByHost checks work the same way, each with its own tag.
        return "baseurl".equals(hostTag, true)
    }

    fun checkWebShortUrlByHost(hostTag: String): Boolean {
        return "web_baseurl".equals(hostTag, true)
    }

    fun checkIsLoginBeforeShortUrl(url: String): Boolean {
        // Same as the global check, but against the "before_login_url" list.
        return checkIsUrlInShortUrls(url, YRApiConfigure.getLoginBeforeShortUrls())
    }

    fun checkIsS3ShortUrl(url: String): Boolean {
        return checkIsUrlInShortUrls(url, YRApiConfigure.getS3ShortUrls())
    }

    fun checkIsS3ShortUrlByHost(hostTag: String): Boolean {
        return "s3_baseurl".equals(hostTag, true)
    }

    fun checkIsIotShortUrlByHost(hostTag: String): Boolean {
        return "iot_core_baseurl".equals(hostTag, true)
    }

    /*
     * 通过key检查该参数是否存在
     */
    fun checkEnvKeyExist(key: String): Boolean {
        // An empty key is rejected first; a key stored with a null value still counts as present,
        // because containsKey is used rather than get.
        if (key.isNotEmpty() && apiConfigureModel.envMap?.containsKey(key) == true) {
            return true
        }
        return false
    }

    /*
     * 通过code检查该接口是有有效访问
     */
    fun checkResponseCodeValid(key: String, code: String): Boolean {
        // Needs an exact string match inside the list stored under key in the response-code table;
        // an unknown key gives null, which becomes false.
        return getResponseCodesByKey(key)?.contains(code) ?: false
    }

    fun clearEnvParam() {
        // Clears gapTime and gapTimeValid along with everything else in the store, then empties
        // the env map; the uid, apiToken, webUrl and s3Url fields keep their values.
        kv.clearAll()
        apiConfigureModel?.envMap?.clear()
    }

    fun getApiTokenValue(): String {
        // The token is not a top-level key; it sits inside the nested map under
        // "token_uid_paramters".
        val tmpMap = getTokenUidParams()
        return try {
            // After the is String test the cast cannot fail, so the catch blocks only cover
            // unexpected errors; a missing, null or non-string value ends as "" through orEmpty.
            if (tmpMap.isNotEmpty() && tmpMap.get("api-token") != null && tmpMap.get("api-token") is String) {
                tmpMap["api-token"] as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    /**
     * Every single-value string getter below has this shape: read the key, accept it only if it is
     * a String, otherwise return "". So an appid stored as the Int 1234 yields "", not "1234".
     */
    fun getAppIdValue(): String {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("appid") != null && apiConfigureModel?.envMap?.get("appid") is String) {
                apiConfigureModel?.envMap?.get("appid") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getAppSecretValue(): String {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("secret") != null && apiConfigureModel?.envMap?.get("secret") is String) {
                apiConfigureModel?.envMap?.get("secret") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getBaseUrlValue(): String {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("baseurl") != null && apiConfigureModel?.envMap?.get("baseurl") is String) {
                apiConfigureModel?.envMap?.get("baseurl") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getDnsUrlValue(): String {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("dns_baseurl") != null && apiConfigureModel?.envMap?.get("dns_baseurl") is String) {
                apiConfigureModel?.envMap?.get("dns_baseurl") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getEnvMap(): Map<String, Any?>? {
        return apiConfigureModel.envMap
    }

    fun getEnvValue(key: String): Any? {
        return apiConfigureModel.envMap?.get(key)
    }

    /**
     * Reified T lets the is T test run at runtime; for a generic T such as List<String> only the
     * outer class is checked. This reads the envMap argument, not the shared model.
     */
    inline fun <reified T> getEnvValueAsType(key: String, envMap: Map<String, Any?>?): T? {
        return try {
            if (envMap?.isNotEmpty() == true && envMap[key] != null && envMap[key] is T) {
                envMap[key] as? T
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }
    }

    /**
     * The value must already be boxed as Long: an expire_time stored as the Int 3600 fails the is
     * Long test and the method returns 0, the same result as for a missing key.
     */
    fun getExpireTimeValue(): Long {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("expire_time") != null && apiConfigureModel?.envMap?.get("expire_time") is Long) {
                apiConfigureModel?.envMap?.get("expire_time") as? Long
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } ?: 0
    }

    fun getExtensionHeaders(): Map<String, String> {
        return try {
            // Only the outer Map type is tested; because of erasure the keys and values are not
            // checked to be Strings at this point.
            if (apiConfigureModel.envMap?.isNotEmpty() == true && apiConfigureModel.envMap?.get("extension_headers") != null && apiConfigureModel.envMap?.get("extension_headers") is Map<*, *>) {
                apiConfigureModel?.envMap?.get("extension_headers") as? Map<String, String>
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    /**
     * The list getters check only that the value is a List; its elements are not verified to be
     * Strings.
     */
    fun getGlobalShortUrls(): List<String> {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("global_url") != null && apiConfigureModel?.envMap?.get(
                    "global_url"
                ) is List<*>
            ) {
                apiConfigureModel?.envMap?.get("global_url") as? List<String>
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getHeaderAuthorizationValue(): String {
        return try {
            if (apiConfigureModel.envMap?.isNotEmpty() == true && apiConfigureModel.envMap?.get("authorization") != null && apiConfigureModel.envMap?.get("authorization") is String) {
                apiConfigureModel.envMap?.get("authorization") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getIotCoreShortUrls(): List<String> {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("iot_core_url") != null && apiConfigureModel?.envMap?.get(
                    "iot_core_url"
                ) is List<*>
            ) {
                apiConfigureModel?.envMap?.get("iot_core_url") as? List<String>
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getLoginBeforeShortUrls(): List<String> {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("before_login_url") != null && apiConfigureModel?.envMap?.get(
                    "before_login_url"
                ) is List<*>
            ) {
                apiConfigureModel?.envMap?.get("before_login_url") as? List<String>
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    /**
     * Returns "" for a missing value or a non-string value, so a phone_code stored as a number
     * gives "".
     */
    fun getPhoneCodeValue(): String {
        return try {
            if (apiConfigureModel.envMap?.isNotEmpty() == true && apiConfigureModel.envMap?.get("phone_code") != null && apiConfigureModel.envMap?.get(
                    "phone_code"
                ) is String
            ) {
                apiConfigureModel.envMap?.get("phone_code") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getRefreshTokenValue(): String {
        return try {
            if (apiConfigureModel.envMap?.isNotEmpty() == true && apiConfigureModel.envMap?.get("refresh_token") != null && apiConfigureModel.envMap?.get(
                    "refresh_token"
                ) is String
            ) {
                apiConfigureModel?.envMap?.get("refresh_token") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getRegionValue(): String {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get(
                    "region"
                ) != null && apiConfigureModel?.envMap?.get("region") is String
            ) {
                apiConfigureModel?.envMap?.get("region") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", e.toString())
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", e.toString())
            null
        }.orEmpty()
    }

    /**
     * An empty code returns null at once, so "" never matches an entry in the table.
     */
    fun getResponseCodeKeyByCode(code: String): String? {
        if (code.isEmpty()) {
            return null
        }

        var keyValuePair = getResponseErrorCodeMap()
        var resultPair = mutableMapOf<String, List<String>>()
        // Collects every entry whose code list contains code; resultPair is a LinkedHashMap, so it
        // keeps the order of the source map.
        keyValuePair.forEach { entry ->
            if (entry.value.contains(code)) {
                resultPair[entry.key] = entry.value
            }
        }
        // Returns the first matching key. With {"a": ["1"], "b": ["1","2"]} and code "1", the
        // result is "a" if the stored map iterates "a" first; no match gives null.
        return resultPair.iterator().asSequence().firstNotNullOfOrNull { entry ->
            entry.key
        }
    }

    private fun getResponseCodesByKey(key: String): List<String>? {
        return getResponseErrorCodeMap()[key]
    }

    /**
     * The key is read exactly as spelled here; an entry under another spelling is treated as
     * absent and the method returns an empty map.
     */
    fun getResponseErrorCodeMap(): Map<String, List<String>> {
        return try {
            if (apiConfigureModel.envMap?.isNotEmpty() == true && apiConfigureModel.envMap?.get("responsed_error_code") != null && apiConfigureModel.envMap?.get(
                    "responsed_error_code"
                ) is Map<*, *>
            ) {
                apiConfigureModel.envMap?.get("responsed_error_code") as? Map<String, List<String>>
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getS3ShortUrls(): List<String> {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("s3_url") != null && apiConfigureModel?.envMap?.get(
                    "s3_url"
                ) is List<*>
            ) {
                apiConfigureModel?.envMap?.get("s3_url") as? List<String>
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getS3UrlValue(): String {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("s3_baseurl") != null && apiConfigureModel?.envMap?.get(
                    "s3_baseurl"
                ) is String
            ) {
                apiConfigureModel?.envMap?.get("s3_baseurl") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    /**
     * Despite the name, this uses the device clock, converted from milliseconds to whole seconds
     * by integer division: 12_345 ms becomes 12.
     */
    fun getServerTimeValue(): Long {
        val currentTime = System.currentTimeMillis() / 1000
        return currentTime
    }

    /**
     * restoreEnvData writes this same nested key, and getUidValue and getApiTokenValue read it.
     */
    fun getTokenUidParams(): Map<String, Any> {
        return try {
            if (apiConfigureModel?.envMap?.isNotEmpty() == true && apiConfigureModel?.envMap?.get("token_uid_paramters") != null && apiConfigureModel?.envMap?.get(
                    "token_uid_paramters"
                ) is Map<*, *>
            ) {
                apiConfigureModel?.envMap?.get("token_uid_paramters") as? Map<String, Any>
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getUidValue(): String {
        val tmpMap = getTokenUidParams()
        return try {
            if (tmpMap.isNotEmpty() && tmpMap.get("uid") != null && tmpMap.get("uid") is String) {
                tmpMap?.get("uid") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    /**
     * A general string lookup for any key, with the same empty-string fallback as the fixed
     * getters.
     */
    fun getUrlValue(key: String): String {
        return try {
            if (apiConfigureModel.envMap?.isNotEmpty() == true && apiConfigureModel.envMap?.get(key) != null && apiConfigureModel.envMap?.get(
                    key
                ) is String
            ) {
                apiConfigureModel.envMap?.get(key) as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    fun getWebUrlValue(): String {
        return try {
            if (apiConfigureModel.envMap?.isNotEmpty() == true && apiConfigureModel.envMap?.get("web_baseurl") != null && apiConfigureModel.envMap?.get(
                    "web_baseurl"
                ) is String
            ) {
                apiConfigureModel.envMap?.get("web_baseurl") as? String
            } else {
                null
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.a.a("YRBusiness", "$e")
            null
        }.orEmpty()
    }

    /*
     * env param operation
     */
    fun restoreEnvData(): MutableMap<String, Any> {
        // Builds a map that can put the cached fields back into the env data, and returns it to
        // the caller.
        val envMap = mutableMapOf<String, Any>()

        val tokenUidMap = mutableMapOf<String, Any>()
        var tokenUidParams = YRApiConfigure.getTokenUidParams()
        if (tokenUidParams.isNotEmpty()) {
            tokenUidMap.putAll(YRApiConfigure.getTokenUidParams())
        }
        // The cached uid is used only when the map itself has no usable uid, so a value already in
        // the map takes priority over the field.
        if (getUidValue().isEmpty()) {
            if (!YRApiConfigure.uid.isNullOrEmpty()) {
                tokenUidMap["uid"] = YRApiConfigure.uid.orEmpty()
            }
        }
        if (getApiTokenValue().isEmpty()) {
            if (!YRApiConfigure.apiToken.isNullOrEmpty()) {
                tokenUidMap["api-token"] = YRApiConfigure.apiToken.orEmpty()
            }
        }
        envMap["token_uid_paramters"] = tokenUidMap
        // The nested map is written into the model here. Because updateEnvMap merges only
        // top-level keys, this tokenUidMap replaces the stored nested map as a whole.
        updateEnvMap(envMap)

        // web_baseurl and s3_baseurl are added only to the returned map and are not passed through
        // updateEnvMap, so the model gets them only if the caller stores the result.
        if (getWebUrlValue().isEmpty()) {
            if (!YRApiConfigure.webUrl.isNullOrEmpty()) {
                envMap["web_baseurl"] = YRApiConfigure.webUrl.orEmpty()
            }
        }
        if (getS3UrlValue().isEmpty()) {
            if (!YRApiConfigure.s3Url.isNullOrEmpty()) {
                envMap["s3_baseurl"] = YRApiConfigure.s3Url.orEmpty()
            }
        }
        return envMap
    }

    fun storeEnvData(envMap: Map<String, Any?>?) {
        // The argument only decides whether anything is copied: it must be non-empty and contain
        // at least one of the three keys. The values themselves are then read from the model, not
        // from envMap.
        if (envMap?.isNotEmpty() == true && (envMap?.containsKey("token_uid_paramters") == true || envMap?.containsKey(
                "web_baseurl"
            ) == true || envMap?.containsKey(
                "s3_baseurl"
            ) == true)
        ) {
            // These fields are overwritten even when the model lacks the URL, in which case they
            // become "".
            YRApiConfigure.webUrl = YRApiConfigure.getWebUrlValue()
            YRApiConfigure.s3Url = YRApiConfigure.getS3UrlValue()
            // uid and apiToken are replaced only when their key exists in the nested map, so a
            // missing key leaves the cached value in place.
            if (YRApiConfigure.getTokenUidParams()?.isNotEmpty() == true) {
                if (YRApiConfigure.getTokenUidParams()?.containsKey("uid") == true) {
                    YRApiConfigure.uid = YRApiConfigure.getUidValue().orEmpty()
                }
                if (YRApiConfigure.getTokenUidParams()?.containsKey("api-token") == true) {
                    YRApiConfigure.apiToken = YRApiConfigure.getApiTokenValue().orEmpty()
                }
            }
        }
    }

    override fun toString(): String {
        return super.toString()
    }

    /***
     * 根据返回的map参数设置属性
     * **/
    fun updateEnvMap(envMap: Map<String, Any?>) {
        // The map is created on the first update, so getters return defaults until then.
        if (apiConfigureModel.envMap == null) {
            apiConfigureModel.envMap = mutableMapOf()
        }
        // A shallow merge: top-level keys are overwritten and nested maps are not combined. A
        // stored token_uid_paramters of {uid, api-token}, updated with {uid} only, loses
        // api-token.
        updateEnvValue(apiConfigureModel.envMap, envMap)
    }

    fun updateGapTime(time: Long) {
        // Assigning the delegated property writes the value through to the MMKV store.
        gapTime = time
    }

    fun updateGapTimeValid(valid: Boolean) {
        gapTimeValid = valid
    }

    private fun checkIsUrlInShortUrls(url: String?, shortUlrs: List<String>): Boolean {
        // A null or empty url, or an empty list, gives false.
        if (url.isNullOrEmpty() || shortUlrs.isEmpty()) {
            return false
        }
        // Only the url is lowercased, not the list entries: "/User/Login" becomes "/user/login"
        // and matches only if the list holds that lowercase string.
        return shortUlrs.contains(url.lowercase())
    }

    private fun updateEnvValue(
        envMap: MutableMap<String, Any?>?,
        sourceEnvMap: Map<String, Any?>?
    ) {
        updateMapValue(envMap, sourceEnvMap)
    }

    private fun <T> updateListValue(
        resultList: MutableList<T>?, sourceList: List<T>?
    ) {
        // Does nothing when the target is null or the source is null or empty.
        if (resultList == null || sourceList.isNullOrEmpty()) return
        if (resultList.isEmpty()) {
            resultList.addAll(sourceList)
        } else {
            // Items are checked against the target as it was before adding, so repeats inside the
            // source survive: target [a] plus source [a, b, b] gives [a, b, b].
            resultList.addAll(sourceList.filterNot { it in resultList })
        }
    }

    private fun updateLoginBeforeUrlValue(
        urls: MutableList<String>?, sourceUrls: List<String>?
    ) {
        // Appends new URLs to the given list with the de-duplication rules of updateListValue.
        updateListValue(urls, sourceUrls)
    }

    private fun <T> updateMapValue(
        resultMap: MutableMap<String, T>?, sourceEnvMap: Map<String, T>?

    ) {
        // Does nothing when the source is null or empty or the target is null, so an empty update
        // never clears existing entries.
        if (sourceEnvMap.isNullOrEmpty() || resultMap == null) return
        resultMap.putAll(sourceEnvMap)
    }

    private fun updateResponseCodeValue(
        responseCodeMap: MutableMap<String, List<String>>?, sourceCodeMap: Map<String, List<String>>?
    ) {
        // Whole code lists are replaced per key rather than merged, because updateMapValue uses
        // putAll.
        updateMapValue(responseCodeMap, sourceCodeMap)
    }

    private fun updateS3UrlValue(
        urls: MutableList<String>?, sourceUrls: List<String>?
    ) {
        // Same list merge as the login URL helper, applied to S3 URL lists.
        updateListValue(urls, sourceUrls)
    }
}
