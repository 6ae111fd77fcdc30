package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The night vision mode page's model: the modes the camera offers, and the one chosen published. */
public interface ICameraNightVisionModeModel extends IPanelMoreModel {
    /** Publishes mode; the handler gets 1101 when the camera took it, 1102 when it refused. */
    void chooseNightMode(NightVisionMode mode, Handler handler);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked);
}
