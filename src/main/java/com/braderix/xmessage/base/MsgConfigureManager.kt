/*
 * Holds the message component's persistent settings and string table in one singleton. A dedicated
 * MMKV store keeps the push token. loadMessageTemplates fills YRMessageHelper with message keys
 * mapped to localized strings from the app resources. ensureMessageTemplates fills that table only
 * when YRMessageHelper.cache is null or empty, so callers can run it before each lookup. The
 * remaining getters read account values from YRCXSDK, and isAccountReady combines two of them into
 * a readiness check.
 */
package com.braderix.xmessage.base

import com.mivizo.base.MMKVOwner
import com.mivizo.base.mmkvString
import com.dylanc.longan.application
import com.tencent.mmkv.MMKV
import com.braderix.YRCXSDK
import com.braderix.xmessage.R
import com.braderix.xmessage.util.YRMessageHelper

object MsgConfigureManager: MMKVOwner {
    /**
     * A getter is used rather than an initializer because mmkv is declared below; an initializer
     * would run before mmkv is set and leave kv null, while the getter reads mmkv at access time.
     */
    override val kv: MMKV
        get() = mmkv
    /**
     * The store is opened when this object is first accessed, so MMKV must already be initialized
     * by then.
     */
    private val mmkv = MMKV.mmkvWithID("yrxmessage")

    // 推送 token，未设置时为 "-1"
    var msgPushToken by mmkvString("-1")

    /**
     * After the first successful load the table is not rebuilt here, so the strings stay the ones
     * resolved at that load even if the app language changes later.
     */
    fun ensureMessageTemplates() {
        if (YRMessageHelper.cache.isNullOrEmpty()) {
            loadMessageTemplates()
        }
    }

    /**
     * Ready means both YRCXSDK.getCountryCode() (through getUserId) and YRCXSDK.getClientKey()
     * (through getAccessToken) are non-null and non-empty; if either is missing, the result is
     * false.
     */
    fun isAccountReady(): Boolean =
        !(getUserId().isNullOrEmpty() || getAccessToken().isNullOrEmpty())


