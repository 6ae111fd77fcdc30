package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.StoragePresenter
import com.calverex.smart.ipc.panelmore.view.IStorageCardView

/**
 * The recording settings page (camera_record_switch): the storage card page's check and answers over the recording
 * rows of [CameraRecordSettingModel]; the record mode row (118) opens the record mode page, the timers row (119) the
 * device's timers, the storage days row (120) the storage days page.
 */
class CameraRecordSettingPresenter(ctx: Context, view: IBaseListView, devId: String?) : StoragePresenter(ctx, view, devId) {

    override fun initData(ctx: Context, view: IBaseListView, devId: String?) {
        mContext = ctx
        mView = view as IStorageCardView
        mModel = CameraRecordSettingModel(ctx, devId, mHandler)
        setmModel(mModel)
        mView.updateSettingList(mModel.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        val devId = mModel.devId
        when (msg.what) {
            CameraRecordSettingModel.MSG_RECORD_MODE -> {
                mView.hideLoading()
                mView.gotoActivity(CameraRecordModeActivity.gotoCameraRecordModeActivity(devId, mContext))
            }
            CameraRecordSettingModel.MSG_ALARM_TIMER -> {
                mView.hideLoading()
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "alarm", Bundle().apply { putString("extra_devid", devId) }))
            }
            // 120 is the storage page's unmount message too: this page has no unmount row, so it is the days row.
            CameraRecordSettingModel.MSG_RECORD_MAX -> {
                mView.hideLoading()
                mView.gotoActivity(CameraRecordMaxDayActivity.gotoCameraRecordMaxDayActivity(devId, mContext))
                return true
            }
        }
        return super.handleMessage(msg)
    }
}
