/*
 * Drives a gateway's sub-device activation through TUNIApiManager by API name and checks the
 * outcome on p.cloud. The cloud holds a hub and a sensor queued to join it. An observer on the
 * context's event channel collects each sub-device update, and the call's error callback gathers
 * any failure text. The observer is registered before startGWActivation and stopGWActivation comes
 * only after a sensor has joined, so both the join event and the discovery close request can be
 * checked.
 */
package com.calverex.android.universal.apimanager

import androidx.lifecycle.Observer
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.GWActivationRespond
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The device activation kit, called by its API names as a mini-app's engine calls it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppActivationKitTest {

    @Test
    fun gatewayActivationTellsThePageEachSubDeviceThatJoins() {
        SmartProgram().use { p ->
            p.login("u-act-1")
            val home = p.cloud.addHome("u-act-1", "Home")
            p.cloud.addDevice(home.homeId, "gw-act-1", "Hub", "gw_pid")
            // a sensor waiting near the hub: it joins once the hub is opened to its sub-devices
            p.cloud.waitingSubDevices.getOrPut("gw-act-1") { mutableListOf() } +=
                SmartCloudStandIn.Device("sub-act-1", "Door sensor", "sensor_pid", 0L)
            val ctx = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val joined = LinkedBlockingQueue<GWActivationRespond>()
            val host = Observer<TUNIEvent<*>> {
                // Any other event on the channel is ignored, so only sub-device updates reach the
                // queue.
                if (it.eventName == "TUNIDeviceActivationManager.onSubDeviceInfoUpdateEvent") joined.add(it.data as GWActivationRespond)
            }
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            // LiveData's observeForever must run on the main thread, so the observer is added
            // here, and removed in the finally block, through p.onMain.
            p.onMain { bus.observeForever(host) }
            val errors = LinkedBlockingQueue<String>()
            // these calls answer only an error; what they do reaches the page as events
            fun call(method: String, params: String) = TUNIApiManager.call(ctx, "TUNIDeviceActivationManager", method, params,
                ITUNIChannelCallback<Any> { }, ITUNIChannelCallback<Any> { errors.add(it.toString()) })
            try {
                call("startGWActivation", bean("tunideviceactivationmanager.bean.ActivationInfoBean",
                    "gateway" to mapOf("gwId" to "gw-act-1"), "timeout" to 30))
                // Waits up to 20 s for the first joined sub-device, and on timeout the failure
                // message lists the errors the kit answered.
                val event = joined.poll(20, TimeUnit.SECONDS) ?: error("no sub-device event; errors: $errors")
                assertEquals("sub-act-1" to "gw-act-1", event.deviceId to event.gwId)
                // The joined sensor is stored in the hub's home, with the hub's id in its parentId
                // meta entry.
                assertEquals(home.homeId to "gw-act-1", p.cloud.devices.getValue("sub-act-1").let { it.homeId to it.meta["parentId"] })
                call("stopGWActivation", bean("tunideviceactivationmanager.bean.Gateway", "gwId" to "gw-act-1"))
                val close = { p.cloud.received.any { it.api == "thing.m.gateway.sub.discovery.close" } }
                // The close request arrives after the call returns, so this polls up to 20 times,
                // 250 ms apart (about 5 s), before the next line checks the last one.
                for (i in 1..20) if (!close()) Thread.sleep(250)
                assertEquals("gw-act-1", p.cloud.received.last { it.api == "thing.m.gateway.sub.discovery.close" }.postData.getString("devId"))
                assertNull(errors.poll())
            } finally {
                // Removing the observer in finally means it never outlives the test, even when an
                // assertion fails.
                p.onMain { bus.removeObserver(host) }
            }
            // no gateway named: refused
            assertEquals(TUNIPluginError.DEVICEKIT_GW_ID_INVALID.code,
                engineCall(ctx, "TUNIDeviceActivationManager", "stopGWActivation", bean("tunideviceactivationmanager.bean.Gateway")).second["errorCode"])
        }
    }
}
