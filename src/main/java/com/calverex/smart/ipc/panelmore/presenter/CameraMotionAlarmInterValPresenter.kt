package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.CameraChoiceFuncPresenter
import com.calverex.smart.ipc.panelmore.func.FuncChangeMotionAlarmInterval

/** The motion alarm interval page: the camera's motion_interval values, one to tick (answered 1101 / 1102). */
class CameraMotionAlarmInterValPresenter(context: Context?, view: IBaseListView, devId: String?) :
    CameraChoiceFuncPresenter(context, view, devId, ::FuncChangeMotionAlarmInterval, 1101, 1102)
