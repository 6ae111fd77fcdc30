/*
 * Maps a hostname to an address string for lookup.
 */
package com.braderix.websocket.dns.proxy

interface DnsProxy {
    fun interceptHostname(hostname: String): String
}
