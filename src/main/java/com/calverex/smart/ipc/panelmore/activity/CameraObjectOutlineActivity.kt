/*
 * Object frame settings screen, reached through the route "camera_smart_frame". It passes clicks,
 * switches and lifecycle calls to a CameraObjectOutlinePresenter created in onCreate. Check events
 * are ignored here, unlike clicks and switches. The presenter is null before onCreate, so any
 * earlier callback does nothing.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import kotlin.jvm.JvmStatic

@ThingPageRoute(path = "camera_smart_frame")
class CameraObjectOutlineActivity : BaseListActivity() {
    private var mPresenter: CameraObjectOutlinePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraObjectOutlinePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_smart_frame_settings)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    /**
     * Left empty: checkbox events from the list have no effect on this screen.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {}
    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {
        @JvmStatic
        fun getCameraObjectOutlineActivityIntent(devId: String?, activity: Context?): Intent {
            // Carries the device id under "extra_camera_uuid", the same key the message push
            // screen uses.
            val intent = Intent(activity, CameraObjectOutlineActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
