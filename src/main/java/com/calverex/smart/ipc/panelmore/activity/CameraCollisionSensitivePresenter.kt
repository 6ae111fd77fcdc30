package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncCollisionSensitiveCheck

/** The collision sensitivity page: the camera's collision_sensitive levels, one to tick. */
class CameraCollisionSensitivePresenter(context: Context?, view: IBaseListView, devId: String?) :
    CameraChoiceFuncPresenter(context, view, devId, ::FuncCollisionSensitiveCheck)
