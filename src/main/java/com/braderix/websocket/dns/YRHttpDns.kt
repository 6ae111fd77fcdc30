/*
 * Resolves hostnames for OkHttp by first asking a shared, optional DnsProxy for an address string.
 * It falls back to the system resolver when that yields null, an empty string, an empty list or
 * any exception.
 */
package com.braderix.websocket.dns

import com.mivizo.logger.YRLog
import com.braderix.websocket.dns.proxy.DnsProxy
import okhttp3.Dns
import java.net.InetAddress

class YRHttpDns : Dns {

    companion object {
        val instance = YRHttpDns()
        private val logTag = instance::class.java.simpleName

        /**
         * Held in the companion, so setProxy on any instance changes lookups for all of them.
         */
        private var proxy: DnsProxy? = null
    }

    fun setProxy(proxy: DnsProxy?) {
        YRHttpDns.proxy = proxy
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val ipList = proxy?.interceptHostname(hostname)
            YRLog.log(logTag, "-->> lookup ip $ipList")
            if (!ipList.isNullOrEmpty()) {
                val list = InetAddress.getAllByName(ipList).toList()
                YRLog.log(logTag, "-->> lookup ipList $list")
                if (list.isNotEmpty()) return list
            }
        } catch (e: Exception) {
            // 解析失败时回退到系统DNS
        }
        return Dns.SYSTEM.lookup(hostname)
    }


}
