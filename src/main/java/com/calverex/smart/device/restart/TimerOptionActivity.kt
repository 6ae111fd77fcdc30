/*
 * Lets the user pick the repeat days of a timer and returns the choice to the caller as an
 * activity result. onCreate reads the incoming seven-character day string and builds the list with
 * the view model as its click listener. It then observes the view model's option, so every change
 * rebinds the list. Back and the up arrow both put the current option into the result under the
 * same extra key the screen was opened with, then finish.
 */
package com.calverex.smart.device.restart

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.restart.adapter.TimerDayOptionListAdapter
import com.calverex.smart.device.restart.viewmodel.TimerOptionViewModel
import com.calverex.stencil.base.activity.BaseActivity

class TimerOptionActivity : BaseActivity() {
    private var mItemOption: String? = null
    private var mAdapter: TimerDayOptionListAdapter? = null
    private val mViewModel: TimerOptionViewModel by viewModels()
    override fun getPageName(): String = "TimerRemarkActivity"

    override fun onBackPressed() {
        goBack()
    }

    private fun goBack() {
        val intent = Intent()
        intent.putExtra("device_timer_loop", mViewModel.mOption.value)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer_remark)

        hideTitleBarLine()

        initToolbar()

        initExtra()
        initTitle()
        initMenu()
        initRV()
        initViewModel()
    }

    private fun initExtra() {
        mItemOption = intent.getStringExtra("device_timer_loop")
        if (mItemOption == null) {
            // An absent extra falls back to all zeros, meaning no day chosen; DeviceRestartUtils
            // shows this pattern as a one-time timer.
            mItemOption = "0000000"
        }
    }

    /**
     * 初始化菜单
     */
    private fun initMenu() {
        setDisplayHomeAsUpEnabled { onBackPressed() }
    }

    /**
     * 初始化列表
     */
    private fun initRV() {
        mAdapter = TimerDayOptionListAdapter(
            this,
            R.layout.panel_list_choose_clock_day,
            mViewModel.getListData()
        )
            .apply {
                // The view model receives every row tap, so it is the one that changes the
                // selection.
                mOnItemClickListener = mViewModel
            }
        findViewById<RecyclerView>(R.id.rv_choose_clock_day)!!.adapter = mAdapter
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        setTitle(com.calverex.smart.base.R.string.repeat)
    }

    private fun initViewModel() {
        // Any day can flip on a tap, so each new option string is copied into the adapter and the
        // whole list is redrawn.
        mViewModel.mOption.observe(this) {
            mAdapter?.mOption = it
            mAdapter?.notifyDataSetChanged()
        }
        // initRV runs before this, so the adapter already exists when the observer first fires.
        // mItemOption cannot be null after initExtra, so initData always runs.
        mItemOption?.run {
            mViewModel.initData(this)
        }
    }
}
