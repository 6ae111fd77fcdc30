/*
 * Exposes synchronous feature flags and settings for the personal area: Boolean support and
 * visibility switches, bind switch objects, an avatar mode, and strings such as a notify callback
 * URL, a client ID and about-us texts. Only the parent authorization check is asynchronous,
 * answering through an IResultCallback instead of a return value. The about-us URL, company name
 * and hotline getters may return null, whereas the notify URL and client ID are declared non-null.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.scene.api.IResultCallback

interface IPersonalConfigCore {

    fun isSupportScan():Boolean

    fun isSupportHomeManager():Boolean

    fun isSupportHelpCenter():Boolean

    fun getWechatBindSwitch(): ThirdBindSwitch

    fun getLineBindSwitch(): ThirdBindSwitch

    fun getLineNotifyCallbackURL():String

    fun isSupportThirdSdk(): Boolean

    fun isSupportLineNotify(): Boolean

    fun getLineNotifyClientId(): String

    fun getUserAvatarMode(): UserAvatarMode

    fun isMarketPushDefaultOpen(): Boolean

    fun isSupportChildPrivacy(): Boolean

    fun isSupportIfttt(): Boolean

    fun isSupportDeviceList(): Boolean

    fun isShowWithdrawConsent(): Boolean

    fun isSupportChangeBoundAccount(): Boolean

    fun isMfaUserSettingSupport(): Boolean

    fun isDataAuthDefaultOpen(): Boolean

    fun isOpenHomeDeviceDiscover(): Boolean

    fun isSupportOnlineCustomer(): Boolean

    fun isSupportOutdoorOfflineStore():Boolean

    fun isShowOpenSource(): Boolean

    fun getAboutUsUrl(): String?

    fun isShowAboutUs(): Boolean

    fun getAboutCompanyName(): String?

    fun getCustomerServiceHotline(): String?

    fun isSupportRecommendService(): Boolean

    fun isMfaUserSettingOpen(): Boolean

    fun isSupportGesture(): Boolean

    fun isShowInformationExport(): Boolean

    fun isShowParentAuthorize(callback: IResultCallback<Boolean>)

}
