/*
 * Exercises double control (one main switch with slave switches and linked data points) and
 * multi-control groups through TUNIApiManager, and checks each change on p.cloud. Each test first
 * builds a signed-in home of switches with the switches helper and loads its detail, so the SDK
 * knows the devices before any kit call. The call helper turns an API name into its parameter
 * bean, and data unwraps a success answer. Reads are made from a different member than the one
 * written (for example, a group is read back through its slave), so answers are shown to come from
 * the stored relation and not the request.
 */
package com.calverex.android.universal.apimanager

import com.braderix.yrxtuya.SmartProgram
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
import java.util.concurrent.TimeUnit

/** The association control kit (double control and multi-control of switches), called by its API names as a mini-app's engine calls it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppAssociationKitTest {

    /**
     * The schema has two data points: id 1 "switch_1" (bool) and id 2 "countdown_1" (value). The
     * multi-control test expects only switch_1 to come back as a controllable point.
     */
    private val schema = """[{"id":"1","code":"switch_1","name":"Switch","type":"obj","mode":"rw","property":{"type":"bool"}},""" +
        """{"id":"2","code":"countdown_1","name":"Countdown","type":"obj","mode":"rw","property":{"type":"value"}}]"""

    /** Signs in, adds a home with the switches (each supporting double control and multi-control), loads it; the kit's context. */
    private fun SmartProgram.switches(uid: String, vararg devIds: String): Pair<Long, TUNIContext> {
        login(uid)
        val home = cloud.addHome(uid, "Home")
        // Every switch gets the same attribute, with bits 29 and 32 set ((1 shl 29) or (1 shl 32)
        // = 4831838208). The support checks in these tests answer true for devices carrying it.
        devIds.forEach { cloud.addDevice(home.homeId, it, "Switch $it", "p-sw", schema = schema, meta = mapOf("attribute" to ((1L shl 29) or (1L shl 32)))) }
        val loaded = CountDownLatch(1)
        // Loads the home detail into the SDK. The latch is released only on success, while onError
        // fails the test at once.
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = loaded.countDown()
            override fun onError(errorCode: String, errorMsg: String) = error(errorCode)
        })
        assertTrue(loaded.await(20, TimeUnit.SECONDS))
        return home.homeId to TUNIContext(app, TUNIChannelType.MiniApp)
    }

    /**
     * The bean class is derived from the method name. For example, "updateDoubleControl" becomes
     * "tuniassociationcontrolmanager.bean.UpdateDoubleControlParams".
     */
    private fun call(ctx: TUNIContext, method: String, vararg fields: Pair<String, Any?>) = engineCall(ctx, "TUNIAssociationControlManager", method,
        bean("tuniassociationcontrolmanager.bean.${method.replaceFirstChar { it.uppercase() }}Params", *fields))

    /**
     * Fails unless the answer is a success, then returns its data object. The cast throws if the
     * answer has no data map.
     */
    private fun data(answer: Pair<String, Map<*, *>>): Map<*, *> {
        assertEquals("success", answer.first)
        return answer.second["data"] as Map<*, *>
    }

    /**
     * A null list reads as empty. Each element must be a JSON object, and its value under key is
     * taken, or null if the key is absent.
     */
    private fun List<*>?.each(key: String) = orEmpty().map { (it as Map<*, *>)[key] }

    @Test
    fun aSlaveBoundToAMainSwitchIsReadBackAsTheirGroupWithTheLinkedDataPoints() {
        SmartProgram().use { p ->
            val (home, ctx) = p.switches("u-assoc-double", "sw-1", "sw-2", "sw-3")
            assertEquals(true, data(call(ctx, "checkSupportDoubleControl", "deviceId" to "sw-1"))["result"])
            val offered = data(call(ctx, "getDoubleControlAvailableSlaveDevices", "deviceId" to "sw-1", "spaceId" to home))["devices"] as List<*>
            // The queried switch sw-1 is not offered as its own slave. The other two come back in
            // order.
            assertEquals(listOf("sw-2", "sw-3"), offered.each("deviceId"))
            assertEquals("success", call(ctx, "updateDoubleControl", "mainDeviceId" to "sw-1", "slaveDeviceIds" to listOf("sw-2"), "spaceId" to home).first)
            // The cloud keeps double controls keyed by the main device, listing its slaves.
            assertEquals(listOf("sw-2"), p.cloud.doubleControls["sw-1"])
            // Queried through the slave sw-2, the group still names sw-1 as main and lists the
            // main first.
            val group = data(call(ctx, "getDoubleControlGroup", "deviceId" to "sw-2", "spaceId" to home))["info"] as Map<*, *>
            assertEquals("sw-1" to listOf("sw-1", "sw-2"), group["mainDeviceId"] to group["deviceIds"])

            assertEquals("success", call(ctx, "updateDoubleControlDpRelation", "mainDeviceId" to "sw-1", "slaveDeviceId" to "sw-2",
                "relations" to mapOf("1" to "1"), "spaceId" to home).first)
            // The relation is read back from the stored pair. Its slaveDpIds come from the slave
            // side of the relations map, here "1".
            val relation = data(call(ctx, "getDoubleControlDPRelation", "mainDeviceId" to "sw-1", "slaveDeviceId" to "sw-2", "spaceId" to home))["relation"] as Map<*, *>
            assertEquals(mapOf("1" to "1"), relation["relations"])
            assertEquals(listOf("1"), relation["slaveDpIds"])

            assertEquals("success", call(ctx, "removeDoubleControlSlaveDevice", "deviceId" to "sw-2", "spaceId" to home).first)
            // Removing the only slave deletes the main switch's entry entirely, rather than
            // leaving an empty list.
            assertEquals(null, p.cloud.doubleControls["sw-1"])
            // With no slaves left, the main switch's group answers an empty device list, not an
            // error.
            assertEquals(emptyList<Any>(), (data(call(ctx, "getDoubleControlGroup", "deviceId" to "sw-1", "spaceId" to home))["info"] as Map<*, *>)["deviceIds"])
        }
    }

    @Test
    fun switchesPutInAMultiControlGroupReadItBackAndTheGroupCanBeSwitchedOff() {
        SmartProgram().use { p ->
            val (home, ctx) = p.switches("u-assoc-multi", "sw-1", "sw-2")
            assertEquals(true, data(call(ctx, "checkSupportMultiControl", "deviceId" to "sw-1"))["result"])
            assertEquals(listOf("sw-2"), (data(call(ctx, "getMultiControlDevices", "deviceId" to "sw-1", "spaceId" to home))["devices"] as List<*>).each("deviceId"))
            assertEquals(listOf("switch_1"), (data(call(ctx, "getMultiControlDp", "deviceId" to "sw-1"))["infos"] as List<*>).each("dpCode"))

            // Group id 0 asks for a new group, and the cloud assigns the id returned in result.
            val saved = data(call(ctx, "updateMultiControlGroup", "multiControlGroupId" to 0, "name" to "Hall", "spaceId" to home,
                "deviceDps" to listOf(mapOf("deviceId" to "sw-1", "dpId" to 1), mapOf("deviceId" to "sw-2", "dpId" to 1))))["result"] as Map<*, *>
            val id = (saved["multiControlGroupId"] as Number).toLong()
            // The cloud stores the group's members as (deviceId, dpId) pairs in the order sent.
            assertEquals(listOf("sw-1" to 1, "sw-2" to 1), p.cloud.multiControlGroups.getValue(id).detail)
            // Looked up through member sw-2 and its dp 1, the group answers the name given at
            // creation.
            val group = data(call(ctx, "getMultiControlGroup", "deviceId" to "sw-2", "dpId" to 1))["info"] as Map<*, *>
            assertEquals("Hall" to id, group["name"] to (group["multiControlGroupId"] as Number).toLong())
            // Device names come from the cloud records, which the switches helper names "Switch
            // <id>".
            assertEquals(listOf("Switch sw-1", "Switch sw-2"), (group["deviceDps"] as List<*>).each("deviceName"))
            val available = data(call(ctx, "getAvailableMultiControlDp", "deviceId" to "sw-2", "targetDeviceId" to "sw-1", "targetDpId" to 1,
                "spaceId" to home))["info"] as Map<*, *>
            // Asked for sw-2's points that could join sw-1's dp 1, the kit answers the existing
            // group's id and dp 1.
            assertEquals(id to listOf(1), (available["multiControlGroupId"] as Number).toLong() to (available["dps"] as List<*>).each("dpId"))

            assertEquals(true, data(call(ctx, "updateMultiControlGroupStatus", "multiControlGroupId" to id, "enable" to false))["result"])
            // Disabling goes through to the stored group's enabled flag.
            assertEquals(false, p.cloud.multiControlGroups.getValue(id).enabled)
        }
    }

    @Test
    fun anUnknownDeviceAndAMissingMainDeviceAreRefused() {
        SmartProgram().use { p ->
            val (home, ctx) = p.switches("u-assoc-errors", "sw-1")
            // a device the app and the cloud do not know: it supports nothing, and the cloud refuses it with its code
            assertEquals(false, data(call(ctx, "checkSupportDoubleControl", "deviceId" to "nope"))["result"])
            val unknown = call(ctx, "getDoubleControlGroup", "deviceId" to "nope", "spaceId" to home)
            // The group query is refused as a network request error. The cloud's own code comes
            // back nested under innerError.
            assertEquals("error" to TUNIPluginError.NETWORK_REQUEST_ERROR.code, unknown.first to unknown.second["errorCode"])
            assertEquals("DEVICE_NOT_EXIST", (unknown.second["innerError"] as Map<*, *>)["errorCode"])
            // no main device: the call fails before it reaches the cloud
            val missing = call(ctx, "updateDoubleControl", "slaveDeviceIds" to listOf("sw-1"), "spaceId" to home)
            // Without mainDeviceId the call is refused with METHOD_UNKNOWN, and the next line
            // checks that no linkage save request reached the cloud.
            assertEquals("error" to TUNIPluginError.METHOD_UNKNOWN.code, missing.first to missing.second["errorCode"])
            assertTrue(p.cloud.received.none { it.api == "thing.m.linkage.dev.sync.save" })
        }
    }
}
