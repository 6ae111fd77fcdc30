/*
 * Wires the authentication choice page. setChoicePage draws the model's list, and on
 * MSG_ONVIF_AUTHENTICATION_MODE the message's obj is matched against OnvifAuthenticationMode
 * values by their dp value. The matching mode, not the raw value, is then sent to the model
 * together with this presenter's handler.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode;
import com.calverex.smart.ipc.panelmore.model.CameraOnvifAuthenticationModel;
import com.calverex.smart.ipc.panelmore.model.ICameraOnvifAuthenticationModel;

/**
 * The ONVIF authentication page, a one-choice page (setChoicePage): a ticked method (4097, obj its value) is
 * published while loading; the answer (1101 taken, 1102 refused and said) shows the methods again.
 */
public class CameraOnvifAuthenticationPresenter extends BasePanelMorePresenter {
    private final ICameraOnvifAuthenticationModel mModel;

    public CameraOnvifAuthenticationPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraOnvifAuthenticationModel(context, mHandler, devId);
        setmModel(mModel);
        // The list supplier is a method reference, so each redraw asks the model again and never
        // reuses an old list.
        setChoicePage(view, mModel::getListShowData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The mode's publish answers come back on mHandler, which is why it is handed to
        // chooseOnvifAuthenticationMode.
        if (msg.what == CameraOnvifAuthenticationModel.MSG_ONVIF_AUTHENTICATION_MODE) {
            choose(msg.obj, OnvifAuthenticationMode.values(), OnvifAuthenticationMode::getDpValue,
                    mode -> mModel.chooseOnvifAuthenticationMode(mode, mHandler));
        }
        // The base handleMessage still runs after the choice, so it also sees the authentication
        // code.
        return super.handleMessage(msg);
    }

    /**
     * A tick goes straight to onOperate with CHECK; this method itself shows no loading.
     */
    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
