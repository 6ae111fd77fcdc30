/*
 * Calls the device detail plugin by API name and checks its answers and p.cloud. withKit signs in
 * and seeds a home with a plug, plus a lamp shared from another account's home. It loads the home
 * and hosts the mini-app context in a started Robolectric activity, then hands the test a call
 * function that builds the named parameter bean and waits for the answer. The activity is torn
 * down after each test, even on failure. The classic Bluetooth test sets up its own home and
 * bonded devices instead, and calls through engineCall.
 */
package com.calverex.android.universal.apimanager

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.os.Bundle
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The device detail kit (a device's detail page functions, its timers, who shared it, its removal), called by its
 * API names as a mini-app's engine calls it, over the SDK and the smart-cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppDeviceDetailKitTest {
    /**
     * The account id shared by every test. Each test opens a new SmartProgram, so the accounts do
     * not collide.
     */
    private val user = "u-detail-kit"

    /** Signs in with a home holding a plug, loads the home, and calls the kit from a mini-app hosted by an activity. */
    private fun withKit(p: SmartProgram, test: (call: (String, String?, Array<out Pair<String, Any?>>) -> Pair<String, Map<*, *>>) -> Unit) {
        p.login(user)
        val home = p.cloud.addHome(user, "Home")
        p.cloud.addDevice(home.homeId, "plug-1", "Desk plug", "p-plug")
        // A second account whose home holds the lamp. Adding this account to sharedWith is what
        // makes lamp-9 a shared device for the user.
        val owner = p.cloud.addAccount("olga@mail.test", "x").apply { nickName = "Olga" }
        p.cloud.addDevice(p.cloud.addHome(owner.uid, "Olga's").homeId, "lamp-9", "Her lamp", "p-lamp").sharedWith.add(user)
        val loaded = CountDownLatch(1)
        // The kit's calls need the SDK to know the plug, so the home detail must load before any
        // call.
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
        // p.onMain returns the activity controller, built and set up on the main thread.
        val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
        try {
            // The context is hosted by the activity rather than the application, and carries an
            // empty extra bundle.
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp).apply { putExtraBundle(Bundle()) }
            test { method, beanName, fields ->
                val answer = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
                // A null bean name sends no parameters. Otherwise the simple name is expanded
                // under the device detail plugin's bean package.
                val params = beanName?.let { bean("tunidevicedetailmanager.bean.$it", *fields) }
                // Both callbacks parse the answer as JSON, and whichever arrives first within 20 s
                // is the answer.
                TUNIApiManager.call(ctx, "TUNIDeviceDetailManager", method, params,
                    ITUNIChannelCallback<Any> { answer.add("success" to JSON.parseObject(it.toString())) },
                    ITUNIChannelCallback<Any> { answer.add("error" to JSON.parseObject(it.toString())) })
                answer.poll(20, TimeUnit.SECONDS) ?: error("no answer to $method")
            }
        } finally {
            // pause, stop and destroy take the activity down, in the order of its lifecycle.
            p.onMain { host.pause().stop().destroy() }
        }
    }

    private fun data(answer: Pair<String, Map<*, *>>): Map<*, *> {
        // On failure the assertion message shows the whole answer, error code included.
        assertEquals(answer.second.toString(), "success", answer.first)
        return answer.second["data"] as Map<*, *>
    }

    @Test
    fun theDetailPageListsWhatThisBuildServesAndOpensItsPages() = SmartProgram().use { p ->
        withKit(p) { call ->
            val functions = data(call("getDeviceDetailConfiguration", null, emptyArray()))["hasImplFunctionList"] as List<*>
            assertTrue(functions.toString(), functions.containsAll(listOf("device_info", "device_edit", "device_remove", "net_setting")))
            assertFalse(functions.toString(), "panel_share_device" in functions) // no sharing page in this build
            assertEquals("success", call("openDeviceDetailPage", "DeviceDetailParams", arrayOf("deviceId" to "plug-1")).first)
            assertEquals("success", call("openDeviceInfo", "OpenDeviceInfoParams", arrayOf("deviceId" to "plug-1")).first)
            // the rename row opens the device's edit page through the edit service
            assertEquals("success", call("dispatchSubFunctionTouchEvent", "SubFunctionParams",
                arrayOf("id" to "device_edit", "data" to mapOf("deviceId" to "plug-1"))).first)
        }
    }

    @Test
    fun aTimerIsAddedListedSwitchedChangedAndRemovedOnTheCloud() = SmartProgram().use { p ->
        withKit(p) { call ->
            val timer = mapOf("time" to "08:00", "loops" to "0111110", "dps" to mapOf("1" to true), "aliasName" to "wake", "isAppPush" to false)
            // A timer at 08:00 with loops "0111110", setting dp 1 to true. The kit answers the id
            // the cloud gave it.
            val timerId = data(call("addTimer", "AddTimerParams", arrayOf("deviceId" to "plug-1", "category" to "schedule", "timer" to timer)))["timerId"]
            // single() also proves the add stored exactly one timer for the plug.
            val kept = p.cloud.timers.getValue("plug-1").single()
            // The stored record matches the request field by field. Its dps map is kept as JSON
            // text in value.
            assertEquals(listOf(timerId, "08:00", "0111110", "schedule"), listOf(kept.timerId, kept.time, kept.loops, kept.category))
            assertEquals(mapOf("1" to true), JSON.parseObject(kept.value))

            val listed = data(call("syncTimerTask", "SyncTimerParams", arrayOf("deviceId" to "plug-1", "category" to "schedule")))["timers"] as List<*>
            // The listing for the category has just this timer, with its id and time.
            assertEquals(listOf(timerId to "08:00"), listed.map { (it as Map<*, *>).let { t -> t["timerId"] to t["time"] } })

            assertEquals("success", call("updateTimerStatus", "UpdateTimerStatusParams",
                arrayOf("deviceId" to "plug-1", "timerId" to timerId, "status" to false)).first)
            // kept is the cloud's stored record itself, so the update is seen in place. Status
            // false is stored as 0.
            assertEquals(0, kept.status)
            assertEquals("success", call("updateTimer", "UpdateTimerParams",
                arrayOf("deviceId" to "plug-1", "timer" to timer + mapOf("timerId" to timerId, "time" to "09:30"))).first)
            assertEquals("09:30", kept.time)
            assertEquals("success", call("removeTimer", "RemoveTimerParams", arrayOf("deviceId" to "plug-1", "timerId" to timerId)).first)
            // Removing the last timer leaves an empty list under the plug rather than dropping the
            // key.
            assertTrue(p.cloud.timers.getValue("plug-1").isEmpty())
        }
    }

    @Test
    fun aSecondRebootTimerQueryIsAnsweredToo() = SmartProgram().use { p ->
        withKit(p) { call ->
            repeat(2) { data(call("getRemoteRebootTimers", "GetRemoteRebootTimersParams", arrayOf("deviceId" to "plug-1"))) }
        }
    }

    @Test
    fun aSharedDeviceNamesItsSharerAndARowAnswersItsData() = SmartProgram().use { p ->
        withKit(p) { call ->
            val sharer = data(call("getShareDeviceInfo", "GetShareDeviceInfoParams", arrayOf("deviceId" to "lamp-9")))
            // For the shared lamp, the kit answers the sharing account's nickname and email.
            assertEquals(listOf("Olga", "olga@mail.test"), listOf(sharer["name"], sharer["email"]))

            val infrared = data(call("getSubFunctionExtShowData", "SubFunctionExtShowData",
                arrayOf("id" to "show_infrared_gateway_sub_device", "data" to mapOf("deviceId" to "plug-1", "homeId" to "7"))))
            // The infrared gateway row answers its id with isOpen true. homeId is sent as text
            // here.
            assertEquals(listOf("show_infrared_gateway_sub_device", mapOf("isOpen" to true)), listOf(infrared["id"], infrared["data"]))
        }
    }

    @Test
    fun theRemoveRowRemovesTheDeviceFromTheCloud() = SmartProgram().use { p ->
        withKit(p) { call ->
            assertEquals("success", call("dispatchSubFunctionTouchEvent", "SubFunctionParams",
                arrayOf("id" to "device_remove", "data" to mapOf("deviceId" to "plug-1"))).first)
            // The removal finishes after the call answers, so this polls the cloud every 50 ms for
            // up to 20 s.
            val gone = System.currentTimeMillis() + 20_000
            while ("plug-1" in p.cloud.devices && System.currentTimeMillis() < gone) Thread.sleep(50)
            assertFalse("plug-1" in p.cloud.devices)
        }
    }

    @Test
    fun theConnectedAudioDeviceIsListedAndADeviceAtItsMacIsOnlineOverClassicBluetooth() = SmartProgram().use { p ->
        p.login(user)
        val home = p.cloud.addHome(user, "Home")
        // The cloud stores the speaker's MAC in lower case while the adapter reports it in upper
        // case, and the checks below still find the speaker online.
        p.cloud.addDevice(home.homeId, "speaker-1", "Speaker", "p-speaker", meta = mapOf("mac" to "0c:ae:7d:11:22:33"))
        p.cloud.addDevice(home.homeId, "plug-1", "Desk plug", "p-plug", meta = mapOf("mac" to "0C:AE:7D:44:55:66"))
        val loaded = CountDownLatch(1)
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
        // the phone is paired with the speaker (audio, connected), a keyboard (connected) and the plug (not connected)
        shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The default adapter is the shadowed one, and the bonded set is configured on its shadow.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        fun paired(mac: String, name: String, major: Int, connected: Boolean) = adapter.getRemoteDevice(mac).also {
            shadowOf(it).apply { setName(name); setBluetoothClass(BluetoothClass(major)); setConnected(connected) }
        }
        // Bonded: the speaker (audio, connected), a keyboard (peripheral, connected) and the plug
        // (audio, not connected).
        shadowOf(adapter).setBondedDevices(setOf(
            paired("0C:AE:7D:11:22:33", "Speaker", BluetoothClass.Device.Major.AUDIO_VIDEO, true),
            paired("0C:AE:7D:77:88:99", "Keyboard", BluetoothClass.Device.Major.PERIPHERAL, true),
            paired("0C:AE:7D:44:55:66", "Desk plug", BluetoothClass.Device.Major.AUDIO_VIDEO, false)))
        val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)

        val listed = engineCall(ctx, "TUNIDeviceDetailManager", "getConnectedBTDevices", null)
        assertEquals(listed.second.toString(), "success", listed.first)
        // Only the speaker is listed: the keyboard is not an audio device, and the plug is not
        // connected.
        assertEquals(listOf("0C:AE:7D:11:22:33" to "Speaker"), (listed.second["data"] as List<*>).map { (it as Map<*, *>)["mac"] to it["name"] })
        // Reads a device's onlineType through the device control plugin as an Int.
        fun onlineType(devId: String) = data(engineCall(ctx, "TUNIDeviceControlManager", "getDeviceOnlineType",
            bean("tunidevicecontrolmanager.bean.Device", "deviceId" to devId)))["onlineType"] as Int
        // Bit 64 of onlineType is set for the speaker, whose MAC is bonded and connected.
        assertEquals(64, onlineType("speaker-1") and 64)
        // The plug's MAC is bonded but not connected, so bit 64 stays clear.
        assertEquals(0, onlineType("plug-1") and 64)
    }

    @Test
    fun anUnknownDeviceOrAMissingTargetIsRefused() = SmartProgram().use { p ->
        withKit(p) { call ->
            fun code(answer: Pair<String, Map<*, *>>): Any? = answer.first to answer.second["errorCode"]
            // An unknown device has no model, so opening its page is refused.
            assertEquals("error" to TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code,
                code(call("openDeviceDetailPage", "DeviceDetailParams", arrayOf("deviceId" to "no-such-device"))))
            // addTimer checks for a device or a group model, so its code names both.
            assertEquals("error" to TUNIPluginError.DEVICEKIT_DEVICE_MODEL_AND_GROUP_MODEL_NULL.code,
                code(call("addTimer", "AddTimerParams", arrayOf("deviceId" to "no-such-device", "category" to "schedule"))))
            // A timer sync without deviceId is refused as a bad parameter.
            assertEquals("error" to TUNIPluginError.INCORRECT_PARAM.code,
                code(call("syncTimerTask", "SyncTimerParams", arrayOf("category" to "schedule"))))
            // The remove row checks the device in its data and refuses an unknown one before
            // removing anything.
            assertEquals("error" to TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code,
                code(call("dispatchSubFunctionTouchEvent", "SubFunctionParams",
                    arrayOf("id" to "device_remove", "data" to mapOf("deviceId" to "no-such-device")))))
        }
    }
}
