/*
 * Drives the sound detection settings list. The constructor draws the model's rows at once. Each
 * switch or tick shows loading and hands the row id and the new state to the model. The model's
 * replies on the shared handler end the loading: 112 redraws the list, 119 toasts a failure and
 * 120 only hides the spinner.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraSoundCheckModel;

/** The sound detection page's presenter: 112 shows the list again, 119 says a refused change. */
public class CameraSoundCheckPresenter extends BasePanelMorePresenter {

    private final IBaseListView mView;
    private final CameraSoundCheckModel mModel;
    private final Context mContext;

    public CameraSoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraSoundCheckModel(context, mHandler, devId);
        setmModel(mModel);
        // Drawn here once, so the page is filled before any reply arrives.
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every handled code hides loading, since each switch or tick showed it. These codes
        // return true and are not passed on to the base handler.
        switch (msg.what) {
            case 112:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                return true;
            case 119:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                return true;
            case 120:
                mView.hideLoading();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
