/*
 * Another int read of key p2 from p1 that falls back to p3 when no value is stored there.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvIntDecode5: Function3<MMKV, String?, Int, Int> {

    override fun invoke(p1: MMKV, p2: String?, p3: Int): Int {
        return p1.decodeInt(p2, p3)
    }
}
