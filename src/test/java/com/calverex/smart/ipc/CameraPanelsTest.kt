package com.calverex.smart.ipc

import android.app.Activity
import android.os.Bundle
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The smart cameras' pages (issue 24), each reached as the program's own callers reach it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CameraPanelsTest {

    /** Runs [block] with every route the program asks for (target and extras) put in the queue it gets. */
    private fun <T> SmartProgram.routes(block: (LinkedBlockingQueue<Pair<String, Bundle>>) -> T): T {
        val asked = LinkedBlockingQueue<Pair<String, Bundle>>()
        val watch = RedirectService.UrlInterceptor { b: UrlBuilder, callback -> asked.put(b.target to Bundle(b.params)); callback.onContinue(b) }
        val redirect = MicroServiceManager.getInstance().findServiceByInterface<RedirectService>(RedirectService::class.java.name)
        redirect.registerUrlInterceptor(watch)
        try {
            return block(asked)
        } finally {
            redirect.unregisterUrlInterceptor(watch)
        }
    }

    @Test
    fun thePanelCallerOpensADoorbellAndABaseStationOnTheirOwnPages() {
        SmartProgram().use { p ->
            p.login("ipc-types")
            val home = p.cloud.addHome("ipc-types", "Home")
            p.cloud.addProduct("doorbell_pid", "CameraPbList_1.0", "NA")
            p.cloud.addProduct("station_pid", "ipcBaseStation_1.0", "NA")
            p.cloud.addDevice(home.homeId, "bell-1", "Front door", "doorbell_pid")
            p.cloud.addDevice(home.homeId, "station-1", "Base station", "station_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            val caller = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            p.routes { asked ->
                for ((devId, route) in listOf("bell-1" to "doorbell_camera_panel", "station-1" to "ipc_base_station")) {
                    p.onMain { caller.goPanel(host, ThingHomeSdk.getDataInstance().getDeviceBean(devId)) }
                    val (target, _) = generateSequence { asked.poll(15, TimeUnit.SECONDS) ?: error("no route for $devId") }
                        .first { it.second.getString("extra_camera_uuid") == devId }
                    assertEquals(route, target)
                }
            }
        }
    }
}
