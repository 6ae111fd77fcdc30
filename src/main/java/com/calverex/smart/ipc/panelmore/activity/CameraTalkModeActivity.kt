package com.calverex.smart.ipc.panelmore.activity

import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncTalkModeChoose
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * The talk mode (the basic settings' talk mode row): one-way or two-way talk, kept on the phone under "callmode"
 * in the camera's preferences, where the camera panel reads it.
 */
@ThingPageRoute(path = "camera_talk_mode")
class CameraTalkModeActivity : BaseListActivity() {
    private var mPresenter: CameraChoiceFuncPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraChoiceFuncPresenter(this, this, mDevId, { FuncTalkModeChoose(0, this, mDevId) }, 1101, 1102,
            FuncTalkModeChoose.MSG_FUN_TALK_UPDATE) { model, value -> model.keep("callmode", value as Int) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun getActivityTitle(): String = getString(R.string.ipc_basic_talkmode)

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }
}
