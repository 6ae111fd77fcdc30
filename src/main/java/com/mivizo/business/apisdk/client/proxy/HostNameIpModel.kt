/*
 * Pairs a hostname with an IP, expiry time and forever flag; all fields are mutable.
 */
package com.mivizo.business.apisdk.client.proxy

data class HostNameIpModel(var hostname:String = "", var ip:String = "",var expireTime:Long = 0,var forever: Boolean = false)
