/*
 * Activity for choosing a device's location access mode from a list. The presenter delivers
 * MenuBeans through updateView, and each tagged bean becomes a CheckBoxTextBean that is checked
 * when its switchMode equals the presenter's stored mode. Picking a different mode writes a
 * per-device preference and asks the presenter to rebuild the list. onCreate creates the presenter
 * and list manager before onResume loads data. onBackPressed reports whether the mode changed
 * since the last resume.
 */
package com.calverex.smart.location.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.location.plug.CheckBoxTextBean
import com.calverex.smart.location.plug.CheckBoxTextUIDelegate
import com.calverex.smart.location.plug.OnCheckBoxChangedListener
import com.calverex.smart.location.presenter.LocationAccessPresenter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.stencil.bean.MenuBean
import java.util.ArrayList

/**
 * 定位权限设置Activity
 *
 */
class LocationAccessSettingsActivity : com.calverex.stencil.base.activity.BaseActivity(), ILocationAccessView {

    private val TAG = "LocationAccessSettingsActivity"

    private var mRecyclerView: RecyclerView? = null
    private var mPresenter: LocationAccessPresenter? = null

    private var mRecyclerViewManager: RecyclerViewManager? = null
    private val mMenuBeans = mutableListOf<MenuBean>()
    private val mDataList = mutableListOf<IUIItemBean>()
    private var mDelegateList: MutableList<BaseUIDelegate<*, *>>? = mutableListOf()

    private var mDevId: String? = ""
    /**
     * Baseline mode captured on each resume and compared in onBackPressed.
     */
    private var mInitialSelectMode = 0

    override fun getPageName(): String {
        return TAG
    }

    override fun updateView(list: ArrayList<MenuBean>?) {
        covertMenuBeans(list)
    }

    /**
     * Rebuilds both lists from scratch and skips null beans and beans with a null or empty tag.
     */
    private fun covertMenuBeans(menuBeans: ArrayList<MenuBean>?) {
        mMenuBeans.clear()
        mDataList.clear()
        if (menuBeans != null && menuBeans.isNotEmpty()) {
            mMenuBeans.addAll(menuBeans)
            for (bean in menuBeans) {
                if (bean?.tag.isNullOrEmpty()) {
                    continue
                }
                if (bean != null) {
                    // CommonCell
                    val commonCell = CheckBoxTextBean()
                    commonCell.text = bean.title
                    val targetMode = bean.switchMode
                    commonCell.mode = targetMode
                    // Example: with stored mode 1, beans with switchMode 0 and 1 give only the
                    // second a check. A stored mode other than 0 or 1 leaves isSelect as the bean
                    // created it.
                    when(mPresenter!!.getSelectedMode(mDevId) ) {
                        0 -> {
                            commonCell.isSelect = targetMode == 0
                        }
                        1 -> {
                            commonCell.isSelect = targetMode == 1
                        }
                    }
                    mDataList.add(commonCell)
                }
            }
        }
        // When no bean qualifies, the manager is not notified, so previously shown rows stay on
        // screen.
        if (mDataList.isNotEmpty()) {
            updateDataNotify(mDataList)
        }
    }

    /**
     * Each call replaces mDelegateList with a new list holding one new delegate.
     */
    private fun generateDelegate(): List<BaseUIDelegate<*, *>> {
        initDelegate()
        return mDelegateList as List<BaseUIDelegate<*, *>>
    }

    private fun initData() {
        mDevId = intent.getStringExtra("dev_id")
        // Without a "dev_id" extra, a fixed fallback id keeps preference keys and presenter
        // lookups populated.
        if (mDevId == null) {
            mDevId = "HLM-TEST-DEVID-1234567890"
        }
        // Re-captured on every resume, so returning from another screen resets the baseline used
        // on back.
        mInitialSelectMode = mPresenter?.getSelectedMode(mDevId) ?: 0
        mPresenter?.updateListView()
    }

    private fun initDelegate() {
        mDelegateList = ArrayList()
        val checkBoxTextUIDelegate = CheckBoxTextUIDelegate(this)
        checkBoxTextUIDelegate.setCheckBoxChangedListener(object : OnCheckBoxChangedListener {
            override fun onSelectChanged(selectedBean: CheckBoxTextBean) {
                // Compares against the presenter's stored mode, not the row's previous state.
                // Tapping the row of the already stored mode writes nothing.
                val oldMode = mPresenter!!.getSelectedMode(mDevId)
                if (oldMode != selectedBean.mode) {
                    L.d(TAG, "select mode: " + selectedBean.mode + ", old mode: " + oldMode)
                    runOnUiThread {
                        // Example: for device id "A", choosing mode 1 stores "true" under
                        // "location-dimensionKey-A". Any other mode stores "false".
                        val modeKey = "location-dimensionKey-$mDevId"
                        if (selectedBean.mode == 1) {
                            PreferencesUtil.set(modeKey, "true")
                        } else {
                            PreferencesUtil.set(modeKey, "false")
                        }
                        // The delegate only checks the tapped bean, so this rebuild is what
                        // removes the check from the previously selected row.
                        mPresenter!!.updateListView()
                    }
                }
            }
        })
        mDelegateList?.add(checkBoxTextUIDelegate)
    }

    private fun initPresenter() {
        if (mPresenter == null) {
            // Created only once, so repeated calls keep the same presenter.
            mPresenter = LocationAccessPresenter(this, this)
        }
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        title = getString(R.string.thing_device_detail_location_auth_manage)

    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.recycler_location_access_settings)
        mRecyclerViewManager = RecyclerViewManager()
        // Delegates are registered here, before any data arrives in onResume.
        mRecyclerViewManager?.init(mRecyclerView, generateDelegate(), LinearLayoutManager(this))
    }

    private fun updateDataNotify(data: List<IUIItemBean>) {
        // Requires initView to have run; onCreate guarantees this before onResume triggers data
        // loading.
        mRecyclerViewManager!!.updateDataNotify(data)
    }

    override fun onBackPressed() {
        val newMode = mPresenter?.getSelectedMode(mDevId)
        val initMode = mInitialSelectMode
        // A missing presenter counts as a change. Example: baseline 0 and current mode 1 return
        // RESULT_OK with the "LOCATION_ACCESS_SETTINGS_CHANGED" intent, while equal modes return
        // RESULT_CANCELED.
        if (newMode == null || initMode != newMode) {
            setResult(Activity.RESULT_OK, Intent("LOCATION_ACCESS_SETTINGS_CHANGED"))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.calverex.smart.location.ui.R.layout.thing_activity_location_access_settings)
        initToolbar()
        hideTitleBarLine()
        initPresenter()
        initTitle()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base teardown.
        mPresenter?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Data and the baseline mode are reloaded on every resume, not only on first creation.
        initData()
    }

}
