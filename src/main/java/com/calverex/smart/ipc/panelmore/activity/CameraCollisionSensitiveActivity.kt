/*
 * Shows the collision alarm sensitivity settings list for one device. Checkbox changes and
 * lifecycle calls are handed to a presenter created in onCreate from mDevId. The companion's
 * intent carries the device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

/**
 * 碰撞告警灵敏度设置界面
 */
class CameraCollisionSensitiveActivity : BaseListActivity() {
    private var mPresenter: CameraCollisionSensitivePresenter? = null

    override fun getActivityTitle(): String {
        return this.getString(R.string.ipc_alarm_sensitivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created after super.onCreate and receives this activity as both context
        // and list view.
        mPresenter = CameraCollisionSensitivePresenter(this, this, mDevId)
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

    override fun onChecked(id: String?, isChecked: Boolean) {
        // If the presenter has not been created yet, the safe call drops the event.
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    companion object {
        @JvmStatic
        fun getCameraCollisionSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraCollisionSensitiveActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
