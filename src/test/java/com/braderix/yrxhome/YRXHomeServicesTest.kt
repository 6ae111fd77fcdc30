/*
 * Checks the yrsmarthomekit and yrxhome services after the program starts, through router requests
 * and listeners. getdevicelist merges the device lists of categories other modules registered,
 * keyed by category. For a category nobody registered, it answers an empty map. open_page is
 * checked by capturing the route it calls with RouteTap. The two listener tests add a listener,
 * see one event, remove it, and confirm a second event goes unheard. heard waits for a number of
 * events and a little longer, so an unwanted extra event would be caught.
 */
package com.braderix.yrxhome

import com.braderix.xuser.RouteTap
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.websocket.WebRtcProcessor
import com.braderix.yrxtuya.SmartProgram
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** yrcx://yrsmarthomekit and yrcx://yrxhome after the program's start. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXHomeServicesTest {

    @Test
    fun getDeviceListMergesTheRegisteredCategories() {
        SmartProgram().use { p ->
            p.login("user-h")
            val home = p.cloud.addHome("user-h", "Flat")
            // Three devices of different product types, each expected in exactly one category
            // below.
            p.cloud.addDevice(home.homeId, "plug-1", "Desk plug", "yrx_plug", mapOf("1" to false))
            p.cloud.addDevice(home.homeId, "lamp-1", "Hall lamp", "yrx_lamp_v2", mapOf("20" to true))
            p.cloud.addDevice(home.homeId, "feeder-1", "Cat feeder", "yrx_pet_feeder")
            // The categories yrxtuya registered with yrsmarthomekit as the program started.
            val answer = p.requestAsync("yrcx://yrsmarthomekit/getdevicelist",
                mapOf("category" to listOf("tuya", "plug", "light").map { mapOf("category" to it) }))
            assertEquals(1000, answer.code)
            // Reduces each category's list to its uuids.
            val merged = (answer.responsed as Map<*, *>).mapValues { (_, list) -> (list as List<*>).map { (it as Map<*, *>)["uuid"] } }
            // yrx_plug lands under plug, yrx_lamp_v2 under light and the pet feeder under tuya.
            assertEquals(mapOf("tuya" to listOf("feeder-1"), "plug" to listOf("plug-1"), "light" to listOf("lamp-1")), merged)
        }
    }

    @Test
    fun aCategoryNoModuleRegisteredIsAnsweredEmpty() {
        CloudProgram.startProgram()
        val answer = CloudProgram.requestAsync("yrcx://yrsmarthomekit/getdevicelist",
            mapOf("category" to listOf(mapOf("category" to "kettle"))), 5)
        assertEquals(1000, answer.code)
        // An unregistered category still answers 1000, with an empty map rather than an empty list
        // under kettle.
        assertEquals(emptyMap<String, Any>(), answer.responsed)
    }

    @Test
    fun openPageRequestsTheHomePanel() {
        CloudProgram.startProgram()
        // RouteTap records calls to the yrxpanel module while the block runs, and the block
        // returns the first one.
        val call = RouteTap.around(setOf("yrxpanel")) {
            CloudProgram.requestAsync("yrcx://yrxhome/open_page", mapOf("pageKey" to "home_page"))
            RouteTap.calls.first()
        }
        assertEquals("yrcx://yrxpanel/openpage", call.url)
        // home_page opens the panel whose uiid is YRHomePannel.
        assertEquals("YRHomePannel", call.params!!["uiid"])
    }

    private fun heard(events: List<Map<String, Any>?>, count: Int): List<Map<String, Any>?> {
        // Waits up to 10 seconds for count events, then 200 ms more so a late extra event is
        // included; the copy returned no longer changes.
        val until = System.currentTimeMillis() + 10_000
        while (events.size < count && System.currentTimeMillis() < until) Thread.sleep(20)
        Thread.sleep(200)
        return events.toList()
    }

    @Test
    fun aSmartDeviceListenerRemovedThroughTheHelperHearsNoMoreChanges() {
        CloudProgram.startProgram()
        val owner = Any()
        val events = java.util.Collections.synchronizedList(mutableListOf<Map<String, Any>?>())
        // Only events carrying an event key are collected.
        YRXHomeHelper.addDeviceListener(owner) { if (it?.get("event") != null) events.add(it) }
        CloudProgram.requestAsync("yrcx://yrxtuya/notifydevicechange", mapOf("event" to "onDpUpdate", "uuid" to "plug-1"))
        assertEquals("plug-1", heard(events, 1).single()!!["uuid"])
        val removed = java.util.concurrent.LinkedBlockingQueue<Boolean>()
        // Removal reports through its callback, and the test waits up to 10 seconds for true.
        YRXHomeHelper.removeDeviceListener(owner) { removed.add(it) }
        assertEquals(true, removed.poll(10, java.util.concurrent.TimeUnit.SECONDS))
        CloudProgram.requestAsync("yrcx://yrxtuya/notifydevicechange", mapOf("event" to "onDpUpdate", "uuid" to "plug-2"))
        // Still one event, so plug-2 after removal was not heard.
        assertEquals(1, heard(events, 2).size)
    }

    @Test
    fun theWebRtcProcessorHearsDeviceChangesUntilRemoved() {
        CloudProgram.startProgram()
        val owner = Any()
        val events = java.util.Collections.synchronizedList(mutableListOf<Map<String, Any>?>())
        @Suppress("UNCHECKED_CAST")
        WebRtcProcessor.instance.addDeviceChangedListener(owner) { if (it != null) events.add(it as Map<String, Any>) }
        // The notify request answers true, and the listener gets its data map unchanged.
        assertEquals(true, CloudProgram.request("yrcx://yrmainapp/notifydeviceonchanged", mapOf("data" to mapOf("deviceId" to "cam-7"))).responsed)
        assertEquals(mapOf("deviceId" to "cam-7"), heard(events, 1).single()!!["data"])
        val removed = java.util.concurrent.LinkedBlockingQueue<Boolean>()
        WebRtcProcessor.instance.removeDeviceChangedListener(owner) { removed.add(it) }
        assertEquals(true, removed.poll(10, java.util.concurrent.TimeUnit.SECONDS))
        CloudProgram.request("yrcx://yrmainapp/notifydeviceonchanged", mapOf("data" to mapOf("deviceId" to "cam-8")))
        // Still one event, so cam-8 after removal was not heard.
        assertEquals(1, heard(events, 2).size)
    }

    @Test
    fun unknownFunctionIsAnswered1001() {
        CloudProgram.startProgram()
        // An unknown yrxhome function answers 1001, while query_time_info answers 1000 through
        // request.
        assertEquals(1001, CloudProgram.requestAsync("yrcx://yrxhome/nosuch", emptyMap()).code)
        assertTrue(CloudProgram.request("yrcx://yrxhome/query_time_info", emptyMap()).code == 1000)
    }
}
