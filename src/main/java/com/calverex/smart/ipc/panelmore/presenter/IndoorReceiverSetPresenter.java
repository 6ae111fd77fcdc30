/*
 * Drives the indoor receiver settings screen for one device. The model holds the settings and
 * turns clicks and switches into handler messages. This presenter maps those messages to list
 * redraws, a connect-receiver dialog, or navigation to detail screens. The model is also
 * registered with the base presenter through setmModel. Enum-style settings open a shared enum
 * screen configured through a Bundle, while the disturb setting has its own activity.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverDisturbSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.calverex.smart.ipc.panelmore.model.IIndoorReceiverSetModel;
import com.calverex.smart.ipc.panelmore.model.IndoorReceiverSetModel;
import com.calverex.smart.ipc.panelmore.view.ICameraReceiverSetView;

import java.util.HashMap;

public class IndoorReceiverSetPresenter extends BasePanelMorePresenter {

    /**
     * log tag
     */
    private static final String TAG = "IndoorReceiverSetPresenter";

    private final ICameraReceiverSetView mView;

    private final IIndoorReceiverSetModel mModel;

    private final Context mContext;

    private String mDevId;

    public IndoorReceiverSetPresenter(Context context, ICameraReceiverSetView iCameraReceiverSetView, String devId) {
        super(context);
        mContext = context;
        mDevId = devId;
        mView = iCameraReceiverSetView;
        mModel = new IndoorReceiverSetModel(context, mHandler, devId);
        setmModel(mModel);
        // The list is drawn once from the model at construction; later redraws come from
        // handleMessage.
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Builds the bundle for the shared enum screen. The language map is added only when non-null
     * and the unit only when non-empty, while the prefix is always stored, even as an empty
     * string.
     */
    private void gotoCameraSettingCommonEnumActivity(String devId, String dpCode, String title, HashMap<String, String> dpMultiLanguage, String unit, String dpPrefix) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", title);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("dpCode", dpCode);
        bundle.putString("dp_prefix", dpPrefix);
        if (dpMultiLanguage != null) {
            bundle.putSerializable("dp_language", dpMultiLanguage);
        }
        if (!TextUtils.isEmpty(unit)){
            bundle.putString("dp_unit", unit);
        }
        mView.gotoActivity(CameraSettingCommonEnumActivity.getCameraSettingCommonEnumActivityIntent(mContext, bundle));
    }

    private void showConnectReceiver() {
        mView.showConnectReceiverDialog();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message, including codes this switch ignores, before
        // dispatching.
        mView.hideLoading();
        switch (msg.what) {
            // These four codes only redraw the setting list from the model.
            case 1101:
            case 1102:
            case 1327:
            case 1328:
                mView.updateSettingList(mModel.getListShowData());
                break;

            case 1111:
                showConnectReceiver();
                break;

            case 1112:
                // Volume passes the level language map with an empty unit and prefix. Beep passes
                // a sound-name prefix, and beep cycle passes a unit instead.
                gotoCameraSettingCommonEnumActivity(mDevId, "ipc_receiver_vol", mContext.getString(R.string.ipc_receiver_vol), DPModel.INSTANCE.getLevelDpMultiLanguage(mContext), "", "");
                break;
            case 1113:
                gotoCameraSettingCommonEnumActivity(mDevId, "ipc_receiver_beep", mContext.getString(R.string.ipc_receiver_beep), null, "",mContext.getString(R.string.IPC_chime_sound));
                break;
            case 1114:
                gotoCameraSettingCommonEnumActivity(mDevId, "ipc_receiver_beep_cycle", mContext.getString(R.string.ipc_receiver_beep_cycle), null,mContext.getString(R.string.ipc_receiver_beep_cycle_unit),"");
                break;
            case 1115:
                gotoReceiverDisturbSet(mDevId);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void gotoReceiverDisturbSet(String devId){
        mView.gotoActivity(CameraIndoorReceiverDisturbSetActivity.gotoIndoorReceiverDisturbSetActivityIntent(devId, mContext));
    }

    /**
     * Click and switch events are forwarded by dp code to the model, whose replies arrive as the
     * handler codes above.
     */
    public void onClick(String dpCode) {
        mModel.onOperateClick(dpCode);
    }

    public void onSwitch(String dpCode, boolean value) {
        mModel.onOperateSwitch(dpCode, value);
    }

    public void sendDingDongPair() {
        if(mModel != null) {
            mModel.sendDingDongPair();
        }
    }

}
