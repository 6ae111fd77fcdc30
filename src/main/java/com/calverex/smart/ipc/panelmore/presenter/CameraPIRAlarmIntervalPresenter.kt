/*
 * Presents a device's PIR alarm interval settings as a list built from the model's listShowData.
 * The model receives the presenter's mHandler, and on message 1000 the presenter hides the loading
 * indicator and redraws the list. Checking an item shows loading first, so the loading stays up
 * until a 1000 message arrives.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.model.CameraPIRAlarmIntervalModel

class CameraPIRAlarmIntervalPresenter(context: Context?,view: IBaseListView?, devId: String?) : BasePanelMorePresenter(context) {

    private var mView: IBaseListView? = null
    private var mModel: CameraPIRAlarmIntervalModel? = null

    init {
        mModel = CameraPIRAlarmIntervalModel(context, devId, mHandler)
        setmModel(mModel)
        mView = view
        // Draws the list once from the model's initial data, before any message has come in.
        mView?.updateSettingList(mModel?.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1000 -> {
                mView?.hideLoading()
                mView?.updateSettingList(mModel?.listShowData)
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
        mView!!.showLoading()
        mModel?.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    fun onClick(id: String?) {
        mModel?.onOperateClickItem(id)
    }

    fun onProgressChanged(id: String?, progress: Int) {

    }


}
