/*
 * Fetches the current user's latest unread activity message, keeps it in this singleton, and shows
 * it in a dialog whose buttons lead to an in-app message panel or an external browser.
 * checkIsShowActiveMsg has to run first, because it fills activeMessage, and the dialog, the click
 * handler and event tracking all read that field. Every network and panel call goes asynchronously
 * through YRMiddleServiceManager URIs and reports back through a Boolean callback. A per-user
 * "don't remind again" flag stored through YRDataMMKVHelper stops the fetch before any request is
 * sent.
 */
package com.braderix.yrxhome.helper

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.DialogUtils
import com.dylanc.longan.application
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.yrapputil.helper.EventTrackUtil
import com.braderix.yrxhome.R
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.repository.YRActiveMessageResult
import com.braderix.yrxhome.widget.YRActiveMsgSmartDialog
import com.braderix.yrxhome.widget.addDismissOnTouchOutside
import com.braderix.yrxhome.widget.setCanAbleDismiss

object YRHomeActiveMsgHelper {
    private val TAG = this.javaClass.simpleName
    /**
     * Assigned only inside checkIsShowActiveMsg, and only when the payload is non-empty. Each
     * reader returns early, does nothing, or reports false while it is null.
     */
    private var activeMessage: YRActiveMessageResult? = null
    private var activeMsgDialog: YRActiveMsgSmartDialog? = null
    private var loadingDialog: Dialog? = null

