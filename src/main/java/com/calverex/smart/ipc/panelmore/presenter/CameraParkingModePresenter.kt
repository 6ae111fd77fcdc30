package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity
import com.calverex.smart.ipc.panelmore.model.CameraParkingModeModel

/**
 * The parking mode page: its video switch (and, while on, the recording method and both sensitivities) shown; a
 * switch is published while loading and the answer (1203 taken, 1116 refused and said) shows the rows again; the
 * other rows open their pages (1687 recording method, 1688 parking sensitivity, 1689 event sensitivity).
 */
class CameraParkingModePresenter(context: Context?, private val mView: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val mModel = CameraParkingModeModel(context, mHandler, devId)

    init {
        setmModel(mModel)
        setChoicePage(mView, { mModel.getListShowData() }, 1203, 1116)
    }

    override fun handleMessage(msg: Message): Boolean {
        val devId = mModel.getDevId()
        when (msg.what) {
            CameraParkingModeModel.MSG_PARKING_SELECT_CLICK ->
                mView.gotoActivity(CameraParkingRecordModeActivity.getCameraParkingRecordModeActivityIntent(devId, mContext))
            CameraParkingModeModel.MSG_PARKING_SENSITIVE_CLICK ->
                mView.gotoActivity(CameraParkingSensitiveActivity.getCameraParkingSensitiveActivityIntent(devId, mContext))
            CameraParkingModeModel.MSG_CV_SENSITIVE_CLICK ->
                mView.gotoActivity(CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent(devId, mContext))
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
