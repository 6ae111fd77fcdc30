/*
 * Backs the PIR alarm interval screen, showing the rows of one interval selection function and
 * publishing the chosen value to the "pir_alarm_interval" data point. The function list is built
 * once at construction, while rows are rebuilt on each getListShowData call. A device update of
 * that data point posts MSG_RING_CLICK_SELECT to the handler, and progress changes are not
 * handled.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncSelectAlarmInterval

class CameraPIRAlarmIntervalModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler), ICameraRecordingTimeModel {

    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    init {
        // The function is created with the camera reference held when the model is constructed.
        initAllFuncList()
    }

    private fun initList() {
        // Unlike the other panel models, no leading spacer row is added.
        mData.clear()
        for (func in mFuncList) {
            if (func.isSupport()) {
                val list = func.getDisplayableItemClassType(mContext)
                mData.addAll(list)
            }
        }
    }

    override fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        return mData
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        // TextUtils.equals accepts null, so a null code is simply ignored.
        if (TextUtils.equals(dpCode, "pir_alarm_interval")) {
            mHandler.sendEmptyMessage(MSG_RING_CLICK_SELECT)
        }
    }

    override fun onOperateClickItem(id: String?) {
        for (func in mFuncList) {
            // Needs an exact id match, so rows whose ids carry a value suffix are not handled
            // here; status is always passed as false.
            if (func.getId() == id) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler)
            }
        }
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean) {
        // A selected row id such as "FuncSelectAlarmInterval30" yields "30", which is published as
        // a string.
        if (id != null && id.startsWith("FuncSelectAlarmInterval")) {
            val time = TextUtils.substring(
                id, "FuncSelectAlarmInterval".length, id.length
            )
            // No callback is passed, so the publish result is not reported back.
            mMQTTCamera?.publishDP("pir_alarm_interval", time, null)
        }
    }

    private fun initAllFuncList() {
        mFuncList.add(FuncSelectAlarmInterval(mMQTTCamera))
    }

    companion object {
        const val MSG_RING_CLICK_SELECT = 1000
    }

    /**
     * Intentionally empty; this screen has no progress controls.
     */
    override fun onProgressChanged(id: String?, progress: Int, callback: IPublishDpsCallback) {}
}
