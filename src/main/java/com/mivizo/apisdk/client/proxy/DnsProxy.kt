/*
 * Supplies an address string to use in place of a hostname, or null.
 */
package com.mivizo.apisdk.client.proxy

interface DnsProxy {

    fun interceptHostname(hostname: String): String?
}
