/*
 * Declares the abstract sharing service that concrete implementations provide: setting up WeChat
 * sharing, launching a chosen ShareType, and separate actions for copy, plain text, image, file,
 * WeChat, email, SMS and the system default share. As a MicroService subclass it is looked up at
 * runtime by its class name through the service manager, so UI code depends only on this contract.
 */
package com.calverex.smart.sharemanager.api

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sharemanager.constant.ShareType

abstract class AbsShareManager : MicroService() {

    abstract fun initWxShare(appId: String? = null)

    abstract fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String)

    abstract fun doShareByCopy(shareContent: String)

    abstract fun doShareByText(context: Activity, shareContent: String)

    abstract fun doShareByImage(context: Activity, imagePath: String)

    abstract fun doShareByWeChat(shareContent: String)

    abstract fun isWxInstalled(): Boolean

    abstract fun doShareByEmail(
        context: Activity,
        shareTitle: String,
        shareContent: String?,
        emailUrl: String
    )

    abstract fun doShareByEmail(context: Context, shareContent: String)

    abstract fun doShareByFile(context: Activity, filePath: String)

    abstract fun doShareBySms(context: Context, shareContent: String)

    abstract fun doShareBySms(context: Context, shareContent: String, phones: String)

    /**
     * ShareToolHelper passes emailPackage here, and a false result hides the email entry.
     */
    abstract fun checkEmailApkExist(emailPackageName: String? = null): Boolean

    abstract val emailPackage: String

    abstract fun doShareBySystemDefault(context: Context, shareContent: String)

    abstract fun getWxAppId(): String?

}
