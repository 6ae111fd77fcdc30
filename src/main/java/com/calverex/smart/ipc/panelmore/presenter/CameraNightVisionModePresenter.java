package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraNightVisionModeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

/**
 * The night vision mode page: lists the modes the camera offers with the current one ticked; a ticked
 * mode is published while loading, then the list shows again (a refusal is said).
 */
public class CameraNightVisionModePresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final ICameraNightVisionModeModel mModel;

    public CameraNightVisionModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraNightVisionModeModel(context, mHandler, devId);
        setmModel(mModel);
        updateList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1088:
                // A mode row was ticked: obj is its data point value.
                NightVisionMode mode = modeOf((String) msg.obj);
                if (mode != null) {
                    mView.showLoading();
                    mModel.chooseNightMode(mode, mHandler);
                }
                break;
            case 1101:
                mView.hideLoading();
                updateList();
                break;
            case 1102:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                updateList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private static NightVisionMode modeOf(String dpValue) {
        for (NightVisionMode mode : NightVisionMode.values()) {
            if (mode.getDpValue().equals(dpValue)) return mode;
        }
        return null;
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    private void updateList() {
        mView.updateSettingList(mModel.getListShowData());
    }
}
