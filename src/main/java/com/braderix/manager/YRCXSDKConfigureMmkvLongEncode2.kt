/*
 * A singleton function value that stores long p3 under key p2 in p1 and returns MMKV's encode
 * success flag.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvLongEncode2: Function3<MMKV, String?, Long, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: Long): Boolean {
        return p1.encode(p2, p3)
    }
}
