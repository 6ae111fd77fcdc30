package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncCVSensitiveCheck

/** The parking event sensitivity page: the camera's ipc_cv_sensitive levels, one to tick. */
class CameraCVSensitivePresenter(context: Context?, view: IBaseListView, devId: String?) :
    CameraChoiceFuncPresenter(context, view, devId, ::FuncCVSensitiveCheck)
