/*
 * Drives device discovery end to end under Robolectric. Each test signs a user into a
 * SmartProgram, prepares its cloud, sets the phone's Bluetooth on or off, and then starts a scan
 * from ActivatorDiscoverManager, the core kit, or the hardware monitors. Scan results are pushed
 * straight into the callbacks the shadow LE scanner holds. Callbacks report into
 * LinkedBlockingQueues, so the test thread can wait on them with timeouts. The home page's pop-up
 * is built from the intent its caller activity recorded, and its RecyclerView is measured and laid
 * out by hand before rows are read. Each test ends by stopping what it started and destroying its
 * activities.
 */
package com.calverex.smart.activator

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.activator.device.discover.R
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity
import com.calverex.smart.activator.device.discover.inter.IResponse
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.monitor.BluetoothHardwareStateMonitor
import com.calverex.smart.activator.ui.kit.monitor.WifiHardwareStateMonitor
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.ble.BleDeviceStandIn
import standin.smartcloud.SmartCloudStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Discovery: the devices waiting nearby, found by the home page's scan and offered in its pop-up. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DiscoveryTest {

    /**
     * Two devices advertise, but only plug_pid matches a pairing kind the cloud holds. The scan
     * must still report both, and the pop-up must list two rows: the known one under its kind's
     * name and the unknown one under the list's default name.
     */
    @Test
    fun theDiscoveryPopUpOffersTheAdvertisingDevicesWithTheirProductsNames() {
        SmartProgram().use { p ->
            p.login("user-disc-1")
            p.cloud.addHome("user-disc-1", "Home")
            p.cloud.pairingKinds += SmartCloudStandIn.PairingKind("electrical", "cz", "plug_pid", name = "Smart plug")
            // The same four permissions are granted in every test that starts
            // ActivatorDiscoverManager's scan. That way, in the Bluetooth-off test the adapter's
            // state is the only thing that differs.
            shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION)
            // bluetooth() also writes this adapter into BluetoothUtils, so the kit's enabled check
            // and the shadow's setEnabled act on the same object.
            val adapter = bluetooth()
            shadowOf(adapter).setEnabled(true)
            // The test expects one onResponse for each device heard. The two polls below each wait
            // up to 10 s, one for each of the two advertisers.
            val found = LinkedBlockingQueue<String>()
            p.onMain { ActivatorDiscoverManager.startScan(object : IResponse { override fun onResponse() = found.put("found") }) }
            // a plug of a product the cloud keeps, and a device of a product it does not know
            val plug = BleDeviceStandIn("00:11:22:33:44:66", "plug", serviceData = "plug_pid".toByteArray())
            val other = BleDeviceStandIn("00:11:22:33:44:77", "other", serviceData = "unknown_pid".toByteArray())
            p.onMain {
                // Each result goes to every callback the shadow scanner holds, which is how a real
                // scan would fan out. getRemoteDevice builds the BluetoothDevice for the
                // advertised address.
                for (device in listOf(plug, other)) shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
                    it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, device.scanResult(adapter.getRemoteDevice(device.address)))
                }
            }
            // A poll that times out returns null, which fails the equality instead of hanging the
            // test.
            assertEquals("found", found.poll(10, TimeUnit.SECONDS))
            assertEquals("found", found.poll(10, TimeUnit.SECONDS))
            // the home page asks for the pop-up, which lists both (the unknown one under the list's own name)
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            p.onMain { ActivatorDiscoverManager.popResponseView(caller.get()) }
            val popup = p.onMain {
                Robolectric.buildActivity(ThingDeviceDiscoverActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup()
            }
            // Rows exist only after layout. Each try measures the list 1080 px wide and at most
            // 1920 px high, lays it out, and answers null until exactly two rows are bound.
            // waitFor retries every 50 ms for up to 10 s.
            val names = waitFor {
                p.onMain {
                    val list = popup.get().findViewById<RecyclerView>(R.id.rv_blue_list)!!
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                    list.layout(0, 0, 1080, list.measuredHeight)
                    (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)!!.text.toString() }
                        .takeIf { it.size == 2 }
                }
            }
            // (listed in the order the cloud's answers come)
            assertEquals(listOf("New Device", "Smart plug"), names!!.sorted())
            // The title is the dialog string formatted with the row count, here 2.
            assertEquals(popup.get().getString(R.string.thing_activator_dialog_add_dev).format(2),
                p.onMain { popup.get().findViewById<TextView>(R.id.tv_title)!!.text.toString() })
            // Cleanup runs on the main thread: the scan first, then the pop-up, then its caller.
            p.onMain {
                ActivatorDiscoverManager.stopScan()
                popup.pause().stop().destroy(); caller.pause().stop().destroy()
            }
        }
    }

    /**
     * With the adapter off at the moment startScan runs, no callback reaches the LE scanner, even
     * once the radio comes on. popResponseView then opens nothing and onResponse never arrives.
     */
    @Test
    fun withBluetoothOffNoScanRunsAndTheHomePageGetsNoPopUp() {
        SmartProgram().use { p ->
            p.login("user-disc-2")
            shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION)
            val adapter = bluetooth()
            // Switched off before startScan, so the check made at start sees Bluetooth disabled.
            shadowOf(adapter).setEnabled(false)
            val found = LinkedBlockingQueue<String>()
            p.onMain { ActivatorDiscoverManager.startScan(object : IResponse { override fun onResponse() = found.put("found") }) }
            // the phone's radio comes on afterwards: the scan that did not start hears nothing
            shadowOf(adapter).setEnabled(true)
            // No callbacks on the shadow scanner shows the scan never reached the LE scanner, even
            // with the adapter now enabled.
            assertEquals(emptySet<Any>(), shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toSet())
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            p.onMain { ActivatorDiscoverManager.popResponseView(caller.get()) }
            // A null next-started intent means no pop-up was started for a scan that heard
            // nothing.
            assertNull(shadowOf(caller.get()).nextStartedActivity)
            // poll() without a timeout returns at once; null means onResponse was never called.
            assertNull(found.poll())
            p.onMain { ActivatorDiscoverManager.stopScan(); caller.pause().stop().destroy() }
        }
    }

    /**
     * Only devices whose meta has supportLightning are asked to search. The hub hears an excluded
     * lamp and bulb uuid-bulb-1; the plug hears uuid-bulb-2 but is never asked. Exactly one bean,
     * the hub's bulb, may arrive.
     */
    @Test
    fun aLightningScanOffersWhatTheHomesDevicesHearNearThemOnceEach() {
        SmartProgram().use { p ->
            p.login("user-disc-3")
            val home = p.cloud.addHome("user-disc-3", "Home")
            p.cloud.pairingKinds += listOf(SmartCloudStandIn.PairingKind("lighting", "dj", "bulb_pid", name = "Smart bulb"),
                SmartCloudStandIn.PairingKind("lighting", "dj", "lamp_pid", name = "Lamp", appExcluded = true))
            // the home's hub can search for others ("lightning"); the plug cannot
            p.cloud.addDevice(home.homeId, "hub-disc-3", "Hub", "hub_pid", meta = mapOf("supportLightning" to true))
            // This device has no supportLightning, so its nearby bulb, uuid-bulb-2, must never be
            // offered.
            p.cloud.addDevice(home.homeId, "plug-disc-3", "Plug", "plug_pid")
            // (the lamp's product the cloud says the app leaves out)
            p.cloud.lightningNearby["hub-disc-3"] = mutableListOf(SmartCloudStandIn.NearbyDevice("lamp_pid", "uuid-lamp-1", "aa:bb:cc:00:00:03"),
                SmartCloudStandIn.NearbyDevice("bulb_pid", "uuid-bulb-1", "aa:bb:cc:00:00:01"))
            p.cloud.lightningNearby["plug-disc-3"] = mutableListOf(SmartCloudStandIn.NearbyDevice("bulb_pid", "uuid-bulb-2", "aa:bb:cc:00:00:02"))
            // Issued before the searchers are read; the assertion after it expects the kit to know
            // the home's hub.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // Of the home's two devices, only the hub carries supportLightning, so the list is
            // just hub-disc-3.
            val searchers = ThingActivatorDeviceCoreKit.getActivatorInstance().getSupportLightningActiveDevices(home.homeId)
            assertEquals(listOf("hub-disc-3"), searchers)
            val found = LinkedBlockingQueue<ThingActivatorScanDeviceBean>()
            // startScan answers a key, and stopScan needs that key to end this scan.
            val key = p.onMain {
                ThingActivatorCoreKit.getScanDeviceManager().startScan(ThingActivatorScanBuilder()
                    .setScanTypeList(listOf(ThingActivatorScanType.LIGHTNING)).setLightningIdList(searchers).setMillisTimeOut(30_000),
                    object : ThingActivatorScanCallback {
                        // Found, repeat and update all go to one queue. A repeat or update of the
                        // bulb would therefore make the later null poll fail.
                        override fun deviceFound(device: ThingActivatorScanDeviceBean) = found.put(device)
                        override fun deviceRepeat(device: ThingActivatorScanDeviceBean) = found.put(device)
                        override fun deviceUpdate(device: ThingActivatorScanDeviceBean) = found.put(device)
                        override fun scanFailure(thingActivatorScanFailureBean: ThingActivatorScanFailureBean) {}
                        override fun scanFinish() {}
                    })
            }
            // The first bean must be the hub's bulb, named by its pairing kind. The lamp, which
            // the hub lists before the bulb, is left out because its kind has appExcluded.
            val bulb = found.poll(10, TimeUnit.SECONDS)!!
            assertEquals(listOf("uuid-bulb-1", "Smart bulb", "bulb_pid"), listOf(bulb.uniqueId, bulb.name, bulb.pid))
            assertEquals(listOf(ThingDeviceActiveModeEnum.LIGHTNING), bulb.supprotActivatorTypeList)
            // the search goes on (asked each second): the bulb is not offered again, the lamp never
            assertNull(found.poll(2500, TimeUnit.MILLISECONDS))
            p.onMain { ThingActivatorCoreKit.getScanDeviceManager().stopScan(key) }
        }
    }

    /**
     * Each monitor is started and then given the same listener. A broadcast saying its radio is
     * off must produce one Closed state tagged with that monitor's own module.
     */
    @Test
    fun withWifiAndBluetoothOffEachClosedStateTheMonitorsTellKeepsItsOwnModule() {
        SmartProgram().use { p ->
            p.login("user-disc-4")
            shadowOf(bluetooth()).setEnabled(false)
            @Suppress("DEPRECATION")
            p.app.getSystemService(WifiManager::class.java)!!.setWifiEnabled(false)
            val told = LinkedBlockingQueue<HardwareModuleState>()
            val listener = object : HardwareModuleStateListener {
                override fun onHardwareModuleStateChanged(state: HardwareModuleState) = told.put(state)
            }
            val monitors = listOf(WifiHardwareStateMonitor(p.app), BluetoothHardwareStateMonitor(p.app))
            // start comes before setListener for each monitor, and one listener object serves
            // both.
            p.onMain { monitors.forEach { it.start(); it.setListener(listener) } }
            // the phone's Wi-Fi goes off, then its Bluetooth
            p.onMain { p.app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)) }
            // Each poll follows its own broadcast, so the first state must be Wi-Fi's and the
            // second Bluetooth's, which the moduleType assertion checks.
            val wifi = told.poll(10, TimeUnit.SECONDS)!!
            p.onMain { p.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) }
            val ble = told.poll(10, TimeUnit.SECONDS)!!
            assertTrue(wifi is HardwareModuleState.Closed && ble is HardwareModuleState.Closed)
            assertEquals(listOf(HardwareModuleState.MODULE_WIFI, HardwareModuleState.MODULE_BLUETOOTH), listOf(wifi.moduleType, ble.moduleType))
            p.onMain { monitors.forEach { it.stop() } }
        }
    }

    /**
     * After the pop-up's activity is destroyed without its close button, a device heard by the
     * still-running scan must not trigger onChanged on the list's adapter.
     */
    @Test
    fun aPopUpClosedByItsActivityIsNotToldOfDevicesHeardAfterIt() {
        SmartProgram().use { p ->
            p.login("user-disc-5")
            shadowOf(p.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION)
            val adapter = bluetooth()
            shadowOf(adapter).setEnabled(true)
            val found = LinkedBlockingQueue<String>()
            p.onMain { ActivatorDiscoverManager.startScan(object : IResponse { override fun onResponse() = found.put("found") }) }
            // hear builds a device whose service data is pid_ followed by its address. It delivers
            // that device to every registered callback and waits up to 10 s for its onResponse, so
            // each call leaves the queue empty.
            val hear = { address: String ->
                val device = BleDeviceStandIn(address, "dev", serviceData = "pid_$address".toByteArray())
                p.onMain { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
                    it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, device.scanResult(adapter.getRemoteDevice(address))) } }
                assertEquals("found", found.poll(10, TimeUnit.SECONDS))
            }
            hear("00:11:22:33:44:88")
            val caller = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            p.onMain { ActivatorDiscoverManager.popResponseView(caller.get()) }
            val popup = p.onMain { Robolectric.buildActivity(ThingDeviceDiscoverActivity::class.java, shadowOf(caller.get()).nextStartedActivity).setup() }
            val list = p.onMain { popup.get().findViewById<RecyclerView>(R.id.rv_blue_list)!! }
            // The list holds only the device heard before the pop-up opened.
            assertEquals(1, waitFor { p.onMain { list.adapter!!.itemCount.takeIf { it == 1 } } })
            // the pop-up's activity goes away without its close button; the scan goes on and hears another device
            p.onMain { popup.pause().stop().destroy() }
            val told = java.util.concurrent.atomic.AtomicInteger()
            // Registered after the destroy, so only adapter changes made from now on are counted.
            p.onMain { list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { told.incrementAndGet() } }) }
            hear("00:11:22:33:44:99")
            // Moves the main looper's clock 500 ms ahead, so any update posted after the second
            // device would have run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            // told is read on the main thread, where onChanged would have incremented it.
            assertEquals(0, p.onMain { told.get() })
            p.onMain { ActivatorDiscoverManager.stopScan(); caller.pause().stop().destroy() }
        }
    }

    /**
     * This test's phone adapter, which the pairing kit's Bluetooth check also reads (the kit keeps the first adapter it
     * meets, as a device has one; Robolectric makes one for each test).
     */
    private fun bluetooth(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter().also {
        // set(null, it) writes the static field, replacing any adapter an earlier test left there.
        BluetoothUtils::class.java.getDeclaredField("mBluetoothClassicAdapter").apply { isAccessible = true }.set(null, it)
    }

    /** What [block] answers once it answers non-null (10 s at most). */
    private fun <T> waitFor(block: () -> T?): T? {
        val until = System.currentTimeMillis() + 10_000
        var answer = block()
        // Stops at the first non-null answer or after 10 s of real time. It returns null in the
        // latter case, which callers turn into a failure with !! or assertEquals.
        while (answer == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            answer = block()
        }
        return answer
    }
}
