/*
 * Shows the PIR alarm interval list page and leaves all logic to CameraPIRAlarmIntervalPresenter.
 * onCreate builds the presenter from this activity and mDevId. Lifecycle and list callbacks then
 * pass through to it, except switch events, which are dropped. getActivityIntent puts the device
 * id under "extra_camera_uuid" so the caller can start the page.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraPIRAlarmIntervalPresenter

class CameraPIRAlarmIntervalActivity : BaseListActivity() {
    /**
     * Null until onCreate runs, and every use is a safe call, so callbacks that arrive before then
     * do nothing.
     */
    private var mPresenter: CameraPIRAlarmIntervalPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the presenter receives mDevId as it stands once the base
        // class has run its own onCreate.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    private fun initPresenter() {
        mPresenter =
            CameraPIRAlarmIntervalPresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String? {
        return getString(R.string.ipc_alarm_interval_set)
    }

    override fun onChecked(
        id: String?,
        isChecked: Boolean
    ) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onProgressChanged(
        id: String?,
        progress: Int
    ) {
        mPresenter?.onProgressChanged(id, progress)
    }

    override fun onSwitched(
        id: String?,
        isOpen: Boolean
    ) {
        // do nothing
    }

    companion object {
        fun getActivityIntent(devId: String?, activity: Context?): Intent? {
            val intent = Intent(activity, CameraPIRAlarmIntervalActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
