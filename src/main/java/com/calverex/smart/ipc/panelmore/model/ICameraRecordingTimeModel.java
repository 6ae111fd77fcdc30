package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** A one-choice time page's model (the PIR alarm interval's): its rows, a row clicked, a value ticked, a slider moved. */
public interface ICameraRecordingTimeModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onOperateClickItem(String id);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

    void onProgressChanged(String id, int progress, IPublishDpsCallback callback);
}
