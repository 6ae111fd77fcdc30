/*
 * Drives the thing control kit the way a mini-app's engine does: each call goes through engineCall
 * under the TUNIThingControlManager name, with a bean built from a params class name and fields. A
 * SmartProgram is signed in with two devices, and the home detail is loaded before any call. Each
 * answer is a pair of a status string ("success" or "error") and a map holding either data or
 * errorCode. The tests cover thing-model support and lookup, publishing properties and actions,
 * subscription to reports through the context's event bus, and parameter errors.
 */
package com.calverex.android.universal.apimanager

import androidx.lifecycle.Observer
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.OnReceivedThingModelMessageBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The thing control kit (a device's thing model and its messages), called by its API names as a mini-app's engine calls it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppThingControlKitTest {

    /**
     * One service with one property, one action and one event, each in a single-entry list, so
     * every list can be read with single(). The extensions and typeSpec maps are nested so the
     * tests can check that they come back unchanged.
     */
    private val model = mapOf("modelId" to "m-1", "extensions" to mapOf("attribute" to "1"), "services" to listOf(mapOf(
        "properties" to listOf(mapOf("abilityId" to 1, "code" to "brightness", "accessMode" to "rw", "defaultValue" to 10,
            "typeSpec" to mapOf("type" to "value", "max" to 100))),
        "actions" to listOf(mapOf("abilityId" to 2, "code" to "blink", "inputParams" to listOf(mapOf("code" to "times")))),
        "events" to listOf(mapOf("abilityId" to 3, "code" to "overheat", "outputParams" to listOf(mapOf("code" to "temp")))))))

    /** The program signed in, with a thing-model lamp (thing-1) and a plain plug (plug-1) kept by the SDK. */
    private fun SmartProgram.withDevices(uid: String): TUNIContext {
        login(uid)
        val home = cloud.addHome(uid, "Home")
        cloud.addDevice(home.homeId, "thing-1", "Lamp", "tp1", meta = mapOf("dataModel" to 2, "thingModel" to model))
        cloud.addDevice(home.homeId, "plug-1", "Plug", "pp1")
        // The test waits for the home detail so the SDK holds both devices before the kit is
        // called. onError throws with the error code, and 20 s without an answer fails assertTrue.
        val loaded = CountDownLatch(1)
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
        // The MiniApp context built here also names the event bus channel that the subscription
        // test observes.
        return TUNIContext(app, TUNIChannelType.MiniApp)
    }

    /**
     * Every kit method is reached by its name. params is the simple class name under
     * tunithingcontrolmanager.bean, and only the fields given are passed, which is how the error
     * test leaves devId or pid out.
     */
    private fun call(ctx: TUNIContext, method: String, params: String, vararg fields: Pair<String, Any?>) =
        engineCall(ctx, "TUNIThingControlManager", method, bean("tunithingcontrolmanager.bean.$params", *fields))

    @Test
    fun theProductsThingModelIsFetchedAndAnsweredForItsDevice() {
        SmartProgram().use { p ->
            val ctx = p.withDevices("u-thing-model")
            // supports reads data.isSupport. The lamp, added with dataModel and thingModel meta,
            // answers true, and the plug, added without them, answers false.
            fun supports(devId: String) = (call(ctx, "deviceIsSupportThingModel", "DeviceIsSupportThingModelParams", "devId" to devId)
                .second["data"] as Map<*, *>)["isSupport"]
            assertEquals(true to false, supports("thing-1") to supports("plug-1"))
            // The model is updated for product tp1 at version 1.0 first. The later lookup by devId
            // answers with that pid and version, together with the lamp's modelId and extensions.
            assertEquals("success", call(ctx, "updateDeviceThingModelInfo", "UpdateThingModelInfoParams", "pid" to "tp1", "productVersion" to "1.0").first)
            val info = call(ctx, "getDeviceThingModelInfo", "GetDeviceThingModelInfoParams", "devId" to "thing-1").second["data"] as Map<*, *>
            assertEquals(listOf("m-1", "tp1", "1.0", mapOf("attribute" to "1")),
                listOf(info["modelId"], info["productId"], info["productVersion"], info["extensions"]))
            // The answer keeps the model's shape: one service whose properties, actions and events
            // each hold one ability, with codes brightness, blink and overheat.
            val service = (info["services"] as List<*>).single() as Map<*, *>
            assertEquals(listOf("brightness", "blink", "overheat"),
                listOf("properties", "actions", "events").map { ((service[it] as List<*>).single() as Map<*, *>)["code"] })
            assertEquals(mapOf("type" to "value", "max" to 100), ((service["properties"] as List<*>).single() as Map<*, *>)["typeSpec"])
        }
    }

    @Test
    fun aPublishedPropertyIsKeptByTheDeviceAndAnActionReachesIt() {
        SmartProgram().use { p ->
            val ctx = p.withDevices("u-thing-publish")
            // Type 0 publishes properties: the payload ends up as the lamp's thingProperties meta,
            // exactly as given.
            assertEquals("success", call(ctx, "publishThingModelMessage", "PublishThingModelMessageParams",
                "devId" to "thing-1", "type" to 0, "payload" to mapOf("brightness" to 80)).first)
            assertEquals(mapOf("brightness" to 80), p.cloud.devices.getValue("thing-1").meta["thingProperties"])
            // Type 1 publishes an action. Instead of being stored, it is recorded as a device
            // message whose type field is "action" and whose payload is the action map.
            assertEquals("success", call(ctx, "publishThingModelMessage", "PublishThingModelMessageParams",
                "devId" to "thing-1", "type" to 1, "payload" to mapOf("blink" to mapOf("times" to 3))).first)
            // deviceMessages holds triples of device id, a numeric code and the JSON message;
            // last() is the message this publish sent.
            val sent = p.cloud.deviceMessages.last()
            assertEquals(Triple("thing-1", 600, "action"), Triple(sent.first, sent.second, sent.third.getString("type")))
            assertEquals(mapOf("blink" to mapOf("times" to 3)), sent.third.getJSONObject("payload"))
        }
    }

    @Test
    fun aSubscribedPageHearsTheDevicesReportAndItsEventUntilItUnsubscribes() {
        SmartProgram().use { p ->
            val ctx = p.withDevices("u-thing-listen")
            // A blocking queue lets the test wait, with a timeout, for each (type, payload) report
            // the host hears.
            val heard = LinkedBlockingQueue<Pair<Int, Map<String, Any>>>()
            // Only onReceivedThingModelMessage events are queued; anything else on the channel is
            // ignored.
            val host = Observer<TUNIEvent<*>> {
                if (it.eventName == "TUNIThingControlManager.onReceivedThingModelMessage")
                    (it.data as OnReceivedThingModelMessageBody).let { body -> heard.add(body.type to body.payload) }
            }
            // The bus is the ThingLiveBus channel that TUNIEventBus names for this context.
            val bus = ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent::class.java)
            // Observers are added and removed on the main thread. The finally block removes this
            // one so it does not outlive the test.
            p.onMain { bus.observeForever(host) }
            // publish answers only the status string; reports are checked through the queue.
            fun publish(payload: Map<String, Any>) = call(ctx, "publishThingModelMessage", "PublishThingModelMessageParams",
                "devId" to "thing-1", "type" to 0, "payload" to payload).first
            try {
                assertEquals("success", call(ctx, "subscribeReceivedThingModelMessage", "SubscribeReceivedThingModelMessageParams", "devId" to "thing-1").first)
                // the device has raised an event: it reports it with its answer to the next message
                p.cloud.devices.getValue("thing-1").meta["thingEvents"] = listOf(mapOf("overheat" to mapOf("temp" to 70)))
                // One publish yields two reports in order: first the property report with type 0,
                // then the pending overheat event with type 2.
                assertEquals("success", publish(mapOf("brightness" to 40)))
                assertEquals(0 to mapOf("brightness" to 40), heard.poll(10, TimeUnit.SECONDS))
                assertEquals(2 to mapOf("overheat" to mapOf("temp" to 70)), heard.poll(10, TimeUnit.SECONDS))
                // After unsubscribing, a publish still succeeds, but the host hears nothing for 2
                // s, so poll returns null.
                assertEquals("success", call(ctx, "unSubscribeReceivedThingModelMessage", "UnSubscribeReceivedThingModelMessageParams", "devId" to "thing-1").first)
                assertEquals("success", publish(mapOf("brightness" to 50)))
                assertNull(heard.poll(2, TimeUnit.SECONDS))
            } finally {
                p.onMain { bus.removeObserver(host) }
            }
        }
    }

    @Test
    fun anUnknownDeviceMissingParametersAndAnUnknownTypeAnswerTheirErrors() {
        SmartProgram().use { p ->
            val ctx = p.withDevices("u-thing-errors")
            // code keeps only the status and errorCode, so each failure compares as one pair.
            fun code(answer: Pair<String, Map<*, *>>) = answer.first to answer.second["errorCode"]
            assertEquals("error" to TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code,
                code(call(ctx, "getDeviceThingModelInfo", "GetDeviceThingModelInfoParams", "devId" to "no-such")))
            // Publishing to an unknown device fails with the kit's publish error and carries the
            // cloud's own code under innerError.
            val refused = call(ctx, "publishThingModelMessage", "PublishThingModelMessageParams",
                "devId" to "no-such", "type" to 0, "payload" to mapOf("brightness" to 1))
            assertEquals("error" to TUNIPluginError.DEVICEKIT_PUBLISH_THING_MODEL_MESSAGE_ERROR.code, code(refused))
            assertEquals("DEVICE_NOT_EXIST", (refused.second["innerError"] as Map<*, *>)["errorCode"])
            // With no devId the subscription is refused with the device-id error; with no pid the
            // update is refused with the product-id error.
            assertEquals("error" to TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code,
                code(call(ctx, "subscribeReceivedThingModelMessage", "SubscribeReceivedThingModelMessageParams")))
            assertEquals("error" to TUNIPluginError.DEVICEKIT_PRODUCT_ID_INVALID.code,
                code(call(ctx, "updateDeviceThingModelInfo", "UpdateThingModelInfoParams")))
            // Type 5 fails with INCORRECT_PARAM even for a known device with a valid payload.
            assertEquals("error" to TUNIPluginError.INCORRECT_PARAM.code, code(call(ctx, "publishThingModelMessage",
                "PublishThingModelMessageParams", "devId" to "thing-1", "type" to 5, "payload" to mapOf("brightness" to 1))))
        }
    }
}
