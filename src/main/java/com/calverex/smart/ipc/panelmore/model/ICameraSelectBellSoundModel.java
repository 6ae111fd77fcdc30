package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The doorbell chime's tune choice: its rows (the camera's tunes, the current one ticked), a ticked row (10005 with
 * the tune's value) and publishing a tune (the handler is told 1101 taken, 1102 refused).
 */
public interface ICameraSelectBellSoundModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked);

    void choiceRingSongs(DoorBellRingSoundsMode mode, Handler handler);
}
