/*
 * A singleton function value that reads the int stored under key p2 in p1, or returns p3 when the
 * key is absent.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvIntDecode1: Function3<MMKV, String?, Int, Int> {

    override fun invoke(p1: MMKV, p2: String?, p3: Int): Int {
        return p1.decodeInt(p2, p3)
    }
}
