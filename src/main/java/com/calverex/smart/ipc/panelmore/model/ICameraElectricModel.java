package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The battery page's model: its rows, and the low-power tip level (the device's, the one chosen, its range). */
public interface ICameraElectricModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

    int getLowPowerLevelValue();

    void setLowPowerLevelValue(int value);

    void putElectricLowPowerLevelValue();

    int getMaxElectricTip();

    int getMinElectricTip();

    int getStepElectricTip();
}
