package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity
import com.calverex.smart.ipc.panelmore.model.CameraCollisionAlertModel

/**
 * The collision alert page: its switch (and, while on, the sensitivity row) shown; a switch is published while
 * loading and the answer (1203 taken, 1116 refused and said) shows the rows again (setChoicePage); the sensitivity
 * row opens its page (1687).
 */
class CameraCollisionAlertPresenter(context: Context?, private val mView: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val mModel = CameraCollisionAlertModel(context, mHandler, devId)

    init {
        setmModel(mModel)
        setChoicePage(mView, { mModel.getListShowData() }, 1203, 1116)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == CameraCollisionAlertModel.MSG_COLLISION_SENSITIVE_CLICK) {
            mView.gotoActivity(CameraCollisionSensitiveActivity.getCameraCollisionSensitiveActivityIntent(mModel.getDevId(), mContext))
        }
        return super.handleMessage(msg)
    }

    fun onClick(id: String) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    fun onChecked(id: String, isChecked: Boolean) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    fun onSwitched(id: String, isOpen: Boolean) {
        showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }
}
