/*
 * Keeps home-screen preferences in the MMKV store "YRXHome". Each private property is backed by kv
 * through MMKV's decode and encode functions, and the public functions read or assign those
 * properties. Per-user flags are string sets that are rebuilt and reassigned whole on each change.
 * YRRateUsDialogCheck reads and writes the rate-us interval, enable flag and timestamp here.
 */
package com.braderix.yrxhome.helper

import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.mivizo.base.MMKVProperty
import com.tencent.mmkv.MMKV

internal object YRDataMMKVHelper : MMKVOwner {
    val instance: YRDataMMKVHelper get() = this
    override val kv: MMKV = MMKV.mmkvWithID("YRXHome")

    private var appNotificationEnableReq by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)
    //用户谷歌应用商店评论上次记录时间戳
    private var rateUsTimeStamp by MMKVNullableProperty(kv, MMKV::decodeString, MMKV::encode)
    //用户谷歌应用商店评论上次记录时间戳是否打开了，第一次安装的
    private var lastRateUsTimeStampCondition by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, true)
    //用户谷歌应用商店评论记录时间间隔，用于判断弹窗等
    private var googlePlayIntervalTime by MMKVProperty(kv, MMKV::decodeLong, MMKV::encode, 24L * 60 * 60 * 1000 * 3)
    //用户开通了远程消息的状态记录
    private var activeMsgStatusSet by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)


    //MARK: - GooglePlay
    fun isActiveMsgUser(user: String) : Boolean {
        // An empty user returns false without reading the set.
        user.takeIf { it.isNotEmpty() }?.apply {
            // A set that was never stored is null, so the user counts as off; the return exits
            // isActiveMsgUser from inside the inline apply.
            activeMsgStatusSet?.takeIf { it.contains(user) }?.apply {
                return true
            }
        }
        return false
    }

    /**
     * The 2 suffix keeps these names apart from the private getters generated for the delegated
     * properties, whose JVM signatures would otherwise clash.
     */
    fun getActiveMsgStatusSet2() : Set<String>? = activeMsgStatusSet
    fun getAppNotificationEnableReq2() : Boolean = appNotificationEnableReq
    fun getGooglePlayIntervalTime2() : Long = googlePlayIntervalTime
    fun getLastRateUsTimeStampCondition2() : Boolean = lastRateUsTimeStampCondition
    fun getRateUsTimeStamp2() : String? = rateUsTimeStamp
    private var homeSelectedIndexValue by MMKVProperty(kv, MMKV::decodeInt, MMKV::encode, 0)
    private var tySelectedIndex by MMKVProperty(kv, MMKV::decodeInt, MMKV::encode, 0)
    private var detectTipClosedSet by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)
    private var subscribedSet by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    fun saveHomeSelectedIndex(index: Int) { homeSelectedIndexValue = index }
    fun getHomeSelectedIndex(): Int = homeSelectedIndexValue
    /** The tab the home screen last showed (saved by saveHomeSelectedIndex) decides which panel is refreshed. */
    fun getPanelType(): Int = homeSelectedIndexValue
    fun getSelectedIndex(): Int = tySelectedIndex
    fun setSelectedIndex(index: Int) { tySelectedIndex = index }
    fun isDetectTipClosed(user: String): Boolean = detectTipClosedSet?.contains(user) == true
    /**
     * Adding a user who is already present yields an equal set, and a null set starts as empty.
     */
    fun closeDetectTip(user: String) { detectTipClosedSet = (detectTipClosedSet ?: emptySet()) + user }
    fun activeMsgStatusIsOn(user: String): Boolean = isActiveMsgUser(user)
    /**
     * An empty user is stored, yet activeMsgStatusIsOn still returns false for it.
     */
    fun turnOnActiveMsgStatus(user: String) { activeMsgStatusSet = (activeMsgStatusSet ?: emptySet()) + user }
    fun turnOffActiveMsgStatus(user: String) { activeMsgStatusSet = (activeMsgStatusSet ?: emptySet()) - user }
    fun markSubscribed(user: String) { subscribedSet = (subscribedSet ?: emptySet()) + user }
    fun getRateInterval(): Long = googlePlayIntervalTime
    /**
     * YRRateUsDialogCheck rereads this value on every check, so a new interval applies from the
     * next check.
     */
    fun setRateInterval(interval: Long) { googlePlayIntervalTime = interval }
    /**
     * Renames the JVM method so it does not clash with the generated setter of the private
     * delegated property.
     */
    @JvmName("setLastRateUsTimeStampConditionValue")
    fun setLastRateUsTimeStampCondition(enabled: Boolean) { lastRateUsTimeStampCondition = enabled }
    @JvmName("setRateUsTimeStampValue")
    fun setRateUsTimeStamp(s: String?) { rateUsTimeStamp = s }
}
