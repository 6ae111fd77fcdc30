/*
 * Wraps processHostname so that failures return an empty string, which YRHttpDns treats as no
 * override.
 */
package com.mivizo.apisdk.client.proxy

abstract class AbstractDnsProxy : DnsProxy {
    override fun interceptHostname(hostname: String): String? {
        try {
            return processHostname(hostname)
        }catch (e: Exception) {

        }
        return ""
    }

    abstract fun processHostname(hostname: String): String?
}
