/*
 * Handles incoming push payloads given as key-value maps. A payload whose user account is missing
 * or does not match the current session key is dropped; otherwise a system notification is shown
 * and the payload is dispatched by its numeric code. Depending on the code, the handler shows a
 * modal dialog on the current activity (a sharing invite or a low-battery warning), posts an event
 * through middle-service URIs, reloads user info after a delay, opens a player page or opens an
 * arming panel. Dialogs are kept in fields so that a new one replaces the previous one of its
 * kind. Answers to sharing invites go to the presenter.
 */
package com.braderix.xmessage.push

import androidx.appcompat.app.AppCompatActivity
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.mivizo.quickui.superdialog.SmartDialog
import com.dylanc.longan.mainThread
import com.braderix.xmessage.R
import com.braderix.xmessage.base.MsgConfigureManager
import com.braderix.xmessage.controller.XMessageController
import com.braderix.xmessage.repository.MessageRepository
import com.braderix.xmessage.util.YRMessageHelper

/**
 * message push receiver handler
 */
class PushReceiver {

    private val tag = PushReceiver::class.java.simpleName
    /**
     * Used only to send the accept or reject answer for a sharing invite.
     */
    private val presenter = PushPresenter()
    /**
     * Holds the last shown sharing dialog so it can be dismissed before a newer one is shown,
     * keeping at most one tracked per kind.
     */
    private var sharingDialog: BaseActionSuperDialog? = null
    private var lowBatteryDialog: BaseActionSuperDialog? = null

    /**
     * Entry point for every push. The account check comes before the notification, so a push for
     * another account produces neither a notification nor any dispatch.
     */
    fun onMessageReceived(messageData: Map<String, Any?>) {
        YRLog.e(tag, "-->> debug MessagePushReceiver messageData $messageData")

        val code = PushHelper.getCode(messageData)
        val pushUserAccount = PushHelper.getUserAccount(messageData)
        val account = MsgConfigureManager.getSessionKey()
        YRLog.e(tag, "-->> debug MessagePushReceiver pushUserAccount $pushUserAccount accout $account")
        // Comparison ignores case, so "ABC" matches a session key of "abc".
        if (!isCurrentAccount(pushUserAccount)) return
        PushNotificationHelper.showNotification(messageData)

        dispatchPushMessage(messageData)
    }

    /**
     * Returns false for a null or empty account without consulting the session key; otherwise the
     * result is a case-insensitive equality with MsgConfigureManager.getSessionKey().
     */
    private fun isCurrentAccount(account: String?): Boolean {
        if (account.isNullOrEmpty()) {
            return false
        }
        return account.equals(MsgConfigureManager.getSessionKey(), true)
    }

