package com.mivizo.business

import com.mivizo.business.apisdk.utils.encrypt.EncryptUtil
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudStandIn

/** The gateway yrcx://yrbusiness/network/... from the program's start to the cloud stand-in and back. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRBusinessNetworkTest {

    private var cloud: CloudStandIn? = null

    @After
    fun stop() {
        cloud?.close()
    }

    @Test
    fun postReachesTheCloudSignedAndTheAnswerComesBack() {
        val cloud = CloudProgram.start(mapOf("appid" to "app-7", "secret" to "s3cret")).also { cloud = it }
        cloud.route("POST", "/v2/things/echo") { call ->
            val body = call.json()
            cloud.state["echoed"] = body.getString("name")
            mapOf("name" to body.getString("name"), "len" to body.getString("name").length)
        }

        val answer = CloudProgram.requestAsync(
            "yrcx://yrbusiness/network/post",
            mapOf("path" to "v2/things/echo", "signType" to "1", "requestParam" to mapOf("name" to "lamp"))
        )

        assertEquals(1000, answer.code)
        val json = JSONObject(answer.responsed as String)
        assertEquals(1000, json.getInt("code"))
        assertEquals("lamp", json.getJSONObject("data").getString("name"))
        assertEquals("lamp", cloud.state["echoed"])
        val call = cloud.received.single()
        assertEquals("POST", call.method)
        assertEquals("app-7", call.headers["appid"])
        val timestamp = call.headers["timestamp"]!!.toLong()
        assertEquals(EncryptUtil.signWithoutToken("s3cret", "app-7", timestamp), call.headers["sign"])
        assertTrue(call.headers.containsKey("timeout"))
    }
}
