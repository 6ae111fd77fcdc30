/*
 * Persists player flags, timestamps, ID sets and a cached device configuration in a dedicated MMKV
 * store. It also forwards session and account values from YRCXSDK, mostly turning null into an
 * empty string. Each delegated property reads from or writes to the shared kv on every access, so
 * no value is cached in memory. MMKV must be initialized before this object is first used, because
 * kv is opened when the object initializes.
 */
package com.braderix.xplayer.base

import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.mivizo.base.MMKVProperty
import com.dorbevo.common.utils.configure.CountryUtil
import com.tencent.mmkv.MMKV
import com.braderix.YRCXSDK
import com.braderix.xplayer.ui.helper.PlayerHelper

object XpConfigureManager : MMKVOwner {

    /**
     * Declared before every delegate, so kv is already set when the delegates that capture it are
     * built.
     */
    override val kv: MMKV = MMKV.mmkvWithID("yrxplayer")

    /**
     * Non-null delegates return their default (false, 0L or 0) until a value is first written.
     */
    var ignoreUpdateInfo: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    var ignoreBubbleTip: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    var fileSpaceTime: Long by MMKVProperty(kv, MMKV::decodeLong, MMKV::encode, 0L)

    var checkScreenShotTime: Long by MMKVProperty(kv, MMKV::decodeLong, MMKV::encode, 0L)

    var hasReportStorageSpace: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    var hasDeleteStorageSpace: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    var hasShowPlayGuide: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    // The players' config mode (1: the cloud offer's mode one); 0 until set.
    var configType: Int by MMKVProperty(kv, MMKV::decodeInt, MMKV::encode, 0)

    var hasShowPlaybackGuideView: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    /**
     * Nullable string-set and string delegates yield null until something is stored, so callers
     * must handle null as well as empty.
     */
    var checkScreenShot: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var waveoutAutoOnList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var waveoutAutoOnClickList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var waveoutAutoOnPlaybackList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var deviceConfigureCache: String? by MMKVNullableProperty(kv, MMKV::decodeString, MMKV::encode)

    var openPlaybackRecordList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var openCallingMsgIdList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var playbackGuideList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var sdCardAbnormal: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    var playModeList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    // The DNS-resolution service's base (…/v2); empty means the default in buildDnsResolutionUrl.
    // Callers reach the manager as XpConfigureManager.instance as well.
    val instance: XpConfigureManager get() = this

    /**
     * Nullable, while buildDnsResolutionUrl takes a non-null String, so callers must map null to a
     * value first.
     */
    var dnsUrl: String? by MMKVNullableProperty(kv, MMKV::decodeString, MMKV::encode)

    /**
     * Non-empty only when the SDK reports a country code; null becomes an empty string.
     */
    fun getSdkGrantedToken(): String = YRCXSDK.getCountryCode().orEmpty()

    fun getSdkKeyValue(): String = YRCXSDK.getIdentifier().orEmpty()

    /**
     * Reads the SDK on every call, with no caching. An empty country code or client key gives
     * false, even when the other is set.
     */
    fun isSessionValid(): Boolean {
        return YRCXSDK.let {
            !it.getCountryCode().isNullOrEmpty() &&
                    !it.getClientKey().isNullOrEmpty()
        }
    }

    // Falls back to the default server when no DNS URL is given
    fun buildDnsResolutionUrl(dnsUrl: String): String = "${dnsUrl.ifEmpty {
        "http://203.0.113.10/v2"
        }}/dnsResolution"

    fun getSdkSessionText(): String {
        return YRCXSDK.getUserPassword().orEmpty()
    }

    fun getSdkAccountText(): String {
        return YRCXSDK.getClientSecret().orEmpty()
    }

    fun getSdkRegionText(): String {
        return YRCXSDK.getUid().orEmpty()
    }

    /**
     * Passed through unchanged, with no empty-string mapping, as are getRegion and getChannel.
     */
    fun getEnvironment(): Int {
        return YRCXSDK.getEnvironment()
    }

    fun getCurrentTimezone(): String {
        return CountryUtil.getCurrentTimeZone()
    }

    fun getRegion(): Int {
        return YRCXSDK.getRegion()
    }

    /**
     * A null project ID becomes an empty string before PlayerHelper.trimTrailingSlash receives it.
     */
    fun getPlayerDisplayText(): String {
        return PlayerHelper
            .trimTrailingSlash(YRCXSDK.getProjectId().orEmpty())
    }

    fun getChannel(): String {
        return YRCXSDK.getChannel()
    }

    fun getAuthToken(): String {
        return YRCXSDK.getAuthToken().orEmpty()
    }

    fun getClientKey(): String {
        return YRCXSDK.getClientKey().orEmpty()
    }
}
