/*
 * Opens the BLE screens under Robolectric and checks their views and the routes they call.
 * RouteTap.around records router calls to the named modules while its block runs, and hands back
 * the block's value. The main looper is paused, so each test moves it with idleFor or idle to let
 * posted work run. The scan screen is checked for its layout, its delayed startscan and closing on
 * back. The popup is checked for showing a device and, on bind, asking for a pairing panel and
 * reporting when none opens.
 */
package com.mivizo.bluetooth.ui

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.xuser.RouteTap
import com.mivizo.bluetooth.bean.DeviceBleInfoBean
import com.mivizo.bluetooth.bean.ScanResultBean
import com.mivizo.bluetooth.listener.AddBleListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** The BLE screens after the program's start: the scan screen with its layout, the nearby-device popup. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class BleScreensTest {

    /**
     * Same helper as the Bluetooth tests: it runs the block on the main thread and rethrows its
     * failure on the test thread.
     */
    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    @Test
    fun scanScreenOpensWithItsLayout() {
        // setup takes the activity through creation to resumed and visible, on the main thread.
        val controller = onMain { Robolectric.buildActivity(BlueToothScanDeviceActivity::class.java).setup() }
        val screen = controller.get()
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!
        // Exactly one child under android.R.id.content, so the screen sets a single root layout.
        assertEquals(1, content.childCount)
        assertTrue(screen.findViewById<android.view.View>(R.id.content_frame) is SmartRefreshLayout)
        assertTrue(screen.findViewById<android.view.View>(R.id.rvBluetooth) is RecyclerView)
        for (id in listOf(R.id.ivLeft, R.id.tvAdd, R.id.btnTryAgain)) assertNotNull(screen.findViewById(id))
        assertEquals(screen.getString(R.string.yr_yrxbluetooth_device_found), screen.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // The recycler view must show the screen's own adapter instance.
        assertSame(screen.adapter, screen.recyclerView.adapter)
        // A second after it opens, the screen starts a scan through yrbluetooth.
        val started = RouteTap.around(setOf("yrbluetooth")) {
            // Runs the posted work that falls due within 1100 ms and reads the recorded calls
            // while recording is still on.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
            RouteTap.calls.map { it.url }
        }
        assertTrue(started.toString(), "yrcx://yrbluetooth/startscan" in started)
        // The back arrow finishes the screen.
        onMain { screen.findViewById<android.view.View>(R.id.ivLeft)!!.performClick() }
        assertTrue(screen.isFinishing)
        // Leaving stops the scan and the screen's listening.
        onMain { controller.pause().stop().destroy() }
    }

    @Test
    fun popupBindAsksForThePairingPanel() {
        // A bare activity gives the popup a window to show over.
        val home = onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
        val selected = ArrayList<DeviceBleInfoBean>()
        val popup = onMain {
            AddBlePopupWindows(home).apply {
                // The listener collects each device chosen with bind.
                setListener(object : AddBleListener {
                    override fun onDeviceSelected(deviceBleInfoBean: DeviceBleInfoBean) { selected += deviceBleInfoBean }
                    override fun onCancel() {}
                    override fun onDevicesSelected(list: List<DeviceBleInfoBean>) {}
                })
                showDevice(DeviceBleInfoBean().apply {
                    bleDeviceBean = ScanResultBean().apply { name = "YR-0c02-07"; peripheralID = "C0:FF:EE:00:00:02"; productName = "P1(BLE+Wi-Fi)" }
                })
                // Anchored to the decor view so the popup is actually showing before the click.
                showAtLocation(home.window.decorView, android.view.Gravity.BOTTOM, 0, 0)
            }
        }
        // The popup shows the product name, not the advertised name.
        assertEquals("P1(BLE+Wi-Fi)", popup.contentView.findViewById<TextView>(R.id.tvBleName)!!.text.toString())
        val asked = RouteTap.around(setOf("yrxpanel")) {
            onMain { popup.contentView.findViewById<android.view.View>(R.id.btnBleBind)!!.performClick() }
            // Lets work posted by the click run inside around, so its route call is recorded.
            shadowOf(Looper.getMainLooper()).idle()
            RouteTap.calls.toList()
        }
        assertEquals(1, selected.size)
        assertEquals("yrcx://yrxpanel/getpanelinfo", asked.single().url)
        // The panel request names app_bind_device as its only panel.
        assertEquals(listOf("app_bind_device"), asked.single().params!!["panelList"])
        // Binding closes the popup.
        assertFalse(popup.isShowing)
        // No panel answers here (yrxpanel is not in this build), so the popup reports that the page did not open.
        if (asked.single().answer?.code != 1000) {
            // The toast text must match the popup's string resource for a panel that did not open.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.yr_yrxbluetooth_open_panel_fail_tip), ShadowToast.getTextOfLatestToast())
        }
    }
}
