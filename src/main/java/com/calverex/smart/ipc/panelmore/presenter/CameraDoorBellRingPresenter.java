package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.ipc.panelmore.model.CameraSettingChimeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSettingChime;
import com.calverex.smart.ipc.panelmore.view.ICameraDoorBellRingView;

/**
 * The doorbell's ring pairing: while no ring is bound the page offers the pairing; addRing publishes it, and the
 * page leaves once the camera reports a ring bound (10001, the chime model's answer and report).
 */
public class CameraDoorBellRingPresenter extends BasePanelMorePresenter {
    private final ICameraDoorBellRingView mView;
    private final ICameraSettingChime mModel;

    public CameraDoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        mView = view;
        mModel = new CameraSettingChimeModel(context, mHandler, devId);
        setmModel(mModel);
        showRing();
    }

    private void showRing() {
        if (mModel.isRing()) {
            mView.exit();
        } else {
            mView.showNoMatchRingView();
        }
    }

    public void addRing() {
        mView.showLoading();
        mModel.addRing();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10001) {
            mView.hideLoading();
            showRing();
        }
        return super.handleMessage(msg);
    }
}
