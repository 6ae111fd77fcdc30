/*
 * Shows the terminals logged into the account and lets the user log them out. On creation it
 * builds the list and its adapter, then launches a main-thread coroutine. The coroutine refreshes
 * the cached logout verify token in MultiTerminalDataManager when it has expired, fetches the
 * terminal list on the IO dispatcher through the presenter, and hands the list, code and expiry to
 * the adapter. The adapter shares a view model held in SharedViewModelStore and closes the screen
 * through a callback. The load job is cancelled on destroy, before the presenter is released.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean
import com.calverex.smart.personal.account.security.plug.MultiTerminalLogoutContract
import com.calverex.smart.personal.account.security.plug.adapter.MultiTerminalLogoutAdapter
import com.calverex.smart.personal.account.security.plug.manager.MultiTerminalDataManager
import com.calverex.smart.personal.account.security.plug.presenter.MultiTerminalLogoutPresenter
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.account.security.plug.util.isExpired
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel
import com.calverex.smart.personal.account.security.plug.viewmodel.SharedViewModelStore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.PadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultiTerminalLogoutActivity : BaseActivity() {
    internal var mPresenter: MultiTerminalLogoutContract.IPresenter? = null

    private lateinit var recyclerView: RecyclerView

    private var mAdapter: MultiTerminalLogoutAdapter? = null

    /**
     * Taken from SharedViewModelStore rather than from the activity, so every screen asking that
     * store for this class gets the same instance and state.
     */
    private val viewModel: MultiTerminalLoginViewModel by lazy {
        ViewModelProvider(SharedViewModelStore)[MultiTerminalLoginViewModel::class.java]
    }

    private var deviceList: List<UserLoginMultiterminalBean>? = ArrayList()

    private var loadJob: Job? = null

    private fun initData() {
        mPresenter = MultiTerminalLogoutPresenter(this)
    }

    private fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
            changeDuration = 0
        }
        // The lambda lets the adapter close this screen.
        mAdapter = MultiTerminalLogoutAdapter(this, viewModel) {
            finish()
        }
        recyclerView.adapter = mAdapter

        // The body is posted to the main thread instead of running inline, so onCreate finishes
        // and initData assigns mPresenter before the presenter calls below read it.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Refresh the logout verify token only when the cached one has expired
                if (isExpired(MultiTerminalDataManager.expireTime)) {
                    val verifyToken = withContext(Dispatchers.IO) {
                        mPresenter?.getLogoutDeviceVerifyToken()
                    }
                    // A null response stores zero and an empty code in the shared manager.
                    val expireTime = verifyToken?.expireTime ?: 0L
                    val code = verifyToken?.loginOutCode ?: ""

                    MultiTerminalDataManager.expireTime = expireTime
                    MultiTerminalDataManager.loginOutCode = code
                }
                val userLoginMultiterminalVO = withContext(Dispatchers.IO) {
                    mPresenter?.getUserLoginMultiTerminal()
                }

                deviceList = userLoginMultiterminalVO?.terminalLoginList

                // Reads the values back from the manager, so the adapter still gets the cached
                // code and expiry when no refresh was needed.
                mAdapter?.notifyData(deviceList, MultiTerminalDataManager.loginOutCode, MultiTerminalDataManager.expireTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Looks up the same list view again as a plain View, to set its width to a fixed dimension
        // on tablets.
        val recyclerView = findViewById<View>(R.id.recycler_view)
        if (recyclerView != null && PadUtil.isPad()) {
            recyclerView.layoutParams.width = recyclerView.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_mg_360)
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    public override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, getLoginColor(this), true, !isDarkColor(this))
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.user_login_management_logout)
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_account_multi_terminal_logout_activity)
        initToolbar()
        initView()
        initData()
    }

    override fun onDestroy() {
        // Cancelling first stops the coroutine at its next suspension, so a late IO result is not
        // pushed to the adapter after the screen is gone.
        loadJob?.cancel()
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {
        const val TAG = "MultiTerminalLogoutActivity"
    }
}
