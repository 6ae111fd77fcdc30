/*
 * Shows a device's or group's timer list and lets the user add, edit, switch and delete timers.
 * onCreate reads the intent extras into fields, builds the views and creates a TimerViewModel,
 * whose use case wraps a repository chosen by whether a task name was passed. It then sets up the
 * list adapter and asks the view model to load. After that, the view model's LiveData drives the
 * screen: the list contents, loading toast, error tips, switch toggles and deletions are each
 * observed and applied to the adapter or the empty view. Adding and editing go through UrlRouter
 * with request codes 2 and 1, and a successful result reloads the list.
 */
package com.calverex.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.ui.repository.DpTimerRepository
import com.calverex.smart.timer.ui.repository.TimerRepository
import com.calverex.smart.timer.ui.view.BleReconnectDialog
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.DialogUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.AlarmDpBean

open class TimerActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val EXTRA_GWID: String = "extra_gwid"

        const val EXTRA_DEVID: String = "extra_devid"

        const val EXTRA_GROUP_ID: String = "extra_group_id"
        const val EXTRA_REPEAT_MODE: String = "extra_repeat_mode"

        const val EXTRA_TASK_NAME: String = "extra_task_name"
        const val EXTRA_DP: String = "extra_dp"
        const val EXTRA_TITLE_BACKGROUND_COLOR: String = "extra_title_background_color"
    }

    @JvmField
    protected var mViewModel: TimerViewModel? = null

    @JvmField
    protected var mGwId: String = ""

    @JvmField
    protected var mDevId: String = ""

    /**
     * Stays 0 when the intent has no group id; a non-zero value also stands in for a missing
     * device id.
     */
    @JvmField
    protected var mGroupId: Long = 0L

    @JvmField
    protected var mTaskName: String? = null

    private var mLoadingDialog: IThingLoadingToastController? = null

    @JvmField
    protected var mAlarmDpBeanList: List<AlarmDpBean>? = null

    @JvmField
    protected var mTimerListAdapter: TimerListAdapter? = null

    @JvmField
    protected var mBleReconnectDialog: BleReconnectDialog? = null

    /**
     * 0 means no color was passed, so the toolbar keeps its default background.
     */
    @JvmField
    protected var mTitleColor: Int = 0

    override fun getPageName(): String {
        return TimerActivity::class.java.simpleName
    }

    /**
     * Pairs the repository with the current mViewModel, so it must run after mViewModel is
     * assigned, as createViewModel does when it builds the initData arguments.
     */
    open fun createUseCase(): ITimerUseCase {
        return TimerUseCaseManager.getNewTimerUseCase(getRepository(), this.mViewModel)
    }

    /**
     * Builds a new ThingTimerService on every call. A null or empty task name selects
     * TimerRepository; otherwise DpTimerRepository gets the task name and device id.
     */
    open fun getRepository(): ITimerRepository<AlarmTimerBean> {
        val timerService = ThingTimerService()
        return if (mTaskName.isNullOrEmpty()) {
            TimerRepository(timerService, null)
        } else {
            DpTimerRepository(timerService, mTaskName, mDevId)
        }
    }

    /**
     * The order matters: the extras must be read before the view model is initialised with them,
     * and the view model must exist before initAdapter registers it as the modify listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_alarm)
        initExtraData()
        initToolbar()
        initView()
        initViewModel()
        initAdapter(mutableListOf())
        initData()
    }

    fun initExtraData() {
        mGwId = intent.getStringExtra(EXTRA_GWID).orEmpty()
        mDevId = intent.getStringExtra(EXTRA_DEVID).orEmpty()
        mGroupId = intent.getLongExtra(EXTRA_GROUP_ID, 0L)
        // Falls back to the group id as the device id, e.g. group 12345 with no device extra gives
        // mDevId "12345".
        if (mGroupId != 0L && mDevId.isEmpty()) {
            mDevId = mGroupId.toString()
        }
        // orEmpty means mTaskName is never null after this point, so a missing extra selects
        // TimerRepository in getRepository.
        mTaskName = intent.getStringExtra(EXTRA_TASK_NAME).orEmpty()
        // The elvis operator swaps a null parse result for an empty list, so later readers of
        // mAlarmDpBeanList get a list rather than null.
        mAlarmDpBeanList =
            JSON.parseArray(intent.getStringExtra(EXTRA_DP), AlarmDpBean::class.java)
                ?: ArrayList()
        mTitleColor = intent.getIntExtra(EXTRA_TITLE_BACKGROUND_COLOR, 0)
    }

    open fun initData() {
        mViewModel?.getInfo()
    }

    /**
     * Runs before initViewModel, so the click listeners exist before any data arrives; only a
     * non-zero mTitleColor recolors the toolbar.
     */
    open fun initView() {
        findViewById<TextView>(R.id.tv_add_clock_time)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_empty_func)!!.setOnClickListener(this)
        hideTitleBarLine()
        setTitle(getString(com.calverex.smart.base.R.string.timer))
        setDisplayHomeAsUpEnabled()
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    open fun initViewModel() {
        createViewModel()
        initViewModelObserve()
    }

    open fun initViewModelObserve() {
        // A non-empty list is handed to the adapter, and the adapter's own item count then decides
        // between the list and the empty view. An empty list goes straight to the empty view.
        mViewModel?.listData?.observe(this) { list ->
            if (list.isNotEmpty()) {
                mTimerListAdapter?.setData(list)
                if (mTimerListAdapter?.itemCount == 0) {
                    showEmptyView()
                } else {
                    findViewById<RelativeLayout>(R.id.rl_list_background_tips)!!.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_lv_clock_time)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_timer_tip)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_add_clock_time)!!.visibility = View.VISIBLE
                    mTimerListAdapter?.notifyDataSetChanged()
                }
            } else {
                showEmptyView()
            }
        }
        mViewModel?.showLoading?.observe(this) {
            if (it) {
                // A new controller is built each time loading turns on; dismiss acts on the most
                // recently built one.
                mLoadingDialog = ThingLoadingToastController.newBuilder()
                mLoadingDialog?.show(this)
            } else {
                mLoadingDialog?.dismiss()
            }
        }
        this.mViewModel?.showErrorTip?.observe(this) {
            NetworkErrorHandler.showErrorTip(this, it.errorCode, it.error)
        }

        // The emitted value is a group id. The first matching item's status flips, 1 to 0, and any
        // other value to 1, and the adapter then updates that item's switch.
        mViewModel?.updateListSwitch?.observe(this) {
            mTimerListAdapter?.data?.firstOrNull { item ->
                item.groupId == it
            }?.let { item ->
                if (item.status == 1) {
                    item.status = 0
                } else {
                    item.status = 1
                }
                mTimerListAdapter?.setSwitchButtonChecked(item)
            }
        }

        // Removes the first item whose group id matches the emitted value; once no items remain,
        // the empty view replaces the list.
        mViewModel?.deleteTimer?.observe(this) {
            mTimerListAdapter?.data?.firstOrNull { item ->
                item.groupId == it
            }?.let { item ->
                mTimerListAdapter!!.deleteData(item)
                if (mTimerListAdapter!!.itemCount < 1) {
                    showEmptyView()
                }
            }
        }

    }

    open fun createViewModel() {
        // The view model is scoped to this activity and is given the device, gateway, repeat mode
        // (default 0), task name, dp list and a newly built use case.
        mViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        mViewModel?.initData(
            mDevId,
            mGwId,
            intent.getIntExtra(EXTRA_REPEAT_MODE, 0),
            mTaskName,
            mAlarmDpBeanList,
            createUseCase()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 1 and 2 are the edit and add requests sent by startSettingTimer; only a successful
        // return reloads the list.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            mViewModel?.getInfo()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_clock_time -> {
                // Caps the list at 30 timers: with 30 items the limit dialog appears instead, and
                // it also appears while the adapter is still null. The empty-view button below
                // skips this check.
                if (mTimerListAdapter != null && mTimerListAdapter!!.data.size < 30) {
                    startSettingTimer(null)
                } else {
                    showAlarmOutLimitDialog()
                }
            }

            R.id.tv_empty_func -> startSettingTimer(null)
        }
    }

    private fun showAlarmOutLimitDialog() {
        // Shows the limit message with a single cancel label, and the click handler does nothing.
        DialogUtil.customDialog(
            this, null,
            getString(com.calverex.smart.base.R.string.timer_add_out_limited),
            getString(com.calverex.smart.base.R.string.cancel_tip),
            null, null
        ) { dialog, which ->

        }.show()
    }

    /**
     * Hides the list, the tip and the add button, and shows the background tips; the list observer
     * reverses this when items exist.
     */
    private fun showEmptyView() {
        findViewById<RelativeLayout>(R.id.rl_list_background_tips)!!.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_lv_clock_time)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_timer_tip)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_add_clock_time)!!.visibility = View.GONE
    }


    private fun initAdapter(list: List<AlarmTimerBean>) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_lv_clock_time)!!.layoutManager = layoutManager
        val is12Hour = ThingTimeUtils.isTimeMode12Hour()
        // Read by a literal key, defaulting to false, and passed to the adapter together with the
        // 12/24-hour setting.
        val enableFilter = intent.getBooleanExtra("enableFilter", false)
        val adapter =
            TimerListAdapter(this, R.layout.panel_list_device_detail_time, list, is12Hour, enableFilter)
        adapter.setDpBean(mAlarmDpBeanList)
        adapter.setDevId(mDevId)
        adapter.setGroupId(mGroupId)
        adapter.setOnModifyTimerListener(mViewModel)
        // The bounds check ignores clicks whose position no longer fits the adapter's data; a
        // valid click opens that timer for editing.
        adapter.setOnItemClickListener { view, i ->
            if (i >= 0 && adapter.data != null && adapter.data.size > i) {
                //进入编辑界面
                startSettingTimer(adapter.data[i] as AlarmTimerBean)
            }
        }
        adapter.setOnItemLongClickListener { view, i ->
            if (i != -1 && adapter.data != null && adapter.data.size > i) {
                showDeleteConfirmDialog(i)
            }
        }
        findViewById<RecyclerView>(R.id.rv_lv_clock_time)!!.adapter = adapter
        mTimerListAdapter = adapter
    }

    /**
     * Confirming passes the item at the given position to the view model; the row is removed from
     * the list only when the deleteTimer LiveData later emits its group id.
     */
    private fun showDeleteConfirmDialog(position: Int) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            null,
            getString(com.calverex.smart.timer.ui.R.string.thing_time_delete_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {

                }

                override fun onConfirmClick() {
                    this@TimerActivity.mViewModel?.deleteTimer(
                        this@TimerActivity.mTimerListAdapter!!.data[position]
                    )
                }
            })
    }

    open fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        val bundle = Bundle()
        // A null timerInfo asks the view model for a wrapper that stands for a new timer, and the
        // router request code then becomes 2 rather than 1.
        bundle.putParcelable("GWTIMER", mViewModel?.getAlarmTimerWrapperBean(timerInfo))
        // Copies all of this activity's extras, so the setting screen receives the same device,
        // gateway and dp data.
        bundle.putAll(intent.extras)
        UrlRouter.execute(UrlRouter.makeBuilder(this, "addAlarm", bundle, if (timerInfo == null) 2 else 1))
    }
}
