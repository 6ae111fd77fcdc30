/*
 * Checks the device information page against a device put into the program's cloud. The first test
 * loads the home's detail before opening DevInfoActivity, waits for the adapter's rows and
 * compares each row's target and subtitle. It then taps the IP row's action, confirms the dialog
 * and reads the clipboard. The second opens the page through the device info service from a host
 * activity and builds the started intent into the activity. A shared waitFor polls, because the
 * rows arrive asynchronously and the test body runs off the main looper.
 */
package com.calverex.smart.device.info

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device.info.adapter.DevInfoAdapter
import com.calverex.smart.device.info.api.AbsDeviceInfoService
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The device information page: its rows come from the device's cloud record and the home's device. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DevInfoTest {

    /**
     * Polls condition every 20 ms; after 15 s of wall time check throws an IllegalStateException
     * naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun thePageShowsTheDevicesIdAddressesSignalAndTimeZoneAndCopiesTheFullIp() {
        SmartProgram().use { p ->
            p.login("user-info")
            val home = p.cloud.addHome("user-info", "Home")
            p.cloud.addDevice(home.homeId, "plug-1", "Plug", "p1", meta = mapOf("ip" to "192.168.1.23",
                "mac" to "a4:cf:12:00:11:22", "timezoneId" to "Europe/Berlin", "devStrength" to 70))
            // The home's detail is loaded before the page opens. An error throws inside the
            // callback instead, leaving the latch unreleased, so await returns false after 20 s
            // and the assertion fails.
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            assertTrue(loaded.await(20, TimeUnit.SECONDS))

            val page = p.onMain {
                Robolectric.buildActivity(DevInfoActivity::class.java,
                    Intent(p.app, DevInfoActivity::class.java).putExtra(DevInfoActivity.INTENT_DEVID, "plug-1")).setup().get()
            }
            val list = page.findViewById<RecyclerView>(R.id.rv_recycler_dev_info)!!
            fun rows() = p.onMain { (list.adapter as DevInfoAdapter).items!!.map { it as BaseDeviceInfo } }
            // Waits for more than one row rather than any row at all; the complete list of five
            // rows is checked next.
            waitFor("the device's details") { rows().size > 1 }
            assertEquals(
                listOf("virtual_dev_id" to "plug-1", "wifi_strength" to "70", "ip_address" to "192.*.*.23",
                    "mac_address" to "a4:cf:12:00:11:22", "timezone_id" to "Europe/Berlin"),
                rows().map { it.target to it.subTitle })
            // findViewHolderForAdapterPosition stays null until the recycler has laid out position
            // 2, the IP row, so that is polled before its text is read.
            waitFor("the rows on screen") { p.onMain { list.findViewHolderForAdapterPosition(2) != null } }
            assertEquals("IP address: 192.*.*.23", p.onMain {
                list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_info)!!.text.toString()
            })

            // The address is shown masked; its action asks first, then copies the whole address.
            p.onMain { list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_list_operation)!!.performClick() }
            // The latest dialog is the confirmation raised by the IP row's action; its positive
            // button performs the copy.
            p.onMain { (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            val clipboard = p.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clipboard gets the full address, not the masked text shown on the row.
            assertEquals("192.168.1.23", p.onMain { clipboard.primaryClip!!.getItemAt(0).text.toString() })
        }
    }

    /** The device info service (as the panels' "more" menus and the device detail kit ask it) opens the page for the device. */
    @Test
    fun theDeviceInfoServiceOpensTheInformationPageOfTheDevice() {
        SmartProgram().use { p ->
            p.login("user-info-route")
            val home = p.cloud.addHome("user-info-route", "Home")
            p.cloud.addDevice(home.homeId, "plug-2", "Plug", "p1", meta = mapOf("devStrength" to 55))
            // Unlike the first test, no home detail is awaited here before the page opens.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))

            val started = p.onMain {
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceInfoService>(AbsDeviceInfoService::class.java.name)
                    .gotoDeviceInfoPage(host, "plug-2")
                // Null if the service started nothing; the className check below then fails
                // through the safe calls.
                shadowOf(host).nextStartedActivity
            }
            assertEquals(DevInfoActivity::class.java.name, started?.component?.className)
            val page = p.onMain { Robolectric.buildActivity(DevInfoActivity::class.java, started).setup().get() }
            val list = page.findViewById<RecyclerView>(R.id.rv_recycler_dev_info)!!
            fun rows() = p.onMain { (list.adapter as DevInfoAdapter).items!!.map { it as BaseDeviceInfo } }
            waitFor("the device's details") { rows().size > 1 }
            // Only the id and signal rows are checked, each looked up by target so that the row
            // order does not matter.
            assertEquals("plug-2" to "55", rows().let { r -> r.first { it.target == "virtual_dev_id" }.subTitle to r.first { it.target == "wifi_strength" }.subTitle })
        }
    }
}
