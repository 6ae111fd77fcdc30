/*
 * Migrates account data from an older database layout into the business parameter service, and
 * separately refreshes server addresses and tokens. moveData reads the account rows through
 * getAccountMaps, which joins each account with its server node and country code rows. It turns
 * the last row into one parameter map and sends it in a single request. The persisted isMoveData
 * flag then stops the migration from running again. updateServerData is an independent suspend
 * step that looks up a server base URL and then refreshes the token, each gated on SDK state.
 */
package com.braderix.xuser.user

import android.text.TextUtils
import com.mivizo.base.MMKVOwner
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.mmkvBool
import com.dorbevo.common.utils.collection.CollectionUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dorbevo.common.utils.configure.CountryUtil
import com.dorbevo.sdk.db.base.core.DbManager
import com.tencent.mmkv.MMKV
import com.braderix.YRCXSDK
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.repository.YRUserRepository
import com.braderix.xuser.utils.YRAppConst
import kotlinx.coroutines.flow.collect

object UserCompatible : MMKVOwner {
    /**
     * Kept in memory only: set to true in the process where moveData migrates, and false again
     * after a restart, unlike isMoveData.
     */
    var isDataMoved = false

    override val kv: MMKV = MMKV.mmkvWithID("UserCompatible")

    /**
     * Persisted in the UserCompatible store and defaults to false; once saveMoveData(true) writes
     * it, moveData skips migration on later starts.
     */
    var isMoveData by mmkvBool(false)


    /**
     * Reads phone_id from the BASIS_DATA_KV_ID store, falling back to an empty string, and wraps
     * it in a one-entry map.
     */
    fun getPhoneIdMap(): Map<String, String?> {
        val idKv = MMKV.mmkvWithID("BASIS_DATA_KV_ID")
        val phoneId = idKv.decodeString("phone_id", "")
        return mapOf(Pair("phone_id", phoneId))

    }

    /**
     * 获取用户账号数据
     */
    fun getAccountMaps(): MutableList<MutableMap<String, Any?>> {
        // All three tables are loaded in full and joined in memory, so the cost grows with
        // accounts times server and country rows.
        val daoSession = DbManager.getInstance().daoSession
        val accountEntities = daoSession.userInfoEntityDao.loadAll()
        val serverList = daoSession.serverNodeEntityDao.loadAll()
        val countryCodeList = daoSession.countryCodeEntityDao.loadAll()
        val accountMaps = mutableListOf<MutableMap<String, Any?>>()
        accountEntities.forEach {
            val map = mutableMapOf<String, Any?>()
            // Nullable strings become empty strings, so moveData's emptiness checks treat null and
            // empty alike.
            map["account"] = it.account ?: ""
            map["uid"] = it.uid ?: ""
            map["psd"] = it.psd ?: ""
            map["token"] = it.token ?: ""
            map["autoLogin"] = it.autoLogin
            map["loginTime"] = it.loginTime
            map["refreshToken"] = it.refreshToken ?: ""
            map["expireTime"] = it.expireTime
            map["loginType"] = it.loginType
            map["thirdPartyOpenId"] = it.thirdPartyOpenId ?: ""
            map["thirdPartyUserType"] = it.thirdPartyUserType

            // Only the first server row with a matching account is used; without a match the web,
            // p2p, s3, region, ss, ws and dc keys are absent.
            for (server in serverList) {
                if (server.account == it.account) {
                    map["web"] = server.web ?: ""
                    map["p2p"] = server.p2p ?: ""
                    map["s3"] = server.s3 ?: ""
                    map["region"] = server.region ?: ""
                    map["ss"] = server.ss ?: ""
                    map["ws"] = server.ws ?: ""
                    map["dc"] = server.dc ?: ""
                    break
                }
            }

            // Same first-match rule; without a match the country key is absent and moveData falls
            // back to the device country.
            for (country in countryCodeList) {
                if (country.account == it.account) {
                    map["country"] = country.countryCode
                    break
                }
            }
            accountMaps.add(map)
        }
        return accountMaps
    }

