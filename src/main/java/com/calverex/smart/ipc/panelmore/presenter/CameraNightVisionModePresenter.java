package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.ipc.panelmore.model.CameraNightVisionModeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

/**
 * The night vision mode page: the modes the camera offers, its current one ticked; a ticked one is published
 * (the shape of a one-choice page is BasePanelMorePresenter.setChoicePage).
 */
public class CameraNightVisionModePresenter extends BasePanelMorePresenter {
    private final ICameraNightVisionModeModel mModel;

    public CameraNightVisionModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraNightVisionModeModel(context, mHandler, devId);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1088) {
            // A mode row was ticked: obj is its data point value.
            choose(msg.obj, NightVisionMode.values(), NightVisionMode::getDpValue, mode -> mModel.chooseNightMode(mode, mHandler));
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
