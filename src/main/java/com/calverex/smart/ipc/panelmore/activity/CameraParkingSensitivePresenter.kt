package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncParkingSensitiveCheck

/** The parking collision sensitivity page: the camera's parking_sensitive levels, one to tick. */
class CameraParkingSensitivePresenter(context: Context?, view: IBaseListView, devId: String?) :
    CameraChoiceFuncPresenter(context, view, devId, ::FuncParkingSensitiveCheck)
