/*
 * Carries a message id, uuid and status, which default to zero, empty and zero.
 */
package com.braderix.xplayer.ui.repository.bean

data class YRQuickMessageUpdateStatusRequest constructor(
    var msg_id: Long = 0,
    var uuid: String = "",
    var status: Int = 0,
)
