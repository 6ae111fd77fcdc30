/*
 * Per-uuid record that pairs a total count with an unread count.
 */
package com.braderix.yrxhome.repository

data class YRMsgUnreadItem(
    var uuid: String,
    var count: Int,
    var unread: Int
)
