/*
 * Checks the DIY home mode switch from end to end. A save through the setting service is written
 * to the cloud's user configs and changes whether the whole-house service reports support. The
 * sign-in reads the saved value, and a refused save changes nothing. Each test runs inside
 * inWholeHousePack, which turns the whole-house pack flags on and afterwards puts them and the
 * switch back. save blocks the test thread in waitFor until one of its two callbacks has set the
 * outcome.
 */
package com.calverex.smart.personal

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.family.FamilyScreensTest.WholeHousePack
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * setting_diy_home_mode: the DIY home mode switch the personal centre saves on the cloud and keeps, and the
 * whole-house home (`WholeHouseService`) that follows it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DiyHomeModeTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Looked up on each call and never held, so each check asks the service manager afresh.
     */
    private fun wholeHouse() =
        MicroServiceManager.getInstance().findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)

    /** The setting service, under the name the program registers it by. */
    private fun setting() = MicroServiceManager.getInstance()
        .findServiceByInterface<IPlugPersonalSettingService>("com.calverex.smart.personal.center.plug.api.IPlugSetting")

    /** Saves the switch through the setting service; the error code of a refused save, or null. */
    private fun save(p: SmartProgram, open: Boolean): String? {
        var outcome: Pair<Boolean, String?>? = null
        // The success callback stores true with no code, and the failure callback stores false
        // with its code. The outcome is read only after waitFor has seen it set.
        p.onMain { setting().saveDiyHomeModeSwitch(open, { outcome = true to null }) { code, _ -> outcome = false to code } }
        waitFor("the switch saved") { outcome != null }
        // On success, the stored flag is also asserted true before null is returned.
        return outcome!!.second.also { if (it == null) assertTrue(outcome!!.first) }
    }

    private fun inWholeHousePack(block: () -> Unit) {
        try {
            WholeHousePack.open_diyHome = true
            WholeHousePack.diyHomeMode = "2"
            block()
        } finally {
            WholeHousePack.open_diyHome = false
            WholeHousePack.diyHomeMode = ""
            // The switch is also set back on through PersonalCore, so a test that saved it off
            // does not leave it off for the next.
            PersonalCore.updateDiyHomeSwitch(true)
        }
    }

    @Test
    fun theSwitchSavedOffOnTheCloudTurnsTheWholeHouseHomeOffAndOnAgain() = inWholeHousePack {
        SmartProgram().use { p ->
            p.login("user-diy-switch")
            assertTrue(wholeHouse().isSupportWholeHouse)
            assertNull(save(p, false))
            // The cloud keeps the switch under whole_home_mode as "0" for off and "1" for on.
            assertEquals("0", p.cloud.userConfigs["user-diy-switch"]?.get("whole_home_mode"))
            assertFalse(wholeHouse().isSupportWholeHouse)
            assertNull(save(p, true))
            assertEquals("1", p.cloud.userConfigs["user-diy-switch"]?.get("whole_home_mode"))
            assertTrue(wholeHouse().isSupportWholeHouse)
        }
    }

    @Test
    fun theSignInReadsTheSwitchTheAccountKeepsOnTheCloud() = inWholeHousePack {
        SmartProgram().use { p ->
            p.cloud.userConfigs["user-diy-signin"] = mutableMapOf("whole_home_mode" to "0")
            p.login("user-diy-signin")
            waitFor("the switch read at sign-in") { !wholeHouse().isSupportWholeHouse }
        }
    }

    @Test
    fun aSaveTheCloudRefusesLeavesTheSwitchAsItWas() = inWholeHousePack {
        SmartProgram().use { p ->
            p.login("user-diy-refused")
            // Clearing every session makes the cloud refuse the save, so save returns an error
            // code.
            p.cloud.sessions.clear()
            assertTrue(save(p, false) != null)
            assertTrue(wholeHouse().isSupportWholeHouse)
        }
    }
}
