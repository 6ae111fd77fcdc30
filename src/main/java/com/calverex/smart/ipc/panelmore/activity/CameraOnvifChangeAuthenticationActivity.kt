/*
 * Shows the ONVIF authentication settings list and hands only check events to
 * CameraOnvifAuthenticationPresenter; switch and click events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraOnvifAuthenticationPresenter

class CameraOnvifChangeAuthenticationActivity : BaseListActivity() {
    private lateinit var mPresenter: CameraOnvifAuthenticationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed twice, as context and as the list view the presenter updates.
        mPresenter = CameraOnvifAuthenticationPresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_settings_onvif_authentication)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {

    }

    companion object {
        const val TAG = "CameraOnvifChangeAuthenticationActivity"

        /**
         * Builds the launch intent with the device id under extra_camera_uuid, the same key the
         * other screens here use; the caller starts it.
         */
        fun gotoOnvifAuthenticationActivity(devId: String, context: Context): Intent {
            val intent = Intent(context, CameraOnvifChangeAuthenticationActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
