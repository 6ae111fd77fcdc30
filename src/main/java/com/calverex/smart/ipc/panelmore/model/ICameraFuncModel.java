package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The basic settings page's model: the camera's basic function rows. */
public interface ICameraFuncModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    /** The row's function, or null. */
    ICameraFunc getCameraFuncById(String id);

    String getDevId();

    /** Starts the pan-tilt calibration; the answer comes as 120 (started) or 119 (refused). */
    void startCalibrate();
}
