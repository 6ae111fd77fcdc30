/*
 * Runs each pairing mode through the core kit under Robolectric. Scans start on
 * ThingActivatorCoreKit's scan manager and report through Scan; single pairings start on an
 * ActiveManagerImpl and report through Outcome. Each test signs in, gives the program's cloud a
 * home (usually with its Wi-Fi network), and sets up unbound devices, devices a hub hears, or a
 * local device whose ports the SDK is pointed at. Results are read with waitFor, which advances
 * the main looper's clock between tries because the activators act on its delays. Every test
 * checks the cloud's binding and then stops its scan or pairing.
 */
package com.calverex.smart.activator

import android.os.Looper
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.ThingWifiActivator
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn
import standin.wifi.WifiDeviceStandIn
import unnamed.ActiveManagerImpl
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The pairing core's modes as its scans run them: ScanDeviceManager's handler -> ActiveManagerImpl -> InterceptorChain. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PairingModesTest {

    /**
     * An EZ scan hands ssid, password and cloud token to the device near the phone. The device
     * joins and is bound, so the scan offers it with EZ as its mode, and the home's device list in
     * the SDK gains it.
     */
    @Test
    fun anEzScanHandsTheNetworkToTheDeviceNearThePhoneWhichJoinsTheHome() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-ez-1")
            val plug = unbound(p, "ez-plug-1", "Kitchen plug")
            WifiDeviceStandIn(p.cloud, plug).use { near ->
                ThingWifiActivator.setNearbyAddress("127.0.0.1", near.udpPort, near.tcpPort)
                // token() waits up to 10 s for the cloud and fails unless the answer starts with
                // token-.
                val token = token(home.homeId)
                val scan = Scan()
                val key = p.onMain {
                    ThingActivatorCoreKit.getScanDeviceManager().startScan(ThingActivatorScanBuilder()
                        .setScanTypeList(listOf(ThingActivatorScanType.EZ)).setSsid("Home").setPwd("home-secret")
                        .setToken(token).setContext(p.app).setMillisTimeOut(120_000), scan)
                }
                val found = waitFor(p) { scan.found.poll() }!!
                assertEquals("ez-plug-1" to "Kitchen plug", found.uniqueId to found.name)
                assertEquals(listOf(ThingDeviceActiveModeEnum.EZ), found.supprotActivatorTypeList)
                // The first triple the device received must carry exactly the builder's network,
                // password and the token the cloud issued.
                assertEquals(Triple("Home", "home-secret", token), near.heard.first())
                // the device is in the home, on the cloud and in the app
                assertEquals(home.homeId, p.cloud.devices.getValue("ez-plug-1").homeId)
                assertEquals(listOf("ez-plug-1"), ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId })
                p.onMain { ThingActivatorCoreKit.getScanDeviceManager().stopScan(key) }
            }
        }
    }

    /**
     * An AP pairing is started directly on ActiveManagerImpl rather than through a scan. The
     * builder names the home only by relation id, and the first event must be the bound
     * DeviceBean.
     */
    @Test
    fun apPairingHandsTheNetworkOverTheDevicesHotspotWithATokenMadeForTheHome() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-ap-1")
            val plug = unbound(p, "ap-plug-1", "Hall plug")
            WifiDeviceStandIn(p.cloud, plug).use { near ->
                ThingWifiActivator.setNearbyAddress("127.0.0.1", near.udpPort, near.tcpPort)
                val outcome = Outcome()
                val manager = ActiveManagerImpl()
                // no token on the builder: the step asks the cloud for one for the builder's home
                p.onMain {
                    manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.AP)
                        .setSsid("Home").setPassword("home-secret").setRelationId(home.homeId).setTimeOut(30)
                        .setContext(p.app).setListener(outcome))
                }
                // An error bean here would fail the cast, so this also asserts that no error came
                // first.
                assertEquals("ap-plug-1", (waitFor(p) { outcome.events.poll() } as DeviceBean).devId)
                assertEquals(home.homeId, p.cloud.devices.getValue("ap-plug-1").homeId)
                // single() requires exactly one handover, on the Home network.
                assertEquals("Home", near.heard.single().first)
                p.onMain { manager.stopActive() }
            }
        }
    }

    /**
     * The device hears a password that does not match the cloud's Home network, so it never joins.
     * After the timeout of 3, the listener gets a TIMEOUT error for EZ. The looper advance in
     * waitFor lets that timeout fire.
     */
    @Test
    fun aWrongWifiPasswordLeavesTheDeviceUnboundAndThePairingTimesOut() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-ez-2")
            val plug = unbound(p, "ez-plug-2", "Desk plug")
            WifiDeviceStandIn(p.cloud, plug).use { near ->
                ThingWifiActivator.setNearbyAddress("127.0.0.1", near.udpPort, near.tcpPort)
                val outcome = Outcome()
                val manager = ActiveManagerImpl()
                val token = token(home.homeId)
                p.onMain {
                    manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.EZ)
                        .setSsid("Home").setPassword("not-the-secret").setToken(token).setTimeOut(3)
                        .setContext(p.app).setListener(outcome))
                }
                val error = waitFor(p) { outcome.events.poll() } as ThingDeviceActiveErrorBean
                assertEquals("TIMEOUT" to ThingDeviceActiveModeEnum.EZ, error.errCode to error.mode)
                // A non-empty heard shows the handover itself happened; only the join failed.
                assertTrue(near.heard.isNotEmpty())
                // joined stays null because the password differs from the one stored for Home in
                // wifiNetworks.
                assertNull(near.joined)
                assertNull(p.cloud.devices["ez-plug-2"])
                p.onMain { manager.stopActive() }
            }
        }
    }

    /**
     * With a token the cloud never issued, the device still joins the Wi-Fi. Binding is then
     * refused with TOKEN_INVALID, and no device record appears.
     */
    @Test
    fun aTokenTheCloudNeverIssuedIsRefusedAndTheDeviceStaysUnbound() {
        SmartProgram().use { p ->
            homeWithNetwork(p, "user-ez-3")
            val plug = unbound(p, "ez-plug-3", "Desk plug")
            WifiDeviceStandIn(p.cloud, plug).use { near ->
                ThingWifiActivator.setNearbyAddress("127.0.0.1", near.udpPort, near.tcpPort)
                val outcome = Outcome()
                val manager = ActiveManagerImpl()
                p.onMain {
                    manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.EZ)
                        .setSsid("Home").setPassword("home-secret").setToken("token-forged").setTimeOut(30)
                        .setContext(p.app).setListener(outcome))
                }
                val error = waitFor(p) { outcome.events.poll() } as ThingDeviceActiveErrorBean
                assertEquals("TOKEN_INVALID", error.errCode)
                // the device joined the network, but the cloud bound it to no home
                assertEquals("Home", waitFor(p) { near.joined })
                assertNull(p.cloud.devices["ez-plug-3"])
                p.onMain { manager.stopActive() }
            }
        }
    }

    /**
     * One scan runs two types. FREE_PWD pairs the ids given to setFreePwdIdList, and GW_ROUTER
     * pairs those given to setGwRouterIdList. The third unbound device is in neither list and must
     * stay unbound.
     */
    @Test
    fun theFreePasswordAndGatewayRouterScansBindTheDevicesTheyAreGiven() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-free-1")
            unbound(p, "free-plug-1", "Porch plug")
            unbound(p, "router-plug-1", "Attic plug")
            unbound(p, "other-plug-1", "Someone's plug")
            val scan = Scan()
            val token = token(home.homeId)
            val key = p.onMain {
                ThingActivatorCoreKit.getScanDeviceManager().startScan(ThingActivatorScanBuilder()
                    .setScanTypeList(listOf(ThingActivatorScanType.FREE_PWD, ThingActivatorScanType.GW_ROUTER))
                    .setToken(token).setFreePwdIdList(listOf("free-plug-1")).setGwRouterIdList(listOf("router-plug-1"))
                    .setContext(p.app).setMillisTimeOut(120_000), scan)
            }
            // Two separate waits of up to 15 s each. The order of the two finds is not fixed, so
            // they are compared as a map.
            val found = listOf(waitFor(p) { scan.found.poll() }!!, waitFor(p) { scan.found.poll() }!!)
            // (the gateway router's devices are offered under their uuid)
            assertEquals(mapOf("free-plug-1" to ThingActivatorScanType.FREE_PWD, "uuid-router-plug-1" to ThingActivatorScanType.GW_ROUTER),
                found.associate { it.uniqueId to it.scanDeviceTypeList.single() })
            // Compared as a set, since only membership is checked, not the order of the home's
            // list.
            assertEquals(setOf("free-plug-1", "router-plug-1"),
                ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId }.toSet())
            // a device the scan was not given stays unbound
            assertTrue(p.cloud.unboundDevices.containsKey("other-plug-1"))
            p.onMain { ThingActivatorCoreKit.getScanDeviceManager().stopScan(key) }
        }
    }

    /**
     * The SUB scan opens hub gw-sub-1, and the sensor waiting near it joins. The scan then offers
     * the sensor with type SUB, and the cloud records the hub as its parentId.
     */
    @Test
    fun aSubDeviceScanOpensTheGatewayAndOffersTheDevicesThatJoinIt() {
        SmartProgram().use { p ->
            p.login("user-sub-1")
            val home = p.cloud.addHome("user-sub-1", "Home")
            p.cloud.addDevice(home.homeId, "gw-sub-1", "Hub", "gw_pid")
            // The same device-list request the lightning discovery test issues, made here after
            // the hub is added and before the scan names it with setGwId.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // a sensor waiting near the hub: it joins once the scan opens the hub to its sub-devices
            p.cloud.waitingSubDevices.getOrPut("gw-sub-1") { mutableListOf() } +=
                SmartCloudStandIn.Device("sub-door-1", "Door sensor", "sensor_pid", 0L, meta = linkedMapOf("uuid" to "uuid-door-1"))
            val scan = Scan()
            val key = p.onMain {
                ThingActivatorCoreKit.getScanDeviceManager().startScan(ThingActivatorScanBuilder()
                    .setScanTypeList(listOf(ThingActivatorScanType.SUB)).setGwId("gw-sub-1").setMillisTimeOut(120_000), scan)
            }
            val found = waitFor(p) { scan.found.poll() }!!
            assertEquals("Door sensor" to listOf(ThingActivatorScanType.SUB), found.name to found.scanDeviceTypeList)
            assertEquals("gw-sub-1", p.cloud.devices.getValue("sub-door-1").meta["parentId"])
            p.onMain { ThingActivatorCoreKit.getScanDeviceManager().stopScan(key) }
        }
    }

    /**
     * A LIGHTNING pairing by uuid. The home's bulb heard plug uuid-lt-1; the device comes back
     * named by its plug_pid pairing kind, is bound to the home, and is removed from the bulb's
     * nearby list.
     */
    @Test
    fun aDeviceTheHomesBulbHearsIsPairedThroughItIntoTheHome() {
        SmartProgram().use { p ->
            p.login("user-lt-1")
            val home = p.cloud.addHome("user-lt-1", "Home")
            p.cloud.addDevice(home.homeId, "bulb-lt-1", "Bulb", "bulb_pid", meta = mapOf("supportLightning" to true))
            p.cloud.pairingKinds += SmartCloudStandIn.PairingKind("electrical", "cz", "plug_pid", name = "Smart plug")
            p.cloud.lightningNearby["bulb-lt-1"] = mutableListOf(SmartCloudStandIn.NearbyDevice("plug_pid", "uuid-lt-1", "aa:bb:cc:dd:ee:01"))
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            // no token on the builder: the step asks the cloud for one for the builder's home
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.LIGHTNING)
                    .setUuid("uuid-lt-1").setRelationId(home.homeId).setTimeOut(30).setContext(p.app).setListener(outcome))
            }
            // Up to 15 s, with the looper advanced, for the first event, which must be a
            // DeviceBean.
            val device = waitFor(p) { outcome.events.poll() } as DeviceBean
            assertEquals("Smart plug" to "uuid-lt-1", device.name to device.uuid)
            assertEquals(home.homeId, p.cloud.devices.getValue(device.devId).homeId)
            // the bulb no longer hears it as a device waiting to be paired
            assertEquals(emptyList<Any>(), p.cloud.lightningNearby.getValue("bulb-lt-1"))
            p.onMain { manager.stopActive() }
        }
    }

    /**
     * The first start makes a virtual plug_pid device in the home. The second, with no setPid,
     * must fail with 1001 for VIRTUAL, so exactly one virtual device exists at the end.
     */
    @Test
    fun aVirtualDeviceOfAProductIsMadeInTheHomeAndOneWithoutAProductIsRefused() {
        SmartProgram().use { p ->
            p.login("user-virtual-1")
            val home = p.cloud.addHome("user-virtual-1", "Home")
            p.cloud.pairingKinds += SmartCloudStandIn.PairingKind("electrical", "cz", "plug_pid", name = "Smart plug")
            val token = token(home.homeId)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.VIRTUAL)
                    .setPid("plug_pid").setToken(token).setRelationId(home.homeId).setContext(p.app).setListener(outcome))
            }
            val device = waitFor(p) { outcome.events.poll() } as DeviceBean
            assertEquals("Smart plug" to "plug_pid", device.name to device.productId)
            assertEquals(home.homeId, p.cloud.devices.getValue(device.devId).homeId)
            // The SDK's data instance must know the new device too; ?. turns a miss into null,
            // which fails the equality.
            assertEquals(device.devId, ThingHomeSdk.getDataInstance().getDeviceBean(device.devId)?.devId)
            // the same without a product: the use case refuses it before the cloud is asked
            p.onMain {
                // The same manager and Outcome are reused. The success event was already polled,
                // so the next event read is this start's.
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.VIRTUAL)
                    .setToken(token).setRelationId(home.homeId).setContext(p.app).setListener(outcome))
            }
            val error = waitFor(p) { outcome.events.poll() } as ThingDeviceActiveErrorBean
            assertEquals("1001" to ThingDeviceActiveModeEnum.VIRTUAL, error.errCode to error.mode)
            // Counts cloud devices whose meta marks them virtual; only the first start may have
            // made one.
            assertEquals(1, p.cloud.devices.values.count { it.meta["virtual"] == true })
            p.onMain { manager.stopActive() }
        }
    }

    /**
     * The tracker is found by the uuid unbound() gave it, uuid-gprs-tracker-1. A uuid the cloud
     * does not hold gives DEVICE_NOT_EXIST for GPRS.
     */
    @Test
    fun aCellularDeviceIsBoundByItsUuidAndAnUnknownUuidIsRefused() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-gprs-1")
            unbound(p, "gprs-tracker-1", "Tracker")
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.GPRS)
                    .setUuid("uuid-gprs-tracker-1").setRelationId(home.homeId).setContext(p.app).setListener(outcome))
            }
            assertEquals("gprs-tracker-1", (waitFor(p) { outcome.events.poll() } as DeviceBean).devId)
            assertEquals(home.homeId, p.cloud.devices.getValue("gprs-tracker-1").homeId)
            p.onMain {
                // Started again on the same manager with no stopActive in between.
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.GPRS)
                    .setUuid("uuid-nobody").setRelationId(home.homeId).setContext(p.app).setListener(outcome))
            }
            val error = waitFor(p) { outcome.events.poll() } as ThingDeviceActiveErrorBean
            assertEquals("DEVICE_NOT_EXIST" to ThingDeviceActiveModeEnum.GPRS, error.errCode to error.mode)
            p.onMain { manager.stopActive() }
        }
    }

    /**
     * The LOCAL_GATEWAY scan finds the gateway on the LAN and offers it with the product name from
     * its pairing kind and WN as its mode. That found bean then feeds a WN pairing, which fetches
     * a token for the home and hands it to the gateway.
     */
    @Test
    fun aGatewayOnTheLanIsOfferedByTheScanWithItsProductAndPairedWithAToken() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-wn-1")
            p.cloud.pairingKinds += SmartCloudStandIn.PairingKind("gateway", "wg", "gw_pid", name = "Home gateway")
            // Opening and closing a DatagramSocket yields a port the system just had free, which
            // is used as the gateway's search port.
            val searchPort = java.net.DatagramSocket().use { it.localPort }
            val gateway = SmartCloudStandIn.Device("lan-gw-1", "Gateway", "gw_pid", 0L)
            standin.wifi.LanGatewayStandIn(p.cloud, gateway, searchPort).use { lan ->
                com.calverex.smart.home.sdk.ThingGwSearcher.setLanPorts(searchPort, lan.linkPort)
                val scan = Scan()
                val key = p.onMain {
                    ThingActivatorCoreKit.getScanDeviceManager().startScan(ThingActivatorScanBuilder()
                        .setScanTypeList(listOf(ThingActivatorScanType.LOCAL_GATEWAY)).setMillisTimeOut(60_000), scan)
                }
                val found = waitFor(p) { scan.found.poll() }!!
                assertEquals(Triple("lan-gw-1", "Home gateway", listOf(ThingDeviceActiveModeEnum.WN)),
                    Triple(found.uniqueId, found.name, found.supprotActivatorTypeList))
                // The scan is stopped before the pairing starts on a new manager.
                p.onMain { ThingActivatorCoreKit.getScanDeviceManager().stopScan(key) }
                val outcome = Outcome()
                val manager = ActiveManagerImpl()
                // no token on the builder: the step asks the cloud for one for the builder's home and hands it over
                p.onMain {
                    manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.WN)
                        .setThingActivatorScanDeviceBean(found).setRelationId(home.homeId).setTimeOut(30)
                        .setContext(p.app).setListener(outcome))
                }
                assertEquals("lan-gw-1", (waitFor(p) { outcome.events.poll() } as DeviceBean).devId)
                assertEquals(home.homeId, p.cloud.devices.getValue("lan-gw-1").homeId)
                // Exactly one token reached the gateway during the pairing.
                assertEquals(1, lan.tokens.size)
                p.onMain { manager.stopActive() }
            }
        }
    }

    /**
     * NB binds by the id stored as uuid in the unbound device's meta. nb-meter-1 carries
     * hid-nb-meter-1, so that id finds it, while hid-nobody finds nothing.
     */
    @Test
    fun anNbDeviceReadOffByItsIdIsBoundIntoTheHomeAndAnUnknownOneIsRefused() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-nb-1")
            p.cloud.unboundDevices["nb-meter-1"] = SmartCloudStandIn.Device("nb-meter-1", "Water meter", "meter_pid", 0L,
                meta = linkedMapOf("uuid" to "hid-nb-meter-1"))
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.NB)
                    .setUuid("hid-nb-meter-1").setRelationId(home.homeId).setContext(p.app).setListener(outcome))
            }
            // the cloud answers the id; the device is then fetched whole
            assertEquals("nb-meter-1" to "Water meter", (waitFor(p) { outcome.events.poll() } as DeviceBean).let { it.devId to it.name })
            assertEquals(home.homeId, p.cloud.devices.getValue("nb-meter-1").homeId)
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.NB)
                    .setUuid("hid-nobody").setRelationId(home.homeId).setContext(p.app).setListener(outcome))
            }
            val error = waitFor(p) { outcome.events.poll() } as ThingDeviceActiveErrorBean
            assertEquals("DEVICE_NOT_EXIST" to ThingDeviceActiveModeEnum.NB, error.errCode to error.mode)
            p.onMain { manager.stopActive() }
        }
    }

    /**
     * QC pairing gives the camera network, password and token. The test plays the camera's side
     * with bindWithToken, and the waiting pairing reports the device once the cloud holds it.
     * Without a token, the start fails with 1001 for QC.
     */
    @Test
    fun aCameraThatReadsTheQrCodeJoinsTheHomeWithItsToken() {
        SmartProgram().use { p ->
            val home = homeWithNetwork(p, "user-qc-1")
            val token = token(home.homeId)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.QC)
                    .setSsid("Home").setPassword("home-secret").setToken(token).setTimeOut(30).setExtensions(emptyMap())
                    .setContext(p.app).setListener(outcome))
            }
            // the camera read the QR code shown (network, password, token), joined and bound itself with the token
            p.cloud.bindWithToken(token, SmartCloudStandIn.Device("qc-cam-1", "Door camera", "cam_pid", 0L))
            assertEquals("qc-cam-1", (waitFor(p) { outcome.events.poll() } as DeviceBean).devId)
            assertEquals(home.homeId, p.cloud.devices.getValue("qc-cam-1").homeId)
            p.onMain { manager.stopActive() }
            // without a token nothing starts
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.QC)
                    .setSsid("Home").setPassword("home-secret").setTimeOut(30).setContext(p.app).setListener(outcome))
            }
            val error = waitFor(p) { outcome.events.poll() } as ThingDeviceActiveErrorBean
            assertEquals("1001" to ThingDeviceActiveModeEnum.QC, error.errCode to error.mode)
            p.onMain { manager.stopActive() }
        }
    }

    /**
     * QC_NO_WIFI needs only the token. The home has no Wi-Fi network in the cloud, and the camera
     * binds itself with the token as before.
     */
    @Test
    fun aCellularCameraReadsOnlyTheTokenAndJoinsTheHomeOverItsOwnLink() {
        SmartProgram().use { p ->
            p.login("user-qc-2")
            val home = p.cloud.addHome("user-qc-2", "Home")
            val token = token(home.homeId)
            val outcome = Outcome()
            val manager = ActiveManagerImpl()
            p.onMain {
                manager.startActive(ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.QC_NO_WIFI)
                    .setToken(token).setTimeOut(30).setExtensions(emptyMap()).setContext(p.app).setListener(outcome))
            }
            p.cloud.bindWithToken(token, SmartCloudStandIn.Device("qc-cell-1", "Field camera", "cam_pid", 0L))
            assertEquals("qc-cell-1", (waitFor(p) { outcome.events.poll() } as DeviceBean).devId)
            assertEquals(home.homeId, p.cloud.devices.getValue("qc-cell-1").homeId)
            p.onMain { manager.stopActive() }
        }
    }

    /** A signed-in user's home, its Wi-Fi network ("Home", "home-secret"). */
    private fun homeWithNetwork(p: SmartProgram, uid: String): SmartCloudStandIn.Home {
        p.login(uid)
        val home = p.cloud.addHome(uid, "Home")
        // wifiNetworks maps ssid to password. In these tests an EZ device joins only when the
        // password it hears matches.
        p.cloud.wifiNetworks["Home"] = "home-secret"
        return home
    }

    /** A device that waits, not bound to any home, for its pairing. */
    private fun unbound(p: SmartProgram, devId: String, name: String): SmartCloudStandIn.Device =
        SmartCloudStandIn.Device(devId, name, "plug_pid", 0L, meta = linkedMapOf("uuid" to "uuid-$devId"))
            .also { p.cloud.unboundDevices[devId] = it }

    /** A pairing token for the home, from the cloud as the pairing pages get one. */
    private fun token(homeId: Long): String {
        // The answer is handed over through a queue so the test thread can wait on it. A failure
        // is queued as text, which then fails the token- check.
        val answer = LinkedBlockingQueue<String>()
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(homeId, object : IThingActivatorGetToken {
            override fun onSuccess(token: String?) = answer.put(token!!)
            override fun onFailure(errorCode: String?, errorMsg: String?) = answer.put("failed: $errorCode")
        })
        // A 10 s silence makes poll null and !! throws. Otherwise the answer is the assertion's
        // message if it does not start with token-.
        return answer.poll(10, TimeUnit.SECONDS)!!.also { assertTrue(it, it.startsWith("token-")) }
    }

    /**
     * What [block] answers once it answers non-null (15 s at most), the main looper's clock run on meanwhile: the SDK's
     * activators send and ask again on the main looper's delays.
     */
    private fun <T> waitFor(p: SmartProgram, block: () -> T?): T? {
        val until = System.currentTimeMillis() + 15_000
        var answer = block()
        while (answer == null && System.currentTimeMillis() < until) {
            // Each try moves the main looper's clock 200 ms ahead, so delayed resends and timeouts
            // fire while only about 50 ms of real time passes. The 15 s limit counts real time.
            p.onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(50)
            answer = block()
        }
        return answer
    }

    /**
     * Found and updated devices go to one queue and repeats are dropped, so a device shows up
     * again only through an update. Failures go to their own queue.
     */
    private class Scan : ThingActivatorScanCallback {
        val found = LinkedBlockingQueue<ThingActivatorScanDeviceBean>()
        val failures = LinkedBlockingQueue<ThingActivatorScanFailureBean>()
        override fun deviceFound(device: ThingActivatorScanDeviceBean) = found.put(device)
        override fun deviceRepeat(device: ThingActivatorScanDeviceBean) {}
        override fun deviceUpdate(device: ThingActivatorScanDeviceBean) = found.put(device)
        override fun scanFailure(thingActivatorScanFailureBean: ThingActivatorScanFailureBean) = failures.put(thingActivatorScanFailureBean)
        override fun scanFinish() {}
    }

    /** What a pairing tells its listener: a paired DeviceBean or an error bean, in order. */
    private class Outcome : IThingDeviceActiveListener {
        /**
         * onFind and onBind are ignored, so events holds only end results: a DeviceBean, an error
         * bean or a limit bean, in arrival order.
         */
        val events = LinkedBlockingQueue<Any>()
        override fun onActiveSuccess(deviceBean: DeviceBean) = events.put(deviceBean)
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) = events.put(errorBean)
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) = events.put(limitBean)
        override fun onFind(devId: String) {}
        override fun onBind(devId: String) {}
    }
}
