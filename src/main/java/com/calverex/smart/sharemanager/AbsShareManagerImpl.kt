/*
 * Registers this class, through the ThingService annotation carrying the AbsShareManager interface
 * name, as an AbsShareManager implementation. Every member forwards its arguments unchanged to the
 * single ShareManager object from ShareManager.getInstance() and returns its result. This class
 * holds no state of its own, so code reaching sharing through this class and code calling
 * ShareManager directly act on the same object.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.Context
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.sharemanager.api.AbsShareManager")
class AbsShareManagerImpl : AbsShareManager() {
    override fun checkEmailApkExist(emailPackageName: String?): Boolean {
        return ShareManager.getInstance().checkEmailApkExist(emailPackageName)
    }

    override fun doShareByCopy(shareContent: String) {
        return ShareManager.getInstance().doShareByCopy(shareContent)
    }

    /**
     * This two-argument overload goes to ShareManager's brand-specific composer path, not to the
     * mailto path of the four-argument overload below.
     */
    override fun doShareByEmail(context: Context, shareContent: String) {
        return ShareManager.getInstance().doShareByEmail(context, shareContent)
    }

    override fun doShareByFile(context: Activity, filePath: String) {
        return ShareManager.getInstance().doShareByFile(context, filePath)
    }

    override fun doShareByImage(context: Activity, imagePath: String) {
        return ShareManager.getInstance().doShareByImage(context, imagePath)
    }

    override fun doShareBySms(context: Context, shareContent: String) {
        return ShareManager.getInstance().doShareBySms(context, shareContent)
    }

    override fun doShareBySystemDefault(context: Context, shareContent: String) {
        return ShareManager.getInstance().doShareBySystemDefault(context, shareContent)
    }

    override fun doShareByText(context: Activity, shareContent: String) {
        return ShareManager.getInstance().doShareByText(context, shareContent)
    }

    override fun doShareByWeChat(shareContent: String) {
        return ShareManager.getInstance().doShareByWeChat(shareContent)
    }

    /**
     * This getter goes back to ShareManager on every read, so the value follows whatever brand
     * check ShareManager makes at that moment.
     */
    override val emailPackage: String
        get() = ShareManager.getInstance().emailPackage

    override fun getWxAppId(): String? {
        return ShareManager.getInstance().getWxAppId()
    }

    /**
     * Passing null lets ShareManager fall back to its own configured key.
     */
    override fun initWxShare(appId: String?) {
        return ShareManager.getInstance().initWxShare(appId)
    }

    override fun isWxInstalled(): Boolean {
        return ShareManager.getInstance().isWxInstalled()
    }

    override fun launchSharePlatform(
        context: Activity,
        selectType: ShareType,
        shareContent: String
    ) {
        return ShareManager.getInstance().launchSharePlatform(context, selectType, shareContent)
    }

    /**
     * This overload takes an explicit recipient and builds a mailto intent instead of choosing a
     * composer by device brand.
     */
    override fun doShareByEmail(
        context: Activity,
        shareTitle: String,
        shareContent: String?,
        emailUrl: String
    ) {
        return ShareManager.getInstance()
            .doShareByEmail(context, shareTitle, shareContent, emailUrl)
    }

    /**
     * phones is appended to the smsto: URI as given, so it decides the recipients the SMS app
     * shows.
     */
    override fun doShareBySms(context: Context, shareContent: String, phones: String) {
        return ShareManager.getInstance().doShareBySms(context, shareContent, phones)
    }
}
