package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The doorbell's ring pairing page as its presenter drives it: the pairing offer while no ring is bound, leaving once one is. */
public interface ICameraDoorBellRingView extends ICameraLoadView {

    void showNoMatchRingView();

    void exit();

    void updateSettingList(List<IDisplayableItem> itemList);
}
