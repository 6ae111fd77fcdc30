package com.mivizo.business

import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.business.apisdk.utils.encrypt.EncryptUtil
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudError
import standin.cloud.CloudStandIn
import standin.cloud.UikitPaths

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
        // appid and secret go into the env map with baseurl; the same two values recompute the
        // expected sign below.
        val cloud = CloudProgram.start(mapOf("appid" to "app-7", "secret" to "s3cret")).also { cloud = it }
        cloud.route("POST", "/v2/things/echo") { call ->
            val body = call.json()
            cloud.state["echoed"] = body.getString("name")
            mapOf("name" to body.getString("name"), "len" to body.getString("name").length)
        }

        // The path is given without a leading slash, yet it reaches the route registered as
        // "/v2/things/echo".
        val answer = CloudProgram.requestAsync(
            "yrcx://yrbusiness/network/post",
            mapOf("path" to "v2/things/echo", "signType" to "1", "requestParam" to mapOf("name" to "lamp"))
        )

        // 1000 here is the router's code for a delivered answer; the cloud's code is checked
        // inside the JSON below.
        assertEquals(1000, answer.code)
        val json = JSONObject(answer.responsed as String)
        assertEquals(1000, json.getInt("code"))
        assertEquals("lamp", json.getJSONObject("data").getString("name"))
        // "lamp".length is 4, computed by the route handler.
        assertEquals(4, json.getJSONObject("data").getInt("len"))
        assertEquals("lamp", cloud.state["echoed"])
        val call = cloud.received.single()
        assertEquals("POST", call.method)
        assertEquals("app-7", call.headers["appid"])
        // The sign is recomputed from the timestamp the gateway actually sent, so the test needs
        // no control of the clock.
        val timestamp = call.headers["timestamp"]!!.toLong()
        assertEquals(EncryptUtil.signWithoutToken("s3cret", "app-7", timestamp), call.headers["sign"])
    }

    @Test
    fun getPutAndDeleteCarryTheirParametersAndTheV2EnvelopeWrapsTheAnswer() {
        val cloud = CloudProgram.start().also { cloud = it }
        // The three routes share this map, so the final assertion shows the combined effect of PUT
        // and DELETE.
        val devices = mutableMapOf("d1" to "Kitchen")
        // GET reads its filter from the query string; with no prefix, orEmpty matches every key.
        cloud.route("GET", "/v2/devices") { call -> devices.filterKeys { it.startsWith(call.query["prefix"].orEmpty()) } }
        // After d2 is added the map holds d1 and d2, so PUT answers 2.
        cloud.route("PUT", "/v2/devices") { call -> call.json().let { devices[it.getString("id")] = it.getString("name") }; devices.size }
        // DELETE reads the id from a JSON body, so the gateway sends requestParam as a body for
        // DELETE too; remove returns the old value "Kitchen".
        cloud.route("DELETE", "/v2/devices") { call -> devices.remove(call.json().getString("id")) }

        val put = CloudProgram.requestAsync("yrcx://yrbusiness/network/put",
            mapOf("path" to "v2/devices", "signType" to "1", "requestParam" to mapOf("id" to "d2", "name" to "Hall")))
        assertEquals(2, JSONObject(put.responsed as String).getInt("data"))
        // With version "v2" the answer is a model with httpCode 200, and the cloud's whole JSON is
        // nested under "data", so d2 sits at data.data.d2.
        val got = CloudProgram.requestAsync("yrcx://yrbusiness/network/get",
            mapOf("path" to "v2/devices", "signType" to "1", "version" to "v2", "requestParam" to mapOf("prefix" to "d2")))
        val model = JSONObject(got.responsed as String)
        assertEquals(200, model.getInt("httpCode"))
        assertEquals("Hall", model.getJSONObject("data").getJSONObject("data").getString("d2"))
        val deleted = CloudProgram.requestAsync("yrcx://yrbusiness/network/delete",
            mapOf("path" to "v2/devices", "signType" to "1", "requestParam" to mapOf("id" to "d1")))
        assertEquals("Kitchen", JSONObject(deleted.responsed as String).getString("data"))
        // The order shows that each request completed before the next one was sent.
        assertEquals(listOf("PUT", "GET", "DELETE"), cloud.received.map { it.method })
        assertEquals(mapOf("d2" to "Hall"), devices)
    }

    @Test
    fun anExpiredTokenIsRefreshedBeforeTheSignedRequest() {
        val cloud = CloudProgram.start(mapOf("appid" to "app-7", "secret" to "s3cret")).also { cloud = it }
        val refresh = UikitPaths.issueRefreshToken(cloud, "u-42")
        // expire_time is in seconds and 60 s in the past: at now = 1,000,000 s it is 999,940, so
        // the stored old-token counts as expired.
        CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf(
            "token_uid_paramters" to mapOf("uid" to "u-42", "api-token" to "old-token"),
            "refresh_token" to refresh,
            "expire_time" to System.currentTimeMillis() / 1000 - 60,
        ))
        cloud.route("GET", "/v2/user/info") { call ->
            val uid = UikitPaths.tokens(cloud, "api_tokens")[call.headers["api-token"]] ?: throw CloudError(1001, "token invalid")
            mapOf("uid" to uid)
        }

        // signType "2" is the signed variant checked below with uid, api-token and signWithToken.
        val answer = CloudProgram.requestAsync("yrcx://yrbusiness/network/get", mapOf("path" to "v2/user/info", "signType" to "2"))

        val json = JSONObject(answer.responsed as String)
        assertEquals(1000, json.getInt("code"))
        assertEquals("u-42", json.getJSONObject("data").getString("uid"))
        // The refresh comes first and no failed call with the old token appears, so the refresh
        // happened before sending.
        assertEquals(listOf("/user/refresh", "/v2/user/info"), cloud.received.map { it.path })
        // The gateway stores the refreshed token in YRApiConfigure, where the test reads it.
        val newToken = YRApiConfigure.getApiTokenValue()
        assertNotEquals("old-token", newToken)
        val signed = cloud.received.last()
        assertEquals(newToken, signed.headers["api-token"])
        assertEquals("u-42", signed.headers["uid"])
        assertEquals(EncryptUtil.signWithToken("s3cret", "app-7", signed.headers["timestamp"]!!.toLong(), "u-42", newToken), signed.headers["sign"])
        // The refresh also moved the stored expiry (in seconds) into the future.
        assertTrue(YRApiConfigure.getExpireTimeValue() > System.currentTimeMillis() / 1000)
    }

    @Test
    fun aServerErrorCodeReachesTheCaller() {
        val cloud = CloudProgram.start().also { cloud = it }
        // A CloudError thrown by the route becomes the code and msg of the cloud's JSON answer.
        cloud.route("POST", "/v2/things/fail") { throw CloudError(1999, "boom") }

        val answer = CloudProgram.requestAsync("yrcx://yrbusiness/network/post", mapOf("path" to "v2/things/fail", "signType" to "1"))

        // The router still reports 1000: a server error is delivered as a normal answer whose body
        // carries 1999.
        assertEquals(1000, answer.code)
        val json = JSONObject(answer.responsed as String)
        assertEquals(1999, json.getInt("code"))
        assertEquals("boom", json.getString("msg"))
    }

    @Test
    fun withoutANetworkTheCallerGetsTheLocalFailureModel() {
        // Not stored in the field, since it is closed at once and stop would close it again.
        val cloud = CloudProgram.start()
        // Closing before the request leaves the configured baseurl pointing at a port where
        // nothing listens.
        cloud.close()

        val answer = CloudProgram.requestAsync("yrcx://yrbusiness/network/get", mapOf("path" to "v2/things", "signType" to "1", "version" to "v2"))

        val json = JSONObject(answer.responsed as String)
        // The v2 model is then built locally with httpCode -100, not by any server.
        assertEquals(-100, json.getInt("httpCode"))
    }

    @Test
    fun aNetworkCallWithoutAPathIsAParameterError() {
        CloudProgram.startProgram()
        val answer = CloudProgram.requestAsync("yrcx://yrbusiness/network/post", mapOf("signType" to "1"))
        // 1002 for a missing path, unlike 1001, which other tests get for an unknown function.
        assertEquals(1002, answer.code)
    }

    @Test
    fun aCloudHostNameIsResolvedThroughTheHttpDns() {
        val cloud = CloudProgram.start().also { cloud = it }
        val port = cloud.baseUrl.substringAfterLast(':').trimEnd('/')
        UikitPaths.addDnsEntry(cloud, "cloud.standin.test", "127.0.0.1")
        CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf(
            "dns_baseurl" to cloud.baseUrl,
            "baseurl" to "http://cloud.standin.test:$port/",
            "web_baseurl" to "http://cloud.standin.test:$port/",
        ))
        cloud.route("GET", "/v2/ping") { mapOf("pong" to true) }

        var json = JSONObject()
        // A request may come back without code 1000, so the test retries every 200 ms for up to 10
        // s.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val answer = CloudProgram.requestAsync("yrcx://yrbusiness/network/get", mapOf("path" to "v2/ping", "signType" to "1"))
            // An answer whose responsed is not a JSON string counts as an empty object, so optInt
            // gives 0 and the loop goes on.
            json = runCatching { JSONObject(answer.responsed as String) }.getOrDefault(JSONObject())
            if (json.optInt("code") == 1000) break
            Thread.sleep(200)
        }
        assertEquals(1000, json.getInt("code"))
        // The resolution request carries the host name as its domain query parameter.
        val dns = cloud.received.first { it.path == "/dnsResolution" }
        assertEquals("cloud.standin.test", dns.query["domain"])
        // The Host header keeps the name and port even though the connection went to 127.0.0.1.
        assertEquals("cloud.standin.test:$port", cloud.received.last().headers["Host"])
    }
}
