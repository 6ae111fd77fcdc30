package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.ScreenSettingModel;

/**
 * The screen settings page: shows the model's rows, publishes a switched or slid value while loading,
 * then shows the list again (a refused value is said, and the list keeps the device's value).
 */
public class ScreenSettingPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final ScreenSettingModel mModel;

    public ScreenSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new ScreenSettingModel(context, devId, mHandler);
        setmModel(mModel);
        updateList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ScreenSettingModel.MSG_UPDATE_LIST:
                updateList();
                break;
            case ScreenSettingModel.MSG_PUBLISH_RESULT:
                mView.hideLoading();
                if (!(Boolean) msg.obj) {
                    CameraToastUtil.shortToast(mContext, R.string.fail);
                }
                updateList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void resetDpValue(String code, Object value) {
        mView.showLoading();
        mModel.resetDpValue(code, value);
    }

    private void updateList() {
        mView.updateSettingList(mModel.getListShowData());
    }
}
