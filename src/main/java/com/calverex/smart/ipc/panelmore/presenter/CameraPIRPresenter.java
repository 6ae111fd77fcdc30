package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.ipc.panelmore.model.CameraPIRModel;
import com.calverex.smart.ipc.panelmore.model.ICameraPIRModel;

/**
 * The PIR page: the PIR modes the camera offers, its current one ticked; a ticked one is published
 * (the shape of a one-choice page is BasePanelMorePresenter.setChoicePage).
 */
public class CameraPIRPresenter extends BasePanelMorePresenter {
    private final ICameraPIRModel mModel;

    public CameraPIRPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraPIRModel(context, mHandler, devId);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1000) {
            // A mode row was ticked: obj is its data point value.
            choose(msg.obj, PIRMode.values(), PIRMode::getDpValue, mode -> mModel.choosePIRMode(mode, mHandler));
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
