/*
 * Relays the weekly record plan between the page and CameraRecordModeTimingSettingModel. getData
 * hands over the model's current plan at once. save stores the page's callback before asking the
 * model to save, so that the MSG_SAVED answer can run it.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract
import com.calverex.smart.ipc.panelmore.model.CameraRecordModeTimingSettingModel

/** The weekly schedule page: hands the camera's plan to the page, saves the page's plan (a refusal is said). */
class CameraRecordModeTimingSettingPresenter(context: Context, devId: String?,
                                             @Suppress("unused") private val mView: CameraRecordModeTimingSettingContract.View) :
    BasePanelMorePresenter(context) {
    private val mModel = CameraRecordModeTimingSettingModel(context, devId, mHandler)
    /**
     * Holds the callback of the latest save. A second save before the answer replaces it, so only
     * the newest callback runs.
     */
    private var mOnSaved: (() -> Unit)? = null

    init {
        setmModel(mModel)
    }

    fun getData(callback: (String?) -> Unit) {
        // The plan may be null, and the callback receives it unchanged.
        callback.invoke(mModel.getPlan())
    }

    fun save(plan: String, onSaved: () -> Unit) {
        mOnSaved = onSaved
        mModel.save(plan)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // A refusal only shows a toast and leaves the stored callback in place, so a later
            // MSG_SAVED would still run it.
            CameraRecordModeTimingSettingModel.MSG_SAVED -> mOnSaved?.invoke()
            CameraRecordModeTimingSettingModel.MSG_REFUSED -> CameraToastUtil.shortToast(mContext, R.string.fail)
        }
        return super.handleMessage(msg)
    }
}
