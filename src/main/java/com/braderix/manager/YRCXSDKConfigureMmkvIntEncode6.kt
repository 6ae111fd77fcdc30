/*
 * Another int write of p3 under key p2 in p1 that returns the Boolean result of MMKV's encode.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvIntEncode6: Function3<MMKV, String?, Int, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: Int): Boolean {
        return p1.encode(p2, p3)
    }
}
