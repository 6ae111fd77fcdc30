/*
 * Mutable holder for a last calling message; every field has a default, so no-argument
 * construction works.
 */
package com.braderix.xplayer.ui.repository.bean

data class YRLastCallingMessageResult constructor(
    var msg_id: Long = 0,
    var uuid: String = "",
    var puuid: String = "",
    var model: String? = "",
    var device_name: String? = "",
    var secret: String? = "",
    var hb_domain: String? = "",
    var hb_server: Int = 0,
    var hb_port: Int = 0,
)
