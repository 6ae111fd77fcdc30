/*
 * Performs the same int write as the other int encoders and returns whether MMKV reports that the
 * encode succeeded.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvIntEncode4: Function3<MMKV, String?, Int, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: Int): Boolean {
        return p1.encode(p2, p3)
    }
}
