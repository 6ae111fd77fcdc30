package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The storage card page's model: the card's rows, its state, space and format, and the rows' operations. */
public interface IStorageCardModel extends IPanelMoreModel {
    String getDevId();

    List<IDisplayableItem> getListShowData();

    void isExistSDCard();

    void onOperateClick(String id);

    void onOperateCheck(String id, boolean isChecked);

    void onOperateSwitch(String id, boolean isChecked);

    void formatSDCard();

    boolean isSDCardRecordSwitch();

    void requestSDCardUMount();

    void requestSDFormatPercent();

    void requestSDStorage();
}
