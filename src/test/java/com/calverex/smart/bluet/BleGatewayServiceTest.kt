/*
 * Checks that the Bluetooth gateway service, looked up through MicroContext by its interface name,
 * turns a connect request into exactly one message to the gateway on the cloud, and answers an
 * empty node list with an error before anything is sent. The connect helper blocks on a latch
 * until the callback answers, so each test reads the outcome as a plain string. SmartProgram
 * supplies the signed-in user, and its cloud's deviceMessages record what reached the device.
 */
package com.calverex.smart.bluet

import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.singleble.gw.api.BleGatewayService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The Bluetooth gateway service (looked up as its callers do) sends its sub-device commands to the gateway. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class BleGatewayServiceTest {

    /**
     * Turns the asynchronous callback into a blocking call. The callback sets answer before it
     * counts the latch down, so once await returns, answer holds "ok" or the error code and
     * message joined by a space.
     */
    private fun connect(nodes: String): String {
        val service = MicroContext.findServiceByInterface<BleGatewayService>(BleGatewayService::class.java.name)
        val latch = CountDownLatch(1)
        var answer = ""
        service.sendGatewayConnectTask("gw-1", hashMapOf("key_nodeId_list" to nodes, "key_timeout" to 30),
            object : IResultCallback {
                override fun onError(code: String?, error: String?) { answer = "$code $error"; latch.countDown() }
                override fun onSuccess() { answer = "ok"; latch.countDown() }
            })
        // Fails the test with "no answer" if neither callback runs within 20 s.
        check(latch.await(20, TimeUnit.SECONDS)) { "no answer" }
        return answer
    }

    @Test
    fun aConnectCommandReachesTheGateway() {
        SmartProgram().use { p ->
            p.login("u-gw")
            p.cloud.addDevice(p.cloud.addHome("u-gw", "Flat").homeId, "gw-1", "Gateway", "yrx_gw")
            assertEquals("ok", connect("""["node-a","node-b"]"""))
            // single() also throws if no message or more than one was sent, so this checks that
            // the command went out exactly once.
            val (devId, protocol, data) = p.cloud.deviceMessages.single()
            assertEquals("gw-1" to 28, devId to protocol)
            // Both values are parsed JSON objects, so key order does not matter. The node list
            // string passed to connect arrives as the nodeId array, and key_timeout arrives as
            // timeout.
            assertEquals(JSON.parseObject("""{"code":100,"data":{"type":"CONNECT","nodeId":["node-a","node-b"],"timeout":30}}"""), data)
        }
    }

    @Test
    fun aConnectWithoutSubDevicesIsRefusedBeforeSending() {
        SmartProgram().use { p ->
            p.login("u-gw2")
            assertEquals("error nodeId list is empty", connect("[]"))
            // No device is added in this test, and the count of 0 confirms that the refusal came
            // before any message reached the cloud.
            assertEquals(0, p.cloud.deviceMessages.size)
        }
    }
}
