/*
 * Cross-line detection screen that forwards lifecycle events, switches and clicks to
 * CameraOutOffBoundsPresenter and ignores check events. The presenter is nullable and reached
 * through safe calls, so events arriving before onCreate assigns it are dropped.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraOutOffBoundsActivity : BaseListActivity() {
    private var mPresenter: CameraOutOffBoundsPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraOutOffBoundsPresenter(this, this, mDevId)
    }

    /**
     * Each lifecycle hook calls super first and then the presenter.
     */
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
        return getString(R.string.ipc_cross_line_detection)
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
        /**
         * JvmStatic lets Java callers invoke this as a static method on the class; both arguments
         * may be null and are handed to Intent as given.
         */
        @JvmStatic
        fun getCameraOutOffBoundsActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(
                activity,
                CameraOutOffBoundsActivity::class.java
            )
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
