/*
 * Performs the same int read as the other int decoders: p3 is the fallback when key p2 is missing.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvIntDecode3: Function3<MMKV, String?, Int, Int> {

    override fun invoke(p1: MMKV, p2: String?, p3: Int): Int {
        return p1.decodeInt(p2, p3)
    }
}
