package com.calverex.smart.ipc.panelmore.activity

import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncVideoLayoutChoose
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * The camera's video layout (the settings list's video layout row): the layouts its ipc_video_layout data point
 * offers, the camera's ticked; a ticked one is published.
 */
@ThingPageRoute(path = "camera_video_layout")
class CameraVideoLayoutActivity : BaseListActivity() {
    private var mPresenter: CameraChoiceFuncPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraChoiceFuncPresenter(this, this, mDevId, { camera -> FuncVideoLayoutChoose(camera) }, 1101, 1102,
            17020) { model, value -> model.publish("ipc_video_layout", value) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun getActivityTitle(): String = getString(R.string.ipc_settings_video_layout)

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }
}
