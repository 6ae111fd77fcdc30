package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A base station's settings list of one kind (detection alarm, doorbell): its rows, and what the user did on a row
 * (a switch, a click, a slider's value). Answers: 1010 the list changed, 1011 a change was refused, 1000 open the
 * sound choice.
 */
public interface ICameraStationDetectionAlarmModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOn);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, int value);
}
