package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.ipc.panelmore.func.DpFunc
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/** A one-choice page over one func (CameraChoiceFuncModel): setChoicePage answered takenWhat / refusedWhat
 * (1203 / 1116 unless the func answers otherwise). */
open class CameraChoiceFuncPresenter(
    context: Context?, view: IBaseListView, devId: String?, funcOf: (IThingMqttCameraDeviceManager?) -> DpFunc,
    takenWhat: Int = 1203, refusedWhat: Int = 1116
) : BasePanelMorePresenter(context) {
    private val mModel = CameraChoiceFuncModel(context, devId, mHandler, funcOf)

    init {
        setmModel(mModel)
        setChoicePage(view, { mModel.listShowData }, takenWhat, refusedWhat)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        if (id == null) return
        showLoading()
        mModel.onChecked(id, isChecked)
    }
}
