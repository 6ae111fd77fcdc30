/*
 * Checks two shared helpers under Robolectric: the digest utilities against fixed known answers,
 * and BaseKVData persistence, where values written through one instance must be read back by a
 * second instance opened on the same store name.
 */
package com.dorbevo.common

import android.app.Application
import com.dorbevo.common.kv.BaseKVData
import com.dorbevo.common.utils.encrypt.MD5Util
import com.dorbevo.common.utils.encrypt.SHAUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The SDK's common helpers: digests against published vectors, the key-value store across reopen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonUtilitiesTest {

    @Test
    fun digestsMatchTheirPublishedVectors() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"))
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
            SHAUtil.hmacSha256Hex("key", "The quick brown fox jumps over the lazy dog"))
    }

    @Test
    fun keyValueStoreKeepsValuesAcrossReopen() {
        // MMKV needs its root directory set from a context before any store is opened, so
        // initialisation comes first.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val store = BaseKVData("camsdk-test", false)
        store.putString("uid", "u-42")
        store.putInt("gap", -7)
        store.putBoolean("valid", true)

        // A fresh instance on "camsdk-test" shows the values live in the store and not in the
        // first object; the last check shows that an absent key returns the given default.
        val again = BaseKVData("camsdk-test", false)
        assertEquals("u-42", again.getString("uid", ""))
        assertEquals(-7, again.getInt("gap", 0))
        assertEquals(true, again.getBoolean("valid", false))
        assertEquals("none", again.getString("missing", "none"))
    }
}
