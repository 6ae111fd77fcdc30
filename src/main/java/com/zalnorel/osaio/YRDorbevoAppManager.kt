/*
 * Builds the Wi-Fi string returned by the app service. It reads ssid and password from the
 * caller's map, adds region and SDK values, and prefixes the whole string with the UTF-8 byte
 * lengths of its parts.
 */
package com.zalnorel.osaio

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dorbevo.common.utils.configure.CountryUtil
import com.dorbevo.common.utils.data.StringHelper
import com.braderix.YRCXSDK
import java.util.Locale

object YRDorbevoAppManager {

    /**
     * The parameters map may be null; each lookup then hands null to DataFormatUtil.parseString.
     */
    fun getEncryptionWifi( parameters: Map<String, Any>?): String {
        val ssid = DataFormatUtil.parseString(parameters?.get("ssid"))
        val password = DataFormatUtil.parseString(parameters?.get("password"))
        val phoneCountryCode = CountryUtil.getRegionCode() + ".00";
        var s_token = YRCXSDK.sdkKey
        // An empty SDK key falls back to "us", which the format call below upper-cases to "US".
        if (s_token.isEmpty()) {
            s_token = "us"
        }
        val wifiStr = String.format("WIFI:U:%s;Z:%s;R:%s;T:WPA;P:\"%s\";S:%s;", YRCXSDK.getCountryCode(), phoneCountryCode, s_token.uppercase(Locale.getDefault()), password, ssid)
        // 前缀为密码、ssid 和 wifi 串的 UTF-8 字节长度
        val result = String.format(Locale.ENGLISH, "L:%d;%d;%d;", StringHelper.getByteLength(password, "UTF-8"), StringHelper.getByteLength(ssid, "UTF-8"), StringHelper.getByteLength(wifiStr, "UTF-8")) + wifiStr
        YRLog.d(TAG, "getEncryptionWifi result length=${result.length}")
        return result
    }
}
