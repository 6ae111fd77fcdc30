/*
 * Checks two paths from the current home to the Bluetooth layer. In the first, the common service
 * passes the home's devices to a registered combine listener once a device list manager is
 * injected. In the second, sign-in starts the Bluetooth business, whose connect manager links only
 * the home's device whose meta marks it as ble. Both tests first make the home current on the main
 * thread and wait for its detail to load. The second test then advances the looper clock and real
 * time together until the link appears.
 */
package com.calverex.smart.bluet

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.bluet.api.BlueCommonService
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.bluet.family.FamilyDeviceListManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The Bluetooth common service (looked up by its interface, as the health device manager does) with
 * the current home's device list manager: its listeners are told the current home's devices.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class BlueCommonServiceTest {

    @Test
    fun theCurrentHomesDevicesReachTheCombineListeners() {
        SmartProgram().use { p ->
            p.login("u-blue")
            val homeId = p.cloud.addHome("u-blue", "Flat").homeId
            p.cloud.addDevice(homeId, "scale-1", "Scale", "yrx_scale")
            p.cloud.addDevice(homeId, "band-1", "Band", "yrx_band")
            // Switches the current family on the main thread. The device list read later belongs
            // to whichever home is current.
            p.onMain { MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).shiftCurrentFamily(homeId, "Flat") }
            val detail = CountDownLatch(1)
            // Waits for the home's detail before the manager is injected, so the devices added
            // above have been loaded by the time the manager reads the list.
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = detail.countDown()
                override fun onError(errorCode: String?, errorMsg: String?) {}
            })
            check(detail.await(20, TimeUnit.SECONDS)) { "no home detail" }

            val service = MicroContext.findServiceByInterface<BlueCommonService>(BlueCommonService::class.java.name)
            val told = CountDownLatch(1)
            var update: Pair<Long, Set<String>>? = null
            val listener = object : ThingCombineDeviceUpdateListener {
                override fun onFamilyDeviceListUpdate(homeId: Long, list: List<DeviceBean>) {
                    update = homeId to list.map { it.devId }.toSet(); told.countDown()
                }
                override fun onDeviceDelete(devId: String) {}
                override fun onDeviceAdd(deviceBean: DeviceBean) {}
            }
            val manager = FamilyDeviceListManager()
            // The listener is registered before the manager is injected, so the update that the
            // injection triggers is not missed.
            service.registerCombineDeviceListener(listener)
            try {
                service.injectCustomDeviceListManager(manager)
                check(told.await(20, TimeUnit.SECONDS)) { "no device list" }
                // The devices are compared as a set of ids, so the order in which the manager
                // lists them does not matter.
                assertEquals(homeId to setOf("scale-1", "band-1"), update)
            } finally {
                // Unregistering the listener and stopping the manager even when a check fails
                // keeps both from receiving updates during later tests.
                service.unregisterCombineDeviceListener(listener)
                manager.stop()
            }
        }
    }

    /** Sign-in starts the Bluetooth business: the connect manager links the current home's Bluetooth device, not its Wi-Fi one. */
    @Test
    fun theCurrentHomesBluetoothDeviceIsLinkedAfterSignIn() {
        SmartProgram().use { p ->
            p.login("u-link")
            val homeId = p.cloud.addHome("u-link", "Flat").homeId
            // Only lock-1 has a linkType of ble and a mac in its meta. plug-1 has neither, and the
            // final assertFalse relies on that difference.
            p.cloud.addDevice(homeId, "lock-1", "Lock", "yrx_lock", meta = mapOf("linkType" to "ble", "mac" to "AA:BB:CC:DD:EE:01"))
            p.cloud.addDevice(homeId, "plug-1", "Plug", "yrx_plug")
            val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            p.onMain { family.shiftCurrentFamily(homeId, "Flat") }
            // The family service loads the current home (as the home page asks it to).
            val detail = CountDownLatch(1)
            // This asks the family service itself, not a fresh home instance, for the detail; the
            // false passed with the callback is handed over as it is.
            family.getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) = detail.countDown()
                override fun onError(errorCode: String?, errorMsg: String?) {}
            }, false)
            check(detail.await(20, TimeUnit.SECONDS)) { "no home detail" }
            val ble = ThingHomeSdk.getBleManager()
            // The family service tells its observers of the loaded home 2 s (of the looper's clock) after it answers.
            for (i in 1..100) if (!ble.isBleLocalOnline("lock-1")) { ShadowSystemClock.advanceBy(Duration.ofMillis(100)); Thread.sleep(100) }
            check(ble.isBleLocalOnline("lock-1")) { "lock not linked within 10 s" }
            // The plug is checked only after the lock is linked, so a missing link for the plug is
            // not simply a matter of timing.
            assertFalse(ble.isBleLocalOnline("plug-1"))
        }
    }
}
