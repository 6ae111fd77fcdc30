package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The indoor receiver's settings: its rows (by data point code), a click on one (the answer is the page to open:
 * 1111 pairing, 1112 volume, 1113 chime, 1114 chime repeats, 1115 no-disturb), a switch (1101 taken, 1102 refused),
 * and the doorbell's pairing code sent to the receiver.
 */
public interface IIndoorReceiverSetModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperateClick(String dpCode);

    void onOperateSwitch(String dpCode, boolean value);

    void sendDingDongPair();
}
