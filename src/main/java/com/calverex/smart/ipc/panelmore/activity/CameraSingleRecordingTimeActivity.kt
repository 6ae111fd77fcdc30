/*
 * Hosts the single recording time list for one device, reachable through the camera_recording_time
 * route or the static intent factory. onCreate builds a CameraSingleRecordingTimePresenter from
 * mDevId, and lifecycle calls plus check events are forwarded to it; clicks and switches are
 * ignored.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 *
 * 摄像机单次录制时长设置
 */
@ThingPageRoute(path = "camera_recording_time")
class CameraSingleRecordingTimeActivity : BaseListActivity() {

    companion object {
        @JvmStatic
        fun getCameraSingleRecordingTimeActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraSingleRecordingTimeActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

    private var mPresenter: CameraSingleRecordingTimePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate so that mDevId is read once the base activity has set itself
        // up.
        mPresenter = CameraSingleRecordingTimePresenter(this, this, mDevId)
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

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_single_recording_time)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    /**
     * Click and switch events have empty handlers, so only check changes reach the presenter.
     */
    override fun onClick(id: String?) {
    }
    override fun onSwitched(id: String?, isOpen: Boolean) {
    }
}
