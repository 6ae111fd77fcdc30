/*
 * Another string read of key p2 from p1, whose nullable result falls back to p3 whenever the key
 * holds no value.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvStringDecode15: Function3<MMKV, String?, String?, String?> {

    override fun invoke(p1: MMKV, p2: String?, p3: String?): String? {
        return p1.decodeString(p2, p3)
    }
}
