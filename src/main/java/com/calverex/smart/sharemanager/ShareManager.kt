/*
 * Builds and starts Android intents that share text, images, files, SMS and email, copies text to
 * the clipboard, and passes one remaining channel to an AbsChinaShareService looked up at call
 * time. One instance is created in the companion object and handed out by getInstance.
 * launchSharePlatform maps a ShareType to one doShareBy method and passes the same string either
 * as text or as a path. Three string arrays hold a package name at index 0 and activity class
 * names after it; both emailPackage and the private doShareBySystemDefault pick one of them by
 * matching Build.BRAND. Path-based shares turn the path into a content Uri through
 * ThingUniFileProvider and start a chooser with request code 1001, so any result returns to the
 * calling Activity.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool
import com.calverex.smart.api.MicroContext
import com.calverex.smart.share.api.AbsChinaShareService
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.utils.ToastUtil
import java.io.File
import java.net.URI
import java.util.Locale

/**
 * sharemanager for sharing text and picture
 */
class ShareManager : AbsShareManager() {
    companion object {
        private val instance = ShareManager()

        fun getInstance() = instance
    }

    private val TAG = "ShareManager"

    /*MIUI*/
    private val MIUI_PHONE =
        arrayOf(
            "com.android.email",
            "com.kingsoft.mail.compose.ComposeActivity",
            "com.wps.multiwindow.main.HomeActivity"
        )

    /*samsung*/
    private val SAMSUNG_PHONE =
        arrayOf(
            "com.samsung.android.email.provider",
            "com.samsung.android.email.composer.activity.MessageCompose"
        )

    /*other brands*/
    private val NARMAL_PHONE =
        arrayOf("com.android.email", "com.android.email.activity.MessageCompose")

