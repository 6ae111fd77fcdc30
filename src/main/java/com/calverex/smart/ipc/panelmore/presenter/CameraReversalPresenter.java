package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.ipc.panelmore.model.CameraReversalModel;
import com.calverex.smart.ipc.panelmore.model.ICameraReversalModel;

/**
 * The picture flip page: the flips the camera offers, its current one ticked; a ticked one is published
 * (the shape of a one-choice page is BasePanelMorePresenter.setChoicePage).
 */
public class CameraReversalPresenter extends BasePanelMorePresenter {
    private final ICameraReversalModel mModel;

    public CameraReversalPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraReversalModel(context, mHandler, devId);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1000) {
            // A mode row was ticked: obj is its data point value.
            choose(msg.obj, CameraFlipMode.values(), CameraFlipMode::getDpValue, mode -> mModel.chooseReversalMode(mode, mHandler));
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
