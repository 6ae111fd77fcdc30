/*
 * Runs the Bluetooth timer pages and view models against the cloud object of SmartProgram and a
 * BleDeviceStandIn lamp, reached through Robolectric's Bluetooth shadows. Each test first builds a
 * signed-in home with one Bluetooth lamp through homeWithBluetoothLamp. Some tests then call
 * linked, which wires the lamp's GATT services into the phone's shadow and waits until the SDK
 * reports the lamp locally online. Results are checked on both sides: the cloud's timer list, and
 * the table last written to the lamp, which table reads back. Tests end with unlinked because the
 * SDK keeps its links across tests in one process.
 */
package com.calverex.smart.timer

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.activity.BleAlarmActivity
import com.calverex.smart.timer.ui.activity.BleAlarmSettingActivity
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.viewmodel.BleTimerSettingViewModel
import com.calverex.smart.timer.ui.viewmodel.BleTimerViewModel
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.ble.BleDeviceStandIn
import standin.smartcloud.SmartCloudStandIn
import java.time.Duration

/** A Bluetooth device's timers: kept on the cloud and handed to the device over the phone's link. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class BleTimerTest {

    /**
     * Used both as the cloud device's "mac" meta value and as the shadow remote device whose
     * connections linked intercepts, so the two refer to the same lamp.
     */
    private val mac = "00:11:22:33:44:CC"

    /** A signed-in user's home with a Bluetooth lamp (not on the cloud's link), the phone's Bluetooth on. */
    private fun SmartProgram.homeWithBluetoothLamp(uid: String) {
        login(uid)
        val home = cloud.addHome(uid, "Home of $uid")
        // The lamp is added with online = false and linkType "ble", so any timer write to it
        // depends on the phone's own Bluetooth link.
        cloud.addDevice(home.homeId, "lamp-ble", "Lamp", "lamp_pid", mapOf("1" to false), online = false,
            meta = mapOf("mac" to mac, "linkType" to "ble"))
        // Loads the device list so the SDK's data instance holds "lamp-ble"; linked later reads
        // that bean with !!.
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("lamp")))
        // Grants the Bluetooth connect and scan permissions and turns the shadow adapter on before
        // any link is tried.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Each test starts with no link, since a link left by an earlier test in the same process
        // would otherwise still count.
        unlinked()
    }

    /** The phone holds no link to the lamp (the SDK keeps its links for the process). */
    private fun SmartProgram.unlinked() =
        onMain { ThingHomeSdk.getBleManager().disconnectBleDevice(listOf(BleConnectBuilder().setDevId("lamp-ble"))) }

    /** The phone links the lamp as its panel does; [answers]: the lamp acknowledges what it is written. */
    private fun SmartProgram.linked(lamp: BleDeviceStandIn, answers: Boolean = true) {
        // Runs when the SDK opens a GATT connection to the lamp's address. It publishes the lamp's
        // services and allows notifications on its notify characteristic, and only then reports
        // the connection.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setGattConnectionInterceptor { gatt ->
            val phone = shadowOf(gatt)
            lamp.services().forEach { service ->
                phone.addDiscoverableService(service)
                service.getCharacteristic(lamp.notifyUuid)?.let { phone.allowCharacteristicNotification(it) }
            }
            // With answers false the lamp is never hooked to the phone's GATT callback, so nothing
            // the phone writes is acknowledged; the second test relies on this to make a save
            // fail.
            if (answers) phone.setGattCallback(lamp.link(gatt, phone.gattCallback))
            // The connection notice is posted to the main looper, so it arrives after the
            // interceptor has returned.
            Handler(Looper.getMainLooper()).post { phone.notifyConnection(mac) }
        }
        onMain { ThingHomeSdk.getBleManager().connectBleDevice(listOf(BleConnectBuilder().setDevId("lamp-ble"))) }
        // The link counts as made only once the device bean reports it locally online.
        waitFor("the lamp linked") { ThingHomeSdk.getDataInstance().getDeviceBean("lamp-ble")!!.getIsLocalOnline() }
    }

    /** The timer table the lamp was last handed: each timer's id, UTC time, repeat days and status. */
    private fun BleDeviceStandIn.table(): List<List<Any?>> {
        // Only the most recent write is read, so callers first wait for received to reach the
        // expected size.
        val written = received.last()
        // The frame must start with byte 0x05. The bytes from index 1 on are parsed as a JSON
        // array of strings, and each string is itself a JSON timer object.
        assertEquals(0x05.toByte(), written[0])
        return JSON.parseArray(String(written, 1, written.size - 1), String::class.java).map {
            // Each timer is reduced to [timerId, time, loops, status], so whole tables can be
            // compared with list equality.
            JSON.parseObject(it).let { t -> listOf(t["timerId"], t["time"], t["loops"], t["status"]) }
        }
    }

    /**
     * Polls for up to 15 seconds. Each round advances the main looper by 200 ms of looper time and
     * then sleeps 20 ms of real time, so delayed callbacks on the main looper fire without waiting
     * them out. A timeout throws IllegalStateException naming what.
     */
    private fun SmartProgram.waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
            Thread.sleep(20)
        }
    }

    @Test
    fun theBluetoothTimerPageHandsTheLinkedDeviceItsTimersInUtcThenSwitchesAndAddsOne() {
        SmartProgram().use { p ->
            p.homeWithBluetoothLamp("user-bletimer-1")
            // 07:30 in Tokyo, Sunday to Thursday, is 22:30 UTC the evening before: Saturday to Wednesday
            p.cloud.timers["lamp-ble"] = mutableListOf(SmartCloudStandIn.Timer("7", "", "07:30", "1111100", "{\"1\":true}", 1, "", false, "Asia/Tokyo"))
            val lamp = BleDeviceStandIn(mac, "lamp")
            p.linked(lamp)
            // Both the device id and the gateway id are the lamp's id; extra_dp describes dp 1
            // with its true/false values shown as On/Off.
            val extras = Bundle().apply {
                putString("extra_devid", "lamp-ble"); putString("extra_gwid", "lamp-ble")
                putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Power\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]")
            }
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "bleAlarm", extras)) }
            // The route only starts an intent, so the page is built from the next started activity
            // and taken through setup.
            val listPage = p.onMain { Robolectric.buildActivity(BleAlarmActivity::class.java, shadowOf(p.app).nextStartedActivity).setup() }
            val list = p.onMain { listPage.get().findViewById<RecyclerView>(R.id.rv_lv_clock_time)!! }
            // The list fills only after the page has synced the cloud's timers, and the table
            // check waits for that.
            p.waitFor("the synced list") { p.onMain { list.adapter!!.itemCount == 1 } }
            // Worked example of the day shift: "1111100" becomes "1111001". Each day bit moves one
            // place earlier, and Sunday's bit at index 0 wraps to Saturday at index 6. The id "7"
            // and status 1 are passed through unchanged.
            assertEquals(listOf(listOf<Any?>("7", "22:30", "1111001", 1)), lamp.table())

            val row = p.onMain {
                // A RecyclerView creates no child views until it is measured and laid out, so
                // getChildAt(0) needs this pass.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.getChildAt(0)
            }
            p.onMain { row.findViewById<View>(R.id.sb_open_clock_time)!!.performClick() }
            // The first write was the sync when the page opened, so a second write marks the
            // switch as handed over.
            p.waitFor("the switched-off timer handed to the lamp") { lamp.received.size == 2 }
            assertEquals(0, p.cloud.timers.getValue("lamp-ble").single().status)
            assertEquals(listOf(listOf<Any?>("7", "22:30", "1111001", 0)), lamp.table())

            p.onMain { listPage.get().findViewById<View>(R.id.tv_add_clock_time)!!.performClick() }
            val add = shadowOf(listPage.get()).nextStartedActivityForResult
            // The add page must be started for a result with request code 2.
            assertEquals(BleAlarmSettingActivity::class.java.name to 2, add.intent.component!!.className to add.requestCode)
            val settingPage = p.onMain { Robolectric.buildActivity(BleAlarmSettingActivity::class.java, add.intent).setup() }
            p.onMain {
                val page = settingPage.get()
                // Hour 8, minute 15 and meridiem 0 are stored on the cloud as "08:15", as checked
                // below.
                page.findViewById<NumberPicker>(R.id.np_hour)!!.value = 8
                page.findViewById<NumberPicker>(R.id.np_minute)!!.value = 15
                page.findViewById<NumberPicker>(R.id.np_meridiem)!!.value = 0
                page.toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0)
            }
            p.waitFor("the setting page to close") { p.onMain { settingPage.get().isFinishing } }
            val added = p.cloud.timers.getValue("lamp-ble").last()
            assertEquals("08:15", added.time)
            // After the add, the lamp's table holds the existing timer "7" first, then the new
            // timer under the id the cloud gave it.
            assertEquals(listOf("7", added.timerId), lamp.table().map { it[0] })
            // Both pages are destroyed and the link dropped, so no page or link outlives the test.
            p.onMain { settingPage.pause().stop().destroy(); listPage.pause().stop().destroy() }
            p.unlinked()
        }
    }

    @Test
    fun aTimerIsNotSavedForADeviceOutOfReachAndOneTheDeviceDoesNotTakeLeavesTheCloudAgain() {
        SmartProgram().use { p ->
            p.homeWithBluetoothLamp("user-bletimer-2")
            // Repeats on all seven days, with dp 1 taking the values true and false.
            val page = AlarmTimerWrapperBean().apply {
                mode = 0
                devId = "lamp-ble"
                alarmTimerBean = AlarmTimerBean().apply { loops = "1111111" }
                alarmDpBeanList = mutableListOf(AlarmDpBean().apply { dpId = "1"; rangeKeys = mutableListOf<Any>(true, false) })
            }
            val offline = BleTimerSettingViewModel()
            // With no link, saving 21:00 in 24-hour mode raises the offline dialog. Nothing
            // reaches the cloud, which the next two checks read without waiting.
            p.onMain {
                offline.initData(page, "", TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService()))
                offline.savaTimer(TIME_MODE.MODE_24, 21, 0, 0)
            }
            assertEquals(true, offline.showBleOffLineDialog.value)
            assertTrue(p.cloud.timers["lamp-ble"].isNullOrEmpty())

            val lamp = BleDeviceStandIn(mac, "lamp")
            // The lamp links but acknowledges nothing it is written.
            p.linked(lamp, answers = false)
            val silent = BleTimerSettingViewModel()
            p.onMain {
                silent.initData(page, "", TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService()))
                silent.savaTimer(TIME_MODE.MODE_24, 21, 0, 0)
            }
            // saved on the cloud, written to the lamp, which stays silent: the timer is taken off the cloud again
            p.waitFor("the lamp's silence") { silent.showDeviceErrorToast.value == true }
            p.waitFor("the timer taken off the cloud") { p.cloud.timers["lamp-ble"]?.isEmpty() == true }
            // Only timer API calls are compared, with the support-notice call left out. They must
            // be exactly add, then clean.local.list, then status.update, in that order.
            assertEquals(listOf("thing.m.timer.add", "thing.m.timer.clean.local.list", "thing.m.timer.status.update"),
                p.cloud.received.map { it.api }.filter { it.startsWith("thing.m.timer.") && it != "thing.m.timer.support.notice" })
            // finishActivity stays unset, so the setting page stays open after the failed save.
            assertEquals(null, silent.finishActivity.value)
            p.unlinked()
        }
    }

    @Test
    fun switchingATimerOfADeviceOutOfReachShowsTheOfflineDialogWithoutTheSpinner() {
        SmartProgram().use { p ->
            p.homeWithBluetoothLamp("user-bletimer-3")
            val list = BleTimerViewModel()
            p.onMain {
                // The list view model is passed into its own Bluetooth use cases, which are built
                // on the Bluetooth alarm repository for "lamp-ble".
                list.initData("lamp-ble", "lamp-ble", 0, "", emptyList(), TimerUseCaseManager.getNewBleTimerUseCases(
                    TimerRepositoryManager.getNewBleAlarmRepository(ThingTimerService(), "", "lamp-ble", 0), list))
                // No timer "7" exists on the cloud. The dialog and loading flags are read right
                // after this call without waiting, so the offline path sets both before anything
                // is sent.
                list.updateTimerStatus("7", 0)
            }
            assertEquals(true, list.showBleOffLineDialog.value)
            assertEquals(false, list.showLoading.value)
        }
    }
}
