/*
 * Connects the record-max-days screen to its model. setRecordMaxDaysProgress shows loading and
 * hands the value to the model, which replies through the shared handler. The getters read the
 * config, current progress and support flag straight from the model.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.ipc.panelmore.model.CameraRecordMaxDaysModel;
import com.calverex.smart.ipc.panelmore.model.ICameraRecordMaxDaysModel;
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView;

public class CameraRecordMaxDaysPresenter extends BasePanelMorePresenter {

    private ICameraRecordMaxDaysModel model;
    private ICameraUpdateView view;

    public CameraRecordMaxDaysPresenter(Context context, String devId, ICameraUpdateView view) {
        super(context);
        model = new CameraRecordMaxDaysModel(context, devId, mHandler);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden before the switch, so every reply ends the spinner started in
        // setRecordMaxDaysProgress, including unknown codes.
        view.hideLoading();
        switch (msg.what) {
            case 1203:
                view.updateView();
                break;
            // For code 1000001, arg1 carries the value shown in the toast.
            case 1000001:
                view.showToast(msg.arg1);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter tears down.
        if (null != model) {
            model.onDestroy();
        }
        super.onDestroy();
    }

    public void setRecordMaxDaysProgress(int progress) {
        // Loading stays visible until the model's next message reaches handleMessage.
        view.showLoading();
        model.setRecordMaxDaysProgress(progress);
    }

    public ValueSchemaBean getRecordMaxDaysConfig() {
        return model.getRecordMaxDaysConfig();
    }

    public int getRecordMaxDaysProgress() {
        return model.getRecordMaxDaysProgress();
    }

    public boolean isSupportRecordMaxDays() {
        return model.isSupportRecordMaxDays();
    }
}
