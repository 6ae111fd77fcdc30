/*
 * Keeps remembered Wi-Fi passwords per SSID in an in-memory concurrent map backed by one string in
 * the MMKV store with id WifiInfo. loadSavedWifis rebuilds the map from that string. saveWifi
 * reloads it, adds the new pair and writes the whole map back, so the stored string is what
 * survives.
 */
package com.zalnorel.osaio.smart.electrician.manager

import android.text.TextUtils
import com.mivizo.base.MMKVOwner
import com.mivizo.base.mmkvString
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

object WifiInfo : MMKVOwner {
    override val kv =
        MMKV.mmkvWithID("WifiInfo")
    private var wifiInfo by mmkvString()

    fun getWifiInfo2() = wifiInfo

    val ssidPasswords: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()

    fun getPassword(ssid: String?): String? {
        // A null or unknown SSID yields an empty string, not null.
        return if (ssid != null && ssidPasswords.containsKey(ssid)) ssidPasswords[ssid] else ""
    }

    // Saved entries have the form "ssid_Equal_password", joined by "_Splitter_"
    fun loadSavedWifis() {
        ssidPasswords.clear()
        if (TextUtils.isEmpty(getWifiInfo2()?.trim())) {
            return
        }
        val saved = getWifiInfo2()
        val splits =
            saved?.split("_Splitter_")?.toTypedArray() ?: return
        for (i in splits.indices) {
            if (TextUtils.isEmpty(splits[i])) {
                continue
            }
            // Parts without the separator are skipped, and only the first two pieces are used. For
            // example, a_Equal_b_Equal_c gives ssid a and password b.
            if (!splits[i].contains("_Equal_") || splits[i].split("_Equal_")
                    .toTypedArray().size < 2
            ) {
                continue
            }
            val ssid = splits[i].split("_Equal_")
                .toTypedArray()[0]
            val password = splits[i].split("_Equal_")
                .toTypedArray()[1]
            ssidPasswords[ssid] = password
        }
    }

    fun saveWifi(ssid: String, psd: String) {
        // Reloading clears the map and refills it from storage, so entries put into ssidPasswords
        // directly without saving are discarded here.
        loadSavedWifis()
        ssidPasswords[ssid] = psd
        val saved = StringBuilder()
        for ((key, value) in ssidPasswords) {
            if (key.isEmpty()) {
                continue
            }
            saved.append(key).append("_Equal_").append(value).append("_Splitter_")
        }
        for ((key, value) in ssidPasswords) {
            if (TextUtils.isEmpty(key)) {
                continue
            }
            saved.append(key + "_Equal_" + value).append("_Splitter_")
        }
        setWifiInfo(saved.toString())
    }

    @JvmName("storeWifiInfo")
    fun setWifiInfo(info: String?) {
        wifiInfo = info
    }
}
