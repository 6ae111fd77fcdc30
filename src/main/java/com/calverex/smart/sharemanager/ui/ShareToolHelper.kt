/*
 * Builds the ordered list of share options for the UI and forwards WeChat setup and share launches
 * to the AbsShareManager service, which is looked up again on each call. WeChat is offered only
 * when the service has a non-empty WeChat app id, the account is not foreign, the region is not
 * international and WeChat is installed. initTencentShareComponent applies the same check before
 * it initialises WeChat sharing.
 */
package com.calverex.smart.sharemanager.ui

import android.app.Activity
import android.text.TextUtils
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

object ShareToolHelper {
    private const val TAG = "ShareToolHelper"

    const val FLAVOR_INTERNATIONAL = "international"

    /**
     * Computed on every access, so it always reflects the current region setting.
     */
    private val isInternationalPackage: Boolean
        get() = ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()

    /**
     * All four conditions must hold. A missing service short-circuits the check before getWxAppId
     * is called.
     */
    private fun showTencentShare(): Boolean {
        val iShareManager = MicroContext.getServiceManager()
            .findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.getName())
        return (iShareManager != null && !TextUtils.isEmpty(iShareManager.getWxAppId()) && !ThingBaseSdk.isForeignAccount()
                && !isInternationalPackage)
    }

    /**
     * The order is fixed: WeChat, app account, SMS, email, copy, more. For example, with reInvite
     * true, WeChat gated off and no email app, the result is SMS, copy, more. The list holds at
     * most six items.
     */
    fun getShareTypeItems(reInvite: Boolean): ArrayList<ShareItemBean> {
        val data = ArrayList<ShareItemBean>(8)
        val iShareManager = MicroContext.getServiceManager()
            .findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.getName())
        if (showTencentShare() && iShareManager != null && iShareManager.isWxInstalled()) {
            val wxItem = ShareItemBean(
                com.calverex.smart.base.R.string.thing_login_wechat,
                R.drawable.ic_family_share_wechat,
                ShareType.TYPE_WX
            )
            data.add(wxItem)
        }

        // The in-app account entry is left out when re-inviting.
        if (!reInvite) {
            val appShareItem = ShareItemBean(
                R.string.family_share_app_account,
                ThingUtil.getDrawableResId(
                    MicroContext.getApplication(),
                    "ic_launcher",
                    android.R.drawable.sym_def_app_icon
                ),
                ShareType.TYPE_APP
            )
            data.add(appShareItem)
        }

        val smsShareItem = ShareItemBean(
            com.calverex.smart.base.R.string.thing_sms,
            R.drawable.ic_family_share_sms,
            ShareType.TYPE_SMS
        )
        data.add(smsShareItem)

        val emailShareItem: ShareItemBean

        // Email is offered only when the service reports that its email package exists. SMS, copy
        // and more are added unconditionally.
        if (iShareManager != null && iShareManager.checkEmailApkExist(iShareManager.emailPackage)) {
            emailShareItem = ShareItemBean(
                R.string.login_email,
                R.drawable.ic_family_share_email,
                ShareType.TYPE_EMAIL
            )
            data.add(emailShareItem)
        }

        val copyShareItem = ShareItemBean(
            com.calverex.smart.base.R.string.thing_copy,
            R.drawable.ic_family_share_copy,
            ShareType.TYPE_COPY
        )
        copyShareItem.isFollowByTheme = true
        data.add(copyShareItem)

        val systemMoreItem = ShareItemBean(
            com.calverex.smart.base.R.string.action_more,
            R.drawable.ic_family_share_more,
            ShareType.TYPE_MORE
        )

        systemMoreItem.isFollowByTheme = true
        data.add(systemMoreItem)
        return data
    }

    fun initTencentShareComponent() {
        // Returns without doing anything when the WeChat check fails, so WeChat is never
        // initialised for foreign accounts or international regions.
        if (!showTencentShare()) {
            return
        }
        val iShareManager = MicroContext.getServiceManager()
            .findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.getName())

        iShareManager?.apply {
            // The app id is read again from the service, and showTencentShare has already
            // confirmed that it is non-empty.
            initWxShare(appId = iShareManager.getWxAppId())
        }
    }

    fun launchSharePlatform(
        context: Activity,
        selectType: ShareType,
        shareContent: String
    ) {
        val iShareManager = MicroContext.getServiceManager()
            .findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.getName())
        // If the service cannot be found, the share request is dropped without any feedback.
        iShareManager?.apply {
            launchSharePlatform(context, selectType, shareContent)
        }
    }
}
