package com.calverex.smart.activator

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.activator.activation.ui.R
import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The pairing home as the tree's callers reach it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PairingTest {

    @Test
    fun thePairingRoutesOpenThePairingHomeWhichListsTheDevicesHandedToIt() {
        SmartProgram().use { p ->
            p.login("user-pair-1")
            val home = p.cloud.addHome("user-pair-1", "Home")
            p.cloud.addDevice(home.homeId, "plug-pair-1", "Desk plug", "plug_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            // RouterOperator.openHomePage's route, and the device list's "add device" (config_device)
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(caller.get(), "config_device_home")) }
            assertEquals(ActivatorActivity::class.java.name, shadowOf(caller.get()).nextStartedActivity.component!!.className)
            p.onMain { ThingDeviceActivatorManager.startDeviceActiveAction(caller.get()) }
            assertEquals(ActivatorActivity::class.java.name, shadowOf(caller.get()).nextStartedActivity.component!!.className)
            // the home's device list hands its not yet connected devices over (DeviceCardGroupIconClick)
            val plug = ThingHomeSdk.getDataInstance().getDeviceBean("plug-pair-1")!!
            p.onMain { ActivatorConnectCloudManager.startActivator(caller.get(), listOf(plug)) {} }
            val page = p.onMain { Robolectric.buildActivity(ActivatorActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            val names = p.onMain {
                val list = page.get().findViewById<RecyclerView>(R.id.recyclerview)!!
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDeviceName)!!.text.toString() }
            }
            assertEquals(listOf("Desk plug"), names)
            assertEquals(page.get().getString(R.string.thing_activator_wifichannel_description, 1),
                p.onMain { page.get().findViewById<TextView>(R.id.tvTitle)!!.text.toString() })
            p.onMain { page.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }

    @Test
    fun theWifiPagesAnswerPairsTheChosenDeviceToThatNetworkOnTheCloud() {
        SmartProgram().use { p ->
            p.login("user-pair-2")
            val home = p.cloud.addHome("user-pair-2", "Home")
            p.cloud.addDevice(home.homeId, "plug-pair-2", "Desk plug", "plug_pid", meta = mapOf("mac" to "00:11:22:33:44:55"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            phoneOn(p, "Home")
            shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val plug = ThingHomeSdk.getDataInstance().getDeviceBean("plug-pair-2")!!
            p.onMain { ActivatorConnectCloudManager.startActivator(caller.get(), listOf(plug)) {} }
            val pairing = p.onMain { Robolectric.buildActivity(ActivatorActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            p.onMain { pairing.get().findViewById<View>(R.id.tvRight)!!.performClick() }
            val wifi = p.onMain { Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(pairing.get()).nextStartedActivity).setup() }
            p.onMain {
                wifi.get().findViewById<EditText>(com.calverex.smart.activator.input.wifi.R.id.etPassword)!!.setText("home-secret")
                wifi.get().findViewById<View>(com.calverex.smart.activator.input.wifi.R.id.tvConfirm)!!.performClick()
            }
            // the pairing page links the plug over Bluetooth, then its multi-mode activator hands it the network
            val device = p.cloud.devices.getValue("plug-pair-2")
            val until = System.currentTimeMillis() + 10_000
            while (device.meta["ssid"] == null && System.currentTimeMillis() < until) Thread.sleep(50)
            assertEquals("Home", device.meta["ssid"])
            assertEquals(true, device.meta["wifiEnable"])
            p.onMain { wifi.pause().stop().destroy(); pairing.pause().stop().destroy(); caller.pause().stop().destroy() }
        }
    }
}
