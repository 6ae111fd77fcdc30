package com.braderix.yrxipc

import com.braderix.YRCXSDK
import com.braderix.xuser.RouteTap
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.CamsdkPaths
import standin.cloud.CloudStandIn

/** yrcx://yrxipc after the program's start: a camera tile's click reaches its target. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXIPCServiceTest {
    private lateinit var cloud: CloudStandIn

    @Before
    fun start() {
        cloud = CloudProgram.start()
        YRCXSDK.setUserAccount("cam@home.test")
        CamsdkPaths.devices(cloud)["C200"] = linkedMapOf("uuid" to "C200", "name" to "Gate", "type" to "PC530", "online" to 1, "version" to "1.2.0")
        CloudProgram.requestAsync("yrcx://yripc/init_data", mapOf("agent" to ""))
        CloudProgram.requestAsync("yrcx://yripc/getdevicelist", mapOf("isRequestHttp" to true))
    }

    @After
    fun stop() = cloud.close()

    @Test
    fun cameraSettingsClickOpensTheSettingPanel() {
        val call = RouteTap.around(setOf("yrmainapp")) {
            CloudProgram.requestAsync("yrcx://yrxipc/click_event", mapOf("uuid" to "C200", "value" to 5))
            RouteTap.calls.single()
        }
        assertEquals("yrcx://yrmainapp/main_operation", call.url)
        assertEquals("device_camera_setting", call.params!!["panel_key"])
        assertEquals(mapOf("type" to 3, "deviceId" to "C200", "deviceModel" to "PC530"), call.params!!["params"])
    }

    @Test
    fun clickOnAnUnknownDeviceAnswersFalse() {
        val answer = RouteTap.around(setOf("yrmainapp", "yrxplayer")) {
            CloudProgram.requestAsync("yrcx://yrxipc/click_event", mapOf("uuid" to "NOPE", "value" to 5)).also {
                assertTrue("requests ${RouteTap.calls}", RouteTap.calls.isEmpty())
            }
        }
        assertEquals(1000, answer.code)
        assertEquals(false, (answer.responsed as Map<*, *>)["data"])
    }
}
