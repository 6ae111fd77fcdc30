/*
 * Resolves hostnames for OkHttp, letting the DNS proxy substitute an address for a host and
 * falling back to system DNS otherwise.
 */
package com.mivizo.apisdk.client

import com.mivizo.apisdk.client.proxy.DnsProxy
import java.net.InetAddress
import okhttp3.Dns

object YRHttpDns : Dns {
    private var proxy: DnsProxy? = null

    val TAG: String = this::class.java.simpleName

    fun setProxy(proxy: DnsProxy?) {
        this.proxy = proxy
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val ip = proxy?.interceptHostname(hostname)
            if (!ip.isNullOrEmpty()) {
                val addresses = InetAddress.getAllByName(ip).toList()
                if (addresses.isNotEmpty()) {
                    return addresses
                }
            }
        } catch (e: Exception) {
        }
        // Reached when no proxy is set, it returns null or empty, resolving fails, or anything
        // throws.
        return Dns.SYSTEM.lookup(hostname)
    }
}
