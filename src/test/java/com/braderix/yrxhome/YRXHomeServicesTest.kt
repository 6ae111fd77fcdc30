package com.braderix.yrxhome

import android.app.Application
import com.braderix.xuser.RouteTap
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.websocket.WebRtcProcessor
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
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

    /** A category's device source: answers {category: [the devices named in its param]}. */
    class Shelf : YRMiddleService() {
        override fun registerSelf(application: Application?) {}
        override fun request(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> =
            okResponse(mapOf("data" to (parameters!!["category"] as List<*>).associate { c -> c.toString() to listOf("$c-1") }))
        override fun requestAsync(protocol: Map<String, String?>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            listener?.onCall(request(protocol, parameters))
        }
        override fun listening(protocol: Map<String, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {}
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun getDeviceListMergesTheRegisteredCategories() {
        CloudProgram.startProgram()
        YRMiddleServiceManager.registerServiceClass("testshelf", Shelf::class.java.name, "test")
        for (category in listOf("lamp", "plug")) {
            val reg = CloudProgram.requestAsync("yrcx://yrsmarthomekit/register", mapOf(category to mapOf("type" to "requestAsync",
                "url" to "yrcx://testshelf/getdevicelist", "param" to mapOf("category" to listOf(category)))))
            assertEquals(true, reg.responsed)
        }
        val answer = CloudProgram.requestAsync("yrcx://yrsmarthomekit/getdevicelist", mapOf("category" to listOf(
            mapOf("category" to "lamp"), mapOf("category" to "plug"))))
        assertEquals(1000, answer.code)
        val merged = answer.responsed as Map<String, Any?>
        assertEquals(listOf("lamp-1"), merged["lamp"])
        assertEquals(listOf("plug-1"), merged["plug"])
    }

    @Test
    fun openPageRequestsTheHomePanel() {
        CloudProgram.startProgram()
        val call = RouteTap.around(setOf("yrxpanel")) {
            CloudProgram.requestAsync("yrcx://yrxhome/open_page", mapOf("pageKey" to "home_page"))
            RouteTap.calls.first()
        }
        assertEquals("yrcx://yrxpanel/openpage", call.url)
        assertEquals("YRHomePannel", call.params!!["uiid"])
    }

    private fun heard(events: List<Map<String, Any>?>, count: Int): List<Map<String, Any>?> {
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
        YRXHomeHelper.addDeviceListener(owner) { if (it?.get("event") != null) events.add(it) }
        CloudProgram.requestAsync("yrcx://yrxtuya/notifydevicechange", mapOf("event" to "onDpUpdate", "uuid" to "plug-1"))
        assertEquals("plug-1", heard(events, 1).single()!!["uuid"])
        val removed = java.util.concurrent.LinkedBlockingQueue<Boolean>()
        YRXHomeHelper.removeDeviceListener(owner) { removed.add(it) }
        assertEquals(true, removed.poll(10, java.util.concurrent.TimeUnit.SECONDS))
        CloudProgram.requestAsync("yrcx://yrxtuya/notifydevicechange", mapOf("event" to "onDpUpdate", "uuid" to "plug-2"))
        assertEquals(1, heard(events, 2).size)
    }

    @Test
    fun theWebRtcProcessorHearsDeviceChangesUntilRemoved() {
        CloudProgram.startProgram()
        val owner = Any()
        val events = java.util.Collections.synchronizedList(mutableListOf<Map<String, Any>?>())
        @Suppress("UNCHECKED_CAST")
        WebRtcProcessor.instance.addDeviceChangedListener(owner) { if (it != null) events.add(it as Map<String, Any>) }
        assertEquals(true, CloudProgram.request("yrcx://yrmainapp/notifydeviceonchanged", mapOf("data" to mapOf("deviceId" to "cam-7"))).responsed)
        assertEquals(mapOf("deviceId" to "cam-7"), heard(events, 1).single()!!["data"])
        val removed = java.util.concurrent.LinkedBlockingQueue<Boolean>()
        WebRtcProcessor.instance.removeDeviceChangedListener(owner) { removed.add(it) }
        assertEquals(true, removed.poll(10, java.util.concurrent.TimeUnit.SECONDS))
        CloudProgram.request("yrcx://yrmainapp/notifydeviceonchanged", mapOf("data" to mapOf("deviceId" to "cam-8")))
        assertEquals(1, heard(events, 2).size)
    }

    @Test
    fun unknownFunctionIsAnswered1001() {
        CloudProgram.startProgram()
        assertEquals(1001, CloudProgram.requestAsync("yrcx://yrxhome/nosuch", emptyMap()).code)
        assertTrue(CloudProgram.request("yrcx://yrxhome/query_time_info", emptyMap()).code == 1000)
    }
}
