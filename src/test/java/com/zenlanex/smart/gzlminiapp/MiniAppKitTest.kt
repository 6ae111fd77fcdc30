/*
 * Checks the mini-app event bus, found through MicroServiceManager by its interface name while a
 * SmartProgram is open. Observers register under an app id, and each must receive only its own
 * app's events, delivered on the main looper. After removeObserve an observer must receive nothing
 * more. Blocking queues carry what observers saw back to the test thread, and polls with timeouts
 * decide arrival or absence.
 */
package com.zenlanex.smart.gzlminiapp

import android.os.Looper
import androidx.lifecycle.Observer
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The mini-app kit's services, looked up by their interface as the app's callers look them up. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppKitTest {

    @Test
    fun theEventBusHandsAnAppsEventsToItsObserversOnTheMainThreadUntilTheyLeave() = SmartProgram().use { p ->
        val bus = MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppEventBusService>(AbsMiniAppEventBusService::class.java.name)!!
        val skill = LinkedBlockingQueue<Pair<Any?, Boolean>>()
        val other = LinkedBlockingQueue<Any?>()
        // Records each event together with whether the observer ran on the main looper.
        val skillPage = Observer<Any?> { skill.add(it to (Looper.myLooper() == Looper.getMainLooper())) }
        val otherPage = Observer<Any?> { other.add(it) }
        bus.observe("app-skill", skillPage)
        bus.observe("app-other", otherPage)
        try {
            bus.send("app-skill", mapOf("url" to "pages/detail"))
            // Waits up to ten seconds for the event; a null poll fails through the !! operator.
            val (event, onMain) = skill.poll(10, TimeUnit.SECONDS)!!
            assertEquals(mapOf("url" to "pages/detail"), event)
            assertTrue(onMain)
            assertNull(other.poll(1, TimeUnit.SECONDS)) // another app's observer hears nothing

            bus.removeObserve("app-skill", skillPage)
            bus.send("app-skill", "again")
            // A one-second poll shows absence only within that window, not for good.
            assertNull(skill.poll(1, TimeUnit.SECONDS))
        } finally {
            // Removing the other observer in finally leaves it unregistered even when an assertion
            // above fails.
            bus.removeObserve("app-other", otherPage)
        }
    }
}
