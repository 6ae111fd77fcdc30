package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraMotionSensitivityModel;

/**
 * The motion sensitivity page: lists the levels with the camera's ticked; a ticked level is published
 * while loading, then the list shows again (a refusal is said).
 */
public class CameraMotionSensitivityPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final CameraMotionSensitivityModel mModel;

    public CameraMotionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraMotionSensitivityModel(context, mHandler, devId);
        setmModel(mModel);
        updateList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1101:
                mView.hideLoading();
                updateList();
                break;
            case 1102:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                updateList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    private void updateList() {
        mView.updateSettingList(mModel.getListShowData());
    }
}
