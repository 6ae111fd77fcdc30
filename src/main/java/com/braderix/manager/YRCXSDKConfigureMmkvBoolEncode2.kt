/*
 * A singleton function value that stores boolean p3 under key p2 in p1 and passes back MMKV's
 * success flag.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvBoolEncode2: Function3<MMKV, String?, Boolean, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: Boolean): Boolean {
        return p1.encode(p2,p3)
    }
}
