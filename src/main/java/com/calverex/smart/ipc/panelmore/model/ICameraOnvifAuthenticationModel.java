package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The ONVIF authentication page's model: the methods (the camera's ticked) and the one chosen published. */
public interface ICameraOnvifAuthenticationModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked);

    void chooseOnvifAuthenticationMode(OnvifAuthenticationMode mode, Handler handler);
}
