/*
 * Presenter for a gateway's sub-device list. It asks its CameraIPCGatWayModel for the list on
 * resume and on message 1200, and shows the answer from message 9000: the list in obj when arg1 is
 * 0, an error otherwise. The model is not given to setmModel, so this class calls it directly and
 * destroys it after the parent's onDestroy has cleared the handler.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.ipc.panelmore.model.CameraIPCGatWayModel;
import com.calverex.smart.ipc.panelmore.model.ICameraIPCGateWayModel;
import com.calverex.smart.ipc.panelmore.view.IGateWayView;

import java.util.List;

public class CameraIPCGateWayPresenter extends BasePanelMorePresenter {

    private IGateWayView mView;
    private ICameraIPCGateWayModel mModel;

    public CameraIPCGateWayPresenter(Context context, String devId, IGateWayView iGateWayView) {
        super(context);
        mView = iGateWayView;
        mModel = new CameraIPCGatWayModel(context, devId, mHandler);
    }

    /**
     * Removal goes to the model; the list on screen changes only when a later 1200 or 9000 message
     * arrives.
     */
    public void deleteSubDevice(String deviceId) {
        if(mModel != null) {
            mModel.removeDevice(deviceId);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1200:
                updateSubDeviceList();
                break;
            case 9000:
                if(msg.arg1 == 0) {
                    mView.updateSubDeviceList((List) msg.obj);
                } else {
                    mView.showError();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel!=null) {
            mModel.onDestroy();
        }
    }

    public void updateSubDeviceList() {
        if(mModel != null) {
            mModel.getIPCGetWay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mModel != null) {
            mModel.getIPCGetWay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
