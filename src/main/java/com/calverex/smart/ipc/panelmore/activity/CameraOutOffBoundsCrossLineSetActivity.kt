/*
 * Cross-line frame settings screen: lifecycle hooks, switches and clicks go to
 * CameraCrossLineSetPresenter, while check events are ignored. getPageName returns a fixed page
 * name, and the companion builds the launch intent carrying the device id.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraOutOffBoundsCrossLineSetActivity : BaseListActivity() {
    private var mPresenter: CameraCrossLineSetPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the detection screen's presenter, this one takes the device id before the view
        // argument.
        mPresenter = CameraCrossLineSetPresenter(this, mDevId, this)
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
        return getString(R.string.ipc_smart_crossline_frame_settings)
    }

    /**
     * A literal string rather than one taken from the class, so it stays the same if the class is
     * renamed.
     */
    override fun getPageName(): String {
        return "CameraOutOffBoundsCrossLineSetActivity"
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    companion object {
        private const val TAG = "CameraOutOffBoundsCrossLineSetActivity"
        /**
         * Static for Java callers; the device id goes under extra_camera_uuid like the other
         * screens in this package.
         */
        @JvmStatic
        fun getCameraCrossLineSetActivityIntent(
            devId: String?,
            context: Context?): Intent {
            val intent = Intent(
                context,
                CameraOutOffBoundsCrossLineSetActivity::class.java
            )
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
