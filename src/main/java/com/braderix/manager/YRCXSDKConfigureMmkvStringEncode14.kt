/*
 * Another write of the nullable string p3 under key p2 in p1 that passes back whether MMKV reports
 * a successful encode.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function3

object YRCXSDKConfigureMmkvStringEncode14: Function3<MMKV, String?, String?, Boolean> {

    override fun invoke(p1: MMKV, p2: String?, p3: String?): Boolean {
        return p1.encode(p2, p3)
    }
}
