/*
 * Drives the ONVIF settings list through ICameraOnvifModel: row switches and clicks go to
 * onOperateClickItem, and the model answers on the shared handler with codes that either redraw
 * the list or open a sub-page for a result. openOnVif only passes the call through to the model,
 * and nothing in this class calls it.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangeAuthenticationActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifModeActivity;
import com.calverex.smart.ipc.panelmore.model.CameraOnvifModel;
import com.calverex.smart.ipc.panelmore.model.ICameraOnvifModel;
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView;

/**
 * The ONVIF page: its rows (shown again on 1); the IP mode (1415), authentication (1335) and password (1411) rows
 * open their pages for their answer; switching ONVIF on before its password was ever changed (2) opens the password
 * page forced, and ONVIF is switched on once the new password is taken.
 */
public class CameraOnVifPresenter extends BasePanelMorePresenter {
    private final ICameraOnVifView mView;
    private final ICameraOnvifModel mModel;
    /**
     * Kept so that each sub-page intent can be built for the same device.
     */
    private final String mDevId;

    public CameraOnVifPresenter(Context context, ICameraOnVifView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new CameraOnvifModel(context, devId, mHandler);
        setmModel(mModel);
        // The first draw happens in the constructor, so the view must be ready to take a list
        // before this presenter exists.
        refreshData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every case ends in break, so the base handleMessage runs for these codes as well.
        switch (msg.what) {
            case CameraOnvifModel.MSG_UPDATE_LIST:
                refreshData();
                break;
            // The forced and the plain password pages differ only in the boolean given to the
            // intent builder. Both report back under BACK_COD_CHANGE_PSW, so the result code alone
            // cannot tell which one returned.
            case CameraOnvifModel.MSG_ON_VIF_FORCE_CHANGE_PWD:
                mView.gotoActivityWithResult(CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(mContext, mDevId, true),
                        CameraOnVifActivity.BACK_COD_CHANGE_PSW);
                break;
            case 1411:
                mView.gotoActivityWithResult(CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(mContext, mDevId, false),
                        CameraOnVifActivity.BACK_COD_CHANGE_PSW);
                break;
            // The IP mode and authentication pages each return under a result code of their own.
            case 1415:
                mView.gotoActivityWithResult(CameraOnvifModeActivity.getGotoOnvifModeActivityIntent(mDevId, mContext),
                        CameraOnVifActivity.BACK_COD_CHANGE_MODE);
                break;
            case 1335:
                mView.gotoActivityWithResult(CameraOnvifChangeAuthenticationActivity.Companion.gotoOnvifAuthenticationActivity(mDevId, mContext),
                        CameraOnVifActivity.BACK_COD_CHANGE_AUTHENTICATION);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Reads getShowList again on each call. It serves both the constructor and MSG_UPDATE_LIST.
     */
    public void refreshData() {
        mView.updateSettingList(mModel.getShowList());
    }

    public void openOnVif() {
        mModel.openOnVif();
    }

    /**
     * Switches and clicks share onOperateClickItem; a click sends false because it has no state.
     */
    public void onSwitch(String id, boolean isCheck) {
        mModel.onOperateClickItem(id, ICameraFunc.OPERATE_TYPE.SWITCH, isCheck);
    }

    public void onClick(String id) {
        mModel.onOperateClickItem(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }
}
