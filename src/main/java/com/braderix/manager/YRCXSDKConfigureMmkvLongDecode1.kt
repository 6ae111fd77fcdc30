/*
 * A singleton function value that reads the long stored under key p2 in p1, or returns p3 when the
 * key is absent.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvLongDecode1: Function3<MMKV, String?, Long, Long> {

    override fun invoke(p1: MMKV, p2: String?, p3: Long): Long {
        return p1.decodeLong(p2, p3)
    }
}
