/*
 * Holds one hostname-to-IP pairing with an expiry time, defaulting to zero, and a boolean forever
 * flag.
 */
package com.braderix.xplayer.controller

data class HostNameIpModel (
    var hostname: String = "",
    var ip: String = "",
    var expireTime: Long = -0L,
    var forever: Boolean = false
)
