/*
 * Screen for adding or editing a device timer: the user picks an hour and minute (plus AM/PM in
 * 12-hour mode), the repeat days, a remark and data-point actions, then saves from the toolbar.
 * onCreate loads the layout and toolbar, gets a TimerSettingViewModel, registers observers on its
 * LiveData, then reads the intent extras and hands the bean, task name and repository to the
 * ViewModel. From then on the ViewModel drives the UI: title, default picker time, switch row
 * visibility, loading and error display, crash reports and closing the screen. User input goes
 * back to it through savaTimer, setSwitchStatus, savaLoop and the remark save listener.
 */
package com.calverex.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerDpListAdapter
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.TimeZoneUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.InternalActivity
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import kotlin.jvm.JvmField
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Locale

/**
 * 定时器设置界面
 *
 */
open class TimerSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built anew each time showLoding emits true and dismissed when it emits false; it stays null
     * until the first show, hence the safe calls.
     */
    private var mLoadingDialog: IThingLoadingToastController? = null
    /**
     * Starts as 24-hour and is replaced from the system setting in initTimeMode. It decides the
     * hour range and whether setNumberPicker shows the AM/PM picker, and it is passed unchanged to
     * savaTimer.
     */
    private var mTimeMode: TIME_MODE = TIME_MODE.MODE_24

    /**
     * 任务名称
     */
    private var mTaskName: String? = null

    /**
     * 定时器信息
     */
    @JvmField
    protected var alarmBean: AlarmTimerWrapperBean? = null

    /**
     * 定时器列表适配器
     */
    @JvmField
    protected var mTimerDpListAdapter: TimerDpListAdapter? = null

    /**
     * ViewModel
     */
    open var mViewModel: TimerSettingViewModel? = null

    /**
     * 重复模式
     */
    private var mRepeatMode: Int = 0

    /**
     * 标题栏背景颜色
     */
    private var mTitleColor: Int = 0

    /**
     * Picker bounds: hours run 1–12 in 12-hour mode and 0–23 in 24-hour mode, minutes run 0–59,
     * and a fresh picker starts at 08:00 until defaltPickerTimer supplies a time.
     */
    private val MAX_HOUR_12 = 12

    private val MAX_HOUR_24 = 23

    private var MIN_HOUR_24: Int = 0

    private val MIN_HOUR_12 = 1

    private val NORMAL_HOUR = 8

    private var MIN_MINUTE: Int = 0

    private var NORMAL_MINUTE: Int = 0

    private val MAX_MINUTE = 59

    /**
     * Makes the tip visible and fills the format string with the text
     * TimeZoneUtils.getTimezoneGCMById returns for the given timezone id.
     */
    private fun initGCMTip(timezoneId: String) {
        InternalActivity.setViewVisible(findViewById<TextView>(R.id.tv_gcm_tip)!!)
        findViewById<TextView>(R.id.tv_gcm_tip)!!.text = String.format(
            getString(com.calverex.smart.base.R.string.thing_tp_timer_zone_remian),
            TimeZoneUtils.getTimezoneGCMById(timezoneId)
        )
    }

    /**
     * 页面名字
     */
    override fun getPageName(): String {
        return TimerSettingActivity::class.java.simpleName
    }


    /**
     * Only these two rows send their clicks to onClick; saving goes through the toolbar menu
     * instead.
     */
    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_remark)!!.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout)!!.setOnClickListener(this)
    }

    private fun initTimeMode() {
        // The meridiem picker holds 0 for AM and 1 for PM, the same values setNumberPicker writes
        // and savaTimer receives. Typed input is disabled, so only those two entries can be
        // chosen.
        findViewById<NumberPicker>(R.id.np_meridiem)!!.apply {
            maxValue = 1
            minValue = 0
            value = 0
            disableInput()
            displayedValues = arrayOf(
                getString(com.calverex.smart.base.R.string.timer_am),
                getString(com.calverex.smart.base.R.string.timer_pm)
            )
        }

        if (ThingTimeUtils.isTimeMode12Hour()) {
            mTimeMode = TIME_MODE.MODE_12
            findViewById<NumberPicker>(R.id.np_hour)!!.apply {
                maxValue = MAX_HOUR_12
                minValue = MIN_HOUR_12
            }
        } else {
            mTimeMode = TIME_MODE.MODE_24
            findViewById<NumberPicker>(R.id.np_hour)!!.apply {
                maxValue = MAX_HOUR_24
                minValue = MIN_HOUR_24
            }
        }
        // The default hour is set after the range, and 8 lies inside both 1–12 and 0–23. The
        // formatter zero-pads, so 8 shows as "08".
        findViewById<NumberPicker>(R.id.np_hour)!!.apply {
            value = NORMAL_HOUR
            formatter = NumberPicker.Formatter { String.format(Locale.US, "%02d", it) }
        }

        findViewById<NumberPicker>(R.id.np_minute)!!.apply {
            minValue = MIN_MINUTE
            maxValue = MAX_MINUTE
            value = NORMAL_MINUTE
            formatter = NumberPicker.Formatter { String.format(Locale.US, "%02d", it) }
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        // The save action passes the raw picker values to savaTimer. In 12-hour mode that is an
        // hour from 1–12 with the meridiem separate; this activity does no 24-hour conversion
        // itself.
        setMenu(R.menu.panel_toolbar_top_add_alarm) {
            when (it.itemId) {
                R.id.action_menu_save -> {
                    mViewModel?.savaTimer(
                        mTimeMode,
                        findViewById<NumberPicker>(R.id.np_hour)!!.value,
                        findViewById<NumberPicker>(R.id.np_minute)!!.value,
                        findViewById<NumberPicker>(R.id.np_meridiem)!!.value
                    )
                }
            }
            false
        }
        val item: MenuItem = mToolBar.menu.findItem(R.id.action_menu_save)
        // One span covers the whole title, so the save label takes the primary button colour.
        val sb = SpannableString(item.title)
        sb.setSpan(
            ForegroundColorSpan(resources.getColor(com.calverex.smart.theme.R.color.primary_button_bg_color)),
            0,
            sb.length,
            0
        )
        item.title = (sb)
        setDisplayHomeAsUpEnabled()
        // A colour of 0, which is the default when the extra is missing, leaves the toolbar's own
        // background in place.
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    /**
     * 初始化 view
     */
    private fun initView() {
        findViewById<SwitchButton>(R.id.timer_switch)!!.setOnCheckedChangeListener { _, isChecked -> mViewModel?.setSwitchStatus(isChecked) }
        // Any nonzero extra_repeat_mode hides the repeat row, so the day chooser cannot be opened.
        if (mRepeatMode != 0) {
            findViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout)!!.visibility = View.GONE
        }
        // This sets mTimeMode, which setNumberPicker reads whenever the ViewModel publishes a
        // time.
        initTimeMode()
    }

    /**
     * Expects "H:mm"-style text with an hour from 0–23; text without ":" or with non-numeric parts
     * throws. In 12-hour mode "14:05" becomes hour 2 PM, "12:00" becomes 12 PM, "00:30" becomes 12
     * AM and "09:15" becomes 9 AM. In 24-hour mode the AM/PM picker is hidden and the hour is used
     * unchanged.
     */
    private fun setNumberPicker(time: String) {
        val ss = time.split(":").toTypedArray()
        findViewById<NumberPicker>(R.id.np_minute)!!.setValue(ss[1].toInt())
        var hour = ss[0].toInt()
        if (mTimeMode == TIME_MODE.MODE_12) {
            findViewById<NumberPicker>(R.id.np_meridiem)!!.visibility = View.VISIBLE
            if (hour >= 12) {
                // 大于12的话 且不等于 12的
                hour = if (hour == 12) 12 else hour - 12
                findViewById<NumberPicker>(R.id.np_meridiem)!!.value = 1
            } else {
                if (hour == 0) {
                    hour = 12
                }
                findViewById<NumberPicker>(R.id.np_meridiem)!!.value = 0
            }
        } else {
            findViewById<NumberPicker>(R.id.np_meridiem)!!.visibility = View.GONE
        }
        findViewById<NumberPicker>(R.id.np_hour)!!.value = hour
    }

    /**
     * 设置重复展示时间
     */
    private fun setRepeatShowTime(businessMode: String) {

        // The loop string is compared against four fixed patterns, each with its own label; any
        // other value is turned into text by CommonUtil.getRepeatString.
        if ("0111110" == businessMode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting)!!.setText(com.calverex.smart.base.R.string.weekday)
        } else if ("1000001" == businessMode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting)!!.setText(com.calverex.smart.base.R.string.weekend)
        } else if ("1111111" == businessMode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting)!!.setText(com.calverex.smart.base.R.string.everyday)
        } else if ("0000000" == businessMode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting)!!.setText(com.calverex.smart.base.R.string.clock_timer_once)
        } else {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting)!!.text =
                CommonUtil.getRepeatString(this, businessMode)
        }
    }

    /**
     * Empty hook for subclasses. onCreate calls it last, after the ViewModel has received its
     * data.
     */
    open fun initData() {

    }

    /**
     * 获取 repository
     */
    open val repository: ITimerSettingRepository
        get() = TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService())

    /**
     * 初始化传递信息
     */
    open fun initExtraData() {
        // A missing task name becomes an empty string rather than null; a missing repeat mode or
        // title colour becomes 0.
        mTaskName = intent.getStringExtra("extra_task_name") ?: ""
        mRepeatMode = intent.getIntExtra(
            "extra_repeat_mode", 0
        )
        mTitleColor = intent.getIntExtra(
            "extra_title_background_color", 0
        )

        // Without a GWTIMER extra, a new bean with mode 0 and an empty AlarmTimerBean is used, so
        // the ViewModel never receives a null bean from here.
        alarmBean = intent.getParcelableExtra<AlarmTimerWrapperBean>(GWTIMER) ?: AlarmTimerWrapperBean().apply {
            mode = 0
            alarmTimerBean = AlarmTimerBean()
        }
        // Each read of repository builds a new one through TimerRepositoryManager, so the
        // ViewModel keeps the instance created by this single read.
        mViewModel?.initData(alarmBean, mTaskName, repository)
        // These run after the extras are read because initTitle uses mTitleColor and initView uses
        // mRepeatMode.
        initTitle()
        initView()
    }

    /**
     * 初始化 viewModel
     */
    open fun initViewModel() {
        // 获取viewModel
        mViewModel = ViewModelProvider(this).get(TimerSettingViewModel::class.java)
    }

    /**
     * 初始化 viewModel listener
     */
    open fun initViewModelListener() {
        // A nonzero mode shows the edit title; zero shows the add title.
        mViewModel?.timerMode?.observe(this) { type ->
            if (type != 0) {
                title = getString(com.calverex.smart.base.R.string.edit_timer)
            } else {
                title = getString(com.calverex.smart.base.R.string.add_alarm_timer)
            }
        }
        mViewModel?.defaltPickerTimer?.observe(this) { value ->
            setNumberPicker(value)
        }

        mViewModel?.nullDevice?.observe(this) { istrue ->
            if (istrue) {
                ToastUtil.shortToast(this, com.calverex.smart.base.R.string.device_has_unbinded)
                // Runs in the activity's lifecycle scope, so the 15-second delayed finish is
                // cancelled when this activity instance is destroyed.
                lifecycleScope.launch {
                    delay(15000L)
                    this@TimerSettingActivity.finish()
                }
            }
        }

        // A device with an empty timezone id gets one requested through updateDevTimeZone unless
        // it is shared. A virtual device hides the switch row.
        mViewModel?.deviceBean?.observe(this) { deviceBean ->
            if (deviceBean.timezoneId.isEmpty() && !deviceBean.getIsShare()) {
                // 设备没有时区时，更新设备时区
                mViewModel?.updateDevTimeZone(deviceBean.devId)
            }
            if (deviceBean.isVirtual) {
                findViewById<RelativeLayout>(R.id.rl_timer_switch)!!.visibility = View.GONE
                L.i("Timer_debug", "isVirtual:${deviceBean.isVirtual},gone")
            }
        }

        mViewModel?.gcmTip?.observe(this) {
            // The value is forced non-null, so a null emission throws instead of showing the tip.
            initGCMTip(it!!)
        }

        mViewModel?.showLoding?.observe(this) { show ->
            if (show) {
                mLoadingDialog = ThingLoadingToastController.newBuilder()
                mLoadingDialog?.show(this)
            } else {
                mLoadingDialog?.dismiss()
            }
        }

        // The result is forced non-null; its code and message are handed to NetworkErrorHandler
        // for display.
        mViewModel?.showErrorTip?.observe(this) { result ->
            NetworkErrorHandler.showErrorTip(this, result!!.errorCode, result.error)
        }

        // The switch row is shown or hidden here, in the isGroup observer and in the deviceBean
        // observer, so its final visibility follows whichever of these runs last.
        mViewModel?.isSupporPush?.observe(this) { isTrue ->
            if (isTrue) {
                findViewById<RelativeLayout>(R.id.rl_timer_switch)!!.visibility = View.VISIBLE
                L.i("Timer_debug", "isSupporPush:${mViewModel?.isSupporPush},visible")
            } else {
                findViewById<RelativeLayout>(R.id.rl_timer_switch)!!.visibility = View.GONE
                L.i("Timer_debug", "isSupporPush:${mViewModel?.isSupporPush},gone")
            }
        }

        mViewModel?.remark?.observe(this) { remark ->
            findViewById<AdaptiveItemView>(R.id.tv_remark)!!.subtitle = remark
        }

        mViewModel?.loops?.observe(this) { loops ->
            setRepeatShowTime(loops)
        }

        // Each emission adds a divider and builds a new adapter from the list, which replaces the
        // previous one. mTimerDpListAdapter keeps the latest adapter so onActivityResult can
        // update its rows.
        mViewModel?.alarmDpList?.observe(this) { dpViewBeans ->
            findViewById<RecyclerView>(R.id.rv_add_alarm_list)!!.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                    .color(
                        resources.getColor(
                            com.calverex.smart.theme.R.color.thing_theme_color_b6_n7
                        )
                    )
                    .sizeResId(com.calverex.smart.base.R.dimen.single_pix)
                    .build()
            )
            mTimerDpListAdapter =
                TimerDpListAdapter(this, R.layout.panel_list_item_setting, dpViewBeans)
            findViewById<RecyclerView>(R.id.rv_add_alarm_list)!!.adapter = mTimerDpListAdapter
        }

        mViewModel?.isGroup?.observe(this) { isGroup ->
            if (isGroup) {
                findViewById<RelativeLayout>(R.id.rl_timer_switch)!!.visibility = View.GONE
                L.i("Timer_debug", "isGroup:${mViewModel?.isGroup},gone")
            }
        }
        // Mirrors the ViewModel's push state on the switch.
        mViewModel?.isAppPush?.observe(this) { isTrue ->
            findViewById<SwitchButton>(R.id.timer_switch)!!.isChecked = isTrue
        }

        // Looks up the crash service through the MicroContext service manager and reports the
        // error under the key "crash"; a null error throws.
        mViewModel?.crashError?.observe(this) { error ->
            val crashService = MicroContext.getServiceManager().findServiceByInterface<ThingCrashService>(
                ThingCrashService::class.java.getName()
            )
            val params: MutableMap<String, Any> = HashMap()
            params["crash"] = error!!
            crashService.reportJavaCrash(ThingSdk.getApplication().applicationContext, params)
        }

        // RESULT_OK is set before onBackPressed so the caller sees success when the screen closes.
        mViewModel?.finishActivity?.observe(this) {
            setResult(RESULT_OK)
            onBackPressed()
        }

    }

    /**
     * Request code 3 is the repeat chooser launched from onClick, and its day string goes to
     * savaLoop. Code 4 carries two positions for the data-point list, each defaulting to 0. The
     * row at currentPosition is updated only if its view holder is currently laid out; otherwise
     * nothing changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                3 -> {
                    data?.getStringExtra("extra_choose_day_mode")?.let { day ->
                        if (day != null) {
                            mViewModel?.savaLoop(day)
                        }
                    }
                }

                4 -> {
                    val currentPosition = data?.getIntExtra("currentPosition", 0)
                    val selectedPosition = data?.getIntExtra("selectedPosition", 0)
                    if (currentPosition != null && selectedPosition != null) {
                        val currentView = findViewById<RecyclerView>(
                            R.id.rv_add_alarm_list
                        )!!.findViewHolderForLayoutPosition(currentPosition)?.itemView
                        currentView?.let {
                            mTimerDpListAdapter?.UpdateSelect(
                                currentPosition,
                                selectedPosition,
                                it
                            )
                        }
                    }
                }
            }
        }

        // The superclass still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_remark -> {
                val title = resources.getString(com.calverex.smart.base.R.string.thing_share_edit_alias)
                // The dialog is prefilled with the current remark, and the ViewModel's save
                // listener handles what the user enters.
                FamilyDialogUtils.showInputDialog(
                    this,
                    title,
                    "",
                    "",
                    mViewModel?.remark?.value,
                    mViewModel?.getSaveListener()
                )
            }

            R.id.rl_add_alarm_repeat_layout -> {
                // The chooser receives the current loop string and the title colour and is started
                // with request code 3, which onActivityResult matches.
                val bundle = Bundle()
                bundle.putString("extra_choose_day_mode", mViewModel?.loops?.value)
                bundle.putInt("extra_title_background_color", mTitleColor)
                val urlBuilder = UrlRouter.makeBuilder(
                    this,
                    "alarmOptionActivity",
                    bundle,
                    3
                )
                UrlRouter.execute(urlBuilder)
            }
        }
    }

    /**
     * Call order matters. initToolbar must run before initTitle, which is reached through
     * initExtraData, because mToolBar is used there. initViewModel must run first among the rest,
     * because every ViewModel call is a safe call that silently does nothing while it is null.
     * Observers are registered before initExtraData gives the ViewModel its data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_setting_alarm)
        initToolbar()
        hideTitleBarLine()
        initListener()
        initViewModel()
        initViewModelListener()
        initExtraData()
        initData()
    }

    companion object {
        /**
         * Timer info
         */
        const val GWTIMER = "GWTIMER"
    }

}
