/*
 * Answers personal-center feature questions by reading packaged configuration keys through
 * PackConfig, usually falling back to a value from the application's resources, and maps string
 * codes onto the ThirdBindSwitch and UserAvatarMode enums. Some answers also depend on the
 * signed-in user: the region code of the home SDK user, the phone code from IBaseUser, or the
 * extras map of the aggregation plugin's user for the MFA flags. The parent-authorization check is
 * the only asynchronous method and delivers its answer through a callback after a network business
 * call. Resources are resolved lazily from the MicroContext application on first use.
 */
package com.calverex.smart.personal.core

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.business.ParentAuthorizeInfo
import com.calverex.smart.personal.core.business.ParentCertificationBusiness
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

import java.io.IOException

class PersonalConfigCoreImpl : IPersonalConfigCore {

    /**
     * Resolved on first access, so the MicroContext application must already be available before
     * any method that reads a resource is called.
     */
    private val resources: Resources by lazy { MicroContext.getApplication().resources }

    /**
     * Checks whether an asset exists by opening and immediately closing it. The android_asset URL
     * prefix is stripped first, so both asset URLs and plain asset paths work, and any IOException
     * counts as missing.
     */
    private fun existFile(context: Context, path: String): Boolean {
        val assetManager = context.assets
        try {
            assetManager.open(path.replace("file:///android_asset/", "")).close()
        } catch (e: IOException) {
            return false
        }
        return true
    }

    /**
     * Compares the current user's domain region code with a fixed code. It returns false when
     * there is no user or no domain, so a signed-out state never matches.
     */
    private fun isChina(): Boolean {
        val user: User? = ThingHomeSdk.getUserInstance().user
        if (user == null) {
            return false
        }
        if (user.domain == null) {
            return false
        }
        return "AY" == user.domain.regionCode
    }

    override fun getAboutCompanyName(): String? {
        return resources.getString(R.string.company_name)
    }

    /**
     * Picks a remote intro link and a bundled HTML fallback by app language. Example: with a
     * Chinese locale, an empty configured link and the Chinese asset present, the asset URL is
     * returned; with an empty link and a missing asset, the result is null.
     */
    override fun getAboutUsUrl(): String? {
        val app: Application = MicroContext.getApplication()
        val mobileUrl: String
        val mobileBackupUrl: String
        if (ThingUtil.isZh(app)) {
            mobileUrl = PackConfig.getString("custom_manufactory_intro_link", resources.getString(R.string.custom_manufactory_intro_link))
            mobileBackupUrl = "file:///android_asset/custom_manufactory_intro.html"
        } else {
            mobileUrl = PackConfig.getString("custom_manufactory_intro_link_en", resources.getString(R.string.custom_manufactory_intro_link))
            mobileBackupUrl = "file:///android_asset/custom_manufactory_intro_en.html"
        }
        // Null is returned only when the configured link is empty and the bundled asset is also
        // absent.
        if (!existFile(app, mobileBackupUrl) && TextUtils.isEmpty(mobileUrl)) {
            return null
        }
        // A non-empty configured link always wins. The asset URL is returned only when the link is
        // empty, and the check above has already confirmed that the asset exists.
        return if (TextUtils.isEmpty(mobileUrl)) mobileBackupUrl else mobileUrl
    }

    /**
     * In the common app the hotline is returned only when the signed-in user's phone code equals a
     * fixed value. In other apps it is returned only when the account is not foreign. Every other
     * case yields null.
     */
    override fun getCustomerServiceHotline(): String? {
        if (ThingCommonUtil.isThingCommonApp(MicroContext.getApplication())) {
            val user: IBaseUser? = PluginManager.service(IBaseUser::class.java)
            if ("86" == user?.phoneCode()) {
                return PackConfig.getString("customer_service_hotline", resources.getString(R.string.customer_service_hotline))
            }
        } else if (!ThingBaseSdk.isForeignAccount()) {
            return PackConfig.getString("customer_service_hotline", resources.getString(R.string.customer_service_hotline))
        }
        return null
    }

    /**
     * Maps the configured code: "2" to OPEN, "3" to CLOSE_AGAIN, and anything else, including
     * null, to CLOSE. The default value comes from the isBindedWechat string resource.
     */
    override fun getLineBindSwitch(): ThirdBindSwitch {
        val bindedLine: String? = PackConfig.getString("isBindedLine", MicroContext.getApplication().getString(R.string.isBindedWechat))
        return if ("2" == bindedLine) {
            ThirdBindSwitch.OPEN
        } else if ("3" == bindedLine) {
            ThirdBindSwitch.CLOSE_AGAIN
        } else {
            ThirdBindSwitch.CLOSE
        }
    }

    /**
     * Both Line Notify values fall back to an empty string when the pack configuration lacks the
     * key.
     */
    override fun getLineNotifyCallbackURL(): String {
        return PackConfig.getString("lineNotifyCallbackURL", "")
    }

    override fun getLineNotifyClientId(): String {
        return PackConfig.getString("lineNotifyClientID", "")
    }

