/*
 * Reads the string stored under a key from the MMKV instance passed in by the caller.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV

object YRCXSDKConfigureSpecialMmkvString19 : (MMKV, String?, String?) -> String? {
    override operator fun invoke(managerMmkv: MMKV, managerMmkvFile: String?, managerMmkvFile2: String?): String? {
         // The second string is the fallback returned when no value is stored under the key.
         return managerMmkv.decodeString(managerMmkvFile, managerMmkvFile2)
    }
}
