/*
 * Writes string p2 under key p1 into MMKV instance p0 and returns MMKV's success flag.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV

object YRCXSDKConfigureEncode56 : Function3<MMKV, String?, String?, Boolean> {
    override fun invoke(p0: MMKV, p1: String?, p2: String?): Boolean {
        return p0.encode(p1,p2)
    }

}
