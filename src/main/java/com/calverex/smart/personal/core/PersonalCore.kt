/*
 * Gives callers one static entry point to the personal-center features. Link configs are built by
 * PersonalConfigImpl, and each new...Core factory hands out a fresh implementation object.
 * IPersonalConfigCore and IPersonalDiyHomeCore are implemented by forwarding every call to one of
 * two private instances that live as long as this object. The DIY home getters and setters both
 * reach the same PersonalDiyHomeCoreImpl preference keys, so pairs such as updatePaid and isPaid
 * act on one stored value. Because of @JvmStatic, Java callers reach the factories and link
 * helpers as static methods.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.api.IPersonalServiceCore
import com.calverex.smart.personal.core.api.IPersonalSettingCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.scene.api.IResultCallback

import kotlin.jvm.JvmStatic

/**
 * As a Kotlin object, this is one shared instance per process, so the two delegate fields below
 * are created once on first access and shared by every caller.
 */
object PersonalCore : IPersonalConfigCore,
    IPersonalDiyHomeCore {

    /**
     * Backs every config query override in this object, from isSupportHelpCenter through
     * isShowInformationExport.
     */
    private val configCore = PersonalConfigCoreImpl()

    /**
     * Backs every DIY home override from isOpenDiyHome onward; it stores nothing itself.
     */
    private val diyHomeCore = PersonalDiyHomeCoreImpl()

    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(
        key: String?,
        link: String?,
        show: Boolean = true
    ): LinkBean {
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }

    /**
     * Same as the String-keyed overload but takes the key as a PersonalLinkConfig value; both
     * forward with key, link and show unchanged.
     */
    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(
        key: PersonalLinkConfig,
        link: String?,
        show: Boolean = true
    ): LinkBean {
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }

    /**
     * Unlike configCore and diyHomeCore, each factory call returns a new object, so callers do not
     * share instances with each other or with this object.
     */
    @JvmStatic
    fun newPersonalAccountCore(): IPersonalAccountCore {
        return PersonalAccountCoreImpl()
    }

    @JvmStatic
    fun newDiyHomeModeCore(): IDiyHomeModeCore {
        return DiyHomeModeCoreImpl()
    }

    @JvmStatic
    fun newPersonalSettingCore(): IPersonalSettingCore {
        return PersonalSettingCoreImpl()
    }

    @JvmStatic
    fun newPersonalServiceCore(): IPersonalServiceCore {
        return PersonalServiceCoreImpl()
    }

    @JvmStatic
    fun newPersonalPrivacyCore(): IPersonalPrivacyCore {
        return PersonalPrivacyCoreImpl()
    }

    @JvmStatic
    fun newPersonalCenterCore(): IPersonalCenterCore {
        return PersonalCenterCoreImpl()
    }

    /**
     * From here down to isShowInformationExport, every override returns configCore's answer
     * unchanged, so the rules for each flag live in PersonalConfigCoreImpl.
     */
    override fun isSupportHelpCenter(): Boolean {
        return configCore.isSupportHelpCenter()
    }

    override fun isSupportHomeManager(): Boolean {
        return configCore.isSupportHomeManager()
    }

    override fun isOpenHomeDeviceDiscover(): Boolean {
        return configCore.isOpenHomeDeviceDiscover()
    }

    override fun getCustomerServiceHotline(): String? {
        return configCore.getCustomerServiceHotline()
    }

    override fun isShowOpenSource(): Boolean {
        return configCore.isShowOpenSource()
    }

    override fun isShowWithdrawConsent(): Boolean {
        return configCore.isShowWithdrawConsent()
    }

    override fun isShowAboutUs(): Boolean {
        return configCore.isShowAboutUs()
    }

    override fun isSupportRecommendService(): Boolean {
        return configCore.isSupportRecommendService()
    }

    override fun getAboutCompanyName(): String? {
        return configCore.getAboutCompanyName()
    }

    override fun getAboutUsUrl(): String? {
        return configCore.getAboutUsUrl()
    }

    override fun isSupportIfttt(): Boolean {
        return configCore.isSupportIfttt()
    }

    override fun isSupportLineNotify(): Boolean {
        return configCore.isSupportLineNotify()
    }

    override fun getLineBindSwitch(): ThirdBindSwitch {
        return configCore.getLineBindSwitch()
    }

    override fun getWechatBindSwitch(): ThirdBindSwitch {
        return configCore.getWechatBindSwitch()
    }

    override fun getLineNotifyCallbackURL(): String {
        return configCore.getLineNotifyCallbackURL()
    }

    override fun getLineNotifyClientId(): String {
        return configCore.getLineNotifyClientId()
    }

    override fun isSupportScan(): Boolean {
        return configCore.isSupportScan()
    }

    override fun isSupportGesture(): Boolean {
        return configCore.isSupportGesture()
    }

    override fun isSupportDeviceList(): Boolean {
        return configCore.isSupportDeviceList()
    }

    override fun isSupportOnlineCustomer(): Boolean {
        return configCore.isSupportOnlineCustomer()
    }

    override fun isSupportThirdSdk(): Boolean {
        return configCore.isSupportThirdSdk()
    }

    override fun getUserAvatarMode(): UserAvatarMode {
        return configCore.getUserAvatarMode()
    }

    override fun isSupportChildPrivacy(): Boolean {
        return configCore.isSupportChildPrivacy()
    }

    override fun isSupportOutdoorOfflineStore(): Boolean {
        return configCore.isSupportOutdoorOfflineStore()
    }

    /**
     * This is the only config query that answers through a callback rather than a return value.
     * The callback is passed through untouched.
     */
    override fun isShowParentAuthorize(callback: IResultCallback<Boolean>) {
        configCore.isShowParentAuthorize(callback)
    }

    override fun isSupportChangeBoundAccount(): Boolean {
        return configCore.isSupportChangeBoundAccount()
    }

    override fun isMfaUserSettingSupport(): Boolean {
        return configCore.isMfaUserSettingSupport()
    }

    override fun isMfaUserSettingOpen(): Boolean {
        return configCore.isMfaUserSettingOpen()
    }

    override fun isDataAuthDefaultOpen(): Boolean {
        return configCore.isDataAuthDefaultOpen()
    }

    override fun isMarketPushDefaultOpen(): Boolean {
        return configCore.isMarketPushDefaultOpen()
    }

    override fun isShowInformationExport(): Boolean {
        return configCore.isShowInformationExport()
    }

    /**
     * From here to the end, each override forwards to diyHomeCore with the same argument and
     * returns its result unchanged.
     */
    override fun isOpenDiyHome(): Boolean {
        return diyHomeCore.isOpenDiyHome()
    }

    override fun isSupportDiyHome(): Boolean {
        return diyHomeCore.isSupportDiyHome()
    }

    override fun isDiyMode(): Boolean {
        return diyHomeCore.isDiyMode()
    }

    override fun isHomeUser(): Boolean {
        return diyHomeCore.isHomeUser()
    }

    override fun updateHomeUser(isHomeUser: Boolean) {
        diyHomeCore.updateHomeUser(isHomeUser)
    }

    override fun isPaid(): Boolean {
        return diyHomeCore.isPaid()
    }

    override fun updatePaid(isPaid: Boolean) {
        diyHomeCore.updatePaid(isPaid)
    }

    override fun getProModeGoodsUrl(): String {
        return diyHomeCore.getProModeGoodsUrl()
    }

    override fun updateProModeGoods(url: String) {
        diyHomeCore.updateProModeGoods(url)
    }

    override fun isHomeDeviceManageGray(): Boolean {
        return diyHomeCore.isHomeDeviceManageGray()
    }

    /**
     * Forwarding means the delegate's rule applies: once a true value is stored, later calls here
     * have no effect.
     */
    override fun setHomeDeviceManageGray(isGray: Boolean) {
        diyHomeCore.setHomeDeviceManageGray(isGray)
    }

    override fun getWholeHomeCardLimit(): Int {
        return diyHomeCore.getWholeHomeCardLimit()
    }

    override fun setWholeHomeCardLimit(limit: Int) {
        diyHomeCore.setWholeHomeCardLimit(limit)
    }

    override fun updateDiyHomeSwitch(isOpen: Boolean) {
        diyHomeCore.updateDiyHomeSwitch(isOpen)
    }

    override fun updateHomeNewGuide(isShow: Boolean) {
        diyHomeCore.updateHomeNewGuide(isShow)
    }

    override fun updateAddDeviceToHome(isAddDeviceToHome: Boolean) {
        diyHomeCore.updateAddDeviceToHome(isAddDeviceToHome)
    }

    /**
     * The parameter name isopen is kept as declared by the interface; the value becomes what
     * hasRoomTab later returns.
     */
    override fun updateRoomTab(isopen: Boolean) {
        diyHomeCore.updateRoomTab(isopen)
    }

    override fun isDiyHomeRedDotShow(): Boolean {
        return diyHomeCore.isDiyHomeRedDotShow()
    }

    override fun readDiyHomeRedDot() {
        diyHomeCore.readDiyHomeRedDot()
    }

    /**
     * Returns null when no limit map has been stored yet, or when the stored text does not parse
     * to a map.
     */
    override fun getHomeDeviceLimit(): MutableMap<String, String>? {
        return diyHomeCore.getHomeDeviceLimit()
    }

    override fun updateHomeDeviceLimit(limit: Map<String, String>) {
        diyHomeCore.updateHomeDeviceLimit(limit)
    }

    override fun updateRoomLightShortcut(isLightShortcut: Boolean) {
        diyHomeCore.updateRoomLightShortcut(isLightShortcut)
    }

    override fun hasRoomTab(): Boolean {
        return diyHomeCore.hasRoomTab()
    }
}
