package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraMotionSensitivityModel;

/**
 * The motion sensitivity page: the levels, the camera's ticked; a ticked level is published while loading (the
 * model's func publishes it; the shape of a one-choice page is BasePanelMorePresenter.setChoicePage).
 */
public class CameraMotionSensitivityPresenter extends BasePanelMorePresenter {
    private final CameraMotionSensitivityModel mModel;

    public CameraMotionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraMotionSensitivityModel(context, mHandler, devId);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    public void onChecked(String id, boolean isChecked) {
        showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
