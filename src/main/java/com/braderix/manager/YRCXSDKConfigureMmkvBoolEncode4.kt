/*
 * Performs the same boolean write as the other encoder and returns the result that MMKV's encode
 * reports.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvBoolEncode4: Function3<MMKV, String?, Boolean, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: Boolean): Boolean {
        return p1.encode(p2,p3)
    }
}
