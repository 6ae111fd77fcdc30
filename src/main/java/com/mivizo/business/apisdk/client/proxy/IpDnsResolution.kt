/*
 * Holds a nullable IP and ttl, both null until set.
 */
package com.mivizo.business.apisdk.client.proxy

data class IpDnsResolution(
    var ip: String? = null,
    var ttl: Int? = null

)
