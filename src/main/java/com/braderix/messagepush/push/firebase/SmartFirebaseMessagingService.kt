package com.braderix.messagepush.push.firebase

import com.mivizo.logger.xlog.XLogHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.braderix.messagepush.push.MessagePushManager

class SmartFirebaseMessagingService : FirebaseMessagingService() {
    val tag = SmartFirebaseMessagingService::class.java.simpleName

    override fun onNewToken(token: String) {
        XLogHelper.e(tag, "-->> debug SmartFirebaseMessagingService onNewToken token $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        XLogHelper.e(tag, "-->> debug SmartFirebaseMessagingService onReceive message ${message.data}")
        // 处理通知内容
        val msgInfoMap = mutableMapOf<String, String>()
        msgInfoMap["msgTitle"] = message.notification?.title ?: ""
        msgInfoMap["msgContent"] = message.notification?.body ?: ""
        msgInfoMap["priority"] = message.priority.toString()
        msgInfoMap["sound"] = message.notification?.sound ?: ""
        msgInfoMap["notificationPriority"] = message.notification?.notificationPriority?.toString() ?: ""
        msgInfoMap["channelId"] = message.notification?.channelId ?: ""
        // A push with a notification part has its fields merged into the data map (over data keys of the same
        // name); a data-only push keeps its own data.
        if (message.notification != null) message.data.putAll(msgInfoMap)
        MessagePushManager.dispatch(message.data ?: emptyMap())
    }
}
