/*
 * Edits one device-restart timer. The timer bean and device id come from the intent. The user can
 * switch the timer on or off, pick a time with hour, minute and meridiem pickers, and choose a
 * repeat pattern on a second screen. Saving writes an "HH:mm" time into the bean and asks the view
 * model to update it. The outcome comes back through a listener registered with
 * DeviceRestartManager under the device id in initData and removed in onDestroy. On add or update
 * success, onBackPressed returns the bean with RESULT_OK. The view model's LiveData for default
 * time, loops and status drive the pickers, the repeat subtitle and which rows are visible.
 */
package com.calverex.smart.device.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device.restart.utils.DeviceRestartUtils
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.device.restart.utils.toMutable
import com.calverex.smart.device.restart.viewmodel.TimerSettingViewModel
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.util.Locale

class DeviceRestartTimerSettingActivity: BaseActivity() {

    private var deviceTimerData: DeviceTimerWrapperBean? = null

    private val NORMAL_HOUR = 8

    private val NORMAL_MINUTE = 0

    private val MAX_MINUTE = 59

    private val MIN_MINUTE = 0

    private val MAX_HOUR_24 = 23

    private val MAX_HOUR_12 = 12

    private val MIN_HOUR_24 = 0

    private val MIN_HOUR_12 = 1

    private var deviceID: String? = null

    private var mTimeMode: TIME_MODE = TIME_MODE.MODE_24

    private val mViewModel: TimerSettingViewModel by viewModels()

    private var loadingToast: IThingLoadingToastController? = null

    /**
     * Set to true only by the add and update success callbacks. It decides whether onBackPressed
     * hands the edited bean back to the caller.
     */
    private var isAddOrEditSuccess: Boolean = false

