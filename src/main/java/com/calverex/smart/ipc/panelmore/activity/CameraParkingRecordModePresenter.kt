package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncParkingRecordMode

/** The parking recording method page: the camera's ipc_parking_select methods, one to tick. */
class CameraParkingRecordModePresenter(context: Context?, view: IBaseListView, devId: String?) :
    CameraChoiceFuncPresenter(context, view, devId, ::FuncParkingRecordMode)
