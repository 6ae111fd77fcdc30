/*
 * Runs the security middle service in a Robolectric application. Content is encoded and decoded
 * with the synchronous request call, and files go through the asynchronous listening call. Each
 * test checks that the encoded output differs from its input and that decoding with the same key
 * restores it. The table helper reads the manager's private name-to-class map, which confirms
 * which class serves yrsecurityservice. The listen helper blocks the test thread on a latch until
 * the first answer past the start stage, so the file tests can read their result in order.
 */
package com.braderix.security

import com.braderix.security.service.YRSecurity
import com.braderix.xuser.RouteTap
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** yrcx://yrsecurityservice from the program's start: content and files go through encode and back. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRSecurityServiceTest {

    /**
     * Reads the manager's private classNames field by reflection, passing the manager object as
     * the receiver. The map goes from service name to the class name registered for it.
     */
    private fun table(): Map<*, *> = YRMiddleServiceManager::class.java.getDeclaredField("classNames")
        .apply { isAccessible = true }.get(YRMiddleServiceManager) as Map<*, *>

    @Test
    fun encodeThenDecodeContent() {
        // Obtaining the application makes sure it exists before the registration table is read.
        RuntimeEnvironment.getApplication()
        // Both versions register the name; the program's registration ends on the fuller one.
        assertEquals(YRSecurity::class.java.name, table()["yrsecurityservice"])

        // encode_content answers at once with code 1000 on success, and the cipher text is in
        // responsed.
        val encoded = YRMiddleServiceManager.request(
            "yrcx://yrsecurityservice/encode_content", mapOf("data" to "hello account", "key" to "")
        )
        assertEquals(1000, encoded.code)
        // The cast fails the test if the encoded content comes back as anything other than a
        // String.
        val cipher = encoded.responsed as String
        assertNotEquals("hello account", cipher)

        // Decoding uses the same key as encoding, so it must give back the original text exactly.
        val decoded = YRMiddleServiceManager.request(
            "yrcx://yrsecurityservice/decode_content", mapOf("data" to cipher, "key" to "")
        )
        assertEquals(1000, decoded.code)
        assertEquals("hello account", decoded.responsed)
    }

    @Test
    fun encodeThenDecodeFile() {
        val app = RuntimeEnvironment.getApplication()
        val src = File(app.cacheDir, "plain.txt").apply { writeText("file body") }
        val enc = File(app.cacheDir, "plain.enc")
        val dec = File(app.cacheDir, "plain.dec")
        // The same key k is used for both directions, and each answer's state is read from the map
        // in responsed.
        val encoded = listen("yrcx://yrsecurityservice/encode_file", mapOf("src" to src.path, "dest" to enc.path, "key" to "k"))
        assertEquals("success", (encoded.responsed as Map<*, *>)["state"])
        assertNotEquals("file body", enc.readText())
        val decoded = listen("yrcx://yrsecurityservice/decode_file", mapOf("src" to enc.path, "dest" to dec.path, "key" to "k"))
        assertEquals("success", (decoded.responsed as Map<*, *>)["state"])
        assertEquals("file body", dec.readText())
    }

    @Test
    fun decodingAFileItDidNotEncodeIsAnError() {
        val app = RuntimeEnvironment.getApplication()
        val src = File(app.cacheDir, "not-encoded.bin").apply { writeText("plain") }
        val answer = listen("yrcx://yrsecurityservice/decode_file", mapOf("src" to src.path, "dest" to File(app.cacheDir, "x").path, "key" to "k"))
        assertEquals("error", (answer.responsed as Map<*, *>)["state"])
    }

    @Test
    fun unknownFunctionIsRefused() {
        RuntimeEnvironment.getApplication()
        // A function name the service does not handle is answered with code 1001 instead of 1000.
        assertEquals(1001, YRMiddleServiceManager.request("yrcx://yrsecurityservice/nothing", emptyMap()).code)
    }

    /** The first answer that is not the "start" stage. */
    private fun listen(url: String, params: Map<String, Any?>): YRMiddleServiceResponse<*> {
        // The latch lets the test thread wait for the callback, which may run on another thread.
        val latch = CountDownLatch(1)
        var answer: YRMiddleServiceResponse<*>? = null
        YRMiddleServiceManager.listening(url, this, params) { r ->
            if ((r.responsed as? Map<*, *>)?.get("state") != "start" && answer == null) {
                answer = r; latch.countDown()
            }
        }
        // await returns false after 10 seconds without throwing, so a missing answer shows up as
        // the failure of answer!! below.
        latch.await(10, TimeUnit.SECONDS)
        return answer!!
    }
}
