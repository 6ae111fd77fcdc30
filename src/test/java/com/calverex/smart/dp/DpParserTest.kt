package com.calverex.smart.dp

import com.braderix.yrxtuya.SmartProgram
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.sdk.api.IResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The app's DP parser plugin (registered with the SDK at the program's start) turns a device's schema and values
 * into the card's switch, its quick controls and its status lines; the switch's command, published through the
 * SDK, reaches the device on the smart cloud stand-in. The product's standard config gives a DP its standard code.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DpParserTest {
    private val schema = """[{"id":"1","code":"switch_1","name":"Switch","type":"obj","mode":"rw","property":{"type":"bool"}},""" +
        """{"id":"4","code":"mode","name":"Mode","type":"obj","mode":"rw","property":{"type":"enum","range":["eco","boost"]}},""" +
        """{"id":"6","code":"temp_current","name":"Temperature","type":"obj","mode":"ro",""" +
        """"property":{"type":"value","min":-200,"max":600,"scale":1,"step":1,"unit":"℃"}}]"""

    @Test
    fun theSchemaMakesTheCardsControlsAndTheSwitchReachesTheDevice() = SmartProgram().use { p ->
        val home = p.cloud.addHome("dp-owner", "Flat")
        p.cloud.addDevice(home.homeId, "heater1", "Heater", "pHeater", mapOf("1" to false, "4" to "eco", "6" to 235), schema,
            meta = mapOf("standardFunctions" to """[{"dpCode":"temp_current","standardCode":"va_temperature","strategyCode":"scale"}]"""))
        p.login("dp-owner")
        val family = serviceOf<AbsFamilyService>()!!
        p.onMain { family.shiftCurrentFamily(home.homeId, "Flat") }
        CompletableFuture<HomeBean>().also { f ->
            family.getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { f.complete(bean) }
                override fun onError(errorCode: String?, errorMsg: String?) { f.completeExceptionally(AssertionError(errorCode)) }
            }, false)
        }.get(20, TimeUnit.SECONDS)

        val plugin = PluginManager.service(IAppDpParserPlugin::class.java)
        val parser = plugin.update(ThingHomeSdk.getDataInstance().getDeviceBean("heater1"))
        assertSame(parser, plugin.getParser("heater1"))
        assertEquals(listOf("1", "4"), parser.operableDp.map { it.dpId })
        assertEquals(listOf("23.5℃"), parser.displayDp.map { it.getDisplayStatus() })
        // the product's standard config maps the temperature DP to its standard code; DPs it does not name have none
        assertEquals(mapOf("1" to null, "4" to null, "6" to "va_temperature"), parser.allDp.associate { it.dpId to it.standardSchema?.standardCode })
        val switch = parser.switchDp!!
        assertEquals(listOf("1"), switch.switchDpIds)
        assertEquals(2, switch.switchStatus)

        val sent = CompletableFuture<Unit>()
        p.onMain {
            ThingHomeSdk.newDeviceInstance("heater1").publishDps(switch.getCommands(true), object : IResultCallback {
                override fun onSuccess() { sent.complete(Unit) }
                override fun onError(code: String?, error: String?) { sent.completeExceptionally(AssertionError(code)) }
            })
        }
        sent.get(20, TimeUnit.SECONDS)
        assertEquals(true, p.cloud.devices["heater1"]!!.dps["1"])
        assertEquals(1, plugin.update(ThingHomeSdk.getDataInstance().getDeviceBean("heater1")).switchDp!!.switchStatus)
    }
}
