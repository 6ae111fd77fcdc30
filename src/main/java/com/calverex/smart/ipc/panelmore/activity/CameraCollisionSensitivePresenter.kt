package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/** The collision sensitivity page: a one-choice page (setChoicePage) answered 1203 (taken) / 1116 (refused). */
class CameraCollisionSensitivePresenter(context: Context?, view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val mModel = CameraCollisionSensitiveModel(context, devId, mHandler)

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
