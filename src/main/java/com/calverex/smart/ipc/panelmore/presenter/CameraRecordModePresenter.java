package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordModeTimingSettingActivity;
import com.calverex.smart.ipc.panelmore.model.CameraRecordModeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraRecordModeModel;

/**
 * The SD card record mode page: a one-choice list over the model's rows; a ticked mode is published (1203 taken,
 * 1116 refused and said, as the record mode func's publish answers). The timing mode's settings row (100) opens the
 * weekly schedule page.
 */
public class CameraRecordModePresenter extends BasePanelMorePresenter {
    private final ICameraRecordModeModel mModel;

    public CameraRecordModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraRecordModeModel(context, devId, mHandler);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData, 1203, 1116);
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        mModel.onOperate(id, type, checked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CameraRecordModeModel.MSG_CLICK_RECORD_MODE_TIMING_SETTING) {
            mContext.startActivity(CameraRecordModeTimingSettingActivity
                    .getRecordModeTimingSettingActivityIntent(((CameraRecordModeModel) mModel).getDevId(), mContext));
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
