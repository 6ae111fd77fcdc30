/*
 * Shows the parking recording method list, where only checked events matter. Those events and the
 * pause, resume and destroy callbacks go to CameraParkingRecordModePresenter, while clicks and
 * switches are ignored. The presenter is created in onCreate from this activity and mDevId. The
 * companion builds the launch Intent with the device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraParkingRecordModeActivity : BaseListActivity() {
    /**
     * Stays null before onCreate, so the safe calls below skip any callback that comes first.
     */
    private var mPresenter: CameraParkingRecordModePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingRecordModePresenter(this, this, mDevId)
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
        return getString(R.string.ipc_recording_method)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
        //do nothing
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        //do nothing
    }

    companion object {
        @JvmStatic
        fun getCameraParkingRecordModeActivityIntent(
            devId: String?,
            activity: Context?
        ): Intent {
            val intent = Intent(activity, CameraParkingRecordModeActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
