/*
 * Drives the extended-DP service from end to end. The device's meta on p.cloud carries two
 * extended entries that share the same key points. An observer, added before the query and removed
 * after it, collects the ids of the changed rules and completes a future when the device's query
 * ends. The rule fetched afterwards then converts a raw value.
 */
package com.calverex.smart.dp.extended

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The extended-DP service (found by its interface) fetches the translate rules of a device's DP categories from
 * the smart cloud stand-in, tells its observers, and shows a raw value on the rule's key points.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ExtendedDpTest {

    @Test
    fun aDevicesRuleComesFromTheCloudAndTranslatesItsValue() = SmartProgram().use { p ->
        val home = p.cloud.addHome("xdp-owner", "Flat")
        // There are two key points: raw 0 shows as 2700 and raw 1000 shows as 6500.
        val points = listOf(mapOf("originalValue" to 0, "displayValue" to 2700), mapOf("originalValue" to 1000, "displayValue" to 6500))
        p.cloud.addDevice(home.homeId, "lamp1", "Lamp", "pLamp", meta = mapOf("extendedDp" to listOf(
            mapOf("code" to "temp_value", "capability" to "temp", "unit" to "K", "keyPoints" to points),
            mapOf("code" to "bright_value", "capability" to "thousand", "unit" to "%", "keyPoints" to points))))
        p.login("xdp-owner")
        val service = MicroContext.findServiceByInterface<AbsExtendedDpService>(AbsExtendedDpService::class.java.name)!!
        val done = CompletableFuture<String>()
        val changed = CopyOnWriteArrayList<String>()
        val observer = object : RuleChangeCallback {
            override fun onComplete(id: String) { done.complete(id) }
            override fun onRuleChanged(id: String, newRule: DpTranslateRule?, oldRule: DpTranslateRule?) { changed += newRule?.id }
        }
        service.addObserver(observer)
        // Of the device's two entries, only temp_value is asked for. The meta has no entry for
        // switch_led, and bright_value is never asked for, which is why its rule is null below.
        service.queryCapability(arrayListOf("temp_value", "switch_led"), "lamp1", "device", home.homeId)
        assertEquals("lamp1", done.get(20, TimeUnit.SECONDS))
        service.removeObserver(observer)

        // There is exactly one change, and its id joins the device id with the capability of the
        // temp_value entry.
        assertEquals(listOf("lamp1_temp"), changed)
        val rule = service.getRuleById("lamp1", "temp_value")!!
        // Raw 500 lies halfway from 0 to 1000, and 4600 lies halfway from 2700 to 6500 (2700 +
        // 3800 / 2). No unit is attached to the result.
        assertEquals("4600", rule.translateWithoutUnit("lamp1", null, 500))
        assertEquals("K", rule.unit)
        assertNull(service.getRuleById("lamp1", "bright_value"))
    }
}
