package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.ipc.panelmore.func.DpFunc
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/** A one-choice page over one func (CameraChoiceFuncModel): setChoicePage answered 1203 (taken) / 1116 (refused). */
open class CameraChoiceFuncPresenter(
    context: Context?, view: IBaseListView, devId: String?, funcOf: (IThingMqttCameraDeviceManager?) -> DpFunc
) : BasePanelMorePresenter(context) {
    private val mModel = CameraChoiceFuncModel(context, devId, mHandler, funcOf)

    init {
        setmModel(mModel)
        setChoicePage(view, { mModel.listShowData }, 1203, 1116)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        if (id == null) return
        showLoading()
        mModel.onChecked(id, isChecked)
    }
}
