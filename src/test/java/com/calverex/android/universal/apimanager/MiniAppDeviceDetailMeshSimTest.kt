/*
 * Drives the device detail kit through TUNIApiManager.call the way a mini-app's engine would,
 * against a scripted cloud. Each test makes a SmartProgram and runs inside withKit, which seeds a
 * home with a mesh gateway, a mesh light and a camera, waits for the home detail to load, and
 * hands the test a host activity and a call function. The call function builds params from a bean
 * name and fields, then returns the tag of whichever callback answers first together with its
 * parsed JSON. The tests then check started intents, dialogs, toasts and the requests the cloud
 * recorded, and use waitFor to step the main looper until a condition holds.
 */
package com.calverex.android.universal.apimanager

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.sim.api.AbsZalriVexFlowService
import com.calverex.smart.sim.ui.CertificationWebViewActivity
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.activity.MeshAlarmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.smartcloud.SmartCloudStandIn
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The device detail kit's timers of a Bluetooth mesh light (the mesh timer page) and its IoT card row of a cellular
 * camera (the SIM data service it looks up), called by their API names as a mini-app's engine calls them.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppDeviceDetailMeshSimTest {
    /**
     * Used both to sign in and to own the home, so the home added below belongs to the signed-in
     * user.
     */
    private val user = "u-detail-mesh-sim"

    /** Signs in with a home holding a SIG mesh light behind its gateway and a cellular camera, then calls the kit. */
    private fun withKit(p: SmartProgram, gatewayOnline: Boolean = true,
                        test: (host: Activity, call: (String, String?, Array<out Pair<String, Any?>>) -> Pair<String, Map<*, *>>) -> Unit) {
        // the cloud's help and recharge pages open in the web container without asking first
        p.cloud.webAllowedHosts += "*.example.com"
        p.login(user)
        // Blocks, for up to 15 seconds, until the current allow list has an include entry, so the
        // hosts added above are in place before any web page opens.
        p.waitFor("the allow list") { com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils.getCurrentWhiteListData().include != null }
        val home = p.cloud.addHome(user, "Home")
        // gatewayOnline sets only the gateway's online flag; the light's parentId below ties the
        // light to this gateway.
        p.cloud.addDevice(home.homeId, "gw-mesh", "Mesh gateway", "p-gw", online = gatewayOnline)
        // Data point "1" starts false; the meta marks the light as a SIG mesh node with its mesh
        // and node ids and the gateway as its parent.
        p.cloud.addDevice(home.homeId, "light-mesh", "Hall light", "p-light", mapOf("1" to false),
            meta = mapOf("linkType" to "sigmesh", "isBleMesh" to true, "meshId" to "mesh-1", "nodeId" to "01", "parentId" to "gw-mesh"))
        // Bit 20 of the capability is set (1 shl 20 = 1048576); the IoT card test expects
        // isSupportZalriVex to be true for this camera and false for the light, which has no
        // capability entry.
        p.cloud.addDevice(home.homeId, "cam-4g", "Field camera", "p-cam", meta = mapOf("capability" to (1 shl 20)))
        // The latch holds the kit calls back until the home detail has loaded. onError throws on
        // the callback thread instead of counting down, so a failed load shows up as the assert
        // below timing out after 20 seconds.
        val loaded = CountDownLatch(1)
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
        // The module manager is initialised with the app before the first kit call.
        TUNIModuleManager.getInstance().init(p.app)
        val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
        try {
            // A MiniApp channel context on the host activity, with an empty extra bundle.
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp).apply { putExtraBundle(Bundle()) }
            test(host.get()) { method, beanName, fields ->
                val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
                // A null beanName gives null params, as getDeviceDetailConfiguration uses. For
                // example, "TimerParams" becomes the bean
                // "tunidevicedetailmanager.bean.TimerParams".
                val params = beanName?.let { bean("tunidevicedetailmanager.bean.$it", *fields) }
                // Called from the test thread. Answers cross back through the queue from whichever
                // thread runs the callbacks.
                TUNIApiManager.call(ctx, "TUNIDeviceDetailManager", method, params,
                    ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it.toString())) },
                    ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it.toString())) })
                // Takes the first answer only. Nothing in 20 seconds throws, naming the method.
                answer.poll(20, TimeUnit.SECONDS) ?: error("no answer to $method")
            }
        } finally {
            // Runs even when the test body fails, so the host is always torn down.
            p.onMain { host.pause().stop().destroy() }
        }
    }

    /**
     * The condition is checked on the main thread. While it is false, the loop checks the 15
     * second deadline, advances the main looper by 200 ms so due tasks run, and sleeps 20 ms so
     * other threads can progress. A condition that is already true returns at once.
     */
    private fun SmartProgram.waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!onMain { condition() }) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(20)
        }
    }

    /**
     * Describes data point "1" with keys true and false labelled On and Off; it is passed as the
     * timer page's data.
     */
    private val power = listOf(mapOf("dpId" to "1", "dpName" to "Power", "rangeKeys" to listOf(true, false), "rangeValues" to listOf("On", "Off")))

    /** The kit's timer call for the light, and the page it started, set up. */
    private fun SmartProgram.openLightTimers(host: Activity, call: (String, String?, Array<out Pair<String, Any?>>) -> Pair<String, Map<*, *>>) =
        run {
            assertEquals("success", call("openTimerPage", "TimerParams", arrayOf("deviceId" to "light-mesh", "category" to "schedule", "data" to power)).first)
            // Takes the intent the kit started from the host, which is consumed from the host's
            // queue.
            val started = shadowOf(host).nextStartedActivity
            assertEquals(MeshAlarmActivity::class.java.name, started.component!!.className)
            // Builds the page from that very intent so its extras reach MeshAlarmActivity. run
            // returns this controller.
            onMain { Robolectric.buildActivity(MeshAlarmActivity::class.java, started).setup() }
        }

    @Test
    fun theTimerPageOfAMeshLightReachedThroughItsGatewayListsItsTimers() = SmartProgram().use { p ->
        p.cloud.timers["light-mesh"] = mutableListOf(SmartCloudStandIn.Timer("7", "schedule", "19:30", "1111100", "{\"1\":true}", 1, "", false, ""))
        withKit(p) { host, call ->
            val page = p.openLightTimers(host, call)
            val list = p.onMain { page.get().findViewById<RecyclerView>(R.id.rv_lv_clock_time)!! }
            // The list fills in after the page starts, so this waits for exactly one item.
            p.waitFor("the light's timer listed") { list.adapter!!.itemCount == 1 }
            // the light and its gateway are online: no notice covers the list
            assertNull(p.onMain { page.get().findViewById<View>(R.id.tv_help) })
            // The page is destroyed inside withKit, before withKit destroys the host.
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun aMeshLightWhoseGatewayIsOfflineGetsTheNoticeWhoseHelpOpensTheCloudsFaqPage() = SmartProgram().use { p ->
        p.cloud.appDomains["faq"] = mutableMapOf("timer" to "https://help.example.com/faq/timer")
        withKit(p, gatewayOnline = false) { host, call ->
            val page = p.openLightTimers(host, call)
            // The !! fails the test if the offline notice has no help view.
            val help = p.onMain { page.get().findViewById<View>(R.id.tv_help) }!!
            p.onMain { help.performClick() }
            var web: android.content.Intent? = null
            // Each pass pops the next started intent, if any, until one appears.
            p.waitFor("the help page") { web = shadowOf(page.get()).nextStartedActivity; web != null }
            assertEquals("https://help.example.com/faq/timer", web!!.getStringExtra("Uri"))
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun theIotCardRowOfACellularCameraChecksItsCardAndOpensTheRechargePage() = SmartProgram().use { p ->
        p.cloud.simCards["cam-4g"] = SmartCloudStandIn.SimCard("89860000000000000042", totalFlow = 1024.0, usedFlow = 1024.0)
        p.cloud.appDomains["value_added"] = mutableMapOf("iot_card" to "https://vas.example.com/iot-card")
        withKit(p) { host, call ->
            val functions = (call("getDeviceDetailConfiguration", null, emptyArray()).second["data"] as Map<*, *>)["hasImplFunctionList"] as List<*>
            assertTrue(functions.toString(), "iot_card_recharge" in functions)
            val service = MicroServiceManager.getInstance().findServiceByInterface<AbsZalriVexFlowService>(AbsZalriVexFlowService::class.java.name)
            // Maps each device id in order, so the camera must give true and the light false.
            assertEquals(listOf(true, false), listOf("cam-4g", "light-mesh").map { service.isSupportZalriVex(host, it) })

            assertEquals("success", call("dispatchSubFunctionTouchEvent", "SubFunctionParams",
                arrayOf("id" to "iot_card_recharge", "data" to mapOf("deviceId" to "cam-4g"))).first)
            // peek leaves the intent queued, so the next line can still take it.
            p.waitFor("the recharge page") { shadowOf(host).peekNextStartedActivity() != null }
            // The value_added iot_card domain with "?devId=cam-4g" appended.
            assertEquals("https://vas.example.com/iot-card?devId=cam-4g", shadowOf(host).nextStartedActivity.getStringExtra("Uri"))
            // single requires exactly one card info request; its body must carry the card's iccid
            // and the camera's id.
            val card = p.cloud.received.single { it.api == "thing.m.simcenter.card.info" }.postData
            assertEquals(listOf("89860000000000000042", "cam-4g"), listOf(card.getString("iccid"), card.getString("deviceId")))
        }
    }

    @Test
    fun aCardWhoseOwnerIsNotCertifiedIsRefusedAndOffersTheCertificationPage() = SmartProgram().use { p ->
        p.cloud.simCards["cam-4g"] = SmartCloudStandIn.SimCard("89860000000000000043", certified = false)
        withKit(p) { host, call ->
            val answer = call("dispatchSubFunctionTouchEvent", "SubFunctionParams",
                arrayOf("id" to "iot_card_recharge", "data" to mapOf("deviceId" to "cam-4g")))
            // The outer error code is the generic internal one; the card's own reason is in
            // innerError.
            assertEquals("error" to TUNIPluginError.INTERNAL_ERROR.code, answer.first to answer.second["errorCode"])
            assertEquals("CARD_NOT_CERTIFIED", (answer.second["innerError"] as Map<*, *>)["errorCode"])
            // The refusal comes before any card info request reaches the cloud.
            assertFalse(p.cloud.received.any { it.api == "thing.m.simcenter.card.info" })
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            // The positive button of the kit's latest dialog leads to the certification page.
            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            p.waitFor("the certification page") { shadowOf(host).peekNextStartedActivity() != null }
            val certification = shadowOf(host).nextStartedActivity
            assertEquals(CertificationWebViewActivity::class.java.name, certification.component!!.className)
            // The cloud's base URL, then "sim/certify?iccid=" and the card's iccid.
            assertEquals("${p.cloud.baseUrl}sim/certify?iccid=89860000000000000043", certification.getStringExtra("Uri"))
        }
    }

    @Test
    fun theIotCardRowOfACellularCameraWithoutACardTellsTheCardWasNotFound() = SmartProgram().use { p ->
        withKit(p) { host, _ ->
            val ctx = TUNIContext(host, TUNIChannelType.MiniApp).apply { putExtraBundle(Bundle()) }
            val params = bean("tunidevicedetailmanager.bean.SubFunctionParams", "id" to "iot_card_recharge", "data" to mapOf("deviceId" to "cam-4g"))
            // the kit ends the call with its toast alone: neither callback fires
            TUNIApiManager.call(ctx, "TUNIDeviceDetailManager", "dispatchSubFunctionTouchEvent", params, ITUNIChannelCallback<Any> {}, ITUNIChannelCallback<Any> {})
            // Resolved from the detail manager plugin's own resources.
            val notFound = p.app.getString(com.calverex.smart.plugin.tunidevicedetailmanager.R.string.thing_iot_card_iccid_not_found)
            // Waits until the latest toast's text is that string.
            p.waitFor("the kit's toast") { ShadowToast.getTextOfLatestToast() == notFound }
        }
    }
}
