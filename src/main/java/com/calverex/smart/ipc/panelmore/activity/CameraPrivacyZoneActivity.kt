/*
 * Shows the privacy zone setting list and implements CameraPrivacyZoneContract.View as well as the
 * list callbacks. onCreate creates CameraPrivacyZonePresenter from this activity and mDevId.
 * Checked, click and switch events and the pause, resume and destroy callbacks all go to that
 * presenter. The companion builds the launch Intent with the device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.calverex.smart.ipc.panelmore.presenter.CameraPrivacyZonePresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * Tags this page with the route path "camera_private_zone".
 */
@ThingPageRoute(path = "camera_private_zone")
class CameraPrivacyZoneActivity : BaseListActivity(), CameraPrivacyZoneContract.View {
    private var mPresenter: CameraPrivacyZonePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraPrivacyZonePresenter(this, this, mDevId)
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

    override fun getActivityTitle(): String? {
        return getString(R.string.ipc_privacy_zone_set)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    companion object {
        @JvmStatic
        fun getGotoCameraPrivacyZoneActivityIntent(devId: String?, context: Context?): Intent? {
            val intent = Intent(context, CameraPrivacyZoneActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