    /**
     * 检测是否开启了活动消息  检测是否获取到了数据，数据是否完整
     */
    fun checkIsShowActiveMsg(callback: ((Boolean) -> Unit)?) {
        // The flag is switched on by the dialog's remind checkbox. While it is on, no request is
        // sent and the caller always gets false.
        if (YRDataMMKVHelper.activeMsgStatusIsOn(YRCXSDK.getUid())) {
            XLogHelper.log(TAG, "-->> YRHomeActiveMsgHelper activeMsgStatusIsOn true")
            callback?.invoke(false)
            return
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/get",
            mapOf(
                "path" to "activity-msg/get-last-active/unread",
                "version" to "v2",
                "requestParam" to mapOf(
                    "language_code" to YRXHomeHelper.getLanguageCode(
                        YRXHomeManager.application
                    )
                )
            )
        ) {
            XLogHelper.log(TAG, "-->> YRHomeActiveMsgHelper activity-msg/get-last-active/unread it:$it ")
            try {
                // The !! turns an unparsable or null response into an exception, which the catch
                // below reports as false.
                val dataMap: Map<String, Any> = JsonConvertUtil.convertData<Map<String, Any>>(
                    it.responsed.toString(),
                    object : TypeToken<Map<String, Any>>() {}
                )!!
                // Success needs two checks: the outer httpCode must be 200 and then the inner
                // data.code must be 1000. Despite its name, isUnRead only reflects the HTTP check.
                val isUnRead = DataFormatUtil.parseParamAsDouble(dataMap, "httpCode").toInt() == 200
                if (isUnRead) {
                    val data = DataFormatUtil.parseParamAsMap(dataMap, "data")
                    val code = DataFormatUtil.parseParamAsDouble(data, "code").toInt()
                    val isSuccess = code == 1000
                    if (isSuccess) {
                        val resultData = DataFormatUtil.parseParamAsMap(data, "data")
                        // An empty inner payload means there is no unread message to show.
                        if (resultData.isEmpty()) {
                            callback?.invoke(false)
                            return@requestAsync
                        }
                        // The loose map is written back to JSON so it can be parsed into the typed
                        // result class.
                        val jsonResult = JsonConvertUtil.convertToJson(resultData)
                        activeMessage =
                            JsonConvertUtil.convertData(jsonResult, YRActiveMessageResult::class.java)

                        //判断字段是否完整
                        val isDetailComplete = isActiveMsgComplete()
                        //所有的消息字段完整才会显示
                        if (isDetailComplete) {
                            // True is reported only when every field the dialog needs is present.
                            callback?.invoke(true)
                            return@requestAsync
                        } else {
                            callback?.invoke(false)
                        }
                    } else {
                        callback?.invoke(false)
                    }
                } else {
                    callback?.invoke(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.invoke(false)
            }
        }
    }

    /**
     * 判断活动消息是否完全
     */
    private fun isActiveMsgComplete(): Boolean {
        val activity = activeMessage
        if (activity == null) {
            return false
        }
        // The summary, title and both button labels must be non-empty, the id must be non-zero and
        // is_exist must be true. If any one check fails, the dialog is not offered.
        return (activity.abstract.isNotEmpty() &&
                activity.message_user_id != 0L &&
                activity.title.isNotEmpty() &&
                activity.button1.isNotEmpty() &&
                activity.button2.isNotEmpty() &&
                activity.is_exist)
    }

    /**
     * 活动消息按钮点击
     */
    private fun handleActiveMsgClick() {
        val activity = activeMessage ?: return
        // click_level picks the target: 1 uses content_url, 2 uses click_url, and any other value
        // gives "". For example, click_level 3 yields "", which opens panel type 3 with an empty
        // uri.
        val url = if (activity.click_level == 1) activity.content_url else if (activity.click_level == 2) activity.click_url else ""
        if (url.isEmpty()) {
            openAppMessagePanel(3, url)
            return
        }
        val clickType = activity.click_type
        // Type 1 opens the message panel as type 4 with the URL, type 2 hands the URL to an
        // external browser, and every other value falls back to panel type 3.
        when (clickType) {
            1 -> {
                openAppMessagePanel(4, url)
            }

            2 -> {
                gotoBrowser(YRXHomeManager.application, url)
            }

            else -> {
                openAppMessagePanel(3, url)
            }
        }
    }

    fun gotoBrowser(context: Context?, bannerUrl: String?) {
        if (context == null || TextUtils.isEmpty(bannerUrl)) {
            return
        }
        try {
            val action = Intent()
            // NEW_TASK is required because the context passed here is the application, not an
            // Activity.
            action.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action.action = "android.intent.action.VIEW"
            action.data = Uri.parse(bannerUrl)
            // Without a matching activity the intent is quietly not started, so the user sees
            // nothing happen.
            if (action.resolveActivity(context.packageManager) != null) {
                context.startActivity(action)
            }
        } catch (e: Exception) {
            XLogHelper.log(TAG, "-->> gotoBrowser fail e=${e.message}")
            e.printStackTrace()
        }
    }

    private fun dismissActiveMsgDialog() {
        activeMsgDialog?.dismiss()
        activeMsgDialog = null
    }

    /**
     * loadingDialog is cleared only after dismiss() returns. If dismiss throws, the reference is
     * kept.
     */
    private fun dismissLoadingDialog() {
        try {
            loadingDialog?.let {
                it.dismiss()
                loadingDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoadingDialog() {
        // Closing any earlier loading dialog first keeps them from stacking up when panels are
        // opened back to back.
        dismissLoadingDialog()
        loadingDialog = DialogUtils.showLoadingDialog(YRXHomeManager.getTopActivity())
    }

    /**
     * Shows a loading dialog, asks the main app to open the "app_message" panel with the given
     * type and uri, and hides the loader when the reply arrives. The callback gets true only for
     * code 1000, and the call sites here pass no callback.
     */
    private fun openAppMessagePanel(type: Int, uri: String, callback: ((Boolean) -> Unit)? = null) {
        showLoadingDialog()

        val body = HashMap<String, Any>()
        body["type"] = type
        body["uri"] = uri

        YRMiddleServiceManager.requestAsync(
            "yrcx://yrmainapp/main_operation",
            mapOf(
                "action" to "open_panel",
                "params" to body,
                "panel_key" to "app_message",
                "model" to ""
            )
        ) {
            YRLog.log(TAG, "-->> YRHomeActiveMsgHelper openActivityMsgRN $it")
            dismissLoadingDialog()
            if (it.code == 1000) {
                callback?.invoke(true)
                return@requestAsync
            }
            callback?.invoke(false)
        }
    }

    /**
     * ids is the message_user_id as a string, sent so the server records that the message was
     * shown. The reply is not checked.
     */
    private fun reportActiveMsgStatus(ids: String) {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/post",
            mapOf(
                "path" to "activity-msg/status",
                "version" to "v2",
                "requestParam" to mapOf(
                    "message_user_ids" to ids
                )
            )
        ) {
            // response is ignored
        }
    }

    /**
     * 活动消息弹窗
     */
    fun showActiveMsgDialog(activity: AppCompatActivity?, callback: ((Boolean) -> Unit)?) {
        // Any dialog still open from an earlier call is closed before a new one is built.
        dismissActiveMsgDialog()
        if (activity == null || activeMessage == null) {
            callback?.invoke(false)
            return
        }
        try {
            activeMsgDialog = YRActiveMsgSmartDialog
                .create(activity.supportFragmentManager)
            // The !! calls throw if a field is null. The catch below then reports false and skips
            // the status report. Messages that passed isActiveMsgComplete have all four of these
            // fields.
            activeMsgDialog
                ?.setTitle(activeMessage?.title!!)
                ?.setContentText(activeMessage?.abstract!!)
                ?.setPositiveTextName_2(activeMessage?.button1!!)
                ?.setOnPositive {
                    handleActiveMsgClick()
                    trackActiveMsgEvent("activity_popup_learn_more")
                }
                ?.setNegativeTextName_2(activeMessage?.button2!!)
                ?.setOnNegative {
                    trackActiveMsgEvent("activity_popup_exit")
                }
                ?.showRemind(true, activity.getString(R.string.yr_yrxhome_activity_alert))
                ?.setOnRemindEvent {
                    // When checked, the opt-out flag is set so the next checkIsShowActiveMsg
                    // returns false at once. When unchecked, the flag is cleared again.
                    if (it) {
                        //不在提醒
                        YRDataMMKVHelper.turnOnActiveMsgStatus(YRCXSDK.getUid())
                        trackActiveMsgEvent("activity_popup_dont_show_again_yes")
                    } else {
                        YRDataMMKVHelper.turnOffActiveMsgStatus(YRCXSDK.getUid())
                        trackActiveMsgEvent("activity_popup_dont_show_again_no")
                    }
                }
                ?.setCanAbleDismiss(true)
                ?.addDismissOnTouchOutside { canDismiss, _ ->
                    callback?.invoke(true)
                    // The caller's callback gets true on every outside-touch dismiss. The close
                    // event is tracked only when canDismiss is true.
                    if (canDismiss) {
                        trackActiveMsgEvent("activity_popup_close")
                    }
                }
            activeMsgDialog?.show()
        } catch (e: Exception) {
            callback?.invoke(false)
            XLogHelper.log(TAG, "-->> showActiveMsgDialog error:${e.message} ")
            return
        }

        // 上报状态
        activeMessage?.apply {
            // This runs only after show() has returned without throwing, because the catch returns
            // early. The server report and the impression event therefore mark one displayed
            // dialog.
            reportActiveMsgStatus(message_user_id.toString())
            trackActiveMsgEvent("activity_home_popup") // 触发埋点
        }
    }

    private fun trackActiveMsgEvent(event: String) {
        activeMessage?.apply {
            // Sends event 10080 with the event name, uid, timestamp, platform, app versionName and
            // the message id under ext_info. Nothing is sent while activeMessage is null.
            EventTrackUtil.reportEvent(
                10080,
                "",
                mapOf<String, Any>(
                    "evt" to event,
                    "uid" to YRCXSDK.getUid(),
                    "ts" to System.currentTimeMillis(),
                    "app" to "android",
                    "ver" to application.packageManager.getPackageInfo(
                        application.packageName, 0
                    ).versionName!!,
                    "ext_info" to mapOf(
                        "act_id" to message_user_id
                    )
                )
            )
        }
    }
}
