/*
 * Walks a device's backup Wi-Fi networks through TUNIDeviceNetworkManager: it picks the device,
 * builds a network entry from an SSID and password, saves it, switches to it and reads the current
 * network. The device's state lives in the program's cloud under meta, which the tests read to
 * confirm each change. Kit loads the home's detail once. It then turns each API name into its
 * params bean and runs the call on the main thread, waiting up to 20 s for whichever callback
 * answers. Each test calls getDeviceNetworkManager first, and every later call carries the same
 * contextId.
 */
package com.calverex.android.universal.apimanager

import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The device network kit (a device's backup Wi-Fi networks), called by its API names as a mini-app's engine calls it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppNetworkKitTest {

    @Test
    fun aBackupNetworkSavedOnTheDeviceIsOneItCanSwitchTo() {
        SmartProgram().use { p ->
            p.login("u-net-kit")
            // In the device's meta, the current network is Home and the wifiList holds Home and
            // Attic with their passwords, while backupWifi starts empty.
            val home = p.cloud.addHome("u-net-kit", "Home")
            p.cloud.addDevice(home.homeId, "net-1", "Plug", "p1", meta = mapOf("localKey" to "lk-1", "backupWifi" to emptyList<Any>(),
                "wifi" to mapOf("ssid" to "Home", "signal" to 70, "network" to 0),
                "wifiList" to listOf(mapOf("ssid" to "Home", "pwd" to "h-pass", "signal" to 70), mapOf("ssid" to "Attic", "pwd" to "a-pass", "signal" to 40))))
            // Building Kit blocks until the home's detail has loaded.
            val call = Kit(p, home.homeId, "ctx-1")
            assertEquals("success", call("getDeviceNetworkManager", "deviceId" to "net-1").first)
            val made = call("generateBackupNetworkInfo", "wifiInfo" to mapOf("ssid" to "Attic", "password" to "a-pass"))
            // The generated entry is passed back unchanged to updateBackupNetwork.
            val network = (made.second["data"] as Map<*, *>)["info"] as Map<*, *>
            assertEquals("success", call("updateBackupNetwork", "networks" to listOf(network)).first)
            // The cloud's backupWifi now holds Attic alone, with the generated hashValue stored
            // under "hash".
            assertEquals(listOf("Attic" to network["hashValue"]),
                (p.cloud.devices.getValue("net-1").meta["backupWifi"] as List<*>).map { (it as Map<*, *>).let { e -> e["ssid"] to e["hash"] } })
            // Switching by that hash changes the ssid of the device's current network in meta to
            // Attic.
            assertEquals("success", call("switchBackupNetwork", "hashValue" to network["hashValue"]).first)
            assertEquals("Attic", (p.cloud.devices.getValue("net-1").meta["wifi"] as Map<*, *>)["ssid"])
            // The current network info answers Attic with the same hash it was saved with.
            val current = (call("getCurrentNetworkInfo").second["data"] as Map<*, *>)["info"] as Map<*, *>
            assertEquals("Attic" to network["hashValue"], current["ssid"] to current["hashValue"])

            // a hash the device does not keep: the device refuses and the kit answers its code
            val refused = call("switchBackupNetwork", "hashValue" to "unknown")
            // The device's refusal is answered as METHOD_UNKNOWN.
            assertEquals("error" to TUNIPluginError.METHOD_UNKNOWN.code, refused.first to refused.second["errorCode"])
            // The device's own code is carried as a string in innerError.
            assertEquals("2", (refused.second["innerError"] as Map<*, *>)["errorCode"])
        }
    }

    @Test
    fun aNetworkJustSavedToTheBackupListCanBeSwitchedTo() {
        SmartProgram().use { p ->
            p.login("u-net-saved")
            val home = p.cloud.addHome("u-net-saved", "Home")
            // This device's meta has no wifi or wifiList, only an empty backupWifi.
            p.cloud.addDevice(home.homeId, "net-2", "Plug", "p1", meta = mapOf("localKey" to "lk-2", "backupWifi" to emptyList<Any>()))
            val call = Kit(p, home.homeId, "ctx-2")
            assertEquals("success", call("getDeviceNetworkManager", "deviceId" to "net-2").first)
            // The device's backupWifi is empty, so the list read here holds nothing until the
            // update below.
            assertEquals("success", call("getBackupNetworkInfos").first)
            val made = call("generateBackupNetworkInfo", "wifiInfo" to mapOf("ssid" to "Attic", "password" to "a-pass"))
            val network = (made.second["data"] as Map<*, *>)["info"] as Map<*, *>
            assertEquals("success", call("updateBackupNetwork", "networks" to listOf(network)).first)

            // the list the kit read is kept with the saved network, so the mini-app may offer to switch to it
            val canSwitch = call("checkWhetherCanSwitchBackupNetwork", "info" to mapOf("ssid" to "Attic", "hashValue" to network["hashValue"]))
            // data.result is true for the saved network.
            assertEquals(true, (canSwitch.second["data"] as Map<*, *>)["result"])
        }
    }

    /** The kit, once the home's detail is loaded: called by API name, each call answered as success or error. */
    private class Kit(val p: SmartProgram, homeId: Long, val contextId: String) {
        /**
         * The context is over the application, with no activity.
         */
        val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)

        init {
            // The latch is counted down on success, while onError throws through error() with the
            // error code.
            val loaded = CountDownLatch(1)
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
            })
            // The assertion fails if the detail has not loaded within 20 s.
            assertTrue(loaded.await(20, TimeUnit.SECONDS))
        }

        // called on the main thread, as the kit's timeouts need a looper
        operator fun invoke(method: String, vararg fields: Pair<String, Any?>): Pair<String, Map<*, *>> {
            // Each call gets its own queue, so one call's answer is never read as another's.
            val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
            // The params class name is built from the method by uppercasing its first letter, for
            // example switchBackupNetwork gives SwitchBackupNetworkParams, and contextId comes
            // before the given fields.
            val params = bean("tunidevicenetworkmanager.bean.${method.replaceFirstChar { it.uppercase() }}Params", "contextId" to contextId, *fields)
            p.onMain { TUNIApiManager.call(ctx, "TUNIDeviceNetworkManager", method, params,
                ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it.toString())) },
                ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it.toString())) }) }
            // A null poll after 20 s fails with the method's name.
            return answer.poll(20, TimeUnit.SECONDS) ?: error("no answer to $method")
        }
    }
}
