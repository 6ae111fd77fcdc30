/*
 * Drives the remote-reboot pages end to end against p.cloud: the main page reads the device's
 * timers and sends an immediate reboot, and the timer-setting page adds timers, refuses unknown
 * ones and edits repeat days. Each test first loads a home holding the device through
 * homeWithDevice. It then builds activities with Robolectric, touches views inside p.onMain, and
 * polls for a toast or view text, since the device's answers come back asynchronously. Outcomes
 * are checked on what the cloud recorded: its device messages and its per-device restartTimers
 * lists.
 */
package com.calverex.smart.device.restart

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.NumberPicker
import androidx.recyclerview.widget.RecyclerView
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

    /**
     * Polls the condition every 20 ms and throws IllegalStateException naming what once 15 seconds
     * have passed; the condition is evaluated before any sleep, so one that is already true
     * returns at once.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Logs in, gives the user a home with one device, and waits up to 20 seconds for the home
     * detail to load, so the pages can find the device by id.
     */
    private fun homeWithDevice(p: SmartProgram, uid: String, devId: String) {
        p.login(uid)
        val home = p.cloud.addHome(uid, "Home")
        p.cloud.addDevice(home.homeId, devId, "Gateway", "pGw")
        val loaded = CountDownLatch(1)
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
    }

    @Test
    fun thePageShowsTheDevicesTimerAndRebootsItNow() = SmartProgram().use { p ->
        homeWithDevice(p, "user-reboot", "gw-1")
        // The test expects loops "1111111" to be shown below as "Every day", followed by the
        // timer's time.
        p.cloud.restartTimers["gw-1"] = mutableListOf(JSONObject(mapOf("tid" to "t1", "time" to "03:30", "loops" to "1111111", "status" to true)))

        p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "remote_reboot", Bundle().apply { putString("device_restart_devId", "gw-1") })) }
        // The route only starts an activity; its intent, which carries device_restart_devId, is
        // taken from the app's started activities and used to build the page.
        val page = p.onMain { Robolectric.buildActivity(DeviceRestartActivity::class.java, shadowOf(p.app).nextStartedActivity).setup().get() }
        val timer = page.findViewById<AdaptiveItemView>(R.id.rlTimerRestart)!!
        waitFor("the device's timer") { p.onMain { timer.subtitle?.toString() } == "Every day 03:30" }

        p.onMain { page.findViewById<AdaptiveItemView>(R.id.rlImmediatelyRestart)!!.performClick() }
        // Reboot now asks for confirmation first; nothing is sent until the dialog's positive
        // button is pressed.
        p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("the device's answer") { p.onMain { ShadowToast.getTextOfLatestToast() } == "The device is rebooting" }
        val sent = p.cloud.deviceMessages.last()
        // Only the newest device message is checked, so any earlier messages do not affect the
        // assertions.
        assertEquals("gw-1" to 22, sent.first to sent.second)
        assertEquals("immediate", sent.third.getJSONObject("data").getString("rebootType"))
    }

    @Test
    fun aScheduledRebootIsAddedToTheDevice() = SmartProgram().use { p ->
        homeWithDevice(p, "user-reboot-timer", "gw-2")
        // With mode 2 and no tid, saving adds a new timer, as the single-entry list checked below
        // shows.
        val bean = DeviceTimerWrapperBean().apply { mode = 2; loops = "0111110" }
        val page = p.onMain {
            Robolectric.buildActivity(DeviceRestartTimerSettingActivity::class.java, Intent(p.app, DeviceRestartTimerSettingActivity::class.java)
                .putExtra("device_timer_data", bean).putExtra("device_restart_devId", "gw-2")).setup().get()
        }
        p.onMain {
            page.findViewById<NumberPicker>(R.id.np_meridiem)!!.setValue(0)
            page.findViewById<NumberPicker>(R.id.np_hour)!!.setValue(4)
            page.findViewById<NumberPicker>(R.id.np_minute)!!.setValue(15)
            // Pickers set to 0, 4 and 15 are expected to save as "04:15", with the bean's loops
            // passed through unchanged and status true.
            page.toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0)
        }
        waitFor("the device's answer") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Schedule saved" }
        assertEquals(listOf(Triple("04:15", "0111110", true)),
            p.cloud.restartTimers["gw-2"]!!.map { Triple(it["time"], it["loops"], it["status"]) })
    }

    @Test
    fun aTimerTheDeviceDoesNotHaveIsRefused() = SmartProgram().use { p ->
        homeWithDevice(p, "user-reboot-edit", "gw-3")
        // The tid "gone" names a timer gw-3 does not hold, so the save is answered with "Reboot
        // failed" and no timer is created.
        val bean = DeviceTimerWrapperBean().apply { mode = 1; tid = "gone"; time = "05:00" }
        val page = p.onMain {
            Robolectric.buildActivity(DeviceRestartTimerSettingActivity::class.java, Intent(p.app, DeviceRestartTimerSettingActivity::class.java)
                .putExtra("device_timer_data", bean).putExtra("device_restart_devId", "gw-3")).setup().get()
        }
        p.onMain { page.toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0) }
        waitFor("the device's answer") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Reboot failed" }
        assertTrue(p.cloud.restartTimers["gw-3"].orEmpty().isEmpty())
    }

    @Test
    fun theRepeatRowListsSevenTickableDaysHandedBackToTheTimer() = SmartProgram().use { p ->
        homeWithDevice(p, "user-reboot-days", "gw-4")
        val bean = DeviceTimerWrapperBean().apply { mode = 2; loops = "0000000" }
        val page = p.onMain {
            Robolectric.buildActivity(DeviceRestartTimerSettingActivity::class.java, Intent(p.app, DeviceRestartTimerSettingActivity::class.java)
                .putExtra("device_timer_data", bean).putExtra("device_restart_devId", "gw-4")).setup().get()
        }
        p.onMain { page.findViewById<AdaptiveItemView>(R.id.tvRemark)!!.performClick() }
        // Clicking the repeat row starts TimerOptionActivity for a result; that intent is reused
        // to build the days page.
        val asked = p.onMain { shadowOf(page).nextStartedActivityForResult }
        val days = p.onMain { Robolectric.buildActivity(TimerOptionActivity::class.java, asked.intent).setup().get() }
        val list = days.findViewById<RecyclerView>(R.id.rv_choose_clock_day)!!
        waitFor("the seven days") { p.onMain { list.childCount } == 7 }
        // Starting from "0000000", ticking rows 1 and 5 and pressing back sets the page's result,
        // which receiveResult hands to the timer page. This gives loops "0100010", since position
        // i of the string matches row i.
        p.onMain { list.getChildAt(1).performClick(); list.getChildAt(5).performClick(); days.onBackPressed() }
        p.onMain { shadowOf(page).receiveResult(asked.intent, shadowOf(days).resultCode, shadowOf(days).resultIntent) }
        p.onMain { page.toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0) }
        waitFor("the device's answer") { p.onMain { ShadowToast.getTextOfLatestToast() } == "Schedule saved" }
        assertEquals(listOf("0100010"), p.cloud.restartTimers["gw-4"]!!.map { it["loops"] })
    }
}
