/*
 * Registers a listener on the message-push middle service and turns matching detection pushes into
 * MultiPushDetectMessageExtras for the caller. pushListenerAdd first sends a remove request, then
 * listens on the add route. The scCallBack_ entry reports the parsed Boolean of the add response,
 * while the listening callback receives each push. Each push map goes through
 * handleOnReceiveMessage, which filters by account and message code before filling the extras
 * object.
 */
package com.braderix.yrxmultilive.helper

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.YRCXSDK
import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras

object MultiMsgPushHelper {
    private val TAG = MultiMsgPushHelper::class.java.simpleName

    private fun handleOnReceiveMessage(
        messageData: Map<String, String>?,
        messageCallback: (MultiPushDetectMessageExtras) -> Unit
    ) {
        // A null or empty push map is ignored and no callback fires.
        if (messageData.isNullOrEmpty()) {
            return
        }
        val currentUserAccount = DataFormatUtil.parseParamAsString(messageData, "user_account")
        // The push is dropped when user_account is empty or differs from the value
        // YRCXSDK.instance.getUserPassword() returns.
        if (currentUserAccount.isEmpty() || currentUserAccount != YRCXSDK.instance.getUserPassword()) {
            return
        }
        val code = DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(messageData, "code"))
        when (code) {
            // Only codes 2001, 2002 and 2022 build extras. Any other code falls through the when
            // and produces no callback.
            YR_MULTI_PLAYER_MSG_CODE_MOTION_DETECT,
            YR_MULTI_PLAYER_MSG_CODE_SOUND_DETECT,
            YR_MULTI_PLAYER_MSG_CODE_PIR_DETECT -> {
                // 移动、声音、人体侦测
                val deviceUuid = DataFormatUtil.parseParamAsString(messageData, "device")
                // Time fields are parsed from strings through parseInt, so they stay integers in
                // the extras.
                val time = DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(messageData, "time"))
                val type = DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(messageData, "type"))
                val utcTime = DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(messageData, "utc_time"))
                val gid = DataFormatUtil.parseParamAsString(messageData, "device_id")
                val multiPushDetectMessageExtras = MultiPushDetectMessageExtras()
                multiPushDetectMessageExtras.code = code
                multiPushDetectMessageExtras.user_account = currentUserAccount
                multiPushDetectMessageExtras.device = deviceUuid
                multiPushDetectMessageExtras.time = time
                multiPushDetectMessageExtras.type = type
                multiPushDetectMessageExtras.utc_time = utcTime
                multiPushDetectMessageExtras.device_id = gid

                // messageCallback runs on whatever thread the listening callback delivers on; no
                // main-thread switch is made here.
                messageCallback(multiPushDetectMessageExtras)
            }

        }
    }

    fun pushListenerAdd(
        callback: (Boolean) -> Unit,
        messageCallback: (MultiPushDetectMessageExtras) -> Unit
    ) {

        // Sends a remove with a no-op callback before adding, so each add call is preceded by a
        // remove request for this object.
        pushListenerRemove {  }

        val addParams = linkedMapOf<String, Any>()
        // This callback gets the parsed Boolean of the add request's response, kept apart from the
        // per-message stream below.
        addParams["scCallBack_"] = YRMiddleServiceListener { response ->
            callback.invoke(
                DataFormatUtil.parseBoolean(
                    response?.responsed
                )
            )
        }

        YRMiddleServiceManager.listening(
            "yrcx://yrmessagepush/pushingListener/add",
            this, addParams
        ) { response ->
            if (response != null && response.code == 1000) {
                (response.responsed as? Map<String, String>)?.let {
                    // Only responses with code 1000 whose payload casts to a map reach the
                    // handler; other responses are skipped.
                    handleOnReceiveMessage(it, messageCallback)
                }
            }
        }
    }

    fun pushListenerRemove(
        callback: (Boolean) -> Unit
    ) {
        val removeParams = linkedMapOf<String, Any>()
        removeParams["scCallBack_"] = YRMiddleServiceListener { response ->
            callback.invoke(
                DataFormatUtil.parseBoolean(
                    response?.responsed
                )
            )
        }

        // The final lambda is empty, so the remove result reaches the caller only through the
        // scCallBack_ listener.
        YRMiddleServiceManager.listening(
            "yrcx://yrmessagepush/pushingListener/remove",
            this, removeParams
        ) { }
    }
}
