/*
 * Exercises yrmainapp and yrnooieapp routes, each test starting the program afresh with
 * CloudProgram.startProgram(). Requests go through request or requestAsync, and the tests read the
 * answer's code and responsed fields. The tests cover four things: the Wi-Fi pairing string, the
 * build config and unknown names, event and device-change listeners, and measuring and clearing
 * the cache. The listener test registers through YRMiddleServiceManager and polls, because its
 * events may arrive after the requests return.
 */
package com.zalnorel.osaio

import com.braderix.YRCXSDK
import com.mivizo.business.testsupport.CloudProgram
import com.dorbevo.common.utils.configure.CountryUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** yrcx://yrnooieapp and yrcx://yrmainapp from the program's start. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRMainAppServicesTest {

    @Test
    fun getEncryptionWifiBuildsTheCameraPairingString() {
        CloudProgram.startProgram()
        val answer = CloudProgram.request("yrcx://yrnooieapp/getencryptionwifi", mapOf("ssid" to "Home Net", "password" to "pä55"))
        assertEquals(1000, answer.code)
        val text = answer.responsed as String
        // The R field is the upper-cased sdkKey, with us used when the key is empty, so an unset
        // key yields US.
        val token = YRCXSDK.sdkKey.ifEmpty { "us" }.uppercase()
        // The expected answer is L: followed by three lengths, each ended by a semicolon, and then
        // the WIFI string itself. The lengths are the password's, the SSID's and the whole WIFI
        // string's. Only the password is quoted; the SSID with its space is not.
        val wifi = "WIFI:U:${YRCXSDK.getCountryCode()};Z:${CountryUtil.getRegionCode()}.00;R:$token;T:WPA;P:\"pä55\";S:Home Net;"
        // lengths in UTF-8 bytes: "pä55" is 5, "Home Net" is 8
        assertEquals("L:5;8;${wifi.toByteArray(Charsets.UTF_8).size};$wifi", text)
    }

    @Test
    fun mainAppAnswersBuildConfigAndUnknownNames() {
        CloudProgram.startProgram()
        // The build config is a map whose application_id must equal this app's package name.
        val config = CloudProgram.request("yrcx://yrmainapp/get_app_build_config").responsed as Map<*, *>
        assertEquals("com.zalnorel.osaio", config["application_id"])
        // Unknown names answer 1001 on both hosts, through request and requestAsync alike.
        assertEquals(1001, CloudProgram.request("yrcx://yrmainapp/nosuch").code)
        assertEquals(1001, CloudProgram.requestAsync("yrcx://yrnooieapp/nosuch").code)
        val phoneCode = CloudProgram.requestAsync("yrcx://yrmainapp/phonecountrycode").responsed.toString()
        // phonecountrycode only has to parse as a positive integer; toInt throws on non-numeric
        // text, failing the test.
        assertTrue(phoneCode, phoneCode.toInt() > 0)
    }

    @Test
    fun mainEventsAndDeviceChangesReachTheirListeners() {
        CloudProgram.startProgram()
        val owner = Any()
        val events = java.util.Collections.synchronizedList(mutableListOf<Any?>())
        val replies = java.util.Collections.synchronizedList(mutableListOf<Int>())
        // The same reply listener is passed as scCallBack_ to both registrations, and replies must
        // end up holding exactly two 1000 codes.
        val reply = com.mivizo.base.middleservice.YRMiddleServiceListener { replies.add(it.code) }
        com.mivizo.base.middleservice.YRMiddleServiceManager.listening("yrcx://yrmainapp/main_receive_event/add", owner, mapOf("scCallBack_" to reply)) { events.add(it.responsed) }
        com.mivizo.base.middleservice.YRMiddleServiceManager.listening("yrcx://yrmainapp/deviceonchanged/add", owner, mapOf("scCallBack_" to reply)) { events.add(it.responsed) }

        assertEquals(1000, CloudProgram.requestAsync("yrcx://yrmainapp/main_post_event", mapOf("module_name" to "YRXHome", "event" to "loadPanel")).code)
        assertEquals(true, CloudProgram.request("yrcx://yrmainapp/notifydeviceonchanged", mapOf("data" to mapOf("deviceId" to "cam-1"))).responsed)
        // Without a data entry, notifydeviceonchanged answers false.
        assertEquals(false, CloudProgram.request("yrcx://yrmainapp/notifydeviceonchanged", emptyMap()).responsed)
        val end = System.currentTimeMillis() + 10000
        // Events are added from another thread, hence the synchronized lists. The loop polls every
        // 20 ms for two events and fails after ten seconds, printing what arrived. The checks
        // below assume the main event comes first and the device change second.
        while (events.size < 2) {
            check(System.currentTimeMillis() < end) { "events: $events" }
            Thread.sleep(20)
        }
        assertEquals(listOf(1000, 1000), replies.toList())
        assertEquals("loadPanel", (events[0] as Map<*, *>)["event"])
        assertEquals(mapOf("deviceId" to "cam-1"), (events[1] as Map<*, *>)["data"])
    }

    @Test
    fun cacheIsMeasuredAndCleared() {
        val app = CloudProgram.startProgram()
        // The 4096-byte file gives only a lower bound, since showcache may count other files in
        // the cache as well.
        java.io.File(app.cacheDir, "big.bin").writeBytes(ByteArray(4096))
        val size = (CloudProgram.requestAsync("yrcx://yrmainapp/showcache").responsed as Number).toLong()
        assertTrue("$size", size >= 4096)
        assertEquals(true, CloudProgram.requestAsync("yrcx://yrmainapp/clearcache").responsed)
        // After clearcache, showcache must read exactly 0, not just less than before.
        assertEquals(0L, (CloudProgram.requestAsync("yrcx://yrmainapp/showcache").responsed as Number).toLong())
    }
}
