/*
 * Nullable activity and sys unread items plus an untyped, nullable devices list.
 */
package com.braderix.yrxhome.repository

data class YRMsgUnreadDataResult(
    var activity: YRMsgUnreadItem? = null,
    var sys: YRMsgUnreadItem? = null,
    var devices: List<Any?>? = null
)
