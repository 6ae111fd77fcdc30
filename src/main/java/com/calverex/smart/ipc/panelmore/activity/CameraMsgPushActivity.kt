/*
 * Message push settings screen, reached through the route "camera_message_setting". It is a thin
 * list activity: clicks, switches, checks and the resume, pause and destroy lifecycle calls all go
 * to a CameraMsgPushPresenter. That presenter is built in onCreate with this activity as both the
 * context and the view. It is null until onCreate runs, so the safe calls make any earlier
 * callback do nothing.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraMsgPushPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import kotlin.jvm.JvmStatic

@ThingPageRoute(path = "camera_message_setting")
class CameraMsgPushActivity : BaseListActivity() {
    private var mPresenter: CameraMsgPushPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraMsgPushPresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_message_push_setting)
    }

    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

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
        /**
         * GotoCameraMsgPushActivity
         *
         * @param devId   devId
         * @param context context
         * @return intent
         */
        @JvmStatic
        fun getGotoCameraMsgPushActivityIntent(devId: String?, context: Context?): Intent {
            // Builds an explicit intent that carries the device id under "extra_camera_uuid". A
            // null id is stored as a null extra.
            val intent = Intent(context, CameraMsgPushActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
