package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/**
 * The single recording time page: a one-choice page (BasePanelMorePresenter.setChoicePage) whose func answers a
 * publish with 1690 (taken) or 1691 (refused).
 */
class CameraSingleRecordingTimePresenter(context: Context?, view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val mModel = CameraSingleRecordingTimeModel(context, devId, mHandler)

    init {
        setmModel(mModel)
        setChoicePage(view, { mModel.listShowData }, 1690, 1691)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        if (id == null) return
        showLoading()
        mModel.onChecked(id, isChecked)
    }
}
