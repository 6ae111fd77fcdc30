/*
 * Presenter for the out-of-bounds list screen. It creates the model with the base class handler
 * and pushes the first list to the view during construction. It then turns model messages into
 * list refreshes or navigation. Clicks and switch changes from the view reach the model's
 * onOperate with the CLICK or SWITCH type. Every message, handled here or not, still goes on to
 * the base class handler.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraOutOffBoundsPresenter(mContext: Context?, mView: IBaseListView, devId: String?) : BasePanelMorePresenter(mContext) {
    private val mView: IBaseListView

    private val mModel: CameraOutOffBoundsModel
    private val mContext: Context?

    private val devId: String?

    init {
        this.mContext = mContext
        this.mView = mView
        this.devId = devId

        mModel = CameraOutOffBoundsModel(this.mContext, devId, this.mHandler)
        setmModel(mModel)
        // The first list is shown at construction, without waiting for any message.
        mView.updateSettingList(mModel.listShowData!!)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // On this code the loading indicator is hidden and the list is rebuilt, which picks up
            // a changed switch state.
            1203 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.listShowData!!)
            }
            CameraOutOffBoundsModel.MSG_OUT_OFF_BOUNDS_CLICK -> {
                // Cameras that support the multi-set code get the multi cross-line screen; all
                // others get the single-area editor.
                if (mModel.isSupportMultiOutOffBounds()) {
                    mView.gotoActivity(
                        CameraMultiCrossLineActivity.getMultiCrossLineActivityIntent(mModel.getDevId(),
                        mContext))
                } else {
                    mView.gotoActivity(
                        CameraOutOffBoundsSetActivity.getCameraOutOffBoundsSetActivityIntent(
                            devId, mContext))
                }
            }
            CameraOutOffBoundsModel.MSG_OUT_OFF_BOUNDS_LINE_CLICK -> mView.gotoActivity(CameraOutOffBoundsCrossLineSetActivity.getCameraCrossLineSetActivityIntent(devId, mContext))
        }
        // Messages handled above are passed on to the base handler as well.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base presenter is torn down before the model.
        mModel.onDestroy()
    }

    fun onClick(id: String?) {
        // Clicks carry no state, so the status is always false here.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }
}
