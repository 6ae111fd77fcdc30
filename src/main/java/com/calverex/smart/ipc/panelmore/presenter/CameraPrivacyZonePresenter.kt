/*
 * Drives the privacy zone settings list for one device. Every incoming message first hides the
 * loading indicator. Then 1678 redraws the list, 1679 and 1680 toast success or failure, and 1688
 * opens the zone editing screen for devId. Check, click and switch actions each show loading and
 * pass the item id and flag to the model's onOperate with the matching operate type.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.calverex.smart.ipc.panelmore.model.CameraPrivacyZoneModel

class CameraPrivacyZonePresenter(val mContext: Context, val mView: IBaseListView, val devId: String) : BasePanelMorePresenter(mContext) {

    /**
     * Created lazily on first access, which is the setmModel call in init, so the model exists
     * before the list is first drawn.
     */
    private val mModel: CameraPrivacyZoneContract.Model by lazy {
        CameraPrivacyZoneModel(mContext, mHandler, devId)
    }

    init {
        setmModel(mModel)
        mView.updateSettingList(mModel.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Runs before the when, so any message, including codes not listed, clears loading.
        mView.hideLoading()
        when (msg.what) {
            1678 -> {
                mView.updateSettingList(mModel.listShowData)
            }
            1679 -> {
                CameraToastUtil.shortToast(mContext, R.string.success)
                mView.hideLoading()
            }
            1680 -> {
                mView.hideLoading()
                CameraToastUtil.shortToast(mContext, R.string.fail)
            }
            1688 -> {
                mView.gotoActivity(CameraPrivacyZoneSettingActivity.getCameraPrivacyZoneSettingActivityIntent(devId, mContext))
            }
            else->{}
        }
        return super.handleMessage(msg)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    fun onClick(id: String?) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Redraws on resume so the list picks up changes made while the screen was hidden, such as
        // in the editor opened on 1688.
        mView.updateSettingList(mModel.listShowData)
    }


    fun onSwitched(id: String?, isOpen: Boolean) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }
}