    /**
     * Runs unconditionally, unlike ensureMessageTemplates, and resolves every string with the
     * application's current resources at call time. Several keys share one resource: for example,
     * SYS_MSG_INBOX_TITLE, SYS_MSG_TITLE, SYS_MSG_TITLE_DEVICE_BOUND and
     * SYS_MSG_TITLE_FREE_TRAIL_STORAGE all map to key_message_SystemNews.
     */
    fun loadMessageTemplates() {
        YRMessageHelper.putPairs(
            listOf(
                Pair("SYS_MSG_INBOX_TITLE", application.getString(R.string.key_message_SystemNews)),
                Pair("SYS_MSG_TITLE", application.getString(R.string.key_message_SystemNews)),
                Pair("SYS_MSG_TITLE_DEVICE_SHARING", application.getString(R.string.key_message_ShareToMe)),
                Pair("SYS_MSG_TITLE_ORDER_FINISH", application.getString(R.string.key_message_Subscribe)),
                Pair("SYS_MSG_TITLE_FEEDBACK", application.getString(R.string.key_message_Feedback)),
                Pair("SYS_MSG_TITLE_SUBSCRIBE_RENEW", application.getString(R.string.key_message_SubscribeBuy)),
                Pair("SYS_MSG_TITLE_SUBSCRIBE_CANCE", application.getString(R.string.key_message_SubscribeCancel)),
                Pair("SYS_MSG_TITLE_SUBSCRIBE_EXPIRED", application.getString(R.string.key_message_SubscribeExpired)),
                Pair("SYS_MSG_TITLE_ACTIVE", application.getString(R.string.key_message_ad_dialog_title)),
                Pair("SYS_MSG_TITLE_DEVICE_BOUND", application.getString(R.string.key_message_SystemNews)),
                Pair("SYS_MSG_TITLE_LOW_BATTERY", application.getString(R.string.key_message_low_battery_title)),
                Pair("SYS_MSG_TITLE_FREE_TRAIL_STORAGE", application.getString(R.string.key_message_SystemNews)),
                Pair("SYS_MSG_TITLE_OTHER_LOGIN", application.getString(R.string.key_message_RemoteLogin)),
                Pair("SYS_MSG_CONTENT_DEVICE_SHARING_NORMAL", application.getString(R.string.key_message_ShareToMe_Content)),
                Pair("SYS_MSG_CONTENT_DEVICE_SHARING_REJECT", application.getString(R.string.key_message_ShareToMe_Refused)),
                Pair("SYS_MSG_CONTENT_DEVICE_SHARING_ACCEPT", application.getString(R.string.key_message_ShareToMe_Accepted)),
                Pair("SYS_MSG_CONTENT_DEVICE_SHARING_REJECT_OWNER", application.getString(R.string.key_message_ShareToOther_Refused)),
                Pair("SYS_MSG_CONTENT_DEVICE_SHARING_ACCEPT_OWNER", application.getString(R.string.key_message_ShareToOther_Accepted)),
                Pair("SYS_MSG_CONTENT_DEVICE_SHARING_DELETED", application.getString(R.string.key_message_ShareToMe_Deleted)),
                Pair("SYS_MSG_CONTENT_REMOVE_SHARING_DEVICE", application.getString(R.string.key_message_ShareToOther_Deleted)),
                Pair("SYS_MSG_CONTENT_ORDER_FINISH", application.getString(R.string.key_message_pay_subscribe_successfully_with_trial)),
                Pair("SYS_MSG_CONTENT_FEEDBACK", application.getString(R.string.key_message_feedback_wait)),
                Pair("SYS_MSG_CONTENT_FEEDBACK_FINISH", application.getString(R.string.key_message_feedback_finish)),
                Pair("SYS_MSG_CONTENT_SUBSCRIBE_RENEW", application.getString(R.string.key_message_SubscribeRenew_Content)),
                Pair("SYS_MSG_CONTENT_SUBSCRIBE_CANCEL", application.getString(R.string.key_message_SubscribeCancel_Content)),
                Pair("SYS_MSG_CONTENT_SUBSCRIBE_EXPIRED", application.getString(R.string.key_message_SubscribeExpired_Content)),
                Pair("SYS_MSG_CONTENT_DEVICE_BOUND", application.getString(R.string.key_message_device_bound_by_other)),
                Pair("SYS_MSG_CONTENT_LOW_BATTERY", application.getString(R.string.key_message_low_battery_content)),
                Pair("SYS_MSG_CONTENT_FREE_TRIAL_STORAG", application.getString(R.string.key_message_free_trial_storage)),
                Pair("SYS_MSG_CONTENT_LOGIN", application.getString(R.string.key_message_LoginOtherDevice)),
                Pair("SYS_MSG_STATE_AGREE", application.getString(R.string.key_message_Accept)),
                Pair("SYS_MSG_STATE_REJECT", application.getString(R.string.key_message_Refuse)),
                Pair("DEVICE_MSG_TITLE", application.getString(R.string.key_message_other)),
                Pair("MSG_MOTION_DETECT_TITLE", application.getString(R.string.key_message_DetectedMotion)),
                Pair("SOUND_DETECT_TITLE", application.getString(R.string.key_message_DetectedSound)),
                Pair("HUMAN_DETECT_TITLE", application.getString(R.string.key_message_DetectedPIR)),
                Pair("SD_LEAK_TITLE", application.getString(R.string.key_message_sd_leak)),
                Pair("MOTION_DETECT_CONTENT", application.getString(R.string.key_message_DetectedMotion_Content)),
                Pair("SOUND_DETECT_CONTENT", application.getString(R.string.key_message_DetectedSound_Content)),
                Pair("HUMAN_DETECT_CONTENT", application.getString(R.string.key_message_DetectedPIR_Content)),
                Pair("SD_LEAK_CONTENT", application.getString(R.string.key_message_sd_leak_info))
            )
        )

    }

    /**
     * Each getter below returns the named YRCXSDK value directly, with no caching, so it reflects
     * that value at the moment of the call.
     */
    fun getSessionKey(): String? = YRCXSDK.getUserPassword()

    fun getAccountName(): String? = YRCXSDK.getClientSecret()

    fun getRegionCode(): String? = YRCXSDK.getUid()

    fun getAccessToken(): String? = YRCXSDK.getClientKey()

    fun getUserId(): String? = YRCXSDK.getCountryCode()
}
