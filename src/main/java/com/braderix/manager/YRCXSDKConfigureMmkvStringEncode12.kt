/*
 * Performs the same string write as the other string encoders, storing p3 under key p2 and
 * returning the Boolean result of encode.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvStringEncode12: Function3<MMKV, String?, String?, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: String?): Boolean {
        return p1.encode(p2, p3)
    }
}
