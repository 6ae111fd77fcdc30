package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.PlayBackSettingModel;

/**
 * The recording settings page (fast forward and rewind time): shows the model's rows, publishes a
 * changed value, refreshes the list when the device reports it and says so when the publish fails.
 */
public class PlayBackSettingPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final Context mContext;
    private final PlayBackSettingModel mModel;

    public PlayBackSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new PlayBackSettingModel(context, devId, mHandler);
        setmModel(mModel);
        updateList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PlayBackSettingModel.MSG_UPDATE_LIST:
                updateList();
                break;
            case PlayBackSettingModel.MSG_TOAST:
                // The publish failed: the list goes back to the value the device holds.
                CameraToastUtil.shortToast(mContext, R.string.fail);
                updateList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void resetDpValue(String code, Object value) {
        mModel.resetDpValue(code, value);
    }

    private void updateList() {
        mView.updateSettingList(mModel.getListShowData());
    }
}
