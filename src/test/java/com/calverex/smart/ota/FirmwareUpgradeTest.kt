/*
 * Drives device firmware checks and upgrades against the cloud object that SmartProgram exposes.
 * The helpers sign a user in, add a home and a plug, list plugs through the gettuyalist request,
 * and register a Firmware entry whose offered version a test can change later. The tests then go
 * through DefaultOtaLogicPlugin, the OTA check and caller services from MicroServiceManager, the
 * firmware detail and home list pages, a panel's offer dialog and the file downloader. Answers
 * come asynchronously, so each step stores its callback result in a local and polls it with
 * waitFor. The pages are taken through pause, stop and destroy at the end.
 */
package com.calverex.smart.ota

import com.braderix.yrxtuya.SmartProgram
import com.calverex.sdk.device.enums.DevUpgradeStatusEnum
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.ota.biz.logic.DefaultOtaLogicPlugin
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.device.ota.bean.UpgradeDevListBean
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.api.IThingDataCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertTrue
import org.junit.Test
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity
import com.calverex.smart.ota.ui.kit.widget.DynamicProgressBar
import com.calverex.smart.ota.ui.kit.widget.FirmwareInfoCard
import com.calverex.smart.uispecs.component.ProgressUtils
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowToast
import com.calverex.smart.panel_webview.activity.SmartDeviceActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn
import java.util.concurrent.CopyOnWriteArrayList

