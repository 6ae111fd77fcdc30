/*
 * Connects the auto lock screen list view to its model. On a checkbox change it shows loading and
 * forwards the change. When message 1203 arrives on the base handler, it hides loading and redraws
 * the list from the model.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraAutoLockScreenPresenter(
    context: Context?,
    private val mView: IBaseListView,
    devId: String?
) : BasePanelMorePresenter(context) {

    private val mModel: CameraAutoLockScreenModel =
        CameraAutoLockScreenModel(context, devId, mHandler)

    init {
        // The model is registered with the base presenter before the first list is drawn.
        super.setmModel(mModel)
        mView.updateSettingList(mModel.getListShowData())
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1203 -> {
                mView.hideLoading()
                // The list is reread from the model so the view shows the state after the
                // operation.
                mView.updateSettingList(mModel.getListShowData())
            }
            else -> {
            }
        }
        return super.handleMessage(msg)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        if (id != null) {
            // The model gets this presenter's handler, so the reply arrives in handleMessage.
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }
}