    /**
     * Maps "0" to TAKE_PHOTO and "1" to DEFAULT_ICON; any other value, or null, gives DISABLE.
     */
    override fun getUserAvatarMode(): UserAvatarMode {
        val portraitMode: String? = PackConfig.getString("portrait_edit_mode", MicroContext.getApplication().getResources().getString(R.string.portrait_edit_mode))
        return if ("0" == portraitMode) {
            UserAvatarMode.TAKE_PHOTO
        } else if ("1" == portraitMode) {
            UserAvatarMode.DEFAULT_ICON
        } else {
            UserAvatarMode.DISABLE
        }
    }

    /**
     * Uses the same code mapping as the Line switch, read from the isBindedWechat key.
     */
    override fun getWechatBindSwitch(): ThirdBindSwitch {
        val bindedWeichat: String? = PackConfig.getString("isBindedWechat", MicroContext.getApplication().getString(R.string.isBindedWechat))
        return if ("2" == bindedWeichat) {
            ThirdBindSwitch.OPEN
        } else if ("3" == bindedWeichat) {
            ThirdBindSwitch.CLOSE_AGAIN
        } else {
            ThirdBindSwitch.CLOSE
        }
    }

    override fun isDataAuthDefaultOpen(): Boolean {
        return PackConfig.getBoolean("privacy_settings_data_analysis_checked", resources.getBoolean(R.bool.privacy_settings_data_analysis_checked))
    }

    override fun isMarketPushDefaultOpen(): Boolean {
        return PackConfig.getBoolean("privacy_settings_personalized_push_checked", resources.getBoolean(R.bool.privacy_settings_personalized_push_checked))
    }

