/*
 * Pairs an identifier with its unread count, with mutable fields and data-class equality.
 */
package com.braderix.xmessage.webapi

data class MsgUnreadData(
    var uuid: String,
    var count: Int
)
