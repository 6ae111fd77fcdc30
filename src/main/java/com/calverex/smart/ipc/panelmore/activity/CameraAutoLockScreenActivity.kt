/*
 * Shows the auto lock screen settings list and passes lifecycle and checkbox events to a presenter
 * that owns the data. The presenter is built in onCreate from mDevId, and the companion's intent
 * puts the device id under the key "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

/**
 * <pre>
 * @desc 自动锁屏
 * </pre>
 */
class CameraAutoLockScreenActivity : BaseListActivity() {

    private var mPresenter: CameraAutoLockScreenPresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_auto_lock_screen_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run after super.onCreate because the presenter's constructor immediately
        // pushes the setting list into this view.
        mPresenter = CameraAutoLockScreenPresenter(this, this, mDevId)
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

    /**
     * Clicks and switches are ignored, so only checkbox changes reach the presenter.
     */
    override fun onClick(id: String?) {

    }

    /**
     * A null id is passed on unchanged; the presenter shows loading but only forwards non-null
     * ids.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    companion object {
        @JvmStatic
        fun getCameraAutoLockScreenActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraAutoLockScreenActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
