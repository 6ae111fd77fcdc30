/*
 * Holds advertisement settings kept in the MMKV instance with ID "yrxadvertisement", including a
 * persisted, nullable set of shown-popup keys and the SDK's country code.
 */
package com.braderix.xplayer.advertisement.mmkv

import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.tencent.mmkv.MMKV
import com.braderix.YRCXSDK

object YRXpConfigureManager : MMKVOwner {
    override val kv: MMKV = MMKV.mmkvWithID("yrxadvertisement")

    /** The key the shown popups are marked under. */
    const val shownActivityKey = "cloudActiveShown"

    var cloudActiveShow: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    fun getSdkValue():String{
        // Returns an empty string when the SDK has no country code.
        return YRCXSDK.instance.getCountryCode()?:""
    }


}
