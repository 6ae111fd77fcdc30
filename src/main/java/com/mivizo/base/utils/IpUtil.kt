/*
 * Holds standalone IP helpers with no shared state: one finds the device's first usable address by
 * walking its network interfaces, one turns a packed integer into dotted text, and one checks
 * whether a string is a numeric address.
 */
package com.mivizo.base.utils

import android.net.InetAddresses
import android.os.Build
import android.util.Log

import java.net.NetworkInterface
import java.net.SocketException

object IpUtil {
    fun getLocalIpAddress(): String? {
        var result: String? = null
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val ipAddrs = intf.inetAddresses
                while (ipAddrs.hasMoreElements()) {
                    val ip = ipAddrs.nextElement()
                    // Loopback and link-local addresses are skipped, and the first other address
                    // of any interface is returned, so it may be IPv4 or IPv6 depending on
                    // enumeration order.
                    if (!ip.isLoopbackAddress && !ip.isLinkLocalAddress) {
                        result = ip.hostAddress
                        return result
                    }
                }
            }
        } catch (ex: SocketException) {
            Log.e("IpUtil", "getLocalIpAddress SocketException:$ex")
        }
        // Still null here when no interface has such an address or enumeration throws.
        return result
    }

    fun intToIp(ipInteger: Int): String {
        val sb = StringBuffer()
        sb.append((ipInteger and 0xff).toString() + ".")
        sb.append((ipInteger shr 8 and 0xff).toString() + ".")
        sb.append((ipInteger shr 16 and 0xff).toString() + ".")
        sb.append((ipInteger shr 24 and 0xff))
        return sb.toString()
    }

    fun isValidateIP(host: String?): Boolean {
        var ret = false
        if (host == null || host.isEmpty()) {
            return ret
        }
        try {
            // API 29 and up use the public check, while older versions look up a static isNumeric
            // method on InetAddress by reflection; any exception leaves the result false.
            ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                InetAddresses.isNumericAddress(host)
            } else {
                val cls = Class.forName("java.net.InetAddress")
                val method = cls.getMethod(
                    "isNumeric", String::class.java
                )
                method.invoke(null, host) as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }
}
