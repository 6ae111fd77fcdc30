/*
 * Checks DeviceCmdApiPresenter and DeviceService against a CloudStandIn started by CloudProgram,
 * which records every request it receives. The first test binds a camera through DeviceService and
 * writes a gateway straight into the cloud's state. It then runs refreshDeviceSettings on the main
 * thread and waits on a queue for the View callback. The second test asks for an unknown device.
 * Each test keeps its cloud in the field so stop can close it afterwards.
 */
package com.dorbevo.sdk.processor.cmd

import com.dorbevo.sdk.api.network.base.bean.BaseResponse
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice
import com.dorbevo.sdk.api.network.device.DeviceService
import com.dorbevo.sdk.bean.DeviceComplexResult
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The SDK's cloud services through the yrbusiness gateway, answered by the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceCmdApiPresenterCloudTest {

    /**
     * Nullable so that stop closes the cloud only when a test got as far as starting it.
     */
    private var cloud: CloudStandIn? = null

    @After
    fun stop() {
        cloud?.close()
    }

    @Test
    fun refreshReadsTheBoundDevicesAndGatewaysFromTheCloud() {
        val cloud = CloudProgram.start().also { cloud = it }
        // bind a camera through the SDK's own call, and place a gateway
        val bound = DeviceService.getInstance().bindAppDevice("cam-5").toBlocking().first() as BaseResponse<*>
        assertEquals(1000, bound.code)
        CameraSdkPaths.gateways(cloud)["hub-1"] = linkedMapOf("uuid" to "hub-1", "name" to "Hub")

        // The View callback can arrive on another thread, so the queue hands its code and result
        // to the test, which waits up to 20 seconds.
        val shown = LinkedBlockingQueue<Pair<Int, DeviceComplexResult?>>()
        CloudProgram.onMain {
            DeviceCmdApiPresenter(object : DeviceCmdApiContract.View {
                override fun setPresenter(presenter: DeviceCmdApiContract.Presenter) {}
                override fun showDeviceResult(i: Int, str: String, deviceComplexResult: DeviceComplexResult?) {
                    shown.put(i to deviceComplexResult)
                }
            }).refreshDeviceSettings("me@home")
        }
        val (code, result) = shown.poll(20, TimeUnit.SECONDS) ?: error("no result shown")
        assertEquals(1, code)
        assertEquals(listOf("cam-5"), result!!.bindDevices.map { (it as BindDevice).uuid })
        assertEquals(listOf("hub-1"), result.gatewayDevices.map { it.uuid })
        // The recorded order shows the bind, then the device list before the level list, and no
        // other request.
        assertEquals(listOf("POST /device/app-bind", "GET /device/list", "GET /device/level-list"),
            cloud.received.map { "${it.method} ${it.path}" })
    }

    @Test
    fun anUnknownDeviceAnswersNotFound() {
        CloudProgram.start().also { cloud = it }
        val info = DeviceService.getInstance().getDeviceInfo("nope").toBlocking().first() as BaseResponse<*>
        assertEquals(1103, info.code)
        assertEquals(null, info.data)
    }
}
