package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.CameraChoiceFuncPresenter
import com.calverex.smart.ipc.panelmore.func.FuncMicSensitivityChoose

/** The microphone sensitivity page: the camera's levels, one to tick (answered 1101 / 1102). */
class CameraMicSensitivitySettingPresenter(context: Context?, view: IBaseListView, devId: String?) :
    CameraChoiceFuncPresenter(context, view, devId, ::FuncMicSensitivityChoose, 1101, 1102)