    /**
     * Receives manager results for this device. Query, delete and immediate-restart callbacks do
     * nothing here, so only add, update and error affect this screen.
     */
    private val listener: IDeviceRestartResultListener = object: IDeviceRestartResultListener {
        override fun onQueryTimersSuccess(timers: List<DeviceTimerWrapperBean>?) {
        }

        override fun onAddTimersSuccess(timerIds: List<String>?) {
            loadingToast?.dismiss()
            ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_timer_success))
            isAddOrEditSuccess = true
            // Stores the first returned id as the bean's tid, so the bean returned in
            // onBackPressed carries the id of the newly added timer.
            deviceTimerData?.setTid(timerIds?.get(0))
            // Goes through onBackPressed, not finish, so the success result is set before the
            // activity closes.
            onBackPressed()
        }

        override fun onUpdateTimersSuccess() {
            loadingToast?.dismiss()
            ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_timer_success))
            isAddOrEditSuccess = true
            onBackPressed()
        }

        override fun onDeleteTimersSuccess() {

        }

        override fun onImmediateRestartDeviceSuccess() {
        }

        // Always dismisses the loading toast. Code "1001" shows the offline message; every other
        // code, including null, shows the generic failure message.
        override fun onError(errorCode: String?, errorMessage: String?) {
            loadingToast?.dismiss()
            when (errorCode){
                "1001" -> ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_device_offline))
                "1002" -> ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_immediately_failure))
                else -> ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_immediately_failure))
            }
        }

    }



    override fun getPageName(): String {
        return "DeviceTimerRestartActivity"
    }


    /**
     * Converts a hour picker value and meridiem index (1 = PM, anything else = AM) into a 24-hour
     * hour. In 24-hour mode the hour is returned unchanged. Examples in 12-hour mode: 12 PM gives
     * 12, 3 PM gives 15, 12 AM gives 0, 7 AM gives 7. This is the inverse of the mapping in
     * setNumberPicker.
     */
    private val getHour: (TIME_MODE, Int, Int) -> Int = { mode, hour, type ->
        var mHour = hour
        if (mode == TIME_MODE.MODE_12) {
            mHour = if (type == 1) {
                if (hour == 12) {
                    12
                } else {
                    hour + 12
                }
            } else {
                if (hour == 12) {
                    0
                } else {
                    hour
                }
            }
        }
        mHour
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_timer_restart)
        initToolbar()
        initView()
        initData()
    }

    private fun initData() {
        // The bean may be null, in which case every later setter call on it is skipped by the safe
        // calls.
        this.deviceTimerData =
            intent.getSerializableExtra("device_timer_data") as DeviceTimerWrapperBean?
        deviceID = intent.getStringExtra("device_restart_devId")
        mViewModel.initData(deviceTimerData)
        // deviceID must be present in the intent. The !! throws otherwise, and the same id is
        // needed to remove the listener in onDestroy.
        DeviceRestartManager.instance.addDeviceRestartResultListener(deviceID!!, listener)
    }


    /**
     * The meridiem picker uses index 0 for AM and 1 for PM, the same indices getHour and
     * setNumberPicker use. The system 12/24-hour setting fixes the hour range at 1..12 or 0..23.
     * The pickers start at 08:00 and show two-digit, zero-padded values.
     */
    private fun initTimeMode(){
        findViewById<NumberPicker>(R.id.np_meridiem)!!.setMaxValue(1)
        findViewById<NumberPicker>(R.id.np_meridiem)!!.setMinValue(0)
        findViewById<NumberPicker>(R.id.np_meridiem)!!.setValue(0)
        findViewById<NumberPicker>(R.id.np_meridiem)!!.disableInput()
        val am = getString(BaseR.string.timer_am)
        val pm = getString(BaseR.string.timer_pm)
        val array = arrayOf(am, pm)
        findViewById<NumberPicker>(R.id.np_meridiem)!!.displayedValues = array

        // mTimeMode is set here, before initViewModelListener registers observers, so
        // setNumberPicker converts with the right mode.
        if(CommonUtil.isTimeMode12Hour(this)) {
            mTimeMode = TIME_MODE.MODE_12
            findViewById<NumberPicker>(R.id.np_hour)!!.setMaxValue(MAX_HOUR_12)
            findViewById<NumberPicker>(R.id.np_hour)!!.setMinValue(MIN_HOUR_12)
        } else {
            mTimeMode = TIME_MODE.MODE_24
            findViewById<NumberPicker>(R.id.np_hour)!!.setMaxValue(MAX_HOUR_24)
            findViewById<NumberPicker>(R.id.np_hour)!!.setMinValue(MIN_HOUR_24)
        }
        findViewById<NumberPicker>(R.id.np_hour)!!.setValue(NORMAL_HOUR)
        findViewById<NumberPicker>(R.id.np_hour)!!.setFormatter { value -> String.format(Locale.US, "%02d", value) }
        findViewById<NumberPicker>(R.id.np_minute)!!.setMinValue(MIN_MINUTE)
        findViewById<NumberPicker>(R.id.np_minute)!!.setMaxValue(MAX_MINUTE)
        findViewById<NumberPicker>(R.id.np_minute)!!.setValue(NORMAL_MINUTE)
        findViewById<NumberPicker>(R.id.np_minute)!!.setFormatter { value -> String.format(Locale.US, "%02d", value) }
    }

    private fun initTitle(){
        title = getString(R.string.remote_reboot_timer)
        // On save, the time is read from the pickers. For example, 12-hour mode with 3, PM and 5
        // becomes "15:05" through getHour and CommonUtil.formatTimer. A loading toast is shown
        // until a listener callback dismisses it. The handler always returns false.
        setMenu(R.menu.panel_toolbar_top_add_alarm) { item ->
            if (item.itemId == R.id.action_menu_save) {
                //保存定时配置
                deviceTimerData?.setTime("${CommonUtil.formatTimer(getHour(mTimeMode, findViewById<NumberPicker>(R.id.np_hour)!!.getValue(), findViewById<NumberPicker>(R.id.np_meridiem)!!.getValue()))}:${CommonUtil.formatTimer(findViewById<NumberPicker>(R.id.np_minute)!!.getValue())}")
                loadingToast?.show(this)
                mViewModel.updateDeviceTimer(deviceID!!, deviceTimerData)
            }
            return@setMenu false
        }
        val mMenuItem = mToolBar.menu.findItem(R.id.action_menu_save)
        val ssBuilder = SpannableString(mMenuItem.title)
        // Tints the whole save title with the theme colour by spanning from index 0 to the title's
        // length.
        ssBuilder.setSpan(ForegroundColorSpan(resources.getColor(ThemeR.color.thing_theme_color_m1)), 0, ssBuilder.length, 0)
        mMenuItem.title = ssBuilder
        setDisplayHomeAsUpEnabled { v -> onBackPressed() }
    }

    private fun initView(){
        // Writes the switch state both to the bean and to the status LiveData. The status observer
        // then shows or hides the repeat row, the time title and the pickers.
        findViewById<SwitchButton>(R.id.timer_switch)!!.setOnCheckedChangeListener { _, isChecked ->
            deviceTimerData?.setStatus(isChecked)
            mViewModel.status.toMutable().value = isChecked
        }

        findViewById<AdaptiveItemView>(R.id.tvRemark)!!.setOnClickListener {
            val intent = Intent()
            intent.putExtra("device_timer_loop", deviceTimerData?.loops)
            intent.setClass(this, TimerOptionActivity::class.java)
            // Request code 3 is the one onActivityResult checks to accept the chosen loops.
            ActivityUtils.startActivityForResult(this, intent, 3, 0, false)
        }

        // Creates the loading toast controller once and reuses it for every save.
        if(loadingToast == null){
            loadingToast = ThingLoadingToastController.newBuilder()
        }


        // initTitle and initTimeMode must run before initViewModelListener, so the pickers' ranges
        // and mTimeMode are ready when observers first deliver values.
        initTitle()
        initTimeMode()
        initViewModelListener()
    }

    private fun initViewModelListener(){
        // Each observer ignores null values and leaves the current UI unchanged.
        mViewModel.defaultPickerTimer.observe(this){ time ->
            time?: return@observe
            setNumberPicker(time)
        }

        mViewModel.loops.observe(this){ loops ->
            loops?: return@observe
            findViewById<AdaptiveItemView>(R.id.tvRemark)!!.setSubtitle(DeviceRestartUtils.setRepeatShowTime(this, loops))
        }

        mViewModel.status.observe(this){ checked ->
            checked?: return@observe
            findViewById<SwitchButton>(R.id.timer_switch)!!.setChecked(checked)
            if(checked){
                findViewById<AdaptiveItemView>(R.id.tvRemark)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTimerSelectTitle)!!.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlNp)!!.visibility = View.VISIBLE
            }else{
                findViewById<AdaptiveItemView>(R.id.tvRemark)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tvTimerSelectTitle)!!.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlNp)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Expects time as "H:M" with at least two colon-separated parts. In 12-hour mode, "00:30"
     * shows 12, 30, AM; "12:00" shows 12, PM; "13:05" shows 1, 05, PM. In 24-hour mode the
     * meridiem picker is hidden and the hour is shown as is.
     */
    private fun setNumberPicker(time: String){
        val splitTimer = time.split(":")
        val minute = splitTimer.get(1)
        findViewById<NumberPicker>(R.id.np_minute)!!.setValue(minute.toInt())
        val hour = splitTimer.get(0).toInt()
        var mHour = hour
        if (this.mTimeMode == TIME_MODE.MODE_12) {
            findViewById<NumberPicker>(R.id.np_meridiem)!!.visibility = View.VISIBLE
            if (hour >= 12) {
                mHour = if (hour == 12) {
                    12
                } else {
                    hour - 12
                }
                findViewById<NumberPicker>(R.id.np_meridiem)!!.setValue(1)
            } else {
                if (hour == 0) {
                    mHour = 12
                }
                findViewById<NumberPicker>(R.id.np_meridiem)!!.setValue(0)
            }
        } else {
            findViewById<NumberPicker>(R.id.np_meridiem)!!.visibility = View.GONE
        }
        findViewById<NumberPicker>(R.id.np_hour)!!.setValue(mHour)
    }

    /**
     * Accepts only an OK result for request 3. The returned loop string updates both the bean and
     * the loops LiveData, whose observer refreshes the repeat subtitle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /**
         * 循环模板界面返回数据
         */
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            data?.let { newData ->
                newData.getStringExtra("device_timer_loop")?.let {
                    deviceTimerData?.setLoops(it)
                    mViewModel.loops.toMutable().value = it
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Also used by the toolbar back arrow and by the success callbacks. Without a successful add
     * or update it finishes without setting a result, so the caller sees the default cancelled
     * result.
     */
    override fun onBackPressed() {
        if(isAddOrEditSuccess){
            // Sets mode 1 on the bean before it is returned to the caller.
            deviceTimerData?.setMode(1)
            val intent = Intent()
            intent.putExtra("device_timer_data", deviceTimerData)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in initData under the same device id, so no further
        // callbacks reach this destroyed activity.
        DeviceRestartManager.instance.removeDeviceRestartResultListener(deviceID!!, listener)
    }
}
