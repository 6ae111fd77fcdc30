/*
 * Hosts the doorbell do-not-disturb settings for one device, reachable through the
 * ipc_doorbell_disturb_config route or the static intent factory. onCreate builds a
 * DoorbellNotDisturbSetPresenter from mDevId, and lifecycle calls and switch toggles are forwarded
 * to it through safe calls.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * 门铃免打扰
 */
@ThingPageRoute(path = "ipc_doorbell_disturb_config")
class DoorbellNotDisturbSetActivity : BaseListActivity() {

    companion object {
        @JvmStatic
        fun getDoorbellNotDisturbSetActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, DoorbellNotDisturbSetActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }

    private var mPresenter: DoorbellNotDisturbSetPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = DoorbellNotDisturbSetPresenter(this, this, mDevId)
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
        return getString(R.string.ipc_doorbell_do_not_disturb_title)
    }

    /**
     * Clicks and checks have empty handlers, so switch toggles are the only input the presenter
     * receives.
     */
    override fun onClick(id: String?) {
    }

    override fun onChecked(id: String?, isChecked: Boolean) {

    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }
}
