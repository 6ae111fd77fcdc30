/*
 * Turns loosely typed parameter maps and platform device records into inbox entries, and keeps a
 * process-wide string pair cache. putPairs is the only writer of the cache, and the cache property
 * returns that same map under a read-only Map type.
 */
package com.braderix.xmessage.util

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xmessage.bean.MsgInboxBean
import com.braderix.xmessage.bean.YRPlatformDevice

object YRMessageHelper {
    /**
     * Shared by every caller of this object; no entry with a null or empty key or value ever
     * enters.
     */
    private val pairCache: MutableMap<String?, String?> = mutableMapOf()
    val cache: Map<String?, String?>
        get() = pairCache


    /**
     * Returns 0 for a null or empty map, an empty name or a missing key. Otherwise it picks the
     * parser by the value's runtime type, so a String such as "12" comes back as an Int. A present
     * null value falls through to parseParamAsNumber.
     */
    fun getNumberParam(params: Map<String, Any?>?, name: String): Number {
        if (params == null || params.isEmpty()) return 0
        if (name.isEmpty()) return 0
        if (params.containsKey(name)) {
            if (params[name] is Int) {
                return DataFormatUtil.parseParamAsInt(params, name)
            } else if (params[name] is Long) {
                return DataFormatUtil.parseParamAsLong(params, name)
            } else if (params[name] is Float) {
                return DataFormatUtil.parseParamAsFloat(params, name)
            } else if (params[name] is Double) {
                return DataFormatUtil.parseParamAsDouble(params, name)
            } else if (params[name] is String) {
                return DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(params, name))
            } else {
                return DataFormatUtil.parseParamAsNumber(params, name)
            }
        }
        return 0
    }

    fun createDeviceInbox(info: YRPlatformDevice): MsgInboxBean {
        val inboxBean = MsgInboxBean()
        inboxBean.type = "MESSAGE_TYPE_DEVICE"
        inboxBean.id = info.uuid
        inboxBean.name = info.name
        inboxBean.model = info.productId
        inboxBean.unreadCount = 0
        // The value is read as a Double and then truncated, so a stored 1 or 1.0 gives OWNER and
        // any other value gives SHARER.
        val bindType = DataFormatUtil.parseParamAsDouble(info.extra, "bindType").toInt()
        if (bindType == 1) {
            inboxBean.bindType = "OWNER"
        } else {
            inboxBean.bindType = "SHARER"
        }

        return inboxBean
    }

    /**
     * Pairs with a null or empty side are skipped, and a later pair with the same key overwrites
     * an earlier one.
     */
    fun putPairs(stringPairs: List<Pair<String?, String?>>) {
        for (p in stringPairs) {
            if (!p.first.isNullOrEmpty() && !p.second.isNullOrEmpty()) {
                pairCache[p.first] = p.second
            }
        }
    }
}
