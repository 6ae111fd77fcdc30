/*
 * Exercises a cloud-connected plug's timers through the timer view models, use cases and
 * activities, with the cloud's timer store seeded and read directly through p.cloud.timers. Two
 * tests drive TimerSettingViewModel and TimerViewModel without any page. The rest open
 * TimerActivity through the "alarm" route or an intent and lay out its RecyclerView to reach rows.
 * Activity results are handed back by hand with receiveResult, because Robolectric does not
 * deliver results between activities. In this looper mode the main looper runs on its own thread,
 * so waitFor only sleeps and re-checks while posted work runs.
 */
package com.calverex.smart.timer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.ui.R
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.timer.ui.activity.TimerActivity
import com.calverex.smart.timer.ui.activity.TimerOptionActivity
import com.calverex.smart.timer.ui.activity.TimerSettingActivity
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn
import tSdk.ForwardingDpTimerRepository

/** A device's timers through the timer pages' view models and use cases, kept on the smart cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class TimerTest {

    private fun SmartProgram.homeWithPlug(uid: String) {
        login(uid)
        val home = cloud.addHome(uid, "Home of $uid")
        // The plug has a single dp "1", starting at false.
        cloud.addDevice(home.homeId, "plug-1", "Plug", "plug_pid", mapOf("1" to false))
        // Loads the device list so the SDK knows "plug-1" before any timer call.
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
    }

    /** The plug's timer list, opened by the route "alarm" as its panel opens it. */
    private fun SmartProgram.timerListPage(): ActivityController<TimerActivity> {
        // The same extras the plug's panel passes: device and gateway id, and dp 1 described with
        // its On/Off values.
        val extras = Bundle().apply {
            putString("extra_devid", "plug-1"); putString("extra_gwid", "plug-1")
            putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Power\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]")
        }
        onMain { UrlRouter.execute(UrlRouter.makeBuilder(app, "alarm", extras)) }
        // The route only starts an intent, so the activity is built from the next started one and
        // taken through create, start and resume by setup.
        return onMain { Robolectric.buildActivity(TimerActivity::class.java, shadowOf(app).nextStartedActivity).setup() }
    }

    /**
     * A new wrapper on each call, so no test sees another's changes. It repeats on the days
     * "1111100" and gives dp 1 the range true/false.
     */
    private fun newTimerPage(): AlarmTimerWrapperBean = AlarmTimerWrapperBean().apply {
        mode = 0
        devId = "plug-1"
        alarmTimerBean = AlarmTimerBean().apply { loops = "1111100" }
        alarmDpBeanList = mutableListOf(AlarmDpBean().apply { dpId = "1"; rangeKeys = mutableListOf<Any>(true, false) })
    }

    /**
     * Polls every 20 ms for up to 15 seconds and throws IllegalStateException naming what on
     * timeout. Unlike the Bluetooth tests, it does not idle the main looper.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Measures and lays the view out at an exact 1080 by 1920, so its rows exist as children. It
     * returns the same view for chaining.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aTimerIsAddedListedSwitchedOffAndDeleted() {
        SmartProgram().use { p ->
            p.homeWithPlug("user-timer")
            val setting = TimerSettingViewModel()
            p.onMain {
                setting.initData(newTimerPage(), "", TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService()))
                // Worked example: in 12-hour mode, hour 7 with meridiem 1 is saved as "19:30", so
                // meridiem 1 adds 12 hours.
                setting.savaTimer(TIME_MODE.MODE_12, 7, 30, 1)
            }
            waitFor("the setting page to close") { setting.finishActivity.value == true }
            val kept = p.cloud.timers.getValue("plug-1").single()
            assertEquals("19:30", kept.time)
            // No dp value was picked, and the stored action still sets dp 1 to true.
            assertEquals("{\"1\":true}", kept.value)

            val list = TimerViewModel()
            p.onMain {
                list.initData("plug-1", "", 0, "", emptyList(), TimerUseCaseManager.getNewTimerUseCase(
                    ForwardingDpTimerRepository(ThingTimerService(), "", "plug-1", 0), list))
                list.getInfo()
            }
            waitFor("the list") { list.listData.value?.size == 1 }
            val shown = list.listData.value!!.single()
            assertEquals("19:30", shown.time)
            assertEquals(1, shown.status)

            p.onMain { list.modifyTimer(shown, 0) }
            // updateListSwitch is set to the timer's groupId once the switch is done, which marks
            // completion.
            waitFor("the switch") { list.updateListSwitch.value == shown.groupId }
            // kept is the cloud's own entry, so the status change shows on it without reading the
            // store again.
            assertEquals(0, kept.status)

            p.onMain { list.deleteTimer(shown) }
            // deleteTimer reports the deleted timer's groupId the same way, and the cloud's list
            // is then empty.
            waitFor("the delete") { list.deleteTimer.value == shown.groupId }
            assertTrue(p.cloud.timers.getValue("plug-1").isEmpty())
        }
    }

    @Test
    fun aTimerWithoutATimeIsRefused() {
        SmartProgram().use { p ->
            p.homeWithPlug("user-timer-2")
            val setting = TimerSettingViewModel()
            p.onMain {
                setting.initData(newTimerPage(), "", TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService()))
                // An empty time with no repeat days has to be rejected before anything is stored.
                setting.addNewTimer("", AlarmTimerBean().apply { loops = "0000000" })
            }
            waitFor("the error") { setting.showErrorTip.value != null }
            // The rejection carries errorCode PARAM_ERROR, the loading flag is cleared, and the
            // cloud holds no timer for the plug.
            assertEquals("PARAM_ERROR", setting.showErrorTip.value!!.errorCode)
            assertEquals(false, setting.showLoding.value)
            assertTrue(p.cloud.timers["plug-1"].isNullOrEmpty())
        }
    }

    @Test
    fun theTimerPageListsTheDevicesTimersAndItsSwitchTurnsOneOff() {
        SmartProgram().use { p ->
            p.homeWithPlug("user-timer-3")
            // One weekday timer "7" at 19:30 with status 1, seeded before the page opens so the
            // first load finds it.
            p.cloud.timers["plug-1"] = mutableListOf(SmartCloudStandIn.Timer("7", "", "19:30", "1111100", "{\"1\":true}", 1, "", false, ""))
            // Opened directly by intent with only the device and gateway ids, and no extra_dp.
            val intent = Intent(p.app, TimerActivity::class.java).putExtra(TimerActivity.EXTRA_DEVID, "plug-1")
                .putExtra(TimerActivity.EXTRA_GWID, "plug-1")
            val page = p.onMain { Robolectric.buildActivity(TimerActivity::class.java, intent).setup() }
            val list = p.onMain { page.get().findViewById<RecyclerView>(R.id.rv_lv_clock_time)!! }
            waitFor("the page's list") { p.onMain { list.adapter!!.itemCount == 1 } }
            val row = p.onMain {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.getChildAt(0)
            }
            // The row shows the time in the device's format: "19:30" for 24-hour, "7:30 PM"
            // otherwise.
            assertEquals(if (DateFormat.is24HourFormat(p.app)) "19:30" else "7:30 PM", p.onMain { row.findViewById<TextView>(R.id.tv_day_time)!!.text.toString() })
            p.onMain { row.findViewById<View>(R.id.sb_open_clock_time)!!.performClick() }
            // The row switch turns the cloud's timer to status 0; the page is not checked again.
            waitFor("the timer switched off on the cloud") { p.cloud.timers.getValue("plug-1").single().status == 0 }
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun theTimerPageAddsATimerOnItsSettingPageAndListsIt() {
        SmartProgram().use { p ->
            p.homeWithPlug("user-timer-4")
            val listPage = p.timerListPage()
            // With no timers the page shows its empty-state layout, whose button opens the setting
            // page for a result.
            waitFor("the empty list") { p.onMain { listPage.get().findViewById<View>(R.id.rl_list_background_tips)!!.visibility == View.VISIBLE } }
            p.onMain { listPage.get().findViewById<View>(R.id.tv_empty_func)!!.performClick() }
            val add = shadowOf(listPage.get()).nextStartedActivityForResult
            assertEquals(TimerSettingActivity::class.java.name, add.intent.component!!.className)
            val settingPage = p.onMain { Robolectric.buildActivity(TimerSettingActivity::class.java, add.intent).setup() }
            p.onMain {
                val page = settingPage.get()
                // The hour picker depends on the clock format: 7 with meridiem 1 in 12-hour mode,
                // or 19 in 24-hour mode. Either way "19:30" is stored.
                val twelve = DateFormat.is24HourFormat(p.app).not()
                page.findViewById<NumberPicker>(R.id.np_hour)!!.value = if (twelve) 7 else 19
                page.findViewById<NumberPicker>(R.id.np_minute)!!.value = 30
                page.findViewById<NumberPicker>(R.id.np_meridiem)!!.value = 1
                page.toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0)
            }
            waitFor("the setting page to close") { p.onMain { settingPage.get().isFinishing } }
            val kept = p.cloud.timers.getValue("plug-1").single()
            assertEquals("19:30", kept.time)
            assertEquals("{\"1\":true}", kept.value)
            // Hands the setting page's RESULT_OK back to the list page, which then shows the new
            // timer.
            p.onMain { shadowOf(listPage.get()).receiveResult(add.intent, Activity.RESULT_OK, null) }
            val list = p.onMain { listPage.get().findViewById<RecyclerView>(R.id.rv_lv_clock_time)!! }
            waitFor("the new timer listed") { p.onMain { list.adapter!!.itemCount == 1 } }
            p.onMain { settingPage.pause().stop().destroy(); listPage.pause().stop().destroy() }
        }
    }

    @Test
    fun aListedTimerIsEditedWithNewRepeatDaysAndTime() {
        SmartProgram().use { p ->
            p.homeWithPlug("user-timer-5")
            p.cloud.timers["plug-1"] = mutableListOf(SmartCloudStandIn.Timer("9", "", "19:30", "1111100", "{\"1\":true}", 1, "", false, ""))
            val listPage = p.timerListPage()
            val list = p.onMain { listPage.get().findViewById<RecyclerView>(R.id.rv_lv_clock_time)!! }
            waitFor("the listed timer") { p.onMain { list.adapter!!.itemCount == 1 } }
            // Tapping a row opens the setting page to edit that timer, with request code 1.
            p.onMain { list.laidOut().getChildAt(0).performClick() }
            val edit = shadowOf(listPage.get()).nextStartedActivityForResult
            assertEquals(1, edit.requestCode)
            val settingPage = p.onMain { Robolectric.buildActivity(TimerSettingActivity::class.java, edit.intent).setup() }
            // The repeat row opens TimerOptionActivity for a result.
            p.onMain { settingPage.get().findViewById<View>(R.id.rl_add_alarm_repeat_layout)!!.performClick() }
            val repeat = shadowOf(settingPage.get()).nextStartedActivityForResult
            val daysPage = p.onMain { Robolectric.buildActivity(TimerOptionActivity::class.java, repeat.intent).setup() }
            p.onMain {
                val days = daysPage.get().findViewById<RecyclerView>(R.id.rv_choose_clock_day)!!.laidOut()
                // Worked example: starting from "1111100", tapping row 0 clears the first day
                // ("0111100") and tapping row 5 sets the sixth ("0111110").
                days.getChildAt(0).performClick()
                days.getChildAt(5).performClick()
                // Going back puts the chosen days into the result intent under
                // extra_choose_day_mode.
                daysPage.get().onBackPressed()
            }
            val chosen = shadowOf(daysPage.get()).resultIntent
            assertEquals("0111110", chosen.getStringExtra("extra_choose_day_mode"))
            p.onMain {
                shadowOf(settingPage.get()).receiveResult(repeat.intent, Activity.RESULT_OK, chosen)
                val page = settingPage.get()
                // For "0111110" the repeat row shows the base string weekday.
                assertEquals(p.app.getString(com.calverex.smart.base.R.string.weekday), page.findViewById<TextView>(R.id.tv_add_alarm_repeat_setting)!!.text.toString())
                page.findViewById<NumberPicker>(R.id.np_hour)!!.value = 8
                page.findViewById<NumberPicker>(R.id.np_minute)!!.value = 15
                // Hour 8, minute 15 and meridiem 0 are saved as "08:15".
                page.findViewById<NumberPicker>(R.id.np_meridiem)!!.value = 0
                page.toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0)
            }
            // The edit replaces the single timer in place rather than adding a second one.
            waitFor("the edit saved") { p.cloud.timers.getValue("plug-1").single().time == "08:15" }
            assertEquals("0111110", p.cloud.timers.getValue("plug-1").single().loops)
            p.onMain { daysPage.pause().stop().destroy(); settingPage.pause().stop().destroy(); listPage.pause().stop().destroy() }
        }
    }

    @Test
    fun aOneTimeTimerIsListedAsOnce() {
        SmartProgram().use { p ->
            p.homeWithPlug("user-timer-6")
            // The pattern "0000000" has no repeat day.
            p.cloud.timers["plug-1"] = mutableListOf(SmartCloudStandIn.Timer("11", "", "19:30", "0000000", "{\"1\":true}", 1, "", false, ""))
            val listPage = p.timerListPage()
            val list = p.onMain { listPage.get().findViewById<RecyclerView>(R.id.rv_lv_clock_time)!! }
            waitFor("the listed timer") { p.onMain { list.adapter!!.itemCount == 1 } }
            // A timer with no repeat day is listed with the string clock_timer_once.
            assertEquals(p.app.getString(com.calverex.smart.base.R.string.clock_timer_once),
                p.onMain { list.laidOut().getChildAt(0).findViewById<TextView>(R.id.tv_weekday)!!.text.toString() })
            p.onMain { listPage.pause().stop().destroy() }
        }
    }

    @Test
    fun aTimerAddedOnThePageRepeatsOnTheDaysTicked() {
        SmartProgram().use { p ->
            p.homeWithPlug("user-timer-7")
            // One timer already exists, so the page shows its list, and the add goes through
            // tv_add_clock_time rather than the empty-state button.
            p.cloud.timers["plug-1"] = mutableListOf(SmartCloudStandIn.Timer("13", "", "19:30", "1111100", "{\"1\":true}", 1, "", false, ""))
            val listPage = p.timerListPage()
            val list = p.onMain { listPage.get().findViewById<RecyclerView>(R.id.rv_lv_clock_time)!! }
            waitFor("the listed timer") { p.onMain { list.adapter!!.itemCount == 1 } }
            p.onMain { listPage.get().findViewById<View>(R.id.tv_add_clock_time)!!.performClick() }
            val add = shadowOf(listPage.get()).nextStartedActivityForResult
            val settingPage = p.onMain { Robolectric.buildActivity(TimerSettingActivity::class.java, add.intent).setup() }
            val repeatRow = p.onMain { settingPage.get().findViewById<TextView>(R.id.tv_add_alarm_repeat_setting)!! }
            // A new timer starts with no repeat days, shown as once.
            assertEquals(p.app.getString(com.calverex.smart.base.R.string.clock_timer_once), p.onMain { repeatRow.text.toString() })
            p.onMain { settingPage.get().findViewById<View>(R.id.rl_add_alarm_repeat_layout)!!.performClick() }
            val repeat = shadowOf(settingPage.get()).nextStartedActivityForResult
            val daysPage = p.onMain { Robolectric.buildActivity(TimerOptionActivity::class.java, repeat.intent).setup() }
            p.onMain {
                val days = daysPage.get().findViewById<RecyclerView>(R.id.rv_choose_clock_day)!!.laidOut()
                // Worked example: ticking rows 3 and 6 on an all-clear pattern gives "0001001", as
                // checked below.
                days.getChildAt(3).performClick()
                days.getChildAt(6).performClick()
                daysPage.get().onBackPressed()
                // The chosen days go back to the setting page, which saves in the same main-thread
                // block.
                shadowOf(settingPage.get()).receiveResult(repeat.intent, Activity.RESULT_OK, shadowOf(daysPage.get()).resultIntent)
                settingPage.get().toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0)
            }
            waitFor("the new timer kept") { p.cloud.timers.getValue("plug-1").size == 2 }
            assertEquals("0001001", p.cloud.timers.getValue("plug-1").last().loops)
            p.onMain { shadowOf(listPage.get()).receiveResult(add.intent, Activity.RESULT_OK, null) }
            // The list page shows the new timer only after it receives the setting page's result.
            waitFor("the new timer listed") { p.onMain { list.adapter!!.itemCount == 2 } }
            // DateFormatSymbols.shortWeekdays is indexed from 1, with Sunday at 1, so row i maps
            // to names[i + 1]. Rows 3 and 6 become names[4] and names[7].
            val names = java.text.DateFormatSymbols.getInstance().shortWeekdays
            assertEquals("${names[4]} ${names[7]}", p.onMain { list.laidOut().getChildAt(1).findViewById<TextView>(R.id.tv_weekday)!!.text.toString() })
            p.onMain { daysPage.pause().stop().destroy(); settingPage.pause().stop().destroy(); listPage.pause().stop().destroy() }
        }
    }
}
