package com.calverex.smart.activator

import android.app.Activity
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast

/** The Wi-Fi entry pages: the network list's 2.4 GHz check and the password page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class WifiEntryTest {

    @Test
    fun theNetworkListRefusesA5GhzNetworkAndHandsBackA24GhzOneWithItsPassword() {
        SmartProgram().use { p ->
            p.login("user-wifi-1")
            shadowOf(p.app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
                ShadowScanResult.newInstance("Office-5G", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, 5180),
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
            val rows = rowsWhenListed(p, page.get())
            assertEquals(listOf("Home", "Office-5G"), rows.map { it.findViewById<TextView>(R.id.tvWifiName)!!.text.toString() })

            p.onMain { rows[1].performClick() }
            assertEquals(page.get().getString(R.string.click_5g_wifi_toast_content), ShadowToast.getTextOfLatestToast())
            assertNull(answer)

            p.onMain { rows[0].performClick() }
            p.onMain {
                page.get().findViewById<EditText>(R.id.etPassword)!!.setText("home-secret")
                page.get().findViewById<View>(R.id.btnNext)!!.performClick()
            }
            assertEquals(Triple("Home", "home-secret", InputWifiClickTypeEnum.CONFIRM), answer)
            p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    /** The network list's rows, once the scan has answered (10 s at most). */
    private fun rowsWhenListed(p: SmartProgram, page: Activity): List<View> {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            val rows = p.onMain {
                val list = page.findViewById<RecyclerView>(R.id.recyclerview)!!
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                (0 until list.childCount).map { list.getChildAt(it) }
            }
            if (rows.isNotEmpty()) return rows
            Thread.sleep(50)
        }
        error("the network list shows no rows")
    }
}
