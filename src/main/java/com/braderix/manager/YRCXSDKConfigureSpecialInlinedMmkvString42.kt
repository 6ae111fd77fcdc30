/*
 * Saves the string under the key in the given MMKV store and returns the Boolean from encode.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV

object YRCXSDKConfigureSpecialInlinedMmkvString42 : (MMKV, String?, String?) -> Boolean {
    override fun invoke(mmkv: MMKV, key: String?, value: String?): Boolean {
        return mmkv.encode(key, value)
    }
}
