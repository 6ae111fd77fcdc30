/*
 * Drives the doorbell chime settings list. The constructor creates the model on the shared handler
 * and registers it with setmModel. User actions go to the model through onClick,
 * onProgressChanged, removeRing and setRuntimeValue. The model's replies arrive as handler
 * messages that redraw the list, show or hide the chime runtime dialog, open another screen for
 * the same device, or start a follow-up command. onResume rebuilds the list from the model.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.calverex.smart.ipc.panelmore.model.CameraSettingChimeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSettingChime;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

public class CameraSettingChimePresenter extends BasePanelMorePresenter {
    private static final String TAG = "CameraSettingChimePresenter";
    private Context mContext;
    private ICameraSettingBellChimeView mView;
    private ICameraSettingChime cameraChimeModel;

    public CameraSettingChimePresenter(Context context, String devId, ICameraSettingBellChimeView view) {
        super(context);
        mContext = context;
        mView = view;
        cameraChimeModel = new CameraSettingChimeModel(context, mHandler, devId);
        setmModel(cameraChimeModel);
    }

    /**
     * msg is not read. The model's current volume progress is sent back as a ring-volume command,
     * and loading is shown again until that command's reply.
     */
    private void handleRingVolume(Message msg) {
        mView.showLoading();
        if (null != cameraChimeModel) {
            cameraChimeModel.controlRingVolume(cameraChimeModel.getVolumeProgress());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message before dispatch. Cases 10004 and 10006 show it again
        // because they start a new model operation.
        mView.hideLoading();
        switch (msg.what) {
            // A 10004 reply is followed by a removal using DoorBellRingMode.REMOVE.
            case 10004:
                removeRing();
                break;
            case 10006:
                handleRingVolume(msg);
                break;
            case 10007:
                mView.showChimeRuntimDialog();
                break;
            case 10008:
                mView.hideChimeRuntimeDialog();
                // The runtime dialog is closed before the list is redrawn with the model's new
                // data.
                mView.updateSettingList(cameraChimeModel.getListShowData());
                break;
            // Codes 1221, 1222 and 1226 each open a different screen, all built from the model's
            // device id.
            case 1221:
                mView.gotoActivity(CameraMatchDoorBellRingActivity.gotoCameraDoorBellRingActivity(cameraChimeModel.getDevId(), mContext));
                break;
            case 1222:
                mView.gotoActivity(CameraSelectBellRingSoundActivity.getGotoCameraSelectBellRingSoundActivityIntent(cameraChimeModel.getDevId(), mContext));
                break;
            case 1226:
                mView.gotoActivity(CameraSelectBellChimeActivity.gotoSelectBellChimeActivity(cameraChimeModel.getDevId(), mContext));
                break;
            case 10001:
                mView.updateSettingList(cameraChimeModel.getListShowData());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onProgressChanged(String key, int progress) {
        // The key names the setting being changed. Loading lasts until the model replies.
        mView.showLoading();
        cameraChimeModel.onOpreateProgressChanged(key, progress);
    }

    public void removeRing() {
        mView.showLoading();
        cameraChimeModel.removeRing(DoorBellRingMode.REMOVE);
    }

    public int getChimeRunTime() {
        return cameraChimeModel.getRuntimeValue();
    }

    public void onClick(String key) {
        // Clicks pass false as the operation value and do not show loading.
        cameraChimeModel.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onResume() {
        // The list is rebuilt on resume so that changes made on the screens opened above are
        // shown.
        mView.updateSettingList(cameraChimeModel.getListShowData());
    }

    public void setRuntimeValue(int chimeRunTime) {
        cameraChimeModel.setRuntimeValue(chimeRunTime);
    }
}
