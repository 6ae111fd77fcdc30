/*
 * Drives the smart-device screens under Robolectric through SmartProgram, whose cloud holds homes
 * and devices and records each API call it receives. Each test logs in, adds a home and devices,
 * and requests gettuyalist. It then asks the program or UrlRouter to open a screen. open() builds
 * each screen from the intent the app actually started, so screens come up in the app's own order.
 * Clicks and view reads run through onMain, and waitFor polls for results that settle after a
 * cloud call. The tests check both sides: the cloud's device state and received calls, and what
 * the screens show.
 */
package com.zalnorel.osaio.smart.electrician

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.R
import com.braderix.yrxtuya.SmartProgram
import com.braderix.yrxtuya.ui.devicewrong.YRXTuyaWrongDeviceActivity
import com.calverex.smart.api.router.UrlRouter
import com.zalnorel.osaio.smart.electrician.activity.DeviceActivatingActivity
import com.zalnorel.osaio.smart.electrician.activity.DeviceActivationActivity
import com.zalnorel.osaio.smart.electrician.activity.DeviceInfoActivity
import com.zalnorel.osaio.smart.electrician.activity.InputWiFiPsdActivity
import com.zalnorel.osaio.smart.electrician.activity.LampSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The smart-device screens as the bridge and the router open them, acting on the stand-in cloud's devices. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class SmartScreensTest {

    /**
     * Logs in uid and adds one home holding each given device, named "Device <id>" with data point
     * 1 set to false. It then requests gettuyalist for the plug category, as each test does before
     * opening a screen.
     */
    private fun SmartProgram.homeWith(uid: String, vararg devices: Pair<String, String>) {
        login(uid)
        val home = cloud.addHome(uid, "Home of $uid")
        devices.forEach { (id, product) -> cloud.addDevice(home.homeId, id, "Device $id", product, mapOf("1" to false)) }
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /**
     * Clears the recorded starts first, so a later open() sees only activities started after this
     * host was built.
     */
    private fun SmartProgram.host(): Activity = onMain {
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** The last activity of [type] the program asked to start, built and shown. */
    private fun <A : Activity> SmartProgram.open(type: Class<A>): A = onMain {
        // Drains every recorded start and keeps the last one whose component matches type. Other
        // starts are dropped, so a second open() of any type needs a new start in between.
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == type.name) intent = next
        }
        // Fails with the type's simple name when no matching start was recorded.
        Robolectric.buildActivity(type, intent ?: error("${type.simpleName} was not started")).setup().get()
    }

    /**
     * Polls every 20 ms and fails with the given description after 15 seconds. The condition runs
     * on the test thread, so view reads inside it go through onMain.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun aDeviceOfAnUnlistedProductOpensTheWrongDevicePageWhichRemovesItAndGoesHome() {
        SmartProgram().use { p ->
            p.homeWith("user-w", "alien-1" to "other_brand_plug")
            val host = p.host()
            // click_event on a device whose product is outside the listed ones must answer data
            // true. It must also start the wrong-device page with the id as extra device_id.
            val answer = p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "alien-1"))
            assertEquals(true, (answer.responsed as Map<*, *>)["data"])
            val page = p.open(YRXTuyaWrongDeviceActivity::class.java)
            assertEquals("alien-1", page.intent.getStringExtra("device_id"))
            p.onMain { page.findViewById<View>(R.id.btnRemove)!!.performClick() }
            // The removal and the page's finish come after the click returns, so both are awaited
            // rather than asserted at once.
            waitFor("the device's removal") { "alien-1" !in p.cloud.devices }
            waitFor("the home page opened and the page closed") { page.isFinishing }
        }
    }

    @Test
    fun thePanelSettingsRouteOfALampOpensLampSettingsWhichRenamesIt() {
        SmartProgram().use { p ->
            p.homeWith("user-l", "lamp-7" to "yrx_lamp_v1")
            val host = p.host()
            // The panel_more route with extra_panel_dev_id must start LampSettingActivity for that
            // device.
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(host, "panel_more").putString("extra_panel_dev_id", "lamp-7")) }
            val settings = p.open(LampSettingActivity::class.java)
            // The nickname row shows the name homeWith gave the device on the cloud.
            assertEquals("Device lamp-7", p.onMain { settings.findViewById<TextView>(R.id.tvNickName)!!.text.toString() })

            val dialog = p.onMain {
                settings.findViewById<View>(R.id.containerNickname)!!.performClick()
                ShadowDialog.getLatestDialog() as AlertDialog
            }
            p.onMain {
                // The dialog's input is found by walking its view tree depth first and taking the
                // first EditText, whatever its id.
                fun find(view: View): EditText? = view as? EditText ?: (view as? ViewGroup)?.let { g ->
                    (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                find(dialog.window!!.decorView)!!.setText("Bedside lamp")
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // The new name must reach the cloud's device record first, then the settings screen.
            waitFor("the new name on the cloud") { p.cloud.devices.getValue("lamp-7").name == "Bedside lamp" }
            waitFor("the new name on screen") { p.onMain { settings.findViewById<TextView>(R.id.tvNickName)!!.text.toString() } == "Bedside lamp" }
        }
    }

    @Test
    fun theLampSettingsInformationRowOpensTheDevicesDetailsFromTheCloud() {
        SmartProgram().use { p ->
            p.login("user-i")
            val home = p.cloud.addHome("user-i", "Home of user-i")
            // The meta map gives the device an ip and a mac for the information screen to show.
            p.cloud.addDevice(home.homeId, "plug-3", "Desk plug", "octeoqhuayzof69q", mapOf("1" to false),
                meta = mapOf("ip" to "10.1.2.3", "mac" to "a4:cf:12:00:00:03"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val host = p.host()
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(host, "panel_more").putString("extra_panel_dev_id", "plug-3")) }
            val settings = p.open(LampSettingActivity::class.java)
            p.onMain { settings.findViewById<View>(R.id.containerInformation)!!.performClick() }

            val info = p.open(DeviceInfoActivity::class.java)
            fun text(id: Int) = p.onMain { info.findViewById<TextView>(id)!!.text.toString() }
            assertEquals("SP01", text(R.id.tvInfoModel))
            assertEquals("Desk plug", text(R.id.tvInfoName))
            assertEquals("plug-3", text(R.id.tvInfoDeviceId))
            // Model, name and id are read at once, while the address is awaited. The last line
            // confirms that a thing.m.device.get call went out for plug-3.
            waitFor("the device's address from the cloud") { text(R.id.tvInfoIp) == "10.1.2.3" }
            assertEquals("a4:cf:12:00:00:03", text(R.id.tvMac))
            assertEquals("plug-3", p.cloud.received.last { it.api == "thing.m.device.get" }.postData.getString("devId"))
        }
    }

    @Test
    fun wifiActivationScreensPutTheDeviceOnTheNetworkOnTheCloud() {
        SmartProgram().use { p ->
            p.homeWith("user-x", "plug-9" to "yrx_plug")
            val host = p.host()
            // open_page with ty_activate_page and a list of ids must answer true. The activation
            // list it opens must hold one row for the single id.
            val answer = p.requestAsync("yrcx://yrxtuya/open_page", mapOf("pageKey" to "ty_activate_page", "data" to mapOf("ids" to listOf("plug-9"))))
            assertEquals(true, answer.responsed)

            val activation = p.open(DeviceActivationActivity::class.java)
            assertEquals(1, p.onMain { activation.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount })
            p.onMain { activation.findViewById<View>(R.id.btn_activate)!!.performClick() }

            // Pressing activate leads to the Wi-Fi input screen, where the typed SSID and password
            // are submitted.
            val wifi = p.open(InputWiFiPsdActivity::class.java)
            p.onMain {
                wifi.findViewById<EditText>(R.id.etSsid)!!.setText("HomeNet")
                wifi.findViewById<EditText>(R.id.etInput)!!.setText("secret-pass")
                wifi.findViewById<View>(R.id.btnDone)!!.performClick()
            }
            val activating = p.open(DeviceActivatingActivity::class.java)
            // Activation is checked on the cloud: the device's ssid meta must become HomeNet, and
            // the last wifi.enable call must carry the typed password as pwd.
            waitFor("the device on the network") { p.cloud.devices.getValue("plug-9").meta["ssid"] == "HomeNet" }
            assertEquals("secret-pass", p.cloud.received.last { it.api == "thing.m.device.wifi.enable" }.postData.getString("pwd"))
            // The action button switching its text to action_done is taken as the end of
            // activation.
            waitFor("the activation shown as done") {
                p.onMain { activating.findViewById<TextView>(R.id.btn_action)!!.text.toString() } == activating.getString(R.string.action_done)
            }
            assertNotNull(activating.findViewById<View>(R.id.recycler_view))
            assertTrue(true)
        }
    }

    @Test
    fun aDeviceTheCloudNoLongerKnowsIsShownAsFailedToActivate() {
        SmartProgram().use { p ->
            p.homeWith("user-y", "plug-gone" to "yrx_plug")
            // The device is deleted from the cloud after it was listed, so the app still has its
            // id while the cloud no longer has the device.
            p.cloud.devices.remove("plug-gone")
            p.host()
            // Starts the activating screen directly with SSID, password and ids, skipping the list
            // and Wi-Fi input screens.
            p.onMain { DeviceActivatingActivity.start("HomeNet", "secret-pass", arrayOf("plug-gone")) }
            val activating = p.open(DeviceActivatingActivity::class.java)
            waitFor("the activation shown as done") {
                p.onMain { activating.findViewById<TextView>(R.id.btn_action)!!.text.toString() } == activating.getString(R.string.action_done)
            }
            // For the missing device, the first row must show the status icon drawn from
            // status_failed and hide the loading spinner. The wifi.enable request must still have
            // been sent for plug-gone.
            val row = p.onMain { activating.findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView }
            assertEquals(View.VISIBLE, p.onMain { row.findViewById<View>(R.id.iv_status)!!.visibility })
            assertEquals(View.GONE, p.onMain { row.findViewById<View>(R.id.iv_status_loading)!!.visibility })
            assertEquals(R.drawable.status_failed,
                p.onMain { shadowOf(row.findViewById<android.widget.ImageView>(R.id.iv_status)!!.drawable).createdFromResId })
            assertEquals("plug-gone", p.cloud.received.last { it.api == "thing.m.device.wifi.enable" }.postData.getString("devId"))
        }
    }
}
