/*
 * Shows the parking collision event sensitivity list. Checked events, along with pause, resume and
 * destroy, go to CameraParkingSensitivePresenter, and click and switch events are ignored.
 * onCreate creates the presenter from this activity and mDevId after the base class has run. The
 * companion returns a launch Intent carrying the device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

/**
 * parking mode sensitive setting page
 */
class CameraParkingSensitiveActivity : BaseListActivity() {
    /**
     * Null until onCreate assigns it, and the safe calls make earlier callbacks no-ops.
     */
    private var mPresenter: CameraParkingSensitivePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingSensitivePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class is torn down first, then the presenter.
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
        return getString(R.string.parking_collision_event_sensitivity)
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
        fun getCameraParkingSensitiveActivityIntent(
            devId: String?,
            activity: Context?
        ): Intent {
            val intent = Intent(activity, CameraParkingSensitiveActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
