package com.calverex.smart.ipc.panelmore.activity

import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCameraWorkModeChoose
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * The camera's work mode (the settings list's work mode row): power saving or continuous recording, the camera's
 * ticked; a ticked one is published to ipc_work_mode.
 */
@ThingPageRoute(path = "camera_work_mode")
class CameraWorkModeActivity : BaseListActivity() {
    private var mPresenter: CameraChoiceFuncPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraChoiceFuncPresenter(this, this, mDevId, { camera -> FuncCameraWorkModeChoose(camera) }, 1101, 1102,
            1000) { model, value -> model.publish("ipc_work_mode", value) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun getActivityTitle(): String = getString(R.string.ipc_settings_camera_mode)

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }
}
