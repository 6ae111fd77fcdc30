package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/**
 * The doorbell's no-disturb page: its switch row shown, a switched one published while loading; the answer (1327
 * taken, 1328 refused and said) shows the row again (BasePanelMorePresenter.setChoicePage).
 */
class DoorbellNotDisturbSetPresenter(context: Context?, view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val mModel = DoorbellNotDisturbSetModel(context, devId, mHandler)

    init {
        setmModel(mModel)
        setChoicePage(view, { mModel.listShowData }, 1327, 1328)
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        if (id == null) return
        showLoading()
        mModel.onSwitched(id, isOpen)
    }
}