    private fun dispatchPushMessage(messageMap: Map<String, Any?>?) {
        // The notification has already been shown by this point, so a payload rejected here is
        // still visible to the user. Codes not listed in the when below are ignored.
        if (messageMap == null || messageMap.isEmpty() || !MsgConfigureManager.isAccountReady()) {
            return
        }
        val code = PushHelper.getCode(messageMap)
        when (code) {
            2003 -> {
                // add sharing
                val msgId = PushHelper.getMsgId(messageMap)
                val shareId = PushHelper.getShareId(messageMap)
                val account = PushHelper.getAccount(messageMap)
                val device = PushHelper.getDevice(messageMap)
                val title = PushHelper.getMsgTitle(messageMap)
                // Content precedence is: content sent in the payload first, then the cached
                // template formatted with account and device, otherwise empty. For example, the
                // template "%s shared %s" with account "amy" and device "cam" gives "amy shared
                // cam".
                var content = YRMessageHelper.cache["SYS_MSG_CONTENT_DEVICE_SHARING_NORMAL"] ?: ""
                if (content.isNotEmpty()) {
                    content = String.format(YRMessageHelper.cache["SYS_MSG_CONTENT_DEVICE_SHARING_NORMAL"] ?: "", account, device)
                }
                val msgContent = PushHelper.getMsgContent(messageMap)
                if (msgContent.isNotEmpty()) {
                    content = msgContent
                }
                showDeviceSharingDialog(title, content, msgId, shareId)
            }

            2004 -> {
                // sharing change
                val status = PushHelper.getStatus(messageMap)
                // Only status 3 triggers the sharing-out event; every other status is ignored.
                if (status == 3) {
                    postSharingOutChange()
                }
            }

            2005 -> {
                // remove sharing by owner
                val uuid = PushHelper.getUuid(messageMap)
                // The removal event is posted before the camera list refresh, with the uuid
                // wrapped as the single device entry.
                postSharingRemoveByOwner(uuid)
                postCameraRefresh()
            }

            2006 -> {
                postSharingOutChange()
            }

            2011 -> {
                // reload from the repository after a delay
                mainThread(2000){
                    MessageRepository.getUserInfo()
                }
            }

            2021 -> {
                // device low battery
                val deviceName = PushHelper.getName(messageMap)
                val pushTitle = PushHelper.getMsgTitle(messageMap)
                var pushContent = PushHelper.getMsgContent(messageMap)
                // Payload content wins. The cached low-battery template is used only when no
                // content came in, and it is formatted with the device name.
                if (pushContent.isEmpty()) {
                    pushContent = YRMessageHelper.cache["SYS_MSG_CONTENT_LOW_BATTERY"] ?: ""
                    if (pushContent.isNotEmpty()) {
                        pushContent = String.format(YRMessageHelper.cache["SYS_MSG_CONTENT_LOW_BATTERY"] ?: "", deviceName)
                    }
                }
                showLowBatteryDialog(pushTitle, pushContent)
            }

            2023 -> {
                val device = DataFormatUtil.parseParamAsString(messageMap, "uuid")
                val model = DataFormatUtil.parseParamAsString(messageMap, "model")
                // msg_id is read as a string, parsed as a double, then truncated, so "12.0"
                // becomes 12L.
                val messageId = DataFormatUtil.parseDouble(DataFormatUtil.parseParamAsString(messageMap, "msg_id")).toLong()
                YRLog.e(tag, "-->> showPushWithDialog deviceId $device model $model messageId $messageId ")
                openPlayerPage(device, messageId, model)
            }

            2911 -> {
                // arming remind
                val messageData = linkedMapOf<String, Any?>()
                // The code is stored as a Double in the arm panel data; every other field is
                // copied as PushHelper returns it.
                messageData["pushCode"] = PushHelper.getCode(messageMap).toDouble()
                val uuid = PushHelper.getUuid(messageMap)
                val eventId = PushHelper.getEventId(messageMap)
                val deviceName = PushHelper.getDevice(messageMap)
                val msgId = PushHelper.getMsgId(messageMap)
                val uid = PushHelper.getUid(messageMap)
                val alarmId = PushHelper.getAlarmId(messageMap)
                val createdTime = PushHelper.getCreatedTime(messageMap)
                val handlerTime = PushHelper.getHandlerTime(messageMap)
                val videoUrl = PushHelper.getVideoUrl(messageMap)
                val snapshotUrl = PushHelper.getSnapshotUrl(messageMap)
                messageData["uuid"] = uuid
                messageData["eventId"] = eventId
                messageData["deviceName"] = deviceName
                messageData["msgId"] = msgId
                messageData["uid"] = uid
                messageData["alarmId"] = alarmId
                messageData["createdTime"] = createdTime
                messageData["handlerTime"] = handlerTime
                messageData["videoUrl"] = videoUrl
                messageData["snapshotUrl"] = snapshotUrl
                // The arm panel result callback is empty, so nothing happens after the panel
                // responds.
                XMessageController.openArmPanel(messageData) {

                }
            }
        }
    }

    /**
     * Builds a nested request that opens the call_p2p_page with model, device and message id.
     * backProtocol tells the player which URL and params to call when leaving: the home page, with
     * null data.
     */
    private fun openPlayerPage(deviceId: String, msgId: Long, model: String) {
        val messageData = linkedMapOf<String, Any?>()
        messageData["pageKey"] = "call_p2p_page"
        val data = linkedMapOf<String, Any?>()
        data["modelId"] = model
        data["deviceId"] = deviceId
        data["msgId"] = msgId
        data["backProtocol"] = mapOf(
            "url" to "yrcx://yrxhome/open_page",
            "params" to mapOf("pageKey" to "home_page", "data" to null)
        )
        messageData["data"] = data
        YRMiddleServiceManager.requestAsync("yrcx://yrxplayer/open_page", messageData) {

        }
    }

    private fun postAcceptSharing() {
        postSharingEvent("sharing", "accept_sharing")
    }

    private fun postSharingOutChange() {
        postSharingEvent("sharing", "sharing_out_change")
    }

    private fun postCameraRefresh() {
        val messageData = linkedMapOf<String, Any?>()
        messageData["type"] = "CameraRefresh"
        // The callback only logs the result; a failed refresh is not retried.
        YRMiddleServiceManager.requestAsync("yrcx://yrrnbridge/postevent", messageData) {
            YRLog.a(tag, "----->>>notifyCameraRefresh result=$it")
        }
    }

