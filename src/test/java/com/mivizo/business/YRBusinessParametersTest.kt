/*
 * Tests the gateway's env map through synchronous router calls. setparamters stores keys,
 * getparamters returns the map as a JSON string, and clearparamters empties it. listenparames add
 * and remove register and drop a listener under an owner object, and the listener receives the map
 * on each set while registered.
 */
package com.mivizo.business

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** yrcx://yrbusiness/setparamters, getparamters, clearparamters and listenparames from the program's start. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRBusinessParametersTest {

    @Test
    fun setThenGetThenClear() {
        CloudProgram.startProgram()
        // phone_code is stored and read back like any other key.
        val set = CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf("region" to "eu", "phone_code" to "osaio"))
        assertEquals(1000, set.code)

        val got = JSONObject(CloudProgram.request("yrcx://yrbusiness/getparamters").responsed as String)
        assertEquals("eu", got.getString("region"))
        assertEquals("osaio", got.getString("phone_code"))

        assertEquals(1000, CloudProgram.request("yrcx://yrbusiness/clearparamters").code)
        val cleared = JSONObject(CloudProgram.request("yrcx://yrbusiness/getparamters").responsed as String)
        // After clearparamters a key set earlier is gone from the returned JSON.
        assertFalse(cleared.has("region"))
    }

    @Test
    fun listenersHearEachSetUntilRemoved() {
        CloudProgram.startProgram()
        val heard = mutableListOf<YRMiddleServiceResponse<*>>()
        // The same owner and listener are passed to add and to remove, which pairs the two calls.
        val owner = Any()
        val listener = YRMiddleServiceListener { heard += it }
        YRMiddleServiceManager.listening("yrcx://yrbusiness/listenparames/add", owner, emptyMap(), listener)

        CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf("region" to "us"))
        // One set gives exactly one callback, heard before request returns.
        assertEquals(1, heard.size)
        // The callback carries the env map as a JSON string that includes the new value.
        assertTrue((heard.single().responsed as String).contains("\"region\":\"us\""))

        YRMiddleServiceManager.listening("yrcx://yrbusiness/listenparames/remove", owner, emptyMap(), listener)
        CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf("region" to "eu"))
        // Still one: the set after removal reached no listener.
        assertEquals(1, heard.size)
    }

    @Test
    fun anUnknownFunctionIsRefused() {
        CloudProgram.startProgram()
        // 1001 is the router's answer for a function the module does not handle.
        assertEquals(1001, CloudProgram.request("yrcx://yrbusiness/nosuchthing").code)
    }
}