    /**
     * 迁移旧版本的账号数据到业务参数
     */
    fun moveData() {
        YRLog.d(
            TAG,
            "----->>>isMoveData==" + isMoveData + " isEmpty=" + CollectionUtil.isNotEmpty(
                getAccountMaps()
            )
        )
        // Runs only while the persisted flag is false and at least one account row exists; with no
        // rows the flag stays false, so a later call tries again.
        if (!isMoveData && CollectionUtil.isNotEmpty(getAccountMaps())) {
            isDataMoved = true
            val paramMap = mutableMapOf<String, Any?>()
            var phoneId = getPhoneIdMap()["phone_id"]
            if (!phoneId.isNullOrEmpty()) {
                paramMap["phone_code"] = phoneId
            }
            if (CollectionUtil.isNotEmpty(getAccountMaps())) {
                val maps = getAccountMaps()
                // Picks the last account row, at index size minus one; with three rows, the one at
                // index 2.
                val map = maps?.get(getAccountMaps()?.let { it.size - 1 } ?: 0)
                // The body reads the picked map by key rather than the current entry, so every
                // pass writes the same keys and values.
                map?.forEach {
                    YRLog.d(TAG, "----->>>map==${it.key}")
                    // Fields missing from map read as null, and null.toString() is "null", which
                    // is not empty, so the account checks pass for absent keys; the server checks
                    // use ?.toString() and skip absent keys. Fields from
                    // getAccountMaps() are already defaulted to "" when null.
                    if (!TextUtils.isEmpty(map["uid"].toString()) && !TextUtils.isEmpty(map["token"].toString())
                    ) {
                        // With uid 42 and token abc, authorization becomes 42@abc.
                        paramMap["token_uid_paramters"] = mapOf("uid" to "${map["uid"]}", "api-token" to "${map["token"]}")
                        paramMap["authorization"] = "${map["uid"]}@${map["token"]}"
                    }

                    if (!TextUtils.isEmpty(map["refreshToken"].toString())) {
                        paramMap["refresh_token"] = map["refreshToken"].toString()
                    }
                    if (!TextUtils.isEmpty(map["account"].toString())) {
                        paramMap[YRAppConst.accountKey()] = map["account"].toString()
                    }
                    if (!TextUtils.isEmpty(map["psd"].toString())) {
                        paramMap[YRAppConst.passwordKey()] =
                            map["psd"].toString()
                    }
                    // expireTime is parsed as a double and truncated to a long; only positive
                    // values are kept, divided by 1000, so 7200000 becomes 7200.
                    if (DataFormatUtil.parseParamAsDouble(map,"expireTime").toLong() > 0) {
                        paramMap["expire_time"] = DataFormatUtil.parseParamAsDouble(map,"expireTime").toLong() / 1000
                    }
                    if (!TextUtils.isEmpty(map["web"]?.toString())) {
                        val webUrl = map["web"].toString()
                        paramMap["web_baseurl"] = "$webUrl/"
                        // replace swaps every occurrence of v2, so a web value ending in api/v2
                        // gives api/v3/, while a value without v2 only gains the slash.
                        val v3 = webUrl.replace("v2", "v3") + "/"
                        YRLog.d(TAG, "---->>web=$webUrl v3=$v3")
                        paramMap["weburl_v3"] = v3
                    }
                    if (!TextUtils.isEmpty(map["p2p"]?.toString())) {
                        paramMap[YRAppConst.p2pKey()] =map["p2p"].toString()
                    }
                    if (!TextUtils.isEmpty(map["s3"]?.toString())) {
                        paramMap["s3_baseurl"] = "${map["s3"]}/"
                    }
                    if (!TextUtils.isEmpty(map["ss"]?.toString())) {
                        paramMap[YRAppConst.ssKey()] =  map["ss"].toString()
                    }
                    if (!TextUtils.isEmpty(map["ws"]?.toString())) {
                        paramMap[YRAppConst.wsKey()] = map["ws"].toString()
                    }
                    if (!TextUtils.isEmpty(map["dc"]?.toString())) {
                        paramMap[YRAppConst.dcKey()]=map["dc"].toString()
                    }
                    // A missing country key and a null value both fall through to the device
                    // country code.
                    if(map.containsKey("country") && map["country"] != null){
                        paramMap[YRAppConst.countryKey()] = map["country"].toString()
                    } else {
                        paramMap[YRAppConst.countryKey()] = CountryUtil.getCountryCode(YRActivityManager.getApplication())
                    }
                    // An empty or missing region defaults to "us".
                    paramMap["region"] = if(TextUtils.isEmpty(map["region"]?.toString())) "us" else map["region"].toString()
                }

                // Sent once after the loop, with the parameters it has collected.
                YRMiddleServiceManager.request(
                    "yrcx://yrbusiness/setparamters",
                    paramMap
                )
            }
            // Persisted only after the request call returns, so an exception before here leaves
            // migration pending for the next call.
            saveMoveData(true)
            XUserConfigureManager.setAppIsStarted2(true)
        }
        // Runs on every call, whether or not migration happened.
        XUserConfigureManager.compatHistoryAccount()
    }

    fun saveMoveData(isMove: Boolean) {
        isMoveData = isMove
    }

    /**
     * 更新服务器地址并刷新token
     */
    suspend fun updateServerData(){
        if(!XUserHelper.isFallbackEnabled()){
            return
        }
        val serverUrl = YRCXSDK.getPlatformToken()
        // The base URL is looked up only when no platform token is stored and both the identifier
        // and password are set.
        if (serverUrl.isEmpty() && YRCXSDK.getIdentifier().isNotEmpty() && YRCXSDK.getUserPassword().isNotEmpty()) {
            YRLog.e(TAG, "-->> updateServerData server url")
            val serverBaseUrl = YRUserRepository.getServerBaseUrl(YRCXSDK.getUserPassword(), YRCXSDK.getUserAccount())
            // collect with no action runs the flow for its side effects and suspends until it
            // completes, so this lookup finishes before the token check below; errors from the
            // flow reach the caller.
            serverBaseUrl.collect()
        }
        // Refresh needs a ready login, a client key of exactly 32 characters and the alternate
        // push channel off.
        if (XUserHelper.isLoginReady() && YRCXSDK.getClientKey().length == 32 && !XUserHelper.isAlternatePushChannel()) {
            YRLog.e(TAG, "-->> updateServerData refresh token")
            val refreshToken = YRUserRepository.refreshToken(YRCXSDK.getCountryCode(), YRCXSDK.getRegionName())
            refreshToken.collect()
        }
    }
}
