/*
 * Hosts the recording duration list for one device and forwards everything to a
 * CameraRecordingTimePresenter created in onCreate with this activity as both context and view.
 * Lifecycle, check, click and switch events go to the presenter through safe calls, so events
 * arriving before it exists are dropped.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordingTimePresenter

/**
 *
 * 摄像机录制时长设置
 */
class CameraRecordingTimeActivity : BaseListActivity() {
    companion object {
        /**
         * Places the device id under extra_camera_uuid; the activity argument may be null, since
         * it is only passed on to the Intent constructor.
         */
        fun getActivityIntent(devId: String?, activity: Context?): Intent? {
            val intent = Intent(activity, CameraRecordingTimeActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

    private var mPresenter: CameraRecordingTimePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so the base setup runs before the presenter reads mDevId.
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
        mPresenter = CameraRecordingTimePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String? {
        return getString(R.string.ipc_recording_duration)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    /**
     * Slider progress changes are not forwarded and have no effect on this page.
     */
    override fun onProgressChanged(id: String?, progress: Int) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitch(id, isOpen)
    }
}
