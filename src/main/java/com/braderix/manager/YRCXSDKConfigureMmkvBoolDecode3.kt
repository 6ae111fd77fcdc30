/*
 * Performs the same boolean read as the other decoder: p2 is the key, and p3 is returned when
 * nothing is stored there.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvBoolDecode3: Function3<MMKV, String?, Boolean, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: Boolean): Boolean {
        return p1.decodeBool(p2,p3)
    }
}
