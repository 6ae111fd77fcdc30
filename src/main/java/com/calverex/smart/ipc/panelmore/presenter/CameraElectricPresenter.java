/*
 * Presenter for the battery settings page. Its CameraElectricModel is registered with setmModel,
 * so the parent forwards pause, resume and destroy to it, and the list is pushed to the view once
 * during construction. Every handler message hides loading; codes 1, 1327 and 1328 also rebuild
 * the list and close the low-power dialog. The low-power level is stored with
 * setElectricLowPowerLevelValue and passed on with putElectricLowPowerLevelValue, which shows
 * loading first.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.panelmore.model.CameraElectricModel;
import com.calverex.smart.ipc.panelmore.model.ICameraElectricModel;
import com.calverex.smart.ipc.panelmore.view.ICameraElectricView;

public class CameraElectricPresenter extends BasePanelMorePresenter {
    private ICameraElectricModel mModel;
    private ICameraElectricView mView;

    public CameraElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        mModel = new CameraElectricModel(context, mHandler, devId);
        setmModel(mModel);
        mView = view;
        view.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            default:
                break;
            case 1:
            case 1327:
            case 1328:

                mView.updateSettingList(mModel.getListShowData());
                mView.hideLowPowerDialog();
                break;
        }
        return super.handleMessage(msg);
    }

    public void putElectricLowPowerLevelValue() {
        // The loading shown here is hidden by whatever handler message comes next.
        mView.showLoading();
        mModel.putElectricLowPowerLevelValue();
    }

    public int getElectricLowPowerLevelValue() {
        return mModel.getLowPowerLevelValue();
    }

    public int getMaxElectricTip() {
        return mModel.getMaxElectricTip();
    }

    public int getMinElectricTip() {
        return mModel.getMinElectricTip();
    }

    public int getStepElectricTip() {
        return mModel.getStepElectricTip();
    }

    public void onSwitched(String id, boolean isChecked) {
        // A switch change goes to the model's own onOperate rather than to a function looked up by
        // id.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH,
                isChecked);
    }

    public void setElectricLowPowerLevelValue(int progress) {
        mModel.setLowPowerLevelValue(progress);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