    private fun postSharingRemoveByOwner(deviceId: String) {
        postSharingEvent("sharing", "sharing_remove_by_owner", listOf(linkedMapOf<String, Any?>("uuid" to deviceId)))
    }

    /**
     * The payload always carries module_name and event. A data block with scene and ipc is added
     * only when the scene is non-empty or the device list is non-empty, and ipc falls back to an
     * empty list. For example, the accept event yields data with scene "accept_sharing" and ipc
     * [].
     */
    private fun postSharingEvent(
        event: String,
        scene: String = "",
        devices: List<Map<String, Any?>>? = null
    ) {
        val messageData = linkedMapOf<String, Any?>().apply {
            put("module_name", "yrxmessage")
            put("event", event)
            if (scene.isNotEmpty() || devices?.isNotEmpty() == true) {
                put("data", linkedMapOf<String, Any?>().apply {
                    put("scene", scene)
                    put("ipc", devices ?: emptyList<Map<String, Any?>>())
                })
            }
        }

        YRMiddleServiceManager.requestAsync("yrcx://yrmainapp/main_post_event", messageData) {
            YRLog.e(tag, "-->> mainPostEvent $it")
        }
    }

    private fun showLowBatteryDialog(title: String, content: String) {
        // The dialog needs a live AppCompatActivity for its fragment manager; otherwise the
        // warning is silently skipped.
        val activity = YRActivityManager.getCurrentActivity()
        if (activity == null || activity.isDestroyed) {
            return
        }
        val activityWrap = activity as? AppCompatActivity ?: return
        // Closes any earlier low-battery dialog before the field is overwritten, so it is not left
        // on screen untracked.
        dismissLowBatteryDialog()
        lowBatteryDialog = SmartDialog.build(activityWrap.supportFragmentManager, activityWrap)
            .setCanAbleDismiss(true)
            .setTitle(title)
            .setContentText(content)
            .setPositiveTextName_2(
                activityWrap.getString(
                    R.string.key_base_confirm
                )
            )
            .setOnPositive {
                it.dismiss()
            }
        lowBatteryDialog?.show()
    }

    private fun showDeviceSharingDialog(title: String, content: String, msgId: Long, shareId: Long) {
        val activity = YRActivityManager.getCurrentActivity()
        // If there is no current or live activity, the invite is skipped entirely and no feedback
        // is sent for it.
        if (activity == null || activity.isDestroyed) {
            return
        }
        val activityWrap = activity as? AppCompatActivity ?: return
        dismissSharingDialog()
        // Button labels come from the cache, and an empty or missing entry falls back to the
        // generic confirm or cancel string resource.
        val confirm = YRMessageHelper.cache["SYS_MSG_STATE_AGREE"] ?: ""
        val cancel = YRMessageHelper.cache["SYS_MSG_STATE_REJECT"] ?: ""
        sharingDialog = SmartDialog.build(activityWrap.supportFragmentManager, activityWrap)
            .setTitle(title)
            .setContentText(content)
            .setPositiveTextName_2(confirm.ifEmpty { activityWrap.getString(R.string.key_base_confirm) })
            .setNegativeTextName_2(cancel.ifEmpty { activityWrap.getString(R.string.key_base_cancel) })
            .setOnPositive {
                it.dismiss()
                // The camera refresh is posted right away and does not wait for the feedback
                // result.
                tryFeedbackDeviceSharing(msgId, shareId, true)
                postCameraRefresh()
            }.setOnNegative {
                it.dismiss()
                // A rejection sends feedback but posts no follow-up event.
                tryFeedbackDeviceSharing(msgId, shareId, false)
            }
        sharingDialog?.show()
    }

    /**
     * The callback's boolean reports success. The accept event is posted only when the request
     * succeeded and the user accepted; failures and rejections post nothing.
     */
    private fun tryFeedbackDeviceSharing(msgId: Long, shareId: Long, isAccepted: Boolean) {
        presenter.feedbackDeviceSharing(msgId, shareId, isAccepted) { code ->
            if (code && isAccepted) {
                postAcceptSharing()
            }
        }
    }

    private fun dismissSharingDialog() {
        // Any exception from dismiss is swallowed. If dismiss throws, the assignment to null is
        // skipped and the field keeps its old reference.
        try {
            sharingDialog?.dismiss()
            sharingDialog = null
        } catch (e: Exception) {
        }
    }

    private fun dismissLowBatteryDialog() {
        // Same pattern as dismissSharingDialog: errors are ignored, and the field is cleared only
        // after a dismiss that does not throw.
        try {
            lowBatteryDialog?.dismiss()
            lowBatteryDialog = null
        } catch (e: Exception) {
        }
    }
}
