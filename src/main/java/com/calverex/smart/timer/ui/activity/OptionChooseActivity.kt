/*
 * Shows a list of strings passed in the intent as a single-choice list. On back, it returns the
 * chosen index to the caller along with the row index it was launched for.
 */
package com.calverex.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.ChooseOptionAdapter
import com.calverex.stencil.base.activity.BaseActivity

class OptionChooseActivity : BaseActivity() {

    private var mTitleColor = 0
    private var dataList = arrayListOf<String>()
    private var currentPosition = -1
    private var selectedPosition = -1
    private lateinit var adapter: ChooseOptionAdapter

    private fun initData() {
        // Throws if the caller omits dataList; both positions default to -1 when missing, and
        // selectedPosition seeds the adapter's initial choice.
        dataList = intent.getStringArrayListExtra("dataList")!!
        currentPosition = intent.getIntExtra("currentPosition", -1)
        selectedPosition = intent.getIntExtra("isSelected", -1)
    }

    private fun initView() {
        setDisplayHomeAsUpEnabled()
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }

        val rvOptions: RecyclerView = findViewById<RecyclerView>(R.id.rv_option)!!
        rvOptions.layoutManager = LinearLayoutManager(this)
        adapter = ChooseOptionAdapter(dataList, selectedPosition)
        rvOptions.adapter = adapter
    }

    override fun getPageName(): String {
        return "OptionChooseActivity"
    }

    override fun onBackPressed() {
        // Back always ends with RESULT_OK, even when nothing changed; currentPosition is echoed so
        // the caller can tell which option row the answer belongs to.
        val selectedPosition = adapter.selectedPosition
        val intent = Intent()
        intent.putExtra("selectedPosition", selectedPosition)
        intent.putExtra("currentPosition", currentPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_option_choose)
        initToolbar()
        // initData must precede initView, which hands dataList to the adapter; setContentView must
        // come first so rv_option can be found.
        initData()
        initView()
    }
}
