/*
 * Drives the device pairing flow under Robolectric. Routes and manager calls start
 * ActivatorActivity, which lists the devices handed to it. Its Wi-Fi step feeds InputWifiActivity,
 * and then the cloud either records the network the plug joined or the app shows a password error
 * dialog. Each test opens a SmartProgram, signs in, seeds the cloud and reaches views only through
 * p.onMain, while the test thread polls with waitFor for work that lands later. plugFor must run
 * before pairingPage, because pairingPage takes the device plugFor added and needs the Bluetooth
 * and Wi-Fi state plugFor set up.
 */
package com.calverex.smart.activator

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.activator.activation.ui.R
import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.smartcloud.SmartCloudStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The pairing home as the tree's callers reach it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PairingTest {

    @Test
    fun thePairingRoutesOpenThePairingHomeWhichListsTheDevicesHandedToIt() {
        // use closes the program when the block ends, even when an assertion throws.
        SmartProgram().use { p ->
            p.login("user-pair-1")
            val home = p.cloud.addHome("user-pair-1", "Home")
            p.cloud.addDevice(home.homeId, "plug-pair-1", "Desk plug", "plug_pid")
            // Requests the plug category's device list; the bean lookup further down expects the
            // plug to be known to ThingHomeSdk after this.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // A plain Activity serves as the caller, and the intents it starts are read back
            // through its shadow.
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            // RouterOperator.openHomePage's route, and the device list's "add device" (config_device)
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(caller.get(), "config_device_home")) }
            // nextStartedActivity removes the intent it returns, so this check uses up the
            // router's start and the next check sees only the start made by
            // startDeviceActiveAction.
            assertEquals(ActivatorActivity::class.java.name, shadowOf(caller.get()).nextStartedActivity.component!!.className)
            p.onMain { ThingDeviceActivatorManager.startDeviceActiveAction(caller.get()) }
            assertEquals(ActivatorActivity::class.java.name, shadowOf(caller.get()).nextStartedActivity.component!!.className)
            // the home's device list hands its not yet connected devices over (DeviceCardGroupIconClick)
            val plug = ThingHomeSdk.getDataInstance().getDeviceBean("plug-pair-1")!!
            p.onMain { ActivatorConnectCloudManager.startActivator(caller.get(), listOf(plug)) {} }
            // Builds the page from the intent the manager started, so whatever that intent carries
            // about the plug reaches the activity.
            val page = p.onMain { Robolectric.buildActivity(ActivatorActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            val names = p.onMain {
                val list = page.get().findViewById<RecyclerView>(R.id.recyclerview)!!
                // Without a measure and a layout the RecyclerView creates no child rows and
                // childCount stays 0; 1080 by 1920 pixels, both EXACTLY, leave room for the single
                // row.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDeviceName)!!.text.toString() }
            }
            assertEquals(listOf("Desk plug"), names)
            // The expected title is the format string filled with 1, matching the one device
            // handed to startActivator.
            assertEquals(page.get().getString(R.string.thing_activator_wifichannel_description, 1),
                p.onMain { page.get().findViewById<TextView>(R.id.tvTitle)!!.text.toString() })
            // Each page is torn down through pause, stop and destroy before the caller that
            // started it.
            p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun theWifiPagesAnswerPairsTheChosenDeviceToThatNetworkOnTheCloud() {
        SmartProgram().use { p ->
            val device = plugFor(p, "user-pair-2")
            // The cloud knows the network Home with this password; the next test passes a
            // different one to make the pairing fail.
            p.cloud.wifiNetworks["Home"] = "home-secret"
            val (caller, pairing) = pairingPage(p, "home-secret")
            // the pairing page links the plug over Bluetooth, then its multi-mode activator hands it the network
            assertEquals("Home", waitFor { device.meta["ssid"] })
            assertEquals(true, device.meta["wifiEnable"])
            p.onMain { pairing.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun aWrongWifiPasswordFailsThePairingAndItsDialogAsksForTheNetworkAgain() {
        SmartProgram().use { p ->
            val device = plugFor(p, "user-pair-3")
            p.cloud.wifiNetworks["Home"] = "home-secret"
            val (caller, pairing) = pairingPage(p, "not-the-secret")
            // Polls for the newest dialog and keeps it only once it is an AlertDialog and showing;
            // the !! fails the test if none shows within 10 s.
            val dialog = waitFor { p.onMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } } }!!
            assertEquals(pairing.get().getString(R.string.thing_activator_wifi_pwd_error_dialog_tip), shadowOf(dialog).title.toString())
            // The failed attempt leaves the device with no recorded network.
            assertNull(device.meta["ssid"])
            // its confirm (the dialog hands the click on through the main looper) opens the Wi-Fi page again
            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The start is polled because the click reaches the page only after the main looper
            // runs it.
            assertEquals(InputWifiActivity::class.java.name, waitFor { p.onMain { shadowOf(pairing.get()).nextStartedActivity } }!!.component!!.className)
            p.onMain { pairing.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun theCategoryListComesFromTheCloudAndKeepsItsGatewayKinds() {
        SmartProgram().use { p ->
            p.login("user-pair-4")
            // Three kinds, two of them sharing the gateway code; the test expects two level-one
            // categories in first-seen order, with the two gateway entries folded into one.
            p.cloud.pairingKinds += listOf(SmartCloudStandIn.PairingKind("lighting", "dj", "bulb_pid"),
                SmartCloudStandIn.PairingKind("gateway", "wg2", "cable_gw_pid", linkMode = 8, gateway = true),
                SmartCloudStandIn.PairingKind("gateway", "wg2", "wifi_gw_pid", linkMode = 1, gateway = true))
            val biz = ThingActivatorCoreKit.getCommonBizOpt()
            // The callback may run on another thread, so its result crosses to the test thread
            // through a blocking queue.
            val answer = LinkedBlockingQueue<Any>()
            biz.getDeviceLevelFirstData(object : IResultResponse<Any?> {
                // LinkedBlockingQueue rejects null, so a null result fails here rather than at the
                // poll.
                override fun onSuccess(result: Any?) = answer.put(result!!)
                // An error is queued as its code string, which then fails the List cast below.
                override fun onError(errorCode: String?, errorMessage: String?) = answer.put("$errorCode")
            })
            // poll returns null when no answer comes within 10 s, and casting null to List throws,
            // which fails the test.
            val categories = answer.poll(10, TimeUnit.SECONDS) as List<*>
            assertEquals(listOf("lighting", "gateway"), categories.map { (it as CategoryLevelOneBean).level1Code })
            // the gateway kinds kept for the discovery page's "add a gateway first" (link mode 8: the cable one)
            assertEquals("cable_gw_pid", biz.getCacheCableGatewayData()!!.pid)
            assertEquals("wifi_gw_pid", biz.getCacheWifiGatewayData()!!.pid)
        }
    }

    @Test
    fun aDevicesWifiChangeOpensTheGuideTheCloudHasForItsProduct() {
        SmartProgram().use { p ->
            plugFor(p, "user-pair-5")
            // Giving the plug's product kind guide steps is what sends the Wi-Fi change flow to
            // the guide route.
            p.cloud.pairingKinds += SmartCloudStandIn.PairingKind("electrical", "cz", "plug_pid",
                guide = listOf("Hold the button for 5 s", "Wait for the light to blink"))
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val answered = mutableListOf<String>()
            p.onMain {
                // The device id matches the plug-$uid id that plugFor gave the plug.
                ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(caller.get(), "plug-user-pair-5",
                    object : IThingWifiInputOperateCallback {
                        override fun wifiInfo(ssid: String, password: String) { answered += ssid }
                    })
            }
            // startWifiChangeOperate started the Wi-Fi page, and the page is built from that
            // intent.
            val wifi = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            p.onMain {
                wifi.get().findViewById<EditText>(com.calverex.smart.activator.input.wifi.R.id.etPassword)!!.setText("home-secret")
                wifi.get().findViewById<View>(com.calverex.smart.activator.input.wifi.R.id.tvConfirm)!!.performClick()
            }
            // the product has a guide: the page opens it with the network (no page in the tree takes the route: the app logs it)
            val route = waitFor { ShadowLog.getLogsForTag("router not implement").map { it.msg }.firstOrNull { it.startsWith("activator_device_guide") } }!!
            assertTrue(route, route.contains("ssid=Home"))
            // The callback gets nothing, because the network went to the guide instead.
            assertEquals(emptyList<String>(), answered)
            p.onMain { wifi.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    /** A signed-in user's home with a Bluetooth plug (its stand-in device), listed in the app. */
    private fun plugFor(p: SmartProgram, uid: String): SmartCloudStandIn.Device {
        // Signs in first, because the home and the device below belong to this uid.
        p.login(uid)
        val home = p.cloud.addHome(uid, "Home")
        // The device's meta carries a mac, which goes with the Bluetooth permissions and adapter
        // state set further down.
        val device = p.cloud.addDevice(home.homeId, "plug-$uid", "Desk plug", "plug_pid", meta = mapOf("mac" to "00:11:22:33:44:55"))
        p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
        // Puts the phone on Home, the network that the cloud's wifiNetworks entry names in the
        // pairing tests.
        phoneOn(p, "Home")
        // Grants the Bluetooth connect and scan permissions; the next line reports the default
        // adapter as enabled.
        shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        return device
    }

    /** The pairing home for the plug, its confirm, the Wi-Fi home page answered with the phone's network and [password]. */
    private fun pairingPage(p: SmartProgram, password: String): Pair<ActivityController<Activity>, ActivityController<ActivatorActivity>> {
        val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
        // Takes the last device key, which the pairing tests expect to be the plug that plugFor
        // just added.
        val plug = ThingHomeSdk.getDataInstance().getDeviceBean(p.cloud.devices.keys.last())!!
        p.onMain { ActivatorConnectCloudManager.startActivator(caller.get(), listOf(plug)) {} }
        val pairing = p.onMain { Robolectric.buildActivity(ActivatorActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
        // Clicking tvRight starts the Wi-Fi page, which is built next from that intent.
        p.onMain { pairing.get().findViewById<View>(R.id.tvRight)!!.performClick() }
        val wifi = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(pairing.get()).nextStartedActivity).setup() }
        p.onMain {
            wifi.get().findViewById<EditText>(com.calverex.smart.activator.input.wifi.R.id.etPassword)!!.setText(password)
            wifi.get().findViewById<View>(com.calverex.smart.activator.input.wifi.R.id.tvConfirm)!!.performClick()
            // The Wi-Fi page is destroyed in the same onMain block as its confirm, which leaves
            // the pairing page to act on the answer.
            wifi.pause().stop().destroy()
        }
        // Returns both controllers so the test can tear them down.
        return caller to pairing
    }

    /** What [block] answers once it answers non-null (10 s at most). */
    private fun <T> waitFor(block: () -> T?): T? {
        // The deadline is 10 s after the first call; while block answers null it is called again
        // every 50 ms.
        val until = System.currentTimeMillis() + 10_000
        var answer = block()
        while (answer == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            answer = block()
        }
        // Null once the deadline passes, and the callers' !! turns that into a failure; for
        // example, a block that first answers non-null on its third call returns after about 100
        // ms.
        return answer
    }
}
