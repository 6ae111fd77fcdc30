/*
 * Holds an IP and a TTL; both are nullable and start as null.
 */
package com.braderix.xplayer.controller

data class IpDnsResolution(var ip: String? = null, var ttl: Int? = null)
