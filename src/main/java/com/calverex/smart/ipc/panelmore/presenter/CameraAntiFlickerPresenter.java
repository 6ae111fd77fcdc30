package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.calverex.smart.ipc.panelmore.model.CameraAntiFlickerModel;

/**
 * The anti-flicker page: the mains frequencies the camera offers, its current one ticked; a ticked one is published
 * (the shape of a one-choice page is BasePanelMorePresenter.setChoicePage).
 */
public class CameraAntiFlickerPresenter extends BasePanelMorePresenter {
    private final CameraAntiFlickerModel mModel;

    public CameraAntiFlickerPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraAntiFlickerModel(context, mHandler, devId);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1000) {
            // A mode row was ticked: obj is its data point value.
            choose(msg.obj, AntiFlickerMode.values(), AntiFlickerMode::getDpValue, mode -> mModel.chooseAntiFlickerMode(mode, mHandler));
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
