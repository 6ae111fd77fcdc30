/*
 * Drives the offline-reminder service against p.cloud. A device whose metadata enables
 * offlineReminder can have its state read and toggled, the toggle lands in the cloud's
 * offlineReminders map, and the warning text comes from the cloud's clientConf. Each
 * callback-based call is turned into a blocking value by answer, so the steps run strictly in
 * order and each one sees the previous one's effect.
 */
package com.calverex.smart.device.offlinereminder

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack
import com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A device's offline reminder through the service its interface finds: read, toggle, its warning text. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class OfflineReminderTest {

    /**
     * Blocks until the callback fires and returns its data, or the Exception itself on error, so
     * callers can assert either with assertEquals or an is-check. The latch also makes the write
     * to got visible to this thread, and it fails with "no answer" after 20 seconds.
     */
    private fun <T> answer(call: (OfflineReminderCallBack<T>) -> Unit): Any? {
        val latch = CountDownLatch(1)
        var got: Any? = null
        call(object : OfflineReminderCallBack<T> {
            override fun onReceivedData(data: T) { got = data; latch.countDown() }
            override fun onError(e: Exception) { got = e; latch.countDown() }
        })
        check(latch.await(20, TimeUnit.SECONDS)) { "no answer" }
        return got
    }

    private fun service() =
        MicroContext.findServiceByInterface<AbsDevOfflineReminderService>(AbsDevOfflineReminderService::class.java.name)!!

    @Test
    fun theReminderIsReadToggledAndWarnedAboutFromTheCloud() {
        SmartProgram().use { p ->
            p.login("user-offline")
            val home = p.cloud.addHome("user-offline", "Home")
            p.cloud.addDevice(home.homeId, "plug-1", "Plug", "p1", meta = mapOf("offlineReminder" to true))
            p.cloud.clientConf["offlineSwitchRemind"] = "Tell me when it goes offline"
            val s = service()

            // Reading before toggling shows that the stored state starts out false even though the
            // device supports the reminder.
            assertEquals(true, answer<Boolean> { s.isDeviceSupportOfflineReminder("plug-1", it) })
            assertEquals(false, answer<Boolean> { s.getDeviceOfflineReminderState("plug-1", it) })
            assertEquals(true, answer<Boolean> { s.toggleDeviceOfflineReminder("plug-1", true, it) })
            assertEquals(true, p.cloud.offlineReminders["plug-1"])
            assertEquals(true, answer<Boolean> { s.getDeviceOfflineReminderState("plug-1", it) })
            assertEquals("Tell me when it goes offline", answer<String> { s.getOffLineWarnText(it) })
        }
    }

    @Test
    fun aDeviceWithoutReminderOrNotTheUsersGetsNone() {
        SmartProgram().use { p ->
            p.login("user-noreminder")
            val home = p.cloud.addHome("user-noreminder", "Home")
            p.cloud.addDevice(home.homeId, "lamp-1", "Lamp", "p2")
            val other = p.cloud.addHome("someone-else", "Theirs")
            p.cloud.addDevice(other.homeId, "lamp-2", "Their lamp", "p2", meta = mapOf("offlineReminder" to true))
            val s = service()

            assertEquals(false, answer<Boolean> { s.isDeviceSupportOfflineReminder("lamp-1", it) })
            // Toggling an unsupported device answers false rather than an error, and nothing
            // reaches the cloud.
            assertEquals(false, answer<Boolean> { s.toggleDeviceOfflineReminder("lamp-1", true, it) })
            assertTrue(p.cloud.offlineReminders.isEmpty())
            // lamp-2 sits in another user's home, so the service answers with an exception instead
            // of a state.
            assertTrue(answer<Boolean> { s.getDeviceOfflineReminderState("lamp-2", it) } is Exception)
        }
    }
}
