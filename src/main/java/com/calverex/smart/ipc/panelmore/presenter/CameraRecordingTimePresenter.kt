/*
 * Shows the recording time settings list for one device and redraws it from the model on each
 * reply. Message 1000 also hides loading, 1001 only redraws, and 1002 redraws and shows a failure
 * toast. Checking an item shows loading before passing it to the model. Click and switch go
 * straight to the model without showing loading.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.CameraRecordingTimeModel

class CameraRecordingTimePresenter(val context: Context?,view: IBaseListView?, devId: String?) : BasePanelMorePresenter(context) {

    private var mView: IBaseListView? = null
    private var mModel: CameraRecordingTimeModel? = null

    init {
        mModel = CameraRecordingTimeModel(context, devId, mHandler)
        setmModel(mModel)
        mView = view
        mView?.updateSettingList(mModel?.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1000 -> {
                mView?.hideLoading()
                mView?.updateSettingList(mModel?.listShowData)
            }
            1001 -> {
                mView?.updateSettingList(mModel?.listShowData)
            }
            1002 -> {
                mView?.updateSettingList(mModel?.listShowData)
                // The list is still redrawn from the model's data on failure, then the toast is
                // shown.
                CameraToastUtil.shortToast(context, R.string.fail)
            }
            else -> {}
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        // The loading shown here is cleared when message 1000 arrives.
        mView!!.showLoading()
        mModel?.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    fun onClick(id: String?) {
        mModel?.onOperateClickItem(id)
    }

    fun onSwitch(id: String?, isOpen: Boolean) {
        mModel?.onOperateSwitchItem(id, isOpen)
    }
}
