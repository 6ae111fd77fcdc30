package com.calverex.smart.device.restart

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.uispecs.component.AdaptiveItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Remote reboot (route "remote_reboot"): the page asks the device for its reboot timer and shows it; "reboot now",
 * once confirmed, sends the device its reboot request and says so when the device answers.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class RemoteRebootTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun thePageShowsTheDevicesTimerAndRebootsItNow() = SmartProgram().use { p ->
        p.login("user-reboot")
        val home = p.cloud.addHome("user-reboot", "Home")
        p.cloud.addDevice(home.homeId, "gw-1", "Gateway", "pGw")
        p.cloud.restartTimers["gw-1"] = mutableListOf(JSONObject(mapOf("tid" to "t1", "time" to "03:30", "loops" to "1111111", "status" to true)))
        val loaded = CountDownLatch(1)
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))

        p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "remote_reboot", Bundle().apply { putString("device_restart_devId", "gw-1") })) }
        val page = p.onMain { Robolectric.buildActivity(DeviceRestartActivity::class.java, shadowOf(p.app).nextStartedActivity).setup().get() }
        val timer = page.findViewById<AdaptiveItemView>(R.id.rlTimerRestart)!!
        waitFor("the device's timer") { p.onMain { timer.subtitle?.toString() } == "Every day 03:30" }

        p.onMain { page.findViewById<AdaptiveItemView>(R.id.rlImmediatelyRestart)!!.performClick() }
        p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("the device's answer") { p.onMain { ShadowToast.getTextOfLatestToast() } == "The device is rebooting" }
        val sent = p.cloud.deviceMessages.last()
        assertEquals("gw-1" to 22, sent.first to sent.second)
        assertEquals("immediate", sent.third.getJSONObject("data").getString("rebootType"))
    }
}
