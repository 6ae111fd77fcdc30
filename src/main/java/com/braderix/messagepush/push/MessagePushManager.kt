/*
 * Routes push messages to app code: dispatch first sends the message map as a JSON string in a
 * local broadcast, then hands the same map to a single optional listener. setListener replaces any
 * earlier listener, and MessagePushController.initController installs the one that forwards
 * messages to middle-service subscribers. getPushClient gives the token-fetching client, which is
 * FirebasePushClient for every schema.
 */
package com.braderix.messagepush.push

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.messagepush.push.base.IPushClientProxy
import com.braderix.messagepush.push.base.MessagePushConstant
import com.braderix.messagepush.push.firebase.FirebasePushClient

object MessagePushManager {
    private val TAG = MessagePushManager::class.java.simpleName
    private var listener: MessagePushListener? = null
    fun getPushClient(schema: String): IPushClientProxy {
        return when (schema) {
            "FCM" -> FirebasePushClient
            else -> FirebasePushClient
        }
    }

    /**
     * The parameters are not read; init only calls release on the Firebase client.
     */
    fun init(params: Map<String, Any?>?) {
        FirebasePushClient.release()
    }

    fun dispatch(message: Map<String, Any?>) {
        sendMessagePushBroadcast(message)
        listener?.onReceiveMessage(message)
    }

    fun setListener(listener: MessagePushListener) {
        this.listener = listener
    }

    fun sendMessagePushBroadcast(message: Map<String, Any?>) {
        val intent = Intent();
        intent.setAction(MessagePushConstant.BROADCAST_ACTION_MESSAGE_PUSH);
        intent.putExtra(MessagePushConstant.KEY_MESSAGE, JsonConvertUtil.convertToJson(message));
        try {
            // When no application is available the broadcast is skipped without notice, and
            // failures while sending are logged, not thrown.
            YRActivityManager.getApplication()?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent);
            }
        } catch (e: Exception) {
            YRLog.e(TAG) { "MessagePushManager sendMessagePushBroadcast fail\n $e" }
        }
    }

}
