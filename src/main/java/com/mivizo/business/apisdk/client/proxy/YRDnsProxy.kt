/*
 * Resolves a hostname through YRDnsHelper's cache with the configured phone code, returning the
 * cached IP or null.
 */
package com.mivizo.business.apisdk.client.proxy

import com.mivizo.apisdk.client.proxy.AbstractDnsProxy
import com.mivizo.business.apisdk.client.configure.YRApiConfigure

class YRDnsProxy: AbstractDnsProxy() {
    override fun processHostname(hostname: String): String? {
        return YRDnsHelper.getIpDnsResolution(hostname, YRApiConfigure.getPhoneCodeValue())
    }
}
