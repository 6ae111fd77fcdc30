/*
 * Shows the parking mode setting list. Checked, click and switch events, along with pause, resume
 * and destroy, go to CameraParkingModePresenter. The presenter is created in onCreate from this
 * activity and mDevId, and the null-safe calls skip any event that comes before that. Callers get
 * a launch Intent from the companion, which stores the device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraParkingModePresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * Tags this page with the route path "camera_park_mode".
 */
@ThingPageRoute(path = "camera_park_mode")
class CameraParkingModeActivity : BaseListActivity() {
    private var mPresenter: CameraParkingModePresenter? = null
    override fun getActivityTitle(): String {
        return getString(R.string.parking_mode_setting)
    }

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingModePresenter(this, this, mDevId)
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

    companion object {
        /**
         * Exposes the factory as a static method on the class for Java callers.
         */
        @JvmStatic
        fun getGotoCameraParkingModeActivityIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraParkingModeActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
