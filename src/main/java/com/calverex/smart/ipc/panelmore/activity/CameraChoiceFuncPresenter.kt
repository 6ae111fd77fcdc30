package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/** A one-choice page over one func (CameraChoiceFuncModel): setChoicePage answered takenWhat / refusedWhat
 * (1203 / 1116 unless the func answers otherwise). A func that hands its ticked value back as chosenWhat (in obj)
 * has it published or kept by [chosen]. */
open class CameraChoiceFuncPresenter @JvmOverloads constructor(
    context: Context?, view: IBaseListView, devId: String?, funcOf: (IThingMqttCameraDeviceManager?) -> ICameraFunc,
    takenWhat: Int = 1203, refusedWhat: Int = 1116,
    private val chosenWhat: Int = 0, private val chosen: ((CameraChoiceFuncModel, Any?) -> Unit)? = null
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

    override fun handleMessage(msg: Message): Boolean {
        if (chosen != null && msg.what == chosenWhat) {
            chosen.invoke(mModel, msg.obj)
            return true
        }
        return super.handleMessage(msg)
    }
}
