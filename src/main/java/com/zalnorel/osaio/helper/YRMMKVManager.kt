/*
 * Persists two boolean flags, both defaulting to false, in the MMKV instance with ID "yrcx".
 */
package com.zalnorel.osaio.helper

import com.mivizo.base.MMKVOwner
import com.mivizo.base.mmkvBool
import com.tencent.mmkv.MMKV

object YRMMKVManager : MMKVOwner {
    override val kv: MMKV = MMKV.mmkvWithID("yrcx")

    var hasClearPanel by mmkvBool(false)
    private var hasReplaceHomePanel by mmkvBool(false)
}
