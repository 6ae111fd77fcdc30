/*
 * Checks that the net-setting service grants network settings only to a device whose cloud
 * metadata sets the devAttribute bit 1L shl 12, and that routing a device without that bit to the
 * settings page fails. The home detail is loaded and awaited first, so the service has the
 * devices' attributes to judge. The service is then found by interface name and asked about each
 * id.
 */
package com.calverex.smart.device.net

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A device's network settings, by the device's attributes as its home's detail brings them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NetSettingTest {

    @Test
    fun onlyADeviceWithTheNetworkAttributeHasNetworkSettings() {
        SmartProgram().use { p ->
            p.login("user-net")
            val home = p.cloud.addHome("user-net", "Home")
            p.cloud.addDevice(home.homeId, "gw-1", "Gateway", "p1", meta = mapOf("devAttribute" to (1L shl 12)))
            p.cloud.addDevice(home.homeId, "plug-1", "Plug", "p2")
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))

            // The service is found by a literal name string, so it must be registered under
            // exactly this name; the double bang fails the test otherwise.
            val service = MicroContext.findServiceByInterface<AbsNetSettingService>("com.calverex.smart.device.net.AbsNetSettingService")!!
            assertTrue(service.isSupportDeviceNetworkSetting("gw-1"))
            assertFalse(service.isSupportDeviceNetworkSetting("plug-1"))
            // An id the home never loaded answers false rather than failing.
            assertFalse(service.isSupportDeviceNetworkSetting("unknown"))

            val failures = mutableListOf<Int>()
            p.onMain {
                service.gotoDeviceNetworkSettingControllerWithDevId(p.app, "plug-1", object : RouteCallBack {
                    override fun onFail(code: Int, msg: String) { failures += code }
                })
            }
            // This is checked right after onMain with no wait, so onFail must already have run by
            // then, exactly once, with ERROR_NOT_SUPPORT.
            assertEquals(listOf(RouteCallBack.ERROR_NOT_SUPPORT), failures)
        }
    }
}
