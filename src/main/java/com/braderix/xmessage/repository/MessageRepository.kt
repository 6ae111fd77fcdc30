package com.braderix.xmessage.repository

/**
 * The message module's cloud data: the last arm alarm event still to be handled, the answer to a
 * device sharing invitation and the signed-in user's information. Each callback gets the gateway's
 * answer map (see [WebApi]).
 */
object MessageRepository {
    const val PATH_LAST_ARM_ALARM_EVENT = "msg/arm-alarm-last"
    const val PATH_SHARE_FEEDBACK = "share/feedback"
    const val PATH_USER_INFO = "user/read"

    fun getLastArmAlarmEvent(callback: (Map<String, Any?>) -> Unit) {
        WebApi.requestGet(PATH_LAST_ARM_ALARM_EVENT, emptyMap(), callback)
    }

    /** status: 3 accepts the share, 2 declines it. */
    fun feedbackDeviceSharing(msgId: Long, shareId: Long, status: Int, callback: (Map<String, Any?>) -> Unit) {
        WebApi.requestPost(
            PATH_SHARE_FEEDBACK,
            mapOf("msg_id" to msgId, "share_id" to shareId, "status" to status),
            callback
        )
    }

    fun getUserInfo(callback: ((Map<String, Any?>) -> Unit)? = null) {
        WebApi.requestGet(PATH_USER_INFO, emptyMap()) { callback?.invoke(it) }
    }
}
