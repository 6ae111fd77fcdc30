/*
 * Lists the terminals on which the account is logged in. onCreate sets up the toolbar and a
 * recycler view backed by MultiTerminalAdapter, starts observing userLoginData, then asks the view
 * model to load. The view model comes from SharedViewModelStore rather than from this activity, so
 * it is not tied to this screen's lifecycle. A value it already holds is delivered to the adapter
 * once observation becomes active.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.personal.account.security.plug.adapter.MultiTerminalAdapter
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel
import com.calverex.smart.personal.account.security.plug.viewmodel.SharedViewModelStore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.PadUtil

class MultiTerminalLoginActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Lazy, so the first use in onCreate fetches it from the shared store.
     */
    private val viewModel by lazy {
        ViewModelProvider(SharedViewModelStore).get(MultiTerminalLoginViewModel::class.java)
    }
    private var mAdapter: MultiTerminalAdapter? = null

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_account_multi_terminal_activity)
        initToolbar()
        initView()
        observeViewModel()
        viewModel.loadUserLoginData()
    }

    private fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        // A vertical linear list, one row per terminal.
        recyclerView.layoutManager = LinearLayoutManager(this)
        // 解决recycler_view 闪烁问题
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0L
        }
        // Created before observeViewModel so the observer's safe call on mAdapter finds it.
        mAdapter = MultiTerminalAdapter(this)
        recyclerView.adapter = mAdapter

        val layoutScreenArea: View? = findViewById(R.id.layout_screen_area)
        // On tablets the screen area width becomes the thing_mg_360 dimension. Setting the view's
        // own params during onCreate takes effect at the first layout pass.
        if (layoutScreenArea != null && PadUtil.isPad()) {
            val params = layoutScreenArea.layoutParams
            val dimension: Int = layoutScreenArea.getResources().getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_mg_360)
            params.width = dimension
        }
    }

    private fun observeViewModel() {

        // A null data object or a null terminalLoginList is passed to notifyData as null.
        viewModel.userLoginData.observe(this) { data ->
            mAdapter?.notifyData(data?.terminalLoginList)
        }
    }


    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, getLoginColor(this), true, !isDarkColor(this))
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.user_login_management_title)
        hideTitleBarLine()
        // The toolbar uses the theme b1 color, while the status bar uses the login color.
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    companion object {
        const val TAG = "MultiTerminalLoginActivity"
    }
}
