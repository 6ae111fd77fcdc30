/*
 * Persists one nullable string, trackBaseUrl, in the MMKV store named EventTrack through
 * decodeString and encode.
 */
package com.braderix.appcore.utils

import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.tencent.mmkv.MMKV

object EventTrackUtil : MMKVOwner {
    override val kv: MMKV = MMKV.mmkvWithID("EventTrack")
    var trackBaseUrl: String? by MMKVNullableProperty(kv, MMKV::decodeString, MMKV::encode)
}
