/*
 * Drives InputWifiActivity, started through ActivatorInputWifiManager,
 * InputWifiActivity.actionStart or the pairing page's Wi-Fi step, and checks what
 * InputWifiCallback receives as an ssid, a password and a click type. The phone's Wi-Fi is set up
 * through Robolectric's WifiManager shadow. Scan results carry each network's frequency and
 * security, and phoneOn also sets the joined network and tells the app through
 * Wifi.onWifiConnected. Each test starts the flow from a plain caller activity and builds the page
 * from the intent that was started. The test thread then polls with rowsWhenListed or deadline
 * loops while the main looper does the work. The AP test sets the shared ActivatorContext category
 * and must clear it afterwards.
 */
package com.calverex.smart.activator

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/** The Wi-Fi entry pages: the network list's 2.4 GHz check and the password page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class WifiEntryTest {

    @Test
    fun theNetworkListRefusesA5GhzNetworkAndHandsBackA24GhzOneWithItsPassword() {
        SmartProgram().use { p ->
            p.login("user-wifi-1")
            // the phone is on no network: what the Wi-Fi receiver hands on when it leaves one (the app keeps the name
            // of the network it last saw the phone on until it is told)
            p.onMain { Wifi.onWifiDisConnected() }
            // Frequencies are in MHz: 5180 lies in the 5 GHz band and 2437 in the 2.4 GHz band.
            // The fourth argument is the signal level in dBm.
            shadowOf(p.app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
                ShadowScanResult.newInstance("Office-5G", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, 5180),
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -60, 2437)))
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            // Stays null until the callback runs, so a null here after a tap means the page
            // answered nothing.
            var answer: Triple<String?, String?, InputWifiClickTypeEnum>? = null
            p.onMain {
                ActivatorInputWifiManager.launchWifiFreqList(caller.get(), InputWifiParams(), object : InputWifiCallback {
                    override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                        answer = Triple(ssid, password, clickType)
                    }
                })
            }
            val page = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            val rows = rowsWhenListed(p, page.get())
            // Home is expected first even though Office-5G is scanned first and has the stronger
            // signal (-50 against -60 dBm).
            assertEquals(listOf("Home", "Office-5G"), rows.map { it.findViewById<TextView>(R.id.tvWifiName)!!.text.toString() })

            // rows[1] is the Office-5G row at 5180 MHz; the expected answer is a toast only.
            p.onMain { rows[1].performClick() }
            assertEquals(page.get().getString(R.string.click_5g_wifi_toast_content), ShadowToast.getTextOfLatestToast())
            // The 5 GHz tap does not reach the callback.
            assertNull(answer)

            // Picking the 2.4 GHz row leads to the password entry used in the next block.
            p.onMain { rows[0].performClick() }
            p.onMain {
                page.get().findViewById<EditText>(R.id.etPassword)!!.setText("home-secret")
                page.get().findViewById<View>(R.id.btnNext)!!.performClick()
            }
            // btnNext hands back the picked name and the typed password with CONFIRM.
            assertEquals(Triple("Home", "home-secret", InputWifiClickTypeEnum.CONFIRM), answer)
            p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun closingTheNetworkListTheFlowOpensOnHandsBackACancel() {
        SmartProgram().use { p ->
            p.login("user-wifi-5")
            // Clears the network name the app remembers, as in the first test, so no joined
            // network is known.
            p.onMain { Wifi.onWifiDisConnected() }
            shadowOf(p.app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -60, 2437)))
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            var answer: Triple<String?, String?, InputWifiClickTypeEnum>? = null
            p.onMain {
                ActivatorInputWifiManager.launchWifiFreqList(caller.get(), InputWifiParams(), object : InputWifiCallback {
                    override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                        answer = Triple(ssid, password, clickType)
                    }
                })
            }
            val page = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            // Waits for the scan to fill the list, so the close icon is pressed on a page that has
            // loaded.
            rowsWhenListed(p, page.get())
            // the list is the first page of the flow: its close icon leaves the flow
            p.onMain { page.get().findViewById<View>(R.id.rightActionIcon)!!.performClick() }
            // A cancel carries neither a name nor a password.
            assertEquals(Triple(null, null, InputWifiClickTypeEnum.CANCEL), answer)
            // The page finishes itself after handing back the cancel.
            assertTrue(p.onMain { page.get().isFinishing })
            p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun thePairingHomesWifiPageSendsAPhoneOnA5GhzOnlyNetworkToTheNetworkList() {
        SmartProgram().use { p ->
            p.login("user-wifi-2")
            val home = p.cloud.addHome("user-wifi-2", "Home")
            p.cloud.addDevice(home.homeId, "plug-wifi-2", "Desk plug", "plug_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // The phone is joined to Office-5G, which the scan lists at 5180 MHz, so the page has
            // only a 5 GHz network to offer.
            phoneOn(p, "Office-5G")
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val plug = ThingHomeSdk.getDataInstance().getDeviceBean("plug-wifi-2")!!
            p.onMain { ActivatorConnectCloudManager.startActivator(caller.get(), listOf(plug)) {} }
            // ActivatorActivity and its R are written out in full because R in this file is the
            // input.wifi one.
            val pairing = p.onMain { Robolectric.buildActivity(com.calverex.smart.activator.activation.ui.activity.ActivatorActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            p.onMain { pairing.get().findViewById<View>(com.calverex.smart.activator.activation.ui.R.id.tvRight)!!.performClick() }
            val page = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(pairing.get()).nextStartedActivity).setup() }
            p.onMain {
                // etSSID comes from the ui.kit resources and shows the network phoneOn joined.
                assertEquals("Office-5G", page.get().findViewById<EditText>(com.calverex.smart.activator.ui.kit.R.id.etSSID)!!.text.toString())
                page.get().findViewById<EditText>(R.id.etPassword)!!.setText("office-secret")
                page.get().findViewById<View>(R.id.tvConfirm)!!.performClick()
            }
            // the phone's network is 5 GHz only: the home page hands over to the network list
            assertEquals(listOf("Home", "Office-5G"), rowsWhenListed(p, page.get()).map { it.findViewById<TextView>(R.id.tvWifiName)!!.text.toString() })
            p.onMain { page.pause().stop().destroy(); pairing.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun anOpenNetworkIsAskedAboutBeforeTheHomePageHandsItBackWithoutAPassword() {
        SmartProgram().use { p ->
            p.login("user-wifi-3")
            // phoneOn joins Cafe, and the next line replaces its scan list so that Cafe is the
            // only network seen.
            phoneOn(p, "Cafe")
            // "[ESS]" with no WPA or WEP entry marks Cafe as an open network, at 2412 MHz in the
            // 2.4 GHz band.
            shadowOf(p.app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
                ShadowScanResult.newInstance("Cafe", "02:00:00:00:00:03", "[ESS]", -55, 2412)))
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            var answer: Triple<String?, String?, InputWifiClickTypeEnum>? = null
            p.onMain {
                // Only the callback is passed by name; the other parameters keep their defaults.
                ActivatorInputWifiManager.launchInputWifi(caller.get(), wifiCallback = object : InputWifiCallback {
                    override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                        answer = Triple(ssid, password, clickType)
                    }
                })
            }
            val page = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            // Confirming with an empty password on an open network is expected to bring up an
            // AlertDialog before any answer.
            val dialog = p.onMain {
                page.get().findViewById<View>(R.id.tvConfirm)!!.performClick()
                ShadowDialog.getLatestDialog() as AlertDialog
            }
            assertEquals(page.get().getString(R.string.open_wifi_no_password_title), shadowOf(dialog).title.toString())
            // While the dialog is up, nothing has been handed back.
            assertNull(answer)
            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            val until = System.currentTimeMillis() + 10_000
            // The answer comes after the click has gone through the main looper, so it is polled
            // for up to 10 s.
            while (answer == null && System.currentTimeMillis() < until) Thread.sleep(50)
            // The password comes back as an empty string, not null.
            assertEquals(Triple("Cafe", "", InputWifiClickTypeEnum.CONFIRM), answer)
            p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun inApModeTheListOffersTheChosenKindsHotspotsAndThePhoneJoinsThePickedOne() {
        SmartProgram().use { p ->
            p.login("user-wifi-4")
            // Location access lets the page read the scan; phoneOn is not used, so no joined
            // network is set.
            shadowOf(p.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            // One open hotspot and one WPA2 network, both at 2437 MHz; only the hotspot should be
            // listed in AP mode.
            shadowOf(p.app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
                ShadowScanResult.newInstance("SmartLife-1A2B", "02:00:00:00:00:04", "[ESS]", -40, 2437),
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -60, 2437)))
            // the kind being paired (kept here by the category page, which the tree lacks): its devices open "SmartLife-XXXX"
            ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
                // Only the hotspot name is filled; the list is expected to keep only scanned names
                // that begin with it.
                display = CategoryLevelThirdBean.Display().apply { hotspotName = "SmartLife" }
            }
            // The category is global, so the finally block clears it even when an assertion fails,
            // and later tests never see this hotspot name.
            try {
                val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
                var answer: Triple<String?, String?, InputWifiClickTypeEnum>? = null
                p.onMain {
                    // AP mode makes the list offer device hotspots rather than home networks.
                    ActivatorInputWifiManager.launchWifiFreqList(caller.get(), InputWifiParams().apply { configModeEnum = ConfigModeEnum.AP },
                        object : InputWifiCallback {
                            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                                answer = Triple(ssid, password, clickType)
                            }
                        })
                }
                val page = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
                // Drops rows without a name view, so that only network rows are compared.
                val rows = rowsWhenListed(p, page.get()).filter { it.findViewById<TextView>(R.id.tvWifiName) != null }
                assertEquals(listOf("SmartLife-1A2B"), rows.map { it.findViewById<TextView>(R.id.tvWifiName)!!.text.toString() })
                p.onMain { rows[0].performClick() }
                // the phone is asked to join the hotspot; once it has, the list hands back a confirm
                val connectivity = shadowOf(p.app.getSystemService(ConnectivityManager::class.java))
                val until = System.currentTimeMillis() + 10_000
                // The picked row is expected to register a NetworkCallback with
                // ConnectivityManager; this waits until one exists.
                while (p.onMain { connectivity.networkCallbacks.isEmpty() } && System.currentTimeMillis() < until) Thread.sleep(50)
                // Calling onAvailable with a network of id 7 reports that the phone has joined the
                // hotspot.
                p.onMain { connectivity.networkCallbacks.first().onAvailable(ShadowNetwork.newInstance(7)) }
                // Both waits share one deadline, so together they take at most 10 s.
                while (answer == null && System.currentTimeMillis() < until) Thread.sleep(50)
                // The AP confirm carries no name or password.
                assertEquals(Triple(null, null, InputWifiClickTypeEnum.CONFIRM), answer)
                p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
            } finally {
                ActivatorContext.targetActivatorCategory = null
            }
        }
    }

    @Test
    fun theScreensOwnStartHelperOpensThePasswordPageOnThePhonesNetwork() {
        SmartProgram().use { p ->
            p.login("user-wifi-6")
            phoneOn(p, "Home")
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            // actionStart starts the page from the caller, and the page is built from that intent
            // next.
            p.onMain { InputWifiActivity.actionStart(caller.get()) }
            val page = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            // With no callback or params supplied, the page still fills in the joined network from
            // phoneOn.
            assertEquals("Home", p.onMain { page.get().findViewById<EditText>(com.calverex.smart.activator.ui.kit.R.id.etSSID)!!.text.toString() })
            p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    /** The network list's rows, once the scan has answered (10 s at most). */
    private fun rowsWhenListed(p: SmartProgram, page: Activity): List<View> {
        // The deadline is 10 s; the list is measured and read again every 50 ms until it has rows.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            val rows = p.onMain {
                val list = page.findViewById<RecyclerView>(R.id.recyclerview)!!
                // Without a measure and a layout the RecyclerView creates no child rows, and
                // childCount stays 0.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                (0 until list.childCount).map { list.getChildAt(it) }
            }
            // Any row counts, including rows without a network name, which the AP test filters
            // out.
            if (rows.isNotEmpty()) return rows
            Thread.sleep(50)
        }
        // Fails the test once 10 s pass with an empty list.
        error("the network list shows no rows")
    }
}

/** The phone sees "Home" (2.4 GHz) and "Office-5G" (5 GHz), is joined to [ssid], and may read the Wi-Fi name. */
internal fun phoneOn(p: SmartProgram, ssid: String) {
    // Location permission is granted first, since recent Android versions hide the joined
    // network's SSID from apps without it.
    shadowOf(p.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val wifi = shadowOf(p.app.getSystemService(WifiManager::class.java))
    // Frequencies are in MHz: 5180 lies in the 5 GHz band and 2437 in the 2.4 GHz band.
    wifi.setScanResults(listOf(
        ShadowScanResult.newInstance("Office-5G", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, 5180),
        ShadowScanResult.newInstance("Home", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -60, 2437)))
    // The connection info carries the name the app reads as the joined network.
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setSSID(ssid)
    // The COMPLETED supplicant state marks the association as finished, so the info reads as a
    // connected network.
    shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
    wifi.setConnectionInfo(info)
    // what the Wi-Fi receiver hands on when the phone joins a network
    p.onMain { Wifi.onWifiConnected() }
}
