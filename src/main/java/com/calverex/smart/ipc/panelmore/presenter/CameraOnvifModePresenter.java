/*
 * Shows the ONVIF IP mode list and reads it from the model again on each MSG_ONVIF_MODE_UPDATE,
 * which also hides the loading that a tick started.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraOnvifModeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraOnvifModeModel;

/** The ONVIF IP mode page: the modes, the camera's ticked; a ticked one is published and the answer (16) shows them again. */
public class CameraOnvifModePresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final ICameraOnvifModeModel mModel;

    public CameraOnvifModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraOnvifModeModel(context, mHandler, devId);
        setmModel(mModel);
        // This first draw shows no loading, so nothing here waits on an answer.
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only this code ends the loading. If the model never posts it after a tick, the loading
        // stays on screen.
        if (msg.what == CameraOnvifModeModel.MSG_ONVIF_MODE_UPDATE) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        // Loading is shown before the model is asked, so the hideLoading call in handleMessage
        // pairs with it.
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
