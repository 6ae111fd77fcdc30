/*
 * Keeps upgrade-prompt flags and an optional version string in a dedicated MMKV instance, as
 * delegated properties bound to MMKV's decode and encode functions.
 */
package com.braderix.yrxappupgrade

import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.mivizo.base.MMKVProperty
import com.tencent.mmkv.MMKV

object UpgradeMMKV : MMKVOwner {

    private val store: MMKV = MMKV.mmkvWithID("Upgrade")

    override val kv: MMKV
        get() = store

    /**
     * Given default true, unlike the red-point flag's false.
     */
    var isShowUpgrade: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, default = true)

    var isShowRedPoint: Boolean by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, default = false)

    var upgradeVersion: String? by MMKVNullableProperty(
        kv,
        MMKV::decodeString,
        MMKV::encode
    )

}
