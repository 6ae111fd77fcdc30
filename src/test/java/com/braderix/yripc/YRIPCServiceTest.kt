package com.braderix.yripc

import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.YRCXSDK
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import com.google.gson.Gson
import com.braderix.yripc.greendao.processor.DeviceInfoApi
import standin.camera.CameraStandIn
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import standin.cloud.UikitPaths
import standin.websocket.WebSocketStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** yrcx://yripc after the program's start: camera data from the cloud stand-in into the cache. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRIPCServiceTest {
    /**
     * Assigned in the setup before each test and closed in the teardown; tests reach the device
     * table, added routes and received requests through it.
     */
    private lateinit var cloud: CloudStandIn

    @Before
    fun start() {
        cloud = CloudProgram.start()
        YRCXSDK.setUserAccount("cam@home.test")
        // devices(cloud) is the mutable table that the cloud answers /device/list from, keyed by
        // uuid. C100's model PC420 is the one that a later test gives a newer firmware.
        CameraSdkPaths.devices(cloud)["C100"] = linkedMapOf("uuid" to "C100", "name" to "Porch", "type" to "PC420", "online" to 1, "version" to "1.0.0")
    }

    @After
    fun stop() = cloud.close()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun initDataThenDeviceListFromTheCloud() {
        assertEquals(true, CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to "")).responsed)
        // isRequestHttp true makes the list come from the cloud rather than the cache, as the
        // /device/list check below confirms.
        val answer = CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        assertEquals(1000, answer.code)
        // The answer is a list of maps, one per device, carrying the cloud's fields such as uuid
        // and name.
        val list = answer.responsed as List<Map<String, Any?>>
        assertEquals(listOf("C100"), list.map { it["uuid"] })
        assertTrue(cloud.received.any { it.path == "/device/list" })
        // The device is now in the cache: the synchronous list and info read it.
        val cached = CloudProgram.request("yrcx://yripc/getdevicelist", emptyMap()).responsed as List<Map<String, Any?>>
        // single() also checks that the cache holds exactly the one device.
        assertEquals("Porch", cached.single()["name"])
    }

    @Test
    fun aRefreshAskedWhileOneRunsIsAnsweredFromTheCache() {
        // A camera bound with bind_type 1 has its firmware checked, and that answer comes after the list's.
        CameraSdkPaths.devices(cloud)["C100"]!!["bind_type"] = 1
        // Opens when the delayed firmware answer has been given, which tells the test that the
        // first refresh is ending.
        val firmware = CountDownLatch(1)
        // Holds the /version/hard answer back for 1 s, which keeps the first refresh running while
        // the second getdevicelist arrives.
        cloud.route("GET", "/version/hard") { Thread.sleep(1000); firmware.countDown(); mapOf("model" to "PC420", "version_code" to "1.0.0") }
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        val first = CountDownLatch(1)
        // Sent without waiting, so the next request overlaps it; its callback counts down when it
        // is answered.
        YRMiddleServiceManager.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true)) { first.countDown() }
        // Issued while the first refresh runs, so it must be answered without a second
        // /device/list call.
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        assertTrue(first.await(20, TimeUnit.SECONDS))
        // Exactly one list request reached the cloud, so the overlapping refresh was served from
        // the cache.
        assertEquals(1, cloud.received.count { it.path == "/device/list" })
        // Once the first refresh has ended, the next one goes to the cloud again.
        assertTrue(firmware.await(20, TimeUnit.SECONDS))
        // A further second after the firmware answer leaves time for the refresh to be marked as
        // ended.
        Thread.sleep(1000)
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // Two list requests in all means the later refresh was allowed to reach the cloud.
        assertEquals(2, cloud.received.count { it.path == "/device/list" })
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aModelWithNoKnownFirmwareLeavesAnotherModelsUpgradeShown() {
        // Two bound (bind_type 1) cameras: the cloud knows a newer firmware for C100's model, none for C300's.
        cloud.state["home.firmware"] = mutableMapOf("PC420" to mutableMapOf<String, Any?>("version_code" to "1.2.0"))
        CameraSdkPaths.devices(cloud)["C100"]!!["bind_type"] = 1
        // C300's model X9 has no entry in home.firmware, and this must not clear C100's upgrade.
        CameraSdkPaths.devices(cloud)["C300"] = linkedMapOf("uuid" to "C300", "name" to "Yard", "type" to "X9", "online" to 1, "bind_type" to 1, "version" to "1.0.0")
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // A fixed wait for the firmware checks, which run after the list has been answered.
        Thread.sleep(2000)
        val info = CloudProgram.request("yrcx://yripc/getdeviceinfo", mapOf("deviceId" to "C100")).responsed as Map<String, Any?>
        // upgradingVersion carries the version that home.firmware holds for PC420, so C100 shows
        // 1.2.0 even though C300's model has none.
        assertEquals("1.2.0", info["upgradingVersion"])
    }

    @Test
    fun aDeviceNotStoredIsReadAsNone() {
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // Once the list is cached, the device is found under the key that
        // YRCXSDK.getUserPassword() returns. An id that was never stored, or another key, finds
        // nothing.
        assertNotNull(DeviceInfoApi.getDeviceInfo(YRCXSDK.getUserPassword(), "C100"))
        assertNull(DeviceInfoApi.getDeviceInfo(YRCXSDK.getUserPassword(), "NOPE"))
        assertNull(DeviceInfoApi.getDeviceInfo("", "C100"))
    }

    /**
     * Reads one key through settings/get for C100; fromCamera becomes isRequestHttp, and the
     * result is that key's entry, a map of state and data.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setting(key: String, fromCamera: Boolean) = (CloudProgram.requestAsync("yrcx://yripc/settings/get",
        mapOf("deviceId" to "C100", "keyList" to listOf(key), "isRequestHttp" to fromCamera)).responsed as Map<String, Any?>)[key]

    @Suppress("UNCHECKED_CAST")
    @Test
    fun settingsReachTheCameraAndReadBackFromIt() {
        // The camera object is reached through get() and reset here, so cameras left by other
        // tests are gone before C100 is added.
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("C100")
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // the home connects the listed cameras
        val listed = CloudProgram.request("yrcx://yripc/getdevicelistorigindata").responsed
        // The cached origin data is passed back as deviceList, serialized to JSON with Gson.
        CloudProgram.requestAsync("yrcx://yripc/connect", mapOf("deviceList" to Gson().toJson(listed)))
        // Each keyList entry maps a key to a map holding that key and its new value. This one set
        // sends some values to the cloud and others to the camera.
        val set = CloudProgram.requestAsync("yrcx://yripc/settings/set", mapOf("deviceId" to "C100", "keyList" to listOf(
            mapOf("DeviceName" to mapOf("DeviceName" to "Garden")), mapOf("LedOnOff" to mapOf("LedOnOff" to 1)),
            mapOf("MotionDetectCurrentMode" to mapOf("MotionDetectCurrentMode" to 2)))))
        assertEquals(1000, set.code)
        // The name went to the cloud, the LED (4: on) and the motion level to the camera.
        assertEquals("Garden", CameraSdkPaths.devices(cloud)["C100"]!!["name"])
        assertEquals(4, CameraStandIn.get().setting("C100", "DeviceLED"))
        assertEquals(2, CameraStandIn.get().setting("C100", "DeviceMotionDetectLevel"))
        // the set is answered before the device info takes the new name, in the same main-thread task
        InstrumentationRegistry.getInstrumentation().runOnMainSync {}
        // Read without isRequestHttp, so the answer comes from the cache, which has taken the new
        // name.
        assertEquals(mapOf("state" to true, "data" to "Garden"), setting("DeviceName", false))
        // Read from the camera: its LED was turned off there (5).
        CameraStandIn.get().put("C100", "DeviceLED", 5)
        // The camera's value 5 is read back as data 0, while the earlier set had sent 1.
        assertEquals(mapOf("state" to true, "data" to 0), setting("LedOnOff", true))
        // A camera that is gone refuses the next setting, and the app keeps what the camera last held.
        CameraStandIn.get().removeCamera("C100")
        // Only the LED is set; the answer maps each key to a result map, and here that map's state
        // is false.
        val refused = CloudProgram.requestAsync("yrcx://yripc/settings/set", mapOf("deviceId" to "C100",
            "keyList" to listOf(mapOf("LedOnOff" to mapOf("LedOnOff" to 1)))), 30).responsed as Map<String, Any?>
        assertEquals(false, (refused["LedOnOff"] as Map<String, Any?>)["state"])
        // The cached value is still 0 from the last camera read, not the refused 1.
        assertEquals(mapOf("state" to true, "data" to 0), setting("LedOnOff", false))
    }

    @Test
    fun aSetWithNothingToSetIsAnsweredAsAFailure() {
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // An empty keyList leaves nothing to set.
        val set = CloudProgram.requestAsync("yrcx://yripc/settings/set", mapOf("deviceId" to "C100", "keyList" to emptyList<Any>()))
        // Any code other than 1000 passes, and the whole answer is printed if the check fails.
        assertTrue("$set", set.code != 1000)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aWebrtcCamerasSetGoesIntoItsCachedInfoAndSettings() {
        // A sleeping camera online over WebRTC, its attributes set through the home socket (which reports nothing back).
        WebSocketStandIn().start().use { ws ->
            YRCXSDK.setIdentifier("ipc-channel")
            // Connects the home socket on the channel set just before; the assertion then waits
            // for the socket server to see one open connection.
            CloudProgram.requestAsync("yrcx://yrwebsocket/connect", mapOf("identifier" to YRCXSDK.getChannel(), "url" to ws.url, "timeout" to 3))
            assertTrue(ws.await { ws.openConnections().size == 1 })
            // open_status starts at 0, and the set below must turn it to 1 in the cache.
            CameraSdkPaths.devices(cloud)["cam-w"] = linkedMapOf("uuid" to "cam-w", "name" to "Hall", "type" to "m1", "online" to 1, "online_type" to 1, "open_status" to 0)
            CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
            CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
            val set = CloudProgram.requestAsync("yrcx://yripc/settings/set", mapOf("deviceId" to "cam-w",
                "keyList" to listOf(mapOf("CameraOnOff" to mapOf("CameraOnOff" to 1)))))
            // The set is answered with a boolean per key, even though the socket reports nothing
            // back.
            assertEquals(mapOf("CameraOnOff" to true), set.responsed)
            // Awake in the cache at once: the device's open_status and its CameraOnOff setting.
            val info = CloudProgram.request("yrcx://yripc/getdeviceinfo", mapOf("deviceId" to "cam-w")).responsed as Map<String, Any?>
            assertEquals(1, info["open_status"])
            val got = CloudProgram.request("yrcx://yripc/settings/get", mapOf("deviceId" to "cam-w", "keyList" to listOf("CameraOnOff"))).responsed as Map<String, Any?>
            assertEquals(mapOf("state" to true, "data" to 1), got["CameraOnOff"])
            // Disconnects before use closes the socket server.
            CloudProgram.requestAsync("yrcx://yrwebsocket/disconnect", mapOf("identifier" to "ipc-channel"))
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun deleteUnbindsTheDeviceOnTheCloudAndDropsItFromTheCache() {
        // Signed in: the gateway's setting carries the account's uid and token.
        CloudProgram.pointAt(cloud, mapOf("token_uid_paramters" to mapOf("uid" to "u-9", "api-token" to "tok-9")))
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
        // Deletes through yripc/delete, which must reach the cloud's /device/delete and remove
        // C100 from the cloud's table.
        val deleted = CloudProgram.requestAsync("yrcx://yripc/delete", mapOf("deviceId" to "C100"))
        assertEquals(1000, deleted.code)
        assertTrue(cloud.received.any { it.path == "/device/delete" })
        assertEquals(false, CameraSdkPaths.devices(cloud).containsKey("C100"))
        // The synchronous list reads the cache, which no longer holds C100.
        val cached = CloudProgram.request("yrcx://yripc/getdevicelist", emptyMap()).responsed as List<Map<String, Any?>>
        assertEquals(emptyList<String>(), cached.map { it["uuid"] })
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun anotherAccountsCameraIsNeitherListedNorDeletable() {
        // Signed in as u-9 (the cloud issued tok-9 to it); C200 is u-7's.
        UikitPaths.tokens(cloud, "api_tokens")["tok-9"] = "u-9"
        // The gateway's setting names u-9 and tok-9, the token that the line above maps to u-9 in
        // the cloud.
        CloudProgram.pointAt(cloud, mapOf("token_uid_paramters" to mapOf("uid" to "u-9", "api-token" to "tok-9")))
        // owner ties each device to an account in the cloud's table, and the list answers only the
        // signed-in account's devices.
        CameraSdkPaths.devices(cloud)["C100"]!!["owner"] = "u-9"
        CameraSdkPaths.devices(cloud)["C200"] = linkedMapOf("uuid" to "C200", "name" to "Shed", "type" to "PC420", "online" to 1, "owner" to "u-7")
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        val list = CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true)).responsed as List<Map<String, Any?>>
        assertEquals(listOf("C100"), list.map { it["uuid"] })
        // The delete is tried through the generic yrbusiness/network/post route, which sends
        // device/delete with C200's uuid for the signed-in account.
        val deleted = CloudProgram.requestAsync("yrcx://yrbusiness/network/post", mapOf("path" to "device/delete", "requestParam" to mapOf("uuid" to "C200")))
        // The response text must not contain code 1000.
        assertTrue("${deleted.responsed}", !deleted.responsed.toString().contains("\"code\":1000"))
        // C200 is still in the cloud's table.
        assertTrue(CameraSdkPaths.devices(cloud).containsKey("C200"))
    }

    @Test
    fun unknownDeviceSettingsAnswerEmpty() {
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        // NOPE was never listed, yet isRequestHttp true still gets an answer without a device to
        // ask.
        val got = CloudProgram.requestAsync("yrcx://yripc/settings/get", mapOf("deviceId" to "NOPE", "keyList" to listOf("LedOnOff"), "isRequestHttp" to true))
        // The key is answered as not set for a device the app does not know.
        @Suppress("UNCHECKED_CAST")
        assertEquals(false, ((got.responsed as Map<String, Any?>)["LedOnOff"] as Map<String, Any?>)["state"])
    }
}
