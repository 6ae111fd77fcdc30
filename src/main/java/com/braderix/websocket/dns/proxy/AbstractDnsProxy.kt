/*
 * Turns any exception from resolveHost into an empty string, which callers treat as no answer.
 */
package com.braderix.websocket.dns.proxy

abstract class AbstractDnsProxy: DnsProxy {
    abstract fun resolveHost(hostname: String): String

    override fun interceptHostname(hostname: String): String {
        return try {
            resolveHost(hostname)
        } catch (e: Exception) {
           ""
        }
    }
}
