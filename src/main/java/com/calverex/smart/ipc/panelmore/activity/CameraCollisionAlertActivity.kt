/*
 * Shows the collision alert settings list and is reachable through the route path
 * "camera_collision_alert". Unlike the other list screens here, it forwards clicks, checkbox
 * changes and switch toggles to its presenter. The presenter is built in onCreate from mDevId, and
 * the companion's intent stores the device id under "extra_camera_uuid".
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraCollisionAlertPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_collision_alert")
class CameraCollisionAlertActivity : BaseListActivity() {

    private var mPresenter: CameraCollisionAlertPresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_collision_alarm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is passed as both the context and the list view that the presenter drives.
        mPresenter = CameraCollisionAlertPresenter(this, this, mDevId)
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
     * The id parameters here are declared non-null, unlike the nullable ids in the sibling
     * activities.
     */
    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    /**
     * Switch toggles go to the presenter as well as clicks and checkbox changes.
     */
    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    companion object {
        @JvmStatic
        fun getGotoCameraCollisionAlertActivityIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraCollisionAlertActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
