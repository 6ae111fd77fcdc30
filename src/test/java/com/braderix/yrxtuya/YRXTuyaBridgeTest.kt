package com.braderix.yrxtuya

import android.util.Log
import com.braderix.xuser.RouteTap
import com.braderix.xuser.app.YRApplication
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.braderix.yrxtuya.helper.YRTyManager
import com.mivizo.base.middleservice.YRMiddleServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

/** The yrxtuya bridge as the program starts it, and its jobs against the smart-device cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXTuyaBridgeTest {

    @Test
    fun programStartRegistersTheBridgeAndInitialisesTheSdk() {
        // SmartProgram's init runs destroy_data, so no session is left over from another test
        // class.
        SmartProgram().use { p ->
            assertTrue(p.app is YRApplication)
            assertTrue("yrxtuya" in RouteTap.registered())
            // MicroContext and ThingHomeSdk must both hold the very same application object that
            // Robolectric started.
            assertEquals(p.app, MicroContext.getApplication())
            assertEquals(p.app, ThingHomeSdk.getApplication())
            assertNotNull(MicroContext.findServiceByInterface<RedirectService>(RedirectService::class.java.name))
            val family = MicroContext.findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
            // The family service registered with MicroContext must be the bridge's own
            // implementation.
            assertTrue(family is YRTyManager.BizBundleFamilyServiceImpl)
            // Before any login, islogin answers false.
            assertEquals(false, p.requestAsync("yrcx://yrxtuya/islogin").responsed)
        }
    }

    @Test
    fun loginThenHomeListAndDeviceListComeFromTheCloud() {
        SmartProgram().use { p ->
            val signedIn = p.login("user-a")
            // login returns the answer's data map, and its result field reports success.
            assertEquals(true, signedIn["result"])
            // The first uid.login request the cloud received must carry the uid in its post data.
            assertEquals("user-a", p.cloud.received.first { it.api == "thing.m.user.uid.login" }.postData.getString("uid"))
            // The home and its devices are added after login. The bridge reads them from the cloud
            // only when a route asks.
            val home = p.cloud.addHome("user-a", "Flat")
            p.cloud.addDevice(home.homeId, "plug-1", "Desk plug", "yrx_plug", mapOf("1" to false))
            p.cloud.addDevice(home.homeId, "lamp-1", "Hall lamp", "yrx_lamp_v2", mapOf("20" to true))

            val homes = p.requestAsync("yrcx://yrxtuya/gethomelist").responsed as List<*>
            // Each home comes back as a map whose uuid is the cloud's homeId.
            assertEquals(listOf(home.homeId to "Flat"), homes.map { (it as Map<*, *>)["uuid"] to it["name"] })

            // The answer's data is keyed by category: the yrx_plug device lands under plug and the
            // yrx_lamp_v2 device under light.
            val lists = p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug", "light"))).responsed
            val data = (lists as Map<*, *>)["data"] as Map<*, *>
            assertEquals(listOf("plug-1"), (data["plug"] as List<*>).map { (it as Map<*, *>)["uuid"] })
            assertEquals(listOf("lamp-1"), (data["light"] as List<*>).map { (it as Map<*, *>)["uuid"] })
        }
    }

    @Test
    fun switchEventChangesTheDeviceDataPointOnTheCloud() {
        SmartProgram().use { p ->
            p.login("user-b")
            val home = p.cloud.addHome("user-b", "House")
            p.cloud.addDevice(home.homeId, "strip-1", "Strip", "yrx_wall_switch_2", mapOf("1" to false, "2" to false))
            // The device list is loaded before the switch, because switch_event names strip-1 by
            // uuid alone.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))

            val answer = p.requestAsync("yrcx://yrxtuya/switch_event", mapOf("uuid" to "strip-1", "value" to true))
            assertEquals(true, (answer.responsed as Map<*, *>)["data"])
            // Worked through: dps start as {1:false, 2:false}, and one switch_event with value
            // true leaves both data points at true.
            assertEquals(mapOf("1" to true, "2" to true), p.cloud.devices.getValue("strip-1").dps)
        }
    }

    @Test
    fun aRefusedLoginAnswersFalseWithTheCloudsReason() {
        SmartProgram().use { p ->
            p.cloud.addAccount("user-c", "another-password")
            // The account exists with a different password, so signing in as user-c is refused.
            // The cloud's error text is passed through unchanged, and islogin stays false.
            val answer = p.login("user-c")
            assertEquals(false, answer["result"])
            assertEquals("password wrong", answer["error"])
            assertEquals(false, p.requestAsync("yrcx://yrxtuya/islogin").responsed)
        }
    }

    @Test
    fun theRouterHelperPageOpensTheHelpPanelAndAnUnknownPageIsRefused() {
        SmartProgram().use { p ->
            RouteTap.around(setOf("yrxpanel")) {
                // Inside the tap, calls to yrxpanel are recorded. router_helper_page answers true
                // and makes exactly one openpage call, with uiid YRHelpPannel and requestParam
                // type 9.
                assertEquals(true, p.requestAsync("yrcx://yrxtuya/open_page", mapOf("pageKey" to "router_helper_page")).responsed)
                val open = RouteTap.calls.single()
                assertEquals("yrcx://yrxpanel/openpage", open.url)
                assertEquals("YRHelpPannel", open.params!!["uiid"])
                assertEquals(mapOf("type" to 9), open.params!!["requestParam"])

                assertEquals(false, p.requestAsync("yrcx://yrxtuya/open_page", mapOf("pageKey" to "no_such_page")).responsed)
                // The unknown page answers false and adds no second call.
                assertEquals(1, RouteTap.calls.size)
            }
        }
    }

    @Test
    fun aRouteNothingDeclaresReachesTheWrappersFallback() {
        SmartProgram().use { p ->
            ShadowLog.clear()
            // ShadowLog is cleared first, so only this call's logs count. The route runs on the
            // main thread.
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "no_such_route")) }
            // The fallback is expected to log an error under the tag "router not implement", with
            // a message that starts with the route name.
            assertTrue(ShadowLog.getLogsForTag("router not implement").any { it.type == Log.ERROR && it.msg.startsWith("no_such_route") })
        }
    }

    @Test
    fun aDeviceListenerHearsTheDataPointsSwitchEventSets() {
        SmartProgram().use { p ->
            p.login("user-e")
            val home = p.cloud.addHome("user-e", "Cabin")
            p.cloud.addDevice(home.homeId, "plug-e", "Kettle plug", "yrx_plug", mapOf("1" to false))
            val heard = java.util.concurrent.LinkedBlockingQueue<Map<*, *>>()
            // The owner object identifies this listener, and the remove call below must pass the
            // same object.
            val owner = Any()
            // Responses without an event field are skipped, and each kept map is copied before it
            // is queued.
            YRMiddleServiceManager.listening("yrcx://yrxtuya/devicelistener/add", owner, emptyMap()) { response ->
                (response.responsed as? Map<*, *>)?.takeIf { it["event"] != null }?.let { heard.add(HashMap(it)) }
            }
            // The listeners follow the devices of the home detail loaded before, so the list is loaded twice.
            repeat(2) { p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug"))) }
            p.requestAsync("yrcx://yrxtuya/switch_event", mapOf("uuid" to "plug-e", "value" to true))
            val event = heard.poll(10, java.util.concurrent.TimeUnit.SECONDS)!!
            assertEquals("onDpUpdate", event["event"])
            assertEquals("plug-e", event["uuid"])
            // Worked through: data point 1 was false, the switch sets it to true, and the listener
            // hears onDpUpdate with dpStr {"1":true}. poll returns null after 10 seconds, and the
            // !! then fails the test.
            assertEquals("{\"1\":true}", event["dpStr"])
            // The listener is removed with the same owner, so it does not outlive the test.
            YRMiddleServiceManager.listening("yrcx://yrxtuya/devicelistener/remove", owner, emptyMap()) { }
        }
    }

    @Test
    fun aDeviceListenerHearsTheDevicesOfTheFirstLoadedHome() {
        SmartProgram().use { p ->
            p.login("user-f")
            val home = p.cloud.addHome("user-f", "Loft")
            p.cloud.addDevice(home.homeId, "plug-f", "Fan plug", "yrx_plug", mapOf("1" to false))
            val heard = java.util.concurrent.LinkedBlockingQueue<Map<*, *>>()
            val owner = Any()
            YRMiddleServiceManager.listening("yrcx://yrxtuya/devicelistener/add", owner, emptyMap()) { response ->
                (response.responsed as? Map<*, *>)?.takeIf { it["event"] != null }?.let { heard.add(HashMap(it)) }
            }
            // Here the list is loaded only once, and the device is still heard.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            p.requestAsync("yrcx://yrxtuya/switch_event", mapOf("uuid" to "plug-f", "value" to true))
            // If poll times out it returns null, and the assert then fails on null against
            // "plug-f".
            assertEquals("plug-f", heard.poll(10, java.util.concurrent.TimeUnit.SECONDS)?.get("uuid"))
            YRMiddleServiceManager.listening("yrcx://yrxtuya/devicelistener/remove", owner, emptyMap()) { }
        }
    }

    @Test
    fun theUserModulesTuyaLoginReachesTheBridgeAndSignsInOnTheCloud() {
        SmartProgram().use { p ->
            val answer = p.requestAsync("yrcx://yrxuser/tuyalogin", mapOf("uid" to "user-g", "password" to "pw", "country" to "1"))
            // tuyalogin is sent to yrxuser, not yrxtuya, and must answer 1000 with isLoginSuccess
            // set to true.
            assertEquals(1000, answer.code)
            assertEquals(true, (answer.responsed as Map<*, *>)["isLoginSuccess"])
            val login = p.cloud.received.last { it.api == "thing.m.user.uid.login" }
            assertEquals("user-g", login.postData.getString("uid"))
            // The newest session the cloud opened belongs to user-g.
            assertEquals("user-g", p.cloud.sessions.values.last())
            assertEquals(true, p.requestAsync("yrcx://yrxtuya/islogin").responsed)
        }
    }

    @Test
    fun theMessageCentreListsAndDeletesTheCloudsMessages() {
        SmartProgram().use { p ->
            p.login("user-m")
            // Three messages are added, one of them for another user, and first keeps its id for
            // the delete.
            val first = p.cloud.addMessage("user-m", "Plug went offline")
            p.cloud.addMessage("user-m", "Lamp updated")
            p.cloud.addMessage("someone-else", "Not yours")

            // The list comes back as a JSON string. Its data array holds only user-m's messages,
            // in the order they were added.
            val listed = p.requestAsync("yrcx://yrxtuya/getsysmsglist", mapOf("type" to 1)).responsed as String
            val data = com.alibaba.fastjson.JSON.parseObject(listed).getJSONArray("data")
            assertEquals(listOf("Plug went offline", "Lamp updated"), data.map { (it as Map<*, *>)["msgContent"] })

            val deleted = p.requestAsync("yrcx://yrxtuya/deletesysmsg", mapOf("msgIds" to listOf(first.id)))
            assertEquals("ok", (deleted.responsed as Map<*, *>)["data"])
            // Only the message with first's id is gone; the other user's message is untouched.
            assertEquals(listOf("Lamp updated", "Not yours"), p.cloud.messages.map { it.content })
        }
    }
}
