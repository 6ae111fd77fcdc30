/*
 * Declares what a motion-detection settings panel needs from its model: whether each detection
 * feature is supported and switched on, calls that toggle them, the rows to show, and getFuncById
 * to reach one feature handler by its code.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IMotionMonitorModel extends IPanelMoreModel {

    boolean isMotionMonitorOpen();

    boolean isMotionScreenOpen();

    void switchPackageDetection(boolean isOn);

    void onOperate(String code, ICameraFunc.OPERATE_TYPE operateType, boolean isOn);

    List<IDisplayableItem> getListShowData();

    boolean isSupportDetectionPolygonArea();

    boolean isSupportMotionMonitor();
    boolean isSupportMotionScreen();
    boolean isSupportSoundCheck();
    boolean isSoundOpen();
    boolean isSupportMotionLinked();


    ICameraFunc getFuncById(String funcCode);

    boolean getScreenNapShot();

    String getDevId();

    void initBirdIdentity();
}
