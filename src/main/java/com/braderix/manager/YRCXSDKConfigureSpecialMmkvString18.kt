/*
 * Writes a string value under a string key into the MMKV instance passed in by the caller.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV

object YRCXSDKConfigureSpecialMmkvString18 : (MMKV, String?, String?) -> Boolean {
    override operator fun invoke(managerMmkv: MMKV, managerMmkvFile: String?, managerMmkvFile2: String?): Boolean {
         // The result is MMKV's own success flag for the write, returned unchanged.
         return managerMmkv.encode(managerMmkvFile, managerMmkvFile2)
    }
}
