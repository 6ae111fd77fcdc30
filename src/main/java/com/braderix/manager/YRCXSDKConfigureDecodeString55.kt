/*
 * Returns the string MMKV instance p0 holds under key p1, or default p2 when that key is absent.
 */
package com.braderix.manager

import com.tencent.mmkv.MMKV

object YRCXSDKConfigureDecodeString55 : Function3<MMKV, String?, String?, String?> {
    override fun invoke(p0: MMKV, p1: String?, p2: String?): String? {
        return p0.decodeString(p1,p2)
    }

}