    /**
     * Returns null only for a null file. Exceptions from the provider are not caught here, so
     * doShareByFile catches them and retries.
     */
    private fun getFileUri(context: Context, file: File?): Uri? {
        return if (file == null) null
        else {
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                context,
                file
            )
        }
    }

    /**
     * With manual false this shows a plain text/plain chooser. With manual true it also pins the
     * intent to a composer activity chosen by device brand. Any exception while the component is
     * being set is swallowed, so the chooser still opens.
     */
    private fun doShareBySystemDefault(
        context: Context,
        shareContent: String?,
        manual: Boolean
    ) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, "")
        emailIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        emailIntent.type = "text/plain"

        try {
            if (manual) {
                when {
                    // Brand checks use the lowercased Build.BRAND and run in order, so the first
                    // substring that matches decides the array.
                    Build.BRAND.lowercase(Locale.getDefault()).contains("samsung") -> emailIntent.setClassName(
                        SAMSUNG_PHONE[0], SAMSUNG_PHONE[1]
                    )
                    Build.BRAND.lowercase(Locale.getDefault()).contains("xiaomi") -> {
                        emailIntent.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
                        // If the activity at index 1 does not resolve, the component is switched
                        // to the class name at index 2 in the same package.
                        if (context.packageManager.resolveActivity(emailIntent, 0) == null) {
                            emailIntent.setClassName(MIUI_PHONE[0], MIUI_PHONE[2])
                        }
                    }
                    else -> emailIntent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
                }
            }
        } catch (e: Exception) {
        }

        context.startActivity(Intent.createChooser(emailIntent, ""))
    }

    /**
     * check apk whether exists of Email
     *
     * @param emailPackageName input the email's packagename,may be null.
     * @return true if the package is installed
     */
    override fun checkEmailApkExist(emailPackageName: String?): Boolean {
        // A null argument falls back to the brand's package from emailPackage. An empty result
        // returns false without a lookup, and NameNotFoundException also maps to false.
        val pkg = emailPackageName ?: emailPackage
        if (TextUtils.isEmpty(pkg)) {
            return false
        }
        return try {
            MicroContext.getApplication().packageManager.getApplicationInfo(
                pkg,
                PackageManager.GET_UNINSTALLED_PACKAGES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * do share by copy
     *
     * @param shareContent input the share's text value
     */
    override fun doShareByCopy(shareContent: String) {
        // Uses the application context, so copying needs no Activity. The clip label is null, and
        // a toast confirms the copy.
        val cmb =
            MicroContext.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, shareContent)
        cmb.setPrimaryClip(clip)
        ToastUtil.showToast(MicroContext.getApplication(), R.string.thing_copied)
    }

    override fun doShareByEmail(context: Context, shareContent: String) {
        doShareBySystemDefault(context, shareContent, true)
    }

    override fun doShareByFile(context: Activity, filePath: String) {
        val file = try {
            File(URI(filePath))
        } catch (e: Exception) {
            e.printStackTrace()
            File(filePath)
        }
        val fileUri = try {
            getFileUri(context, file)
        } catch (e: Exception) {
            getFileUri(context, File(filePath.replace("file://", "")))
        }

        val mimeType =
            if (file.extension.equals("mp4", true) || file.extension.equals("mov", true)) {
                "video/*"
            } else {
                "*/*"
            }

        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        intent.type = mimeType
        // The read grant lets the receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val chooserIntent =
            Intent.createChooser(intent, context.getString(R.string.action_more))
        // Requires an Activity, since the result comes back to it under request code 1001.
        context.startActivityForResult(chooserIntent, 1001)
    }

    override fun doShareByImage(context: Activity, imagePath: String) {
        val intent = Intent(Intent.ACTION_SEND)
        // Parses the path the same way doShareByFile does, but always declares image/png whatever
        // the extension is. An exception from the second provider call reaches the caller.
        val file = try {
            File(URI(imagePath))
        } catch (e: Exception) {
            e.printStackTrace()
            File(imagePath)
        }
        val uri = try {
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                context,
                file
            )
        } catch (e: Exception) {
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                context,
                File(imagePath.replace("file://", ""))
            )
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/png"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooserIntent =
            Intent.createChooser(intent, context.getString(R.string.action_more))
        context.startActivityForResult(chooserIntent, 1001)
    }

    override fun doShareBySms(context: Context, shareContent: String) {
        // "smsto:" with no number opens the SMS app with an empty recipient. If no app handles the
        // intent, the error is logged and not rethrown.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        smsIntent.putExtra("sms_body", shareContent)
        try {
            context.startActivity(smsIntent)
        } catch (e: ActivityNotFoundException) {
            L.e(TAG, e.message)
        }
    }

    override fun doShareBySystemDefault(context: Context, shareContent: String
    ) {
        // manual false leaves the intent unpinned, so the user picks any text/plain target.
        doShareBySystemDefault(context, shareContent, false)
    }

    override fun doShareByText(context: Activity, shareContent: String) {
        // Plain text needs no URI grant, unlike the image and file shares.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.type = "text/plain"
        val chooserIntent =
            Intent.createChooser(intent, context.getString(R.string.action_more))
        context.startActivityForResult(chooserIntent, 1001)
    }

    override fun doShareByWeChat(shareContent: String) {
        // The service is looked up again on each call and never cached.
        val wxshare =
            MicroContext.getServiceManager().findServiceByInterface<AbsChinaShareService>(
                AbsChinaShareService::class.java.name
            )
        wxshare.shareTextByWx(shareContent)
    }

    /**
     * Uses the same brand order as doShareBySystemDefault and returns index 0 of the matching
     * array. The value is recomputed on every read.
     */
    override val emailPackage: String
        get() = if (Build.BRAND.lowercase(Locale.getDefault()).contains("samsung")) {

            SAMSUNG_PHONE[0]
        } else if (Build.BRAND.lowercase(Locale.getDefault()).contains("xiaomi")) {
            MIUI_PHONE[0]
        } else {
            NARMAL_PHONE[0]
        }

    override fun getWxAppId(): String? {
        // Can return null when no value exists under the "wxAppKey" key; initWxShare checks for
        // this.
        return ThirdPartyTool.getString("wxAppKey")
    }

    override fun initWxShare(wxAppKey: String?) {
        // An explicit key takes priority over the configured one. If both are null, an error is
        // logged and the service is never looked up.
        val appkey = wxAppKey ?: getWxAppId()
        if (appkey == null) {
            L.e(TAG, "wxAppKey is null， Please add WeChat's AppKey")
            return
        }
        val wxshare =
            MicroContext.getServiceManager().findServiceByInterface<AbsChinaShareService>(
                AbsChinaShareService::class.java.name
            )
        wxshare.wxShareInit(appkey, true)
    }

    override fun isWxInstalled(): Boolean {
        val wxshare =
            MicroContext.getServiceManager().findServiceByInterface<AbsChinaShareService>(
                AbsChinaShareService::class.java.name
            )
        return wxshare.isWxInstalled
    }

    override fun launchSharePlatform(
        context: Activity,
        selectType: ShareType,
        shareContent: String
    ) {
        // TYPE_IMAGE and TYPE_FILE read shareContent as a path, while the other types read it as
        // text. TYPE_MORE opens the unpinned chooser. Any other ShareType does nothing.
        when (selectType) {
            ShareType.TYPE_WX -> doShareByWeChat(shareContent)
            ShareType.TYPE_SMS -> doShareBySms(context, shareContent)
            ShareType.TYPE_COPY -> doShareByCopy(shareContent)
            ShareType.TYPE_EMAIL -> doShareByEmail(context, shareContent)
            ShareType.TYPE_IMAGE -> doShareByImage(context, shareContent)
            ShareType.TYPE_TEXT -> doShareByText(context, shareContent)
            ShareType.TYPE_MORE -> doShareBySystemDefault(context, shareContent)
            ShareType.TYPE_FILE -> doShareByFile(context, shareContent)
            else -> {
            }
        }
    }

    override fun doShareByEmail(
        context: Activity,
        shareTitle: String,
        shareContent: String?,
        emailUrl: String
    ) {
        val data = Uri.parse("mailto:$emailUrl")
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = data
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        intent.putExtra(Intent.EXTRA_TEXT, shareContent ?: "")
        val chooserIntent =
            Intent.createChooser(intent, "email")
        context.startActivityForResult(chooserIntent, 1001)
    }

    override fun doShareBySms(context: Context, shareContent: String, phones: String) {
        // phones is inserted as given, for example "123;456" becomes "smsto:123;456". A missing
        // SMS app is logged and not rethrown.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phones"))
        smsIntent.putExtra("sms_body", shareContent)
        try {
            context.startActivity(smsIntent)
        } catch (e: ActivityNotFoundException) {
            L.e(TAG, e.message)
        }
    }
}