    /**
     * Returns true only when the user extras mark the password as set with "1" and contain a
     * setting JSON whose mfa object has personOpen equal to 1. A missing plugin, user, key, mfa
     * object or personOpen value gives false.
     */
    override fun isMfaUserSettingOpen(): Boolean {
        val userAggregationPlugin: IThingUserAggregationPlugin? = PluginManager.service(IThingUserAggregationPlugin::class.java)
        val userCoreManager: IUser? = userAggregationPlugin?.userCoreManager
        val user: User? = userCoreManager?.user
        val userExt: MutableMap<String, Any?>? =
            if (userAggregationPlugin != null && userCoreManager != null && user != null) user.extras else null
        if (userExt != null) {
            val passwordSet = "1"
            // Calling toString on the stored value lets both a numeric 1 and the string "1" match.
            if (userExt.containsKey("passwordSet") && passwordSet == userExt["passwordSet"].toString()) {
                if (userExt.containsKey("setting")) {
                    // Malformed setting JSON is logged, and the method then falls through to false
                    // instead of throwing.
                    try {
                        userExt.let { ext ->
                            ext.get("setting").let { setting ->
                                JSON.parseObject(setting.toString()).let {
                                    if (it.getJSONObject("mfa") != null) {
                                        // Because let is inline, this return leaves the whole
                                        // method from inside the nested lambdas.
                                        return it.getJSONObject("mfa").getInteger("personOpen")?.toInt()?.let { personOpen ->
                                            personOpen == 1
                                        } ?: false
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        L.e("PersonalAccountCoreImpl", e.message)
                    }
                }
            }
        }
        return false
    }

    /**
     * Follows the same path as isMfaUserSettingOpen, but reads the appOpen flag of the mfa object
     * instead of personOpen.
     */
    override fun isMfaUserSettingSupport(): Boolean {
        val userAggregationPlugin: IThingUserAggregationPlugin? = PluginManager.service(IThingUserAggregationPlugin::class.java)
        val userCoreManager: IUser? = userAggregationPlugin?.userCoreManager
        val user: User? = userCoreManager?.user
        val userExt: MutableMap<String, Any?>? =
            if (userAggregationPlugin != null && userCoreManager != null && user != null) user.extras else null
        if (userExt != null) {
            val passwordSet = "1"
            if (userExt.containsKey("passwordSet") && passwordSet == userExt["passwordSet"].toString()) {
                if (userExt.containsKey("setting")) {
                    try {
                        userExt.let { ext ->
                            ext.get("setting").let { setting ->
                                JSON.parseObject(setting.toString()).let {
                                    if (it.getJSONObject("mfa") != null) {
                                        return it.getJSONObject("mfa").getInteger("appOpen")?.toInt()?.let { appOpen ->
                                            appOpen == 1
                                        } ?: false
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        L.e("PersonalAccountCoreImpl", e.message)
                    }
                }
            }
        }
        return false
    }

    override fun isOpenHomeDeviceDiscover(): Boolean {
        return PackConfig.getBoolean("is_open_home_device_discover", resources.getBoolean(R.bool.is_open_home_device_discover))
    }

    /**
     * The staticValueBoolean keys here default to a hard false rather than to a resource value.
     */
    override fun isShowAboutUs(): Boolean {
        return PackConfig.staticValueBoolean("is_show_about_us", false)
    }

    override fun isShowInformationExport(): Boolean {
        return PackConfig.staticValueBoolean("is_show_person_info_export", false)
    }

    override fun isShowOpenSource(): Boolean {
        return PackConfig.staticValueBoolean("need_open_source", false)
    }

    /**
     * Queries child certification. It reports true when authorizeResult is 1 and either verifyType
     * is 2 with expireTime still in the future, or verifyType is 1. A null result or any other
     * authorizeResult reports false. A failure is passed on to onError with the response's code
     * and message, both null when there is no response.
     */
    override fun isShowParentAuthorize(callback: IResultCallback<Boolean>) {
        val business = ParentCertificationBusiness()
        business.checkChildCertification(object : Business.ResultListener<ParentAuthorizeInfo> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ParentAuthorizeInfo?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ParentAuthorizeInfo?, apiName: String?) {
                if (bizResult != null && bizResult.authorizeResult == 1) {
                    // expireTime is compared with System.currentTimeMillis, so it is treated as
                    // epoch milliseconds.
                    if (bizResult.expireTime > System.currentTimeMillis() && bizResult.verifyType == 2) {
                        callback.onSuccess(true)
                    } else if (bizResult.verifyType == 1) {
                        callback.onSuccess(true)
                    }
                } else {
                    callback.onSuccess(false)
                }
            }
        })
    }

    override fun isShowWithdrawConsent(): Boolean {
        return PackConfig.getBoolean("is_privacy_withdraw_enable", resources.getBoolean(R.bool.is_privacy_withdraw_enable))
    }

    /**
     * The result defaults to true. Only a tangram configuration at the LoginSDK:ChangeBindSwitch
     * path can turn it off, through its ChangeBindSwitch value, which itself defaults to true.
     */
    override fun isSupportChangeBoundAccount(): Boolean {
        val tangramApiService: TangramApiService? = MicroContext.findServiceByInterface(TangramApiService::class.java.getName())

        var isSupport = true
        if (tangramApiService != null) {
            val getter = tangramApiService.path("LoginSDK:ChangeBindSwitch")
            if (getter != null) {
                isSupport = getter.valueBoolean("ChangeBindSwitch", true)
            }
        }
        return isSupport
    }

    override fun isSupportChildPrivacy(): Boolean {
        return PackConfig.getBoolean("is_child_privacy_enable", resources.getBoolean(R.bool.is_child_privacy_enable))
    }

    override fun isSupportDeviceList(): Boolean {
        return PackConfig.staticValueBoolean("is_usercenter_show_devicelist", false)
    }

    override fun isSupportGesture(): Boolean {
        return PackConfig.getBoolean("is_gesture_support", resources.getBoolean(R.bool.is_gesture_support))
    }

    override fun isSupportHelpCenter(): Boolean {
        return PackConfig.getBoolean("is_about_menu_faq_need", resources.getBoolean(R.bool.is_about_menu_faq_need))
    }

    override fun isSupportHomeManager(): Boolean {
        return PackConfig.staticValueBoolean("is_support_home_manager", false)
    }

    override fun isSupportIfttt(): Boolean {
        return PackConfig.staticValueBoolean("is_ifttt_support", false)
    }

    /**
     * 是否支持 LINE NOTIFY功能 针对 中国用户不开放
     */
    override fun isSupportLineNotify(): Boolean {
        // Requires both the config flag and a non-matching region; isChina is consulted only when
        // the flag is on.
        val isSupport: Boolean = PackConfig.getBoolean("isSupportLineNotify", resources.getBoolean(R.bool.isSupportLineNotify))
        return if (isSupport) {
            !isChina()
        } else {
            false
        }
    }

    override fun isSupportOnlineCustomer(): Boolean {
        return PackConfig.getBoolean("is_online_customer_service_support", resources.getBoolean(R.bool.is_online_customer_service_support))
    }

    /**
     * All three flags must be on. The outdoor flag has no resource default and stays false unless
     * it is statically configured.
     */
    override fun isSupportOutdoorOfflineStore(): Boolean {
        val isSupportOutOffLineStore: Boolean = PackConfig.getBoolean("is_support_outdoor_offline_store", resources.getBoolean(R.bool.is_support_outdoor_offline_store))

        val isSupportBuiltinMap: Boolean = PackConfig.getBoolean("is_support_builtin_map", resources.getBoolean(R.bool.is_support_builtin_map))

        val isOutDoorSupport: Boolean = PackConfig.staticValueBoolean("is_outdoor_support", false)

        return isSupportOutOffLineStore && isSupportBuiltinMap && isOutDoorSupport
    }

    /**
     * Only the international region reads the config flag; every other region type always supports
     * recommended services.
     */
    override fun isSupportRecommendService(): Boolean {
        return if (ThingRegionEnum.INTERNATION === ThingAppConfig.getRegionType()) {
            PackConfig.getBoolean("is_recommend_service_support", resources.getBoolean(R.bool.is_recommend_service_support))
        } else {
            true
        }
    }

    override fun isSupportScan(): Boolean {
        return PackConfig.getBoolean("is_scan_support", resources.getBoolean(R.bool.is_scan_support))
    }

    override fun isSupportThirdSdk(): Boolean {
        return PackConfig.getBoolean("is_third_sdk_enable", resources.getBoolean(R.bool.is_third_sdk_enable))
    }


}