/** A device's firmware through the firmware pages' logic plugin over the SDK's OTA service and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class FirmwareUpgradeTest {

    /**
     * The order matters: login comes before addHome, and the device must be in the cloud before
     * the gettuyalist request so that the app's plug list contains it. The Firmware starts at
     * current version "1.0.0" with the given offer, where null means nothing is offered. It goes
     * into cloud.firmwares, and tests read its version to see whether an upgrade ran.
     */
    private fun SmartProgram.plugWithFirmware(uid: String, devId: String, offered: String?): SmartCloudStandIn.Firmware {
        login(uid)
        val home = cloud.addHome(uid, "Home of $uid")
        cloud.addDevice(home.homeId, devId, "Plug", "plug_pid")
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
        return SmartCloudStandIn.Firmware(devId, 0, "1.0.0", offered).also { cloud.firmwares.add(it) }
    }

    /** Signs in and lists a plug that the app reaches directly ("plug-ota-14"), with no firmware known for it. */
    private fun SmartProgram.directlyConnectedPlug() {
        login("user-ota-14")
        val home = cloud.addHome("user-ota-14", "Home")
        // The isSupportDirectlyDevice meta flag is set only here, and the two direct-device check
        // tests depend on it.
        cloud.addDevice(home.homeId, "plug-ota-14", "Plug", "plug_pid", meta = mapOf("isSupportDirectlyDevice" to true))
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /**
     * Polls every 20 ms for up to 15 s. On timeout, check throws an IllegalStateException naming
     * what, which upgrade catches. The condition runs on the calling thread, so conditions that
     * read views wrap themselves in onMain.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The intent opens the firmware page of the device. */
    private fun assertIsTheFirmwarePageOf(devId: String, started: Intent) {
        // Matching the component class is not enough on its own; the devId extra must also name
        // the expected device.
        assertEquals(FirmwareUpgradeDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(devId, started.getStringExtra("devId"))
    }

    /**
     * getFirmwareList is called inside onMain but may answer later, so list stays null until a
     * callback runs. An error becomes an empty list, which ends the wait too, so the caller gets
     * an empty list rather than a timeout.
     */
    private fun SmartProgram.firmwareList(plugin: DefaultOtaLogicPlugin): List<UpgradeInfoBean> {
        var list: List<UpgradeInfoBean>? = null
        onMain {
            plugin.getFirmwareList(object : IThingDataCallback<List<UpgradeInfoBean>> {
                override fun onSuccess(result: List<UpgradeInfoBean>?) { list = result.orEmpty() }
                override fun onError(errorCode: String?, errorMessage: String?) { list = emptyList() }
            })
        }
        waitFor("the firmware list") { list != null }
        return list!!
    }

    /**
     * Registers the status listener before it fetches the list and starts, so no status is missed.
     * Every status goes into a copy-on-write list that the polling thread reads. The method
     * returns once any heard status equals until, for example SUCCESS or FAILURE. The finally
     * block destroys the plugin even when the wait times out.
     */
    private fun SmartProgram.upgrade(devId: String, until: DevUpgradeStatusEnum): List<ThingDevUpgradeStatusBean> {
        val plugin = onMain { DefaultOtaLogicPlugin(devId) }
        val heard = CopyOnWriteArrayList<ThingDevUpgradeStatusBean>()
        try {
            onMain { plugin.setOtaStatusListener { _, _, _, obj -> heard.add(obj as ThingDevUpgradeStatusBean) } }
            val offered = firmwareList(plugin)
            onMain { plugin.startUpgrade(offered) }
            try {
                waitFor("the upgrade to end") { heard.any { it.status == until } }
            } catch (e: IllegalStateException) {
                // Rethrows the timeout with each heard status, code and message, and each API plus
                // post data the cloud received, so a stalled upgrade shows where it stopped.
                throw IllegalStateException("the upgrade did not end: heard ${heard.map { "${it.status} ${it.errorCode} ${it.errorMsg}" }} ${cloud.received.map { it.api + it.postData }}")
            }
            return heard
        } finally {
            onMain { plugin.onDestroy() }
        }
    }

    /** The OTA check service as a panel finds it, checking the device with a result callback. */
    private fun SmartProgram.check(devId: String): Pair<OTACheckStatusEnum, List<UpgradeInfoBean>> {
        // onError throws an AssertionError, so this helper suits only checks that are expected to
        // succeed. The error-path test uses its own callback instead.
        var answer: Pair<OTACheckStatusEnum, List<UpgradeInfoBean>>? = null
        onMain {
            val service = MicroServiceManager.getInstance().findServiceByInterface<AbsOTACheckService>(AbsOTACheckService::class.java.name)
            service.autoCheck(app, devId, object : IOTACheckResult {
                override fun onSuccess(list: List<UpgradeInfoBean>?, status: OTACheckStatusEnum) { answer = status to list.orEmpty() }
                override fun onError(code: String?, error: String?) { throw AssertionError("check failed: $code $error") }
            })
        }
        waitFor("the firmware check") { answer != null }
        return answer!!
    }

    @Test
    fun theCheckFindsTheFirmwareTheCloudOffers() {
        SmartProgram().use { p ->
            p.plugWithFirmware("user-ota-3", "plug-ota-3", "1.2.0")
            // With current version 1.0.0 and offer 1.2.0, the check is READY, and its single item
            // carries both versions.
            val (status, list) = p.check("plug-ota-3")
            assertEquals(OTACheckStatusEnum.READY, status)
            assertEquals("1.2.0", list.single().version)
            assertEquals("1.0.0", list.single().currentVersion)
            // Clearing the offer on the same Firmware entry turns the next check into
            // NO_NEW_VERSION.
            p.cloud.firmwares.single().offered = null
            assertEquals(OTACheckStatusEnum.NO_NEW_VERSION, p.check("plug-ota-3").first)
        }
    }

    @Test
    fun openingADevicesPanelOffersTheFirmwareTheCloudHas() {
        SmartProgram().use { p ->
            p.plugWithFirmware("user-ota-6", "plug-ota-6", "1.3.0")
            val intent = Intent(p.app, SmartDeviceActivity::class.java).putExtra("devId", "plug-ota-6").putExtra("Title", "Plug")
            // Only setup is called here, so the offer dialog comes from the panel activity's own
            // start-up work, which is why the dialog is polled for.
            p.onMain { Robolectric.buildActivity(SmartDeviceActivity::class.java, intent).setup() }
            waitFor("the firmware offer") { p.onMain { ShadowAlertDialog.getLatestAlertDialog() } != null }
            val offer = p.onMain { shadowOf(ShadowAlertDialog.getLatestAlertDialog()) }
            assertEquals(p.app.getString(com.calverex.ota.R.string.ota_has_new_version), p.onMain { offer.title.toString() })
            // The message is the offered version with a "V" prefix: offer 1.3.0 shows "V1.3.0".
            assertEquals("V1.3.0", p.onMain { offer.message.toString() })
            // Pressing the positive button is what leads to the firmware page started below.
            p.onMain { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            waitFor("the firmware page") { p.onMain { shadowOf(p.app).peekNextStartedActivity() } != null }
            val page = shadowOf(p.app).nextStartedActivity
            assertIsTheFirmwarePageOf("plug-ota-6", page)
        }
    }

    @Test
    fun aHomeListsItsDevicesWithFirmwareToUpgrade() {
        SmartProgram().use { p ->
            p.plugWithFirmware("user-ota-4", "plug-ota-4", "2.0.0")
            // homeId is kept as text because checkHomeFirmwares and fetchHomeFirmwares take a
            // String. It is turned back into a Long to add a second device, with no Firmware, to
            // the same home.
            val homeId = p.cloud.devices.getValue("plug-ota-4").homeId.toString()
            p.cloud.addDevice(homeId.toLong(), "plug-ota-5", "Lamp", "plug_pid")
            var status: HomeUpgradeStatus? = null
            var devIds: List<String>? = null
            // Both home queries start in one onMain block, and the wait needs both answers. Only
            // plug-ota-4 has an offer, so the lamp must not appear in the list.
            p.onMain {
                val service = MicroServiceManager.getInstance().findServiceByInterface<AbsOTACheckService>(AbsOTACheckService::class.java.name)
                service.checkHomeFirmwares(homeId, object : IThingDataCallback<HomeUpgradeStatus> {
                    override fun onSuccess(result: HomeUpgradeStatus?) { status = result }
                    override fun onError(errorCode: String?, errorMessage: String?) { throw AssertionError("$errorCode $errorMessage") }
                })
                service.fetchHomeFirmwares(homeId, object : IThingDataCallback<List<UpgradeDevListBean.UpgradeDeviceBean>> {
                    override fun onSuccess(result: List<UpgradeDevListBean.UpgradeDeviceBean>?) { devIds = result.orEmpty().map { it.devId } }
                    override fun onError(errorCode: String?, errorMessage: String?) { throw AssertionError("$errorCode $errorMessage") }
                })
            }
            waitFor("the home's firmware answers") { status != null && devIds != null }
            assertEquals(HomeUpgradeStatus.NEW_VERSION, status)
            assertEquals(listOf("plug-ota-4"), devIds)
        }
    }

    @Test
    fun theCheckOfADirectlyConnectedDeviceWithNoKnownVersionAnswersAnError() {
        SmartProgram().use { p ->
            p.directlyConnectedPlug()
            // Only the arrival of an error message is waited for; its text is not compared. A
            // success fails the test, because the device has no version to check.
            var error: String? = null
            p.onMain {
                val service = MicroServiceManager.getInstance().findServiceByInterface<AbsOTACheckService>(AbsOTACheckService::class.java.name)
                service.autoCheck(p.app, "plug-ota-14", object : IOTACheckResult {
                    override fun onSuccess(list: List<UpgradeInfoBean>?, status: OTACheckStatusEnum) { throw AssertionError("no version to check: $list") }
                    override fun onError(code: String?, message: String?) { error = message }
                })
            }
            waitFor("the check's answer") { error != null }
        }
    }

    @Test
    fun theRemainingTimeOfWholeMinutesShowsNoSeconds() {
        SmartProgram().use { p ->
            val text = p.onMain {
                val card = FirmwareInfoCard(p.app)
                // 120 is whole minutes, so the expected text is the remain-time string with "2"
                // plus the minute unit and no seconds part.
                card.remainTime = 120
                card.findViewById<TextView>(R.id.tv_progress_left_text)!!.text.toString()
            }
            assertEquals(p.app.getString(R.string.ota_upgrading_remain_time, "2" + p.app.getString(R.string.scene_time_unit_minute)), text)
        }
    }

    @Test
    fun anUpgradeReportsItsProgressAndTheDeviceRunsTheNewVersion() {
        SmartProgram().use { p ->
            val firmware = p.plugWithFirmware("user-ota", "plug-ota", "1.1.0")
            // Current 1.0.0 with offer 1.1.0 must report progress 50 and then 100, begin in
            // UPGRADING, and leave the Firmware's version at the offer.
            val heard = p.upgrade("plug-ota", DevUpgradeStatusEnum.SUCCESS)
            assertEquals(listOf(50, 100), heard.map { it.progress })
            assertEquals(DevUpgradeStatusEnum.UPGRADING, heard.first().status)
            assertEquals("1.1.0", firmware.version)
        }
    }

    @Test
    fun withNoUpdateOfferedTheUpgradeFails() {
        SmartProgram().use { p ->
            val firmware = p.plugWithFirmware("user-ota-2", "plug-ota-2", null)
            // With a null offer, the only status heard is FAILURE with errorCode NO_UPGRADE. The
            // version stays 1.0.0, and the upgrade process info API must never reach the cloud.
            val heard = p.upgrade("plug-ota-2", DevUpgradeStatusEnum.FAILURE)
            assertEquals("NO_UPGRADE", heard.single().errorCode)
            assertEquals("1.0.0", firmware.version)
            assertTrue(p.cloud.received.none { it.api == "thing.m.device.upgrade.process.info" })
        }
    }

    @Test
    fun theFirmwarePageUpgradesTheDeviceToTheOfferedVersion() {
        SmartProgram().use { p ->
            val firmware = p.plugWithFirmware("user-ota-7", "plug-ota-7", "1.2.0")
            // The update_firmware route only records a started intent, and the page is then built
            // from that intent.
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "update_firmware", Bundle().apply { putString("devId", "plug-ota-7") })) }
            val intent = shadowOf(p.app).nextStartedActivity
            val page = p.onMain { Robolectric.buildActivity(FirmwareUpgradeDetailsActivity::class.java, intent).setup() }
            val title = p.onMain { page.get().findViewById<TextView>(R.id.tv_sub_title)!! }
            val offered = p.app.getString(R.string.ota_has_new_version) + ":V1.2.0"
            // The subtitle becomes the new-version string plus ":V1.2.0" once the page's own check
            // answers, and the click below has to wait for it.
            waitFor("the offer") { p.onMain { title.text.toString() } == offered }
            p.onMain { page.get().findViewById<View>(R.id.tv_operation)!!.performClick() }
            // The operation button opens a confirmation, and its positive button starts the
            // upgrade.
            p.onMain { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            val done = p.app.getString(R.string.thing_device_upgrade_success)
            waitFor("the upgrade to end on the page") { p.onMain { ShadowToast.getTextOfLatestToast() } == done }
            assertEquals("1.2.0", firmware.version)
            Thread.sleep(300) // the page's own progress query, answered before the success, must not land after it
            assertEquals(100, p.onMain { page.get().findViewById<DynamicProgressBar>(R.id.pb_progress)!!.currentProgress })
            // The page goes through pause, stop and destroy before use closes the program.
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun theHomesFirmwareListShowsTheDeviceWithAnOfferAndOpensItsPage() {
        SmartProgram().use { p ->
            p.plugWithFirmware("user-ota-8", "plug-ota-8", "2.1.0")
            val homeId = p.cloud.devices.getValue("plug-ota-8").homeId
            p.cloud.addDevice(homeId, "plug-ota-9", "Lamp", "plug_pid")
            // The home list receives the home id as the relationId string extra.
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "device_upgrades_list", Bundle().apply { putString("relationId", homeId.toString()) })) }
            val page = p.onMain { Robolectric.buildActivity(DeviceOtaListActivity::class.java, shadowOf(p.app).nextStartedActivity).setup() }
            val list = p.onMain { page.get().findViewById<RecyclerView>(R.id.ota_device_list)!! }
            // Of the two devices, only plug-ota-8 has an offer, so the list settles at one item.
            waitFor("the list") { p.onMain { list.adapter!!.itemCount == 1 } }
            val row = p.onMain {
                // A RecyclerView creates no child rows until it is measured and laid out.
                // Measuring exactly at 1080 by 1920 and laying out makes getChildAt(0) return the
                // first row.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.getChildAt(0)
            }
            assertEquals("Plug", p.onMain { row.findViewById<TextView>(R.id.ota_tv_dev_name)!!.text.toString() })
            // The version text is compared after trim, so whitespace around it in the row does not
            // matter.
            assertEquals("V2.1.0", p.onMain { row.findViewById<TextView>(R.id.ota_tv_versions)!!.text.toString().trim() })
            p.onMain { row.performClick() }
            // The row opens the firmware page for a result, so its intent is read from the list
            // activity's shadow, not from the application's.
            val details = shadowOf(page.get()).nextStartedActivityForResult.intent
            assertIsTheFirmwarePageOf("plug-ota-8", details)
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun theCallerServiceOpensTheFirmwarePageOnlyForADeviceThatCanUpgrade() {
        SmartProgram().use { p ->
            p.login("user-ota-10")
            val home = p.cloud.addHome("user-ota-10", "Home")
            // otaUpgradeModes is set only on plug-ota-10. The lamp, which has no such entry, must
            // open no page.
            p.cloud.addDevice(home.homeId, "plug-ota-10", "Plug", "plug_pid", meta = mapOf("otaUpgradeModes" to listOf(0)))
            p.cloud.addDevice(home.homeId, "plug-ota-11", "Lamp", "plug_pid")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val service = p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsOtaCallerService>(AbsOtaCallerService::class.java.name) }
            p.onMain { service.goFirmwareUpgrade(p.app, "plug-ota-11") }
            // peekNextStartedActivity leaves the queue untouched, so null here means the lamp's
            // call started nothing.
            assertEquals(null, shadowOf(p.app).peekNextStartedActivity())
            p.onMain { service.goFirmwareUpgrade(p.app, "plug-ota-10") }
            val page = shadowOf(p.app).nextStartedActivity
            assertIsTheFirmwarePageOf("plug-ota-10", page)
        }
    }

    @Test
    fun theFirmwarePageOfADeviceWithNoOfferShowsItsVersionAsTheLatest() {
        SmartProgram().use { p ->
            p.plugWithFirmware("user-ota-12", "plug-ota-12", null)
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "update_firmware", Bundle().apply { putString("devId", "plug-ota-12") })) }
            val page = p.onMain { Robolectric.buildActivity(FirmwareUpgradeDetailsActivity::class.java, shadowOf(p.app).nextStartedActivity).setup() }
            val latest = p.onMain { page.get().findViewById<TextView>(R.id.tv_latest_version_info)!! }
            // With nothing offered, the page shows current version "V1.0.0" as the latest, shows
            // the latest-version row and hides the update section.
            waitFor("the latest version") { p.onMain { latest.text.toString().trim() } == "V1.0.0" }
            assertEquals(View.VISIBLE, p.onMain { page.get().findViewById<View>(R.id.ll_latest_version)!!.visibility })
            assertEquals(View.GONE, p.onMain { page.get().findViewById<View>(R.id.rl_ota_update)!!.visibility })
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun aDeviceUpgradedFromTheHomesFirmwareListLeavesIt() {
        SmartProgram().use { p ->
            val firmware = p.plugWithFirmware("user-ota-13", "plug-ota-13", "3.0.0")
            val homeId = p.cloud.devices.getValue("plug-ota-13").homeId
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "device_upgrades_list", Bundle().apply { putString("relationId", homeId.toString()) })) }
            val page = p.onMain { Robolectric.buildActivity(DeviceOtaListActivity::class.java, shadowOf(p.app).nextStartedActivity).setup() }
            val list = p.onMain { page.get().findViewById<RecyclerView>(R.id.ota_device_list)!! }
            waitFor("the list") { p.onMain { list.adapter!!.itemCount == 1 } }
            val row = p.onMain {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.getChildAt(0)
            }
            p.onMain { row.findViewById<View>(R.id.ota_tv_upgrade)!!.performClick() }
            // The row's upgrade button first raises a confirmation, which is polled until it is
            // showing before its positive button is pressed.
            waitFor("the confirmation") { p.onMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing } == true }
            p.onMain { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The row is gone once the upgrade ends, and the success toast names the device as
            // "Plug".
            waitFor("the device to leave the list") { p.onMain { list.adapter!!.itemCount == 0 } }
            assertEquals("3.0.0", firmware.version)
            assertEquals(p.app.getString(R.string.thing_device_upgrade_list_ota_success, "Plug"), p.onMain { ShadowToast.getTextOfLatestToast() })
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun aFirmwarePackageTheServerDoesNotHaveIsAFailedDownloadNotAPackage() = SmartProgram().use { p ->
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        server.createContext("/") { ex ->
            val body = "<html>Not Found</html>".toByteArray()
            // The 404 carries an HTML body, so a downloader that saved any bytes it received would
            // leave a file behind.
            ex.sendResponseHeaders(404, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        val dir = File(p.app.cacheDir, "ota")
        val results = CopyOnWriteArrayList<String>()
        try {
            p.onMain {
                ThingFileDownloader.init(p.app).setUrl("http://127.0.0.1:${server.address.port}/fw/plug.bin")
                    .savePath(dir.path, "plug.bin").setListener(object : Downloader.OnDownloaderListener {
                        override fun onDownloadError(status: Int, message: String) { results.add("error") }
                        override fun onDownloadFinish(path: String) { results.add("finished") }
                        override fun onDownloadProgress(progress: Int) {}
                    }).create().start()
            }
            waitFor("the download's end") { results.isNotEmpty() }
            // Exactly one callback is expected, and it must be the error. No plug.bin may remain
            // in the cache's ota folder.
            assertEquals(listOf("error"), results)
            assertFalse(File(dir, "plug.bin").exists())
        } finally {
            // stop(0) closes the server at once, whether or not the assertions passed.
            server.stop(0)
        }
    }

    @Test
    fun aCheckOfADirectDeviceWithNoDownloadedPackageAsksToDownloadFirst() {
        SmartProgram().use { p ->
            p.directlyConnectedPlug()
            val service = p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsOTACheckService>(AbsOTACheckService::class.java.name) }
            // check is given a plain Activity as its page.
            val page = p.onMain { Robolectric.buildActivity(android.app.Activity::class.java).setup() }
            // The direct plug has no downloaded package, so check must answer with the
            // download-first toast and leave no loading indicator showing.
            p.onMain { service.check(page.get(), "plug-ota-14", false) }
            assertEquals(p.app.getString(R.string.thing_direct_connection_download_before_ota), p.onMain { ShadowToast.getTextOfLatestToast() })
            assertEquals(false, p.onMain { ProgressUtils.isShowLoading() })
            p.onMain { page.pause().stop().destroy() }
        }
    }
}
