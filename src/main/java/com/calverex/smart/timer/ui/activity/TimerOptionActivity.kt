/*
 * Reads the starting option key, a mode string and a toolbar colour from the launching intent,
 * then shows the view model's list data in a RecyclerView. The view model handles row clicks, and
 * every change to its option redraws the list. onCreate reads the extras before initTitle, because
 * the title step needs the colour. Leaving by back or by the up arrow always returns RESULT_OK
 * with the view model's current option.
 */
package com.calverex.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter
import com.calverex.smart.timer.ui.viewmodel.TimerOptionViewModel
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Lets the user choose the repeat-day option of a timer and returns it as the result.
 */
class TimerOptionActivity : BaseActivity() {

    companion object {
        const val EXTRA_MODE = "mode"
        /**
         * The same key carries the starting option in and the chosen option back out.
         */
        const val EXTRA_ITEM_VALUE = "extra_choose_day_mode"
    }

    private val mViewModel by viewModels<TimerOptionViewModel>()
    private var mAdapter: TimerDayOptionListAdapter? = null

    // the item key which need select
    private var mItemOption: String? = null
    private var mode: String? = null

    /**
     * Stays 0 when the extra is absent, which initTitle treats as "no colour given".
     */
    private var mTitleColor: Int = 0

    override fun getPageName() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_option)
        hideTitleBarLine()
        initToolbar()
        initExtra()
        initTitle()
        initMenu()

        initRV()
        initViewModel()
    }

    private fun initExtra() {
        mode = intent.getStringExtra(EXTRA_MODE)
        mItemOption = intent.getStringExtra(EXTRA_ITEM_VALUE)
        mTitleColor = intent.getIntExtra("extra_title_background_color", 0)
    }

    private fun initTitle() {
        val repeatActivityTitle = com.calverex.smart.base.R.string.repeat

        setTitle(repeatActivityTitle)
        // A value of 0 leaves the toolbar's own background unchanged.
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    private fun initMenu() {
        setDisplayHomeAsUpEnabled { onBackPressed() }
    }

    /**
     * Routing back through goBack means this screen never finishes with a cancelled result.
     */
    override fun onBackPressed() {
        goBack()
    }

    private fun goBack() {
        val intent = Intent()

        // The option is read at the moment of leaving, so the result holds the latest value the
        // view model set.
        intent.putExtra(EXTRA_ITEM_VALUE, mViewModel.mOption.value)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun initRV() {
        mAdapter = TimerDayOptionListAdapter(this, R.layout.panel_list_choose_clock_day, mViewModel.listData).apply {
            mOnItemClickListener = mViewModel
        }
        findViewById<RecyclerView>(R.id.rv_choose_clock_day)!!.adapter = mAdapter
    }

    private fun initViewModel() {
        // Every row's look depends on the option, so each change copies it into the adapter and
        // redraws all rows.
        mViewModel.mOption.observe(this, Observer {
            mAdapter?.mOption = it
            mAdapter?.notifyDataSetChanged()
        })
        // initData is skipped when the intent gave no starting option.
        mItemOption?.let{mViewModel.initData(it)}
    }

}
