/*
 * A singleton function value that reads the boolean stored under key p2 in p1, or returns p3 when
 * the key is absent.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvBoolDecode1: Function3<MMKV, String?, Boolean, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: Boolean): Boolean {
        return p1.decodeBool(p2,p3)
    }
}
