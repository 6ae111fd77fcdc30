package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.CameraChoiceFuncPresenter
import com.calverex.smart.ipc.panelmore.func.FuncChangeChime

/** The doorbell's chime type choice (FuncChangeChime, chime_settings): a ticked type is published (1101 taken, 1102 refused). */
class SelectChimePresenter(context: Context?, view: IBaseListView, devId: String?) :
    CameraChoiceFuncPresenter(context, view, devId, { FuncChangeChime(it) }, 1101, 1102)
