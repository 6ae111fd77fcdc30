/*
 * Backs a screen for choosing the doorbell message length. The constructor creates the model on
 * the shared handler, registers it and fills the list at once. onChecked shows loading and passes
 * the choice to the model. Every reply redraws the list. A successful save also shows a toast and
 * asks the view to close after a delay.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.DoorbellMessageLengthModel;

public class DoorbellMessageLengthPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private Context context;
    private DoorbellMessageLengthModel model;

    public DoorbellMessageLengthPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        this.context = context;
        model = new DoorbellMessageLengthModel(context, devId, mHandler);
        setmModel(model);
        // This runs after the model is assigned, because it reads the model's list data.
        updateList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 101 refreshes the list after a plain model update.
            case 101:
                mView.hideLoading();
                updateList();
                break;
            case 102://设置信息成功
                mView.hideLoading();
                updateList();
                // The view gets the presenter's handler, so the delayed close is scheduled on the
                // same handler that delivers these messages.
                mView.delayToFinish(mHandler);
                CameraToastUtil.showToast(context, R.string.success);
                break;
            case 103://设置信息失败
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String dp, boolean checked) {
        // Loading lasts until a 101, 102 or 103 reply.
        mView.showLoading();
        model.onChecked(dp, checked);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter.
        model.onDestroy();
        super.onDestroy();
    }

    private void updateList() {
        mView.updateSettingList(model.getListShowData());
    }

}
