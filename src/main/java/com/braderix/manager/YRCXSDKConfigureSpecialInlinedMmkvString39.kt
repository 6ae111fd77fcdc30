/*
 * Reads the string stored under the key in the given MMKV store, or defaultValue if the key is
 * absent.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV

object YRCXSDKConfigureSpecialInlinedMmkvString39 : (MMKV, String?, String?) -> String? {
    override fun invoke(mmkv: MMKV, key: String?, defaultValue: String?): String? {
        return mmkv.decodeString(key, defaultValue)
    }
}
