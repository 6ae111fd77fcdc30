/*
 * Shows the movement event sensitivity settings list for one device. Lifecycle and checkbox events
 * are handed to a presenter that is created in onCreate from mDevId. The companion's intent
 * carries the device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

/**
 * 检测事件灵敏度设置界面
 */
class CameraCVSensitiveActivity : BaseListActivity() {
    private var mPresenter: CameraCVSensitivePresenter? = null

    override fun getActivityTitle(): String {
        return this.getString(R.string.ipc_movement_event_sensitivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is passed as both the context and the list view the presenter updates.
        mPresenter = CameraCVSensitivePresenter(this, this, mDevId)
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
     * The presenter may not exist yet; the safe call then drops the event.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    companion object {
        @JvmStatic
        fun getCameraCVSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraCVSensitiveActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
